/*
 * Converts amounts in cents to yuan text, either with a fixed two decimals or with trailing zeros
 * dropped.
 */
package com.melvoto.utils;

import java.math.BigDecimal;

/**
 * 金额：分转元
 */
public class DataFormatUtils {

    /** 分转元，保留两位小数，例如 1250 -> "12.50" */
    public static String centToYuan(long cent) {
        // movePointLeft(2) on a long already gives two decimals, so nothing is rounded; -1250
        // gives "-12.50".
        return BigDecimal.valueOf(cent).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 分转元，去掉末尾的0，例如 1250 -> "12.5"，1200 -> "12" */
    public static String centToYuanRemoveDecimal(long cent) {
        BigDecimal yuan = BigDecimal.valueOf(cent).movePointLeft(2).stripTrailingZeros();
        // A whole hundred strips to a negative scale, for example 10000 becomes 1E+2, so
        // setScale(0) turns it back into "100".
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }
}
