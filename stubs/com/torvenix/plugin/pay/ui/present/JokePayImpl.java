/*
 * Stand-in for the payment plugin's cashier (com.torvenix.plugin.pay.ui.present.JokePayImpl), which can't be had
 * here. The real one opens the chosen channel's H5 page or app; no payment provider is reachable, so the payment
 * always fails: the callback (when given) hears so, and the user is told. Nothing is ever marked paid here.
 */
package com.torvenix.plugin.pay.ui.present;

import android.app.Activity;
import android.widget.Toast;

import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import java.util.Map;

public final class JokePayImpl {
    public interface PayCallback {
        void onPayFailed(String paymentMode, String msg);
    }

    private static final String NOT_AVAILABLE = "支付渠道暂不可用";

    private JokePayImpl() {
    }

    public static void selH5OrAppByCF(JokePayChannelBean.PayChannelBean channel, Map<String, String> params,
                                      PayCallback callback, Activity activity) {
        String mode = channel == null ? null : channel.getPaymentMode();
        if (callback != null) {
            callback.onPayFailed(mode, NOT_AVAILABLE);
        }
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }
}
