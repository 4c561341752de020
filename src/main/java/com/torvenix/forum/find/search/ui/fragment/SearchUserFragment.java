/*
 * Shows paged user search results for a keyword that arrives as a sticky EventBus event, and lets
 * the user open a profile or toggle following a listed user. A keyword event or a pull-to-refresh
 * resets to page 1 and asks the presenter for results, while scrolling to the end requests the
 * next page. The presenter reports back through the view callbacks (showData, showNoDataView,
 * showErrorView, loadMoreFail, loadMoreEnd), which fill the adapter, end the refresh animation and
 * update the shared mPageNum and isLoadMoreFail. Tapping a row's follow button sends a follow or
 * unfollow request, and alterAttention then updates that row's button and bean.
 */
package com.torvenix.forum.find.search.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.find.search.bean.KeyWordEvent;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.find.search.mvp.contract.SearchUserContract;
import com.torvenix.forum.find.search.mvp.model.SearchUserModel;
import com.torvenix.forum.find.search.mvp.presenter.SearchUserPresenter;
import com.torvenix.forum.find.search.ui.adapter.SearchUserAdapter;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.ConstantUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends BaseStateBarLazyFragment implements SearchUserContract.View {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SearchUserAdapter mAdapter;
    /**
     * Set by loadMoreFail and cleared by every successful or empty response, so that the next
     * loadMore retries the same page instead of moving to the next one.
     */
    private boolean isLoadMoreFail;
    /**
     * One-based page index sent as page_start; refresh resets it to 1 and loadMore advances it.
     */
    private int mPageNum = 1;
    /**
     * Sent as page_max, and compared with the first page's row count to decide whether load-more
     * should end.
     */
    private static final int PAGE_SIZE = 10;
    private SearchUserContract.Presenter mPresenter;
    private String mKeyWord;

    public static SearchUserFragment newInstance(){
        return new SearchUserFragment();
    }
    @Override
    public int layoutId() {
        return R.layout.search_user_fragment;
    }

    @Override
    public void setPresenter(SearchUserContract.Presenter presenter) {
        // initView later assigns a new presenter to mPresenter, replacing the one passed in here.
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties RxJava subscriptions made through this converter to the fragment's ON_DESTROY
        // event.
        return  AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void initView(View root) {
        // Registering delivers any sticky KeyWordEvent right away, before the views, adapter and
        // presenter below are assigned, which is why refresh, setEmptyView and request check them
        // for null.
        EventBus.getDefault().register(this);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.rlv_fragment_search_user);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before initAdapter because the adapter is given mPresenter.
        mPresenter = new SearchUserPresenter(this, new SearchUserModel());

        initAdapter();
        mRecyclerView.setAdapter(mAdapter);


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

    }

    private void initAdapter() {
        mAdapter = new SearchUserAdapter(getActivity(),R.layout.search_user_item,null,mPresenter);
        // Only clicks on these two child views reach the item child click listener below.
        mAdapter.addChildClickViewIds(R.id.ll_root_container, R.id.btn_follow);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // i is the adapter position; it indexes the data list here and is passed on to
        // alterAttention so the result can find the same row.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            SearchUserBean bean = mAdapter.getData().get(i);
            int id = view.getId();
            if (id == R.id.ll_root_container) {
                if (bean.getUser_id()!=null){
                    startActivity(new Intent(getContext(), ForumUserActivity.class).putExtra("byUserId",bean.getUser_id()));
                }
            } else if (id == R.id.btn_follow) {
                Map<String, String> request = RequestHelperUtils.getRequestMap(getActivity());
                request.put("by_user_id",bean.getUser_id());
                // A follow_state of "0" sends flag "1", and "1" or "2" sends flag "2"; any other
                // state sends the request with no flag at all.
                if ("0".equals(bean.getFollow_state())){
                    request.put("flag","1");
                }else if ("1".equals(bean.getFollow_state()) || "2".equals(bean.getFollow_state())){
                    request.put("flag","2");
                }
                mPresenter.alterAttention(request,i);
            }
        });
    }

    /**
     * Because the subscription is sticky, it receives the latest posted keyword even if that
     * keyword was posted before this fragment registered; each keyword restarts the list at page
     * 1.
     */
    @Subscribe(sticky = true)
    public void getKeyWord(final KeyWordEvent event){
        mKeyWord = event.keyWord;
        refresh();
    }

    private void refresh(){
        showLoadingView();
        mPageNum = 1;
        // Load-more stays off while the first page loads, so a scroll cannot fire loadMore at the
        // same time.
        if (mAdapter != null)mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        request();
    }

    private void loadMore(){
        // Example: if page 3 failed, mPageNum is still 3 and the flag is true, so this call
        // requests page 3 again instead of page 4.
        if (!isLoadMoreFail) {
            mPageNum ++;
        }
        if (mAdapter != null)mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        request();
    }

    private void request(){
        Map<String, String> request = RequestHelperUtils.getRequestMap(getContext());
        request.put("page_start", String.valueOf(mPageNum));
        request.put("page_max", String.valueOf(PAGE_SIZE));
        // mKeyWord is null until the first KeyWordEvent, so a pull-to-refresh before that sends a
        // null search_content.
        request.put("search_content", mKeyWord);
        // Covers a request made before initView has assigned the presenter, such as from an early
        // sticky event.
        if (mPresenter == null){
            mPresenter = new SearchUserPresenter(this,new SearchUserModel());
        }
        mPresenter.searchUserList(request);
    }

    @Override
    protected void onFragmentVisibleChange(final boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null) {
            // The parent is passed only for layout parameters; the view is not attached to it
            // here, since the adapter shows it as its empty view.
            final View loadingView = getLayoutInflater().inflate(R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    @Override
    public void showErrorView(String errorMsg) {
        mRefreshLayout.finishRefresh(false);
        // When BmGlideUtils.checkContext returns true for the activity, only the refresh animation
        // is ended and no error view is shown.
        if (BmGlideUtils.checkContext(getActivity())){
            return;
        }
        if (mRecyclerView != null) {
            View errorView = null;
            // The server's keyword length message (2 to 15 characters) gets a toast and the
            // no-data page with no retry; every other error gets a retry handler.
            if (!TextUtils.isEmpty(errorMsg)&&errorMsg.contains("搜索内容不能小于2个字符或者大于15个字符")){
                BMToast.showSingleToast(getActivity(), errorMsg);
                errorView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            }else {
                if (!BmNetWorkUtils.isConnected()) {
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
                } else {
                    BMToast.show(getActivity(),errorMsg);
                    errorView = getLayoutInflater().inflate(R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
                }

                // Both the network-error and the load-failure layouts must contain this retry
                // view, because findViewById is called on either one without a null check.
                final TextView reTry = errorView.findViewById(R.id.id_tv_defaultPage_loadFailure_reTry);
                reTry.setOnClickListener(view -> {
                    refresh();
                });
            }
            setEmptyView(errorView);
        }
    }

    @Override
    public void showNoDataView() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mRecyclerView != null) {
            final View nullDataView = getLayoutInflater().inflate(R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(nullDataView);
        }
    }

    /**
     * Clears the current rows so that the adapter actually shows the given empty view, then turns
     * load-more back on.
     */
    private void setEmptyView(final View emptyView) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<SearchUserBean> data) {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);

        if (mAdapter == null)return;

        // A refresh replaces the list even with empty or null data, while a later page is appended
        // only if it has rows.
        if (isRefresh){
            mAdapter.setNewData(data);
        }else if (data != null && data.size()>0){
            mAdapter.addData(data);
        }
        int size = data != null ? data.size() : 0;
        // Example: a first page of 7 rows (fewer than 10) ends load-more, but a later page of 7
        // rows calls loadMoreComplete, so scrolling again still requests another page.
        if (isRefresh && size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // Keeps mPageNum on the failed page so the next loadMore retries it.
        isLoadMoreFail = true;
        mRefreshLayout.finishRefresh(false);
        if (mAdapter != null) mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh(true);
        if (mAdapter != null) mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void alterAttention(GVDataObject attentionRes, int pos) {
        // If the row is no longer laid out, the method returns early, so neither the button nor
        // the bean's follow_state changes.
        BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
        SearchUserBean bean = mAdapter.getData().get(pos);
        if (viewHolder ==null){
            return;
        }
        Button btn_follow = viewHolder.getViewOrNull(R.id.btn_follow);
        if (btn_follow==null){
            return;
        }
        // The branch is picked from the bean's state before the request: from "0", a returned data
        // of 1 becomes "1" and a data of 2 becomes "2", and any other value changes only the toast
        // and background; from "1" or "2", the state resets to "0".
        if (attentionRes !=null && TextUtils.equals(ConstantUtils.state,attentionRes.getState())){
            if ("0".equals(bean.getFollow_state())){
                BMToast.show(getActivity(), "关注成功");
                btn_follow.setBackground(getResources().getDrawable(R.drawable.follow_btn_gray_bg));
                if (CommonUtils.getStringToInt(String.valueOf(attentionRes.getData()),0) ==1){
                    btn_follow.setText("已关注");
                    bean.setFollow_state("1");
                }else if (CommonUtils.getStringToInt(String.valueOf(attentionRes.getData()),0) ==2){
                    btn_follow.setText("相互关注");
                    bean.setFollow_state("2");
                }

            }else if ("1".equals(bean.getFollow_state()) || "2".equals(bean.getFollow_state())){
                BMToast.show(getActivity(), "取消关注");
                btn_follow.setBackground(getResources().getDrawable(R.drawable.follow_btn_bg));
                btn_follow.setText("+ 关注");
                bean.setFollow_state("0");
            }

        }
    }
}
