package net.raltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A single picture loaded from a URL (setImageURI).
 */
public class CustomImageView extends SimpleDraweeView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
