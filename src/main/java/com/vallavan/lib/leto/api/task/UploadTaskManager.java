/*
 * Uploads files for script callers through OkHttpUtil.postFile, at most three at a time, and
 * reports each outcome through the task's callback. Tasks wait in one list: those before
 * pendingIndex have been started and are counted in runningCount. scheduleTasks starts more while
 * a slot is free, and removeTask drops a finished or cancelled task, returns its slot, starts the
 * next one and sends "onUploadTaskDone" with the taskId. Progress from every upload goes out as
 * "onUploadProgressUpdate" events. The handler and AppConfig are used without null checks, so
 * setContext, setHandler and setAppConfig come before addTask.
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
import com.pelnefen.game.base.listener.IProgressListener;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTaskManager {

    private Context context;

    private Handler handler;

    private AppConfig appConfig;

    private IProgressListener progressListener;

    {
        // One listener serves every upload, so progress events carry no taskId; each event reports
        // the progress, the bytes sent and the total bytes.
        progressListener = new IProgressListener() {
            @Override
            public void onProgressUpdate(long progress, long done, long total) {
                JSONObject json = new JSONObject();
                try {
                    json.put("progress", progress);
                    json.put("totalBytesSent", done);
                    json.put("totalBytesExpectedToSend", total);
                } catch (Exception e) {
                    LetoTrace.w("Page","upload failed, assemble exception message to json error!");
                }
                // Sent straight to the container on whichever thread calls the listener, not
                // through the handler.
                getContainer().notifyServiceSubscribeHandler("onUploadProgressUpdate",json.toString(),0);
            }

            @Override
            public void abort() {

            }
        };
    }

    /**
     * Started and waiting uploads, in the order they were added.
     */
    private List<UploadTask> tasks = new ArrayList<>();
    /**
     * Index of the next upload to start.
     */
    private int pendingIndex = 0;
    /**
     * Number of uploads started and still in the list; at most three.
     */
    private int runningCount = 0;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void addTask(UploadTask task) {
        synchronized (this) {
            this.tasks.add(task);
            scheduleTasks();
        }
    }

    public void cancelTask(int taskId) {
        removeTask(taskId);
    }


    private void startUpload(final UploadTask task) {
        // A missing url, file path or field name fails at once. Removal is posted rather than
        // called, because scheduleTasks counts this task as started only after startUpload
        // returns; the posted removal runs after that and gives the slot back.
        if (TextUtils.isEmpty(task.url) || TextUtils.isEmpty(task.filePath) || TextUtils.isEmpty(task.name)) {
            task.callback.onResult(AbsModule.packageResultData("uploadFile", 1, null));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeTask(task.taskId);
                }
            });
            return;
        }

        try {
            // The script's path is mapped to a real File; any exception from that step, or from
            // starting the upload, lands in the catch below.
            File file = appConfig.resolveRealFile(this.context, task.filePath);
            // The Call is kept so that removeTask can cancel an upload in progress.
            task.call = OkHttpUtil.postFile(task.url, task.name, task.header, task.formData, progressListener, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.callback.onResult(AbsModule.packageResultData("uploadFile", 1, null));
                            removeTask(task.taskId);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read as a string and returned with the HTTP status; code 0
                    // covers every status, including errors.
                    if (response != null) {
                        String result = response.body().string();
                        final JSONObject data = new JSONObject();
                        try {
                            data.put("data", result);
                            data.put("statusCode", response.code());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.callback.onResult(AbsModule.packageResultData("uploadFile", 0, data));
                                removeTask(task.taskId);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.callback.onResult(AbsModule.packageResultData("uploadFile", 1, null));
                                removeTask(task.taskId);
                            }
                        });
                    }
                }
            }, file);
        } catch (Exception e) {
            task.callback.onResult(AbsModule.packageResultData("uploadFile", 1, null));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeTask(task.taskId);
                }
            });
        }

    }

    private void removeTask(int taskId) {
        synchronized (this) {
            int index = 0;
            int count = this.tasks.size();
            for (index = 0; index < count; index++) {
                final UploadTask task = this.tasks.get(index);
                if (task.taskId == taskId) {
                    this.tasks.remove(index);
                    // A removed task below pendingIndex was started, so both counters step back.
                    // For example, with [A,B,C,D], pendingIndex 3 and runningCount 3, removing A
                    // leaves pendingIndex 2 and runningCount 2, and D starts next.
                    if (this.pendingIndex > index) {
                        this.pendingIndex--;
                        this.runningCount--;
                    }
                    if (task.call != null) {
                        task.call.cancel();
                    }
                    // Refills the freed slot while still holding the lock.
                    scheduleTasks();

                    final JSONObject json = new JSONObject();
                    try {
                        json.put("taskId", taskId);
                    } catch (Exception e) {
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The done event is skipped when the context's activity is destroyed.
                            if(context == null || ((Activity)context).isDestroyed()){
                                return;
                            }
                            getContainer().notifyServiceSubscribeHandler("onUploadTaskDone", json.toString(), 0);
                        }
                    });
                    // Only the first task with a matching id is removed.
                    break;
                }
            }

        }
    }

    // starts queued uploads while fewer than 3 are running
    private void scheduleTasks() {
        synchronized (this) {
            while (this.runningCount < 3 && this.pendingIndex < this.tasks.size()) {
                UploadTask task = this.tasks.get(this.pendingIndex);
                // The counters move after the upload starts; removals caused by an early failure
                // are posted to the handler, so they run only once the counts include this task.
                startUpload(task);
                this.runningCount++;
                this.pendingIndex++;
            }
        }
    }

    /**
     * The context must be a container or provide one; any other context fails the cast.
     */
    private ILetoContainer getContainer(){
        return (context instanceof ILetoContainer) ? (ILetoContainer) context : ((ILetoContainerProvider)context).getLetoContainer();
    }

}
