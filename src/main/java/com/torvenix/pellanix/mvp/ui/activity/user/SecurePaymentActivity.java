/*
 * Runs the checkout for a gift bag. The amount, price text and gift bag id arrive as intent
 * extras, the presenter loads pay channels into the list, and tapping a channel asks the presenter
 * for an order whose details are handed to JokePayImpl. When the screen resumes after that
 * hand-off, a prompt asks whether the user paid. Either answer shows a waiting dialog and queries
 * the order 3 seconds later through the presenter, which reports back through showPaySuccess or
 * showError. Success posts a VipGiftBuySuccessEvent and closes the screen. State shared across
 * these steps lives in isPaying, openSum and the two order numbers.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmTimerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.data.eventbus.VipGiftBuySuccessEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.GiftOrderContract;
import com.torvenix.pellanix.mvp.presenter.GiftOrderPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.PaymentPageAdapter;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;
import com.torvenix.plugin.pay.ui.present.JokePayImpl;
import com.torvenix.plugin.pay.utils.JokePromptDialog;
import com.torvenix.plugin.pay.utils.LightProgressDialog;
import com.torvenix.resource.Provider;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全支付页面
 */
public class SecurePaymentActivity extends BamenActivity  implements GiftOrderContract.View {

    /**
     * Price text from the intent; it is shown in the header and also reused as the prefix of the
     * product name sent to payment.
     */
    private String mPriceStr;
    private TextView mTvPrice;
    private BamenActionBar mActionBar;
    private RecyclerView mRecyclerView;
    private PaymentPageAdapter mAdapter;
    /**
     * Amount and gift bag id are read once in initView, default to 0 when the extra is missing,
     * and are sent with every order request.
     */
    private long mAmount;
    private int mGiftBagId;
    private GiftOrderContract.Presenter mPresenter;
    /**
     * Set when a channel tap starts an order and cleared after onResume shows the confirmation
     * prompt, so the prompt appears at most once per tap.
     */
    private boolean isPaying = false;
    private JokePromptDialog jokePromptDialog;
    /**
     * Counts onResume calls; the first is the initial display, so only values above 1 mean the
     * user has come back to this screen.
     */
    private int openSum = 0;//打开次数
    private String mBmbOrderNo;//八门币订单号
    private String mPayOrderNo;//支付订单号
    private BmTimerDialog timerDialg;
    private AlertDialog quertDialg;
    /**
     * Static, so the 2-second tap window in delayReq is shared by every instance of this screen;
     * it starts at 0, so the first tap passes.
     */
    private static long ExitTime;



    @Override
    public String getClassName() {
        return "安全支付";
    }

    @Override
    public int layoutId() {
        return R.layout.activity_secure_payment;
    }

    @Override
    public void initView() {
        mActionBar = findViewById(R.id.id_actionBar);
        mActionBar.setMiddleTitle("安全支付", "#000000");
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(v -> {
            TCAgent.onEvent(this, "安全支付", "返回");
            finish();
        });
        // Without extras the fields keep their defaults: 0 for amount and gift bag id, null for
        // the price text.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mAmount = bundle.getLong("amount", 0);
            mPriceStr = bundle.getString("priceStr");
            mGiftBagId = bundle.getInt("giftBagId", 0);
        }


