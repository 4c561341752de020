package com.vallavan.lib.leto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiManager;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.IPageManager;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the mini-game engine's game container (the engine and its JS layer can't be had):
 * holds the game's config, its API manager and ad area, keeps a page path, runs permission
 * requests, and delivers service events to a listener in place of the game's JS layer.
 */
public class LetoContainer implements ILetoContainer, IPageManager, IPageManager.IPage {
    private static final String TAG = "LetoContainer";
    public static final int REQUEST_PERMISSION = 0x1e70;

    /** Receives the events the modules push to the game's service layer. */
    public interface ServiceListener {
        void onServiceEvent(String event, String params);
    }

    private final Context context;
    private final AppConfig appConfig;
    private final LetoApiManager apiManager;
    private final ViewGroup adContainer;
    private final Set<String> quietEvents = new HashSet<>();
    private final List<PermissionRequest> pendingRequests = new ArrayList<>();
    private ServiceListener serviceListener;
    private String pagePath = "index";

    public LetoContainer(Context context, AppConfig appConfig, ViewGroup adContainer) {
        this.context = context;
        this.appConfig = appConfig;
        this.adContainer = adContainer;
        this.apiManager = new LetoApiManager(context, Leto.getInstance() != null
                ? Leto.getInstance().getModules() : new ArrayList<Class<? extends AbsModule>>());
    }

    public void setServiceListener(ServiceListener listener) {
        serviceListener = listener;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public Context getLetoContext() {
        return context;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public IApiManager getApiManager() {
        return apiManager;
    }

    public LetoApiManager getLetoApiManager() {
        return apiManager;
    }

    @Override
    public IPageManager getPageManager() {
        return this;
    }

    @Override
    public IPage getTopPage() {
        return this;
    }

    @Override
    public String getPagePath() {
        return pagePath;
    }

    @Override
    public String getFrameworkVersion() {
        return LetoCore.getFrameworkVersion();
    }

    @Override
    public void notifyServiceSubscribeHandler(String event, String params, int webViewId) {
        if (!quietEvents.contains(event)) {
            LetoTrace.d(TAG, "service event " + event + ": " + params);
        }
        if (serviceListener != null) {
            serviceListener.onServiceEvent(event, params);
        }
    }

    @Override
    public void disableLogEvent(String event) {
        quietEvents.add(event);
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the held call again when the permissions are granted; otherwise asks for them (from
     * an activity) and keeps the call until the answer comes, or fails it.
     */
    @Override
    public void onPermissionRequested(String[] permissions, PermissionRequest request) {
        if (granted(permissions)) {
            apiManager.invoke(request.methodName, request.paramsJson, request.callback);
        } else if (context instanceof Activity) {
            pendingRequests.add(request);
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_PERMISSION);
        } else {
            deny(request);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        boolean ok = grantResults.length > 0;
        for (int result : grantResults) {
            ok &= result == PackageManager.PERMISSION_GRANTED;
        }
        List<PermissionRequest> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (PermissionRequest request : requests) {
            if (ok) {
                apiManager.invoke(request.methodName, request.paramsJson, request.callback);
            } else {
                deny(request);
            }
        }
    }

    private static void deny(PermissionRequest request) {
        if (request.callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("errMsg", "permission denied");
        } catch (JSONException ignored) {
        }
        request.callback.onResult(AbsModule.packageResultData(request.methodName, 1, result));
    }
}
