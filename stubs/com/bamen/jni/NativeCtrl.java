/*
 * Stand-in for the MOD plug-in's native engine (com.bamen.jni.NativeCtrl), which can't be had here: there is no
 * native library, so init reports it unavailable and every command is answered on the given handler with the
 * command's own "cmd", empty "data" and status -1, in the {"cmd","data"} shape the callers read.
 */
package com.bamen.jni;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class NativeCtrl {
    private static final NativeCtrl INSTANCE = new NativeCtrl();
    private static final String NOT_AVAILABLE = "native engine not available";

    private NativeCtrl() {
    }

    public static NativeCtrl getInstance() {
        return INSTANCE;
    }

    public String init(Application application, String logPath, String configPath) {
        return reply("init");
    }

    public void strDebug(String cmd, Handler handler) {
        answer(handler, cmdOf(cmd));
    }

    public void batchAll(List<?> params, String cmd, String ext, Handler handler) {
        answer(handler, cmdOf(cmd));
    }

    private static String cmdOf(String request) {
        try {
            return new JSONObject(request).optString("cmd", request);
        } catch (JSONException | NullPointerException e) {
            return request == null ? "" : request;
        }
    }

    private static void answer(Handler handler, String cmd) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("result", reply(cmd));
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static String reply(String cmd) {
        try {
            return new JSONObject().put("cmd", cmd).put("data", "").put("status", -1).put("msg", NOT_AVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
