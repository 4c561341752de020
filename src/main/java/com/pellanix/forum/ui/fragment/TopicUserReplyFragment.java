/*
 * Shows the user's own replies in a paged list that loads more pages as needed, and opens a topic
 * when a reply is tapped. onViewCreated reads the user id and token, finds the refresh layout and
 * app bar in the host activity, and builds the list. The first page is requested from the
 * presenter directly. Later pages are requested through the load-more adapter's callback. Results
 * return through the TopicUserReplyView methods, which replace or append the list. They then
 * report success, empty or no-more to the callback stored by the last load request.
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

import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.MyReplyItem;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.adapter.PersonalOfferAdapter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.TopicUserReplyPresenter;
import com.pellanix.forum.ui.view.TopicUserReplyView;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicUserReplyFragment extends BamenFragment implements TopicUserReplyView , AppBarLayout.OnOffsetChangedListener{

    @BindView(R.id.rv_personal_offer)
    RecyclerView mRv_personal_offer;
    private LinearLayoutManager mLinearLayoutManager;
    private List<MyReplyItem> mDataSet;
    private TopicUserReplyPresenter mPresenter;
    private Handler mHandler = new Handler();
    private int mPageindex = 0;
    private PersonalOfferAdapter mRecycleAdapter;
    private BaseLoadMoreAdapter<MyReplyItem> mAdapter;
    private BaseLoadMoreAdapter.ILoadCallback mILoadCallback;
    private ArrayList<MyReplyItem> mOffer_Date;
    private ArrayList<MyReplyItem> mOffer_Date_new;
    private String mUserId;
    private String mToken;
    private VpSwipeRefreshLayout mRefres;
    private AppBarLayout mAppBarLayout;
    /**
     * Starts at 1, so only the first initDate call creates the presenter and requests page 0. If
     * the view is created again, only the list setup runs.
     */
    private int requestNumb = 1;
    /**
     * Set true when a page arrives and false on an empty or no-more reply. Load-more requests are
     * only sent while it is true, so after an empty or no-more reply no further pages are
     * requested.
     */
    public boolean isLoad = false;
    private String empty = "评论数目为空";
    private String noMore = "没有更多啦";

    public static TopicUserReplyFragment newInstance(String userId ,String token) {
        Bundle bundle = new Bundle();
        TopicUserReplyFragment fragment = new TopicUserReplyFragment();
        bundle.putString("b_user_id", userId);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public int layoutId() {
        return R.layout.dz_fragment_user_reply;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserId = getArguments().getString("b_user_id");
        mToken = getArguments().getString("token");
        // Both views come from the activity's layout, not this fragment's, so the host activity
        // must contain these ids before init runs.
        mRefres = (VpSwipeRefreshLayout) getActivity().findViewById(R.id.sf_personal_refresh);
        mAppBarLayout = (AppBarLayout) getActivity().findViewById(R.id.al_personal_bar);



        initDate();
    }

    private void initDate() {
        //仅在首次初始化时发起请求
        if (requestNumb == 1){
            mPresenter = new TopicUserReplyPresenter(getActivity(),this);
            // First request: page index 0, page size 10.
            mPresenter.userCenterMyReply(0,10);
        }
        requestNumb ++;

        init();
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv_personal_offer.setLayoutManager(mLinearLayoutManager);
        mRv_personal_offer.setHasFixedSize(true);
        ((SimpleItemAnimator)mRv_personal_offer.getItemAnimator()).setSupportsChangeAnimations(false);
        mAppBarLayout.addOnOffsetChangedListener(this);

        mRecycleAdapter = new PersonalOfferAdapter(getContext());
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleAdapter, "");
        // The lambda's first parameter shadows the field. It stores the page index and callback
        // that showUserReplyInfo and showUserReplyEmpty later use. The request is posted to the
        // main-thread handler, so it runs after the adapter's current call returns.
        mAdapter.setLoadCallback((mPageindex, pageSize, loadCallback) -> {
            this.mILoadCallback = loadCallback;
            this.mPageindex = mPageindex;

            mHandler.post(() -> {
                if (isLoad){
                    mPresenter.userCenterMyReply(this.mPageindex, pageSize);
                }

            });
        });
        mRv_personal_offer.setAdapter(mAdapter);

        initEvent();
    }

    private void initEvent() {

        mDataSet = mRecycleAdapter.getDataSet();

        //Item点击跳转事件
        mRecycleAdapter.setOnItemClickListener((view, position) -> {
            // The clicked position indexes mDataSet, the list taken from the adapter's getDataSet
            // during setup. Its post_id is passed to TopicActivity as "topicId".
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId",mDataSet.get(position).post_id);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });
    }

    public boolean needRefresh;

    public BaseListFragment refresh() {
        // Each call builds a new BaseListFragment around the current load-more adapter.
        return new BaseListFragment(mAdapter);
    }

    public BaseLoadMoreAdapter getBaseLoadMoreAdapter() {
        return mAdapter;
    }


    @Override
    public void showError(String error) {

    }

    @Override
    public void showUserReplyInfo(MyReply replyModel) {

        isLoad = true;
        // Page indexes 0 to 9 replace the list and any other index appends to it. For example, a
        // reply for index 0 calls updateData, and one for index 10 calls appendData.
        if (mPageindex >= 0 && mPageindex < 10) {
            mOffer_Date = replyModel.data;
            mRecycleAdapter.updateData(mOffer_Date);
            mILoadCallback.onSuccess();
        } else {
            mOffer_Date_new = replyModel.data;
            mRecycleAdapter.appendData(mOffer_Date_new);
            mILoadCallback.onSuccess();
        }

    }

    @Override
    public void showUserReplyEmpty(String substring) {
        isLoad = false;
        // The message is matched against the two fixed texts in empty and noMore. Empty clears the
        // data and reports onEmpty. No-more reports onFailure. Any other text only clears isLoad.
        if (substring.equals(empty)) {
            mRecycleAdapter.getDataSet().clear();
            mILoadCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        } else if (substring.equals(noMore)) {
            mILoadCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        //仅在AppBar完全展开时允许下拉刷新
        mRefres.setEnabled(i == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter only exists once initDate has run, hence the null check before detaching
        // it.
        if(mPresenter!=null) {
            mPresenter.detach();
        }
    }

}
