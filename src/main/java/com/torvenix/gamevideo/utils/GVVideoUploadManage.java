package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVImageUploadBus;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.bean.VideoUploadBus;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.resource.Provider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads the videos (and their covers) of the publish screen to OSS, one task per compressed
 * path. Progress goes out as VideoUploadBus, state changes as the VideoUploadBean itself (status 0
 * cancelled, 1 paused, 3 failed, 4 finished), both matched by identification (MD5 of compressed
 * path + duration + size + user id). A stored draft row of the same path and user follows along.
 * The OSS endpoint is the OSS_ENDPOINT setting; credentials come from the upload info.
 */
public class GVVideoUploadManage {

    private static GVVideoUploadManage intance;

    private Context mContext;
    private OSS mOss;
    private GVUploadInfo mUploadInfo;
    private int isUploadStatus;
    private boolean isServiceHttp;
    private final Map<String, OSSAsyncTask<PutObjectResult>> tasks = new ConcurrentHashMap<>();
    /** The bean of each path being uploaded, so pause and delete report it with its identification. */
    private final Map<String, VideoUploadBean> beans = new ConcurrentHashMap<>();

    public static synchronized GVVideoUploadManage getIntance() {
        if (intance == null) {
            intance = new GVVideoUploadManage();
        }
        return intance;
    }

