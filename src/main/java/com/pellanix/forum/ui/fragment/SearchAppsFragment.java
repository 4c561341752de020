/*
 * Searches apps by keyword and hands the one the user taps back to the host activity as a result.
 * newInstance stores the display type and keyword in the arguments. onViewCreated sets up the list
 * with pull-to-refresh and load-more switched off, reads the arguments back and calls initByType.
 * For the auto-tips type it asks SearchPresenter for matches, which come back through
 * getFuzzySearchList(List) and are merged into fuzzySearchList and the adapter. The local-history
 * type sets up nothing.
 */
package com.pellanix.forum.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.forum.ui.AddAppActivity;
import com.pellanix.forum.ui.adapter.AppsSearchAdapter;
import com.torvenix.pellanix.data.model.appinfo.FuzzySearchInfo;
import com.torvenix.pellanix.data.model.appinfo.HotWordsInfo;
import com.torvenix.pellanix.data.model.home.BmHomeTabListData;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.SearchContract;
import com.torvenix.pellanix.mvp.presenter.SearchPresenter;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;
import com.torvenix.pellanix.mvp.ui.interfaces.OnItemClickListener;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.widget.PullToRefresh.PullToRefreshListener;
import com.torvenix.pellanix.widget.PullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchAppsFragment extends BamenFragment implements SearchContract.View, PullToRefreshListener {

    private SearchContract.Presenter presenter;
    /**
     * Display types stored under keyType; only sAutoTips reads a keyword and loads data.
     */
    public static int sLocalHistory = 1;
    public static int sAutoTips = 2;
    private static String keyType = "show_type";
    private static String keySearchKey = "search_key";
    @BindView(R.id.id_ptrr_fragment_searchKey_searchKeyContainer)
    PullToRefreshRecyclerView searchKeyContainer;
    private AppsSearchAdapter fuzzySearchAdapter;
    private List<FuzzySearchInfo> fuzzySearchList;//模糊查询库

    private int type;//列表显示类型
    private String searchParams;
    /**
     * Starts at 1 and is not changed here, so each response is treated as the first page.
     */
    private int page = 1;//列表页码
    public String mApp_name;//bbs带入app的name
    public String mApp_id;//bbs带入app的id
    /**
     * Cleared once an app is picked, so a later initByType call makes no new search request.
     */
    private boolean canFuzzySearch = true;//只有true的时候才允许调用getFuzzySearchList

    public static SearchAppsFragment newInstance(int type, String searchKey) {
        //设置参数
        Bundle args = new Bundle();
        args.putInt(keyType, type);
        args.putString(keySearchKey, searchKey);
        //生成新的searchAppsFragment
        SearchAppsFragment fragment = new SearchAppsFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_search_apps;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SearchPresenter(this);

        fuzzySearchList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//设置垂直线性布局
        searchKeyContainer.setLayoutManager(layoutManager);//recyclerView添加布局
        searchKeyContainer.setPullRefreshEnabled(false);//关闭下拉刷新
        searchKeyContainer.setPullToRefreshListener(this);
        searchKeyContainer.setLoadingMoreEnabled(false);//关闭加载更多


        if (getArguments() != null) {
            type = getArguments().getInt(keyType);
            // The keyword is only read for the auto-tips type; other types leave searchParams
            // null.
            if(type == sAutoTips){//自动提示
                searchParams = getArguments().getString(keySearchKey);
            }
        }

        initByType();

    }

    /**
     * initial data by type
     */
    private void initByType() {

        // Local history has no setup here, so the list gets no adapter for that type.
        if (type == sLocalHistory) {//本地历史查询
        } else if (type == sAutoTips) {//服务器自动提示
            if(canFuzzySearch) {
                getFuzzySearchList();
            }
            fuzzySearchAdapter = new AppsSearchAdapter(activity);
            fuzzySearchAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击事件，把选中的应用传回上一页面
                    if (fuzzySearchList != null && activity instanceof AddAppActivity && fuzzySearchList.get(position) != null) {
                        canFuzzySearch = false;
                        mApp_id = fuzzySearchList.get(position).getId()+"";
                        mApp_name = fuzzySearchList.get(position).getName();
                        Intent intent = new Intent();
                        intent.putExtra("app_id",mApp_id);
                        intent.putExtra("app_name",mApp_name);
                        // The host receives app_id (the numeric id turned into a string) and
                        // app_name with RESULT_OK, then closes.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();



                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            searchKeyContainer.setAdapter(fuzzySearchAdapter);

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取列表数据
     */
    private void getFuzzySearchList() {
        if (getActivity() != null) {
            // The shared public parameters are extended with the keyword and page number before
            // the presenter sends them.
            Map<String, Object> requestParams = MD5Util.getPublicParams(getActivity());
            requestParams.put("keyword", searchParams);
            requestParams.put("pageNum", page);
            presenter.getFuzzySearchList(requestParams);
        }
    }

    /**
     * Null until initByType runs with the auto-tips type.
     */
    public AppsSearchAdapter getAdapter() {
        return fuzzySearchAdapter;
    }

    @Override
    public void getFuzzySearchList(List<FuzzySearchInfo> list) {
        // A null response is ignored entirely, leaving the list and the refresh state unchanged.
        if (list == null) return;
        //网络状态
        if (BmNetWorkUtils.isNetworkAvailable()) {
            // Page 1 ends the refresh indicator, other pages end the load-more indicator.
            if (page == 1) {
                searchKeyContainer.setRefreshComplete();
            } else {
                searchKeyContainer.setLoadMoreComplete();
            }
            // An empty result leaves the previous matches on screen.
            if (fuzzySearchList != null && !list.isEmpty()) {
                if (page == 1) {
                    // On page 1 old matches are dropped first, so results replace rather than
                    // accumulate.
                    fuzzySearchList.clear();
                }
                fuzzySearchList.addAll(list);
                // The keyword is passed along with the list so the adapter receives both together.
                fuzzySearchAdapter.setDatas(fuzzySearchList, searchParams);
            }

        } else {
            // Without a network the response is discarded and only a toast is shown.
            BMToast.showSingleToast(getContext(), "网络已断开");
        }
    }


    //========暂未使用================================================================================
    @Override
    public void hotWords(List<HotWordsInfo> list) {

    }

    @Override
    public void getSearchAppList(BmHomeTabListData data) {

    }


}
