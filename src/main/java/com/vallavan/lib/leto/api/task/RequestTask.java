package com.vallavan.lib.leto.api.task;

import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * One wx.request-style call: what to send, and the running call and callback.
 */
public class RequestTask {
    public int taskId;
    public String url;
    public String method;
    public JSONObject header;
    /** A JSONObject, or any other value sent as its string. */
    public Object data;
    public String responseType;
    /**
     * Set to ask for a base64-encoded answer.
     */
    public boolean base64;
    public JSONObject options;
    public IApiCallback callback;
    /**
     * The running OkHttp call of this request; Call.cancel aborts it.
     */
    public Call call;
}
