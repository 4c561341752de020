/*
 * Lists discussion boards in a pull-to-refresh recycler view, loading them through a
 * SectionPresenter that reports back through the SectionView callbacks implemented here.
 * setupViews creates the presenter, wires the adapter and refresh listener, then starts the first
 * load. Pull-to-refresh and a tap on any of the three status panels start the same load again. A
 * result either fills the adapter or switches which status panel is shown: empty, offline or
 * failed load.
 */
package com.pellanix.forum.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.BoradBean;
import com.pellanix.forum.ui.adapter.BoardListAdapter;
import com.pellanix.forum.ui.presenter.impl.SectionPresenter;
import com.pellanix.forum.ui.view.SectionView;
import com.pellanix.forum.widget.recyclerview.refresh.OnRefreshListener;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.torvenix.pellanix.mgame.R;

/**
 * 话题板块
 */
public class DiscussSectionActivity extends BaseAppCompatActivity implements SectionView {
    @BindView(R.id.swipeRefreshLayout) PageSwipeRefreshLayout swipeRefreshLayout; //下滑刷新
    @BindView(R.id.forum_recycle) PageRecyclerView forum_recycle;
    /**
     * Of the three status panels, hideStatusViews, showEmptyView and showNetworkState each leave
     * at most one visible.
     */
    @BindView(R.id.id_activity_offline) LinearLayout offline; //网络问题
    @BindView(R.id.id_activity_loadlose) LinearLayout loadlose;
    @BindView(R.id.id_activity_emptyView) LinearLayout emptyView;
    private BoardListAdapter adapter;
    private SectionPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.dz_layout_section;
    }

    @Override
    protected void setupViews() {
        // The presenter is created before initRecyclerView because the refresh listener calls it.
        // The first loadBoards comes last so that showBoardList finds the adapter already set.
        presenter = new SectionPresenter(this, this);
        initRecyclerView();
        presenter.loadBoards();
    }

    private void initRecyclerView() {
        adapter = new BoardListAdapter(this);
        forum_recycle.setUp(new LinearLayoutManager(this), true, adapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.loadBoards();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Fresco's in-memory image caches when the screen is destroyed, freeing decoded
        // images held in memory. Disk caches are not touched.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * All three status panels retry the same full board load.
     */
    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile(){
        presenter.loadBoards();
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose(){
        presenter.loadBoards();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty(){
        presenter.loadBoards();
    }

    @Override
    public void showBoardList(BoradBean data) {
        // The refresh spinner is stopped first so that a pull-to-refresh ending in success does
        // not keep spinning.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshState(false);
        }
        // The list is replaced, not appended: three old boards followed by a result of two leaves
        // two rows.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(data.show_modelData_list);
        adapter.notifyDataSetChanged();
        // hideStatusViews also hides the loading indicator, so a successful load removes any panel
        // left over from an earlier failure.
        hideStatusViews();
    }

    @Override
    public void showError(String error) {
        showErrorView();

    }

    @Override
    public void hideStatusViews() {
        // The null checks keep these methods from failing if a presenter callback arrives after
        // unbind has set the panel fields to null.
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        hideLoading();
    }

    @Override
    public void showEmptyView() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshState(false);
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
        hideLoading();
    }

    @Override
    public void showNetworkState(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshState(false);
        }
        // Connectivity at the moment of the call picks the panel. With no network the offline
        // panel is shown; otherwise the failed-load panel is shown.
        if (!BmNetWorkUtils.isNetworkConnected()) {
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
        }else{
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
        hideLoading();
    }
}
