package com.torvenix.downframework.callback;

/**
 * 下载过程回调，在主线程调用。
 */
public interface BMDownloadCallBack {

    /**
     * The byte counts below are int, so they cover at most 2,147,483,647 bytes.
     */
    void onStart();

    /** @param totalFileSize 文件总字节数 */
    void downProgress(int totalFileSize);

    /** @param downFilesize 已下载字节数 */
    void loading(int downFilesize);

    void downloadComplete();
}
