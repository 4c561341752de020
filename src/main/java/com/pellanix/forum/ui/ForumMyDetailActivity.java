/*
 * Shows a user's forum profile screen: avatar, head frame, badge row and three pager tabs (posts,
 * replies, collections), each tab titled with its count. The presenter created in initPresenter
 * drives the screen through the ForumPersonalView callbacks. The first showPersonalInfo builds the
 * fragments, pager, tab navigator and listeners; later calls only refresh the badges and tab
 * titles. loadCount tells these two phases apart, and it also stops showLoading and showError from
 * hiding content once content has been shown. Pull-to-refresh reloads all three lists plus the
 * profile, and the dress-up screen sends back a new frame and badge list through onActivityResult.
 */
package com.pellanix.forum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.interfaces.AppBarStateChangeListener;
import com.pellanix.basecommonlib.utils.StatusBarUtils;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.presenter.impl.ForumPersonalPresenter;
import com.pellanix.forum.ui.base.PersonalFragmentAdapter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.view.ForumPersonalView;
import com.pellanix.forum.ui.fragment.PersonalCollectFrament;
import com.pellanix.forum.ui.fragment.PersonalOfferFrament;
import com.pellanix.forum.ui.fragment.PersonalPostFrament;
import com.pellanix.forum.utils.ForumCacheManager;
import com.pellanix.forum.utils.TitleBadgeView;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的社区详情  我的帖子  我的回帖  收藏
 */

public class ForumMyDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, ForumPersonalView{

    @BindView(R.id.vp_personal_viewpager)
    ViewPager mVpPersonalViewpager;
    @BindView(R.id.iv_personal_photo)
    CircleImageView mIvPersonalPhoto;
    @BindView(R.id.home_details_magic)
    MagicIndicator homeDetailsMagic;
    @BindView(R.id.al_personal_bar)
    AppBarLayout mAlPersonalBar;
    @BindView(R.id.sf_personal_refresh)
    VpSwipeRefreshLayout mSfPersonalRefresh;
    @BindView(R.id.ll_personal_loadstate)
    LinearLayout mLlPersonalLoadstate;
    @BindView(R.id.pb_personal_progressbar)
    CommonProgressBar mPbPersonalProgressbar;
    @BindView(R.id.fl_personal_content)
    FrameLayout mFlPersonalContent;
    @BindView(R.id.iv_board_touxian)
    LinearLayout mIv_touxian;
    @BindView(R.id.iv_head_frame)
    ImageView mIvHeaFrame;
    @BindView(R.id.scroll_touxian)
    HorizontalScrollView mScrollTouxian;

    /**
     * Tab labels, null until the first profile arrives. Later loads clear and refill this same
     * list, so the navigator adapter, which reads it in getCount and getTitleView, shows the new
     * counts after notifyDataSetChanged.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Refreshes always ask for page 0 with 10 items; this class never changes either value.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * List fragments taken from the three page fragments when a refresh is accepted, then loaded
     * inside the posted runnable.
     */
    private BaseListFragment postLoader;
    private BaseListFragment offerLoader;
    private BaseListFragment collectLoader;
    /**
     * Time of the last pull gesture, accepted or rejected, used to throttle refreshes. It starts
     * at 0, so the first pull always passes.
     */
    private long lastRefreshTime;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();

