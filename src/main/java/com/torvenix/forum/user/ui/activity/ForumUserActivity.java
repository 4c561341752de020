/*
 * Shows a forum user's profile page: a collapsing header with nickname, avatar, frame, titles and
 * counters, plus a three-tab pager of publish, like and reply lists. initView reads the target
 * user id and entry source from the launching Intent, builds the pager and its tab strip, then
 * asks ForumUserPresenter for header data. The presenter calls back into getUserHead, which fills
 * the header and stores mUserData, and into alterAttention after a follow toggle. Most click
 * handlers and the follow logic do nothing until mUserData is set, and a successful toggle may
 * post an EventBus event back to the page that opened this one.
 */
package com.torvenix.forum.user.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.basecommonres.base.BmBaseActivity;
import com.torvenix.forum.R;
import com.torvenix.forum.event.ConcernEvent;
import com.torvenix.forum.find.concerns.ui.adapter.ForumPagerAdapter;
import com.torvenix.forum.user.bean.ForumUserData;
import com.torvenix.forum.user.earnings.ui.activity.EarningsActivity;
import com.torvenix.forum.user.favorite.ui.fragment.ForumUserFavoriteFragment;
import com.torvenix.forum.user.mvp.contract.ForumUserContract;
import com.torvenix.forum.user.mvp.presenter.ForumUserPresenter;
import com.torvenix.forum.user.publish.ui.fragment.ForumUserPublishFragment;
import com.torvenix.forum.user.reply.ui.fragment.ForumUserReplyFragment;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.ConstantUtils;
import com.torvenix.forum.utils.ImageUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.mvp.view.activity.MyAttentionActivity;
import com.torvenix.gamevideo.mvp.view.activity.MyFansActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/forum/ForumUserActivity")
public class ForumUserActivity extends BmBaseActivity implements ForumUserContract.View {

    /**
     * Tab titles in pager order; index 0, 1 and 2 must match the fragment order in initFragments
     * and the indexes passed to setPagerTitleView.
     */
    private static final String[] CHANNELS = new String[]{"发布", "喜欢", "回复"};
    /**
     * Fixed-size list view over CHANNELS, shared by the pager adapter and the navigator adapter.
     */
    List<String> mTitleList = Arrays.asList(CHANNELS);
    private CommonNavigator mCommonNavigator;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    ViewPager mViewPager;
    private FrameLayout mFlPublish, mFlDraft;
    private List<Fragment> fragments;
    /**
     * Created in initView before any request is sent, so it must exist before getUserHead or
     * alterAttention can be called back.
     */
    private ForumUserContract.Presenter mPresenter;
    //头部控件
    private TextView userDraftNum;//    草稿数量
    private TextView userPublishNum;//    待发表数量
    private TextView userCoinNum;//    爆米花数量
    private TextView praiseNum;//    赞数量
    private TextView tvPraise, tvFans, tvConcerns;
    private TextView concernsNum;//    关注数量
    private TextView fansNum;//    粉丝数量
    private Button btnFollow;//    关注按钮
    private LinearLayout userLabelContainer;//    动态用户称号生成List
    private CircleImageView userTopicHeadIcon;//    用户头像
    private ImageView userTopicHeadFrame;//    用户头像框
    /**
     * Status bar height in pixels, read once and used by the collapse listener for both the fade
     * distance and the toolbar top margin.
     */
    private int stateBarHeight;
    /**
     * Id of the profile owner from the Intent; empty or equal to the signed-in user's id means the
     * page shows the signed-in user's own profile.
     */
    private String byUserId;//点击发帖人时候，传过来的值
    /**
     * Latest header data; null until the first getUserHead callback, and its follow state is
     * updated locally after each successful toggle.
     */
    private ForumUserData mUserData;
    /**
     * Defaults to 0 when the extra is missing; only 300 and 301 make alterAttention post an event.
     */
    private int jumpSource;  //跳转这个页面的入口是什么,如果是从短视频过来 通知短视频界面刷新状态
    private TextView followTitle;
    /**
     * Only read from the Intent when jumpSource is 300, and only sent back in the short-video
     * event.
     */
    private int mVideoPosition;

    /**
     * Returns the id taken from the Intent, which is null if the extra was not supplied.
     */
    public String getByUserId() {
        return byUserId;
    }

