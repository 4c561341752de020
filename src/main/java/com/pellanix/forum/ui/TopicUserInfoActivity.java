/*
 * Shows one forum user's profile page: initData reads "user_id" and "token" from the intent
 * extras, asks TopicUserPresenter for the profile, and builds a three-page ViewPager of post,
 * reply and collect list fragments tied to a MagicIndicator tab strip. The presenter answers
 * through the UserInfoView callbacks. showPersonalInfo fills the avatar, head frame, badge row,
 * toolbar title and count-bearing tab titles, while showError and showLoadFailed switch the page
 * out of its loading state. loadCount splits the first profile result, which reveals the content
 * and rebuilds the pager, from later ones, which only refresh the titles. Swipe-to-refresh
 * re-fetches each fragment's list through loadPage, and tapping the load-state view hides it and
 * asks the presenter again.
 */
package com.pellanix.forum.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.pellanix.forum.ui.presenter.impl.TopicUserPresenter;
import com.pellanix.forum.ui.base.BaseListFragment;
import com.pellanix.forum.ui.view.UserInfoView;
import com.pellanix.forum.ui.fragment.TopicUserCollectFragment;
import com.pellanix.forum.ui.fragment.TopicUserPostFragment;
import com.pellanix.forum.ui.fragment.TopicUserReplyFragment;
import com.pellanix.forum.utils.TitleBadgeView;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicUserInfoActivity extends BaseAppCompatActivity implements View.OnClickListener,UserInfoView{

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
    LinearLayout mLlPersonalLoadState;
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
     * Both come from the launching intent and are handed to every list fragment; they stay null
     * when the intent has no extras.
     */
    private String userId;
    private String token;

    private int offset = 0; //从第几条数据开始
    private int pageSize = 10; //一次请求多少算
    /**
     * Time of the last swipe-to-refresh gesture, whether it reloaded or was ignored; the throttle
     * in onRefresh measures from it.
     */
    private long lastRefreshTime;

    private SectionsPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Stays null until the first showPersonalInfo, so the navigator adapter reports zero tabs
     * before the profile arrives.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private TopicUserPresenter presenter;
    /**
     * Loaders handed back by each fragment's refresh(), later passed to loadPage.
     */
    private BaseListFragment postLoader, replyLoader, collectLoader;
    private TopicUserPostFragment postFragment;
    private TopicUserReplyFragment replyFragment;
    private TopicUserCollectFragment collectFragment;

    private Handler handler = new Handler();
    /**
     * Counts profile results delivered to showPersonalInfo; error callbacks never raise it, so
     * they only touch the screen while no profile has been shown.
     */
    private int loadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.dz_activity_topic_user_layout;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("user_id");
            token = extras.getString("token");
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color), 0);
        // The profile request starts before the pager exists; the pager built right after has
        // fragments but no tab titles until showPersonalInfo runs.
        presenter = new TopicUserPresenter(this, this);
        presenter.loadData();
        setupViewPager();
    }

    /**
     * Creates a new fragment list, adapter and navigator on every call, which happens once from
     * initData and again on the first profile result.
     */
    public void setupViewPager() {
        fragments = new ArrayList<>();
        createFragments();
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        setupIndicator();
        pagerAdapter.setFragmentList(fragments);
        // With three pages, a limit of 2 on each side keeps all fragments alive whichever tab is
        // shown.
        mVpPersonalViewpager.setOffscreenPageLimit(2);
        mVpPersonalViewpager.setAdapter(pagerAdapter);
        // The refresh spinner starts 150 px and comes to rest 350 px from the top of the layout.
        mSfPersonalRefresh.setProgressViewOffset(false, 150, 350);
        mSfPersonalRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSfPersonalRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        setupListeners();
    }

    private void setupListeners() {
        mSfPersonalRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // ignore refreshes that follow the previous one too closely
                if (System.currentTimeMillis() - lastRefreshTime >= 2050) {
                    postLoader=postFragment.refresh();
                    replyLoader=replyFragment.refresh();
                    collectLoader=collectFragment.refresh();
                    // The flags and loads run in a later main-thread message, after onRefresh has
                    // returned and the three refresh() calls have produced their loaders.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            postFragment.needRefresh=true;
                            replyFragment.needRefresh=true;
                            collectFragment.needRefresh=true;
                            loadPage(postLoader);
                            loadPage(replyLoader);
                            loadPage(collectLoader);
                        }
                    });
                } else {
                    if (mSfPersonalRefresh != null)
                        mSfPersonalRefresh.setRefreshing(false);
                }
                lastRefreshTime = System.currentTimeMillis();
            }
        });
        // The listener sets the same white back icon for both the expanded and the collapsed
        // state, and does nothing in between.
        mAlPersonalBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    toolbar.setNavigationIcon(com.torvenix.basecommonres.R.drawable.back_white);
                } else if (state == State.COLLAPSED) {
                    toolbar.setNavigationIcon(com.torvenix.basecommonres.R.drawable.back_white);
                }
            }
        });
    }

    /**
     * The order added here fixes the page order, and it must match the order of tabTitles built in
     * showPersonalInfo.
     */
    private void createFragments() {
        postFragment = TopicUserPostFragment.newInstance(userId,token);
        replyFragment = TopicUserReplyFragment.newInstance(userId, token);
        collectFragment = TopicUserCollectFragment.newInstance(userId,token);
        fragments.add(postFragment);
        fragments.add(replyFragment);
        fragments.add(collectFragment);
    }

    private void setupIndicator() {
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(TopicUserInfoActivity.this, com.torvenix.forum.R.color.gray_808080));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(TopicUserInfoActivity.this, R.color.primary_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpPersonalViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 70));
                indicator.setColors(ContextCompat.getColor(TopicUserInfoActivity.this, R.color.primary_color));
                return indicator;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        homeDetailsMagic.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Binding makes the tab strip follow the pager's page changes and scroll offsets.
        ViewPagerHelper.bind(homeDetailsMagic, mVpPersonalViewpager);
    }

    /**
     * Asks the fragment's loader for pageSize items from offset and routes each outcome to the
     * matching fragment view state. offset is never changed in this class, so every refresh
     * reloads from the first item.
     */
    private void loadPage(final BaseListFragment fragment) {

        fragment.getLoader().load(offset, pageSize, new BaseListFragment.LoadCallback() {
            @Override
            public void onSuccess() {
                fragment.finishLoad();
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
            public void onFinish() {
                fragment.showRetry();
            }
        });

        // The spinner is cleared as soon as load() returns, not from inside any of the callbacks.
        if (mSfPersonalRefresh != null)
            mSfPersonalRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The load-state view is the retry target shown by showLoadFailed; hiding it and
            // asking again restarts the profile request.
            case R.id.ll_personal_loadstate:
                if (mLlPersonalLoadState != null)
                    mLlPersonalLoadState.setVisibility(View.GONE);
                presenter.loadData();
                break;
            default:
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, so the check only matters if the activity is destroyed
        // before that runs.
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void showError(String error) {

        if (loadCount == 0) {
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.hide();
                mPbPersonalProgressbar.setVisibility(View.GONE);
            }
            if (mFlPersonalContent != null)
                mFlPersonalContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadFailed(String error) {

        if (loadCount == 0) {
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.hide();
                mPbPersonalProgressbar.setVisibility(View.GONE);
            }
            if (mFlPersonalContent != null)
                mFlPersonalContent.setVisibility(View.GONE);
            if (mLlPersonalLoadState != null)
                mLlPersonalLoadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPersonalInfo(ForumPersonalInfo model) {

        if (loadCount == 0) {
            if (mPbPersonalProgressbar != null) {
                mPbPersonalProgressbar.hide();
                mPbPersonalProgressbar.setVisibility(View.GONE);
            }
            if (mLlPersonalLoadState != null)
                mLlPersonalLoadState.setVisibility(View.GONE);
            if (mFlPersonalContent != null)
                mFlPersonalContent.setVisibility(View.VISIBLE);

            ImageLoader.load(TopicUserInfoActivity.this,model.userCenterData.new_head_url,mIvPersonalPhoto, R.drawable.bm_default_icon);
            // The frame image is shown only when its url is non-empty; otherwise it becomes
            // INVISIBLE, which keeps its layout space.
            if (model.userCenterData.user_head_frame!=null&&!TextUtils.isEmpty(model.userCenterData.user_head_frame.url)){
                ImageLoader.load(TopicUserInfoActivity.this,model.userCenterData.user_head_frame.url,mIvHeaFrame);
                mIvHeaFrame.setVisibility(View.VISIBLE);
            }else {
                mIvHeaFrame.setVisibility(View.INVISIBLE);
            }
            new TitleBadgeView(context, model.userCenterData, mIv_touxian);

            // The title is set through getSupportActionBar, so this relies on the base activity
            // having installed the toolbar as action bar.
            getSupportActionBar().setTitle(model.userCenterData.user_nick);

            tabTitles = new ArrayList<>();
            // Each title embeds a count from the model, e.g. post_num 12 gives "帖子(12)"; the order
            // matches the fragments added in createFragments.
            tabTitles.add("帖子(" + model.post_num + ")");
            tabTitles.add("回帖(" + model.reply_num + ")");
            tabTitles.add("收藏(" + model.collection_num + ")");

            // Rebuilding runs setupIndicator again, so the navigator now reads the filled
            // tabTitles; it also creates new fragment instances and a new pager adapter.
            setupViewPager();

        } else {
            new TitleBadgeView(context, model.userCenterData, mIv_touxian);
            // Clearing and refilling the same list keeps the reference the navigator adapter
            // reads, so notifying both adapters is enough to redraw the tabs.
            tabTitles.clear();
            tabTitles.add("帖子(" + model.post_num + ")");
            tabTitles.add("回帖(" + model.reply_num + ")");
            tabTitles.add("收藏(" + model.collection_num + ")");
            navigatorAdapter.notifyDataSetChanged();
            this.pagerAdapter.notifyDataSetChanged();
        }
        loadCount++;
    }
}
