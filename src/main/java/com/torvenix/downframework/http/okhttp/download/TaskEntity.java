/*
 * Mutable state of one download task, created with a fixed url and path, written by the
 * downloading thread and read by UI code. All changing fields are volatile, so each read sees the
 * latest write, but related pairs such as completed and total size are not updated together
 * atomically.
 */
package com.torvenix.downframework.http.okhttp.download;

/**
 * 一个下载任务的状态：地址、保存路径、已下载/总字节数和任务状态。
 * taskStatus 与 AppInfo.state 取值相同（0 等待，1 开始连接，2 下载中，3 失败，4 暂停，5 完成）。
 */
public class TaskEntity {

    public static final int WAITING = 0;
    public static final int START = 1;
    public static final int DOWNLOADING = 2;
    public static final int ERROR = 3;
    public static final int PAUSE = 4;
    public static final int FINISH = 5;

    private final String url;
    private final String filePath;
    /**
     * Every new task starts as WAITING (0).
     */
    private volatile int taskStatus = WAITING;
    private volatile long completedSize;
    /**
     * totalSize stays 0 until it is set, so any progress computed from it must guard against
     * division by zero.
     */
    private volatile long totalSize;
    //网络从 WiFi 切到移动数据时被暂停
    private volatile boolean wifiToMobile;

    public TaskEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isWifiToMobile() {
        return wifiToMobile;
    }

    public void setWifiToMobile(boolean wifiToMobile) {
        this.wifiToMobile = wifiToMobile;
    }
}
