/*
 * Read-only order query result: an outer status and message wrapping a content object that holds
 * the order number and pay status.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 内部订单查询结果：status 1 为查询成功，content.payStatus 1 为已支付
 */
public class PayResultBean implements Serializable {
    /**
     * Both statuses are ints that read 0 when absent, and 0 matches neither success value.
     */
    private int status;
    private String msg;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the data carries no content, so check it before reading payStatus.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String orderNo;
        private int payStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}
