package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download button of the newer list/detail layouts: the detail page's progress button (label,
 * progress and background follow the download state).
 */
public class BmDetailProgressNewButton extends BmDetailProgressButton {

    /**
     * These constructors only pass through, so layouts can name this class.
     */
    public BmDetailProgressNewButton(Context context) {
        super(context);
    }

    public BmDetailProgressNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmDetailProgressNewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
