/*
 * Lets the user pick a forum post and hands the choice back to the caller as an activity result.
 * With no query it pages through the current user's published posts, and with a query it pages
 * through search results. The presenter answers by calling back the show and loadMore methods on
 * this activity. The search text, the item offset and the failure flag are shared between the
 * request methods and those callbacks, so paging keeps following the last submitted query. Tapping
 * a row puts its id and name in the result and closes the screen.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.pellanix.forum.ui.adapter.AddPostsAdapter;
import com.pellanix.forum.ui.presenter.impl.ReplyAddPostPresenter;
import com.pellanix.forum.ui.view.ReplyAddPostView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registers this screen under this path for ARouter navigation, so callers can open it by path
 * instead of by class.
 */
@Route(path = "/app/ReplyAddPostActivity")
public class ReplyAddPostActivity extends BaseAppCompatActivity implements ReplyAddPostView, OnItemClickListener {

    private ReplyAddPostPresenter mPresenter;
    private ImageButton mIbBack;
    private ImageButton mIvSearchClear;
    private EditText mEtInput;
    private TextView mTvSearch;
    private RecyclerView mRecyclerView;
    private AddPostsAdapter postsAdapter;
    private String mSearchStr;
    /**
     * Item offset sent as page_start rather than a page index: it is 0 for the first page, then
     * 10, 20 and so on as PAGE_SIZE is added.
     */
    private int mPageNum = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Set when a load-more request fails so the next load-more retries the same offset instead of
     * skipping a page.
     */
    private boolean isLoadMoreFail;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reply_add_post;
    }


    @Override
    protected void initViewsAndEvents() {


        mIbBack          = findViewById(R.id.id_ib_include_viewSearch_back);
        mEtInput         = findViewById(R.id.id_ib_include_viewSearch_inputKey);
        mIvSearchClear   = findViewById(R.id.id_ib_include_viewSearch_clear);
        mTvSearch        = findViewById(R.id.id_ib_include_viewSearch_search);
        mRecyclerView    = findViewById(R.id.rlv_search);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts with no data; rows arrive only through the show callbacks.
        postsAdapter = new AddPostsAdapter(null);
        mRecyclerView.setAdapter(postsAdapter);
        postsAdapter.setOnItemClickListener(this);
        postsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Chooses the request from mSearchStr, the last submitted query, not from whatever is
            // typed now, so paging stays on the list already shown.
            if(TextUtils.isEmpty(mSearchStr))
                loadMorePublish();
            else
            loadMoreSearch(mSearchStr);
        });
        postsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        if(null != mEtInput){
            mEtInput.setHint("搜索帖子");
        }
        mPresenter = new ReplyAddPostPresenter(this);
        onClick();
        // First load with no query shows the published-post list.
        search(null);
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_search_post);
    }

    @SuppressLint("CheckResult")
    public void onClick() {
        //输入变化时切换清除按钮
        RxTextView.textChanges(mEtInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> {
                    // textChanges also emits the current text on subscription, so the clear button
                    // starts hidden when the field is empty; the 500 ms debounce waits for typing
                    // to pause.
                    if (!TextUtils.isEmpty(sequence)) {
                        mIvSearchClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvSearchClear.setVisibility(View.GONE);
                    }
                });
        //clear
        RxView.clicks(mIvSearchClear)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only empties the field; mSearchStr and the list stay as they are until a new
                    // search is submitted.
                    mEtInput.setText("");
                    mIvSearchClear.setVisibility(View.GONE);
                });
        //返回
        RxView.clicks(mIbBack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());
        //搜索
        RxView.clicks(mTvSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Input made only of whitespace counts as no query, so it falls back to the
                    // published-post list.
                    if(TextUtils.isEmpty(mEtInput.getText().toString().trim())){
                        mSearchStr = null;
                    }else {
                        mSearchStr = mEtInput.getText().toString().trim();
                    }
                    search(mSearchStr);
                });
        //软键盘搜索键
        mEtInput.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL also catches the Enter key; returning true consumes the event so the editor
            // does nothing more with it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH||
                    actionId == EditorInfo.IME_NULL) {
                if(TextUtils.isEmpty(mEtInput.getText().toString().trim())){
                    mSearchStr = null;
                }else {
                    mSearchStr = mEtInput.getText().toString().trim();
                }
                search(mSearchStr);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Intent intent = new Intent();
        // position indexes the adapter's data list directly, which holds the rows currently on
        // screen.
        intent.putExtra("post_id", postsAdapter.getData().get(position).getPost_id());
        intent.putExtra("post_name", postsAdapter.getData().get(position).getPost_name());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 搜索
     */
    private void search(String str) {
        // A fresh search always restarts at offset 0, and load-more is switched off so the footer
        // cannot fire while the first page is loading.
        mPageNum = 0;
        if (postsAdapter != null){
            postsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }

        // Clears the current rows and shows the loading placeholder before the request goes out.
        showLoadingView();
        if(TextUtils.isEmpty(str)){
            requestPublish();
        }else {
            requestSearch(str);
        }

        // Hides the soft keyboard after each search, including the first load.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 网络请求已发布
     */
    private void requestPublish() {

        Map<String, String> requestMap = RequestHelperUtils.getRequestMap(this);
        requestMap.put("page_max", String.valueOf(PAGE_SIZE));
        requestMap.put("page_start", String.valueOf(mPageNum));
        requestMap.put("list_state", "2");
        // Filters the published list to the user held in SystemUserCache.
        requestMap.put("user_id", String.valueOf(SystemUserCache.getSystemUserCache().id));
        mPresenter.getPublishPostList(requestMap);
    }

    /**
     * 网络请求搜索结果
     */
    private void requestSearch(String str) {
        Map<String,String> queryMaps = RequestHelperUtils.getRequestMap(this);
        queryMaps.put("page_max", String.valueOf(PAGE_SIZE));
        queryMaps.put("page_start", String.valueOf(mPageNum));
        // The trimmed query is sent as is; length checks happen elsewhere and come back through
        // showErrorView.
        queryMaps.put("query_content", str);
        mPresenter.searchPostList(queryMaps);
    }

    private void loadMorePublish() {
        // Example: the request at offset 10 fails, isLoadMoreFail is true, so the next attempt
        // asks for offset 10 again rather than 20.
        if(!isLoadMoreFail){
            mPageNum += PAGE_SIZE;
        }
        if(postsAdapter != null){
            postsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        requestPublish();
    }

    private void loadMoreSearch(String str) {
        if(!isLoadMoreFail){
            mPageNum += PAGE_SIZE;
        }

        if(postsAdapter != null){
            postsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        requestSearch(str);
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView == null)
            return;
        // Inflated against the list's parent only for layout params; the view is not attached
        // there but given to the adapter as its empty view.
        View emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
        setEmptyView(emptyView);
    }

    @Override
    public void showErrorView(String msg) {

        if (mRecyclerView == null)
            return;

        View emptyView;

        // This particular message about query length gets a short toast and a no-data page with no
        // retry button, since repeating the same query would give the same answer.
        if(!TextUtils.isEmpty(msg) && msg.contains("搜索内容不能小于2个字符或者大于15个字符")){
            BMToast.showSingleToast(this, msg);
            emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        }else {
            // Offline shows the network error page without a toast; otherwise the server message
            // is shown as a toast over the load-failure page.
            if (!BmNetWorkUtils.isConnected()) {
                emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                BMToast.show(this, msg);
                emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            TextView reTry = emptyView.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
            // Retry runs a fresh search from offset 0 with the last submitted query, or the
            // published list if there was none.
            reTry.setOnClickListener(v -> {
                if (TextUtils.isEmpty(mSearchStr)) {
                    search(null);
                } else {
                    search(mSearchStr);
                }
            });
        }
        setEmptyView(emptyView);
    }

    @Override
    public void showNoDataView() {
        // Resets the failure flag so a later load-more moves on from the current offset.
        isLoadMoreFail = false;
        if (mRecyclerView == null)
            return;
        View emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        TextView hint = emptyView.findViewById(R.id.id_tv_emptyView_hint);
        if(null != hint){
            hint.setText("暂无可选择帖子");
        }
        setEmptyView(emptyView);
    }

    @Override
    public void showMyPublishData(boolean isFirstPage, List<ReplyAddPostBean> data) {
        isLoadMoreFail = false;
        if (postsAdapter == null)
            return;
        // The first page replaces all rows; a later page is appended only when it has items, so an
        // empty later page leaves the list unchanged.
        if (isFirstPage) {
            postsAdapter.setNewData(data);
        } else if (data != null && data.size() > 0){
            postsAdapter.addData(data);
        }

        int count = (data != null) ? data.size() : 0;

        // Example: a first page of 7 items is under PAGE_SIZE, so loadMoreEnd(true) ends paging
        // and hides the footer. A later page always ends with loadMoreComplete, so the end of
        // those pages has to come through loadMoreEnd().
        if (isFirstPage && count < PAGE_SIZE) {
            postsAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            postsAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showSearchPostData(boolean isFirstPage, List<ReplyAddPostBean> data) {
        isLoadMoreFail = false;
        if (postsAdapter == null)
            return;
        if (isFirstPage) {
            // Same replace or append rule as the published list, applied to search results.
            postsAdapter.setNewData(data);
        } else if (data != null && data.size() > 0) {
            postsAdapter.addData(data);
        }

        int count = (data != null) ? data.size() : 0;

        // A short first page of results ends paging at once; otherwise the footer is reset so it
        // can ask for the next offset.
        if (isFirstPage && count < PAGE_SIZE) {
            postsAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            postsAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        // The flag stops the next loadMore call from advancing mPageNum.
        isLoadMoreFail = true;
        if (postsAdapter != null) {
            postsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        // Marks the list as finished with the footer kept visible, unlike the loadMoreEnd(true)
        // call on a short first page.
        isLoadMoreFail = false;
        if (postsAdapter != null) {
            postsAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    private void setEmptyView(View emptyView) {
        if (postsAdapter == null)
            return;

        // Clears the adapter's own list in place and redraws, so the empty view (loading, error or
        // no data) replaces any rows still showing.
        postsAdapter.getData().clear();
        postsAdapter.notifyDataSetChanged();
        postsAdapter.setEmptyView(emptyView);
        // Re-enables load-more, which search() switched off; the empty view is in place while the
        // list has no rows.
        postsAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions that use this converter are disposed when the activity reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
