/*
 * The posts tab of the user page, built the same way as the replies tab. onCreateView wraps a
 * PersonalCollectAdapter, given this fragment's presenter, in a BaseLoadMoreAdapter; each load
 * request saves its callback and offset and posts userCenterMyPost. ShowTopicInfo, showPostEmpty
 * and showError then fill or clear the rows by mOffset and tell the saved callback how the page
 * went. The host's refresh view works only while the host's app bar is fully expanded.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.adapter.PersonalCollectAdapter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.PersonalPresenter;
import com.pellanix.forum.ui.view.PersonalView;
import com.torvenix.pellanix.mgame.R;

/**
 * 我的社区 帖子: the signed-in user's posts, paged by the load-more footer; a row opens the post.
 */
public class PersonalPostFrament extends Fragment implements PersonalView, AppBarLayout.OnOffsetChangedListener {
    private RecyclerView mRvPersonalPost;
    private PersonalPresenter mPresenter;
    private PersonalCollectAdapter mRecycleAdapter;
    private BaseLoadMoreAdapter<TopicInfo> mAdapter;
    /**
     * Holds the callback of the newest load request; it stays null until the first load, and every
     * result reports back to it.
     */
    private BaseLoadMoreAdapter.ILoadCallback mILoadCallback;
    private View mRefres;
    private AppBarLayout mAppBarLayout;
    /**
     * The offset the newest request asked for; a value of 0 means the list starts over.
     */
    private int mOffset;
    private final Handler mHandler = new Handler();
    /** Set by the page while it pulls every tab to refresh. */
    public boolean refreshing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dz_fragment_user_post, container, false);
        mRvPersonalPost = view.findViewById(R.id.rv_personal_post);
        // Both views are looked up in the host activity, so getActivity() must be set here and its
        // layout must hold both ids.
        mRefres = getActivity().findViewById(R.id.sf_personal_refresh);
        mAppBarLayout = getActivity().findViewById(R.id.al_personal_bar);
        mPresenter = new PersonalPresenter(getActivity(), this);
        mRvPersonalPost.setLayoutManager(new LinearLayoutManager(getContext()));
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecycleAdapter = new PersonalCollectAdapter(getContext(), mPresenter);
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleAdapter, "");
        mAdapter.setLoadCallback((offset, pageSize, callback) -> {
            mILoadCallback = callback;
            mOffset = offset;
            // Posted rather than called, so the request starts after the load call returns and
            // uses mOffset as it is then.
            mHandler.post(() -> mPresenter.userCenterMyPost(mOffset, pageSize));
        });
        mRvPersonalPost.setAdapter(mAdapter);
        mRecycleAdapter.setOnItemClickListener((v, pos) -> {
            Intent intent = new Intent(getContext(), TopicActivity.class);
            // The post's own id opens it.
            intent.putExtra("topicId", mRecycleAdapter.getDataSet().get(pos).id);
            startActivity(intent);
        });
        return view;
    }

    /**
     * Each call wraps the same load-more adapter anew.
     */
    public BaseListFragment getListFragment() {
        return new BaseListFragment(mAdapter);
    }

    @Override
    public void ShowTopicInfo(TopicListInfo topicInfo) {
        // Each of the three results clears refreshing, whatever the outcome.
        refreshing = false;
        // At offset 0 the page replaces every row; at any other offset it is added after them.
        if (mOffset == 0) {
            mRecycleAdapter.updateData(topicInfo.data);
        } else {
            mRecycleAdapter.appendData(topicInfo.data);
        }
        // The callback hears of success only after the rows hold the new page.
        if (mILoadCallback != null) {
            mILoadCallback.onSuccess();
        }
    }

    @Override
    public void showPostEmpty(String emptyMessage) {
        refreshing = false;
        // An empty answer at offset 0 leaves an empty list and reports empty; at a later offset
        // the rows stay and the callback is told the load failed.
        if (mOffset == 0) {
            mRecycleAdapter.getDataSet().clear();
        }
        if (mILoadCallback != null) {
            if (mOffset == 0) {
                mILoadCallback.onEmpty();
            } else {
                mILoadCallback.onFailure();
            }
        }
        // Redraws through the wrapper so a cleared list disappears at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        refreshing = false;
        // On error the rows are untouched and only the callback hears of it.
        if (mILoadCallback != null) {
            mILoadCallback.onFailure();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Refresh is allowed only at offset 0, when the app bar is fully expanded.
        mRefres.setEnabled(i == 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detach();
    }

    /**
     * The remaining PersonalView methods are empty; this tab reacts only to post results.
     */
    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void userCenter(ForumPersonalInfo forumPersonalInfo) {
    }

    @Override
    public void showMyReply(MyReply myReply) {
    }

    @Override
    public void showOfferEmpty(String emptyMessage) {
    }

    @Override
    public void LookTopicInfo(TopicListInfo topicInfo) {
    }

    @Override
    public void showCollectEmpty(String emptyMessage) {
    }

    @Override
    public void postSuccess() {
    }

    @Override
    public void showMsgInfo(MsgInfo msgInfo) {
    }

    @Override
    public void showVideoBrowseSuccess(String fromWhere) {
    }

    @Override
    public void showVideoBrowseFailed(String fromWhere) {
    }
}
