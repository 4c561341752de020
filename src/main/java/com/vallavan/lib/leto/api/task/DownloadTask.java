package com.vallavan.lib.leto.api.task;

import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * One file download: url, headers, target path, progress, and the running call and callback.
 */
public class DownloadTask {
    public int taskId;
    public String url;
    public JSONObject header;
    public String filePath;
    public long totalBytesWritten;
    public long totalBytesExpectedToWrite;
    public long progress;
    public IApiCallback callback;
    /**
     * The running OkHttp call of this download; Call.cancel aborts it.
     */
    public Call call;
}
