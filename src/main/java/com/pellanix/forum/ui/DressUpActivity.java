/*
 * Hosts the personalized dress-up screen, where the user picks a head frame and titles on two
 * swipeable tabs while a header previews the current look. On start, a presenter is created and
 * asked for the user's profile data; it reports back through showLoading, showError or userCenter,
 * and the failure layout can retry the request. setPersonalPhoto and setTouXian take picks from
 * outside this class and either preview them or record them. The recorded head frame URL and title
 * list are returned to the caller as the activity result whenever the user leaves by the back
 * button or the back arrow.
 */
package com.pellanix.forum.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.ui.fragment.HeadFragment;
import com.pellanix.forum.ui.fragment.TitleFragment;
import com.pellanix.forum.ui.presenter.impl.DressUpPresenter;
import com.pellanix.forum.ui.view.DressUpView;
import com.pellanix.forum.utils.ImagesView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/DressUpActivity")
public class DressUpActivity extends BaseAppCompatActivity implements DressUpView {

    @BindView(R.id.view_magic_dress_up)
    MagicIndicator mViewMagic;
    @BindView(R.id.view_pager_dress_up)
    ViewPager mViewPager;
    @BindView(R.id.iv_dress_up_back)
    ImageButton mIvDressUpBack;
    @BindView(R.id.iv_personal_photo)
    CircleImageView mIvPersonalPhoto;
    @BindView(R.id.iv_board_touxian)
    LinearLayout mIv_touxian;
    @BindView(R.id.iv_head_frame)
    ImageView mIvHeaFrame;
    @BindView(R.id.pb_personal_progressbar)
    CommonProgressBar mProgressbar;
    @BindView(R.id.layout_dress_up_content)
    LinearLayout mLayoutDressUpContent;
    @BindView(R.id.layout_load_failure)
    LinearLayout mLayoutLoadFailure;


