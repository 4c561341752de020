/*
 * Holds one shared app's upload record. It keeps the progress, status and done flags of the APK
 * and image uploads, the bucket names and object keys used for storage, and the app's package
 * details, icon, texts and tags. It also keeps the details of an update package. The class has no
 * logic: each of its 34 fields has a getter and a setter that read or write the field directly,
 * and the full constructor sets every field in declaration order.
 */
package com.pellanix.greendaolib.bean;

import java.util.List;

/**
 * 分享上传的应用（APK 和图片上传到 OSS 的进度与结果）
 */
public class AppShareInfo {

    //上传进度
    private int progress;
    //上传状态
    private int status;
    /**
     * The image and APK done flags are separate; nothing here sets one from the other or from
     * progress or status, so callers must update each one.
     */
    private boolean imgUploadOver;
    private boolean apkUploadOver;
    private String apkLocalFile;
    /**
     * The APK and the images each have their own bucket string, but only the APK has a single
     * object key; the image keys are kept as a list in uploadImgKeys.
     */
    private String apkBucket;
    private String imgBucket;
    private String apkObjectKey;
    private String packageName;
    /**
     * userId, size and appId are longs, so a record built with the no-arg constructor reads 0 for
     * each of them until set.
     */
    private long userId;
    private long size;
    private long appId;
    private String name;
    private String version;
    private String versionCode;
    /**
     * The icon bytes are held by reference: the constructor, getter and setter all share the
     * caller's array, so changing its bytes after a get also changes this record.
     */
    private byte[] icon;
    private String customIcon;
    private String introduction;
    private String downloadUrl;
    private String features;
    private String signature;
    //主键
    private String identification;
    private String uploadImgIcon;
    private String httpAppIcon;
    /**
     * The string time and uploadTimeLong are stored apart, and no code here derives one from the
     * other, so a caller who changes one must change both to keep them matching.
     */
    private String uploadTime;
    private long uploadTimeLong;
    /**
     * The update-package size, content, version and version code parallel the base app's size,
     * version and versionCode but are separate fields, so setting one group leaves the other
     * untouched.
     */
    private long updatePackageSize;
    private String updateContent;
    private String updatePackageVersion;
    private String updatePackageVersionCode;
    /**
     * The three lists are stored as given and may be null, as they are after the no-arg
     * constructor; the getters hand back the same list object, so adding to a returned list edits
     * this record.
     */
    private List<String> uploadImgKeys;
    private List<String> localImgPaths;
    private List<String> addedTagList;
    private int sixtyFourSign;

    /**
     * Assigns each argument to the field of the same name, with no checks and no copies. The
     * arguments are positional and many neighbours share a type (runs of Strings and longs), so
     * two swapped values still compile.
     */
    public AppShareInfo(int progress, int status, boolean imgUploadOver, boolean apkUploadOver, String apkLocalFile, String apkBucket, String imgBucket, String apkObjectKey, String packageName, long userId, long size, long appId, String name, String version, String versionCode, byte[] icon, String customIcon, String introduction, String downloadUrl, String features, String signature, String identification, String uploadImgIcon, String httpAppIcon, String uploadTime, long uploadTimeLong, long updatePackageSize, String updateContent, String updatePackageVersion, String updatePackageVersionCode, List<String> uploadImgKeys, List<String> localImgPaths, List<String> addedTagList, int sixtyFourSign) {
        this.progress = progress;
        this.status = status;
        this.imgUploadOver = imgUploadOver;
        this.apkUploadOver = apkUploadOver;
        this.apkLocalFile = apkLocalFile;
        this.apkBucket = apkBucket;
        this.imgBucket = imgBucket;
        this.apkObjectKey = apkObjectKey;
        this.packageName = packageName;
        this.userId = userId;
        this.size = size;
        this.appId = appId;
        this.name = name;
        this.version = version;
        this.versionCode = versionCode;
        this.icon = icon;
        this.customIcon = customIcon;
        this.introduction = introduction;
        this.downloadUrl = downloadUrl;
        this.features = features;
        this.signature = signature;
        this.identification = identification;
        this.uploadImgIcon = uploadImgIcon;
        this.httpAppIcon = httpAppIcon;
        this.uploadTime = uploadTime;
        this.uploadTimeLong = uploadTimeLong;
        this.updatePackageSize = updatePackageSize;
        this.updateContent = updateContent;
        this.updatePackageVersion = updatePackageVersion;
        this.updatePackageVersionCode = updatePackageVersionCode;
        this.uploadImgKeys = uploadImgKeys;
        this.localImgPaths = localImgPaths;
        this.addedTagList = addedTagList;
        this.sixtyFourSign = sixtyFourSign;
    }

