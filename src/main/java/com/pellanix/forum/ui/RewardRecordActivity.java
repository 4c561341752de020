/*
 * Shows a pull-to-refresh, paged list of reward records for the b_foreign_id, reward_type and
 * reward_user_id taken from the launching intent. RewardRecordPresenter fetches pages of 10 and
 * reports back through showRewardRecordInfos, showRewardRecordEmpty, showRewardRecordFaile and
 * showError. BaseLoadMoreAdapter wraps RewardRecordAdapter and asks for further pages through a
 * load callback. That callback stores the adapter's ILoadCallback and page index, then posts a
 * request that is sent only while isLoad is true. A success or a refresh sets isLoad to true, and
 * an error or empty result sets it to false. Any failure hides the list and shows either the
 * offline panel or the load-failure panel, depending on network availability.
 */
package com.pellanix.forum.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.http.bean.forum.RewardRecordinfos;
import com.pellanix.forum.ui.adapter.RewardRecordAdapter;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.RewardRecordPresenter;
import com.pellanix.forum.ui.view.RewardRecordView;
import com.torvenix.pellanix.mgame.R;

import java.util.ArrayList;

/**
 * 打赏记录界面
 */
@Route(path = "/dz/RewardRecordActivity")
public class RewardRecordActivity extends BaseAppCompatActivity implements RewardRecordView {

