/*
 * Mutable holder of one upload's state, read and written through plain getters and setters that
 * neither check nor convert values. The all-argument constructor takes every field in declaration
 * order, so adding, removing or reordering a field means changing it and each caller together.
 * Beans from the no-argument constructor start with zeros, false and nulls, and uploadStatus 0
 * there already counts as cancelled in the table above.
 */
package com.torvenix.gamevideo.bean;

import java.io.Serializable;

/**
 * 一条待发布短视频：本地文件、OSS 上传位置与进度、标题与关联游戏（greenDAO 表 VIDEO_UPLOAD_BEAN，主键 identification）。
 * uploadStatus: 0 取消, 1 暂停, 2 上传中, 3 失败, 4 完成。也作为上传状态事件经 EventBus 发出。
 */
public class VideoUploadBean implements Serializable {
    /**
     * progress is not clamped; any int is stored as given.
     */
    private int progress;
    /**
     * Only 0 to 4 have a meaning in the table above; setUploadStatus accepts any other int without
     * complaint.
     */
    private int uploadStatus;
    /**
     * originalPath, tailorPath and compressPath are three separate local paths; nothing here
     * derives one from another or checks that the files exist.
     */
    private String originalPath;
    private String tailorPath;
    private String compressPath;
    /**
     * The upload time is held twice, as text and as a long; nothing in this class keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    private String uploadTime;
    private long uploadTimeLong;
    /**
     * The video's storage fields are independent strings; none is derived from another, so each
     * must be set on its own before it is used.
     */
    private String videoObjectKey;
    private String videoBucket;
    private String videoPathObjectKeyName;
    private String videoLocalFile;
    /**
     * icon is stored and returned by reference, not copied, so changing the array from getIcon
     * also changes this bean; it is serialized with the rest.
     */
    private byte[] icon;
    private String name;
    /**
     * size and duration are plain longs with no unit or range checks; both stay 0 until set.
     */
    private long size;
    private long duration;
    /**
     * userId and gameId are longs, 0 when unset.
     */
    private long userId;
    private String description;
    private String gameName;
    private long gameId;
    /**
     * saveDrafts defaults to false; its getter is named getSaveDrafts rather than isSaveDrafts.
     */
    private boolean saveDrafts;
    /**
     * The four image fields, like the video ones, are independent strings set one by one.
     */
    private String imagePath;
    private String imageHttp;
    private String imageBucket;
    private String imageObjectKey;
    private String videoHttp;
    /**
     * width and heigh are ints that stay 0 until set, so any ratio computed from them must handle
     * 0.
     */
    private int width;
    private int heigh;
    /**
     * identification is the primary key, so changing it on a stored bean points it at a different
     * row; it is null until set.
     */
    private String identification;

    public VideoUploadBean() {
    }

    /**
     * Arguments must come in exactly this order; several neighbours share a type, such as the
     * String paths, so a swap still compiles silently.
     */
    public VideoUploadBean(int progress, int uploadStatus, String originalPath, String tailorPath, String compressPath, String uploadTime, long uploadTimeLong, String videoObjectKey, String videoBucket, String videoPathObjectKeyName, String videoLocalFile, byte[] icon, String name, long size, long duration, long userId, String description, String gameName, long gameId, boolean saveDrafts, String imagePath, String imageHttp, String imageBucket, String imageObjectKey, String videoHttp, int width, int heigh, String identification) {
        this.progress = progress;
        this.uploadStatus = uploadStatus;
        this.originalPath = originalPath;
        this.tailorPath = tailorPath;
        this.compressPath = compressPath;
        this.uploadTime = uploadTime;
        this.uploadTimeLong = uploadTimeLong;
        this.videoObjectKey = videoObjectKey;
        this.videoBucket = videoBucket;
        this.videoPathObjectKeyName = videoPathObjectKeyName;
        this.videoLocalFile = videoLocalFile;
        this.icon = icon;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.userId = userId;
        this.description = description;
        this.gameName = gameName;
        this.gameId = gameId;
        this.saveDrafts = saveDrafts;
        this.imagePath = imagePath;
        this.imageHttp = imageHttp;
        this.imageBucket = imageBucket;
        this.imageObjectKey = imageObjectKey;
        this.videoHttp = videoHttp;
        this.width = width;
        this.heigh = heigh;
        this.identification = identification;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getTailorPath() {
        return tailorPath;
    }

    public void setTailorPath(String tailorPath) {
        this.tailorPath = tailorPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getUploadTimeLong() {
        return uploadTimeLong;
    }

    public void setUploadTimeLong(long uploadTimeLong) {
        this.uploadTimeLong = uploadTimeLong;
    }

    public String getVideoObjectKey() {
        return videoObjectKey;
    }

    public void setVideoObjectKey(String videoObjectKey) {
        this.videoObjectKey = videoObjectKey;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public void setVideoBucket(String videoBucket) {
        this.videoBucket = videoBucket;
    }

    public String getVideoPathObjectKeyName() {
        return videoPathObjectKeyName;
    }

    public void setVideoPathObjectKeyName(String videoPathObjectKeyName) {
        this.videoPathObjectKeyName = videoPathObjectKeyName;
    }

    public String getVideoLocalFile() {
        return videoLocalFile;
    }

    public void setVideoLocalFile(String videoLocalFile) {
        this.videoLocalFile = videoLocalFile;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public boolean getSaveDrafts() {
        return saveDrafts;
    }

    public void setSaveDrafts(boolean saveDrafts) {
        this.saveDrafts = saveDrafts;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageHttp() {
        return imageHttp;
    }

    public void setImageHttp(String imageHttp) {
        this.imageHttp = imageHttp;
    }

    public String getImageBucket() {
        return imageBucket;
    }

    public void setImageBucket(String imageBucket) {
        this.imageBucket = imageBucket;
    }

    public String getImageObjectKey() {
        return imageObjectKey;
    }

    public void setImageObjectKey(String imageObjectKey) {
        this.imageObjectKey = imageObjectKey;
    }

    public String getVideoHttp() {
        return videoHttp;
    }

    public void setVideoHttp(String videoHttp) {
        this.videoHttp = videoHttp;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigh() {
        return heigh;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * Fixed at 1L, so older serialized beans still load after compatible field changes; changing
     * this value makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

}
