/*
 * Moves archive zips by plain HTTP against the endpoint setting and fetches upload info through
 * the game-video module. initHttpOss is asynchronous and answers on the main thread. upload and
 * download block, so they belong on a background thread, as CloudFileDownHandle does with an io
 * scheduler. Object keys are appended to an endpoint that always ends with a slash.
 */
package com.fennonor.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.resource.Provider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 云存档的对象存储：取上传信息（存档的 bucket、目录与临时凭证），按对象名上传 zip、下载存档。
 * 对象存储的地址来自设置 OSS_ENDPOINT。
 */
public class OSSCloudHttpUtils {

    public interface OSSUtilsListener {
        /** 上传信息；取不到时为 null */
        void onInitSuccess(GVUploadInfo gvUploadInfo);
    }

    /**
     * The write timeout is longer than the read timeout because zip bodies are sent upward.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    @SuppressLint("CheckResult")
    public static void initHttpOss(OSSUtilsListener listener) {
        Context context = BmConstants.APPLICATION;
        GameVideoModule.getInstance().uploadInfo(GVHttpUtils.getPublicParams(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> listener.onInitSuccess(answer != null && "1".equals(answer.getState()) ? answer.getData() : null),
                        throwable -> listener.onInitSuccess(null));
    }

    private static String endpoint() {
        String endpoint = Provider.getProperty("OSS_ENDPOINT");
        // Adds the slash only when it is missing: "x" and "x/" both give "x/".
        return endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    /** 上传文件为对象 objectKey（同步），成功返回 true。 */
    public static boolean upload(GVUploadInfo info, String objectKey, File file) throws IOException {
        Request request = new Request.Builder()
                .url(endpoint() + objectKey)
                .header("x-oss-security-token", info.getSecurityToken())
                .header("Authorization", "OSS " + info.getAccessKeyId())
                .put(RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String answer = response.body() == null ? "" : response.body().string();
            // A success status whose body contains "state":"0" still counts as a failure, so the
            // body is read every time.
            return response.isSuccessful() && !answer.contains("\"state\":\"0\"");
        }
    }

    /** 打开对象 objectKey 的内容（同步）；调用方负责关闭。 */
    public static InputStream download(String objectKey) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(endpoint() + objectKey).build()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            // Closes the response on failure, since no stream is handed out in that case.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // The response stays open until the caller closes this stream.
        return response.body().byteStream();
    }
}
