/*
 * Lets a button take this as its click listener: the default onClick forwards straight to
 * onButtonClick, so implementers write only that method.
 */
package com.torvenix.pellanix.mvp.ui.interfaces;

import android.view.View;

/**
 * 应用下载/打开按钮点击；作为按钮的点击监听时，点击交给 onButtonClick。
 */
public interface AppButtonListener extends View.OnClickListener {
    void onButtonClick(View view);

    @Override
    default void onClick(View view) {
        onButtonClick(view);
    }
}
