/*
 * Passes a fixed set of share fields to OneKeyShareUtils.share when the view with id iv_share is
 * clicked.
 */
package net.raltadex.listener;

import android.content.Context;
import android.view.View;

import net.raltadex.R;
import net.raltadex.utils.OneKeyShareUtils;

public class OnShareBtnListener implements View.OnClickListener {

    private Context context;
    private String title; // 分享标题
    private String titleUrl; // 标题 url
    private String text; // 内容
    private String imageUrl; // 网络图片 url
    private String url; // url
    private String comment; // 评论
    private String site; // 站点名称
    private String siteUrl; // 站点 url

    /**
     * The arguments come in a different order from the share call: comment, imageUrl, site,
     * siteUrl, text, title, titleUrl, url. Since all of them are Strings, a swapped argument still
     * compiles and only shows up in the shared content.
     */
    public OnShareBtnListener(Context context, String comment, String imageUrl, String site, String siteUrl, String text, String title, String titleUrl, String url) {
        this.context = context;
        this.comment = comment; // 评论
        this.imageUrl = imageUrl; // 网络图片 url
        this.site = site; // 站点名称
        this.siteUrl = siteUrl; // 站点 url
        this.text = text; // 内容
        this.title = title; // 分享标题
        this.titleUrl = titleUrl; // 标题 url
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                OneKeyShareUtils.share(context, title, titleUrl, text, imageUrl, url, comment, site, siteUrl);
                break;

            // Any other view id is ignored, so attaching this listener to a different view does
            // nothing.
            default:
                break;
        }
    }
}
