/*
 * Stand-in for the payment plugin's answer type (the plugin can't be had): the list of payment
 * channels the TAURUS server offers, as the app's payment screens read it.
 */
package com.torvenix.plugin.pay.http.bean;

import java.io.Serializable;
import java.util.List;

public class JokePayChannelBean implements Serializable {
    private int status;
    private String msg;
    private List<PayChannelBean> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<PayChannelBean> getContent() {
        return content;
    }

    /** One payment channel: its mode ("Alipay", "WeChatPay", "Unionpay", "BankPay", "Qpay"), button text and discount. */
    public static class PayChannelBean implements Serializable {
        private String paymentMode;
        private String payButtonName;
        private double discount;

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPayButtonName() {
            return payButtonName;
        }

        public double getDiscount() {
            return discount;
        }
    }
}
