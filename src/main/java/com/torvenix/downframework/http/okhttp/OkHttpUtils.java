/*
 * Lazily created singleton that owns one OkHttpClient (15 s connect, 30 s read timeout), a
 * three-thread pool and a main-thread Handler. download wraps a TaskEntity in a TaskHandler and
 * hands it to the pool, so at most three tasks run at once while later ones wait in the pool's
 * queue. downApk uses OkHttp's own asynchronous call instead, streams the response body into a
 * file and posts every callback to the main thread through mainHandler.
 */
package com.torvenix.downframework.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.http.okhttp.download.TaskHandler;
import com.torvenix.downframework.manage.FileDownloadDbCallback;
import com.torvenix.downframework.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载用的 OkHttp：应用安装包任务（最多同时 3 个，其余排队等待）和客户端升级包下载。
 */
public class OkHttpUtils {

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建下载任务并放入线程池，返回时任务处于等待状态。
     */
    public TaskHandler download(AppInfo appInfo, String downloadUrl, String savePath, FileDownloadDbCallback callback) {
        // The executor runs the TaskHandler as a Runnable, and its new entity starts WAITING,
        // which is the state the caller sees on return.
        TaskHandler task = new TaskHandler(client, new TaskEntity(downloadUrl, savePath), callback);
        executor.execute(task);
        return task;
    }

    /**
     * 下载客户端升级包到下载目录，回调在主线程。
     */
    public void downApk(String url, DownloadCallback callback) {
        // The file name is the URL's last path segment without its query, e.g. .../app.apk?t=1
        // becomes app.apk; any name not ending in .apk is saved as update.apk.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (!name.endsWith(".apk")) {
            name = "update.apk";
        }
        File file = new File(FileUtil.SAVED_PATH, name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        mainHandler.post(() -> callback.onFail("HTTP " + response.code()));
                        return;
                    }
                    // Creates the download directory if it is absent; FileOutputStream then
                    // overwrites any earlier file of the same name.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, so the total > 0 check
                    // below guards the division and progress then stays 0.
                    long total = body.contentLength();
                    long current = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            int progress = total > 0 ? (int) (current * 100 / total) : 0;
                            // Posts only when the whole percentage changes, so a download gets at
                            // most 101 progress posts (0..100) instead of one for each 8 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // Copied into a final local because the lambda runs later on the
                                // main thread and cannot capture the changing current.
                                final long c = current;
                                mainHandler.post(() -> callback.onProgress(c, total, progress));
                            }
                        }
                    }
                    // Reached only after both streams are closed, so the file is fully written
                    // when onComplete runs.
                    mainHandler.post(() -> callback.onComplete(file));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onFail(e.getMessage()));
                }
            }
        });
    }

    public interface DownloadCallback {

        void onProgress(long currentCount, long totalCount, int progress);

        void onComplete(File file);

        void onFail(String errorInfo);
    }
}
