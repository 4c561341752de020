/*
 * Shows the moderation audit screen as three swipeable pages of pending items, each with a tab
 * that can carry a count badge. initViewsAndEvents reads the forum id and an int array of per-tab
 * counts from the launching Intent, builds the pages, then builds the tab strip. The msg array
 * links the parts: getTitleView reads it to draw badges, and refreshAuditMessage rewrites it when
 * an AuditBean arrives over EventBus and then redraws the tabs. The activity is registered on the
 * default EventBus from setup until onDestroy.
 */
package com.pellanix.forum.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pellanix.basecommonlib.widget.BamenActionBar;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.ui.fragment.CommentAuditFragment;
import com.pellanix.forum.ui.fragment.PostAuditFragment;
import com.pellanix.forum.ui.fragment.ReplyAuditFragment;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuditActivity extends BaseAppCompatActivity {

    @BindView(R.id.view_bar_audit)
    BamenActionBar mViewBar;
    @BindView(R.id.view_magic_audit)
    MagicIndicator mViewMagic;
    @BindView(R.id.view_pager_audit)
    ViewPager mViewPager;

    public static final int KEY_AUDIT_LIST_EMPTY_CODE = 1001;
    public static final int KEY_AUDIT_LIST_MORE_CODE = 1002;
    private SectionsPagerAdapter adapter;
    private PostAuditFragment postAuditFragment;
    private ReplyAuditFragment replyAuditFragment;
    private CommentAuditFragment commentAuditFragment;
    private List<String> mTaps;
    private CommonNavigator commonNavigator;
    private Bundle bundle;//传入的数据
    private String forumId;//版块id
    private List<Fragment> mFragments;
    /**
     * Slot 0, 1 and 2 hold the counts for the post, reply and comment tabs, in that order. It
     * starts as three zeros, so no badges appear when the Intent has no extras. It is replaced
     * wholesale by the "msgNum" extra, which may be null.
     */
    private int[] msg = new int[3];//消息计数

    @Override
    public String getClassName() {
        return getString(R.string.dz_string_audit);
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration happens before the pager and tabs exist, and it is undone in onDestroy.
        // Until initIndicator has run, commonNavigator is still null.
        EventBus.getDefault().register(this);
        bundle = getIntent().getExtras();
        if (bundle!=null){
            forumId = bundle.getString("forumId");
            // Bundle.getIntArray returns null when the key is absent. Both getTitleView and
            // refreshAuditMessage check for null before indexing.
            msg = bundle.getIntArray("msgNum");
            bundle.putString("forumId",forumId);
        }
        mViewBar.setMiddleTitle(getString(R.string.dz_string_audit), com.torvenix.gamevideo.R.color.black_000000);
        mViewBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mViewBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });
        initViewpager();
        initIndicator();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_audit;
    }

    /** 初始化Viewpager **/
    private void initViewpager() {
        mFragments = new ArrayList<>();
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        postAuditFragment = PostAuditFragment.newInstance();
        replyAuditFragment = ReplyAuditFragment.newInstance();
        commentAuditFragment = CommentAuditFragment.newInstance();
        // All three fragments receive the same Bundle instance as their arguments, so each sees
        // the same "forumId". With no extras this passes null.
        postAuditFragment.setArguments(bundle);
        replyAuditFragment.setArguments(bundle);
        commentAuditFragment.setArguments(bundle);
        // The order of these adds fixes the page indices 0, 1 and 2. That order must match both
        // mTaps and the slots of msg, or labels and badges land on the wrong page.
        mFragments.add(postAuditFragment);
        mFragments.add(replyAuditFragment);
        mFragments.add(commentAuditFragment);

        adapter.setFragmentList(mFragments);
        // With three pages and a limit of 1, the middle page keeps both neighbours alive. From an
        // edge page, the far page may be destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化指示器
     */
    public void initIndicator() {
        mTaps = new ArrayList<>();
        // Label order mirrors the fragment order in initViewpager.
        mTaps.add("帖子");
        mTaps.add("回帖");
        mTaps.add("回复");
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);

                // ColorTransitionPagerTitleView blends between the normal and selected colour as
                // the pager scrolls, so the tab text fades rather than snapping.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTaps.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(ContextCompat.getColor(AuditActivity.this, com.torvenix.gamevideo.R.color.black_000000));
                titleView.setSelectedColor(ContextCompat.getColor(AuditActivity.this, R.color.main_color));
                titleView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // Tapping a tab switches the page, then logs an analytics event whose
                        // label matches that tab. Swiping does not pass through here, so swipes
                        // send no event.
                        mViewPager.setCurrentItem(index);
                        if (index == 0){
                            TCAgent.onEvent(AuditActivity.this, "审核", "帖子");
                        } else if (index == 1){
                            TCAgent.onEvent(AuditActivity.this, "审核", "回帖");
                        } else if (index == 2){
                            TCAgent.onEvent(AuditActivity.this, "审核", "回复");
                        }
                    }
                });

                badgeTitleView.setInnerPagerTitleView(titleView);
                // A badge is attached only for a positive count. A count of 0 leaves the tab
                // plain. The null check covers a missing "msgNum" extra.
                if (msg != null && msg[index]>0){
                    // 初始化角标
                    TextView badge = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_rectangle_layout, null);
                    // Counts are capped for display: 7 shows "7", 99 shows "99", and 150 shows
                    // "99+".
                    String count = msg[index] > 99 ? "99+" : "" + msg[index];
                    badge.setText(count);
                    badgeTitleView.setBadgeView(badge);
                    // The badge sits 2dp to the right of the title text and 4dp above its top
                    // edge, so it overlaps the upper-right corner.
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -4)));
                    // Turning auto-cancel off keeps the badge visible after its tab is selected.
                    // It changes only when the counts are refreshed.
                    badgeTitleView.setAutoCancelBadge(false);
                }
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY uses the fixed 80dp line width set here instead of stretching the
                // underline to the tab or text width.
                indicator.setLineWidth(UIUtil.dip2px(context, 80));
                indicator.setColors(ContextCompat.getColor(AuditActivity.this, R.color.main_color));
                return indicator;
            }
        });
        mViewMagic.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // This links pager scroll and selection callbacks to the indicator, so the underline and
        // title colours follow both swipes and taps.
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }


    /**
     * With the default EventBus thread mode, this runs on whatever thread posted the AuditBean. It
     * rewrites the counts in tab order: posts, then comments, then reply-comments.
     */
    @Subscribe
    public void refreshAuditMessage(AuditBean data){
        // Recreates the array when the Intent carried no "msgNum", so that the writes below have
        // three slots.
        if (msg == null){
            msg = new int[3];
        }
        msg[0] = data.postNum;
        msg[1] = data.commentNum;
        msg[2] = data.replyCommentNum;
        // notifyDataSetChanged rebuilds every title view through getTitleView, which reads the new
        // msg values. That adds, updates or drops each badge.
        commonNavigator.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery. Without it, the bus would keep a reference to
        // this destroyed activity and keep calling refreshAuditMessage.
        EventBus.getDefault().unregister(this);
    }
}
