/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header shown above the content while
 * it is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The library interface also has callbacks such as onFinish; this stub declares only three.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Told of every state change of the layout it belongs to. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
