package com.vallavan.lib.leto;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.IApiManager;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mini-game engine's API dispatcher: for one running game it makes each module
 * registered with {@link Leto} (on its first call), and hands every JS API call (name, JSON params,
 * callback) to the module method the module's {@link LetoApi} names: "Prefix_method" goes to
 * method(), "name" to name(), "nameSync" to name() when the module has no nameSync().
 */
public class LetoApiManager implements IApiManager {
    private static final String TAG = "LetoApiManager";

    private final Context context;
    private final Map<String, Class<? extends AbsModule>> apiModules = new HashMap<>();
    private final Map<Class<? extends AbsModule>, AbsModule> modules = new HashMap<>();

    public LetoApiManager(Context context, List<Class<? extends AbsModule>> moduleClasses) {
        this.context = context;
        for (Class<? extends AbsModule> cls : moduleClasses) {
            LetoApi api = cls.getAnnotation(LetoApi.class);
            if (api == null) {
                continue;
            }
            for (String name : api.names()) {
                apiModules.put(name, cls);
            }
        }
    }

    public boolean isSupported(String event) {
        return apiModules.containsKey(event);
    }

    public List<AbsModule> getModules() {
        return new ArrayList<>(modules.values());
    }

    private AbsModule getModule(Class<? extends AbsModule> cls) throws Exception {
        AbsModule module = modules.get(cls);
        if (module == null) {
            module = cls.getConstructor(Context.class).newInstance(context);
            modules.put(cls, module);
            module.onCreate();
        }
        return module;
    }

    private static Method findMethod(Class<?> cls, String name) {
        try {
            return cls.getMethod(name, String.class, String.class, IApiCallback.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        Class<? extends AbsModule> cls = apiModules.get(event);
        if (cls == null) {
            fail(event, "api not supported", callback);
            return;
        }
        String methodName = event.substring(event.lastIndexOf('_') + 1);
        Method method = findMethod(cls, methodName);
        if (method == null && methodName.endsWith("Sync")) {
            method = findMethod(cls, methodName.substring(0, methodName.length() - 4));
        }
        if (method == null) {
            fail(event, "api not supported", callback);
            return;
        }
        try {
            method.invoke(getModule(cls), event, params == null ? "{}" : params, callback);
        } catch (InvocationTargetException e) {
            LetoTrace.e(TAG, event + " failed: " + e.getCause());
            fail(event, String.valueOf(e.getCause()), callback);
        } catch (Exception e) {
            LetoTrace.e(TAG, event + " failed: " + e);
            fail(event, String.valueOf(e), callback);
        }
    }

    private static void fail(String event, String msg, IApiCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("errMsg", msg);
        } catch (JSONException ignored) {
        }
        callback.onResult(AbsModule.packageResultData(event, 1, result));
    }

    public void onResume() {
        for (AbsModule module : modules.values()) {
            module.onResume();
        }
    }

    public void onPause() {
        for (AbsModule module : modules.values()) {
            module.onPause();
        }
    }

    public void onDestroy() {
        for (AbsModule module : modules.values()) {
            module.onDestroy();
        }
        modules.clear();
    }
}
