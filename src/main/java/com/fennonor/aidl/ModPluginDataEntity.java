/*
 * Plain holder of one tool app's data, filled only through setters. It has no getters, so its
 * fields are read only by whatever serializes the object, such as the JSON list the class comment
 * describes.
 */
package com.fennonor.aidl;

/**
 * 交给MOD插件的一个工具应用（以JSON列表传过去）：id、名称、图标、下载地址、包名、版本与下载状态
 * （0 未下载，1 下载中，2 暂停，3 已下载，4 已安装）。
 */
public class ModPluginDataEntity {
    private String appId;
    private String appName;
    private String name;
    private String icon;
    private String code;
    private String versionCode;
    private String downloadUrl;
    private String packageName;
    private String remark;
    /**
     * Left unset, it stays 0, the not-downloaded state.
     */
    private int status;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
