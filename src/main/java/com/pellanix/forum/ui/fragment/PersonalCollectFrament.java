/*
 * Shows the user's collected topics as a paged list inside a personal-centre screen whose refresh
 * layout and app bar belong to the host activity. Creating the view builds the presenter, asks for
 * ten items from offset 0 and sets up a load-more adapter. The presenter answers through
 * PersonalView, mainly LookTopicInfo and showCollectEmpty. Those answers set isLoad, which gates
 * the next page request, and keep index as that request's offset. Visibility changes are reported
 * to Umeng page statistics, and app-bar offsets switch the shared refresh layout on and off.
 */
package com.pellanix.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.torvenix.pellanix.mgame.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectFrament extends Fragment implements PersonalView, AppBarLayout.OnOffsetChangedListener {
    private View mCollectView;
    private RecyclerView mRv_personal_collect;
    private PersonalPresenter mPresenter;
    private PersonalCollectAdapter mRecycleAdapter;
    private BaseLoadMoreAdapter<TopicInfo> mAdapter;
    private VpSwipeRefreshLayout mRefres;
    private AppBarLayout mAppBarLayout;
    /**
     * The callback from the latest load request; presenter answers report success, empty or
     * failure through it.
     */
    private BaseLoadMoreAdapter.ILoadCallback mILoadCallback;
    private LinearLayoutManager mLinearLayoutManager;
    private List<TopicInfo> mDataSet;
    /**
     * LookTopicInfo checks this against the range 0 to 9 to choose between rebuilding the whole
     * list and appending one page.
     */
    private int mPageindex = 0;
    /**
     * Counts initDate calls; the presenter and the first request are created only on the first
     * call for each created view.
     */
    private int requestNumb = 1;
    /**
     * True after a page has arrived and false after an empty or no-more answer; while it is false,
     * the load-more callback sends no request.
     */
    public boolean isLoad = false;
    /**
     * Offset for the next page request, equal to the number of items gathered in mCollect_Date.
     */
    private int index;
    /**
     * Every item received so far; LookTopicInfo hands this whole list to the adapter each time.
     */
    private ArrayList<TopicInfo> mCollect_Date = new ArrayList<>();
    private ArrayList<TopicInfo> mCollect_Date_new;
    private Handler mHandler = new Handler();
    /**
     * showCollectEmpty compares the presenter's message with these exact texts, and any other
     * message is ignored.
     */
    private String empty = "收藏数目为空";
    private String noMore = "没有更多啦";

    private final String mSimpleName = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCollectView = inflater.inflate(R.layout.dz_personal_fragment_collect, container, false);
        mRv_personal_collect = mCollectView.findViewById(R.id.rv_personal_collect);
        // The refresh layout and app bar are looked up in the activity, not in this fragment's
        // view, so the host layout must contain both ids.
        mRefres = getActivity().findViewById(R.id.sf_personal_refresh);
        mAppBarLayout = getActivity().findViewById(R.id.al_personal_bar);
        initDate();
        return mCollectView;
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv_personal_collect.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) mRv_personal_collect.getItemAnimator()).setSupportsChangeAnimations(false);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecycleAdapter = new PersonalCollectAdapter(getContext(), mPresenter);
        mAdapter = new BaseLoadMoreAdapter<>(mRecycleAdapter, "");
        mAdapter.setLoadCallback(new BaseLoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void load(int page, final int pageSize, BaseLoadMoreAdapter.ILoadCallback iLoadCallback) {
                mILoadCallback = iLoadCallback;
                // The request is posted to the main-thread handler, and isLoad is read only when
                // the runnable runs. Example: after a first answer of 10 items index is 10, so the
                // next load asks for items from offset 10 with the adapter's page size.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoad) {
                            mPresenter.userCenterMyCollection(index, pageSize);
                        }
                    }
                });
            }
        });
        mRv_personal_collect.setAdapter(mAdapter);

        initEvent();

    }

    private void initEvent() {
        // mDataSet is the adapter's own list, so a click position maps straight to the topic whose
        // id is passed to TopicActivity.
        mDataSet = mRecycleAdapter.getDataSet();
        mRecycleAdapter.setOnItemClickListener((v,pos) -> {
            Intent intent = new Intent(getContext(), TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", mDataSet.get(pos).id);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        mRv_personal_collect.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = mLinearLayoutManager.getChildCount();
                int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }


    private void initDate() {
        if (requestNumb == 1) {
            mPresenter = new PersonalPresenter(getActivity(), this);
            mPresenter.userCenterMyCollection(0, 10);
        }
        requestNumb++;
        init();
    }

    public boolean refreshing;

    /**
     * Each call wraps the current load-more adapter in a new BaseListFragment.
     */
    public BaseListFragment getListFragment() {
        return new BaseListFragment(mAdapter);
    }

    public BaseLoadMoreAdapter getBaseLoadMoreAdapter() {
        return mAdapter;
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showPostEmpty(String emptyMessage) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void userCenter(ForumPersonalInfo forumPersonalInfo) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here and resetting requestNumb, isLoad, index and the gathered items makes the
        // next onCreateView start again with a new presenter and offset 0.
        mPresenter.detach();
        requestNumb = 1;
        isLoad = false;
        index = 0;
        mCollect_Date.clear();
    }


    @Override
    public void showMyReply(MyReply MyReply) {

    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void showMsgInfo(MsgInfo MsgInfo) {

    }

    @Override
    public void showOfferEmpty(String emptyMessage) {

    }

    @Override
    public void LookTopicInfo(TopicListInfo topicInfo) {
        isLoad = true;
        // Example with mPageindex 0: a first answer of 10 topics makes mCollect_Date 10 long and
        // index 10, and the adapter shows those 10; a second answer of 10 raises both to 20, and
        // the adapter gets all 20. A null or empty list reports empty and leaves index unchanged.
        if (mPageindex >= 0 && mPageindex < 10) {
            if (topicInfo.data == null) {
                mILoadCallback.onEmpty();
            } else if (topicInfo.data.size() <= 0) {
                mILoadCallback.onEmpty();
            } else {
                this.mCollect_Date.addAll(topicInfo.data);
                index = this.mCollect_Date.size();
                mILoadCallback.onSuccess();
                mRecycleAdapter.updateData(this.mCollect_Date);
            }
        } else {
            // This branch appends only the new page to the adapter and changes neither index nor
            // mCollect_Date.
            mCollect_Date_new = topicInfo.data;
            mRecycleAdapter.appendData(mCollect_Date_new);
            mILoadCallback.onSuccess();
        }
    }

    @Override
    public void ShowTopicInfo(TopicListInfo toTopicInfo) {

    }

    @Override
    public void showCollectEmpty(String emptyMessage) {
        isLoad = false;
        // An empty collection clears the adapter's own items. No more data clears only the
        // gathered list, so the adapter keeps its rows while the offset goes back to 0. Both cases
        // turn isLoad off, which stops load-more requests until another page arrives.
        if (emptyMessage.equals(empty)) {
            mRecycleAdapter.getDataSet().clear();
            mILoadCallback.onEmpty();
            mAdapter.notifyDataSetChanged();
        } else if (emptyMessage.equals(noMore)) {
            //没有更多时把index置为0并清空已加载的数据
            index = 0;
            mCollect_Date.clear();
            mILoadCallback.onFailure();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVideoBrowseSuccess(String fromWhere) {
        System.out.println("个人中心我的收藏的视频点击的统计-成功了");
    }

    @Override
    public void showVideoBrowseFailed(String fromWhere) {
        System.out.println("个人中心我的收藏的视频点击的统计-失败了");
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is resumed, so it is reported here only when the
        // fragment is already resumed; otherwise onResume and onPause report it if the fragment
        // holds the hint.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    /**
     * 页面对用户可见性变化时，记录页面统计的开始与结束
     * @param isVisibleToUser 是否对用户可见
     * @param invokeBySystem 是否由setUserVisibleHint触发
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean invokeBySystem) {
        // The class's simple name serves as the page name for Umeng's onPageStart and onPageEnd.
        if (isVisibleToUser) {
            if (mSimpleName != null) {
                MobclickAgent.onPageStart(mSimpleName);
            }
        } else {
            if (mSimpleName != null) {
                MobclickAgent.onPageEnd(mSimpleName);
            }
        }
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports offset 0 only when it is fully expanded, so pull-to-refresh is
        // enabled only then and is off while the bar is partly or fully collapsed.
        if (i == 0) {
            this.mRefres.setEnabled(true);
        } else {
            this.mRefres.setEnabled(false);
        }
    }
}
