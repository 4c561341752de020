/*
 * Downloads one URL to a file on whichever thread runs it, and reports each state change to the
 * FileDownloadDbCallback given at construction. run() takes the existing file's length as the
 * resume point and asks for the rest with a Range header. It appends only when the server answers
 * 206; otherwise it rewrites the file from byte zero. cancel() may be called from another thread:
 * it sets a volatile flag that run() checks before starting, between buffer writes and after
 * failures, and it aborts the in-flight OkHttp call. A run that returns or hits an IOException
 * ends with one call to pause(), error() or finish().
 */
package com.torvenix.downframework.http.okhttp.download;

import com.torvenix.downframework.manage.FileDownloadDbCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个下载任务：在线程池中把地址下载到文件，已有部分文件时用 Range 续传。
 * cancel() 暂停任务（状态 4），失败为状态 3，完成为状态 5。
 */
public class TaskHandler implements Runnable {

    private final OkHttpClient client;
    private final TaskEntity taskEntity;
    private final FileDownloadDbCallback callback;
    /**
     * Written by cancel() on another thread and read by run(); volatile so the download thread
     * sees the change without locking.
     */
    private volatile boolean cancelled;
    /**
     * Set by run() before execute() so that cancel() can abort it; while it is still null,
     * cancel() relies on the flag alone.
     */
    private volatile Call call;

    public TaskHandler(OkHttpClient client, TaskEntity taskEntity, FileDownloadDbCallback callback) {
        this.client = client;
        this.taskEntity = taskEntity;
        this.callback = callback;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    /**
     * The flag is set before the call is aborted, so when the aborted execute() or read() throws
     * IOException, run() already sees the flag and reports a pause instead of an error. If this is
     * called before run(), run() reports a pause without sending any request.
     */
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            pause();
            return;
        }
        taskEntity.setTaskStatus(TaskEntity.START);
        callback.onStart(taskEntity);

        File file = new File(taskEntity.getFilePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The local length is the resume offset: a 1,000-byte partial file sends "bytes=1000-".
        long start = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(taskEntity.getUrl());
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try {
            call = client.newCall(builder.build());
            try (Response response = call.execute()) {
                // 文件已经完整：服务器对超出长度的 Range 回 416
                if (response.code() == 416 && start > 0) {
                    taskEntity.setTotalSize(start);
                    taskEntity.setCompletedSize(start);
                    finish();
                    return;
                }
                if (!response.isSuccessful()) {
                    error("HTTP " + response.code());
                    return;
                }
                ResponseBody body = response.body();
                // A 200 reply to a Range request carries the whole file, so completed restarts at
                // 0 and the file is overwritten instead of appended to.
                boolean append = response.code() == 206;
                long completed = append ? start : 0;
                long length = body.contentLength();
                // contentLength() is -1 when the length is unknown, and the total then stays -1
                // until the end. Example: resuming at 1,000 with a 206 body of 4,000 gives a total
                // of 5,000.
                taskEntity.setTotalSize(length < 0 ? -1 : completed + length);
                taskEntity.setCompletedSize(completed);
                taskEntity.setTaskStatus(TaskEntity.DOWNLOADING);
                callback.onProgress(taskEntity);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Checked before writing, so a chunk read after cancel is dropped; the
                        // partial file stays on disk for the next Range resume.
                        if (cancelled) {
                            pause();
                            return;
                        }
                        out.write(buffer, 0, read);
                        completed += read;
                        taskEntity.setCompletedSize(completed);
                        callback.onProgress(taskEntity);
                    }
                }
            }
            // A cancel that lands after the last read still reports a pause, not a finish.
            if (cancelled) {
                pause();
                return;
            }
            // Unknown length: the bytes actually received become the total.
            if (taskEntity.getTotalSize() < 0) {
                taskEntity.setTotalSize(taskEntity.getCompletedSize());
            }
            finish();
        } catch (IOException e) {
            // An aborted call ends up here, and the flag tells a user pause apart from a network
            // failure.
            if (cancelled) {
                pause();
            } else {
                error(e.getMessage());
            }
        }
    }

    private void pause() {
        taskEntity.setTaskStatus(TaskEntity.PAUSE);
        callback.onPause(taskEntity);
    }

    private void error(String msg) {
        taskEntity.setTaskStatus(TaskEntity.ERROR);
        callback.onError(taskEntity, msg);
    }

    private void finish() {
        taskEntity.setTaskStatus(TaskEntity.FINISH);
        callback.onFinish(taskEntity);
    }
}
