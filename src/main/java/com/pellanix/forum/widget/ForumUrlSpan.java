package com.pellanix.forum.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/** A link in a post's text: a tap opens its address in the browser. */
public class ForumUrlSpan extends ClickableSpan {

    private final String url;

    public ForumUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The view's context may not be an activity, and starting an activity from another context
        // needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.getContext().startActivity(intent);
    }

    /** Shows the post's HTML text in the view with each of its links as a ForumUrlSpan. */
    public static void parseLinkText(Context context, TextView tv, String text) {
        // Null text shows as empty instead of reaching Html.fromHtml.
        Spanned html = Html.fromHtml(text == null ? "" : text);
        SpannableStringBuilder sb = new SpannableStringBuilder(html);
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            // The old span is removed first so that a tap runs only this span's onClick.
            sb.removeSpan(span);
            sb.setSpan(new ForumUrlSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sb);
        // Without a movement method, taps on the spans are never delivered.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
