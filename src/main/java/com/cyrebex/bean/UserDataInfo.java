/*
 * Groups the two parts of one collected user data payload, a UBDataInfo and a UBHDataInfo, both
 * null until their setters are called.
 */
package com.cyrebex.bean;

/**
 * 用户数据采集
 */
public class UserDataInfo {
    /**
     * 存储是安装卸载时间
     */
    private UBDataInfo ubdata;
    /**
     * 存储启动状态时间
     */
    private UBHDataInfo ubhdata;

    public UBDataInfo getUbdata() {
        return ubdata;
    }

    public void setUbdata(UBDataInfo ubdata) {
        this.ubdata = ubdata;
    }

    public UBHDataInfo getUbhdata() {
        return ubhdata;
    }

    public void setUbhdata(UBHDataInfo ubhdata) {
        this.ubhdata = ubhdata;
    }
}
