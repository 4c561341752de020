/*
 * Shows a paged, pull-to-refresh list of GVFansBean users requested with state "1", and lets each
 * row toggle its follow state. The list belongs to the current user, or to the user named by a
 * "userId" intent extra. http() builds a request from the offset mPage and hands it to a
 * GVFansPresenter, which answers through getFansBeanList. onRefresh resets the offset to 0, and
 * onLoadMore sets it to the number of rows already held. A row tap stores the tapped bean and
 * holder, starts alterAttention on the presenter, and the alterAttention callback later reads
 * those fields to repaint that one row.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFansBean;
import com.torvenix.gamevideo.mvp.contract.GVMyFansContract;
import com.torvenix.gamevideo.mvp.presenter.GVFansPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVMyAttentionRvAdapter;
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

public class MyAttentionActivity extends BaseGameVideoActivity implements GVMyFansContract.View, OnRefreshLoadMoreListener {


    private RecyclerView mRvAttention;
    private SmartRefreshLayout mRefreshLayout;
    private GVMyFansContract.Presenter mPresenter;
    private List<GVFansBean> mGVFansBeans;
    private GVMyAttentionRvAdapter mGVMyAttentionRvAdapter;
    private LoadService mLoadService;
    private BamenActionBar actionBar;
    /**
     * Bean and holder of the row most recently tapped. alterAttention reads them when the server
     * answers, so a second tap before that answer makes the update land on the newer row.
     */
    private GVFansBean mGVFansBean;
    private GVMyAttentionRvAdapter.MyHolder mMyAttentHolder;
    /**
     * 他的关注 如果为null,则是我的关注
     */
    private String userId;
    /**
     * 请求起始位置
     */
    private int mPage = 0;
    /**
     * 每页个数
     */
    private int mPageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_myattention;
    }

    @Override
    protected void initView() {
        mRvAttention = (RecyclerView) bindViewById(R.id.rv_gv_attention);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.refresh_gv_fans);
        actionBar = (BamenActionBar) bindViewById(R.id.actionBar);
    }

    @Override
    protected void initData() {

        // Any non-null userId switches the title to "Ta的关注". http() adds user_id only when userId
        // is non-empty, so an empty extra changes the title but still loads the user's own list.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            if (userId != null) {
                actionBar.setMiddleTitle("Ta的关注");
            }
        }
        // Registering lets LoadSir swap mRefreshLayout for its state pages. The reload handler
        // shows the loading page and repeats the request with the current mPage, which is 0 after
        // a first-page failure.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });

        // Runs after userId is read, so the title it picks agrees with the intent.
        initActionBar();

        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvAttention.setLayoutManager(linearLayoutManager);
        mRvAttention.setAdapter(mGVMyAttentionRvAdapter);

        // The presenter must exist before the http() call below, which uses it directly.
        mPresenter = new GVFansPresenter(this);


        http();
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        // Pull-to-refresh and load-more both reach http() through onRefresh and onLoadMore, once
        // this listener is attached.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public String getClassName() {
        return getString(R.string.gv_attention_title);
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(userId != null ? "Ta的关注" : getString(R.string.gv_attention_title));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
    }

    /**
     * 初始化adapter
     */
    public void initAdapter() {
        mGVFansBeans = new ArrayList<>();
        mGVMyAttentionRvAdapter = new GVMyAttentionRvAdapter(this, mGVFansBeans);
        // Every row click passes through here, but only clicks of type ATTENTION_ATTENTION send a
        // request.
        mGVMyAttentionRvAdapter.setOnItemViewClickLisnterr((fansBean, myAttentHolder, type) -> {

            if (fansBean == null || myAttentHolder == null) return;
            mGVFansBean = (GVFansBean) fansBean;
            mMyAttentHolder = (GVMyAttentionRvAdapter.MyHolder) myAttentHolder;
            showProgressDialog("正在加载");

            //切换关注状态的请求
            if (type == GVMyAttentionRvAdapter.ATTENTION_ATTENTION) {
                Map<String, String> params = GVHttpUtils.getPublicParams(this);
                // The flag comes from the row's stored follow_state: "0" sends "1", and any other
                // value sends "2". A null follow_state throws a NullPointerException at the equals
                // call.
                String flag = mGVFansBean.getFollow_state().equals("0") ? "1" : "2";
                params.put("by_user_id", mGVFansBean.getUser_id());
                params.put("flag", flag);
                mPresenter.alterAttention(params);
            }
        });
    }

    @Override
    public void getFansBeanList(List<GVFansBean> fansBeanList) {
        // Both finish calls come first, so the header or footer animation stops on every outcome,
        // including failure.
        mRefreshLayout.finishRefresh();//结束刷新
        mRefreshLayout.finishLoadMore();//结束加载

        // A failed later page (mPage > 0) leaves the list and state page as they are. Only a
        // first-page failure replaces the content: with the timeout page when offline, or the
        // error page otherwise.
        if (fansBeanList == null) {//这里表示请求失败
            if (mPage == 0) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {//无网
                    mLoadService.showCallback(TimeoutCallback.class);

                } else {//网络请求失败
                    mLoadService.showCallback(ErrorCallback.class);
                }
            }
            return;
        }

        /**
         * 请求成功
         */
        if (fansBeanList.size() == 0 && mPage == 0) {//空数据
            mLoadService.showCallback(EmptyCallback.class);
            return;

        }
        // A first-page result replaces the rows, while later pages are appended after them.
        if (mPage == 0) {//首页刷新
            mGVFansBeans.clear();
        }

        // A short page ends paging. With mPageSize 10, a result of 7 rows turns load-more off,
        // while 10 rows keeps it on. An empty later page also lands here and just turns it off.
        if (fansBeanList.size() < mPageSize) {
            mRefreshLayout.setEnableLoadMore(false);                  //也就是后面已经没有数据了，禁止加载更多
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }


        mLoadService.showSuccess();
        mGVFansBeans.addAll(fansBeanList);

        mGVMyAttentionRvAdapter.notifyDataSetChanged();


    }

    /**
     * 取消关注、相互关注
     *
     * @param dataObject
     */
    @Override
    public void alterAttention(GVDataObject dataObject) {
        // The dialog is closed before any early return, so every response path dismisses it.
        dismissProgressDialog();
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(MyAttentionActivity.this, "网断了，请检查网络");
            return;
        }

        if (dataObject == null || mMyAttentHolder == null) {
            BMToast.show(MyAttentionActivity.this, "修改失败");
            return;
        }

        BMToast.show(MyAttentionActivity.this, dataObject.getMsg());
        // A server state of "0" leaves the row unchanged once its message has been shown.
        if (dataObject.getState().equals("0")) {
            return;
        }
        // getData() is cast to String, so the response data must be a string here. The new label
        // follows from the row's old state. An old "0" becomes "2" (both label) when the server
        // returns "2", and "1" otherwise. Any other old state becomes "0". The holder's view is
        // repainted without notifying the adapter, and the bean is updated so the next tap
        // computes its flag from the new state.
        String followState = (String) dataObject.getData();
        String myAttentionState = mGVFansBean.getFollow_state();
        if (!TextUtils.isEmpty(myAttentionState) && myAttentionState.equals("0")) {
            if (TextUtils.isEmpty(followState) || !followState.equals("2")) {
                mMyAttentHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_yes));
                mMyAttentHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_yes));
                mMyAttentHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_505050));
                mGVFansBean.setFollow_state("1");
            } else {
                mMyAttentHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_both));
                mMyAttentHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_yes));
                mMyAttentHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_505050));
                mGVFansBean.setFollow_state("2");
            }
        } else {
            mMyAttentHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_no));
            mMyAttentHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_no));
            mMyAttentHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_ffffff));
            mGVFansBean.setFollow_state("0");
        }
    }

    /**
     * 加载更多的监听
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The offset is the count of rows held, so after two full pages it is 20 and the next
        // request starts at row 20.
        mPage = mGVFansBeans.size();
        http();
    }

    /**
     * 刷新监听
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 0;
        // Load-more is turned back on because an earlier short page may have disabled it.
        mRefreshLayout.setEnableLoadMore(true);
        http();
    }


    private void http() {
        Map<String, String> params = GVHttpUtils.getPublicParams(this);
        // State "1" selects this list, while MyFansActivity sends "0" to the same presenter call.
        params.put("state", "1");
        params.put("page_start", String.valueOf(mPage));
        // page_max is the literal 10, the same as mPageSize, which getFansBeanList compares the
        // returned count against.
        params.put("page_max", String.valueOf(10));
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        mPresenter.getFansBeanList(params);
    }

}
