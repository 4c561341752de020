/*
 * Shows a paged, pull-to-refresh list of GVFansBean users requested with state "0", and lets each
 * row toggle its follow state. The list belongs to the current user, or to the user named by a
 * "userId" intent extra. http() sends the offset mPage to a GVFansPresenter, whose answer arrives
 * in getFansBeanList. onRefresh sets the offset to 0, and onLoadMore sets it to the number of rows
 * held. Tapping a row stores its bean and holder and asks the presenter to alterAttention, and the
 * alterAttention callback uses those stored references to repaint that row.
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
import com.torvenix.gamevideo.mvp.view.adapter.MyFansRvAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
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

public class MyFansActivity extends BaseGameVideoActivity implements GVMyFansContract.View, OnRefreshLoadMoreListener {

    private RecyclerView mRvFans;
    private SmartRefreshLayout mRefreshLayout;
    private GVMyFansContract.Presenter mPresenter;
    private List<GVFansBean> mGVFansBeans;
    private MyFansRvAdapter mMyFansRvAdapter;
    private LoadService mLoadService;
    private BamenActionBar actionBar;
    /**
     * Set on each row tap and read by alterAttention when the answer arrives, so the repaint
     * targets whichever row was tapped last.
     */
    private GVFansBean mGVFansBean;
    private MyFansRvAdapter.MyHolder mMyFansHolder;

    /**
     * 他的粉丝 如果为null,则是我的粉丝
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
        return R.layout.activity_myfans;
    }

    @Override
    protected void initView() {
        mRvFans = (RecyclerView) bindViewById(R.id.rv_gv_fans);
        mRefreshLayout = (SmartRefreshLayout) bindViewById(R.id.refresh_gv_fans);
        actionBar = (BamenActionBar) bindViewById(R.id.actionBar);
        // The default title is set here. initData, which relies on the views bound in this method,
        // overwrites it when a userId extra is present.
        initActionBar();
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.gv_fans_title));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

        // A non-null userId only changes the title here. http() sends user_id only for a non-empty
        // value, so an empty extra still loads the user's own list.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            if (userId != null) {
                actionBar.setMiddleTitle("Ta的粉丝");
            }
        }

        // The reload handler, reached from LoadSir's state pages, shows the loading page and
        // repeats the request at the current mPage.
        mLoadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFans.setLayoutManager(linearLayoutManager);
        mRvFans.setAdapter(mMyFansRvAdapter);

        // Created before the first http() call, which uses it immediately.
        mPresenter = new GVFansPresenter(this);

        http();
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public String getClassName() {
        return getString(R.string.gv_fans_title);
    }

    /**
     * 初始化adapter
     */
    public void initAdapter() {
        mGVFansBeans = new ArrayList<>();
        mMyFansRvAdapter = new MyFansRvAdapter(this, mGVFansBeans);
        // The explicit cast types the listener, so fansBean and myfansHolder arrive as GVFansBean
        // and MyFansRvAdapter.MyHolder without further casts.
        mMyFansRvAdapter.setOnItemViewClickLisnterr((MyBaseQuickAdapter.OnItemViewClickLisnterr<GVFansBean, MyFansRvAdapter.MyHolder>) (fansBean, myfansHolder, type) -> {

            if (fansBean == null || myfansHolder == null) return;
            mGVFansBean = fansBean;
            mMyFansHolder = myfansHolder;
            showProgressDialog("正在加载");

            //切换关注状态的请求
            if (type == MyFansRvAdapter.FANS_ATTENTION) {
                Map<String, String> params = GVHttpUtils.getPublicParams(this);
                // A follow_state of "0" sends flag "1", and any other value sends "2". A null
                // follow_state throws a NullPointerException at equals.
                String flag = mGVFansBean.getFollow_state().equals("0") ? "1" : "2";
                params.put("by_user_id", mGVFansBean.getUser_id());
                params.put("flag", flag);
                mPresenter.alterAttention(params);
            }
        });
    }

    @Override
    public void getFansBeanList(List<GVFansBean> fansBeanList) {
        // Stopping both animations first means every outcome, including failure, ends the spinner.
        mRefreshLayout.finishRefresh();//结束刷新
        mRefreshLayout.finishLoadMore();//结束加载

        // Failures after the first page keep the rows already shown. A first-page failure shows
        // the timeout page when offline, and the error page otherwise.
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
        // Offset 0 replaces the list, while any other offset appends to it.
        if (mPage == 0) {//首页刷新
            mGVFansBeans.clear();
        }

        // Fewer than mPageSize rows means no further page. For example, 4 rows turns load-more off
        // and 10 keeps it on.
        if (fansBeanList.size() < mPageSize) {
            mRefreshLayout.setEnableLoadMore(false);                  //也就是后面已经没有数据了，禁止加载更多
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mLoadService.showSuccess();
        mGVFansBeans.addAll(fansBeanList);
        mMyFansRvAdapter.notifyDataSetChanged();


    }

    /**
     * 取消关注、相互关注
     *
     * @param dataObject
     */
    @Override
    public void alterAttention(GVDataObject dataObject) {
        // Dismissed before any early return, so the dialog always closes.
        dismissProgressDialog();
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(MyFansActivity.this, "网断了，请检查网络");
            return;
        }
        if (mMyFansHolder == null || dataObject == null) {
            BMToast.show(MyFansActivity.this, "修改失败");
            return;
        }
        BMToast.show(MyFansActivity.this, dataObject.getMsg());
        // A server state of "0" keeps the row as it was.
        if (dataObject.getState().equals("0")) {
            return;
        }
        // The data is cast to String. An old state of "0" becomes "2" (both label) when the server
        // returns "2", and "1" (yes label) otherwise. Any other old state becomes "0" (no label).
        // The bean is updated too, so the next tap picks its flag from the new value.
        String followState = (String) dataObject.getData();
        String myFansState = mGVFansBean.getFollow_state();
        if (!TextUtils.isEmpty(myFansState) && myFansState.equals("0")) {
            if ("2".equals(followState)) {
                mMyFansHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_both));
                mMyFansHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_yes));
                mMyFansHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_505050));
                mGVFansBean.setFollow_state("2");
            } else {
                mMyFansHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_yes));
                mMyFansHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_yes));
                mMyFansHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_505050));
                mGVFansBean.setFollow_state("1");
            }
        } else {
            mMyFansHolder.mTvIsAttention.setText(getResources().getString(R.string.gv_fans_attention_no));
            mMyFansHolder.mTvIsAttention.setBackground(getResources().getDrawable(R.drawable.shape_tv_attention_no));
            mMyFansHolder.mTvIsAttention.setTextColor(getResources().getColor(R.color.gamevideo_txt_ffffff));
            mGVFansBean.setFollow_state("0");
        }
    }
    private void http() {
        Map<String, String> params = GVHttpUtils.getPublicParams(this);
        // State "0" selects this list, while MyAttentionActivity sends "1" to the same presenter
        // call.
        params.put("state", "0");
        params.put("page_start", String.valueOf(mPage));
        params.put("page_max", String.valueOf(10));
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        mPresenter.getFansBeanList(params);
    }

    /**
     * 加载更多的监听
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Offset equals the rows already held. After 30 rows the request uses page_start 30.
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
        // Resetting the offset to 0 makes getFansBeanList clear the list. Load-more is re-enabled
        // because a previous short page may have turned it off.
        mPage = 0;
        http();
        mRefreshLayout.setEnableLoadMore(true);
    }
}