    /**
     * Wires views and click handlers, reads the Intent, and sends the header request; the pager
     * must be set up before the indicator binds to it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        userDraftNum = findViewById(R.id.tv_forum_user_draft_num);
        userPublishNum = findViewById(R.id.tv_forum_user_publish_num);
        userCoinNum = findViewById(R.id.tv_forum_user_coin_num);
        praiseNum = findViewById(R.id.tv_praise_num);
        tvPraise = findViewById(R.id.tv_zan_text);
        concernsNum = findViewById(R.id.tv_concerns_num);
        tvFans = findViewById(R.id.tv_fans_text);
        fansNum = findViewById(R.id.tv_fans_num);
        btnFollow = findViewById(R.id.btn_follow);
        tvConcerns = findViewById(R.id.tv_concerns_text);
        userLabelContainer = findViewById(R.id.ll_forum_user_label_container);
        userTopicHeadIcon = findViewById(R.id.civ_forum_user_topic_head_icon);
        userTopicHeadFrame = findViewById(R.id.iv_forum_user_topic_head_frame);
        mCollapsingToolbarLayout = findViewById(R.id.coll_toolbar_forum_user);
        mAppBarLayout = findViewById(R.id.appbar_forum_user);
        mViewPager = findViewById(R.id.vp_forum_user);
        mFlPublish = findViewById(R.id.fl_forum_user_publish);
        followTitle = findViewById(R.id.follow_title);
        // These two entry frames are hidden further down when the page shows another user's
        // profile.
        mFlPublish.setOnClickListener(view -> startActivity(new Intent(ForumUserActivity.this, ToBePublishedActivity.class)));
        mFlDraft = findViewById(R.id.fl_forum_user_draft);
        mFlDraft.setOnClickListener(view -> startActivity(new Intent(ForumUserActivity.this, MyDraftActivity.class)));
        mToolbar = findViewById(R.id.toolbar_forum_user);
        mToolbar.setNavigationIcon(R.drawable.back_white);
        // Only a jump_source of exactly 300 also reads the video position; any other source leaves
        // mVideoPosition at 0.
        if (getIntent() != null) {
            byUserId = getIntent().getStringExtra("byUserId");
            jumpSource = getIntent().getIntExtra("jump_source", 0);
            if (300 == jumpSource) {
                mVideoPosition = getIntent().getIntExtra("position", 0);
            }
        }
        // The toolbar becomes the action bar so the back arrow shows; its click is routed to
        // onBackPressed below.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());


        // Pager and indicator come next, so the tab title views exist before getUserHead calls
        // setPagerTitleView.
        mPresenter = new ForumUserPresenter(this);

        //初始化碎片
        initFragments();
        //初始化MagicIndicator
        initMagicIndicator();

        // For another user's profile the request carries user_id, and the draft and pending frames
        // are hidden; for the signed-in user user_id is omitted and the header follow text is
        // hidden for good (GONE).
        Map<String, String> requestMap = RequestHelperUtils.getRequestMap(this);
        if (!TextUtils.isEmpty(byUserId) && !TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), byUserId)) {  //不是自己
            mFlDraft.setVisibility(View.GONE);
            mFlPublish.setVisibility(View.GONE);
            requestMap.put("user_id", byUserId);
        } else {  //自己
            followTitle.setVisibility(View.GONE);
        }
        // Channel and version code are added to the request in both cases before the header is
        // fetched.
        requestMap.put("channelNumber", CheckVersionUtil.getChannel(this));
        requestMap.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(this)));
        mPresenter.getUserHead(requestMap);

        //关注按钮点击事件
        RxView.clicks(btnFollow).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // Taps are throttled to one per second; before header data arrives the tap is ignored.
            // Follow state 0 sends flag 1 to follow, 1 or 2 sends flag 2 to unfollow, and any
            // other state sends no flag at all.
            if (mUserData == null) {
                return;
            }
            Map<String, String> alterAttentionData = RequestHelperUtils.getRequestMap(this);
            alterAttentionData.put("by_user_id", byUserId);
            if (mUserData.getFollow_state() == 0) {  //0 未关注 1 已关注 2 相互关注
                alterAttentionData.put("flag", "1"); //去关注
            } else if (mUserData.getFollow_state() == 1 || mUserData.getFollow_state() == 2) {
                alterAttentionData.put("flag", "2");//取消关注
            }
            mPresenter.alterAttention(alterAttentionData);
        });

        //关注按钮点击事件
        RxView.clicks(followTitle).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // Same toggle as the button above, for the follow text shown in the collapsed toolbar.
            if (mUserData == null) {
                return;
            }
            Map<String, String> alterAttentionData = RequestHelperUtils.getRequestMap(this);
            alterAttentionData.put("by_user_id", byUserId);
            if (mUserData.getFollow_state() == 0) {  //0 未关注 1 已关注 2 相互关注
                alterAttentionData.put("flag", "1"); //去关注
            } else if (mUserData.getFollow_state() == 1 || mUserData.getFollow_state() == 2) {
                alterAttentionData.put("flag", "2");//取消关注
            }
            mPresenter.alterAttention(alterAttentionData);
        });

        //爆米花数量点击事件  点击跳转到“爆米花明细”
        RxView.clicks(userCoinNum).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // The earnings page opens only when the loaded profile belongs to the signed-in user;
            // for other users the tap does nothing, and with no data a toast is shown.
            if (mUserData != null) {
                if (TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), mUserData.getUser_id())) {
                    startActivity(new Intent(this, EarningsActivity.class));
                }
            } else {
                BMToast.show(this, "没有用户数据");
            }
        });

        //获赞者数量点击事件  通过弹吐司的形式，告诉用户收到的赞的数量
        RxView.clicks(praiseNum).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // Toast wording depends on whether the profile is the signed-in user's; the count goes
            // through getDoubleNum, so 25000 likes reads as 2.5w.
            if (mUserData != null) {
                if (String.valueOf(SystemUserCache.getSystemUserCache().id).equals(mUserData.getUser_id())) {
                    //自己的点赞数量，显示为：您已收集xx个赞
                    BMToast.show(this, "您已收集" + getDoubleNum(mUserData.getPraise_num()) + "个赞");
                } else {
                    //别人的点赞数量，显示为：XXX已收集xx个赞
                    BMToast.show(this, "\"" + mUserData.getUser_nick() + "\"已收集" + getDoubleNum(mUserData.getPraise_num()) + "个赞");
                }
            }
        });

        //获赞者数量点击事件  通过弹吐司的形式，告诉用户收到的赞的数量
        RxView.clicks(tvPraise).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            if (mUserData != null) {
                if (String.valueOf(SystemUserCache.getSystemUserCache().id).equals(mUserData.getUser_id())) {
                    //自己的点赞数量，显示为：您已收集xx个赞
                    BMToast.show(this, "您已收集" + getDoubleNum(mUserData.getPraise_num()) + "个赞");
                } else {
                    //别人的点赞数量，显示为：XXX已收集xx个赞
                    BMToast.show(this, "\"" + mUserData.getUser_nick() + "\"已收集" + getDoubleNum(mUserData.getPraise_num()) + "个赞");
                }
            }
        });

        //关注数量点击事件 进入关注列表
        RxView.clicks(tvConcerns).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            // These four list handlers do not wait for header data; they pass byUserId on as is,
            // which may be null on the signed-in user's own page.
            startActivity(new Intent(this, MyAttentionActivity.class).putExtra("userId", byUserId));
        });
        RxView.clicks(concernsNum).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            startActivity(new Intent(this, MyAttentionActivity.class).putExtra("userId", byUserId));
        });
        //粉丝数量点击事件 进入粉丝列表
        RxView.clicks(tvFans).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            startActivity(new Intent(this, MyFansActivity.class).putExtra("userId", byUserId));
        });
        RxView.clicks(fansNum).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            startActivity(new Intent(this, MyFansActivity.class).putExtra("userId", byUserId));
        });
        // Tapping the title row opens the dress-up page by route path without any extras.
        RxView.clicks(userLabelContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object o) -> {
            ARouter.getInstance().build("/ui/DressUpActivity").navigation();
        });

        //处理将要折叠的效果
        stateBarHeight = StatusCompatUtils.getStateBarHeight(this);
        // verticalOffset is 0 when the header is fully expanded and grows more negative while it
        // collapses; visibility changes skip followTitle when it is GONE, so own profiles never
        // show it.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Fully expanded: the toolbar goes transparent and its top margin equals the full
            // status bar height.
            if (verticalOffset == 0) {
                //展开
                if (followTitle.getVisibility() != View.GONE) {
                    followTitle.setVisibility(View.INVISIBLE);
                }
                //透明状态栏
                StatusCompatUtils.removeTransparent(this);
                //位置设置到状态栏之下
                CollapsingToolbarLayout.LayoutParams rlp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
                // The layout params are changed in place; no requestLayout call follows here.
                rlp.setMargins(0, stateBarHeight, 0, 0);
                mToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            } else {
                if (followTitle.getVisibility() != View.GONE) {
                    followTitle.setVisibility(View.VISIBLE);
                }
                // Fade distance: header height minus six status bar heights, for example 600 −
                // 6×50 = 300 px. Past that distance the bar is fully opaque; within it, alpha
                // grows with the offset.
                int dis = appBarLayout.getHeight() - stateBarHeight * 6;
                //大于最大距离，完全不透明
                if (Math.abs(verticalOffset) > dis) {
                    //完全不透明
                    StatusCompatUtils.setTranslucent(this, 0, 137, 255, 255);
                    mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
                } else if (Math.abs(verticalOffset) <= dis) {
                    //透明的值
                    int a = (int) ((Math.abs(verticalOffset) / (dis * 1.0)) * 255);
                    //透明状态栏
                    StatusCompatUtils.setTranslucent(this, 0, 137, 255, a);
                    //获取状态栏透明度设置,设置ToolBar的设置间距
                    CollapsingToolbarLayout.LayoutParams rls = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
                    // Example with dis 300 and offset −150: a = 150/300×255 = 127, so the top
                    // margin is 50×127/255 = 24 px and the toolbar uses that alpha on the same
                    // blue as the status bar.
                    rls.setMargins(0, stateBarHeight * a / 255, 0, 0);
                    mToolbar.setBackgroundColor(Color.argb(a, 0, 137, 255));
                }
                // Logs the fade distance and the current offset on each change.
                BmLogUtils.aTag("height = ", dis + "    " + Math.abs(verticalOffset));
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_forum_user;
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_my_forum_page);
    }


    /**
     * Builds the three list fragments in the same order as mTitleList and hands both to the shared
     * pager adapter.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(ForumUserPublishFragment.newInstance());
        fragments.add(ForumUserFavoriteFragment.newInstance());
        fragments.add(ForumUserReplyFragment.newInstance());

        FragmentManager fm = getSupportFragmentManager();
        ForumPagerAdapter adapter = new ForumPagerAdapter(fm, fragments, mTitleList);

        // A limit of 2 around the current page keeps all three tabs alive, so switching tabs does
        // not rebuild a fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Builds the tab strip from mTitleList; the title views made here are the ones
     * setPagerTitleView later looks up by index.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_forum_user);

        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list, so no tabs are drawn.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#909090"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#323232"));
                // index is final and captured, so each title moves the pager to its own page.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#C4C4C4"));
                // 固定线宽模式
                indicator.setMode(2);
                // Mode 2 draws a fixed-width line (see the comment above it): 20 dp wide and 3 dp
                // high, with rounded ends.
                indicator.setRoundRadius(10);
                indicator.setLineWidth(UIUtil.dip2px(context, 20d));
                indicator.setLineHeight(UIUtil.dip2px(context, 3d));
                return indicator;
            }

        });
        // In adjust mode the three titles share the strip width instead of scrolling; bind then
        // keeps the strip and the pager's current page in step both ways.
        mCommonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * A null result is ignored, so the header keeps its earlier state and mUserData stays as it
     * was.
     */
    @Override
    public void getUserHead(ForumUserData data) {
        if (data != null) {
            mUserData = data;
            String user_nick = data.getUser_nick();
            int length;
            // The cut length depends on CheckUtils.checkNameChar: 14 when it returns true, 9
            // otherwise.
            if (CheckUtils.checkNameChar(user_nick)) {
                length = 14;
            } else {
                length = 9;
            }
            // Only names longer than length + 1 are cut. With length 9, a 10-character name stays
            // whole, while a 12-character name keeps 9 characters plus "...".
            if (!TextUtils.isEmpty(data.getUser_nick()) && data.getUser_nick().length() > (length + 1)) {
                user_nick = data.getUser_nick().substring(0, length) + "...";
            }
            mCollapsingToolbarLayout.setTitle(user_nick);

            // The pending-post badge is capped at 99, so 150 shows "99"; 0 or a negative count
            // hides it.
            if (data.getAudit_num() > 0 && data.getAudit_num() <= 99) {  //待发表的数量
                userPublishNum.setText(String.valueOf(data.getAudit_num()));
                userPublishNum.setVisibility(View.VISIBLE);
            } else if (data.getAudit_num() > 99) {
                userPublishNum.setText(String.valueOf(99));
                userPublishNum.setVisibility(View.VISIBLE);
            } else {
                userPublishNum.setVisibility(View.GONE);
            }
            // The draft count comes from the local greenDAO video table, not from the server
            // response: saved drafts whose UserId is the signed-in user, whatever profile is open.
            List<VideoUploadBean> list = GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao().queryBuilder().where(VideoUploadBeanDao.Properties.SaveDrafts.eq(true), VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id)).list();
            //草稿数量数量
            if (list != null && list.size() > 0) {
                // The badge is visible only when there is at least one draft; the text set just
                // below is applied either way.
                userDraftNum.setText(String.valueOf(list.size()));
                userDraftNum.setVisibility(View.VISIBLE);
            } else {
                userDraftNum.setVisibility(View.GONE);
            }
            // When the query returns null, the text falls back to "0".
            if (list != null) {
                userDraftNum.setText(String.valueOf(list.size()));
            } else {
                userDraftNum.setText(String.valueOf(0));
            }
            //爆米花数量
            userCoinNum.setText(String.valueOf(data.getDou_num()));

            //获赞者数量
            praiseNum.setText(getDoubleNum(mUserData.getPraise_num()));
            //关注数量
            concernsNum.setText(String.valueOf(data.getFollow_num()));
            //粉丝数量
            fansNum.setText(getDoubleNum(data.getBy_follow_num()));
            //关注按钮
            if (!TextUtils.isEmpty(byUserId) && !TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), byUserId)) {
                // The follow button shows only on another user's profile; the text and background
                // below are set in every case.
                btnFollow.setVisibility(View.VISIBLE);
            } else {
                btnFollow.setVisibility(View.GONE);
            }
            // States other than 0, 1 and 2 leave the button and the title text unchanged.
            if (data.getFollow_state() == 0) { //0 未关注 1 已关注 2 相互关注
                btnFollow.setBackground(getResources().getDrawable(R.drawable.forum_btn_bg));
                btnFollow.setText("+ 关注");
                followTitle.setText("+ 关注");

            } else if (data.getFollow_state() == 1) { //0 未关注 1 已关注 2 相互关注
                btnFollow.setBackground(getResources().getDrawable(R.drawable.forum_btn_gray_bg));
                btnFollow.setText("已关注");
                followTitle.setText("已关注");
            } else if (data.getFollow_state() == 2) { //0 未关注 1 已关注 2 相互关注
                btnFollow.setBackground(getResources().getDrawable(R.drawable.forum_btn_gray_bg));
                btnFollow.setText("相互关注");
                followTitle.setText("相互关注");
            }


            //用户头像
            BmImageLoader.displayCircleImage(this, data.getUser_head_url(), userTopicHeadIcon);
            // The frame is loaded only when the response includes one; the avatar is always
            // requested.
            if (data.getHead_frame() != null) {
                BmImageLoader.displayImage(this, data.getHead_frame().getUrl(), userTopicHeadFrame,-1);
            }
            //用户称号
            if (data.getTitle_list() != null) {
                List<ForumUserData.TitleListBean> titleList = data.getTitle_list();
                //动态添加用户称号
                ImageView label;
                // Views are appended to the container without removing any earlier ones.
                for (ForumUserData.TitleListBean titleListBean : titleList) {
                    label = ImageUtils.generateTitleView(this, titleListBean.getUrl());
                    userLabelContainer.addView(label);
                }
            }
            //添加发布品论点赞数
            setPagerTitleView("发布(" + data.getRelease_num() + ")", 0);
            // Each tab shows its count in brackets, e.g. "喜欢(8)"; setPagerTitleView then sizes the
            // two-character label and the count differently.
            setPagerTitleView("喜欢(" + data.getLike_num() + ")", 1);
            setPagerTitleView("回复(" + data.getReply_num() + ")", 2);
        }
    }

    /**
     * Runs after the toggle request returns; nothing changes unless the returned state equals
     * ConstantUtils.state.
     */
    @Override
    public void alterAttention(GVDataObject data) {
        // The direction is taken from mUserData's state before the update: 0 means the request was
        // a follow, 1 or 2 means an unfollow.
        if (data != null && TextUtils.equals(ConstantUtils.state, data.getState())) {
            if (mUserData.getFollow_state() == 0) {  //关注
                BMToast.show(this, "关注成功");
                btnFollow.setBackground(getResources().getDrawable(R.drawable.forum_btn_gray_bg));
                // The new state is parsed from the response data, with 0 as the fallback. If it is
                // neither 1 nor 2, the background still turns gray but the text and the stored
                // state stay as before.
                int follow_state = CommonUtils.getStringToInt(String.valueOf(data.getData()), 0);
                // Events are posted after the local state is set, so entry source 301 receives the
                // new state; source 300 receives only a followed flag, the user id and the video
                // position.
                if (follow_state == 1) {
                    btnFollow.setText("已关注");
                    followTitle.setText("已关注");
                    mUserData.setFollow_state(1);
                } else if (follow_state == 2) {
                    btnFollow.setText("相互关注");
                    followTitle.setText("相互关注");
                    mUserData.setFollow_state(2);
                }
                if (jumpSource == 300) {
                    //从短视频过来 通知短视频界面更新关注状态
                    postGVConcernEvent(true, byUserId, mVideoPosition);
                } else if (jumpSource == 301) {
                    postConcernEvent(mUserData.getFollow_state(), byUserId);
                }

            } else if (mUserData.getFollow_state() == 1 || mUserData.getFollow_state() == 2) { //取消关注
                BMToast.show(this, "取消关注");
                btnFollow.setBackground(getResources().getDrawable(R.drawable.forum_btn_bg));
                btnFollow.setText("+ 关注");
                followTitle.setText("+ 关注");

                // Resetting to 0 before posting means source 301 receives state 0.
                mUserData.setFollow_state(0);//0 未关注

                if (jumpSource == 300) {
                    //通知关注状态 取消关注
                    postGVConcernEvent(false, byUserId, mVideoPosition);
                } else if (jumpSource == 301) {
                    postConcernEvent(mUserData.getFollow_state(), byUserId);
                }
            }
        }
    }

    /**
     * Index i must be 0 to 2, and the title must have at least two characters; it must be called
     * after initMagicIndicator so the title view exists.
     */
    public void setPagerTitleView(String title, int i) {

        // Example "发布(12)", length 6: characters 0–2 are set to 14 sp and characters 2–6 to 10 sp,
        // both given in dip units (the true flag).
        SpannableString mSpannablePrice = new SpannableString(title);
        // 前两个字的字体大小设置为14sp
        mSpannablePrice.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 其余部分的字体大小设置为10sp
        mSpannablePrice.setSpan(new AbsoluteSizeSpan(10, true), 2, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The cast relies on getTitleView having created a ColorTransitionPagerTitleView for this
        // index.
        TextView simplePagerTitleView = (TextView) mCommonNavigator.getPagerTitleView(i);
        simplePagerTitleView.setText(mSpannablePrice);
    }

    //抛出 通知短视频该视频 是否关注 -->上个界面是短视频，则会更新状态
    public void postGVConcernEvent(boolean isGz, String userId, int videoPosition) {
        // Posted on the default EventBus; the flag is true after a follow and false after an
        // unfollow.
        GVGzEvent gzEvent = new GVGzEvent();
        gzEvent.setGz(isGz);
        gzEvent.setUserId(userId);
        gzEvent.setPosition(videoPosition);
        EventBus.getDefault().post(gzEvent);
    }

    //抛出 通知论坛 该用户 是否关注 -->上个界面是论坛，则会更新状态
    public void postConcernEvent(int state, String userId) {
        // Carries the numeric follow state (0, 1 or 2) rather than a boolean.
        ConcernEvent concernEvent = new ConcernEvent();
        concernEvent.setState(state);
        concernEvent.setUserId(userId);
        EventBus.getDefault().post(concernEvent);
    }


    /**
     * 获得数字 (经验值 获赞数 收 赠)
     */
    public String getDoubleNum(float num) {
        // Below 10000, the fraction is dropped, so 9876.5 shows "9876".
        if (num < 10000) {
            return String.valueOf((int) num);
        } else {
            // At 10000 and above, the value is shown in units of 10000 with one decimal and a "w"
            // suffix: 12345 becomes 1.2345, formatted as "1.2w".
            String s = String.format("%.1f", (double) (num / 10000.0F));
            return s + "w";
        }
    }

}