    /**
     * Leaves every number at 0, both flags false, and all strings, the icon and the lists null;
     * callers fill the record through the setters.
     */
    public AppShareInfo() {
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Stores any int as given; nothing here limits it to a range or ties it to status or the done
     * flags.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getImgUploadOver() {
        return this.imgUploadOver;
    }

    public void setImgUploadOver(boolean imgUploadOver) {
        this.imgUploadOver = imgUploadOver;
    }

    public boolean getApkUploadOver() {
        return this.apkUploadOver;
    }

    public void setApkUploadOver(boolean apkUploadOver) {
        this.apkUploadOver = apkUploadOver;
    }

    public String getApkLocalFile() {
        return this.apkLocalFile;
    }

    public void setApkLocalFile(String apkLocalFile) {
        this.apkLocalFile = apkLocalFile;
    }

    public String getApkBucket() {
        return this.apkBucket;
    }

    public void setApkBucket(String apkBucket) {
        this.apkBucket = apkBucket;
    }

    public String getImgBucket() {
        return this.imgBucket;
    }

    public void setImgBucket(String imgBucket) {
        this.imgBucket = imgBucket;
    }

    public String getApkObjectKey() {
        return this.apkObjectKey;
    }

    public void setApkObjectKey(String apkObjectKey) {
        this.apkObjectKey = apkObjectKey;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAppId() {
        return this.appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns the stored array itself, not a copy, or null when none was set.
     */
    public byte[] getIcon() {
        return this.icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public String getCustomIcon() {
        return this.customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFeatures() {
        return this.features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIdentification() {
        return this.identification;
    }

    /**
     * Accepts any string, including null; this class does not check that the value is unique or
     * present.
     */
    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUploadImgIcon() {
        return this.uploadImgIcon;
    }

    public void setUploadImgIcon(String uploadImgIcon) {
        this.uploadImgIcon = uploadImgIcon;
    }

    public String getHttpAppIcon() {
        return this.httpAppIcon;
    }

    public void setHttpAppIcon(String httpAppIcon) {
        this.httpAppIcon = httpAppIcon;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getUploadTimeLong() {
        return this.uploadTimeLong;
    }

    public void setUploadTimeLong(long uploadTimeLong) {
        this.uploadTimeLong = uploadTimeLong;
    }

    public long getUpdatePackageSize() {
        return this.updatePackageSize;
    }

    public void setUpdatePackageSize(long updatePackageSize) {
        this.updatePackageSize = updatePackageSize;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdatePackageVersion() {
        return this.updatePackageVersion;
    }

    public void setUpdatePackageVersion(String updatePackageVersion) {
        this.updatePackageVersion = updatePackageVersion;
    }

    public String getUpdatePackageVersionCode() {
        return this.updatePackageVersionCode;
    }

    public void setUpdatePackageVersionCode(String updatePackageVersionCode) {
        this.updatePackageVersionCode = updatePackageVersionCode;
    }

    /**
     * Returns the stored list itself, possibly null; nothing here ties its size to that of
     * localImgPaths.
     */
    public List<String> getUploadImgKeys() {
        return this.uploadImgKeys;
    }

    public void setUploadImgKeys(List<String> uploadImgKeys) {
        this.uploadImgKeys = uploadImgKeys;
    }

    public List<String> getLocalImgPaths() {
        return this.localImgPaths;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this record.
     */
    public void setLocalImgPaths(List<String> localImgPaths) {
        this.localImgPaths = localImgPaths;
    }

    public List<String> getAddedTagList() {
        return this.addedTagList;
    }

    public void setAddedTagList(List<String> addedTagList) {
        this.addedTagList = addedTagList;
    }

    /**
     * Returns the int as stored, 0 when it was never set.
     */
    public int getSixtyFourSign() {
        return this.sixtyFourSign;
    }

    /**
     * Stores any int with no check.
     */
    public void setSixtyFourSign(int sixtyFourSign) {
        this.sixtyFourSign = sixtyFourSign;
    }

}
