/*
 * Order result with public mutable fields and no accessors; the nested content holds the order
 * numbers, signature and amount.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 礼包下单结果：八门币订单号与交给支付插件的订单参数
 */
public class SdkPayOrderBean implements Serializable {
    public int status;
    public String msg;
    public ContentBean content;

    public static class ContentBean implements Serializable {
        public String bmbOrderNo;
        public String orderNo;
        public String notifyUrl;
        /**
         * Typed as Object, so its shape is left to whatever fills it.
         */
        public Object attach;
        public String appId;
        public String signature;
        public long amount;
    }
}
