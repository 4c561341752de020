/*
 * Shows the user's short-video earnings as a paged list with a total at the top. initView finds
 * the views and puts a LoadSir wrapper around the list area, then requests page 0 through the
 * presenter. initData builds the adapter, whose load-more callback bumps mPage and requests again.
 * The presenter replies through setUserProfitList, which uses mPage to decide whether a reply
 * replaces the list and the total (page 0) or is appended. It also decides whether a failed or
 * empty reply swaps in an error, timeout or empty view. initView must run before initData, since
 * the adapter is attached to the RecyclerView found there.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVShortVideoReturnBean;
import com.torvenix.gamevideo.bean.GVShortVideoReturnItem;
import com.torvenix.gamevideo.mvp.contract.GVShortVideoReturnContract;
import com.torvenix.gamevideo.mvp.presenter.GVShortVideoReturnPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class GVShortVideoReturnActivity extends BaseGameVideoActivity implements GVShortVideoReturnContract.View{

    /**
     * Zero-based page index sent to the presenter; it is the only state that tells the first page
     * apart from later ones in setUserProfitList.
     */
    private int mPage =0;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<GVShortVideoReturnItem, BaseViewHolder> adapter;
    private List<GVShortVideoReturnItem> mGVShortVideoReturns;
    private LoadService mLoadService;
    private LinearLayout mLoadParent;
    private GVShortVideoReturnContract.Presenter presenter;
    private BamenActionBar actionBar;
    private TextView totalRevenue;


    @Override
    protected int setLayout() {
        return R.layout.gv_activity_short_video;
    }

    @SuppressLint("WrongConstant")
    protected void initView() {
        totalRevenue = findViewById(R.id.tv_total_revenue);
        recyclerView = findViewById(R.id.recyclerView);
        mLoadParent = findViewById(R.id.load_parent);
        actionBar = findViewById(R.id.actionBar);
        initActionBar();
        presenter = new GVShortVideoReturnPresenter(this);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);

        // Retrying from the error, timeout or empty view shows the loading view and re-requests
        // the current mPage, so a failed first page retries page 0.
        mLoadService = LoadSir.getDefault().register(mLoadParent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                http();
            }
        });
        http();
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("短视频收益");
        actionBar.getBackBtn().setOnClickListener(view->finish());
    }

    private void http() {
        // The page index goes as a string, and the reply is delivered to setUserProfitList.
        presenter.getUserProfitList(this, String.valueOf(mPage));
    }

    @Override
    protected void initData() {
        mGVShortVideoReturns = new ArrayList<>();
        // ProfitAdapter only fixes the row layout and the LoadMoreModule marker; each row's time
        // and amount are bound here.
        adapter = new ProfitAdapter(mGVShortVideoReturns) {
            @Override
            protected void convert(BaseViewHolder helper, GVShortVideoReturnItem item) {
                helper.setText(R.id.tv_profit_time, item.getCreate_time_str());
                helper.setText(R.id.tv_profit_money, String.valueOf(item.getDou_num()));
            }

        };
        recyclerView.setAdapter(adapter);
        // Load-more asks for the page after the last one shown.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> { mPage++; http(); });
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_short_video_revenue_page);
    }

    @Override
    public void setUserProfitList(GVShortVideoReturnBean respVideoProfitData) {
        // Ends the load-more spinner first, so it stops on every reply, failed or not.
        adapter.getLoadMoreModule().loadMoreComplete();
        if(respVideoProfitData == null){//数据获取失败
            // A failed later page leaves the rows already shown and only falls through to turning
            // load-more off below.
            if(mPage == 0){//第一页数据获取失败，显示网络错误布局
                if (BmNetWorkUtils.isNetworkAvailable()) {
                    mLoadService.showCallback(ErrorCallback.class);
                } else {
                    mLoadService.showCallback(TimeoutCallback.class);
                }
            }
        }else{//数据获取成功
            // A null list counts as empty here; on later pages an empty list goes to addData
            // instead.
            if(mPage == 0 && (respVideoProfitData.getList() == null || respVideoProfitData.getList().size() == 0)){
                mLoadService.showCallback(EmptyCallback.class);//第一页没有数据，显示空视图
            }else{
                mLoadService.showSuccess();
                if(mPage == 0){//数据获取首页数据
                    totalRevenue.setText(respVideoProfitData.getAll_dou_num());
                    adapter.setNewData(respVideoProfitData.getList());
                }else{//数据获取非第一页数据
                    adapter.addData(respVideoProfitData.getList());
                }
            }
        }
        // Load-more stays on only when the reply has 10 or more items: 12 items keep it on, while
        // 7 items or a failed reply turn it off, which ends paging.
        if(respVideoProfitData != null && respVideoProfitData.getList() !=null && respVideoProfitData.getList().size() >= 10){
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }else{
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /** The list's adapter type: a BaseQuickAdapter of the rewards that can load more. */
    private abstract static class ProfitAdapter extends BaseQuickAdapter<GVShortVideoReturnItem, BaseViewHolder> implements LoadMoreModule {
        ProfitAdapter(List<GVShortVideoReturnItem> data) {
            super(R.layout.video_profit_item, data);
        }
    }
}
