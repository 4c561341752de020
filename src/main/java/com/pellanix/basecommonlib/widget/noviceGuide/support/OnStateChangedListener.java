package com.pellanix.basecommonlib.widget.noviceGuide.support;

import android.view.View;

/**
 * Told when a novice guide is shown, when its highlighted view is tapped, and when it closes.
 */
public interface OnStateChangedListener {
    /**
     * Called after the overlay is added; onDismiss after it is removed.
     */
    void onShow();

    void onDismiss();

    /**
     * view is the highlighted view the guide was built with.
     */
    void onHighlightViewClick(View view);
}
