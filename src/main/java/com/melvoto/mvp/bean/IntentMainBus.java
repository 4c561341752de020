/*
 * Plain event; both public fields are set once by the constructor.
 */
package com.melvoto.mvp.bean;

/**
 * 交易页请求主页跳转：status 0 打开应用详情(appId)，1 绑定手机
 */
public class IntentMainBus {
    public int status;
    public String appId;

    public IntentMainBus(int status, String appId) {
        this.status = status;
        this.appId = appId;
    }
}
