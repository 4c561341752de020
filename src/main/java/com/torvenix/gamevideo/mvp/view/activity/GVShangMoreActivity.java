/*
 * Shows a paged list of reward records for the foreign id, reward type and user id passed in the
 * launching intent. Only load-more is enabled: getData asks the presenter for pageSize items
 * starting at the adapter's current count, and refreshView appends each page, turning load-more
 * off when a page comes back short. A null page shows the timeout or empty view when nothing is
 * listed, or a toast when rows are already shown. Page start and end are reported to TCAgent in
 * onResume and onPause.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVShangMoreBean;
import com.torvenix.gamevideo.mvp.contract.GVShangMoreContract;
import com.torvenix.gamevideo.mvp.presenter.GVShangMorePresenter;
import com.torvenix.gamevideo.mvp.view.adapter.GVShangMoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class GVShangMoreActivity extends AppCompatActivity implements GVShangMoreContract.View {

    View timeout;
    View empty;
    SmartRefreshLayout mRefresh;
    RecyclerView mRecyclview;
    FrameLayout content;
    Toolbar title;

    /**
     * These three values come from the intent extras and are sent unchanged with every page
     * request.
     */
    String foreignId;
    String rewardType;
    String rewardUserId;

    GVShangMoreContract.Presenter mPresenter;
    private GVShangMoreAdapter adapter;
    /**
     * Both the request size and the threshold for a short, final page.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_gvshang_more);


        // The intent must carry extras; a missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        foreignId = bundle.getString("foreign_id");
        rewardType = bundle.getString("reward_type");
        rewardUserId = bundle.getString("reward_user_id");

        timeout = findViewById(R.id.gv_shang_more_timeout);
        empty = findViewById(R.id.gv_shang_more_empty);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.gv_shang_more_refresh);
        // Pull-to-refresh is off, so rows are only ever added through load-more.
        mRefresh.setEnableRefresh(false);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });

        mRecyclview = (RecyclerView) findViewById(R.id.gv_shangmore_rv);
        content = (FrameLayout) findViewById(R.id.gv_shangmore_record);
        title = (Toolbar) findViewById(R.id.common_toolbar);
        title.setTitle("打赏记录");
        if (title != null) {
            setSupportActionBar(title);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclview.setLayoutManager(manager);
        adapter = new GVShangMoreAdapter(this, new ArrayList<>());
        mRecyclview.setAdapter(adapter);

        mPresenter = new GVShangMorePresenter(this,this);

        getData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getData(){
        // The offset is the number of rows already shown. Example: after two full pages of 10, the
        // next request starts at 20.
        mPresenter.getShangMore(foreignId,rewardType,rewardUserId,adapter.getData().size(),pageSize);
    }

    @Override
    public void refreshView(List<GVShangMoreBean> list) {
        // The load-more spinner stops before any branch, so it also stops after a failed request.
        mRefresh.finishLoadMore();
        // No network with an empty list shows the timeout view; with rows already listed, a toast
        // is shown and the rows stay.
        if (list == null && !BmNetWorkUtils.isNetworkAvailable()) {
            if (adapter.getData().size() <= 0 && adapter.getData().size() <= 0) {
                timeout.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                BMToast.show(this, getString(R.string.network_err));
            }
        } else if (list == null) {
            if (adapter.getData().size() <= 0 && adapter.getData().size() <= 0) {
                timeout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                BMToast.show(this, getString(R.string.no_data));
            }
        } else {
            // Fewer than pageSize rows means the last page. Example: asking for 10 and receiving 7
            // turns load-more off.
            if (list.size() < pageSize) {
                mRefresh.setEnableLoadMore(false);
            }

            adapter.addData(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause reports the end of the same page name, keeping each start paired with an end.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }

    private String getClassName() {
        return getString(R.string.bm_short_video_reward_record_page);
    }
}
