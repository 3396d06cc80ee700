/*
 * Builds Fresco controllers that autoplay animated images, and resolves server-relative image
 * paths.
 */
package net.raltadex.net;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import net.raltadex.raltadex.Const;

/**
 * 自动播放动图的图片控制器
 */
public class FrescoFactory {

    public static DraweeController newAutoPlayAnimationsDraweeController(String url) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * Passing the view's current controller lets Fresco reuse it rather than allocate a new one.
     */
    public static DraweeController newAutoPlayAnimationsDraweeController(String url, SimpleDraweeView view) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
    }

    /**
     * 图片地址：服务器上的路径（以 / 开头）前面加上服务器地址
     */
    public static Uri imageUri(String url) {
        // For example "/img/a.jpg" becomes Const.SERVER + "/img/a.jpg"; a url not starting with
        // "/" is parsed unchanged, and a null url throws.
        return Uri.parse(url.startsWith("/") ? Const.SERVER + url : url);
    }
}
