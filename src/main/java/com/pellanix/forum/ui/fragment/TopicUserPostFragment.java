/*
 * Shows the user's own topics in a paged list, placed inside a host screen that owns a
 * swipe-refresh layout and an app bar, and fetched through TopicUserPostPresenter.
 * BaseLoadMoreAdapter wraps PersonalPostAdapter, and its load callback stores the requested
 * position in mPageindex before posting the request. That position decides how showUserPostInfo
 * merges the result: below 10 the page replaces the list, and from 10 on it is appended. isLoad is
 * set by a page and cleared by an empty or no-more message, and it gates further requests. Tapping
 * a row opens TopicActivity.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.adapter.PersonalPostAdapter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.TopicUserPostPresenter;
import com.pellanix.forum.ui.view.TopicUserPostView;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的帖子Fragment
 */
public class TopicUserPostFragment extends BamenFragment implements TopicUserPostView,AppBarLayout.OnOffsetChangedListener {
    private TopicUserPostPresenter mPresenter;
    /**
     * Holds only the most recent page that replaced the list, not every row loaded.
     */
    private ArrayList<TopicInfo> mPost_Date;
    private ArrayList<TopicInfo> mPost_Date_new;
    private Handler mHandler = new Handler();
    private BaseLoadMoreAdapter<TopicInfo> mAdapter;
    private BaseLoadMoreAdapter.ILoadCallback mCallback;
    private String mUserId;
    private String mToken;
    private PersonalPostAdapter mRecycleAdapter;
    private List<TopicInfo> mDataSet;
    private LinearLayoutManager mLinearLayoutManager;  // 获取 recyclerView 的线性布局管理者, 以便获取下标和可见条目数
    private int mPageindex = 0;
    /**
     * Starts at 1 and grows on each initDate call, so the presenter is created and the first page
     * requested only on this instance's first view.
     */
    private int requestNumb = 1;
    private String empty = "\u5e16\u5b50\u6570\u76ee\u4e3a\u7a7a";
    private String noMore = "\u6ca1\u6709\u66f4\u591a\u5566";
    /**
     * False until a page arrives, and cleared by showUserPostEmpty; while it is false, the load
     * callback stores its callback but sends no request.
     */
    public boolean isLoad = false;
    VpSwipeRefreshLayout mRefres;
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_personal_post)
    RecyclerView mRv_personal_Post;

    public static TopicUserPostFragment newInstance(String user_id,String token) {
        Bundle args = new Bundle();
        TopicUserPostFragment fragment = new TopicUserPostFragment();
        args.putString("b_user_id",user_id);
        args.putString("token",token);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserId = getArguments().getString("b_user_id");
        mToken = getArguments().getString("token");
        // Both views come from the host activity, which must contain these ids; init and
        // onOffsetChanged use them.
        mRefres = getActivity().findViewById(R.id.sf_personal_refresh);
        mAppBarLayout = getActivity().findViewById(R.id.al_personal_bar);
        //初始化数据
        initDate();
    }

    private void initDate() {
        if (requestNumb == 1) {
            //请求数据
            mPresenter = new TopicUserPostPresenter(getActivity(), this);
            // The first page is at position 0 with 10 rows; mPageindex is still 0, so the result
            // replaces the list.
            mPresenter.userCenterMyPost(0,10);
        }
        requestNumb++;
        init();
    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_user_post;
    }

    /***
     * 初始化Recycleview 设置参数
     */
    private  void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv_personal_Post.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) mRv_personal_Post.getItemAnimator()).setSupportsChangeAnimations(false);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecycleAdapter = new PersonalPostAdapter(getContext(),mPresenter);
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleAdapter, "");
        mAdapter.setLoadCallback((position, pageSize, callback) -> {
            mCallback = callback;
            // Unlike the collection list, the offset sent is the adapter's own position; it is
            // kept so that showUserPostInfo can choose whether to replace or append.
            mPageindex = position;
            // The request is posted to mHandler, so it runs on a later looper pass, not inside the
            // adapter's call.
            mHandler.post(() -> {
                if(isLoad) {
                    mPresenter.userCenterMyPost(mPageindex, pageSize);
                }
            });
        });
        //给 Recycleview 设置适配器
        mRv_personal_Post.setAdapter(mAdapter);
        initEvent();
    }

    private void initEvent() {
        //条目点击事件
        mDataSet = mRecycleAdapter.getDataSet();
        mRecycleAdapter.setOnItemClickListener((view, pos) -> {
            //点击条目跳转
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", mDataSet.get(pos).id);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        //滑动事件
        mRv_personal_Post.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLinearLayoutManager.getChildCount();//可见条目数
                mLinearLayoutManager.findFirstVisibleItemPosition();//第一个可见条目的index

            }
        });
    }



    public boolean needRefresh;

    public BaseListFragment refresh() {
        return new BaseListFragment(mAdapter);
    }

    public BaseLoadMoreAdapter getBaseLoadMoreAdapter(){
        return mAdapter;
    }


    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLoading(String loadingMsg) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showUserPostInfo(TopicListInfo postInfo) {
        isLoad = true;
        // Example: position 0 replaces the list with the page, and position 10 appends the page to
        // it. Both branches report onSuccess through mCallback, which the load callback must have
        // stored already.
        if(mPageindex >= 0 && mPageindex < 10){
            mPost_Date = postInfo.data;
            mRecycleAdapter.updateData(mPost_Date);
            mCallback.onSuccess();
        }else{
            mPost_Date_new = postInfo.data;
            mRecycleAdapter.appendData(mPost_Date_new);
            mCallback.onSuccess();

        }


    }

    @Override
    public void showUserPostEmpty(String message) {
        isLoad = false;
        // message must not be null. The empty text clears the rows and reports onEmpty, and the
        // no-more text reports onFailure. Any other message only sets isLoad to false.
        if(message.equals(empty)){
            mRecycleAdapter.getDataSet().clear();
            mCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        }else if(message.equals(noMore)){
            mCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVideoBrowseFailed(String videoBrowseFailedMsg) {
    }

    @Override
    public void showVideoBrowseSuccess(String videoBrowseSuccess) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; only then is pull-to-refresh
        // enabled.
        mRefres.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if the view was never created.
        if (mPresenter != null)
            mPresenter.detach();
    }

}
