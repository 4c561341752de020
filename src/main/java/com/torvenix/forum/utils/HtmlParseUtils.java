package com.torvenix.forum.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/** Plain text of a post's HTML introduction, with its images left out. */
public class HtmlParseUtils {

    public static String parseHtmlTextDeleteImage(Context context, String html) {
        // Null and empty input both give "", never null.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Images are stripped first because fromHtml turns each img into an object replacement
        // character that trim cannot remove.
        String noImage = html.replaceAll("(?i)<img[^>]*>", "");
        return Html.fromHtml(noImage).toString().trim();
    }
}
