/*
 * Mutable record of a collected app's listing data. It is filled either all at once by the
 * twelve-argument constructor, or field by field through setters after the empty constructor. No
 * method validates or transforms a value.
 */
package com.torvenix.pellanix.data.model;

public class CollectedEntity {

    /**
     * This is a boxed Long, so it can be null, and unboxing a null appid into a long throws
     * NullPointerException.
     */
    private Long appid;

    private String appname;

    private String icon;

    private String downadress;

    /**
     * Also boxed and nullable, unlike downloadCount and modelId, which default to 0.
     */
    private Integer apptype;

    private String apppackagename;

    /**
     * Held as text, so any numeric use needs parsing by the caller.
     */
    private String contentlength;

    private int downloadCount;

    private String breif;

    private int modelId;
    /**
     * This is a String rather than a number, so comparing two values compares text: "10" sorts
     * before "9".
     */
    private String versionCode;
    private String gmAppId;

   /**
    * Arguments map one to one onto fields in declaration order. Eight of them are Strings, so
    * swapping two of those still compiles without any warning.
    */
   public CollectedEntity(Long appid, String appname, String icon, String downadress, Integer apptype, String apppackagename, String contentlength, int downloadCount, String breif, int modelId
   							, String versionCode, String gmAppId) {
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

    /**
     * Leaves every object field null and both int fields at 0.
     */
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
