/*
 * Loads up to three plugin objects, each an instance of class com.gf.p.Py found through the
 * Context that PluginManager.loadPath returns, and keeps them in plugin, pluginBy and pluginGC.
 * The status field (0, 1 or 2) picks which one receives lifecycle calls, callbacks from the
 * IResultListener stub, and results that MyHandler gets from native calls. loadNewapk is the
 * command entry point: it switches status, removes, shows or hides plugins, loads a plugin the
 * first time it is needed, and also changes a speed value passed to Utils. initPlugin(Application,
 * ClassLoader) must run first, because it creates the handler and stores the application that
 * later loads and nativeInit use.
 */
package com.gf.p;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;

import com.bamen.FinishInfo;
import com.bamen.NativePictureTool;
import com.bamen.jni.NativeCtrl;
import com.bamen.xuanfu.view.PluginManager;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.fennonor.aidl.IResultListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class PluginManagerImpl {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static PluginManagerImpl mPluginManagerImpl;
    /**
     * Also read by MyHandler through its weak reference, so both classes log under the same tag.
     */
    private String TAG = "janus_plugin";

    /**
     * Contexts returned by loadPath for status 0, 1 and 2. The class loader of each one is where
     * that plugin's class is loaded from.
     */
    private Context context;
    private Context contextBy;
    private Context contextGC;
    private Object plugin;
    /**
     * Set by "remove". The next "GG" or "BY" command then calls onCreate again instead of only
     * showing the plugin.
     */
    private boolean isRemove = false;
    /**
     * Holds 1 or 2 to record whether pluginBy or pluginGC was last made active. It starts at 0,
     * and removePlugin decides which object to remove from this value alone.
     */
    private int loadApkplugin;
    private Object pluginBy;
    private Object pluginGC;
    /**
     * 0 routes calls to plugin, 1 to pluginBy, 2 to pluginGC. The other objects keep existing but
     * get no calls.
     */
    private int status;
    /**
     * The last activity given to callActivityCreate. It is reused when loadNewapk loads or
     * recreates a plugin later.
     */
    private Activity activity;
    /**
     * True only after "jiasuinit" got past its native setup without an exception.
     * callActivityDestroy uses it to close time scaling once.
     */
    private boolean isLoadJiaLib;
    private Application application;
    private ClassLoader appclassLoader;

    private PluginManagerImpl() {
    }

    public static PluginManagerImpl getInstance() {
        if (mPluginManagerImpl == null) {
            mPluginManagerImpl = new PluginManagerImpl();
        }
        return mPluginManagerImpl;
    }

    /**
     * Binder stub handed to the status-0 plugin's onCreate. Each callback logs and then forwards
     * to the matching public method below, which reflects into that plugin.
     */
    IResultListener.Stub resultListener = new IResultListener.Stub() {

        @Override
        public void netDataCallBack(String type, String content) throws RemoteException {
            Log.i(TAG, "netDataCallBack: type " + type);
            netDataCallBackMethod(type, content);
        }

        @Override
        public void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException {
            // A null list throws here, before anything is forwarded.
            Log.i(TAG, "onMyCloudFile: list " +list.toString() );
            myCloudFileCallBackMethod(list);
        }

        @Override
        public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) throws RemoteException {
            Log.i(TAG, "onPlayerCloudFile: list " +list.toString() );
            playerCloudFileCallBackMethod(list,ftype);
        }
    };
    /**
     * Looks up the public method netDataCallBack(String, String) by name on every call. It runs
     * only while status is 0. Any lookup failure or exception thrown by the plugin is logged and
     * swallowed.
     */
    public void netDataCallBackMethod(String type, String content) {
        Log.i(TAG, "childMethod " + "status " + status);
        Log.i(TAG, "childMethod " + "plugin " + plugin);
        try {
            if (null != plugin && status == 0) {
                Method method = plugin.getClass().getMethod("netDataCallBack", String.class, String.class);
                method.setAccessible(true);
                method.invoke(plugin, type, content);
                Log.i(TAG, "childMethod " + type);
            }
        } catch (Exception e) {
            Log.i(TAG, "childMethod " + e.getMessage());
            e.printStackTrace();
        }
    }
    public void myCloudFileCallBackMethod(List<MyCloudFileEntity> list) {
        try {
            if (null != plugin && status == 0) {
                Method method = plugin.getClass().getMethod("onMyCloudFile", List.class);
                method.setAccessible(true);
                method.invoke(plugin, list);
            }
        } catch (Exception e) {
            Log.i(TAG, "childMethod " + e.getMessage());
            e.printStackTrace();
        }
    }
    public void playerCloudFileCallBackMethod(List<CloudArchiveShareVosBean> list,int ftype) {
        try {
            if (null != plugin && status == 0) {
                // The second parameter must be declared as the primitive int in the plugin, or
                // getMethod fails and the call is dropped.
                Method method = plugin.getClass().getMethod("onPlayerCloudFile", List.class,int.class);
                method.setAccessible(true);
                method.invoke(plugin, list,ftype);
            }
        } catch (Exception e) {
            Log.i(TAG, "childMethod " + e.getMessage());
            e.printStackTrace();
        }
    }

    private MyHandler handler;
    /**
     * Holds the manager only through a WeakReference, so a queued message does not keep the
     * manager reachable.
     */
    private static class MyHandler extends Handler {
        WeakReference<PluginManagerImpl> pmi;

        public MyHandler(PluginManagerImpl pluginManagerImpl) {
            pmi = new WeakReference<>(pluginManagerImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the key is missing, the empty default makes the JSONObject constructor throw, and
            // the catch below drops the message.
            String result = msg.getData().getString("result", "");
            try {
                JSONObject jsonObject = new JSONObject(result);
                String cmd = jsonObject.getString("cmd");
                String data = jsonObject.getString("data");
                Log.i(pmi.get().TAG, "handleMessage: data = " + data + " cmd " + cmd);
                // Search-style commands forward only the "data" field. The modify and lock family
                // forward the whole result string. For example, {"cmd":"reset","data":"x"} calls
                // resetResult("x") on the active plugin. An unknown cmd is ignored.
                switch (cmd) {
                    case "search":
                        sendNative(data, "searchResult", pmi);
                        break;
                    case "vaguesearch":
                        sendNative(data, "searchResult", pmi);
                        break;
                    case "reset":
                        sendNative(data, "resetResult", pmi);
                        break;
                    case "modify":
                        sendNative(result, "updateResult", pmi);
                        break;
                    case "lock":
                        sendNative(result, "lockResult", pmi);
                        break;
                    case "unlock":
                        sendNative(result, "unlockResult", pmi);
                        break;
                    case "modifyall":
                        sendNative(result, "updateAllResult", pmi);
                        break;
                    case "lockall":
                        sendNative(result, "lockAllResult", pmi);
                        break;
                    case "unlockall":
                        sendNative(result, "unlockAllResult", pmi);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls a public one-String method with the given name on pluginBy when status is 1, or on
     * pluginGC when status is 2. With status 0 or a cleared reference it does nothing. Reflection
     * errors propagate to handleMessage's catch.
     */
    private static void sendNative(String data, String method, WeakReference<PluginManagerImpl> pluginManagerImplWeakRef) throws Exception {
        PluginManagerImpl pmi = pluginManagerImplWeakRef.get();
        if (pmi != null)
            if (pmi.status == 1) {
                Method m = pluginManagerImplWeakRef.get().pluginBy.getClass().getMethod(method, String.class);
                m.setAccessible(true);
                m.invoke(pluginManagerImplWeakRef.get().pluginBy, data);
            } else if (pmi.status == 2) {
                Method m = pluginManagerImplWeakRef.get().pluginGC.getClass().getMethod(method, String.class);
                m.setAccessible(true);
                m.invoke(pluginManagerImplWeakRef.get().pluginGC, data);
            }
    }

    @Keep
    public String nativeInit() {
        Log.i(TAG, "nativeInit");
        // Passes the application stored by initPlugin(Application, ClassLoader). Calling this
        // before that method passes null.
        return NativeCtrl.getInstance().init(application, "/sdcard/log.txt", "/data/test/testConfig.txt");
    }

    @Keep
    public void nativeSearch(String cmd) {
        Log.i(TAG, "nativeSearch cmd = " + cmd);
        // nativeSearch, nativeReset, nativeUpdate, nativeLock and nativeUnlock differ only in
        // their log label. Each passes the command and the current handler to the same strDebug
        // call.
        NativeCtrl.getInstance().strDebug(cmd, handler);
    }

    @Keep
    public void nativeReset(String cmd) {
        Log.i(TAG, "nativeReset cmd = " + cmd);
        NativeCtrl.getInstance().strDebug(cmd, handler);
    }

    @Keep
    public void nativeUpdate(String cmd) {
        Log.i(TAG, "nativeUpdate cmd = " + cmd);
        NativeCtrl.getInstance().strDebug(cmd, handler);
    }

    @Keep
    public void nativeLock(String cmd) {
        Log.i(TAG, "nativeLock cmd = " + cmd);
        NativeCtrl.getInstance().strDebug(cmd, handler);
    }

    @Keep
    public void nativeUnlock(String cmd) {
        Log.i(TAG, "nativeUnlock cmd = " + cmd);
        NativeCtrl.getInstance().strDebug(cmd, handler);
    }

    @Keep
    public void nativeBatchUpdate(String cmd, String ext, Object param) {
        Log.i(TAG, "nativeBatchUpdate cmd = " + cmd);
        // Unchecked cast to a raw List. A non-List argument throws ClassCastException to the
        // caller.
        List param1 = (List) param;
        NativeCtrl.getInstance().batchAll(param1, cmd, ext, handler);
    }

    @Keep
    public void loadNewapk(String type) {
        Log.i(TAG, "loadNewapk type = " + type);
        // A null type throws NullPointerException, because a switch on a String dereferences it.
        // Unknown types fall through with no effect.
        switch (type) {
            // Makes pluginGC the active plugin. For example, on the first "GG", loadApkplugin is 0
            // and pluginGC is null, so the last branch sets loadApkplugin to 2, and initPlugin
            // loads pluginGC and calls its onCreate.
            case "GG":
                status = 2;
                // The other plugin was active, so it is removed before this one is recreated or
                // loaded for the first time.
                if (loadApkplugin == 1) {
                    removePlugin();
                    loadApkplugin = 2;
                    isRemove = false;
                    if (pluginGC != null) {
                        callActivityCreate(activity);
                    } else {
                        initPlugin(application);
                    }
                } else if (null != pluginGC && null != plugin) {
                    if (isRemove) {
                        isRemove = false;
                        callActivityCreate(activity);
                    } else {
                        showOrHide(false, false, true);
                    }
                } else {
                    loadApkplugin = 2;
                    initPlugin(application);
                }
                break;
            // Mirrors "GG" with the roles of pluginBy and pluginGC swapped, using 1 in place of 2.
            case "BY":
                status = 1;
                if (loadApkplugin == 2) {
                    removePlugin();
                    loadApkplugin = 1;
                    isRemove = false;
                    if (pluginBy != null) {
                        callActivityCreate(activity);
                    } else {
                        initPlugin(application);
                    }
                } else if (null != pluginBy && null != plugin) {
                    if (isRemove) {
                        isRemove = false;
                        callActivityCreate(activity);
                    } else {
                        showOrHide(true, false, false);
                    }
                } else {
                    loadApkplugin = 1;
                    initPlugin(application);
                }
                break;
            // Returns to status 0. The arguments hide pluginBy and pluginGC and call show(true) on
            // the main plugin.
            case "close":

                status = 0;
                showOrHide(false, true, false);
                break;
            // Calls remove only on the object that loadApkplugin points at. The main plugin is
            // never removed here.
            case "remove":

                status = 0;
                isRemove = true;
                removePlugin();
                break;
            case "game_finish":
                Log.i("lxy", "PluginManagerFinish");
                System.gc();
                // Kills this package's background processes and then the current process, so
                // nothing after these calls runs.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(context.getPackageName());
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case "game_report":
                break;
            // Resets the stored speed to 1 before initialising Utils with the last activity.
            // isLoadJiaLib stays false if an exception skips the rest of the try block.
            case "jiasuinit":
                speed = 1.0f;
                Utils.init(activity);
                try {
                    Utils.setGameSpeed(1);
                    System.loadLibrary("time_hooker");
                    TimeScale.OpenTimeScale();
                    isLoadJiaLib = true;
                } catch (Exception e) {

                }

                break;
            // Refuses to step when speed is below 0.5 or at least 10. The step size depends on the
            // range: below 1 adds 0.5, from 1 up to 2 adds 0.2, and 2 or more adds 1. So 1.0 goes
            // to 1.2, 1.4, 1.6, 1.8, 2.0, and then to 3.0; 9.0 goes to 10.0 and stops.
            case "jia_add":
                if (speed < 0.5 || speed >= 10) {
                    return;
                }
                if (speed >= 1 && speed < 2) {
                    speed = speed + 0.2f;
                } else if (speed < 1) {
                    speed = speed + 0.5f;
                } else {
                    speed = speed + 1f;
                }
                // Rounds to one decimal to remove float drift. For example, 1.2f + 0.2f gives
                // 1.4000001, which rounds to 14 and is divided back to 1.4.
                speed = Math.round(speed * 10) / 10f;
                Utils.setGameSpeed(speed);
                break;
            case "jia_sub":
                // At or below 0.5 the speed is pinned to 0.5 and returns without calling
                // setGameSpeed.
                if (speed <= 0.5) {
                    speed=0.5f;
                    return;
                }
                // Steps down as a mirror of jia_add: above 2 subtracts 1, above 1 up to 2
                // subtracts 0.2, and 1 or less subtracts 0.5. So 3.0 goes to 2.0, 2.0 goes to 1.8,
                // and 1.0 goes to 0.5.
                if (speed > 1 && speed <= 2) {
                    speed = speed - 0.2f;
                } else if (speed <= 1) {
                    speed = speed - 0.5f;
                } else {
                    speed = speed - 1f;
                }
                speed = Math.round(speed * 10) / 10f;
                Utils.setGameSpeed(speed);
                break;
            // Re-applies the stored speed. "jia_start" sets 1 in Utils but leaves the stored speed
            // unchanged, so a later "jia_stop" restores it.
            case "jia_stop":
                Utils.setGameSpeed(speed);
                break;
            case "jia_start":
                Utils.setGameSpeed(1);
                break;
        }
    }


    /**
     * A loadApkplugin of 0 removes nothing. A removal failure is only printed, and the reference
     * stays set either way.
     */
    private void removePlugin() {
        if (loadApkplugin == 1) {
            if (pluginBy != null) {
                try {
                    Method showMethod = pluginBy.getClass().getMethod("remove");
                    showMethod.setAccessible(true);
                    showMethod.invoke(pluginBy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (loadApkplugin == 2) {
            if (pluginGC != null) {
                try {
                    Method showMethod = pluginGC.getClass().getMethod("remove");
                    showMethod.setAccessible(true);
                    showMethod.invoke(pluginGC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends show(flag) to each loaded plugin, and objects that are not loaded are skipped. The
     * main plugin has no null check, so a null plugin throws NullPointerException inside the try,
     * which is caught and printed.
     */
    private void showOrHide(boolean showBy, boolean showPlugin, boolean showGc) {
        if (null != pluginBy) {
            try {
                Method showMethod = pluginBy.getClass().getMethod("show", boolean.class);
                showMethod.setAccessible(true);
                showMethod.invoke(pluginBy, showBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != pluginGC) {
            try {
                Method showMethod = pluginGC.getClass().getMethod("show", boolean.class);
                showMethod.setAccessible(true);
                showMethod.invoke(pluginGC, showGc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Method showMethod = plugin.getClass().getMethod("show", boolean.class);
            showMethod.setAccessible(true);
            showMethod.invoke(plugin, showPlugin);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public entry point. It creates the handler that every native* call passes on, and then loads
     * the plugin for the current status, which is 0 on a fresh instance.
     */
    public void initPlugin(Application application, ClassLoader classLoader) {
        handler = new MyHandler(this);
        this.application = application;
        this.appclassLoader = classLoader;
        initPlugin(application);
        Log.i(TAG, "initPlugin: ");
    }

    /**
     * Current speed multiplier. jia_add and jia_sub keep it between 0.5 and 10.
     */
    private float speed = 1;

    /**
     * Stores the activity first, so later loads can reuse it. The status-0 plugin gets onCreate
     * with the main context, a speed flag, the result listener and the "bmPackageName" extra.
     * pluginBy and pluginGC get their own context without the flag or listener, and then the main
     * plugin is hidden.
     */
    public void callActivityCreate(Activity activity) {
        Log.i(TAG, "callActivityCreate: activity 0 " + "plugin status " + status);
        this.activity = activity;

        if (status == 0 && null != plugin) {
            try {
                // The flag is true only when readExternal returns exactly "on", so a null or any
                // other value gives false.
                boolean isOn = "on".equals(Utils.readExternal("bm_speed"));
                Log.i(TAG, "callActivityCreate: context.getPackageName() " + activity.getIntent().getStringExtra("bmPackageName"));
                Method create = plugin.getClass().getMethod("onCreate", Context.class, Activity.class,
                        PluginManagerImpl.class, boolean.class, IResultListener.Stub.class, String.class);
                create.setAccessible(true);
                create.invoke(plugin, context, activity, this, isOn, resultListener,activity.getIntent().getStringExtra("bmPackageName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 1 && null != pluginBy) {
            Log.i(TAG, "callActivityCreate:" + "contextBy " + contextBy + "status" + status);
            try {
                Log.i(TAG, "callActivityCreate: activity 2 " + activity);
                Method create = pluginBy.getClass().getMethod("onCreate", Context.class, Activity.class, PluginManagerImpl.class,String.class);
                create.setAccessible(true);
                create.invoke(pluginBy, contextBy, activity, this,activity.getIntent().getStringExtra("bmPackageName"));
                // Runs only if onCreate did not throw. A null main plugin throws here, and the
                // exception is caught below.
                Method show = plugin.getClass().getMethod("show", boolean.class);
                show.setAccessible(true);
                show.invoke(plugin, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 2 && null != pluginGC) {
            Log.i(TAG, "callActivityCreate:" + "contextGC " + contextGC + "status" + status);
            try {
                Method create = pluginGC.getClass().getMethod("onCreate", Context.class, Activity.class, PluginManagerImpl.class,String.class);
                create.setAccessible(true);
                create.invoke(pluginGC, contextGC, activity, this,activity.getIntent().getStringExtra("bmPackageName"));
                Method show = plugin.getClass().getMethod("show", boolean.class);
                show.setAccessible(true);
                show.invoke(plugin, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "callActivityCreate: ");
    }

    /**
     * Three independent blocks, of which only the one matching status acts. pluginBy and pluginGC
     * hooks take no arguments, while the main plugin's hook takes the Activity. A missing or
     * inaccessible hook is ignored silently, so plugins may leave out any lifecycle method.
     */
    private void runMethod(String method, Activity at) {
        Log.i(TAG, "method: " + method + ",status:" + status);
        try {
            if (null != pluginBy && status == 1) {
                Method onStop = pluginBy.getClass().getMethod(method);
                onStop.setAccessible(true);
                onStop.invoke(pluginBy);
            }
        } catch (NoSuchMethodException e1) {
        } catch (IllegalAccessException e1) {
        } catch (InvocationTargetException e1) {
            // Prints a fixed message and then the exception the plugin itself threw, not the
            // reflection wrapper.
            System.out.println("PluginManagerImpl 内部未被捕获的异常");
            e1.getTargetException().printStackTrace();
        }
        try {
            if (null != pluginGC && status == 2) {
                Method onStop = pluginGC.getClass().getMethod(method);
                onStop.setAccessible(true);
                onStop.invoke(pluginGC);
            }
        } catch (NoSuchMethodException e1) {
        } catch (IllegalAccessException e1) {
        } catch (InvocationTargetException e1) {
            System.out.println("PluginManagerImpl 内部未被捕获的异常");
            e1.getTargetException().printStackTrace();
        }
        try {
            if (null != plugin && status == 0) {
                Method onStop = plugin.getClass().getMethod(method, Activity.class);
                onStop.setAccessible(true);
                onStop.invoke(plugin, at);
            }
        } catch (NoSuchMethodException e1) {
        } catch (IllegalAccessException e1) {
        } catch (InvocationTargetException e1) {
            System.out.println("PluginManagerImpl 内部未被捕获的异常");
            e1.getTargetException().printStackTrace();
        }
    }

    public void callActivityStop(Activity at) {
        runMethod("onStop", at);
        Log.i(TAG, "callActivityStop: ");
    }

    public void callActivityDestroy(Activity at) {
        // Time scaling is closed before the plugin's onDestroy, and only if "jiasuinit" completed.
        if (isLoadJiaLib) {
            TimeScale.CloseTimeScale();
            isLoadJiaLib = false;
        }
        runMethod("onDestroy", at);
        Log.i(TAG, "callActivityDestroy: ");
    }

    public void callActivityResume(Activity at) {
        runMethod("onResume", at);
        Log.i(TAG, "callActivityResume: ");
    }

    public void callActivityPause(Activity at) {
        runMethod("onPause", at);
        Log.i(TAG, "callActivityPause: ");
    }

    /**
     * PluginManager receives the application before loadPath is called. The four path parts come
     * from getters keyed by status. A status outside 0 to 2 leaves path empty and matches no load
     * branch below.
     */
    private void initPlugin(Application application) {
        try {
            Log.i(TAG, "initPlugin: start");
            PluginManager.getInstance().setContext(application);
            String path = "";
            switch (status) {
                case 0:
                    path = FinishInfo.getAppname(status) + NativePictureTool.getStrname(status) + FinishInfo.getAppnames(status) + NativePictureTool.getStrnames(status);
                    break;
                case 1:
                    path = FinishInfo.getAppname(status) + NativePictureTool.getStrname(status) + FinishInfo.getAppnames(status) + NativePictureTool.getStrnames(status);
                    break;
                case 2:
                    path = FinishInfo.getAppname(status) + NativePictureTool.getStrname(status) + FinishInfo.getAppnames(status) + NativePictureTool.getStrnames(status);
                    break;
            }
            Log.i(TAG, "initPlugin: " + path);
            // A status-0 load only builds the object, and its onCreate comes later from
            // callActivityCreate. Status 1 and 2 call callActivityCreate at once with the stored
            // activity. Each load replaces that slot's context and object, and if a step throws,
            // the slot is left updated only as far as the failing step.
            if (status == 0) {
                context = PluginManager.getInstance().loadPath(path);
                Class<?> cls = context.getClassLoader().loadClass("com.gf.p.Py");
                //获取构造
                Constructor<?> constructor = cls.getConstructor();
                plugin = constructor.newInstance();
                Log.i(TAG, "initPlugin: " + plugin);
            } else if (status == 1) {
                contextBy = PluginManager.getInstance().loadPath(path);
                Log.i(TAG, "initPlugin:" + "contextBy " + contextBy);
                Class<?> clsBy = contextBy.getClassLoader().loadClass("com.gf.p.Py");
                Constructor<?> constructor = clsBy.getConstructor();
                pluginBy = constructor.newInstance();
                Log.i(TAG, "initPlugin: " + pluginBy);
                callActivityCreate(activity);
            } else if (status == 2) {
                contextGC = PluginManager.getInstance().loadPath(path);
                Log.i(TAG, "initPlugin:" + "contextGC " + contextGC);
                Class<?> clsGC = contextGC.getClassLoader().loadClass("com.gf.p.Py");
                Constructor<?> constructor = clsGC.getConstructor();
                pluginGC = constructor.newInstance();
                Log.i(TAG, "initPlugin: " + pluginGC);
                callActivityCreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
