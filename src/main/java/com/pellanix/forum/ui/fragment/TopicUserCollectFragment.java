/*
 * Shows the user's saved topics in a paged list, placed inside a host screen that owns a
 * swipe-refresh layout and an app bar. TopicUserCollectPresenter fetches pages and calls back
 * showUserCollectInfo with rows, or showUserCollectEmpty with a message. BaseLoadMoreAdapter wraps
 * PersonalCollectAdapter and asks for more rows through the load callback set in init. Each page
 * is added to mCollect_Date, whose size becomes the offset of the next request, and isLoad gates
 * whether any further page is requested. Tapping a row opens TopicActivity for that topic.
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
import com.pellanix.forum.ui.adapter.PersonalCollectAdapter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.presenter.impl.TopicUserCollectPresenter;
import com.pellanix.forum.ui.view.TopicUserCollectView;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的收藏Fragment
 */
public class TopicUserCollectFragment extends BamenFragment implements TopicUserCollectView ,AppBarLayout.OnOffsetChangedListener {
    private TopicUserCollectPresenter mPresenter;
    /**
     * Holds every row loaded so far; showUserCollectInfo hands the adapter this whole list, not
     * just the latest page.
     */
    private ArrayList<TopicInfo> mCollect_Date = new ArrayList<>();
    private ArrayList<TopicInfo> mCollect_Date_new;
    private Handler mHandler = new Handler();
    private BaseLoadMoreAdapter<TopicInfo> mAdapter;
    private BaseLoadMoreAdapter.ILoadCallback mILoadCallback;
    private String mUserId;
    private String mToken;
    private PersonalCollectAdapter mRecycleAdapter;
    private List<TopicInfo> mDataSet;
    private VpSwipeRefreshLayout mRefres;
    private LinearLayoutManager mLinearLayoutManager;  // 获取 recyclerView 的线性布局管理者, 以便获取下标和可见条目数
    /**
     * Used as the offset for the next page, passed as is. For example, after a first page of
     * 10 rows index is 10, and the next request passes 10.
     */
    private int index;//已加载的总条目数
    private int mPageindex = 0;
    /**
     * Starts at 1 and grows on each initDate call. So the presenter is created and the first page
     * requested only the first time this instance builds its view.
     */
    private int requestNumb  = 1;
    private AppBarLayout mAppBarLayout;
    private String empty = "\u6536\u85cf\u6570\u76ee\u4e3a\u7a7a";
    private String noMore = "\u6ca1\u6709\u66f4\u591a\u5566";
    /**
     * False until a page arrives, and set false again by showUserCollectEmpty; while it is false,
     * the load callback stores its callback but sends no request.
     */
    public boolean isLoad = false;
    @BindView(R.id.rv_personal_collect)
    RecyclerView mRv_personal_collect;

    public static TopicUserCollectFragment newInstance(String user_id,String token) {
        Bundle args = new Bundle();
        TopicUserCollectFragment fragment = new TopicUserCollectFragment();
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
         // Both views are looked up in the host activity, not in this fragment's layout, so the
         // activity must already contain these ids.
         mRefres = getActivity().findViewById(R.id.sf_personal_refresh);
         mAppBarLayout = getActivity().findViewById(R.id.al_personal_bar);
        initDate();
    }

    private void initDate() {
          if (requestNumb == 1) {
              //请求数据
              mPresenter = new TopicUserCollectPresenter(getActivity(), this);
              // The first page is asked for at offset 0 with 10 rows, before init has set up the
              // list.
              mPresenter.userCenterMyCollection(0, 10);
          }
          requestNumb++;
          init();
    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_user_collect;
    }

    /***
     * 初始化Recycleview 设置参数
     */
    private  void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv_personal_collect.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) mRv_personal_collect.getItemAnimator()).setSupportsChangeAnimations(false);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecycleAdapter = new PersonalCollectAdapter(getContext(),mPresenter);
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleAdapter, "");
        // The adapter's position argument is ignored here, and index serves as the offset. The
        // request is posted to mHandler, so it runs on a later pass of the looper, not inside the
        // adapter's call.
        mAdapter.setLoadCallback((position, pageSize, callback) -> {
            mILoadCallback = callback;
            mHandler.post(() -> {
                if(isLoad){
                    mPresenter.userCenterMyCollection(index, pageSize);
                }
            });
        });
        //给 Recycleview 设置适配器
        mRv_personal_collect.setAdapter(mAdapter);
        initEvent();
    }

    private void initEvent() {
        //条目点击事件
        mDataSet = mRecycleAdapter.getDataSet();
        // Rows are looked up in mDataSet, the list reference taken from the adapter when initEvent
        // ran.
        mRecycleAdapter.setOnItemClickListener((view, pos) -> {
            //点击条目跳转
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", mDataSet.get(pos).id);

            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        //滑动事件
        mRv_personal_collect.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    /**
     * message must not be null. The empty text clears the rows and reports onEmpty, and the
     * no-more text reports onFailure. Any other message only sets isLoad to false.
     */
    @Override
    public void showUserCollectEmpty(String message) {
        isLoad = false;
        if(message.equals(empty)){
            mRecycleAdapter.getDataSet().clear();
            mILoadCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        }else if(message.equals(noMore)){
            mILoadCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showUserCollectInfo(TopicListInfo collectInfo) {
        // Relies on mILoadCallback having been stored by the adapter's load callback before a
        // response arrives.
        isLoad = true;
        if(mPageindex >= 0 && mPageindex < 10){
            // A null or empty data list reports onEmpty and leaves index unchanged.
            if(collectInfo.data==null){
                mILoadCallback.onEmpty();
            }else if (collectInfo.data.size() <= 0){
                mILoadCallback.onEmpty();
            }else{
                // Example: a first page of 10 rows makes index 10. A second page of 4 rows makes
                // mCollect_Date hold 14 rows and index 14, and the adapter receives all 14.
                mCollect_Date.addAll(collectInfo.data);
                index = mCollect_Date.size();
                mILoadCallback.onSuccess();
                mRecycleAdapter.updateData(mCollect_Date);
            }
        }else{
            mCollect_Date_new = collectInfo.data;
            mRecycleAdapter.appendData(mCollect_Date_new);
            mILoadCallback.onSuccess();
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
        // AppBarLayout reports an offset of 0 only when fully expanded, so pull-to-refresh works
        // only then.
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
