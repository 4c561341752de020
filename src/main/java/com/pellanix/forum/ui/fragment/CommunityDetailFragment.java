/*
 * Shows the list of forum sections in a lazily loaded fragment that can be opened through its
 * router path or through getInstance. initView binds the views, reads the forum id, and builds the
 * presenter and adapter. Loading starts only when the fragment first becomes visible. A pull to
 * refresh, or a tap on any of the offline, load-failed or empty overlays, hides that overlay and
 * runs presenter.initialized() again. The presenter answers through showForumList, showEmpty or
 * showError, which switch the overlays and the refresh spinner, and each time the fragment becomes
 * visible an analytics event is sent through TCAgent.
 */
package com.pellanix.forum.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.forum.http.bean.forum.BoradBean;
import com.pellanix.forum.ui.adapter.DiscussSectionAdapter;
import com.pellanix.forum.ui.presenter.impl.DiscussSectionPresenterImpl;
import com.pellanix.forum.ui.view.DiscussSectionView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.tendcloud.tenddata.TCAgent;

@Route(path = "/ui/CommunityDetailFragment")
public class CommunityDetailFragment extends BaseStateBarLazyFragment implements DiscussSectionView {

    @BindView(R.id.swipeRefreshLayout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.forum_recycle)
    PageRecyclerView forum_recycle;
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout emptyView;
    @BindView(R.id.view_default_page_permission)
    LinearLayout permission;

    private Unbinder unbinder;
    private DiscussSectionPresenterImpl presenter;
    private DiscussSectionAdapter mAdapter;
    private BoradBean mBoradBean;
    private View mPostView;
    private String b_forum_id;

    @Override
    protected int layoutId() {
        return R.layout.dz_layout_communitydetail;
    }

    /**
     * The id is stored under "b_forum_id", the key initView reads without checking the arguments
     * for null, so the fragment expects a bundle like this one.
     */
    public static CommunityDetailFragment getInstance(String id) {
        CommunityDetailFragment fragment = new CommunityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("b_forum_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View postView) {
        mPostView = postView;
        // The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, mPostView);
        b_forum_id = getArguments().getString("b_forum_id");
        initData();
    }

    private void initData() {
        presenter = new DiscussSectionPresenterImpl(getContext(), this);
        mAdapter = new DiscussSectionAdapter(getContext());
        forum_recycle.init(new LinearLayoutManager(getContext()), true, mAdapter);
        if (swipeRefreshLayout != null) {
            // A pull reloads through the same presenter.initialized() call that is used on first
            // visibility.
            swipeRefreshLayout.setListener(() -> {
                //刷新需要加载的数据
                if (presenter != null) {
                    presenter.initialized();
                }
            });
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(true);
        }
        if (presenter != null) {
            presenter.initialized();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Sent on every switch to visible, not only the first.
            TCAgent.onEvent(getContext(), "社区页面点击", "版块");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the null checks in the display methods allow
        // for.
        unbinder.unbind();
    }

    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        presenter.initialized();
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        presenter.initialized();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        presenter.initialized();
    }

    @Override
    public void showForumList(BoradBean boradBean) {
        // Kept so that showError can tell whether a list has already been loaded.
        this.mBoradBean = boradBean;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(false);
        }
        // The adapter's list is replaced in place rather than added to, and then all overlays are
        // hidden.
        mAdapter.list().clear();
        mAdapter.list().addAll(boradBean.show_modelData_list);
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showLoading(String title) {

    }

    /**
     * Hides all three overlays; showForumList also calls this after filling the list.
     */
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

    }

    @Override
    public void showError(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.showRefreshView(false);
        }
        // Without a network connection: if nothing has loaded yet or there is no forum id, the
        // offline overlay is shown. Once a list has loaded, it stays on screen and only a toast
        // asks the user to check the connection. With a network connection, the load-failed
        // overlay is shown instead.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (mBoradBean == null || b_forum_id == null) {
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
                BMToast.showSingleToast(getContext(), "请检查网络连接，然后重试！");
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
    }
}