    @BindView(R.id.rv_reward_record)
    RecyclerView mRecyclview;
    @BindView(R.id.sf_reward_record)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.fl_reward_record)
    FrameLayout content;
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;
    @BindView(R.id.id_bab_activity_actionBar)
    BamenActionBar actionBar;
    /**
     * 数据处理逻辑Presenter
     */
    private RewardRecordPresenter mPresenter;
    private RewardRecordAdapter mRecycleviewAdapter;
    private BaseLoadMoreAdapter<RewardRecordBean> mAdapter;
    /**
     * No-arg Handler binds to the looper of the thread that constructs the activity, so posted
     * Runnables run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Gate for load-more requests: set on a successful page or a refresh, cleared by every empty
     * or failure callback, so paging stops after an error until the user refreshes.
     */
    private boolean isLoad = false;
    /**
     * Page index last requested by the adapter (or reset to 0 by refresh and retry);
     * showRewardRecordInfos reads it to decide between replacing and appending the list.
     */
    private int mPageindex = 0;

    /**
     * Callback from the adapter's most recent load call. It stays null until the adapter first
     * asks for a page, which can be after the initial request in initDate has already answered.
     */
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    private ArrayList<RewardRecordinfos> mPost_Date;
    private ArrayList<RewardRecordinfos> mPost_Date_new;
    /**
     * These two strings are matched with equals against the presenter's message in
     * showRewardRecordEmpty, so any change must be made in the presenter as well.
     */
    private String empty = "打赏记录数据为空";
    private String noMore = "没有更多啦";
    private String b_foreign_id, reward_user_id, reward_type;
    /**
     * Updated on every refresh gesture, accepted or not, so repeated quick pulls keep pushing the
     * next allowed refresh further away.
     */
    private long lastTime;  //最后一次刷新时间
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_layout_reward_record;
    }

    @Override
    protected void initViewsAndEvents() {
        //获取前一个界面传过来的参数
        Bundle extras = getIntent().getExtras();
        // Without extras all three ids stay null and are passed to the presenter as null.
        if (extras != null) {
            b_foreign_id = extras.getString("b_foreign_id");
            reward_type = extras.getString("reward_type");
            reward_user_id = extras.getString("reward_user_id");
        }
        // initView must run before initDate so mRecycleviewAdapter and mAdapter already exist when
        // the first result reaches showRewardRecordInfos.
        initActionBar();
        initView();
        initDate();//网络加载数据
        initEvent();//初始化监听
    }

    @Override
    public String getClassName() {
        return getString(R.string.reward_record);
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        actionBar.setMiddleTitle(R.string.reward_record, "#000000");
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener((v) -> {
            finish();
        });
    }

    private void initDate() {
        mPresenter = new RewardRecordPresenter(this, this);
        // First page is index 0 with 10 items; mCallback is not yet set here, which is why
        // showRewardRecordInfos null-checks it on this path.
        mPresenter.getRewardRecordInfos(b_foreign_id,reward_type,reward_user_id,0, 10);
    }

    private void initView() {
        // The spinner's start and end offsets are 150 and 350 pixels from the top, with no
        // scaling.
        mRefresh.setProgressViewOffset(false, 150, 350);
        mRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //LinearLayoutManager 设置rv为线性布局
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclview.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclview.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading each time the adapter's data
        // is updated.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecycleviewAdapter = new RewardRecordAdapter(this);
        //设置适配器
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleviewAdapter, "sign");
        // The adapter calls load when it needs another page. The callback and page index are saved
        // first so the presenter's answer can later report back through them.
        mAdapter.setLoadCallback(new BaseLoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void load(int pageindex, int pagesize, BaseLoadMoreAdapter.ILoadCallback callback) {
                //保存callback
                mCallback = callback;
                mPageindex = pageindex;
                //验证请求
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoad) {
                            //可以请求了
                            //真正的网络请求
                            mPresenter.getRewardRecordInfos(b_foreign_id,reward_type,reward_user_id,mPageindex, 10);
                        }
                    }
                });
            }
        });
        mRecyclview.setAdapter(mAdapter);
    }

    private void initEvent() {
        //SwipeRefreshLayout接口
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls less than 1650 ms apart are rejected. For example, a pull at t=1000 is
                // accepted, one at t=2000 (1000 ms later) is rejected, and lastTime becomes 2000,
                // so the next accepted pull needs t≥3650. The first pull always passes because
                // lastTime starts at 0.
                if (System.currentTimeMillis() - lastTime >= 1650L) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //重置请求标记
                            isLoad = true;
                            refresh(mAdapter);
                        }
                    });
                } else {
                    // A rejected pull still shows the spinner, so it has to be stopped by hand.
                    if (mRefresh != null) {
                        mRefresh.setRefreshing(false);
                    }
                }
                lastTime = System.currentTimeMillis();
            }
        });
        //当recyclerview的childview 离顶部过多时, 应该不允许刷新
        mRecyclview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children top stays 0, so an empty list can still be pulled to refresh.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                // Refresh is disabled while the first attached child sits above the list's top
                // edge (top < 0), so an upward drag scrolls the list instead of starting a
                // refresh.
                mRefresh.setEnabled(top >= 0);
            }
        });
    }

    /**
     * Runs the adapter's own load callback with page 0. That stores this new ILoadCallback and
     * sets mPageindex to 0, so the next success replaces the list rather than appending to it. The
     * four outcomes map onto the adapter's footer states.
     */
    private void refresh(final BaseLoadMoreAdapter adapter) {
        //调用正常网络请求操作
        adapter.getmOnLoad().load(0, 10, new BaseLoadMoreAdapter.ILoadCallback() {
            @Override
            public void onSuccess() {
                adapter.setHasMoreData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                adapter.setNoMoreData();
            }

            @Override
            public void onEmpty() {
                adapter.setNoData();
            }

            @Override
            public void onEmptyPage() {
                adapter.setNoDataPage();
            }
        });
        //结束刷新动画
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        // Resetting to 0 makes the retried result replace the list rather than append.
        mPageindex = 0;
        mPresenter.getRewardRecordInfos(b_foreign_id,reward_type,reward_user_id,0, 10);
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        mPageindex = 0;
        mPresenter.getRewardRecordInfos(b_foreign_id,reward_type,reward_user_id,0, 10);
    }

    @Override
    public void showError(String faileMessage) {
        // Clearing isLoad stops posted load-more requests from firing while an error panel is
        // showing.
        isLoad = false;
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        // The offline and load-failure panels are mutually exclusive: exactly one is made visible,
        // chosen by whether any network is currently available.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading(String loadingMessage) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRewardRecordInfos(RewardRecordBean rewardRecordBean) {
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        // Re-enables paging, since a successful page means later pages may be requested.
        isLoad = true;
        // Page index 0 to 9 replaces the list, and 10 or more appends. For example, mPageindex 0
        // replaces everything with rewardRecordBean.data, while mPageindex 10 adds it after the
        // existing rows.
        if (mPageindex >= 0 && mPageindex < 10) {
            mPost_Date = rewardRecordBean.data;
            mRecycleviewAdapter.updateData(mPost_Date);
            // The first answer may come before the list's footer has set mCallback.
            if (mCallback != null) mCallback.onSuccess();
        } else {
            mPost_Date_new = rewardRecordBean.data;
            mRecycleviewAdapter.appendData(mPost_Date_new);
            mCallback.onSuccess();
        }
    }

    @Override
    public void showRewardRecordEmpty(String emptyMessage) {
        isLoad = false;
        // Only these two exact messages change the list; any other message just clears isLoad.
        if (emptyMessage.equals(empty)) {
            // The dataset is cleared in place. If no load callback has been stored yet, the
            // no-data footer is set on the adapter directly.
            mRecycleviewAdapter.getDataSet().clear();
            if (mCallback != null) mCallback.onEmpty();
            else mAdapter.setNoData();
            mAdapter.notifyDataSetChanged();
        } else if (emptyMessage.equals(noMore)) {
            // The no-more-data message maps to onFailure, which the refresh callback turns into
            // the adapter's no-more-data footer.
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRewardRecordFaile(String faileMessage) {
        // Behaves exactly like showError: it hides the content and shows whichever retry panel
        // matches the current network state.
        isLoad = false;
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
    }
}
