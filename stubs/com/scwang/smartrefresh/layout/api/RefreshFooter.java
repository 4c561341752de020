/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer shown below the content while
 * it is pulled up and while more is loading.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The library interface also has callbacks such as onFinish; this stub declares only three.
 */
public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Told of every state change of the layout it belongs to. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
