package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 通用指示器页面：arguments 给出页面标题 title 与布局页编码 pageCode (its indicator tabs belong to
 * the home part); here it is the host page that shows the title.
 */
public class AppCommonIndicatorFragment extends Fragment {

    private TextView titleView;

    public static AppCommonIndicatorFragment getInstance(Bundle bundle) {
        AppCommonIndicatorFragment fragment = new AppCommonIndicatorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        mainHttp();
        return titleView;
    }

    /**
     * 选中tab时刷新页面
     */
    public void mainHttp() {
        if (titleView != null && getArguments() != null) {
            titleView.setText(getArguments().getString("title", ""));
        }
    }
}