    private ForumPersonalPresenter presenter;// 个人中心页面数据
    private PersonalPostFrament postFragment;
    private PersonalOfferFrament offerFragment;
    private PersonalCollectFrament collectFragment;
    private PersonalFragmentAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Counts the profiles delivered to showPersonalInfo. At 0 the first load is still pending:
     * this gates the full-screen loading and error states, and it picks between building the views
     * and only updating titles.
     */
    private int loadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.dz_layout_personal;
    }

    @Override
    protected void initPresenter() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.main_color), 0);
        presenter = new ForumPersonalPresenter(this, this);
        // Sends the first profile request at once; the pager and tabs are built only when it
        // returns through showPersonalInfo.
        presenter.loadPersonalInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks this activity from the presenter when the activity is destroyed, and empties the
        // forum cache along with it.
        presenter.detachView();
        ForumCacheManager.clear();
    }

    private void setupNavigator() {

        // The adapter reads titles lazily, so it reports zero tabs while titles is null and shows
        // the current labels after each notifyDataSetChanged.
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(position));
                // Titles fade between gray_808080 and primary_color as the pager scrolls. The gray
                // comes from the forum module's R and the selected color from the app's R.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ForumMyDetailActivity.this, com.torvenix.forum.R.color.gray_808080));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ForumMyDetailActivity.this, R.color.primary_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap switches the pager to the same index. Tab order matches the
                        // fragment order from createFragments.
                        mVpPersonalViewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                // MODE_EXACTLY with a 70dp line draws a fixed-width underline, whatever the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 70));//指示器宽度
                indicator.setColors(ContextCompat.getColor(ForumMyDetailActivity.this, R.color.primary_color));
                return indicator;
            }
        };
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(navigatorAdapter);
        homeDetailsMagic.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Ties indicator scrolling and selection to the pager, so swiping and tab taps stay in
        // step.
        ViewPagerHelper.bind(homeDetailsMagic, mVpPersonalViewpager);
    }

    /**
     * Called once, from the first showPersonalInfo after titles exists. Fragments are created
     * before the adapter gets its list, so the pager starts with all three pages.
     */
    public void initViews() {
        fragments = new ArrayList<>();
        createFragments();
        pagerAdapter = new PersonalFragmentAdapter(getSupportFragmentManager());
        //显示样式
        setupNavigator();
        pagerAdapter.setFragmentList(fragments);

        // With three pages and a limit of 2, every page stays created whichever tab is current.
        mVpPersonalViewpager.setOffscreenPageLimit(2);
        mVpPersonalViewpager.setAdapter(pagerAdapter);
        //设置下拉刷新颜色
        mSfPersonalRefresh.setProgressViewOffset(false, 150, 350);
        mSfPersonalRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSfPersonalRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        setupListeners();
    }


    private void setupListeners() {
        mSfPersonalRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is accepted only if 2050 ms have passed since the previous pull.
                // lastRefreshTime is updated on rejected pulls too, so pulls at 0, 1000 and 2500
                // ms accept only the first (the gaps are 1000 and 1500 ms).
                if (System.currentTimeMillis() - lastRefreshTime >= 2050) {
                    // The list fragments are fetched on the gesture and then used inside the
                    // posted runnable.
                    postLoader = postFragment.getListFragment();
                    offerLoader = offerFragment.getListFragment();
                    collectLoader = collectFragment.getListFragment();
                    // Marks every page as refreshing, reloads all three lists, then reloads the
                    // profile. Because loadCount is above 0 by then, the profile reply only
                    // updates the badge row and tab counts.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            postFragment.refreshing = true;
                            offerFragment.refreshing = true;
                            collectFragment.refreshing = true;
                            loadFragmentData(postLoader);
                            loadFragmentData(offerLoader);
                            loadFragmentData(collectLoader);
                            presenter.loadPersonalInfo();
                        }
                    });

                } else {
                    if (mSfPersonalRefresh != null) {
                        // A throttled pull has already started the spinner, so it is stopped here.
                        mSfPersonalRefresh.setRefreshing(false);
                    }
                }
                lastRefreshTime = System.currentTimeMillis();
            }
        });



        mAlPersonalBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The expanded and collapsed states both set the same white back arrow;
                // intermediate states leave the icon as it is.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setNavigationIcon(com.torvenix.basecommonres.R.drawable.back_white);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setNavigationIcon(com.torvenix.basecommonres.R.drawable.back_white);
                }
            }
        });
    }

    /**
     * 加载fragment数据
     */
    private void loadFragmentData(final BaseListFragment fragment){
        // Asks the fragment's loader for page pageIndex with pageSize items and maps each outcome
        // to the fragment's content, empty, error or no-more state. Only success also tells the
        // list that its data changed.
        fragment.getLoader().load(pageIndex, pageSize, new BaseListFragment.LoadCallback(){

            @Override
            public void onSuccess() {
                fragment.showContent();
                fragment.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                fragment.showEmpty();
            }

            @Override
            public void onFailure() {
                fragment.showError();
            }

            @Override
            public void onNoMore() {
                fragment.showNoMore();
            }
        });
        // The spinner is stopped right after load is called, not from within the callbacks.
        if (mSfPersonalRefresh != null) {
            mSfPersonalRefresh.setRefreshing(false);
        }}

    private void createFragments() {
        postFragment = new PersonalPostFrament();
        offerFragment = new PersonalOfferFrament();
        collectFragment = new PersonalCollectFrament();

        // This order must match the three titles added in showPersonalInfo so that index 0 to 2 of
        // both lists line up.
        fragments.add(postFragment);
        fragments.add(offerFragment);
        fragments.add(collectFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_loadstate:
                if (mLlPersonalLoadstate != null) {
                    // Retry path: hides the load-state panel and repeats the profile request while
                    // loadCount may still be 0.
                    mLlPersonalLoadstate.setVisibility(View.GONE);
                }
                presenter.loadPersonalInfo();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The message, warning and network-error callbacks leave the screen unchanged.
     */
    @Override
    public void showMessage(String warmMsg) {

    }

    @Override
    public void showWarning(String warmMsg) {

    }

    @Override
    public void showNetworkError(String warmMsg) {

    }

    @Override
    public void showError(String warmMsg) {
        // An error replaces the screen with the load-state panel only before the first profile is
        // shown. After that, errors leave the profile and tabs as they are.
        if (loadCount == 0) {
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.stopLoading();
                mPbPersonalProgressbar.setVisibility(View.GONE);
            }
            if (mFlPersonalContent != null) {
                mFlPersonalContent.setVisibility(View.GONE);
            }
            if (mLlPersonalLoadstate != null) {
                mLlPersonalLoadstate.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showTopicList(TopicListInfo topicListInfo) {

    }

    @Override
    public void showReply(MyReply myReply) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showLoading(String warmMsg) {
        // The full-screen progress bar appears only for the first load; later reloads, such as
        // pull-to-refresh, keep the content visible.
        if (loadCount == 0) {
            if (mLlPersonalLoadstate != null) {
                mLlPersonalLoadstate.setVisibility(View.GONE);
            }
            if (mFlPersonalContent != null) {
                mFlPersonalContent.setVisibility(View.GONE);
            }
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.setVisibility(View.VISIBLE);
                mPbPersonalProgressbar.startLoading();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Not gated by loadCount, so it hides the progress bar on every call.
        if (mPbPersonalProgressbar != null) {
            mPbPersonalProgressbar.stopLoading();
            mPbPersonalProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPersonalInfo(ForumPersonalInfo forumPersonalInfo) {
        // First profile: swaps the progress bar for the content, fills the header, then builds the
        // tabs and pager.
        if (loadCount == 0) {
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.stopLoading();
                mPbPersonalProgressbar.setVisibility(View.GONE);
            }
            if (mLlPersonalLoadstate != null) {
                mLlPersonalLoadstate.setVisibility(View.GONE);
            }
            if (mFlPersonalContent != null) {
                mFlPersonalContent.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(ForumMyDetailActivity.this,forumPersonalInfo.userCenterData.new_head_url, mIvPersonalPhoto, R.drawable.bm_default_icon);
            // The frame is shown only when user_head_frame exists and has a non-empty url.
            // INVISIBLE rather than GONE keeps its layout space.
            if (forumPersonalInfo.userCenterData.user_head_frame !=null && !TextUtils.isEmpty(forumPersonalInfo.userCenterData.user_head_frame.url)) {
                ImageLoader.loadImage(ForumMyDetailActivity.this, forumPersonalInfo.userCenterData.user_head_frame.url, mIvHeaFrame);
                mIvHeaFrame.setVisibility(View.VISIBLE);
            } else {
                mIvHeaFrame.setVisibility(View.INVISIBLE);
            }
            if (mIv_touxian != null) {
                new TitleBadgeView(context, forumPersonalInfo.userCenterData, mIv_touxian);

            }

            //设置标题
            getSupportActionBar().setTitle(forumPersonalInfo.userCenterData.user_nick);
            // Labels embed the counts; for example, post_num 12 gives "帖子(12)". titles must be set
            // before initViews because the navigator adapter reads it.
            titles = new ArrayList<>();
            titles.add("帖子(" + forumPersonalInfo.post_num + ")");
            titles.add("回帖(" + forumPersonalInfo.reply_num + ")");
            titles.add("收藏(" + forumPersonalInfo.collection_num + ")");
            // The pager and listeners are built only here, so a first load that fails leaves no
            // tabs.
            initViews();
        } else {
            // Later loads rebuild the badges and reuse the existing adapters. Clearing and
            // refilling keeps the list the navigator adapter holds, and both adapters are notified
            // to redraw.
            new TitleBadgeView(context, forumPersonalInfo.userCenterData, mIv_touxian);
            titles.clear();
            titles.add("帖子(" + forumPersonalInfo.post_num + ")");
            titles.add("回帖(" + forumPersonalInfo.reply_num + ")");
            titles.add("收藏(" + forumPersonalInfo.collection_num + ")");
            navigatorAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
        }
        // Incremented for every delivered profile, so only the first call takes the build branch.
        loadCount++;
    }

    @Override
    public void showMsgInfo(MsgInfo msgInfo) {

    }
    @OnClick(R.id.tv_jump_dress_up)
    public void jumpToDressUp(){
        // Logs an analytics event, then opens the dress-up screen with request code 1001, which
        // onActivityResult matches.
        TCAgent.onEvent(this,"我的社区","个性装扮");
        startActivityForResult(new Intent(this, DressUpActivity.class),1001);
    }
    @Override
    public void showMoreTopicList(TopicListInfo topicListInfo) {

    }

    @Override
    public void showMoreMessage(String warmMsg) {

    }

    @Override
    public void showEmptyMessage(String warmMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the dress-up result whenever request 1001 returns an intent, whatever the result
        // code.
        if(requestCode ==1001 && data != null){
            String headUrl = data.getStringExtra("headUrl");
            // An empty or missing headUrl hides the frame.
            if(!TextUtils.isEmpty(headUrl)){
                mIvHeaFrame.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, headUrl, mIvHeaFrame, R.drawable.bm_default_icon);
            }else{
                mIvHeaFrame.setVisibility(View.INVISIBLE);
            }
            ArrayList titleList = (ArrayList) data.getSerializableExtra("titleList");
            // A non-empty titleList rebuilds the badges; a null or empty one hides the badge row.
            if(titleList !=null && !titleList.isEmpty()){
                mIv_touxian.setVisibility(View.VISIBLE);
                new TitleBadgeView(context, titleList, mIv_touxian);
            }else {
                mIv_touxian.setVisibility(View.INVISIBLE);
            }
        }
    }
}
