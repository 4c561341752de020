package com.pellanix.forum.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/** The same three states as ContentStatusView, shown as the last row of a paged list. */
public class FooterStatusView extends ContentStatusView {

    public FooterStatusView(Context context) {
        this(context, null);
    }

    public FooterStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width, so the centred state sits in the middle of the list's last row.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
