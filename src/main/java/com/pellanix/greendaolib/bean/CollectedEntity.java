/*
 * Plain holder for one app entry: id, name, icon, download address, type, package name, size text,
 * download count, brief text, model id, version code and a second app id. Unlike the audit beans
 * it does not implement Serializable and keeps its fields private behind getter/setter pairs. The
 * full constructor fills all twelve fields, and the empty one leaves them at their defaults.
 */
package com.pellanix.greendaolib.bean;

public class CollectedEntity {

    private Long appid;
    private String appname;
    private String icon;
    private String downadress;
    /**
     * A boxed Integer, so it can be null, and the empty constructor leaves it null. downloadCount
     * and modelId are primitives that default to 0, and unboxing a null apptype into an int throws
     * NullPointerException.
     */
    private Integer apptype;
    private String apppackagename;
    private String contentlength;
    private int downloadCount;
    private String breif;
    private int modelId;

    /**
     * Kept as a String, so comparing two versions as text puts "10" before "9".
     */
    private String versionCode;
    private String gmAppId;

    /**
     * Arguments follow declaration order, and adjacent Strings such as icon and downadress can be
     * swapped without a compile error.
     */
    public CollectedEntity(Long appid, String appname, String icon, String downadress, Integer apptype, String apppackagename, String contentlength, int downloadCount, String breif, int modelId, String versionCode, String gmAppId) {
        this.appid = appid;
        this.appname = appname;
        this.icon = icon;
        this.downadress = downadress;
        this.apptype = apptype;
        this.apppackagename = apppackagename;
        this.contentlength = contentlength;
        this.downloadCount = downloadCount;
        this.breif = breif;
        this.modelId = modelId;
        this.versionCode = versionCode;
        this.gmAppId = gmAppId;
    }

    public CollectedEntity() {
    }

    public Long getAppid() {
        return appid;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownadress() {
        return downadress;
    }

    public void setDownadress(String downadress) {
        this.downadress = downadress;
    }

    public Integer getApptype() {
        return apptype;
    }

    public void setApptype(Integer apptype) {
        this.apptype = apptype;
    }

    public String getApppackagename() {
        return apppackagename;
    }

    public void setApppackagename(String apppackagename) {
        this.apppackagename = apppackagename;
    }

    public String getContentlength() {
        return contentlength;
    }

    public void setContentlength(String contentlength) {
        this.contentlength = contentlength;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getBreif() {
        return breif;
    }

    public void setBreif(String breif) {
        this.breif = breif;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getVersionCode() {
        return versionCode;
    }


    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getGmAppId() {
        return gmAppId;
    }

    public void setGmAppId(String gmAppId) {
        this.gmAppId = gmAppId;
    }
}
