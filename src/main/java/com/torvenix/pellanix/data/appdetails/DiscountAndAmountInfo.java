/*
 * Read-only serializable pair: the discount as a double and the summed voucher face amount as an
 * int.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 折扣与代金券总额
 */
public class DiscountAndAmountInfo implements Serializable {
    private double discount;
    private int faceAmountSum;

    public double getDiscount() {
        return discount;
    }

    public int getFaceAmountSum() {
        return faceAmountSum;
    }
}
