/*
 * Shows a single-button notice dialog announcing a VIP level upgrade. onCreate fills the shared
 * main-notice layout with the VIP title and a content string formatted with the level from the
 * bean given at construction. The confirm button just dismisses the dialog.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.pellanix.data.cashflow.VipUnreadSumBean;
import com.torvenix.pellanix.mgame.R;

/**
 * VIP升级提示弹窗。isCheck：本次启动是否已查过升级消息。
 */
public class VIPUpdataDialog extends Dialog {

    public static boolean isCheck;

    private final VipUnreadSumBean data;

    /**
     * data may be null; the content then shows level 0 instead of failing.
     */
    public VIPUpdataDialog(@NonNull Context context, VipUnreadSumBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_notice);
        ((TextView) findViewById(R.id.main_notice_title_tv)).setText(R.string.main_vip_update_title);
        ((TextView) findViewById(R.id.main_notice_content_tv)).setText(
                getContext().getString(R.string.main_vip_update_content, data == null ? 0 : data.getVipLevel()));
        findViewById(R.id.main_notice_confirm_btn).setOnClickListener(v -> dismiss());
    }
}
