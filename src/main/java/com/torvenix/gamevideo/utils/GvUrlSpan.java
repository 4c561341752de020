/*
 * Turns each web address found in a piece of text into a tappable span that opens it with an
 * ACTION_VIEW intent. parseLinkText scans the text, attaches one GvUrlSpan per match and puts the
 * result in the TextView. Each span keeps its context and the finished address until it is tapped.
 */
package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Shows comment text with its web addresses as links that open in the browser.
 */
public class GvUrlSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public GvUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no browser on the device
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The parent call applies the link colour and underline, so the underline is removed after
        // it and the colour is kept.
        ds.setUnderlineText(false);
    }

    public static void parseLinkText(Context context, TextView textView, String content) {
        SpannableString text = new SpannableString(content);
        Matcher m = Patterns.WEB_URL.matcher(content);
        boolean found = false;
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            text.setSpan(new GvUrlSpan(context, url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        textView.setText(text);
        // Spans only receive taps under a LinkMovementMethod, so it is set only when at least one
        // address was found.
        if (found) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
