/*
 * Shows the one-key registration result in the shared dialog_main_notice layout. The account and
 * password are read from the bundle when the dialog is created.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.pellanix.mgame.R;

/**
 * 一键注册成功弹窗：展示新账号与密码（bundle 的 key_username / key_password）。
 */
public class OnekeyRegisterDialog extends Dialog {

    private final Bundle bundle;

    public OnekeyRegisterDialog(@NonNull Context context, Bundle bundle) {
        super(context);
        // A null bundle becomes an empty one, so both values fall back to empty strings in the
        // message.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_notice);
        // Outside taps do not close the dialog, but the confirm button does. The back key still
        // cancels it, because cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.main_notice_title_tv)).setText(R.string.main_onekey_register_title);
        ((TextView) findViewById(R.id.main_notice_content_tv)).setText(getContext().getString(
                R.string.main_onekey_register_content, bundle.getString("key_username", ""), bundle.getString("key_password", "")));
        findViewById(R.id.main_notice_confirm_btn).setOnClickListener(v -> dismiss());
    }
}
