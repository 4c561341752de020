/*
 * Builds the four-tab forum discovery screen and reacts to server data and EventBus events.
 * initView registers with EventBus, creates the FindPresenter and requests tab data, then builds
 * the pager fragments and the tab indicator and requests posting permissions. The presenter
 * answers through setForumTabData, which renames tabs and selects the server's tab, and
 * setForumPermission, which fills the static permission map. Login and profile events refresh the
 * avatar and red point. Posting goes through a real-name dialog (request code 4001), while video
 * release is gated on a bound phone number and a cached per-user "is_exam" flag.
 */
package com.torvenix.forum.find.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.entity.UpdateInfo;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.forum.R;
import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.eventbus.ForumIntentMainBus;
import com.torvenix.forum.find.concerns.ui.adapter.ForumPagerAdapter;
import com.torvenix.forum.find.concerns.ui.fragment.ConcernsFragment;
import com.torvenix.forum.find.game.ui.fragment.GameFragment;
import com.torvenix.forum.find.resources.ui.fragment.ResourcesFragment;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;
import com.torvenix.forum.find.ui.magicIndicator.ScaleTransitionPagerTitleView;
import com.torvenix.forum.find.ui.mvp.FindContract;
import com.torvenix.forum.find.ui.mvp.FindModel;
import com.torvenix.forum.find.ui.mvp.FindPresenter;
import com.torvenix.forum.find.ui.mvp.VideoDetailsPresenter;
import com.torvenix.forum.utils.CheckUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.widget.ForumSubmitPup;
import com.torvenix.gamevideo.bean.GameIntentMainBus;
import com.torvenix.gamevideo.bean.VideoFragmentBus;
import com.torvenix.gamevideo.mvp.view.activity.GVWebViewActivity;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseStateBarLazyFragment implements FindContract.View {

    /**
     * Static, so every instance shares it. setForumPermission replaces the whole map rather than
     * merging into it.
     */
    public static Map<String, String> KEY_FORUM_PERMISSION = new HashMap();
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    List<String> mTitleList;
    /**
     * These default tab titles are used until the server sends names, and again for any name the
     * server leaves empty.
     */
    private static final String[] CHANNELS = new String[]{"关注", "游戏", "资源", "版块"};
    private FindContract.Presenter mPresenter;
    private ImageView mIvRedPoint, mIvFindClassify, mIvFindMenu;
    private CircleImageView headImgView;
    /**
     * Holds the tab index taken from the server's location_id.
     */
    private int mTabIndex = 1;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    public FindFragment() {
        // Arrays.asList wraps the CHANNELS array itself. The list has a fixed size, so set works
        // but add and remove throw, and each set writes into that shared static array.
        mTitleList = Arrays.asList(CHANNELS);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        // Clears the static VideoFragment.wifiCheckPlay flag each time this view is built.
        VideoFragment.wifiCheckPlay = false;
        // Pairs with the unregister in onDestroy. A sticky LoginComplete can arrive during this
        // call, before the views below are looked up. setMyIcon and refreshWindow null-check their
        // views, so such an early event only skips the view update.
        EventBus.getDefault().register(this);
        mPresenter = new FindPresenter(this, new FindModel());
        mViewPager = view.findViewById(R.id.vp_find);
        // The result arrives through setForumTabData, which renames the tabs and moves the pager
        // to the server's tab.
        mPresenter.getForumTabData();
        initFragments();
        initMagicIndicator(view);
        initPermission();
        mIvRedPoint = view.findViewById(R.id.iv_find_redPoint);
        mIvFindClassify = view.findViewById(R.id.iv_find_classify);
        headImgView = view.findViewById(R.id.iv_find_user_center);
        mIvFindMenu = view.findViewById(R.id.iv_find_menu);
        // Shows the cached avatar straight away; the EventBus handlers redraw it later.
        setMyIcon(SystemUserCache.getSystemUserCache().headPortrait);
        headImgView.setOnClickListener(v -> {
            EventBus.getDefault().post(new ForumIntentMainBus());
        });
        mIvFindClassify.setOnClickListener(v -> {
            ARouter.getInstance().build("/ui/CommunityListActivity").navigation();
        });
        // Runs the exam check once when the view is built. A VideoFragmentBus event with status 2
        // repeats it.
        httpExam();
        mIvFindMenu.setOnClickListener(v -> {
            // A new popup is built on every tap. Its two entries lead to the post flow and the
            // video flow.
            ForumSubmitPup forumSubmitPup = new ForumSubmitPup(getContext());
            forumSubmitPup.initPopupWindow(mIvFindMenu);
            forumSubmitPup.setOnSubmitPostClickListener(new ForumSubmitPup.OnSubmitPostClickListener() {
                @Override
                public void onSubmitPostClick() {
                    jumpToAddDiscuss();
                }
            });

            forumSubmitPup.setOnSubmitVideoClickListener(new ForumSubmitPup.OnSubmitVideoClickListener() {
                @Override
                public void onSubmitVideoClick() {
                    jumpToVideoRelease();
                }
            });
        });

        if (mViewPager != null) {
            // Opens on the fourth tab (index 3) until setForumTabData selects the server's tab.
            mViewPager.setCurrentItem(3);
        }
    }

    /**
     * 获取发帖权限
     */
    private void initPermission() {
        // The presenter receives the common request parameters built from the context;
        // setForumPermission handles the reply.
        Map<String, String> urlParams = RequestHelperUtils.getRequestMap(getContext());
        mPresenter.getForumPermission(urlParams);
    }

    /**
     * 跳转视频发布页，未绑定手机号时提示绑定
     */
    final void jumpToVideoRelease() {
        // There are three outcomes. With a phone number and a cached "is_exam" flag for this user
        // id, VideoReleaseActivity opens. With a phone number but no flag, GVWebViewActivity
        // opens. Without a phone number, a bind-phone dialog appears.
        if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
            if (!TextUtils.isEmpty(ACache.get(getContext()).getAsString("is_exam" + SystemUserCache.getSystemUserCache().id))) {
                startActivity(new Intent(getContext(), VideoReleaseActivity.class));
            } else {
                Intent intent = new Intent(getContext(), GVWebViewActivity.class);
                startActivity(intent);
            }
        } else {
            BMDialogUtils.getDialogTwoBtn(getContext(), "发布视频需要绑定手机号，以便在视频出现问题时核实角色信息。", "取消", "立即绑定", (dialog, which) -> {
                // Only a button value of 3 posts GameIntentMainBus(1); any other value just closes
                // the dialog.
                if (which == 3) {
                    EventBus.getDefault().post(new GameIntentMainBus(1));
                }
            }).show();
        }
    }

    /**
     * 先进行实名认证，通过后再跳转发帖页
     */
    final void jumpToAddDiscuss() {
        Intent intent = new Intent(getActivity(), RealAuthenticationPostDialog.class);
        intent.putExtra("moduleCode", "community_real_name_type");
        // The request code 4001 is matched in onActivityResult, which continues to the post screen
        // only on RESULT_OK.
        startActivityForResult(intent, 4001);
    }

    private void initFragments() {
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(ConcernsFragment.newInstance());
        mFragmentList.add(GameFragment.newInstance());
        mFragmentList.add(ResourcesFragment.newInstance());
        // The fourth page comes from ARouter by path, and the cast assumes the route resolves to a
        // Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/ui/CommunityDetailFragment").navigation();
        mFragmentList.add(fragment);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The list order must match mTitleList, because the adapter and the indicator pair pages
        // with titles by index.
        ForumPagerAdapter mHomeFragmentPagerAdapter = new ForumPagerAdapter(fragmentManager, mFragmentList, mTitleList);
        //设置缓存的界面数，因为默认是缓存一个界面的，当加载大于3的时候，会销毁和重新创建。
        mViewPager.setOffscreenPageLimit(3);
        // With four pages and a limit of 3, every page stays alive from any position. For example,
        // from page 0 the pages 1 to 3 all fall within the limit.
        mViewPager.setAdapter(mHomeFragmentPagerAdapter);
        // All three callbacks are empty, so page changes trigger nothing here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initMagicIndicator(View view) {
        mMagicIndicator = view.findViewById(R.id.magic_indicator_find);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when there is no title list, which shows an empty indicator.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The title is read when the view is built, so renamed titles only appear after
                // notifyDataSetChanged rebuilds the views.
                simplePagerTitleView.setText(mTitleList.get(index));

                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setPadding(15, 0, 15, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#323232"));
                // Tapping a title selects the page at the same index; ViewPagerHelper.bind keeps
                // the indicator in step with swipes.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0089FF"));  //设置indicator的颜色
                // 固定宽度模式
                indicator.setMode(2);
                indicator.setRoundRadius(4);
                // The underline is a fixed 20dp by 3dp line with 4px rounded corners, drawn in the
                // accent blue.
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public void setMyIcon(String headPortrait) {
        // An empty avatar value or "0" falls back to 1; any other value is parsed, so "5" gives 5
        // and a non-numeric value throws NumberFormatException. The number is worked out even when
        // a headUrl is present.
        int headImg =
                (!TextUtils.isEmpty(headPortrait) && !TextUtils.equals("0", headPortrait)) ? Integer.parseInt(headPortrait) : 1;
        if (headImgView != null) {
            // A network headUrl takes priority and uses weidenglu_touxiang as its placeholder;
            // otherwise a local drawable is chosen by the avatar number.
            if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().headUrl)) {
                BmImageLoader.displayImage(this, SystemUserCache.getSystemUserCache().headUrl, headImgView, R.drawable.weidenglu_touxiang);
            } else {
                headImgView.setImageResource(BmImageLoader.getHeadImgId(headImg));
            }
        }
    }

    private void refreshWindow() {
        if (mIvRedPoint != null) {
            // The red point shows only when the user is logged in and has no phone number bound.
            if (SystemUserCache.getSystemUserCache().loginStatus && TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
                mIvRedPoint.setVisibility(View.VISIBLE);
            } else {
                mIvRedPoint.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the red point on every resume, since login or phone binding may have changed
        // while the screen was hidden.
        refreshWindow();
    }

    @Subscribe(sticky = true)
    public void onEvent(LoginComplete event) {
        setMyIcon(SystemUserCache.getSystemUserCache().headPortrait);
        refreshWindow();
    }

    @Subscribe
    public void updateUserInfo(UpdateInfo info) {
        setMyIcon(SystemUserCache.getSystemUserCache().headPortrait);
    }


    @Override
    protected ViewGroup.LayoutParams getLayoutParams() {
        // The status bar placeholder spans the full width and is exactly as tall as the status
        // bar.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusCompatUtils.getStateBarHeight(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so no events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLayout(VideoFragmentBus event) {
        // Status 2 is the only status that reruns the exam check; other statuses are ignored.
        if (event.getStatus() == 2) {
            httpExam();
        }

    }

    private void httpExam() {
        // The exam request is sent only when this user has no cached "is_exam" flag and has a
        // phone number. It goes through a new VideoDetailsPresenter, which is given a null second
        // argument.
        if (TextUtils.isEmpty(ACache.get(getActivity()).getAsString("is_exam" + SystemUserCache.getSystemUserCache().id))) {
            if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
                VideoDetailsPresenter videoDetailsPresenter = new VideoDetailsPresenter(getContext(), null);
                videoDetailsPresenter.is_exam();
            }

        }

    }

    @Override
    public void setPresenter(FindContract.Presenter presenter) {
        // Replaces the presenter made in initView and rejects null through
        // CheckUtils.checkNotNull.
        mPresenter = CheckUtils.checkNotNull(presenter);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void setForumPermission(ForumPermissionBean response) {
        // A state of "0" returns early and leaves the previous map in place. A null response or
        // null state falls through, and a null response then skips the update.
        if (response != null && response.state != null) {
            if (response.state.equals("0")) return;

        }
        // msg is converted to JSON and parsed back so it ends up typed as Map<String, String>;
        // enableComplexMapKeySerialization affects how maps with non-string keys are written.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        if (response != null) {
            String jsonString = gson.toJson(response.msg);
            KEY_FORUM_PERMISSION = gson.fromJson(jsonString, new TypeToken<Map<String, String>>() {
            }.getType());
        }
    }


    @Override
    public void setForumTabData(TabIndexData response) {
        if (response != null && response.getData() != null) {
            if (response.getData().getList() != null) {
                // The list must hold at least four entries, or get throws
                // IndexOutOfBoundsException. An empty tab_name keeps the value from CHANNELS at
                // the same index.
                mTitleList.set(0, getTabTitle(response.getData().getList().get(0).getTab_name(), CHANNELS[0]));
                mTitleList.set(1, getTabTitle(response.getData().getList().get(1).getTab_name(), CHANNELS[1]));
                mTitleList.set(2, getTabTitle(response.getData().getList().get(2).getTab_name(), CHANNELS[2]));
                mTitleList.set(3, getTabTitle(response.getData().getList().get(3).getTab_name(), CHANNELS[3]));
                mMagicIndicator.getNavigator().notifyDataSetChanged();
            }
            // The server's location_id becomes the tab index, with 3 passed to getStringToInt as
            // the default.
            mTabIndex = CommonUtils.getStringToInt(response.getData().getLocation_id(), 3);
            // The tab is selected even when the list is null, as long as the response has data.
            mViewPager.setCurrentItem(mTabIndex);
        }
    }

    private String getTabTitle(String value, String chanelValue) {
        return !TextUtils.isEmpty(value) ? value : chanelValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCodeLogin, Intent intent) {
        super.onActivityResult(requestCode, resultCodeLogin, intent);
        // Only a RESULT_OK for request 4001, which comes from the real-name dialog, continues to
        // the post editor; every other result is ignored.
        if (requestCode == 4001 && resultCodeLogin == Activity.RESULT_OK) {
            //实名认证通过后跳转发帖页
            ARouter.getInstance().build("/ui/AddDiscussActivity").navigation();
        }
    }
}