        mTvPrice = findViewById(R.id.tv_pay_price);
        mRecyclerView = findViewById(R.id.recycler_view);
        // A null or empty price leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mPriceStr)){
            mTvPrice.setText(mPriceStr);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; getChannel fills it once the presenter returns the channel list.
        mAdapter = new PaymentPageAdapter(null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A second tap within 2 seconds of an accepted one is dropped before any request
                // is built.
                if(delayReq()){
                    return;
                }
                // Marked before the order exists; onResume also needs mPayOrderNo, which is only
                // set once an order succeeds.
                isPaying = true;
                showProgressDialog("请耐心等待");
                Map<String, Object> publicParams = MD5Util.getPublicParams(SecurePaymentActivity.this);
                publicParams.put("amount", mAmount);
                publicParams.put("giftBagId", mGiftBagId);
                publicParams.put("versionName", "PELLANIX_3.7.10_3710007");
                publicParams.put("platformSource", "2");
                publicParams.put("packageName", AppVersionUtil.getAppProcessName(SecurePaymentActivity.this));
                // The tapped channel travels with the request so getGiftOrderNo gets it back and
                // can pass it to the payment call.
                JokePayChannelBean.PayChannelBean payChannelBean = (JokePayChannelBean.PayChannelBean) adapter.getItem(position);
                mPresenter.getGiftOrderNo(payChannelBean, publicParams);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The item listener above also uses this presenter; items only exist after the channel
        // request below answers, so it is set by then.
        mPresenter = new GiftOrderPresenter(this);
        HashMap<String,String> paramsMap=new HashMap<>();
        paramsMap.put("appId", Provider.getProperty("TAURUS_APP_ID"));
        // The signature is computed over the map while it holds only appId, then stored under
        // sign.
        paramsMap.put("sign", MD5Util.getSign(paramsMap));
        mPresenter.getChannel(paramsMap);

    }

    @Override
    protected void onResume() {
        super.onResume();
        openSum++;
        // Example: the first display makes openSum 1 and nothing happens; after a tap and a
        // successful order the user returns, openSum becomes 2, isPaying is true and the order
        // number is set, so the prompt is shown.
        if (openSum>1&&isPaying&&!TextUtils.isEmpty(mPayOrderNo)){//从支付页返回后展示确认对话框
            jokePromptDialog = JokePromptDialog.with(this)
                    .setContent("请确认本次交易支付状态!")
                    .setRightButtonText("已支付")
                    .setLeftButtonText("我没有支付")
                    .setOnclick(new JokePromptDialog.OnClickListener() {
                        @Override
                        public void onRightClick(JokePromptDialog dialog, View v) {
                            // Both answers query the order; a paid claim shows the countdown
                            // dialog, which showError uses to decide whether to query again.
                            showTimerDialog();
                            //查询订单状态
                            queryPayResult();
                            dialog.dismiss();
                        }

                        @Override
                        public void onLiftClick(JokePromptDialog dialog, View v) {
                            // The unpaid answer uses the plain query dialog, so showError finds no
                            // countdown and ends after a single failed query.
                            showQueryDialog();
                            //查询订单状态
                            queryPayResult();
                            dialog.dismiss();
                        }
                    });
            jokePromptDialog.show();
            // Cleared right after showing, so a later resume does not prompt again for the same
            // tap.
            isPaying =false;
        }
    }

    //获取充值渠道
    @Override
    public void getChannel(JokePayChannelBean channelBeanModel) {
        // A null model or null content leaves the list unchanged.
        if (channelBeanModel != null &&channelBeanModel.getContent()!=null){
            if (mAdapter!=null){
                mAdapter.setNewInstance(channelBeanModel.getContent());
            }
        }
    }

    @Override
    public void getGiftOrderNo(JokePayChannelBean.PayChannelBean payChannelBean,SdkPayOrderBean orderBean) {
        // Closes the progress dialog opened by the channel tap, whatever the outcome.
        dismissProgressDialog();
        if (orderBean != null) {
            // Only status 1 with content counts as a created order; otherwise the server message
            // is toasted.
            if (orderBean.content != null && orderBean.status == 1) {
                mBmbOrderNo = orderBean.content.bmbOrderNo;
                mPayOrderNo = orderBean.content.orderNo;//支付订单号

                Bundle bundle = new Bundle();
                bundle.putString("userId", String.valueOf(SystemUserCache.getSystemUserCache().id));
                bundle.putString("productName", mPriceStr+"个八门币");
                bundle.putString("appOrderNo", orderBean.content.orderNo);
                bundle.putString("notifyUrl", orderBean.content.notifyUrl);
                bundle.putString("attach", String.valueOf(orderBean.content.attach));
                // Role name is the nickname, or the user name when the nickname is empty.
                bundle.putString("roleName", TextUtils.isEmpty(SystemUserCache.getSystemUserCache().nikeName) ?
                        SystemUserCache.getSystemUserCache().userName : SystemUserCache.getSystemUserCache().nikeName);
                bundle.putString("appId", orderBean.content.appId);
                bundle.putString("signature", orderBean.content.signature);
                bundle.putString("totalAmount", String.valueOf(orderBean.content.amount));
                Map<String,String> paramsMap=new HashMap<String,String>();
                // Every value put in the bundle above is a String, so copying with getString turns
                // it into the flat String map the payment call takes.
                for(String key : bundle.keySet()){
                    paramsMap.put(key,bundle.getString(key));
                }
                paramsMap.put("packageName", AppVersionUtil.getAppProcessName(SecurePaymentActivity.this));
                // After this hand-off, onResume relies on mPayOrderNo set above to show the
                // payment-status prompt.
                JokePayImpl.selH5OrAppByCF(payChannelBean,paramsMap,null,this);
            } else {
                BMToast.show(this, orderBean.msg);
            }
        } else {
            BMToast.show(this, "下单失败，请稍后重试");
        }
    }

