/*
 * Plain holder for the package name, version name and PackageInfo install and update times, which
 * UserBaseDatas fills and uploads as JSON inside UserDataInfo.
 */
package com.cyrebex.bean;

/**
 * 用户采集数据中安装、更新时间 的bean: when this app was installed and last updated on the device.
 */
public class UBDataInfo {
    private String packageName;
    private String versionName;
    /**
     * Both times are milliseconds since the epoch, as PackageInfo gives them; they stay 0 when the
     * package lookup fails.
     */
    private long firstInstallTime;
    private long lastUpdateTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
