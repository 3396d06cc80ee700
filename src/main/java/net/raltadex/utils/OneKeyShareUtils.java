/*
 * Shares through the system chooser with a plain-text ACTION_SEND intent whose subject and chooser
 * title are both title. Of the other arguments only text, comment, url and imageUrl go into the
 * message; titleUrl, site and siteUrl are not read.
 */
package net.raltadex.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享：用系统的分享面板（ACTION_SEND）
 */
public class OneKeyShareUtils {

    public static void share(Context context, String title, String titleUrl, String text, String imageUrl,
                             String url, String comment, String site, String siteUrl) {
        StringBuilder sb = new StringBuilder();
        // Parts are kept in the order text, comment, url, imageUrl; null or empty ones are skipped
        // and a newline goes only between kept parts, e.g. text "hi" and url "u" give "hi\nu".
        for (String part : new String[]{text, comment, url, imageUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        context.startActivity(Intent.createChooser(intent, title));
    }
}
