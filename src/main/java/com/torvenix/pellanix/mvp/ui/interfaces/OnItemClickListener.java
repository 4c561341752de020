package com.torvenix.pellanix.mvp.ui.interfaces;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {
    /**
     * Only this method must be implemented; long presses are optional.
     */
    void onItemClick(View view, int position);

    /** A long press on a row; most lists take none. */
    default void onItemLongClick(View view, int position) {
    }
}
