package com.torvenix.pellanix.mvp.ui.interfaces;

import android.view.View;

/**
 * 应用下载/打开按钮点击
 */
public interface AppButtonListener {
    void onButtonClick(View view);
}
