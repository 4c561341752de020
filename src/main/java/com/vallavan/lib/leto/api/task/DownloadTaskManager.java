/*
 * Runs download tasks over OkHttp with at most three in flight, writing each body to a file in app
 * temp storage and reporting headers, progress, completion and removal to the script. The tasks
 * list holds started tasks first and waiting ones after them: nextIndex marks the first waiting
 * task and activeCount counts started ones. enqueue and removeTask both call scheduleTasks, which
 * starts waiting tasks until three are active, and each outcome of a task ends in removeTask,
 * which frees its slot. Network callbacks run on OkHttp threads and post results and events to the
 * handler. Context, app config and handler must be set before the first enqueue.
 */
package com.vallavan.lib.leto.api.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.util.FileUtil;
import com.pelnefen.game.base.util.IOUtil;
import com.pelnefen.game.base.util.OkHttpUtil;
import com.pelnefen.game.base.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskManager {
    /**
     * Network callbacks post their results and events here.
     */
    private Handler handler;
    /**
     * Cast to Activity before each event and used to reach the container, so it must be an
     * Activity that is, or provides, an ILetoContainer.
     */
    private Context context;
    private AppConfig appConfig;
    /**
     * Started tasks sit below nextIndex, waiting ones at and after it; guarded by this.
     */
    private List<DownloadTask> tasks = new ArrayList<>();
    private int nextIndex = 0;
    /**
     * Counts started tasks that still hold a call; kept at three or fewer by scheduleTasks.
     */
    private int activeCount = 0;
    /**
     * Resolved on the first start and then cached.
     */
    private String tempDirPath;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The task starts at once if fewer than three are active, otherwise it waits at the end of the
     * list.
     */
    public void enqueue(DownloadTask task) {
        synchronized (this) {
            tasks.add(task);
            scheduleTasks();
        }
    }

    /**
     * Cancelling a waiting task just drops it; cancelling a running one also cancels its call,
     * whose failure or broken read then answers the script with code 1.
     */
    public void cancelTask(int taskId) {
        removeTask(taskId);
    }


    private void startTask(final DownloadTask task) {
        if (tempDirPath == null) {
            tempDirPath = appConfig.getMiniAppTempPath(context);
        }

        // Failures before the request is built answer code 1 synchronously and remove the task,
        // leaving call null so scheduleTasks does not count it.
        if (TextUtils.isEmpty(tempDirPath) || TextUtils.isEmpty(task.url)) {
            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
            removeTask(task.taskId);
            return;
        }
        if (!TextUtils.isEmpty(task.filePath)) {
            // Drops any query part, so "a/b.png?x=1" becomes "a/b.png".
            int i = task.filePath.indexOf("?");
            if (i != -1)
                task.filePath = task.filePath.substring(0, i);
        }
        if (TextUtils.isEmpty(task.filePath)) {
            // Without a path, a temp path is generated with the URL's extension.
            task.filePath = StorageUtil.generateTmpUrlWithExt(FileUtil.getExtension(task.url));
        } else if (hasParentSegment(task.filePath)) {
            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
            removeTask(task.taskId);
            return;
        }

        final String filePath = task.filePath;
        try {
            // Request headers come from the task's JSON header object; a bad header or URL throws
            // and the outer catch answers code 1.
            Headers headers = Headers.of(OkHttpUtil.parseJsonToMap(task.header));
            task.call = OkHttpUtil.downLoadFile(new Request.Builder().headers(headers).url(task.url).build(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    final JSONObject result = new JSONObject();
                    try {
                        result.put("exception", e != null ? e.getMessage() : "download onFailure");
                    } catch (Exception ex) {
                        LetoTrace.w("Page", "download failed, assemble exception message to json error!");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, result));
                            removeTask(task.taskId);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    boolean readFailed = false;
                    try {
                        final JSONObject result = new JSONObject();
                        final JSONObject header = new JSONObject();
                        try {
                            // Several values become a JSON array, one value a string, and empty
                            // lists are skipped; e.g. two Set-Cookie lines give an array of two.
                            final Map<String, List<String>> headerMultiMap = response.headers().toMultimap();
                            Iterator<String> it = headerMultiMap.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                List<String> v = headerMultiMap.get(key);
                                if (v.size() > 1) {
                                    final JSONArray arr = new JSONArray();
                                    for (String str : v) {
                                        arr.put(str);
                                    }
                                    header.put(key, arr);
                                } else {
                                    if (v.size() > 0)
                                        header.put(key, v.get(0));
                                }
                            }
                            result.put("header", header);
                        } catch (Exception e) {
                            LetoTrace.w("Page", "download failed, assemble exception message to json error!");
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Events are dropped once the activity is destroyed.
                                if (context != null && !((Activity) context).isDestroyed()) {
                                    getLetoContainer().notifyServiceSubscribeHandler("onDownloadHeadersReceived", result.toString(), 0);
                                }
                            }
                        });
                        // The body goes to the real path for filePath, while the script later gets
                        // filePath itself.
                        String tempFilePath = appConfig.resolveRealPath(context, filePath);
                        File file = new File(tempFilePath);
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        // OkHttp gives -1 here when the server sends no length.
                        task.totalBytesExpectedToWrite = response.body().contentLength();
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = is.read(buf)) >= 0) {
                            fos.write(buf, 0, len);
                            task.totalBytesWritten += len;
                            // Whole percent of the expected size, truncated; e.g. 2048 of 8192
                            // bytes gives 25.
                            task.progress = (long) ((float) task.totalBytesWritten * 1.0f / (float) task.totalBytesExpectedToWrite * 100.0f);

                            final JSONObject data = new JSONObject();
                            try {
                                data.put("progress", task.progress);
                                data.put("totalBytesWritten", task.totalBytesWritten);
                                data.put("totalBytesExpectedToWrite", task.totalBytesExpectedToWrite);
                                data.put("taskId", task.taskId);
                            } catch (Exception ex) {
                                LetoTrace.w("Page", "download failed, assemble exception message to json error!");
                            }

                            // One progress event is posted per read of up to 4096 bytes.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null && !((Activity) context).isDestroyed()) {
                                        getLetoContainer().notifyServiceSubscribeHandler("onDownloadProgressUpdate", data.toString(), 0);
                                    }
                                }
                            });

                        }
                        fos.flush();
                    } catch (IOException e) {
                        // an incomplete download is reported below as cancelled
                        readFailed = true;
                    } finally {
                        IOUtil.closeAll(is, fos);
                    }
                    // A read error or cancel, or a body shorter than announced, is reported as
                    // failure with a cancel message.
                    if (readFailed || task.totalBytesWritten < task.totalBytesExpectedToWrite) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "下载任务取消");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, obj));
                                removeTask(task.taskId);
                            }
                        });
                        return;
                    }
                    // Reached on a complete body, or any body when the length was unknown; the
                    // HTTP status is passed as statusCode, so a 404 body is also saved and
                    // answered with code 0.
                    final int code = response.code();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jo1 = new JSONObject();
                            try {
                                jo1.put("statusCode", code);
                                jo1.put("tempFilePath", filePath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            task.callback.onResult(AbsModule.packageResultData("downloadFile", 0, jo1));
                            removeTask(task.taskId);
                        }
                    });

                }
            });
        } catch (Exception e) {
            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
            removeTask(task.taskId);
        }
    }


    /**
     * Unknown ids are ignored, so a second removal of a task is harmless. Removing an index below
     * nextIndex shifts waiting tasks down, hence the decrement: with A, B, C running, D waiting
     * and nextIndex 3, removing A gives nextIndex 2 and lets scheduleTasks start D.
     */
    private void removeTask(int taskId) {

        synchronized (this) {
            for (int i = 0, size = tasks.size(); i < size; i++) {
                final DownloadTask task = tasks.get(i);
                if (task.taskId == taskId) {
                    tasks.remove(i);
                    if (nextIndex > i)
                        nextIndex--;
                    // Only a started task held a slot, so only then is activeCount reduced.
                    if (task.call != null) {
                        task.call.cancel();
                        activeCount--;
                    }
                    // Refills the freed slot before the done event; synchronized is reentrant, so
                    // this nested call under the same lock is allowed.
                    scheduleTasks();
                    final JSONObject data = new JSONObject();
                    try {
                        data.put("taskId", taskId);
                    } catch (Exception ex) {
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null && !((Activity) context).isDestroyed()) {
                                getLetoContainer().notifyServiceSubscribeHandler("onDownloadTaskDone", data.toString(), 0);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    // starts queued tasks, at most 3 running at once
    private void scheduleTasks() {
        synchronized (this) {
            while ((activeCount < 3 && nextIndex < tasks.size())) {
                DownloadTask task = tasks.get(nextIndex);
                // On an early failure startTask removes the task itself, which leaves the next
                // waiting task at the same nextIndex for the next pass.
                startTask(task);
                // A task that failed inside startTask was already removed and holds no slot.
                if (task.call != null) {
                    activeCount++;
                    this.nextIndex++;
                }
            }
        }
    }

    /**
     * Splits on both slash kinds, so "a/../b" and "a\..\b" match while "a..b" does not.
     */
    private static boolean hasParentSegment(String path) {
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context is either the container itself or a provider of one.
     */
    private ILetoContainer getLetoContainer() {
        if (context instanceof ILetoContainer) {
            return (ILetoContainer) context;
        }
        return ((ILetoContainerProvider) context).getLetoContainer();
    }
}
