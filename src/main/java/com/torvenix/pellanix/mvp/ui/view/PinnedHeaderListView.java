package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the user's gifts: a ListView whose rows each start with their game's header.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * These constructors only pass through to ListView, so layouts can name this class.
     */
    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
