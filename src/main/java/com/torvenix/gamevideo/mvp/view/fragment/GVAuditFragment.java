/*
 * Shows the user's audit list, fetched page by page from the server through GVMyAuditPresenter.
 * SmartRefreshLayout provides pull-to-refresh and load-more, and LoadSir wraps the refresh layout
 * for the page states. http builds the request from the shared public params plus the offset in
 * mPage, and the presenter calls getAuditBeanList back with the page, or with null on failure. A
 * refresh, or a ReleaseToMyBus event with status 1, starts again at offset 0, while load-more
 * continues from the current item count. The fragment registers on EventBus in initView and
 * unregisters in onDestroy.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.bean.ReleaseToMyBus;
import com.torvenix.gamevideo.mvp.contract.GVMyAuditContract;
import com.torvenix.gamevideo.mvp.presenter.GVMyAuditPresenter;
import com.torvenix.gamevideo.mvp.view.adapter.GVAuditRvAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GVAuditFragment extends BaseGameVideoFragment implements GVMyAuditContract.View, OnRefreshLoadMoreListener {
    private RecyclerView mRvAudit;
    private List<GVAuditBean> mGVAuditBeans;
    private GVAuditRvAdapter mGVAuditRvAdapter;
    private GVAuditBean mGVAuditBean;
    private LoadService mLoadService;
    /**
     * An item offset sent as page_start, not a page number: 0 for a fresh load, otherwise the
     * number of items already shown.
     */
    private int mPage = 0;
    /**
     * Page length compared with each response to decide whether more pages exist; the request
     * sends the same value as the literal "10".
     */
    private int mPageSize = 10;
    private GVMyAuditContract.Presenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.fragment_audit;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvAudit = bindViewById(R.id.rv_issue_audit);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.refresh_gv_issue_audit);
    }

    @Override
    protected void initData() {
        //注册加载管理器
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Switches to the loading view, then requests the current offset again.
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        // Creates the backing list and the adapter that getAuditBeanList fills later; both must
        // exist before setAdapter below.
        initAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvAudit.setLayoutManager(mLinearLayoutManager);
        mRvAudit.setAdapter(mGVAuditRvAdapter);
        // Created before the first http call, which uses the presenter directly.
        mPresenter = new GVMyAuditPresenter(this);

        http();
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void initAdapter() {
        mGVAuditBeans = new ArrayList<>();
        mGVAuditRvAdapter = new GVAuditRvAdapter(mGVAuditBeans);
    }

    @Override
    public void getAuditBeanList(List<GVAuditBean> gvAuditBeans) {
        // Both loaders are stopped whatever the outcome, so neither the header nor the footer
        // keeps spinning.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (gvAuditBeans == null) { //请求失败
            // At a nonzero offset a failure keeps the items already shown and only ends the
            // footer.
            if (mPage == 0) { //没有数据(假如获取数据失败，直接显示)
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(TimeoutCallback.class);
                } else {
                    mLoadService.showCallback(ErrorCallback.class);
                }
            }
            return;
        }
        // An empty page past the first falls through: nothing is added, and because 0 < 10,
        // load-more is turned off.
        if (gvAuditBeans.size() == 0 && mPage == 0) { //首页空页面
            mLoadService.showCallback(EmptyCallback.class);
            return;
        }
        // A fresh load replaces the list instead of appending to it.
        if (mPage == 0) { //下拉刷新
            mGVAuditBeans.clear();
        }
        // For example, a response of 7 items marks the end of the list, while exactly 10 items
        // keep load-more on, even if the next page comes back empty.
        if (gvAuditBeans.size() < mPageSize) {//数据少于10条：禁用加载更多
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mLoadService.showSuccess();
        mGVAuditBeans.addAll(gvAuditBeans);
        if (mGVAuditRvAdapter != null) {
            // The adapter wraps mGVAuditBeans itself, so changing that list and notifying is
            // enough.
            mGVAuditRvAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With 20 items shown, the next request asks for page_start 20.
        mPage = mGVAuditBeans.size();
        http();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes getAuditBeanList clear the list when the answer arrives.
        mPage = 0;
        http();
    }

    private void http() {
        // Adds the paging keys to the shared params map from GVHttpUtils.
        Map<String, String> publicParams = GVHttpUtils.getPublicParams(getActivity());
        publicParams.put("page_start", String.valueOf(mPage));
        publicParams.put("page_max", "10");
        if (BmNetWorkUtils.isNetworkAvailable()) {
            mPresenter.getAuditBeanList(publicParams);
        } else {
            // When offline, the refresh is marked failed and, at offset 0, the whole list is
            // replaced by the timeout view.
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false);
            if (mPage == 0) {
                mLoadService.showCallback(TimeoutCallback.class);
            }
            BMToast.show(getActivity(), "请检查网络");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 发布成功接收成功的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRelease(ReleaseToMyBus bean) {
        // Only status 1 reloads, starting again from offset 0 as a refresh does.
        if (bean.status == 1) {
            mPage = 0;
            http();
        }
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }
}
