/*
 * Bean for one game's cloud-save settings. It is filled from a server reply and then completed
 * locally with the package, app name and 64-bit flags. localArchivePath, cloudArchivePath and
 * shareSwitch have no setters, so the shown code never writes them.
 */
package com.fennonor.home.mvp.model.entity;

/**
 * 一个游戏的云存档设置：本地存档目录（相对外部存储或沙盒，多个以"&&&&"分隔）、云端存档目录、
 * 分享开关（"1" 开）；MOD 启动时还记录包名、应用名、本地存档最后修改时间、是否64位与最近上传地址。
 */
public class CloudEntity {
    private int appId;
    private String packagName;
    private String strAppName;
    /**
     * May hold several directories joined by "&&&&", so split it before use.
     */
    private String localArchivePath;
    private String cloudArchivePath;
    private String cloudArchiveUrl;
    private String lastModifiedTime;
    /**
     * A string, not a boolean; only the value "1" means sharing is on.
     */
    private String shareSwitch;
    /**
     * apk64 describes the game package and phone64 the device ABI. ShaheAppStartActivity sets both
     * together when it starts a MOD app.
     */
    private boolean apk64;
    private boolean phone64;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getPackagName() {
        return packagName;
    }

    public void setPackagName(String packagName) {
        this.packagName = packagName;
    }

    public String getStrAppName() {
        return strAppName;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public String getLocalArchivePath() {
        return localArchivePath;
    }

    public String getCloudArchivePath() {
        return cloudArchivePath;
    }

    public String getCloudArchiveUrl() {
        return cloudArchiveUrl;
    }

    public void setCloudArchiveUrl(String cloudArchiveUrl) {
        this.cloudArchiveUrl = cloudArchiveUrl;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public boolean isApk64() {
        return apk64;
    }

    public void setApk64(boolean apk64) {
        this.apk64 = apk64;
    }

    public boolean isPhone64() {
        return phone64;
    }

    public void setPhone64(boolean phone64) {
        this.phone64 = phone64;
    }
}
