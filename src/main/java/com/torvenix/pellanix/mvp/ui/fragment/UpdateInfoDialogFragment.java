/*
 * Version-update dialog whose content comes from a VersionInfo stored in its arguments; the update
 * is forced when getForceUpdateState() is 1. Both buttons defer to an OnButtonClickListener that
 * the host sets. In forced mode the confirm button first reveals the progress bar, and the host
 * drives download progress through getButton() and getPro(). Back press and outside touches are
 * disabled, so the dialog closes through its button handlers or the host.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.mgame.R;

/**
 * 版本更新弹窗：新版本号与更新内容；强制更新时下载进度显示在弹窗内，取消即退出应用。
 */
public class UpdateInfoDialogFragment extends DialogFragment {

    private static final String KEY_VERSION_INFO = "versionInfo";

    /**
     * Host callbacks; with none set, confirm only reveals the bar when forced and cancel merely
     * dismisses.
     */
    public interface OnButtonClickListener {
        /** 立即更新 */
        void onPositiveClick(View view);

        /** 取消（强制更新时为退出） */
        void onNoStronger(View view);
    }

    private OnButtonClickListener listener;
    private Button button;
    private ProgressBar pro;

    public static UpdateInfoDialogFragment newInstance(UpdateVersion.VersionInfo versionInfo) {
        UpdateInfoDialogFragment fragment = new UpdateInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VERSION_INFO, versionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until onCreateView has run; lets the host change the button during the download.
     */
    public Button getButton() {
        return button;
    }

    public ProgressBar getPro() {
        return pro;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches no longer close the dialog, so a forced update cannot be
        // skipped that way.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_main_update_info, container, false);
        UpdateVersion.VersionInfo info = getArguments() == null ? null
                : (UpdateVersion.VersionInfo) getArguments().getSerializable(KEY_VERSION_INFO);
        // A missing VersionInfo is treated as a non-forced update, with the layout's default title
        // and content.
        boolean force = info != null && info.getForceUpdateState() == 1;
        TextView title = view.findViewById(R.id.main_update_title_tv);
        TextView content = view.findViewById(R.id.main_update_content_tv);
        TextView cancel = view.findViewById(R.id.main_update_cancel_tv);
        button = view.findViewById(R.id.main_update_confirm_btn);
        pro = view.findViewById(R.id.main_update_progress);
        if (info != null) {
            title.setText(getString(R.string.main_update_title, info.getVersionName()));
            content.setText(info.getUpdateContent());
        }
        // Forced mode labels the cancel text as exit; otherwise it reads as later.
        cancel.setText(force ? R.string.main_update_exit : R.string.main_update_later);
        button.setOnClickListener(v -> {
            // Only forced mode reveals the progress bar here; non-forced updates leave it as the
            // layout has it.
            if (force) {
                pro.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onPositiveClick(v);
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNoStronger(v);
            } else {
                // With no listener, cancel just closes the dialog, forced or not.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
