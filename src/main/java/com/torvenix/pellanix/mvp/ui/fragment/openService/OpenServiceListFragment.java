/*
 * Shows one open-service list, chosen by the type argument, as paged app data from the task-center
 * common list under dataId "open_service_" plus the type. pageNum is the shared cursor: load sends
 * it, and show uses it to choose between replacing and appending, then moves it on after each page
 * that arrives. A centred state view over the list shows loading, a failure with tap-to-retry from
 * page 1, or an empty list. The adapter's load-more module asks for later pages and learns from
 * each page's size whether more remain.
 */
package com.torvenix.pellanix.mvp.ui.fragment.openService;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.ui.adapter.OpenServiceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 开服表的一个列表（类型见 OpenServiceAdapter：1 历史开服，2 即将开服，3 今日开服）：应用列表
 * "open_service_类型"，每页 10 个，滑到底加载下一页。
 */
public class OpenServiceListFragment extends Fragment {

    /**
     * A page shorter than this tells show that the list has ended.
     */
    static final int PAGE_SIZE = 10;
    private int type;
    /**
     * Next page to request, counted from 1, and advanced only after a page has arrived.
     */
    private int pageNum = 1;
    private OpenServiceAdapter adapter;
    private TextView stateView;
    /**
     * Holds only the latest request; onDestroyView disposes it so that show does not run once the
     * view is gone.
     */
    private Disposable request;

    public static OpenServiceListFragment newInstance(int type) {
        OpenServiceListFragment fragment = new OpenServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(OpenServiceAdapter.OPEN_SERVICE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * History and soon have their own hint; any other value, including today and unknown types,
     * falls to today's hint. The hint labels the adapter and also builds the empty-list text.
     */
    static String hint(int type) {
        switch (type) {
            case OpenServiceAdapter.OPEN_SERVICE_TYPE_HISTORY:
                return OpenServiceAdapter.OPEN_SERVICE_TYPE_HISTORY_HINT;
            case OpenServiceAdapter.OPEN_SERVICE_TYPE_SOON:
                return OpenServiceAdapter.OPEN_SERVICE_TYPE_SOON_HINT;
            default:
                return OpenServiceAdapter.OPEN_SERVICE_TYPE_TODAY_HINT;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, or no type key in them, the list defaults to today's open services.
        type = getArguments() == null ? OpenServiceAdapter.OPEN_SERVICE_TYPE_TODAY
                : getArguments().getInt(OpenServiceAdapter.OPEN_SERVICE_TYPE, OpenServiceAdapter.OPEN_SERVICE_TYPE_TODAY);
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new OpenServiceAdapter(inflater.getContext(), new ArrayList<>(), hint(type));
        list.setAdapter(adapter);
        // Load-more reuses load with the current pageNum, which show has already moved past the
        // last page shown.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::load);
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        stateView = new TextView(inflater.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setText("加载中…");
        // Retry starts again at page 1, so show replaces the list instead of appending to it.
        stateView.setOnClickListener(v -> {
            pageNum = 1;
            load();
        });
        root.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The first page is requested while the view is built; the state view keeps its loading
        // text until show runs.
        pageNum = 1;
        load();
        return root;
    }

    private void load() {
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("dataId", "open_service_" + type);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        // An error, a null result or a result not marked as successful all reach show as null,
        // which it treats as a failed load.
        request = BmTaskCenterModule.getInstance().getCommonList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(result != null && result.isReqResult() ? result.getContent() : null),
                        e -> show(null));
    }

    private void show(List<AppInfoEntity> apps) {
        // Read before pageNum++ below. Example: once pages 1 and 2 have loaded, pageNum is 3, so
        // first is false and the next page is appended.
        boolean first = pageNum == 1;
        // On failure pageNum stays as it is, so a retry or a load-more asks for the same page
        // again.
        if (apps == null) {
            if (first) {
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("加载失败，点击重试");
            } else {
                adapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        // 历史开服的服已开；其余的提醒状态由适配器按日历里的提醒决定
        for (AppInfoEntity app : apps) {
            // Only history items are forced to the history status; items of the other types keep
            // the status they arrived with.
            if (type == OpenServiceAdapter.OPEN_SERVICE_TYPE_HISTORY) {
                app.setOpenServiceStatus(OpenServiceAdapter.OPEN_SERVICE_TYPE_HISTORY);
            }
        }
        if (first) {
            // The adapter gets a new ArrayList holding the page, not the response list itself.
            adapter.setNewData(new ArrayList<>(apps));
            // The state view is hidden when the first page has items and stays visible with the
            // empty-list text when it has none.
            stateView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
            stateView.setText("暂无" + hint(type));
        } else {
            adapter.addData(apps);
        }
        pageNum++;
        // Example with PAGE_SIZE 10: a page of 7 items ends load-more so no further page is asked
        // for, while a full page of 10 leaves load-more ready to ask for the next one.
        if (apps.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.dispose();
        }
    }
}