    /**
     * Title list handed back to the caller; seeded by userCenter and replaced by setTouXian, and
     * it may be null.
     */
    private ArrayList<TitleInfo> mTitleImageList;
    /**
     * Head frame URL handed back to the caller; seeded by userCenter and replaced only by a
     * setPersonalPhoto call with saveType 1.
     */
    private String mHeadImageUrl;
    private DressUpPresenter mPresenter;
    /**
     * False until the first setTouXian call with a saveType other than 1, which this flag makes
     * the code skip.
     */
    private boolean isInitial;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_dress_up;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before the fetch, and onClickLoad and onDestroy use it later.
        mPresenter = new DressUpPresenter(this, this);
        mPresenter.getUserCenter();
        // The pager gets its adapter before initIndicator binds the indicator to it.
        initViewpager();
        initIndicator();
    }

    @Override
    public String getClassName() {
        return this.getString(com.torvenix.forum.R.string.bm_personalized_dress_up_page);
    }

    /**
     * Page order matters: page 0 is the head fragment and page 1 the title fragment, and the tab
     * labels in initIndicator are matched to these pages by index.
     */
    private void initViewpager() {
        List<Fragment> list = new ArrayList<>();
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        HeadFragment headFragment = HeadFragment.newInstance();
        TitleFragment titleFragment = TitleFragment.newInstance();
        list.add(headFragment);
        list.add(titleFragment);
        adapter.setFragmentList(list);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
    }

    private List<String> mTaps;

    public void initIndicator() {
        // Two labels, one per pager page and in the same order; their text is not explained here.
        mTaps = new ArrayList<>();
        mTaps.add("\u5934\u50cf\u6302\u4ef6");
        mTaps.add("\u4e2a\u6027\u5934\u8854");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the indicator's width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-changing title is wrapped in a badge container.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTaps.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(DressUpActivity.this, com.torvenix.gamevideo.R.color.black_000000));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(DressUpActivity.this, R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records an analytics event through TCAgent, tagged with the tapped tab's
                        // label, then switches the pager to that tab's page.
                        TCAgent.onEvent(DressUpActivity.this, "\u4e2a\u6027\u88c5\u626e", mTaps.get(index));
                        mViewPager.setCurrentItem(index);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(10);
                // MODE_EXACTLY draws the underline at the fixed 80dp width set below, whatever the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 80));
                linePagerIndicator.setColors(ContextCompat.getColor(DressUpActivity.this, R.color.main_color));
                return linePagerIndicator;
            }
        });
        mViewMagic.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Binding keeps the indicator in step with swipes on the pager.
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }


    @OnClick(R.id.iv_dress_up_back)
    public void onClickBack() {
        // The result has to be set before finish, or the caller does not receive it.
        setDressUpData();
        finish();
    }


    @Override
    public void onBackPressed() {
        // Same as the back arrow: the result is recorded before the default back handling closes
        // the screen.
        setDressUpData();
        super.onBackPressed();
    }


    @OnClick(R.id.layout_load_failure)
    public void onClickLoad() {
        // Hiding the failure view before retrying lets the next showError or userCenter call
        // decide what is shown.
        mLayoutLoadFailure.setVisibility(View.GONE);
        mPresenter.getUserCenter();
    }

    /**
     * With saveType 1, only the URL to return is stored and the preview is not touched. Any other
     * value previews the frame without storing it. An empty URL hides the frame, and INVISIBLE
     * keeps its space in the layout.
     */
    public void setPersonalPhoto(String personalPhoto, int saveType) {
        if (saveType == 1) {
            mHeadImageUrl = personalPhoto;
        } else {
            if (!TextUtils.isEmpty(personalPhoto)) {
                BmImageLoader.displayImage(this, personalPhoto, mIvHeaFrame);
                mIvHeaFrame.setVisibility(View.VISIBLE);
            } else {
                mIvHeaFrame.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * A saveType of 1 is ignored. Otherwise, the first call only sets isInitial, and later calls
     * with a non-null list redraw the titles. Only calls where times is 1 also replace the list to
     * return. Example: calls with times 1, 1, 2 give skip, store and draw, then draw only.
     */
    public void setTouXian(ArrayList<TitleInfo> list, int saveType, int times) {
        if (saveType != 1) {
            // The first non-save call is skipped; later ones redraw the titles
            if (isInitial && list != null) {
                if (times == 1) {
                    mTitleImageList = list;
                }
                new ImagesView(mContext, list, mIv_touxian);
            }
            // The flag is set even when list is null, so only the very first call is skipped.
            isInitial = true;
        }
    }


    @Override
    public void showLoading(String msg) {
        mProgressbar.setVisibility(View.VISIBLE);
        mProgressbar.startProgress();
    }

    @Override
    public void hideLoading() {
        // Unlike the other callbacks, this one checks for a null progress bar before using it.
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // Switches from the content to the failure layout; tapping the failure layout calls
        // onClickLoad to retry.
        mProgressbar.stopAnim();
        mProgressbar.setVisibility(View.GONE);
        mLayoutDressUpContent.setVisibility(View.GONE);
        mLayoutLoadFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void userCenter(ForumPersonalInfo info) {
        mProgressbar.stopAnim();
        mProgressbar.setVisibility(View.GONE);
        mLayoutDressUpContent.setVisibility(View.VISIBLE);
        // Each step checks userCenterData for null on its own, so a response without it only
        // reveals the content area.
        if (info.userCenterData != null) {
            // The default icon is passed to the loader for the avatar.
            BmImageLoader.displayImage(this, info.userCenterData.new_head_url, mIvPersonalPhoto, R.drawable.bm_default_icon);
        }
        if (info.userCenterData != null && info.userCenterData.user_head_frame != null && !TextUtils.isEmpty(info.userCenterData.user_head_frame.url)) {
            BmImageLoader.displayImage(this, info.userCenterData.user_head_frame.url, mIvHeaFrame);
            // Seeding the URL here means leaving without any change still returns the current
            // frame.
            mHeadImageUrl = info.userCenterData.user_head_frame.url;
            mIvHeaFrame.setVisibility(View.VISIBLE);
        } else {
            mIvHeaFrame.setVisibility(View.INVISIBLE);
        }
        if (info.userCenterData != null) {
            // This may set the list to null if the response has no title images.
            mTitleImageList = info.userCenterData.list_title_img;
        }

        if (info.userCenterData != null) {
            new ImagesView(mContext, info.userCenterData, mIv_touxian);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViewsAndEvents created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.detachDressUpView();
        }
    }

    /**
     * Hands the chosen head frame and title list back to the calling screen.
     */
    private void setDressUpData() {
        // Extras are added when either the URL is non-empty or the list has items, and both keys
        // are written even if one value is null. The result code is always 1001, so the caller
        // gets an empty intent when nothing was picked.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mHeadImageUrl) || (mTitleImageList != null && !mTitleImageList.isEmpty())) {
            intent.putExtra("headUrl", mHeadImageUrl);
            intent.putExtra("titleList", mTitleImageList);
        }
        setResult(1001, intent);
    }

}
