/*
 * Exit confirmation dialog built from arguments: newInstance stores an optional ad in the Bundle,
 * and onCreateView reads it back. When the ad has an image URL, onCreateView shows it with Glide
 * and makes it open its jump target. Confirming dismisses the dialog and posts ExitEvent(true) on
 * EventBus; leaving the app is up to whoever subscribes.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.torvenix.pellanix.data.model.course.ExitEvent;
import com.torvenix.pellanix.data.model.home.BmHomePeacockData;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.PageJumpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出弹窗：确认退出，可带一张退出广告（点击按广告的跳转地址打开）。
 */
public class ExitDialogFragment extends DialogFragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String KEY_EXIT_INFO = "exitInfo";

    public static ExitDialogFragment newInstance(BmHomePeacockData exitInfo) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXIT_INFO, exitInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_main_exit, container, false);
        // Missing arguments or a null ad both mean the dialog shows without an ad.
        BmHomePeacockData exitInfo = getArguments() == null ? null
                : (BmHomePeacockData) getArguments().getSerializable(KEY_EXIT_INFO);
        ImageView advIv = view.findViewById(R.id.main_exit_adv_iv);
        // Only a non-empty image URL makes the ad visible and clickable; otherwise the view keeps
        // the visibility the layout gives it.
        if (exitInfo != null && !TextUtils.isEmpty(exitInfo.getImgUrl())) {
            advIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(exitInfo.getImgUrl()).into(advIv);
            advIv.setOnClickListener(v -> {
                // An ad without a jump URL is shown, but tapping it does nothing and the dialog
                // stays open.
                if (!TextUtils.isEmpty(exitInfo.getJumpUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("jumpType", exitInfo.getJumpType());
                    bundle.putString("name", exitInfo.getName());
                    // The ad's name is passed under both the name and title keys for the target
                    // page.
                    bundle.putString("title", exitInfo.getName());
                    PageJumpUtil.jumpToPage(requireActivity(), exitInfo.getJumpUrl(), bundle);
                    // Dismisses after the jump so tapping the ad leaves no exit prompt behind.
                    dismissAllowingStateLoss();
                }
            });
        }
        view.findViewById(R.id.main_exit_cancel_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.main_exit_confirm_btn).setOnClickListener(v -> {
            // Dismissal comes before the event, so the dialog is already closing when subscribers
            // react.
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new ExitEvent(true));
        });
        return view;
    }
}
