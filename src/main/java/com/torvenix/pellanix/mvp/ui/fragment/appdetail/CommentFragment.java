/*
 * Paged list of a game's comments. initView reads the app id and wires the adapter's load-more
 * callback to request(mPageNum + 1), while refresh() asks for page 1. The presenter replies
 * through commentList, which replaces or appends rows and moves mPageNum only after a page
 * arrives. Paging ends when a page comes back shorter than PAGE_SIZE.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppCommentContract;
import com.torvenix.pellanix.mvp.presenter.AppCommentPresenter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 游戏详情-评论tab：本游戏的评论，最新在前，分页加载；发表评论后 refresh() 从第一页重载。
 */
public class CommentFragment extends BaseStateBarLazyFragment implements AppCommentContract.View {

    /**
     * Rows asked per page, and the threshold for detecting the last page.
     */
    private static final int PAGE_SIZE = 10;

    private int mAppId;
    /**
     * Number of the last page successfully shown.
     */
    private int mPageNum = 1;
    private CommentAdapter mAdapter;
    private AppCommentContract.Presenter mPresenter;
    private TextView mTvEmpty;

    public static CommentFragment getInstance(int appId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("appId", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.detail_fragment_list;
    }

    @Override
    protected void initView(View view) {
        // Missing arguments fall back to app id 0.
        mAppId = getArguments() == null ? 0 : getArguments().getInt("appId");
        mTvEmpty = view.findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommentAdapter();
        // Asks for the page after the last one shown; mPageNum itself moves only when that page
        // arrives.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        recyclerView.setAdapter(mAdapter);
        mPresenter = new AppCommentPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        refresh();
    }

    /** Reloads from the first page. */
    public void refresh() {
        // Before initView there is no presenter, so an early refresh is ignored.
        if (mPresenter != null) {
            request(1);
        }
    }

    private void request(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("appId", mAppId);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.commentList(params);
    }

    /**
     * isFirstPage comes from the presenter and decides between replacing and appending rows.
     */
    @Override
    public void commentList(boolean isFirstPage, List<AppThreeCommentVosEntity> list) {
        if (list == null) {
            // A failure on page 1 shows the error text. On later pages the load-more footer shows
            // a failure and mPageNum stays put, so a retry asks for the same page.
            if (isFirstPage) {
                mTvEmpty.setText("加载失败，请稍后重试");
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        if (isFirstPage) {
            // Reset because a refresh can arrive after several pages were loaded.
            mPageNum = 1;
            mAdapter.setList(list);
            mTvEmpty.setText("暂无评论，快来抢沙发吧");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        // A short page means no more data: with 10 per page, 7 rows ends paging. A last page of
        // exactly 10 rows needs one more request that returns 0 rows. Passing isFirstPage hides
        // the end footer when everything fit on page one.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void postComment(boolean success, String msg) {
    }

    static class CommentAdapter extends BaseQuickAdapter<AppThreeCommentVosEntity, BaseViewHolder> implements LoadMoreModule {
        CommentAdapter() {
            super(R.layout.item_app_comment);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AppThreeCommentVosEntity item) {
            holder.setText(R.id.tv_comment_nickname, item.getNickname());
            // The score is shown as an integer followed by the 分 suffix.
            holder.setText(R.id.tv_comment_score, String.format(Locale.CHINA, "%d分", item.getScore()));
            holder.setText(R.id.tv_comment_content, item.getContent());
            holder.setText(R.id.tv_comment_time, item.getCreateTimeStr());
        }
    }
}
