/*
 * Lists the user's videos that are waiting to be published, fetched from a presenter in pages of
 * ten. Pull-to-refresh resets to the first page, and the adapter's load-more advances the offset.
 * request turns pageStart into request parameters, and the presenter answers through getInterface
 * with a list, or null on failure. The fail flag carries that outcome back to loadMore, so a retry
 * repeats the failed offset. Tapping an item whose audit state is "3" opens VideoReleaseActivity
 * with a GVAuditBean built from it.
 */
package com.torvenix.forum.user.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.forum.find.concerns.ui.adapter.ToBePublishedAdapter;
import com.torvenix.forum.user.bean.ToBePulishedData;
import com.torvenix.forum.user.mvp.contract.ToBePublishedContract;
import com.torvenix.forum.user.mvp.presenter.ToBePublishedPresenter;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

/**
 * @Description: 待发布视频
 */
public class ToBePublishedActivity extends BaseGameVideoActivity implements OnItemClickListener, ToBePublishedContract.View, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ToBePublishedAdapter mAdapter;
    /**
     * Sent as page_max and also used as the full-page size: a shorter response means the list has
     * ended.
     */
    private final static int pageMax = 10;
    /**
     * Offset of the page last requested. Zero marks the first page, which makes getInterface
     * replace the data and show full-screen status pages instead of footer states.
     */
    private int pageStart = 0;
    private ToBePublishedContract.Presenter presenter;
    private LoadService loadService;
    private BamenActionBar actionBar;
    /**
     * True when the last response was null. loadMore reads it so it does not advance past a page
     * that never arrived.
     */
    private boolean fail;

    /**
     * Wraps refreshLayout in LoadSir status pages (loading, error, timeout, empty). Tapping one
     * shows loading and re-requests the current pageStart. initData must call this before it first
     * uses loadService.
     */
    private void onLoadOnClick() {
        Callback.OnReloadListener onReloadListener = view -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        };
        loadService = LoadSir.getDefault().register(refreshLayout, onReloadListener);
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("待发布");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
    }

    @Override
    protected int setLayout() {
        return R.layout.gv_published_activity;
    }

    @Override
    protected void initView() {
        refreshLayout = bindViewById(R.id.refreshLayout);
        recyclerView = bindViewById(R.id.recyclerView);
        actionBar = bindViewById(R.id.actionBar);
        initActionBar();
    }

    @Override
    protected void initData() {
        mAdapter = new ToBePublishedAdapter(null);
        presenter = new ToBePublishedPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own pull-up loading is turned off because paging runs through the
        // adapter's load-more module.
        refreshLayout.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        onLoadOnClick();
        // The first page starts out behind the loading page.
        loadService.showCallback(LoadingCallback.class);
        request();
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_to_be_released_page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to zero makes the response replace the list instead of appending to it.
        pageStart = 0;
        request();
    }

    /**
     * Example: the page at offset 10 succeeds, so loadMore requests 20. If 20 fails, fail is true
     * and the next loadMore requests 20 again rather than 30.
     */
    public void loadMore() {
        if (!fail) {
            pageStart = pageStart + pageMax;
        }
        request();
    }

    public void request() {
        Map<String, String> map = RequestHelperUtils.getRequestMap(this);
        map.put("page_start", String.valueOf(pageStart));
        map.put("page_max", String.valueOf(pageMax));
        presenter.getInterface(map);
    }

    @Override
    public void getInterface(List<ToBePulishedData> tList) {
        // Both the refresh spinner and the load-more footer stop whatever the outcome, before the
        // result is handled.
        refreshLayout.finishRefresh();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (tList == null) {//数据请求失败
            fail = true;
            // A failed first page covers the screen, with the timeout page when there is no
            // network and the error page otherwise. A failed later page only marks the footer as
            // failed so it can be retried.
            if (pageStart == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    loadService.showCallback(TimeoutCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {//数据请求成功
            fail = false;
            if (pageStart == 0) {
                // An empty first page shows the empty view and leaves the adapter untouched.
                if (tList.size() == 0) {
                    LoadSirUtils.initEmptyView(loadService, "暂无数据", R.drawable.no_data_page);
                } else {
                    loadService.showSuccess();
                    mAdapter.setNewData(tList);
                }
            } else {
                // An empty later page adds nothing; the end-of-list check below still runs.
                if (tList.size() != 0) {
                    mAdapter.addData(tList);
                }
            }
        }
        // A page shorter than ten ends paging. The end footer is hidden while fewer than six items
        // are listed. Example: 4 items on the first page gives 4 < 6, so the footer is hidden; 10
        // items then 3 more gives 13, so the end footer shows.
        if (tList != null) {
            if (tList.size() < pageMax) {
                if (mAdapter.getData().size() < 3 * 2) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            } else if (tList.size() == pageMax) {
                // On a full page, the next load starts once scrolling is within six items of the
                // end.
                mAdapter.getLoadMoreModule().setPreLoadNumber(3 * 2);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ToBePulishedData data = (ToBePulishedData) adapter.getData().get(position);
        // Only items in audit state "3" respond to taps; others ignore them.
        if ("3".equals(data.getAudit_state())) {
            Intent intent = new Intent(this, VideoReleaseActivity.class);
            // Forum id, forum name, target id, image and video URLs, title, create time, audit
            // state and audit explanation fill the bean in constructor order. The target id
            // becomes an int with 0 given as the fallback, and current_time is passed as "".
            intent.putExtra("object", new GVAuditBean(data.getForum_id(), data.getForum_name(), CommonUtils.getStringToInt(data.getTarget_id(), 0), data.getVideo_data().getImg_url(),
                    data.getVideo_data().getVideo_url(), data.getTitle(), data.getCreate_time(), "", data.getAudit_state(), data.getAudit_explain()));
            // Passes the value 2 under "video_release" along with the bean.
            intent.putExtra("video_release", 2);
            startActivity(intent);
        }
    }

}
