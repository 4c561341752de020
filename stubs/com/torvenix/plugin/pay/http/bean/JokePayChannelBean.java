/*
 * Stand-in for the payment plugin's channel list (com.torvenix.plugin.pay.http.bean.JokePayChannelBean): the
 * server's envelope (status, msg) holding the payment channels, read from JSON by Gson.
 */
package com.torvenix.plugin.pay.http.bean;

import java.util.List;

public class JokePayChannelBean {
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

    /** One channel: how it pays (Alipay, WeChatPay, Unionpay, BankPay, Qpay...), its label and discount. */
    public static class PayChannelBean {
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
