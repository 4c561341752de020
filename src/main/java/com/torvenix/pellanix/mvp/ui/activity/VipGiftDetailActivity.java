/*
 * Shows one VIP gift bag, lets the user copy its code, and starts its purchase. initView reads the
 * app id, gift bag id and receive flag from the intent, then registers for EventBus and finds the
 * views. It wraps the details layout in a LoadSir load service and fires two presenter requests:
 * the gift bag detail and the user's VIP privilege data. vipBagDetail fills the page and stores
 * the price. allPrivilege works out the growth strings that the upgrade dialog shows later. The
 * buy button asks the presenter to check VIP status, and checkVip then opens the upgrade dialog,
 * opens SecurePaymentActivity, or shows a toast. A VipGiftBuySuccessEvent reloads the detail.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.UpgradeVipDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.eventbus.VipGiftBuySuccessEvent;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.VipGiftDetailContract;
import com.torvenix.pellanix.mvp.presenter.VipGiftDetailPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmRechargeActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipGiftDetailActivity extends BamenActivity implements VipGiftDetailContract.View {

    BamenActionBar mActionBar;
    LinearLayout mVipGiftDetails;
    TextView mVipGiftPrice;
    TextView mTitleDesc;
    TextView mGiftDescMore;
    TextView mTitleCount;
    TextView mGiftCount;
    TextView mTitleIntroduce;
    TextView mIntroduce;
    TextView mTitleValidate;
    TextView mGiftValidate;
    LinearLayout mLinearOrdinaryGift;
    TextView mAppGiftCode;
    TextView mAppGiftCopy;
    Button mBtnGiftBuy;
    /**
     * Taken from the last gift bag detail and sent as "amount" to the payment screen; it stays 0
     * until a detail loads.
     */
    private long mPrice;//购买的价格
    private String mPriceStr;
    private int mAppId;//游戏id
    /**
     * Receive flag from the opening intent; COMMON_ONE disables the buy button even when the
     * server record says otherwise.
     */
    private int mReceive;
    private int mGiftBagId;//服务器真实id
    /**
     * Assigned only when the copy button is pressed.
     */
    private ClipboardManager cm;
    private VipGiftDetailContract.Presenter mPresenter;
    /**
     * Created in onLoadOnClick; it must exist before any showCallback or showSuccess call.
     */
    private LoadService loadService;

    /**
     * All three of these strings stay null until allPrivilege succeeds; growthValue also needs the
     * level index to be in range.
     */
    private String growthValue;//需要GB升级
    private String userGrowthValue;//成长值
    private String totalRechargeStr;//累积充值

    @Override
    public int layoutId() {
        return R.layout.activity_vip_gift_detail;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Each missing extra defaults to 0.
        mAppId = getIntent().getIntExtra("appId", 0);
        mGiftBagId = getIntent().getIntExtra("giftBagId", 0);
        mReceive = getIntent().getIntExtra("receive", 0);
        mVipGiftDetails = (LinearLayout) findViewById(R.id.linear_vip_gift_details);
        mActionBar = (BamenActionBar) findViewById(com.kwad.sdk.R.id.action_bar);
        mVipGiftPrice = (TextView) findViewById(R.id.tv_vip_gift_price);
        mTitleDesc = (TextView) findViewById(R.id.title_desc);
        mGiftDescMore = (TextView) findViewById(R.id.tv_gift_desc_more);
        mTitleCount = (TextView) findViewById(R.id.title_count);
        mGiftCount = (TextView) findViewById(R.id.item_gift_count);
        mTitleIntroduce = (TextView) findViewById(R.id.title_introduce);
        mIntroduce = (TextView) findViewById(R.id.txt_introduce);
        mTitleValidate = (TextView) findViewById(R.id.title_validate);
        mGiftValidate = (TextView) findViewById(R.id.tv_gift_validate);
        mLinearOrdinaryGift = (LinearLayout) findViewById(R.id.linear_ordinary_gift);
        mAppGiftCode = (TextView) findViewById(R.id.tv_app_gift_code);
        mAppGiftCopy = (TextView) findViewById(R.id.tv_app_gift_copy);
        mBtnGiftBuy = (Button) findViewById(R.id.item_btn_gift_buy);
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        // The back button simply finishes the activity.
        mActionBar.getBackBtn().setOnClickListener(v -> finish());
        mActionBar.setMiddleTitle(getString(R.string.gift_detail), com.torvenix.gamevideo.R.color.black_000000);
        // Created before onLoadOnClick and request, because the reload listener and request both
        // call the presenter.
        mPresenter = new VipGiftDetailPresenter(this, this);
        // Must run before the next line, since loadService is null until this registers it.
        onLoadOnClick();
        loadService.showCallback(LoadingCallback.class);
        request();
        onClick();
    }

    private void onLoadOnClick() {
        // On retry from an error or timeout page, shows loading again and repeats both requests.
        loadService = LoadSir.getDefault().register(mVipGiftDetails, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
    }

    private void request() {
        // The detail request uses the public parameters plus appId and giftBagId. The privilege
        // request uses a separate parameter map built from the cached system user.
        Map<String, Object> headerMap = MD5Util.getPublicParams(this);
        headerMap.put("appId", mAppId);
        headerMap.put("giftBagId", mGiftBagId);
        mPresenter.vipBagDetail(headerMap);
        Map<String, String> header = MD5Util.getNewParameter(this, SystemUserCache.getSystemUserCache());
        mPresenter.allPrivilege(header);
    }

    @SuppressLint("CheckResult")
    private void onClick() {
        // throttleFirst lets through the first tap in each one-second window and drops the rest.
        RxView.clicks(mAppGiftCopy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    String s = mAppGiftCode.getText().toString().trim();
                    // An empty or blank code shown on the page copies nothing and shows no dialog.
                    if (TextUtils.isEmpty(s)) return;
                    cm = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
                    ClipData mClipData = ClipData.newPlainText("text", s);
                    cm.setPrimaryClip(mClipData);
                    // The confirmation dialog repeats the copied code as its message.
                    BMDialogUtils.getDialogOneBtn(this, getString(R.string.gift_code_copy_success), s, getString(R.string.confirm), null).show();
                });
        RxView.clicks(mBtnGiftBuy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // Buying starts only with a VIP status check; the answer arrives in checkVip.
                    Map<String, Object> parameter = MD5Util.getPublicParams(this);
                    mPresenter.checkVip(parameter);
                });
    }

    @Override
    public String getClassName() {
        return getString(R.string.gift_detail);
    }

    @Override
    public void vipBagDetail(GiftBagEntity giftBag) {
        // A non-empty entity fills the page. Otherwise the load service shows a timeout page when
        // there is no network, or an error page when there is.
        if (ObjectUtils.isNotEmpty(giftBag)) {
            loadService.showSuccess();
            // The price text is prefixed with the ¥ sign, and the raw price and its string are
            // kept for the payment screen.
            mVipGiftPrice.setText(String.format("¥%1$s", giftBag.getPriceStr()));
            mPrice = giftBag.getPrice();
            mPriceStr = giftBag.getPriceStr(); //购买的价格 元
            if (!TextUtils.isEmpty(giftBag.getIntroduction())) {
                mTitleDesc.setVisibility(View.VISIBLE);
                mGiftDescMore.setVisibility(View.VISIBLE);
                mGiftDescMore.setText(giftBag.getIntroduction());
            } else {
                mTitleDesc.setVisibility(View.GONE);
                mGiftDescMore.setVisibility(View.GONE);
            }

            // The remaining count is shown only for type COMMON_TWO with stock left, for example
            // remainNum 3 shows "3". Every other case hides both the title and the value.
            if (giftBag.getType() == AtConstants.COMMON_TWO) {
                if (giftBag.getRemainNum() > 0) {
                    //仅在剩余大于0的时候展示，否则不展示
                    mTitleCount.setVisibility(View.VISIBLE);
                    mGiftCount.setVisibility(View.VISIBLE);
                    mGiftCount.setText(String.valueOf(giftBag.getRemainNum()));
                } else {
                    mTitleCount.setVisibility(View.GONE);
                    mGiftCount.setVisibility(View.GONE);
                }
            } else {
                mTitleCount.setVisibility(View.GONE);
                mGiftCount.setVisibility(View.GONE);
            }

            // Button state, checked in order. First, a server receive of COMMON_ONE shows "已购" and
            // disables the button. Second, an intent receive of COMMON_ONE shows the price,
            // disabled. Third, type COMMON_TWO with remainNum 0 shows the no-stock style,
            // disabled. Anything else shows the price, enabled. For example, with type COMMON_TWO,
            // remainNum 0 and neither receive flag set, the button shows the no-stock text.
            if (giftBag.getReceive() == AtConstants.COMMON_ONE) {
                mBtnGiftBuy.setBackgroundResource(R.drawable.shape_bg_gift_received);
                mBtnGiftBuy.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                mBtnGiftBuy.setText(String.format("%1$s", "已购"));
                mBtnGiftBuy.setClickable(false);
            } else {
                if (mReceive == AtConstants.COMMON_ONE) {
                    mBtnGiftBuy.setBackgroundResource(R.drawable.shape_bg_gift_received);
                    mBtnGiftBuy.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    mBtnGiftBuy.setText(String.format("¥%1$s", giftBag.getPriceStr()));
                    mBtnGiftBuy.setClickable(false);
                } else {
                    if (giftBag.getType() == AtConstants.COMMON_TWO) {
                        if (giftBag.getRemainNum() > 0) {
                            mBtnGiftBuy.setText(String.format("¥%1$s", giftBag.getPriceStr()));
                            mBtnGiftBuy.setBackgroundResource(R.drawable.gift_shape_new_bg);
                            mBtnGiftBuy.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                            mBtnGiftBuy.setClickable(true);
                        } else {
                            mBtnGiftBuy.setBackgroundResource(R.drawable.no_stock_gift_bg);
                            mBtnGiftBuy.setText(getString(R.string.no_stock_gift));
                            mBtnGiftBuy.setTextColor(getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
                            mBtnGiftBuy.setClickable(false);
                        }
                    } else {
                        mBtnGiftBuy.setText(String.format("¥%1$s", giftBag.getPriceStr()));
                        mBtnGiftBuy.setBackgroundResource(R.drawable.gift_shape_new_bg);
                        mBtnGiftBuy.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                        mBtnGiftBuy.setClickable(true);
                    }
                }
            }

            if (!TextUtils.isEmpty(giftBag.getRemark())) {
                mTitleIntroduce.setVisibility(View.VISIBLE);
                mIntroduce.setVisibility(View.VISIBLE);
                mIntroduce.setText(giftBag.getRemark());
            } else {
                mTitleIntroduce.setVisibility(View.GONE);
                mIntroduce.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(giftBag.getValidityStr())) {
                mTitleValidate.setVisibility(View.VISIBLE);
                mGiftValidate.setVisibility(View.VISIBLE);
                mGiftValidate.setText(giftBag.getValidityStr());
            } else {
                mTitleValidate.setVisibility(View.GONE);
                mGiftValidate.setVisibility(View.GONE);
            }

            // The code row appears only when a code exists; the copy handler reads its text back
            // from mAppGiftCode.
            if (!TextUtils.isEmpty(giftBag.getCdk())) {
                mLinearOrdinaryGift.setVisibility(View.VISIBLE);
                mAppGiftCode.setText(giftBag.getCdk());
            } else {
                mLinearOrdinaryGift.setVisibility(View.GONE);
            }

        } else {
            // Reached for a null or empty gift bag, so the loading page is replaced by the
            // matching failure page.
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                loadService.showCallback(TimeoutCallback.class);
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        }

    }

    @Override
    public void allPrivilege(VipPricilegeBean allVipEntity) {
        // Values arrive in hundredths: they are divided by 100, cut to two decimals with
        // RoundingMode.DOWN, then formatted with "#.##", which drops trailing zeros. For example,
        // 12345 gives "123.45" and 1200 gives "12".
        if (allVipEntity.isRequestSuccess()) {
            int curVipValue = 0;
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // Without userExtend the VIP value stays 0, and userGrowthValue and totalRechargeStr
            // keep their previous values.
            if (allVipEntity.getUserExtend() != null) {
                curVipValue = allVipEntity.getUserExtend().getVipValue();
                BigDecimal userBigDecimal = BigDecimal.valueOf(curVipValue).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                userGrowthValue = decimalFormat.format(userBigDecimal);
                totalRechargeStr = allVipEntity.getUserExtend().getTotalRechargeStr();
            }
            // The level number is then used directly as a list index, only when it is below the
            // list size. For example, neededAmount 50000 at that index and a VIP value of 12345
            // give 500.00 - 123.45, so "376.55".
            int CurrentVipLevel = getCurrentVipLevel(curVipValue, allVipEntity.getUserVipLevels());
            if (allVipEntity.getUserVipLevels() != null && (CurrentVipLevel < allVipEntity.getUserVipLevels().size())) {
                int neededAmount = allVipEntity.getUserVipLevels().get(CurrentVipLevel).getNeededAmount();
                BigDecimal divide = BigDecimal.valueOf(neededAmount).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                BigDecimal userDevide = BigDecimal.valueOf(curVipValue).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                BigDecimal result = divide.subtract(userDevide);
                growthValue = decimalFormat.format(result);
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void checkVip(BmUserVipStatusInfo body) {
        // COMMON_ZERO opens the upgrade dialog, and COMMON_ONE opens payment. Any other condition
        // shows the server text as a toast, or does nothing when that text is empty.
        if (body.getCondition() == AtConstants.COMMON_ZERO) {
            upgradeVip();//跳转升级
        } else if (body.getCondition() == AtConstants.COMMON_ONE) {
            Bundle bundle = new Bundle();
            // Passes the price and id stored by the last vipBagDetail call.
            bundle.putLong("amount", mPrice);
            bundle.putString("priceStr", mPriceStr);
            bundle.putInt("giftBagId", mGiftBagId);
            startActivity(new Intent(this, SecurePaymentActivity.class).putExtras(bundle));
        } else {
            if (!TextUtils.isEmpty(body.getText())) {
                BMToast.show(this, body.getText());
            }
        }
    }

    /**
     * Returns the highest level whose neededAmount is at or below VipValue, regardless of list
     * order. A null list, or no level reached, gives 0. For example, levels 1:100, 2:1000 and
     * 3:5000 with a value of 1200 give 2.
     */
    private int getCurrentVipLevel(int VipValue, List<VipPricilegeBean.UserVipLevelsEntity> list) {
        int Vip = 0;
        if (list != null) {
            for (VipPricilegeBean.UserVipLevelsEntity level : list) {
                if (VipValue >= level.getNeededAmount() && Vip < level.getLevel()) {
                    Vip = level.getLevel();
                }
            }
        }
        return Vip;
    }

    @SuppressWarnings("deprecation")
    private void upgradeVip() {
        // The dialog text comes from totalRechargeStr, userGrowthValue and growthValue as
        // allPrivilege last set them. Html.fromHtml renders any markup in the cumulative recharge
        // string resource.
        UpgradeVipDialog.Builder builder = new UpgradeVipDialog.Builder(this);
        SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
        builder.setUserIcon(systemUserCache.headUrl).setUserName(systemUserCache.nikeName).setCumulativeRecharge(Html.fromHtml(String.format(getString(R.string.cumulative_recharge),totalRechargeStr, userGrowthValue)))
                .setUpgradeInstructions(String.format(getString(R.string.upgrade_vip_gift), growthValue))
                .setBuyCardListener((dialog, which) -> {
                    // The monthly card option opens that purchase page and then dismisses the
                    // dialog.
                    PageJumpUtil.jumpToPage(this, BmConstants.PURCHASE_MONTHLY_CARD, null);
                    dialog.dismiss();
                }).setRechargeListener((dialog, which) -> {
            dialog.dismiss();
            // The recharge screen receives the growth string still needed for the next level.
            startActivity(new Intent(this, BmRechargeActivity.class).putExtra("growthValue", growthValue));
        }).setCancelRechargeListener((dialog, which) -> dialog.dismiss()).create().show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void successfulPurchase(VipGiftBuySuccessEvent event) {
        // After a purchase, only the gift detail is requested again, with the same parameters as
        // request, so the button can switch to its bought state; the privilege data is not
        // reloaded.
        Map<String, Object> headerMap = MD5Util.getPublicParams(this);
        headerMap.put("appId", mAppId);
        headerMap.put("giftBagId", mGiftBagId);
        mPresenter.vipBagDetail(headerMap);
    }
}
