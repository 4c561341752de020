/*
 * Shows one titled, paged game column: the "title" extra names the page, the "manage_dataid" extra
 * picks the column, and AppColumnListPresenter loads pages of PAGE_SIZE games into a
 * GameClassificationAdapter. initView asks for page 1 and the adapter's load-more hook asks for
 * mPageNum + 1. The presenter answers through getAppColumnList, which replaces the list on a pull
 * refresh or appends it and advances mPageNum. The error and no-data callbacks reuse one
 * empty-state text view.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;
import com.torvenix.pellanix.mvp.presenter.AppColumnListPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.GameClassificationAdapter;

import java.util.List;
import java.util.Map;

/**
 * 通用游戏列表页：标题 + 按 manage_dataid 取的游戏专栏（如某个标签的游戏），分页
 */
public class AppCommonIndicatorActivity extends BamenActivity implements AppColumnListContract.View {

    private static final int PAGE_SIZE = 10;

    private GameClassificationAdapter mAdapter;
    private AppColumnListContract.Presenter mPresenter;
    private TextView mTvEmpty;
    private String mDataId;
    /**
     * The last page shown; it only advances when a page actually arrives, so a load-more after a
     * failure asks for the same page number again.
     */
    private int mPageNum = 1;

    @Override
    public int layoutId() {
        return R.layout.detail_activity_list;
    }

    @Override
    public String getClassName() {
        return getIntent().getStringExtra("title") + "列表页";
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle(getIntent().getStringExtra("title"));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // The extra is read as a plain Object and turned into text with String.valueOf, so a
        // numeric id works as well as a string one; a missing extra or missing extras bundle gives
        // an empty dataId.
        Object dataId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("manage_dataid");
        mDataId = dataId == null ? "" : String.valueOf(dataId);
        mTvEmpty = findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GameClassificationAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        recyclerView.setAdapter(mAdapter);
        mPresenter = new AppColumnListPresenter(this, this);
        request(1);
    }

    private void request(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("dataId", mDataId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        mPresenter.getAppColumnList(params);
    }

    @Override
    public void getAppColumnList(boolean pullRefresh, List<AppInfoEntity> list) {
        mTvEmpty.setVisibility(View.GONE);
        if (pullRefresh) {
            mPageNum = 1;
            mAdapter.setList(list);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        // A page shorter than PAGE_SIZE means nothing is left: with PAGE_SIZE 10, a page of 7 ends
        // load-more, while a full page of 10 leaves it open for another request. pullRefresh is
        // passed to loadMoreEnd, so a short first page is told apart from a short later page.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(pullRefresh);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showErrorView(String msg) {
        mTvEmpty.setText("加载失败，请稍后重试");
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showNoDataView() {
        mTvEmpty.setText("暂无游戏");
        mTvEmpty.setVisibility(View.VISIBLE);
    }
}
