/*
 * Shows a game's gift bags under up to three tabs (ordinary, recharge, VIP), with a child fragment
 * per tab swapped inside one frame. onViewCreated reads the arguments, registers on EventBus,
 * styles the ordinary tab as selected and asks the presenter for the gift counts. The counts come
 * back through bagCount, which shows the tabs that have gifts, creates or restores their fragments
 * through restoredOr and opens the first tab with a positive count. Tab clicks recolor all three
 * tabs and call initFragment, which adds a fragment once by tag and hides the others. A
 * GiftCountEvent toggles the red dot on "my gift" and stores the code that cancelRedPoint sends
 * when that entry is tapped.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;
import com.torvenix.pellanix.data.eventbus.GiftCountEvent;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppGiftTabContract;
import com.torvenix.pellanix.mvp.presenter.AppGiftTabPresenter;
import com.torvenix.pellanix.mvp.ui.activity.user.MyGiftActivity;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppGiftTabFragment extends BamenFragment implements AppGiftTabContract.View {

    @BindView(R.id.tv_ordinary_gift)
    TextView tvOrdinaryGift;
    @BindView(R.id.tv_recharge_gift)
    TextView tvRechargeGift;
    @BindView(R.id.tv_ordinary_gift_count)
    TextView mTvOrdinaryGiftCount;
    @BindView(R.id.tv_recharge_gift_count)
    TextView mTvRechargeGiftCount;
    @BindView(R.id.tv_my_gift)
    TextView mTvMyGift;
    @BindView(R.id.linear_ordinary_gift)
    LinearLayout mLinearOrdinaryGift;
    @BindView(R.id.linear_recharge_gift)
    LinearLayout mLinearRechargeGift;
    @BindView(R.id.my_gift_redPoint)
    ImageView mMyGiftRedPoint;
    //VIP礼包
    @BindView(R.id.linear_vip_gift)
    LinearLayout mLinearVipGift;
    @BindView(R.id.tv_vip_gift)
    TextView mTvVipGift;
    @BindView(R.id.tv_vip_gift_count)
    TextView mTvVipGiftCount;
    @BindView(R.id.view_line_one)
    View mLineOne;
    @BindView(R.id.view_line_two)
    View mLineTwo;


    /**
     * Each stays null until bagCount creates it for a tab with a positive count (the ordinary one
     * also for a new game or an empty result); hideFragment skips null ones.
     */
    private AppGiftFragment giftFragment;
    private AppRechargeGiftFragment rechargeGiftFragment;
    private AppVipGiftFragment vipGiftFragment;

    private AppEntity app;
    private AppPackageEntity appPackage;

    /**
     * Set only by an event that shows the dot, so a later event that hides it leaves the last code
     * in place.
     */
    private String code;    //领取礼包释放的code，取消红点使用
    /**
     * Mirrors the latest GiftCountEvent and decides whether tapping "my gift" also sends a cancel
     * request.
     */
    private boolean showRedDot;
    private boolean mH5GameFlag;
    private boolean mNewGame;

    /**
     * Some values repeat (RECHARGE_PACKAGE and MULTI_DAY_PACK are both 2, ONE_DAY_PACK and
     * NO_CODE_GIFT_PACKAGE both 3), so a number alone does not say which kind is meant.
     */
    public static final int GENERAL_GIFT_PACKAGE = 1;
    public static final int RECHARGE_PACKAGE = 2;    //充值
    public static final int MULTI_DAY_PACK = 2;       //多日领
    public static final int ONE_DAY_PACK = 3;         //一日领
    public static final int NO_CODE_GIFT_PACKAGE = 3; //游戏专属礼包，没有code值
    public static final int APPOINTMENT_PACKAGE = 6;  //预约礼包


    public static final int ORDINARY_GIFT_PACKAGE = 1; //普通礼包


    /**
     * The Bundle keys must match the ones onViewCreated reads back; arguments survive fragment
     * recreation, so the same data is available after a restore.
     */
    public static AppGiftTabFragment getInstance(AppEntity app, AppPackageEntity appPackage,
                                                 boolean newGame, boolean h5GameFlag) {
        AppGiftTabFragment fragment = new AppGiftTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", app);
        bundle.putSerializable("appPackage", appPackage);
        bundle.putBoolean("mH5GameFlag", h5GameFlag);
        bundle.putBoolean("newGame", newGame);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.app_gift_tab_fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because registration happens per view but unregistering only in
        // onDestroy, so a recreated view would otherwise register the same instance twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Assumes arguments were set through getInstance; app must be non-null because its id is
        // put in the request just below.
        app = (AppEntity) getArguments().getSerializable("app");
        appPackage = (AppPackageEntity) getArguments().getSerializable("appPackage");
        mH5GameFlag = getArguments().getBoolean("mH5GameFlag", false);
        mNewGame = getArguments().getBoolean("newGame",false);
        AppGiftTabContract.Presenter presenter = new AppGiftTabPresenter(this);

        // The ordinary tab is styled as selected before any count arrives; bagCount may later
        // select recharge or VIP instead.
        tvOrdinaryGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
        mLinearOrdinaryGift.setBackgroundColor(getResources().getColor(R.color.main_color));
        mTvOrdinaryGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
        Map<String, Object> publicParams = MD5Util.getPublicParams(getActivity());
        publicParams.put("appId", app.getId());
        // The result arrives through bagCount, which builds the child fragments, so no tab has
        // content until then.
        presenter.bagCount(publicParams);

        // throttleFirst passes the first click and drops any others within the next second, so
        // fast taps do not queue several transactions; each handler restyles all three tabs,
        // giving the chosen one the main_color background.
        RxView.clicks(mLinearOrdinaryGift).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    tvOrdinaryGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvOrdinaryGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
                    mLinearOrdinaryGift.setBackgroundColor(getResources().getColor(R.color.main_color));
                    tvRechargeGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvRechargeGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearRechargeGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvVipGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvVipGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearVipGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    // With ordinary selected, line one is hidden and line two appears only when
                    // both the recharge and VIP fragments exist.
                    mLineOne.setVisibility(View.GONE);
                    if (null != rechargeGiftFragment && null != vipGiftFragment) {
                        mLineTwo.setVisibility(View.VISIBLE);
                    }

                    initFragment(giftFragment, "gift");

                });

        RxView.clicks(mLinearRechargeGift).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    tvOrdinaryGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvOrdinaryGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearOrdinaryGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    tvRechargeGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvRechargeGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
                    mLinearRechargeGift.setBackgroundColor(getResources().getColor(R.color.main_color));
                    mTvVipGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvVipGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearVipGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mLineOne.setVisibility(View.GONE);
                    mLineTwo.setVisibility(View.GONE);
                    initFragment(rechargeGiftFragment, "rechargeGift");
                });

        RxView.clicks(mLinearVipGift).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    tvOrdinaryGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvOrdinaryGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearOrdinaryGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    tvRechargeGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_505050));
                    mTvRechargeGiftCount.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                    mLinearRechargeGift.setBackgroundColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvVipGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvVipGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
                    mLinearVipGift.setBackgroundColor(getResources().getColor(R.color.main_color));
                    // With VIP selected, line two is hidden and line one appears only when both
                    // the ordinary and recharge fragments exist.
                    mLineTwo.setVisibility(View.GONE);
                    if (null != giftFragment && null != rechargeGiftFragment) {
                        mLineOne.setVisibility(View.VISIBLE);
                    }


                    initFragment(vipGiftFragment, "vipGift");
                });

        RxView.clicks(mTvMyGift).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    // The cancel request runs asynchronously; the new activity starts without
                    // waiting for it.
                    if (showRedDot) {
                        cancelRedPoint();
                    }
                    Intent mIntent = new Intent(getActivity(), MyGiftActivity.class);
                    startActivity(mIntent);
                });
    }

    /**
     * 加载碎片段
     */
    private void initFragment(Fragment fragment, String tag) {
        // Returns without a transaction when the fragment is detached or BmGlideUtils.checkContext
        // reports true for the activity.
        if (!isAdded() || BmGlideUtils.checkContext(getActivity())) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        // Both checks are needed: after recreation the child manager already holds a fragment
        // under the tag, and adding again would put a second copy in the frame.
        if (!fragment.isAdded() && fm.findFragmentByTag(tag) == null) {
            ft.add(R.id.frame_layout, fragment, tag);
        }
        // Hiding every tab and then showing the target in the same transaction leaves exactly that
        // one visible, since the later show wins for the target itself.
        hideFragment(ft);
        ft.show(fragment);
        // Does not throw if state has already been saved, but the change can then be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the fragment the child manager already holds under tag if it is an instance of
     * fresh's class, otherwise fresh; e.g. after rotation the restored "gift" AppGiftFragment is
     * reused and the new one is dropped. A detached fragment, or no match (isInstance(null) is
     * false), yields fresh.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredOr(String tag, T fresh) {
        if (!isAdded()) return fresh;
        Fragment restored = getChildFragmentManager().findFragmentByTag(tag);
        return fresh.getClass().isInstance(restored) ? (T) restored : fresh;
    }

    /**
     * 隐藏碎片段
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != giftFragment) {
            ft.hide(giftFragment);
        }
        if (null != rechargeGiftFragment) {
            ft.hide(rechargeGiftFragment);
        }
        if (null != vipGiftFragment) {
            ft.hide(vipGiftFragment);
        }
    }


    /**
     * Uses the default delivery thread, which is the poster's thread, while it touches views.
     */
    @Subscribe
    public void getGiftCount(GiftCountEvent event) {
        if (event.isShowRedDot()) {
            code = event.getCode();
            mMyGiftRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMyGiftRedPoint.setVisibility(View.GONE);
        }
        showRedDot = event.isShowRedDot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 信息中心提示红点取消
     */
    private void cancelRedPoint() {
        // Sends the code stored by getGiftCount, which may be null if no event ever showed the
        // dot.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("code", code);
        BmTaskCenterModule.getInstance()
                .redPointCancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // Only a non-empty response with status 1 hides the dot; other results
                        // leave it and showRedDot unchanged.
                        if (!ObjectUtils.isEmpty(dataObject) && dataObject.getStatus() == 1) {
                            BmLogUtils.i("取消成功");
                            mMyGiftRedPoint.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to MySubscriber's handling; the dot stays visible.
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void bagCount(GiftBagCountEntity bagCount) {
        // "My gift" is shown by default and hidden again only for a new game.
        mTvMyGift.setVisibility(View.VISIBLE);
        //新游戏只展示普通礼包
        if (mNewGame) {
            mLinearOrdinaryGift.setVisibility(View.VISIBLE);
            giftFragment = restoredOr("gift", AppGiftFragment.getInstance(app, appPackage, mH5GameFlag));
            initFragment(giftFragment, "gift");
            mTvMyGift.setVisibility(View.GONE);
            return;
        }

        // The first tab with a positive count, in the order ordinary, recharge, VIP, is opened and
        // highlighted. Example: counts 0, 3, 2 show recharge labeled 3, opened and highlighted,
        // plus VIP labeled 2 with line two visible, whose fragment is created but not shown.
        if (ObjectUtils.isNotEmpty(bagCount)) {
            if (bagCount.getGeneralCount() > 0) {
                mTvOrdinaryGiftCount.setText(String.valueOf(bagCount.getGeneralCount()));
                mLinearOrdinaryGift.setVisibility(View.VISIBLE);
                // AppGiftFragment.getInstance runs even when a restored fragment is reused; the
                // new instance is then discarded.
                giftFragment = restoredOr("gift", AppGiftFragment.getInstance(app, appPackage, mH5GameFlag));
                initFragment(giftFragment, "gift");
            }
            if (bagCount.getRechargeCount() > 0) {
                mTvRechargeGiftCount.setText(String.valueOf(bagCount.getRechargeCount()));
                mLinearRechargeGift.setVisibility(View.VISIBLE);
                rechargeGiftFragment = restoredOr("rechargeGift", AppRechargeGiftFragment.getInstance(app, appPackage, mH5GameFlag));
                // Only when there are no ordinary gifts does recharge become the opened tab.
                if (bagCount.getGeneralCount() == 0) {
                    initFragment(rechargeGiftFragment, "rechargeGift");
                    tvRechargeGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvRechargeGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
                    mLinearRechargeGift.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }

            if (bagCount.getVipCount() > 0) {
                mTvVipGiftCount.setText(String.valueOf(bagCount.getVipCount()));
                if (bagCount.getRechargeCount() > 0) {
                    mLineTwo.setVisibility(View.VISIBLE);
                }
                mLinearVipGift.setVisibility(View.VISIBLE);

                vipGiftFragment = restoredOr("vipGift", AppVipGiftFragment.getInstance(app.getId()));
                // VIP is opened only when both other counts are zero.
                if (bagCount.getGeneralCount() == 0 && bagCount.getRechargeCount() == 0) {
                    initFragment(vipGiftFragment, "vipGift");
                    mTvVipGift.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mTvVipGiftCount.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_CBE6FF));
                    mLinearVipGift.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        } else {
            // With no count data, falls back to the ordinary tab alone, as for a new game.
            mLinearOrdinaryGift.setVisibility(View.VISIBLE);
            giftFragment = restoredOr("gift", AppGiftFragment.getInstance(app, appPackage, mH5GameFlag));
            initFragment(giftFragment, "gift");
        }

    }
}