    /**
     *  查询支付结果
     */
    private void queryPayResult(){
        // Waits 3 seconds, then asks the presenter about mPayOrderNo; the result comes back
        // through showPaySuccess or showError.
        Flowable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> mPresenter.queryOrder(mPayOrderNo));
    }
    //显示支付成功业务相关处理
    @Override
    public void showPaySuccess() {
        // Either wait dialog may be open, depending on which prompt answer was chosen.
        if (timerDialg!=null)timerDialg.dismiss();
        if (quertDialg!=null)quertDialg.dismiss();
        // Subscribers receive the bean-coin order number, not the pay order number.
        EventBus.getDefault().post(new VipGiftBuySuccessEvent(mBmbOrderNo));
        finish();
    }

    @Override
    public void showError(String info) {
        // Reads the number shown by the countdown dialog: while it is above 1 the query is
        // repeated 3 seconds later. Example: a failed query with the dialog showing 4 schedules
        // another, while at 1 the failure is final.
        if (timerDialg!=null&&Integer.parseInt(timerDialg.num.getText().toString())>1){
            queryPayResult();
        }else {
            // Only dialogs that exist are closed and nulled, and each shows its own message: a
            // fixed failure text for the countdown, the server's info for the query dialog.
            if (timerDialg!=null){
                BMToast.show(this,"交易失败，如有疑问，请联系客服");
                timerDialg.dismiss();
                timerDialg=null;
            }
            if (quertDialg!=null){
                BMToast.show(this,info);
                quertDialg.dismiss();
                quertDialg=null;
            }
        }
    }


    //显示倒计时对话框
    private void showTimerDialog() {
        // An existing hidden dialog is shown again; otherwise a new one is built that can't be
        // cancelled by touch or back, so the user waits for the result.
        if (timerDialg != null&&!timerDialg.isShowing()) {
            timerDialg.show();

        } else {
            timerDialg = new BmTimerDialog(this);
            timerDialg.setCanceledOnTouchOutside(false);
            timerDialg.setCancelable(false);
            timerDialg.show();

        }

    }

    private void showQueryDialog(){
        if (quertDialg != null&&!quertDialg.isShowing()) {
            quertDialg.show();
        } else {
            // Not cancelable, so only showPaySuccess or showError closes it.
            quertDialg = LightProgressDialog.create(this, "正在查询交易状态,请稍后...");
            quertDialg.setCanceledOnTouchOutside(false);
            quertDialg.setCancelable(false);
            quertDialg.show();
        }
    }



    /**
     * Multiplies by 100 with BigDecimal and truncates to long; for example 12 gives "1200".
     */
    private String getLongMoney(long moneyl) {
        BigDecimal bigDecimal = new BigDecimal(moneyl);
        BigDecimal bigDecimal1 = new BigDecimal(100);
        BigDecimal multiply = bigDecimal.multiply(bigDecimal1);
        return String.valueOf(multiply.longValue());
    }


    /**
     * 延时防重复提交
     */
    private boolean delayReq(){
        // Accepts a tap only if more than 2000 ms have passed since the last accepted one.
        // Example: after a tap accepted at 10000 ms, a tap at 11500 is rejected and does not move
        // the stamp, so one at 12100 passes.
        if ((System.currentTimeMillis() - ExitTime) > 2000) {
            ExitTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }


}
