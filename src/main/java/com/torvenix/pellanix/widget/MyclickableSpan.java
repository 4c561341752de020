/*
 * A ClickableSpan that opens the user agreement for type 0 and the privacy policy for any other
 * type. It passes the URL from ChannelUtils as the "url" extra to the web view activity, and draws
 * itself as blue text without an underline.
 */
package com.torvenix.pellanix.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pellanix.basecommonlib.utils.ChannelUtils;

/**
 * A link in the agreement text: type 0 opens the user agreement, type 1 the privacy policy, in the
 * app's web page screen.
 */
public class MyclickableSpan extends ClickableSpan {
    private final int type;
    private final Context context;

    public MyclickableSpan(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        String url = type == 0 ? ChannelUtils.getUserAgreement(context) : ChannelUtils.getPrivacyAgreement(context);
        Intent intent = new Intent();
        // The activity is named by a string, not a class reference; setClassName resolves it
        // inside this context's package when the link is clicked.
        intent.setClassName(context, "com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity");
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0089FF"));
        ds.setUnderlineText(false);
    }
}
