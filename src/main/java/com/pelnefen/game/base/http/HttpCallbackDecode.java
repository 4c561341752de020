/*
 * Decodes the SDK backend's JSON envelope and routes each outcome to one of two hooks. Bad JSON, a
 * non-200 code, unreadable data and network errors (converted from RxVolley's int form) all go to
 * onFailure(String, String); success goes to onDataSuccess. The target type is found once, in the
 * constructor. Subclasses that override onFailure replace the optional toast.
 */
package com.pelnefen.game.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kymjs.rxvolley.client.HttpCallback;
import com.pelnefen.game.base.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Decodes the SDK backend's answer {"code":200,"msg":..,"data":..}: code 200 hands "data",
 * converted to T, to onDataSuccess; any other code, an unreadable answer or a network failure goes
 * to onFailure(code, msg). T comes from the subclass's type argument or the Type given.
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {
    public static final int CODE_OK = 200;

    protected Context context;
    protected String authkey;
    private Type type;
    private boolean showTs;

    public HttpCallbackDecode(Context context, String authkey) {
        this(context, authkey, null);
    }

    public HttpCallbackDecode(Context context, String authkey, Type type) {
        this.context = context;
        this.authkey = authkey;
        this.type = type;
        // With no explicit Type, the type argument of the direct superclass is used. For an
        // anonymous new HttpCallbackDecode<GameModel>(..){} that is GameModel. A raw subclass has
        // no ParameterizedType, so the data decodes as Object.
        if (this.type == null) {
            Type sup = getClass().getGenericSuperclass();
            this.type = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments()[0] : Object.class;
        }
    }

    /** Whether a failure message is also shown as a toast. */
    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    public abstract void onDataSuccess(T data);

    /**
     * The default only toasts, and only when setShowTs(true) was called, a context was given and
     * the message is non-empty. Overriding it drops the toast unless super is called.
     */
    public void onFailure(String code, String msg) {
        if (showTs && context != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.s(context, msg);
        }
    }

    @Override
    public void onSuccess(String t) {
        JsonObject root;
        try {
            root = JsonParser.parseString(t).getAsJsonObject();
        } catch (Exception e) {
            onFailure(String.valueOf(-1), "unreadable answer");
            return;
        }
        // A missing "code" counts as -1, which is not 200, so an envelope without a code is
        // treated as a failure.
        int code = root.has("code") ? root.get("code").getAsInt() : -1;
        // A missing or JSON-null "msg" becomes "", so onFailure never receives a null message from
        // this path.
        String msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : "";
        if (code != CODE_OK) {
            onFailure(String.valueOf(code), msg);
            return;
        }
        JsonElement data = root.get("data");
        T value;
        try {
            // A missing or null "data" with code 200 still counts as success: onDataSuccess
            // receives null, and callers must handle that.
            value = data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, type);
        } catch (Exception e) {
            onFailure(String.valueOf(-1), "unreadable data");
            return;
        }
        onDataSuccess(value);
    }

    /**
     * RxVolley's int error number is turned into the same String form, so subclasses handle
     * backend and network failures in one override.
     */
    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(String.valueOf(errorNo), strMsg);
    }
}
