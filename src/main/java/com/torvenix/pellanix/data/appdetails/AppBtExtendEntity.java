/*
 * Groups five text fields about welfare, VIP and coupon wording into one Serializable object,
 * which AppInfoEntity keeps in appBtExtend. Every field is null until its setter runs, and no
 * method checks or combines them.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * Implements Serializable so that an AppInfoEntity holding it in appBtExtend can itself be
 * serialized.
 */
public class AppBtExtendEntity implements Serializable {

    private String couponWelfareKeyword;
    private String welfareIntroduction;
    private String vipIntroduction;
    private String welfareKeyword;
    private String welfareDetails;

    public String getCouponWelfareKeyword() {
        return couponWelfareKeyword;
    }

    public void setCouponWelfareKeyword(String couponWelfareKeyword) {
        this.couponWelfareKeyword = couponWelfareKeyword;
    }

    public String getWelfareIntroduction() {
        return welfareIntroduction;
    }

    public void setWelfareIntroduction(String welfareIntroduction) {
        this.welfareIntroduction = welfareIntroduction;
    }

    public String getVipIntroduction() {
        return vipIntroduction;
    }

    public void setVipIntroduction(String vipIntroduction) {
        this.vipIntroduction = vipIntroduction;
    }

    public String getWelfareKeyword() {
        return welfareKeyword;
    }

    public void setWelfareKeyword(String welfareKeyword) {
        this.welfareKeyword = welfareKeyword;
    }

    public String getWelfareDetails() {
        return welfareDetails;
    }

    public void setWelfareDetails(String welfareDetails) {
        this.welfareDetails = welfareDetails;
    }
}
