/*
 * Shows a grid of forum sections for one aggregate whose id and name come from the launching
 * intent's extras. The activity hands loading to SectionListPresenter and gets results back
 * through the SectionListView callbacks: showSectionList fills the adapter, while showEmpty and
 * showError swap in one of three status layouts. Pull-to-refresh and taps on any status layout all
 * restart loading with the same presenter.initialized() call. ButterKnife fills the view fields,
 * and the null checks let the callbacks run without view work once those fields are cleared.
 */
package com.pellanix.forum.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ForumList;
import com.pellanix.forum.ui.adapter.SectionListAdapter;
import com.pellanix.forum.ui.presenter.impl.SectionListPresenter;
import com.pellanix.forum.ui.view.SectionListView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class SectionListActivity extends BaseAppCompatActivity implements SectionListView {

    @BindView(R.id.forum_recycle)
    PageRecyclerView forum_recycle;

    @BindView(R.id.swipeRefreshLayout)
    PageSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.id_activity_offline)
    LinearLayout offline;

    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;

    @BindView(R.id.id_activity_emptyView)
    LinearLayout emptyView;


    private String b_forum_aggregate_id;
    private String b_forum_aggregate_name;
    private SectionListPresenter presenter;

    private SectionListAdapter mAdapter;


    @Override
    protected void initViewsAndEvents() {
        // Without extras both values stay null, so the title is set to null and the presenter
        // receives a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            b_forum_aggregate_id = bundle.getString("b_forum_aggregate_id");
            b_forum_aggregate_name = bundle.getString("b_forum_aggregate_name");
        }
        setTitle(b_forum_aggregate_name);

        // initView runs before the presenter exists; this works because the refresh lambda reads
        // the presenter field only when a refresh fires.
        initView();
        presenter = new SectionListPresenter(this, this, b_forum_aggregate_id);
        presenter.initialized();
    }

    @Override
    public String getClassName() {
        // The string comes from com.torvenix.forum.R, not the app's R used for the other resources
        // in this class.
        return getString(com.torvenix.forum.R.string.bm_plate_list_page);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_layout_section_list;
    }


    private void initView() {
        mAdapter = new SectionListAdapter(this);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setListener(() -> presenter.initialized());
        }
    }

    /**
     * Each of the three status layouts is clickable, and each one retries by running the full load
     * again, the same as a pull-to-refresh.
     */
    @OnClick({R.id.id_activity_offline})
    public void onRetryforOnffile() {
        presenter.initialized();
    }

    @OnClick({R.id.id_activity_loadlose})
    public void onRetryforLoadLose() {
        presenter.initialized();
    }

    @OnClick({R.id.id_activity_emptyView})
    public void onRetryforEmpty() {
        presenter.initialized();
    }

    @Override
    public void showSectionList(ForumList result) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(false);
        }
        // The recycler is set up again on every result, so the column count can change between
        // loads; for example, a column of 3 lays the sections out three per row. GridLayoutManager
        // rejects a span count below 1.
        forum_recycle.init(new GridLayoutManager(this, result.column), true, mAdapter);
        // Clearing before adding replaces the old list instead of appending to it, so repeated
        // refreshes never duplicate sections.
        mAdapter.list().clear();
        mAdapter.list().addAll(result.data);
        mAdapter.notifyDataSetChanged();
        // hideLoading also hides every status layout, so a successful load after an error or empty
        // state leaves only the grid showing.
        hideLoading();
    }

    @Override
    public void showLoading(String show) {
        // The message argument is ignored; only the dialog is shown.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @Override
    public void showEmpty() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(false);
        }
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @Override
    public void showError(String error) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(false);
        }
        // Connectivity is checked at the moment of failure. With no network the offline layout is
        // shown, otherwise the load-failed layout, and in both branches exactly one of the three
        // status layouts ends up visible.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
        } else {
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
        hideLoadingDialog();
    }


}
