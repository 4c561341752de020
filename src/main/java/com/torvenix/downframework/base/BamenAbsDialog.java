/*
 * Base dialog that prepares its window in the constructor and keeps the creating Context in
 * mContext for subclasses.
 */
package com.torvenix.downframework.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 应用内对话框的基类：无标题、透明窗口背景，内容由子类 setContentView。
 */
public abstract class BamenAbsDialog extends Dialog {

    protected Context mContext;

    public BamenAbsDialog(Context context) {
        super(context);
        this.mContext = context;
        // Android requires requestWindowFeature before any content is added, so it must run here,
        // ahead of a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
