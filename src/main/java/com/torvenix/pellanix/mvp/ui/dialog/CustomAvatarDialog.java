/*
 * Dialog offering three avatar actions: upload a picture, pick a default one, or close. The
 * constructor inflates the layout, binds the three views with ButterKnife and routes all of them
 * to the single click listener the caller passes, which tells them apart by view id.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.downframework.base.BamenAbsDialog;

/**
 * @description 自定义头像
 *
 */
public class CustomAvatarDialog extends BamenAbsDialog {
    @BindView(R.id.upload_head_dialog)
    TextView mUploadHeadDialog;
    @BindView(R.id.select_default_dialog)
    TextView mSelectDefaultDialog;
    @BindView(R.id.dialog_close)
    View dialogClose;

    Unbinder unbinder;

    public CustomAvatarDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_custom_avatar, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is
        // only as tall as its content.
        getWindow().setLayout(-1, -2);
        mUploadHeadDialog.setOnClickListener(onClickListener);
        mSelectDefaultDialog.setOnClickListener(onClickListener);
        dialogClose.setOnClickListener(onClickListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The views are unbound after the dismissal, and only when an Unbinder is held.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
