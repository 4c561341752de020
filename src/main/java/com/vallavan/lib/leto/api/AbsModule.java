package com.vallavan.lib.leto.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JS API modules. A module is made with the game's context (a container or a
 * container provider), takes its container and app config from it, and answers each call named
 * in its {@link LetoApi} with a method (callbackId, JSON params, callback).
 */
public abstract class AbsModule {

    protected Context mContext;
    protected ILetoContainer mLetoContainer;
    protected AppConfig _appConfig;
    /** Request code of an activity this module started for result, 0 when none. */
    protected int _requestingCode;
    /** Main-thread handler that results and events are posted to. */
    protected final Handler HANDLER = new Handler(Looper.getMainLooper());

    public AbsModule(Context context) {
        mContext = context;
        // The container comes from the context itself or its provider. Otherwise mLetoContainer
        // and _appConfig stay null, and subclasses must allow for that.
        if (context instanceof ILetoContainer) {
            mLetoContainer = (ILetoContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            mLetoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (mLetoContainer != null) {
            _appConfig = mLetoContainer.getAppConfig();
        }
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Drops results and events still queued, so none reach the callbacks after destroy.
        HANDLER.removeCallbacksAndMessages(null);
    }

    public Context getContext() {
        return mContext;
    }

    public ILetoContainer getLetoContainer() {
        return mLetoContainer;
    }

    public void setRequestingCode(int requestCode) {
        _requestingCode = requestCode;
    }

    public void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread to keep order with the caller; from any other thread the
        // runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * Builds the JSON result of a call: the given fields plus errMsg "event:ok" (status 0),
     * "event:cancel" (status 2) or "event:fail" (other), followed by the result's own errMsg.
     */
    public static String packageResultData(String event, int status, JSONObject result) {
        JSONObject out = new JSONObject();
        String detail = null;
        try {
            if (result != null) {
                java.util.Iterator<String> keys = result.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    out.put(key, result.get(key));
                }
                // The result's own errMsg is overwritten below and appended after the state. For
                // example, event "getInfo", status 1 and errMsg "timeout" give "getInfo:fail
                // timeout".
                detail = result.optString("errMsg", null);
            }
            String state = status == 0 ? "ok" : (status == 2 ? "cancel" : "fail");
            // A null event gives just ":ok", ":cancel" or ":fail".
            String errMsg = (event == null ? "" : event) + ":" + state;
            if (detail != null && detail.length() > 0) {
                errMsg = errMsg + " " + detail;
            }
            out.put("errMsg", errMsg);
        } catch (JSONException e) {
            // On a JSON failure, whatever was built so far is returned.
            e.printStackTrace();
        }
        return out.toString();
    }

    public static String packageResultData(int status, JSONObject result) {
        return packageResultData(null, status, result);
    }

    /**
     * Answers a call on the main thread.
     */
    public void handlerCallBackResult(final IApiCallback callback, final String callbackId, final int status, final JSONObject data) {
        if (callback == null) {
            return;
        }
        // Always posted, even from the main thread, so the callback never runs inside the caller's
        // own call.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The callbackId is what goes before the state in errMsg.
                callback.onResult(packageResultData(callbackId, status, data));
            }
        });
    }

    public void notifyServiceSubscribeHandler(String event, String params) {
        if (mLetoContainer != null) {
            // Nothing is sent without a container. The webViewId is always 0.
            mLetoContainer.notifyServiceSubscribeHandler(event, params, 0);
        }
    }

    public void notifyServiceSubscribeHandler(String event, JSONObject params) {
        // Null params are sent as "{}".
        notifyServiceSubscribeHandler(event, params == null ? "{}" : params.toString());
    }

    public void notifyServiceSubscribeHandlerInUi(final String event, final JSONObject params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyServiceSubscribeHandler(event, params);
            }
        });
    }
}
