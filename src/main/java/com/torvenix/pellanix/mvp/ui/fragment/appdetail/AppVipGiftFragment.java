/*
 * Shows a game's VIP gift bags as a list and handles buying one. initView sets up the list and two
 * presenters, then request() asks for the bag list and the user's VIP privilege data, and the
 * replies come back through vipBagList and allPrivilege. Tapping a bag's buy button saves that bag
 * and asks checkVip; the reply either opens the upgrade dialog, opens payment for the saved bag or
 * shows a message. A purchase-success event on EventBus reloads only the bag list. Registration
 * happens in initView and is undone in onDestroy.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.dialog.UpgradeVipDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.eventbus.VipGiftBuySuccessEvent;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppVipGiftContract;
import com.torvenix.pellanix.mvp.contract.VipGiftDetailContract;
import com.torvenix.pellanix.mvp.presenter.AppVipGiftPresenter;
import com.torvenix.pellanix.mvp.presenter.VipGiftDetailPresenter;
import com.torvenix.pellanix.mvp.ui.activity.VipGiftDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmRechargeActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity;
import com.torvenix.pellanix.mvp.ui.adapter.AppVipGiftAdapter;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.basecommonres.base.BaseLazyFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppVipGiftFragment extends BaseLazyFragment implements OnItemChildClickListener, OnItemClickListener, AppVipGiftContract.View, VipGiftDetailContract.View {

    /**
     * Looked up in initView; the show*View helpers do nothing while it is still null.
     */
    RecyclerView mRecyclerView;
    /**
     * Read from the "appId" argument written by getInstance; -1 if that key is absent, 0 if there
     * are no arguments at all.
     */
    private int mAppId;
    private AppVipGiftAdapter mAdapter;
    private AppVipGiftContract.Presenter mPresenter;
    /**
     * Receive flag from the last bag-list reply, passed on to the detail screen when an item is
     * opened.
     */
    private int mReceive;
    /**
     * Bag whose buy button was tapped last; checkVip reads it when the VIP check answers.
     */
    private GiftBagEntity mGiftBagEntity;
    private VipGiftDetailContract.Presenter mGiftDetailPresenter;
    /**
     * Display strings filled by allPrivilege and read only by upgradeVip's dialog.
     */
    private String growthValue, userGrowthValue, totalRechargeStr;


    /**
     * Stores the app id under the same "appId" key that initView reads back.
     */
    public static AppVipGiftFragment getInstance(int appId) {
        AppVipGiftFragment appVipGiftFragment = new AppVipGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("appId", appId);
        appVipGiftFragment.setArguments(bundle);
        return appVipGiftFragment;
    }

    @Override
    protected void initView(View view) {
        // The check stops a second registration if the view is built again, since EventBus rejects
        // a duplicate subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册对象到事件分发
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mAppId = getArguments().getInt("appId", -1);
        }
        mRecyclerView = view.findViewById(R.id.gift_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive later through setList in vipBagList.
        mAdapter = new AppVipGiftAdapter(null);
        // Only the buy button is registered, so it is the only view id onItemChildClick receives.
        mAdapter.addChildClickViewIds(R.id.item_btn_gift_buy);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Both presenters must exist before request() runs, because it calls each of them.
        mPresenter = new AppVipGiftPresenter(this, getContext());
        mGiftDetailPresenter = new VipGiftDetailPresenter(this, getContext());
        showLoadingView();
        request();

    }

    /**
     * Sends two independent requests: the bag list for this app, built on the shared public
     * parameters plus appId, and the privilege data built from the cached system user. Their
     * replies arrive separately in vipBagList and allPrivilege.
     */
    public void request() {
        Map<String, Object> parameter = MD5Util.getPublicParams(getContext());
        parameter.put("appId", mAppId);
        mPresenter.vipBagList(parameter);

        Map<String, String> newParameter = MD5Util.getNewParameter(getContext(), SystemUserCache.getSystemUserCache());
        mGiftDetailPresenter.allPrivilege(newParameter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_app_vip_gift;
    }

    @Override
    public void vipBagList(AppVipGiftEntity appVipGiftEntity) {
        // A null or empty reply goes to the else branch, which picks the network error page or the
        // generic failure page.
        if (ObjectUtils.isNotEmpty(appVipGiftEntity)) {
            mReceive = appVipGiftEntity.getReceive();
            mAdapter.setReceive(appVipGiftEntity.getReceive());
            if (appVipGiftEntity.getVipGiftBagVoList() != null) {
                // A null list leaves the loading view in place; only an empty list switches to the
                // no-data page.
                if (appVipGiftEntity.getVipGiftBagVoList().size() == 0) {
                    showNoDataView();
                } else {
                    // Headers and footers are removed before new ones are added, so a reload after
                    // a purchase event does not stack extra copies.
                    mAdapter.removeAllHeaderView();
                    View headerView = View.inflate(getContext(), R.layout.app_vip_gift_head, null);
                    mAdapter.addHeaderView(headerView);
                    mAdapter.setList(appVipGiftEntity.getVipGiftBagVoList());
                    mAdapter.removeAllFooterView();
                    // 以第一个礼包的备注作为底部说明文本
                    String text = appVipGiftEntity.getVipGiftBagVoList().get(0).getRemark();
                    // The first call only checks for null; the second call builds the view that is
                    // actually added.
                    if (addTextView(text) != null) {
                        mAdapter.addFooterView(addTextView(text));
                    }
                }
            }
        } else {
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                showNetWorkError();
            } else {
                showErrorView();
            }
        }
    }

    @Override
    public void vipBagDetail(GiftBagEntity giftBagEntity) {

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // The detail screen opens only when checkContext returns false, the same condition
        // addTextView uses.
        if (!BmGlideUtils.checkContext(getContext())){
            Intent intent = new Intent(getContext(), VipGiftDetailActivity.class);
            intent.putExtra("appId", mAppId);
            intent.putExtra("giftBagId", mAdapter.getData().get(i).getId());
            intent.putExtra("receive", mReceive);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        switch (view.getId()) {
            case R.id.item_btn_gift_buy:
                // Saved first because the VIP check is asynchronous and its reply in checkVip
                // needs to know which bag was chosen.
                mGiftBagEntity = mAdapter.getData().get(i);
                Map<String, Object> parameter = MD5Util.getPublicParams(getContext());
                mGiftDetailPresenter.checkVip(parameter);
                break;
        }
    }

    /**
     * 创建礼包说明文本视图
     */
    public View addTextView(String text) {
        // Returns null when checkContext reports true, and vipBagList then adds no footer.
        if (!BmGlideUtils.checkContext(getActivity())) {
            View view = View.inflate(getContext(), R.layout.gift_instructions_text, null);
            ((TextView)view.findViewById(R.id.tv_instructions)).setText(text);
            return view;
        } else {
            return null;
        }
    }

    /**
     * Unlike the other state pages, this one does not call checkContext first, so initView and the
     * retry buttons can always show it.
     */
    public void showLoadingView() {
        if (mRecyclerView != null) {
            View mEmptyView = LayoutInflater.from(getActivity())
                    .inflate(com.torvenix.gamevideo.R.layout.view_default_page_loading,
                            (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(mEmptyView);
        }
    }

    public void showNoDataView() {
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View mEmptyView = LayoutInflater.from(getActivity()).inflate(
                    com.torvenix.gamevideo.R.layout.view_default_page_no_data,
                    (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(mEmptyView);
        }
    }

    public void showErrorView() {
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View mEmptyView = LayoutInflater.from(getActivity())
                    .inflate(com.torvenix.gamevideo.R.layout.view_default_page_load_failure,
                            (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(mEmptyView);
            // The retry button shows the loading page and then re-sends both requests.
            TextView mRetry = mEmptyView.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
            mRetry.setOnClickListener(v -> {
                showLoadingView();
                request();
            });
        }
    }

    public void showNetWorkError() {
        if (BmGlideUtils.checkContext(getActivity())) {
            return;
        }
        if (mRecyclerView != null) {
            View mEmptyView = LayoutInflater.from(getActivity())
                    .inflate(com.torvenix.gamevideo.R.layout.view_default_page_net_work_error,
                            (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(mEmptyView);
            TextView mRetry = mEmptyView.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
            // Same retry behaviour as the failure page: both requests are sent again.
            mRetry.setOnClickListener(v -> {
                showLoadingView();
                request();
            });
        }
    }

    /**
     * Clears the adapter's rows and notifies it, so that the empty view set here is what gets
     * displayed.
     */
    private void setEmptyView(View mEmptyView) {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * 根据成长值获取用户当前VIP等级
     *
     * @param haveIntegral 当前成长值
     * @param list         集合
     * @return vip等级
     */
    private int getCurrentVipLevel(int haveIntegral, List<VipPricilegeBean.UserVipLevelsEntity> list) {
        // Stays 0 when the list is null or no level's threshold is reached.
        int currentLevel = 0;
        if (list != null) {
            for (VipPricilegeBean.UserVipLevelsEntity userVipLevelsEntity : list) {
                // Keeps the highest level whose needed amount is at or below the growth value,
                // whatever the list order. Example: thresholds level1=1000 and level2=5000 with
                // 1200 gives 1.
                if (haveIntegral >= userVipLevelsEntity.getNeededAmount()){
                    if (currentLevel < userVipLevelsEntity.getLevel()) {
                        currentLevel = userVipLevelsEntity.getLevel();
                    }
                }
            }
        }
        return currentLevel;
    }

    private void upgradeVip() {
        // Uses the three strings set by allPrivilege: total recharge and current growth in the
        // first line, and the growth still needed in the upgrade text, which is also passed to the
        // recharge screen.
        UpgradeVipDialog.Builder builder = new UpgradeVipDialog.Builder(getContext());
        SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
        builder.setUserIcon(systemUserCache.headUrl)
                .setUserName(systemUserCache.nikeName)
                .setCumulativeRecharge(Html.fromHtml(String.format(getString(R.string.cumulative_recharge), totalRechargeStr,userGrowthValue)))
                .setUpgradeInstructions(String.format(getString(R.string.upgrade_vip_gift), growthValue))
                .setBuyCardListener((dialog, which) -> {
                    // Buy-card jumps to the monthly card page; recharge closes the dialog first
                    // and then opens the recharge screen.
                    PageJumpUtil.jumpToPage(getContext(), BmConstants.PURCHASE_MONTHLY_CARD, null);
                    dialog.dismiss();
                })
                .setRechargeListener((dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(getContext(), BmRechargeActivity.class).putExtra("growthValue", growthValue));
                })
                .setCancelRechargeListener((dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * 获取用户vip特权信息
     *
     * @param vipPricilegeBean
     */
    @Override
    public void allPrivilege(VipPricilegeBean vipPricilegeBean) {
        //获取数据成功
        if (vipPricilegeBean.isRequestSuccess()) {
             // Stays 0 when getUserExtend is null, and then userGrowthValue and totalRechargeStr
             // are not updated.
             int vipValue = 0;
            DecimalFormat df = new DecimalFormat("#.##");
            if (vipPricilegeBean.getUserExtend() != null) {
                vipValue = vipPricilegeBean.getUserExtend().getVipValue();
                // The raw value is divided by 100, rounded down to 2 decimals and formatted
                // without trailing zeros. Example: 12345 gives "123.45", and 1200 gives "12".
                userGrowthValue = df.format(BigDecimal.valueOf(vipValue).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN));
                //累积充值金额
                totalRechargeStr = vipPricilegeBean.getUserExtend().getTotalRechargeStr();
            }
            // The returned level number is used as a list index below, so the entry at index
            // curLvel supplies the threshold being aimed for.
            int curLvel = getCurrentVipLevel(vipValue, vipPricilegeBean.getUserVipLevels());
            frontNeededAmount:
            if (vipPricilegeBean.getUserVipLevels() != null) {
                // When the level index is past the end of the list, the labelled break skips the
                // calculation and growthValue keeps its previous value.
                if (curLvel >= vipPricilegeBean.getUserVipLevels().size()) {
                    break frontNeededAmount;
                }
                int frontNeededAmount = vipPricilegeBean.getUserVipLevels().get(curLvel).getNeededAmount();
                BigDecimal subtract = BigDecimal.valueOf(vipValue).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN);
                // Growth still needed, in the same divided-by-100 units. Example: thresholds
                // [1000, 5000] and vipValue 1200 give level 1, then 5000 gives 50.00, and 50.00 −
                // 12.00 = "38".
                growthValue =df.format(BigDecimal.valueOf(frontNeededAmount).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN).subtract(subtract));
            }
        }
    }

    /**
     * 检查用户vip等级
     *
     * @param userVipStatusInfo
     */
    @Override
    public void checkVip(BmUserVipStatusInfo userVipStatusInfo) {
        // COMMON_ZERO opens the upgrade dialog, COMMON_ONE opens payment for the saved bag, and
        // any other condition only shows the server text if there is some.
        if (userVipStatusInfo.getCondition() == AtConstants.COMMON_ZERO) {
            //            等级不够弹出对话框
            upgradeVip();
        } else if (userVipStatusInfo.getCondition() == AtConstants.COMMON_ONE) {
            //            跳入付款界面
            if (ObjectUtils.isNotEmpty(mGiftBagEntity)) {
                // Payment receives the bag's price as a long, its display string and its id.
                Bundle bundle = new Bundle();
                bundle.putLong("amount", mGiftBagEntity.getPrice());
                bundle.putString("priceStr", mGiftBagEntity.getPriceStr());
                bundle.putInt("giftBagId", mGiftBagEntity.getId());
                startActivity(new Intent(getContext(), SecurePaymentActivity.class).putExtras(bundle));
            }
        } else {
            //            提示返回的信息
            if (!TextUtils.isEmpty(userVipStatusInfo.getText())) {
                BMToast.show(getContext(), userVipStatusInfo.getText());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here to match the registration in initView, so a destroyed fragment no
        // longer gets purchase events.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    //    接受购买成功事件
    @Subscribe
    public void successfulPurchase(VipGiftBuySuccessEvent event) {
        // Sends only the bag-list request again, so the adapter's receive state is updated. The
        // privilege data is not fetched again.
        BmLogUtils.i("支付成功");
        Map<String, Object> parameter = MD5Util.getPublicParams(getContext());
        parameter.put("appId", mAppId);
        mPresenter.vipBagList(parameter);
    }

}
