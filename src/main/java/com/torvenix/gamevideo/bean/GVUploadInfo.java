/*
 * Holds upload targets and temporary credentials as plain text fields with getters and setters and
 * no logic. Buckets and paths come in three pairs, one each for video, images and game archives,
 * while one credential set covers all three.
 */
package com.torvenix.gamevideo.bean;

/**
 * OSS 上传信息：视频、封面、云存档各自的 bucket 与目录，以及临时 STS 凭证。
 */
public class GVUploadInfo {
    /**
     * Each bucket pairs with the upload path right after it, e.g. imagesBucket with
     * imagesUploadPath; taking the path of another pair would point a file at the wrong place.
     */
    private String videoBucket;
    private String videoUploadPath;
    private String imagesBucket;
    private String imagesUploadPath;
    private String gameArchiveBucket;
    private String gameArchiveUploadPath;
    /**
     * These three credential fields are read from one instance together; none is checked or
     * derived here.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * expiration is plain text, so knowing whether the credentials still hold means parsing it;
     * nothing here compares it with the clock.
     */
    private String expiration;

    /**
     * The empty constructor leaves every field null.
     */
    public GVUploadInfo() {
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public void setVideoBucket(String videoBucket) {
        this.videoBucket = videoBucket;
    }

    public String getVideoUploadPath() {
        return videoUploadPath;
    }

    public void setVideoUploadPath(String videoUploadPath) {
        this.videoUploadPath = videoUploadPath;
    }

    public String getImagesBucket() {
        return imagesBucket;
    }

    public void setImagesBucket(String imagesBucket) {
        this.imagesBucket = imagesBucket;
    }

    public String getImagesUploadPath() {
        return imagesUploadPath;
    }

    public void setImagesUploadPath(String imagesUploadPath) {
        this.imagesUploadPath = imagesUploadPath;
    }

    public String getGameArchiveBucket() {
        return gameArchiveBucket;
    }

    public void setGameArchiveBucket(String gameArchiveBucket) {
        this.gameArchiveBucket = gameArchiveBucket;
    }

    public String getGameArchiveUploadPath() {
        return gameArchiveUploadPath;
    }

    public void setGameArchiveUploadPath(String gameArchiveUploadPath) {
        this.gameArchiveUploadPath = gameArchiveUploadPath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }


}
