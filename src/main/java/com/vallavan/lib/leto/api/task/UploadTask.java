package com.vallavan.lib.leto.api.task;

import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * One file upload: url, form field name, file, headers and form data, and the running call and
 * callback.
 */
public class UploadTask {
    public int taskId;
    public String url;
    /**
     * The form field name the file is sent under.
     */
    public String name;
    public String filePath;
    public JSONObject header;
    public JSONObject formData;
    public IApiCallback callback;
    /**
     * The running OkHttp call of this upload; Call.cancel aborts it.
     */
    public Call call;
}
