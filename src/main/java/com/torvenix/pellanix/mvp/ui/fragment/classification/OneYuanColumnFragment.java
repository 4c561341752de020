/*
 * Shows a paged list of apps for one column, each offering VIP gift bags that can be bought,
 * together with a bottom bar that tells the user whether their VIP level qualifies. Setup starts a
 * VIP privilege request, and its answer caches the recharge total and the growth values that the
 * upgrade dialog needs. Each list page comes back through getAppColumnList, which resets the
 * header, hands the rows to loadSuccess and, on the first page, sets the bottom bar from the first
 * gift bag it finds. Buying, recharging or upgrading leaves the page, and the page is reloaded
 * through onResume or the purchase event.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.dialog.UpgradeVipDialog;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.eventbus.VipGiftBuySuccessEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;
import com.torvenix.pellanix.mvp.contract.OneYuanVipContract;
import com.torvenix.pellanix.mvp.presenter.AppColumnListPresenter;
import com.torvenix.pellanix.mvp.presenter.OneYuanVipPresenter;
import com.torvenix.pellanix.mvp.ui.activity.classification.OneYuanBoughtActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmRechargeActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity;
import com.torvenix.pellanix.mvp.ui.adapter.OneYuanColumnAdapter;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.basecommonres.base.BasePageLoadFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneYuanColumnFragment extends BasePageLoadFragment<AppInfoEntity> implements AppColumnListContract.View, OneYuanVipContract.View {

    private static final String DATA_ID = "data_id";

    private int mDataId;

    private AppColumnListContract.Presenter mPresenter;

    /**
     * Set by the upgrade dialog's buttons and cleared in requestData, so onResume reloads the page
     * once after the user comes back.
     */
    private boolean mNeedRefreshPage;

    /**
     * Amounts in whole currency units, formatted from values divided by 100: growthValue is what
     * is still needed for the next level, userGrowthValue is the user's own value.
     */
    private String growthValue;
    private String userGrowthValue;
    private String totalRechargeStr;

    private TextView tvBottom;

    private OneYuanVipContract.Presenter mCheckVipPresenter;

    public static OneYuanColumnFragment newInstance(int dataId) {
        OneYuanColumnFragment fragment = new OneYuanColumnFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ID, dataId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_one_yuan_vip_list;
    }

    @Override
    protected void initView(View containerView) {
        super.initView(containerView);
        // Registered once across initView calls and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvBottom = containerView.findViewById(R.id.tv_one_yuan_vip);
        if (getArguments() != null) {
            // Stays 0 when the argument is missing.
            mDataId = getArguments().getInt(DATA_ID, 0);
        }
        mCheckVipPresenter = new OneYuanVipPresenter(this);
        SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
        Map<String, String> params = MD5Util.getNewParameter(getContext(), systemUserCache);
        // The answer arrives in allPrivilege and fills the values that upgradeVip shows.
        mCheckVipPresenter.allPrivilege(params);
    }

    @Override
    protected BaseQuickAdapter<AppInfoEntity, BaseViewHolder> getAdapter() {
        OneYuanColumnAdapter oneYuanColumnAdapter = new OneYuanColumnAdapter(null);
        oneYuanColumnAdapter.setOrderListener(giftBagEntity -> {
            if (giftBagEntity == null) return;
            // A bag not yet received whose condition is 1 opens payment with its price, price text
            // and id; condition 0 opens the upgrade dialog; any other combination, such as an
            // already received bag, is ignored.
            if (giftBagEntity.getReceiveStatus() != 1 &&  giftBagEntity.getCondition() == 1) {
                Bundle bundle = new Bundle();
                bundle.putLong("amount", giftBagEntity.getPrice());
                bundle.putString("priceStr", giftBagEntity.getPriceStr());
                bundle.putInt("giftBagId", giftBagEntity.getId());
                startActivity(new Intent(getContext(), SecurePaymentActivity.class).putExtras(bundle));
            } else if (giftBagEntity.getCondition() == 0) {
                upgradeVip();
            }
        });
        return oneYuanColumnAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        BmLogUtils.iTag("OneYuanColumn", "fragment onResume refresh = " + mNeedRefreshPage);
        if (mNeedRefreshPage) {
            onFragmentFirstVisible();
        }
    }

    @Override
    protected void requestData() {
        // Cleared here so that a reload started from onResume does not repeat on the next resume.
        mNeedRefreshPage = false;
        if (mPresenter == null) {
            mPresenter = new AppColumnListPresenter(getContext(), this);
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("dataId", mDataId);
        // Paging values are sent as strings here, while dataId is sent as an int.
        params.put("pageNum", String.valueOf(mPageNum));
        params.put("pageSize", String.valueOf(10));
        mPresenter.getAppColumnList(params);
    }

    @Override
    public void getAppColumnList(boolean isFirstPage, List<AppInfoEntity> appInfoEntities) {
        if (mAdapter != null && mRecyclerView != null && !BmGlideUtils.checkContext(getContext())) {
            // Removing before adding keeps exactly one header across repeated page loads.
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(View.inflate(getContext(), R.layout.item_one_yuan_vip_gift_head, null));
        }
        loadSuccess(isFirstPage, appInfoEntities);

        // Only the first page sets the bottom bar, and only from the first entity that has gift
        // bags, using that entity's first bag.
        if (isFirstPage && ObjectUtils.isNotEmpty(appInfoEntities)) {
            for (AppInfoEntity infoEntity : appInfoEntities) {
                if (ObjectUtils.isNotEmpty(infoEntity.getVipGiftBags())) {
                    int condition = infoEntity.getVipGiftBags().get(0).getCondition();
                    String conditionStr = infoEntity.getVipGiftBags().get(0).getText();
                    checkVip(condition, conditionStr);
                    break;
                }
            }
        }
    }

    @Override
    public void allPrivilege(VipPricilegeBean vipPricilege) {
        if (vipPricilege.isRequestSuccess()) {
            int vipValue = 0;
            DecimalFormat formatter = new DecimalFormat("#.##");
            if (vipPricilege.getUserExtend() != null) {
                vipValue = vipPricilege.getUserExtend().getVipValue();
                // VIP values are in hundredths and are cut to 2 decimals with rounding mode 1,
                // which rounds down; for example, 12345 becomes 123.45 and 12300 is shown as
                // "123", because "#.##" drops trailing zeros.
                BigDecimal vipBigDecimal = BigDecimal.valueOf(vipValue).divide(BigDecimal.valueOf(100), 2,1);
                userGrowthValue = formatter.format(vipBigDecimal);
                totalRechargeStr = vipPricilege.getUserExtend().getTotalRechargeStr();
            }

            // The level number is then used as a list index. For example, with levels 1, 2 and 3
            // needing 1000, 10000 and 30000 and a value of 5000, the level is 1, index 1 holds the
            // entry needing 10000, and growthValue becomes (10000 - 5000) / 100 = "50".
            int currentLevel = getCurrentVipLevel(vipValue, vipPricilege.getUserVipLevels());
            // When the level reaches the end of the list, growthValue keeps its previous value.
            if (vipPricilege.getUserVipLevels() != null && currentLevel < vipPricilege.getUserVipLevels().size()) {
                VipPricilegeBean.UserVipLevelsEntity currentLevelEntity = vipPricilege.getUserVipLevels().get(currentLevel);
                int needMoney = currentLevelEntity.getNeededAmount();
                BigDecimal bigDecimal1 = BigDecimal.valueOf(vipValue).divide(BigDecimal.valueOf(100), 2,1);
                BigDecimal bigDecimal2 = BigDecimal.valueOf(needMoney).divide(BigDecimal.valueOf(100), 2,1).subtract(bigDecimal1);
                growthValue = formatter.format(bigDecimal2);

            }
        }

    }

    @Override
    public void checkVip(int condition, String conditionStr) {
        // The text is set for every condition, but visibility and background change only for 0, 1
        // and 2.
        tvBottom.setText(conditionStr);
        if (condition == 0) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setBackgroundResource(com.torvenix.forum.R.drawable.bm_shape_bg_color_theme_r22);
        } else if (condition == 1) {
            tvBottom.setVisibility(View.GONE);
        } else if (condition == 2) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setBackgroundResource(com.torvenix.forum.R.drawable.bm_shape_bg_color_dddddd_r22);
        }
        //升级vip
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only condition 0 reacts to a tap. The listener is replaced on each call, so it
                // follows the latest condition.
                if (condition == 0) {
                    upgradeVip();
                }
            }
        });


    }

    private void upgradeVip() {
        UpgradeVipDialog.Builder builder = new UpgradeVipDialog.Builder(getContext());
        SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
        // The dialog shows whatever the last allPrivilege answer stored in totalRechargeStr,
        // userGrowthValue and growthValue.
        builder.setUserIcon(systemUserCache.headUrl)
                .setUserName(systemUserCache.nikeName)
                .setCumulativeRecharge(Html.fromHtml(String.format(getString(R.string.cumulative_recharge), totalRechargeStr, userGrowthValue)))
                .setUpgradeInstructions(String.format(getString(R.string.upgrade_vip_gift), growthValue))
                .setBuyCardListener((dialog, which) -> {
                    // Both buy and recharge mark the page for a reload, because the user's VIP
                    // state may change while they are away.
                    mNeedRefreshPage = true;
                    PageJumpUtil.jumpToPage(getContext(), BmConstants.PURCHASE_MONTHLY_CARD, null);
                    dialog.dismiss();
                })
                .setRechargeListener((dialog, which) -> {
                    mNeedRefreshPage = true;
                    dialog.dismiss();
                    startActivity(new Intent(getContext(), BmRechargeActivity.class).putExtra("growthValue", growthValue));
                })
                .setCancelRechargeListener((dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private int getCurrentVipLevel(int vipValue, List<VipPricilegeBean.UserVipLevelsEntity> userVipLevels) {
        // Returns the highest level whose needed amount the value meets, whatever the list order,
        // and 0 when none is met or the list is null.
        int currentLevel = 0;  // 默认0级
        if (userVipLevels != null) {
            for (VipPricilegeBean.UserVipLevelsEntity userVipLevel : userVipLevels) {
                if ( vipValue >= userVipLevel.getNeededAmount()) {
                    if (currentLevel < userVipLevel.getLevel())
                        currentLevel = userVipLevel.getLevel();
                }
            }
        }
        return currentLevel;
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posts the event.
     */
    @Subscribe
    public void successfulPurchase(VipGiftBuySuccessEvent event) {
        Intent intent = new Intent(getActivity(), OneYuanBoughtActivity.class);
        if(event != null){
            // Without an event the bought page opens with no order number. The list is then
            // reloaded so that bought bags show their new state.
            intent.putExtra("bmbOrderNo",event.getBmbOrderNo());
        }
        startActivity(intent);
        onFragmentFirstVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

}
