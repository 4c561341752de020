/*
 * Builds a page entirely in code: a title, a state line and a RecyclerView whose rows
 * BmNewHomePageAdapter draws from home-layout templates for the argument pageCode. mainHttp runs
 * when the view is created and when the state line is tapped. It disposes any request still
 * running so that only the latest reply reaches showTemplates. showTemplates turns an error into a
 * retry message and an empty result into a no-content message. The running request is disposed in
 * onDestroyView.
 */
package com.torvenix.pellanix.mvp.ui.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.presenter.BmNewHomePresenter;
import com.torvenix.pellanix.mvp.ui.adapter.BmNewHomePageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 通用指示器页面：arguments 给出页面标题 title 与布局页编码 pageCode；标题下是该布局页的模块，
 * 由首页的模块适配器 BmNewHomePageAdapter 显示。
 */
public class AppCommonIndicatorFragment extends Fragment {

    private TextView titleView;
    private TextView stateView;
    private BmNewHomePageAdapter adapter;
    /**
     * The subscription of the latest page request, kept so it can be cancelled.
     */
    private Disposable request;

    public static AppCommonIndicatorFragment getInstance(Bundle bundle) {
        AppCommonIndicatorFragment fragment = new AppCommonIndicatorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Converts 12dp to pixels for the vertical padding; at density 3 this gives 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(0, pad, 0, pad);
        root.addView(titleView);
        stateView = new TextView(getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(0, pad, 0, pad);
        stateView.setText("加载中…");
        // Tapping the state line reloads, and a tap while loading simply replaces the running
        // request.
        stateView.setOnClickListener(v -> mainHttp());
        root.addView(stateView);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BmNewHomePageAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // A height of 0 with weight 1 makes the list fill whatever space is left below the title
        // and state lines.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mainHttp();
        return root;
    }

    /**
     * 选中tab时刷新页面
     */
    public void mainHttp() {
        // Before onCreateView the title view is null, so an early call does nothing; missing
        // arguments also skip the load.
        if (titleView == null || getArguments() == null) {
            return;
        }
        titleView.setText(getArguments().getString("title", ""));
        String pageCode = getArguments().getString("pageCode", "");
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        // Only page 1 is ever requested, and the page has no paging.
        params.put("page", 1);
        // Cancelling the earlier request stops a slow earlier reply from overwriting a newer one.
        if (request != null) {
            request.dispose();
        }
        request = HomeLayoutApiModule.getInstance().getHomeTabPageData(pageCode, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showTemplates(BmNewHomePresenter.templatesOf(result)), e -> showTemplates(null));
    }

    private void showTemplates(List<BmHomeNewTemplates> templates) {
        if (templates == null) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("加载失败，点击重试");
        } else if (templates.isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("暂无内容");
        } else {
            stateView.setVisibility(View.GONE);
        }
        // The adapter gets a fresh list, a copy of the templates or an empty list on failure, so
        // failing clears the old rows and the adapter never holds the caller's list.
        adapter.setNewData(templates == null ? new ArrayList<>() : new ArrayList<>(templates));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a late reply from updating this fragment's views after they are
        // destroyed.
        if (request != null) {
            request.dispose();
        }
    }
}
