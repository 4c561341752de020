/*
 * Holds one Android package entry for an app: version, download and accelerated urls, signature
 * and size. appId is the only field with a setter, so callers can attach the package to an app
 * after it is read.
 */
package com.pellanix.basecommonlib.entity;

import java.io.Serializable;

/**
 * The Android package of an app as the server lists it.
 */
public class AppPackageEntity implements Serializable {

    private long appId;
    private String packageName;
    private String version;
    /**
     * Stored as a String, so comparing versions needs parsing rather than a numeric comparison.
     */
    private String versionCode;
    private String downloadUrl;
    private String speedUrl;
    private String signature;
    private long size;
    /**
     * Holds the size as display text next to the numeric size, so the two can differ.
     */
    private String sizeStr;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSpeedUrl() {
        return speedUrl;
    }

    public String getSignature() {
        return signature;
    }

    public long getSize() {
        return size;
    }

    public String getSizeStr() {
        return sizeStr;
    }
}