    /** Keeps the context; the OSS client is made once the upload info (credentials) is known. */
    public void initOSS(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setIsUploadStatus(int isUploadStatus) {
        this.isUploadStatus = isUploadStatus;
    }

    public int getIsUploadStatus() {
        return isUploadStatus;
    }

    public void setServiceHttp(boolean serviceHttp) {
        isServiceHttp = serviceHttp;
    }

    public boolean isServiceHttp() {
        return isServiceHttp;
    }

    /**
     * Uploads the video at path to the bean's bucket and folder, then its cover when it has none
     * online yet; listener hears the finished bean (null when it failed or was stopped).
     */
    public void aliUploadVideo(String path, VideoUploadBean bean, OnClickResultlistener<VideoUploadBean> listener) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            changeStatus(bean, 3);
            listener.onResult(null);
            return;
        }
        if (TextUtils.isEmpty(bean.getIdentification())) {
            bean.setIdentification(identification(bean));
        }
        withOss(bean, oss -> {
            if (oss == null) {
                changeStatus(bean, 3);
                listener.onResult(null);
                return;
            }
            String objectKey = bean.getVideoObjectKey() + "/" + file.getName();
            bean.setVideoPathObjectKeyName(file.getName());
            bean.setVideoLocalFile(path);
            bean.setUploadStatus(2);
            saveRow(bean);
            PutObjectRequest put = new PutObjectRequest(bean.getVideoBucket(), objectKey, path);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                int progress = totalSize <= 0 ? 0 : (int) (currentSize * 100 / totalSize);
                // 100 is sent once the upload is confirmed
                progress(bean, Math.min(progress, 99), currentSize, objectKey);
            });
            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    tasks.remove(path);
                    bean.setVideoHttp(objectUrl(objectKey));
                    bean.setProgress(100);
                    progress(bean, 100, file.length(), objectKey);
                    if (TextUtils.isEmpty(bean.getImageHttp()) && !TextUtils.isEmpty(bean.getImagePath())) {
                        uploadImage(bean, ok -> finish(bean, listener));
                    } else {
                        finish(bean, listener);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    tasks.remove(path);
                    // a cancelled task (pause or delete) already reported its own state
                    if (clientException != null && clientException.isCanceledException()) {
                        return;
                    }
                    changeStatus(bean, 3);
                    listener.onResult(null);
                }
            });
            tasks.put(path, task);
            beans.put(path, bean);
        });
    }

    /** Stops the upload of path; the video is then paused (1). */
    public void stopUploadVideo(String path, int status) {
        OSSAsyncTask<PutObjectResult> task = tasks.remove(path);
        if (task != null) {
            task.cancel();
        }
        VideoUploadBean row = row(path);
        VideoUploadBean bean = row != null ? row : beans.containsKey(path) ? beans.get(path) : beanOf(path);
        changeStatus(bean, status);
    }

    /** Stops the upload of path and drops its draft row; the video is then cancelled (0). */
    public void deleteUploadApk(String path) {
        OSSAsyncTask<PutObjectResult> task = tasks.remove(path);
        if (task != null) {
            task.cancel();
        }
        VideoUploadBean row = row(path);
        VideoUploadBean bean = row != null ? row : beans.containsKey(path) ? beans.get(path) : beanOf(path);
        beans.remove(path);
        if (row != null) {
            dao().delete(row);
        }
        bean.setUploadStatus(0);
        EventBus.getDefault().post(bean);
    }

    /** Uploads the cover of an uploaded video; the publish screen hears GVImageUploadBus. */
    public void uploadImgOss(VideoUploadBean bean) {
        withOss(bean, oss -> {
            if (oss == null) {
                EventBus.getDefault().post(new GVImageUploadBus(false));
                return;
            }
            uploadImage(bean, ok -> EventBus.getDefault().post(new GVImageUploadBus(ok)));
        });
    }

    /** Removes an uploaded object (the video of a deleted draft). */
    public void deletVideo(Context context, String bucket, String objectKey) {
        if (mContext == null) {
            initOSS(context);
        }
        withOss(null, oss -> {
            if (oss != null && !TextUtils.isEmpty(bucket)) {
                oss.asyncDeleteObject(new DeleteObjectRequest(bucket, objectKey),
                        new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                            @Override
                            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            }

                            @Override
                            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            }
                        });
            }
        });
    }

    // ---- internals

    private interface OssReady {
        void run(OSS oss);
    }

    /** Runs with the OSS client, fetching the upload info first when there is none (null on failure). */
    private void withOss(VideoUploadBean bean, OssReady ready) {
        if (mOss != null && mUploadInfo != null) {
            fillLocations(bean);
            ready.run(mOss);
            return;
        }
        Map<String, String> params = com.torvenix.gamevideo.utils.GVHttpUtils.getPublicParams(mContext);
        GameVideoModule.getInstance().uploadInfo(params)
                .subscribe(answer -> {
                    GVUploadInfo info = answer != null && "1".equals(answer.getState()) ? answer.getData() : null;
                    if (info == null) {
                        ready.run(null);
                        return;
                    }
                    mUploadInfo = info;
                    mOss = newClient(info);
                    fillLocations(bean);
                    ready.run(mOss);
                }, e -> ready.run(null));
    }

    private OSS newClient(GVUploadInfo info) {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(info.getAccessKeyId(), info.getAccessKeySecret(),
                        info.getSecurityToken(), info.getExpiration());
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(3);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        return new OSSClient(mContext, endpoint(), credentialProvider, conf);
    }

    private static String endpoint() {
        String endpoint = Provider.getProperty("OSS_ENDPOINT");
        return endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

    /** Public address of an uploaded object. */
    private static String objectUrl(String objectKey) {
        return endpoint() + "/" + objectKey;
    }

    private void fillLocations(VideoUploadBean bean) {
        if (bean == null || mUploadInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getVideoBucket()) || TextUtils.isEmpty(bean.getVideoObjectKey())) {
            bean.setVideoBucket(mUploadInfo.getVideoBucket());
            bean.setVideoObjectKey(mUploadInfo.getVideoUploadPath());
        }
        if (TextUtils.isEmpty(bean.getImageBucket()) || TextUtils.isEmpty(bean.getImageObjectKey())) {
            bean.setImageBucket(mUploadInfo.getImagesBucket());
            bean.setImageObjectKey(mUploadInfo.getImagesUploadPath());
        }
    }

    private void uploadImage(VideoUploadBean bean, OnClickResultlistener<Boolean> done) {
        String imagePath = bean.getImagePath();
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            done.onResult(false);
            return;
        }
        String objectKey = bean.getImageObjectKey() + "/" + new File(imagePath).getName();
        mOss.asyncPutObject(new PutObjectRequest(bean.getImageBucket(), objectKey, imagePath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        bean.setImageHttp(objectUrl(objectKey));
                        saveRow(bean);
                        done.onResult(true);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        done.onResult(false);
                    }
                });
    }

    private void finish(VideoUploadBean bean, OnClickResultlistener<VideoUploadBean> listener) {
        changeStatus(bean, 4);
        listener.onResult(bean);
    }

    private void progress(VideoUploadBean bean, int progress, long currentSize, String objectKey) {
        bean.setProgress(progress);
        VideoUploadBus bus = new VideoUploadBus();
        bus.setIdentification(identification(bean));
        bus.setProgress(progress);
        bus.setCurrentSize(currentSize);
        bus.setLocalFile(bean.getCompressPath());
        bus.setObjectKey(objectKey);
        EventBus.getDefault().post(bus);
    }

    /** Sets the state, keeps it on a stored draft row, and posts the bean to the screens. */
    private void changeStatus(VideoUploadBean bean, int status) {
        bean.setUploadStatus(status);
        saveRow(bean);
        if (TextUtils.isEmpty(bean.getIdentification())) {
            bean.setIdentification(identification(bean));
        }
        EventBus.getDefault().post(bean);
    }

    /** Copies progress, state and remote addresses onto the stored draft row of the same path, if any. */
    private void saveRow(VideoUploadBean bean) {
        VideoUploadBean row = row(bean.getCompressPath());
        if (row == null) {
            return;
        }
        row.setProgress(bean.getProgress());
        row.setUploadStatus(bean.getUploadStatus());
        row.setVideoBucket(bean.getVideoBucket());
        row.setVideoObjectKey(bean.getVideoObjectKey());
        row.setVideoPathObjectKeyName(bean.getVideoPathObjectKeyName());
        row.setVideoLocalFile(bean.getVideoLocalFile());
        row.setVideoHttp(bean.getVideoHttp());
        row.setImageBucket(bean.getImageBucket());
        row.setImageObjectKey(bean.getImageObjectKey());
        row.setImageHttp(bean.getImageHttp());
        dao().update(row);
    }

    private VideoUploadBean row(String compressPath) {
        if (compressPath == null) {
            return null;
        }
        return dao().queryBuilder()
                .where(VideoUploadBeanDao.Properties.CompressPath.eq(compressPath),
                        VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                .unique();
    }

    private static VideoUploadBean beanOf(String compressPath) {
        VideoUploadBean bean = new VideoUploadBean();
        bean.setCompressPath(compressPath);
        bean.setUserId(SystemUserCache.getSystemUserCache().id);
        return bean;
    }

    private static VideoUploadBeanDao dao() {
        return GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
    }

    /** The key the publish screen matches events by. */
    private static String identification(VideoUploadBean bean) {
        return MD5Util.MD5(bean.getCompressPath() + bean.getDuration() + bean.getSize() + SystemUserCache.getSystemUserCache().id);
    }
}
