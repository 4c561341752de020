/*
 * Builds the recharge screen in three stages. onCreate shows the needed growth value from the
 * intent, loadChannels fetches the pay channels on an IO thread, and showChannels adds one button
 * per channel to optionsLayout. A tap hands the channel and a product-name and package-name map to
 * JokePayImpl.selH5OrAppByCF, and its callback writes the unpaid message into the status text. The
 * channel subscription is kept so that onDestroy can dispose of it, which stops a late result from
 * reaching the views.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;
import com.torvenix.plugin.pay.ui.present.JokePayImpl;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.resource.Provider;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * VIP充值：列出服务器给出的充值渠道，显示还差的成长值（"growthValue"），经支付插件支付。
 */
public class BmRechargeActivity extends AppCompatActivity {

    private LinearLayout optionsLayout;
    private TextView statusTv;
    private Disposable channelDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bm_recharge);
        setTitle(R.string.recharge_title);
        optionsLayout = findViewById(R.id.recharge_options_layout);
        statusTv = findViewById(R.id.recharge_status_tv);
        int growthValue = getIntent().getIntExtra("growthValue", 0);
        TextView growthTv = findViewById(R.id.recharge_growth_tv);
        // Zero or a negative value, including a missing extra that defaults to 0, shows the
        // no-growth text instead of the needed amount.
        growthTv.setText(growthValue > 0 ? getString(R.string.recharge_growth_need, growthValue)
                : getString(R.string.recharge_growth_none));
        loadChannels();
    }

    //获取充值渠道
    private void loadChannels() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", Provider.getProperty("TAURUS_APP_ID"));
        // The sign is computed while the map holds only appId, and only then is the sign itself
        // added to the same map.
        paramsMap.put("sign", MD5Util.getSign(paramsMap));
        channelDisposable = BamenCashFlowModule.getInstance().getChannel(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChannels, t -> statusTv.setText(t.getMessage()));
    }

    private void showChannels(JokePayChannelBean bean) {
        if (bean == null || bean.getContent() == null) {
            // A bean with null content shows the server message, and a null bean falls back to the
            // no-channel text; no buttons are added in either case.
            statusTv.setText(bean != null ? bean.getMsg() : getString(R.string.recharge_no_channel));
            return;
        }
        for (JokePayChannelBean.PayChannelBean channel : bean.getContent()) {
            Button button = new Button(this);
            button.setText(channel.getPayButtonName());
            button.setOnClickListener(v -> pay(channel));
            optionsLayout.addView(button);
        }
    }

    private void pay(JokePayChannelBean.PayChannelBean channel) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("productName", getString(R.string.recharge_title));
        paramsMap.put("packageName", AppVersionUtil.getAppProcessName(this));
        // The paying text stays until the plugin calls back with a message.
        statusTv.setText(R.string.recharge_paying);
        JokePayImpl.selH5OrAppByCF(channel, paramsMap,
                (mode, msg) -> statusTv.setText(getString(R.string.recharge_unpaid, msg)), this);
    }

    @Override
    protected void onDestroy() {
        if (channelDisposable != null) {
            channelDisposable.dispose();
        }
        super.onDestroy();
    }
}
