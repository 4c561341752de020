/*
 * Describes one downloadable app together with the download and install state the framework tracks
 * for it, and is the object that AppCache shares between pages. It has plain getters and setters
 * only; state starts at -1 (not downloaded) and the other numbers start at zero. Java
 * serialization stores every field except the two transient task references, so a deserialized
 * copy has no live task until setTaskHandler is called again.
 */
package com.torvenix.downframework.data.entity;

import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.http.okhttp.download.TaskHandler;

import java.io.Serializable;

/**
 * 一个可下载的应用：基本信息、下载状态和进度、安装状态。
 * 下载任务本身（taskHandler / taskEntity）不参与序列化。
 */
public class AppInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored objects readable while the field layout stays
     * compatible; change it only when old data must be rejected.
     */
    private static final long serialVersionUID = 2961843125066329507L;

    //应用id
    private long appid;
    //应用名称
    private String appname;
    //包名
    private String apppackagename;
    //图标地址
    private String icon;
    //下载地址
    private String downloadUrl;
    //安装包保存路径
    private String apksavedpath;
    //版本号
    private int versioncode;
    //版本名
    private String version;
    //安装包签名/MD5
    private String appMd5;
    //安装包大小
    private long gameSize;
    //"1" 为加速包，"0" 为普通包
    private String sign;
    //下载状态：-1 未下载，0 等待，1 开始连接，2 下载中，3 下载失败，4 暂停，5 下载完成，6 文件校验失败，7 有更新，8 安装包已不存在
    private int state = -1;
    //应用状态：0 未安装，1 安装中，2 已安装（启动），3 已安装旧版本，4 H5 游戏
    private int appstatus;
    //下载进度 0-100
    private int progress;
    //"mod" 表示修改器（MOD）应用
    private String modName;
    //MOD 列表 id
    private int modListId;
    //游戏名称
    private String gameName;
    private int timeseconds;
    //是否允许使用移动数据下载
    private boolean is4GDownload;
    private boolean autoRename;
    //下载完成后自动安装 MOD
    private boolean autoResume;
    //用户确认过要重新下载
    private boolean restartDownload;

    /**
     * transient: a deserialized AppInfo comes back with both task fields set to null.
     */
    private transient TaskHandler taskHandler;
    private transient TaskEntity taskEntity;

    public AppInfo() {
    }

    public long getAppid() {
        return appid;
    }

    /**
     * The id is the AppCache key, and changing it on a cached object does not move the object's
     * map entry.
     */
    public void setAppid(long appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApppackagename() {
        return apppackagename;
    }

    public void setApppackagename(String apppackagename) {
        this.apppackagename = apppackagename;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApksavedpath() {
        return apksavedpath;
    }

    public void setApksavedpath(String apksavedpath) {
        this.apksavedpath = apksavedpath;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public long getGameSize() {
        return gameSize;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is stored unchecked, so callers must keep to the -1..8 codes listed on the field.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getAppstatus() {
        return appstatus;
    }

    /**
     * Stored unchecked, so callers must keep to the 0..4 codes listed on the field.
     */
    public void setAppstatus(int appstatus) {
        this.appstatus = appstatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Nothing clamps this value to 0-100; callers must pass the percentage already computed.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public int getModListId() {
        return modListId;
    }

    public void setModListId(int modListId) {
        this.modListId = modListId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getTimeseconds() {
        return timeseconds;
    }

    public void setTimeseconds(int timeseconds) {
        this.timeseconds = timeseconds;
    }

    public boolean isIs4GDownload() {
        return is4GDownload;
    }

    public void setIs4GDownload(boolean is4GDownload) {
        this.is4GDownload = is4GDownload;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isRestartDownload() {
        return restartDownload;
    }

    public void setRestartDownload(boolean restartDownload) {
        this.restartDownload = restartDownload;
    }

    public TaskHandler getTaskHandler() {
        return taskHandler;
    }

    public void setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
        // Keeps taskEntity in step with the handler: passing null clears both fields, and passing
        // a handler copies that handler's entity.
        this.taskEntity = taskHandler == null ? null : taskHandler.getTaskEntity();
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        // Sets only the entity; taskHandler keeps whatever it held before.
        this.taskEntity = taskEntity;
    }
}
