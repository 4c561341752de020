/*
 * Drives each upload along a fixed path. withUploadInfo first makes sure the cached upload info
 * (token, key id, buckets, folders) is present and fresh. The PUT then runs on OkHttp's threads,
 * and its callbacks move the bean through status changes that are saved to the draft row and
 * posted on EventBus. tasks and beans, keyed by path, let stopUploadVideo and deleteUploadApk
 * cancel a running upload and report its state themselves. A storage rejection marks the upload
 * info stale, so the next call fetches it again.
 */
package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.text.TextUtils;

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
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads the videos (and their covers) of the publish screen to the object storage, one task per
 * compressed path: the file's bytes go by HTTP PUT to OSS_ENDPOINT + bucket folder + name, with the
 * short-lived security token of the upload info. Progress goes out as VideoUploadBus, state changes
 * as the VideoUploadBean itself (status 0 cancelled, 1 paused, 3 failed, 4 finished), both matched
 * by identification (MD5 of compressed path + duration + size + user id). A stored draft row of the
 * same path and user follows along.
 */
public class GVVideoUploadManage {

    /**
     * Not volatile; the synchronized getIntance is its only access.
     */
    private static GVVideoUploadManage intance;

    private Context mContext;
    private OkHttpClient mClient;
    /**
     * Shared by every upload, cover and delete. signed() reads its token and key id, so it must be
     * set before any request is built.
     */
    private GVUploadInfo mUploadInfo;
    /** Set when the storage turned a request away, so the upload info is fetched again. */
    private volatile boolean mUploadInfoStale;
    /**
     * isUploadStatus and isServiceHttp are only stored and returned here; no upload step reads
     * them.
     */
    private int isUploadStatus;
    private boolean isServiceHttp;
    /**
     * The running video PUT per path. Each entry is removed on failure, on response or on cancel,
     * so a stop after the upload has ended finds nothing to cancel.
     */
    private final Map<String, Call> tasks = new ConcurrentHashMap<>();
    /** The bean of each path being uploaded, so pause and delete report it with its identification. */
    private final Map<String, VideoUploadBean> beans = new ConcurrentHashMap<>();

    public static synchronized GVVideoUploadManage getIntance() {
        if (intance == null) {
            intance = new GVVideoUploadManage();
        }
        return intance;
    }

    /** Keeps the context and makes the HTTP client; credentials come with the upload info. */
    public void initOSS(Context context) {
        // Only the application context is kept, so an Activity passed in is not held.
        mContext = context.getApplicationContext();
        // The client is built once; later calls only replace the context.
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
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
     * Uploads the video at path to the bean's folder, then its cover when it has none online yet;
     * listener hears the finished bean, or null when it failed (a paused or deleted upload reports
     * only its state).
     */
    public void aliUploadVideo(String path, VideoUploadBean bean, OnClickResultlistener<VideoUploadBean> listener) {
        File file = path == null ? null : new File(path);
        // A null or missing file fails at once with status 3, before any upload info is fetched.
        if (file == null || !file.exists()) {
            changeStatus(bean, 3);
            listener.onResult(null);
            return;
        }
        // Computed only when empty, so a bean that already has an identification keeps it.
        if (TextUtils.isEmpty(bean.getIdentification())) {
            bean.setIdentification(identification(bean));
        }
        // The rest runs in the callback: on the caller's thread when the cached info is fresh,
        // otherwise on the thread the fetch answers on.
        withUploadInfo(bean, ready -> {
            if (!ready) {
                changeStatus(bean, 3);
                listener.onResult(null);
                return;
            }
            // The object key joins the bean's video folder and the file name; for example, folder
            // videos and file clip.mp4 give videos/clip.mp4.
            String objectKey = bean.getVideoObjectKey() + "/" + file.getName();
            bean.setVideoPathObjectKeyName(file.getName());
            bean.setVideoLocalFile(path);
            // Status 2 is set and saved to the draft row before the request, so the row shows the
            // upload as running while the PUT is in flight.
            bean.setUploadStatus(2);
            saveRow(bean);
            // Registered before the PUT, so stop and delete can report this very bean.
            beans.put(path, bean);
            RequestBody fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            // Percent of bytes written, capped at 99, with Math.max guarding a zero total. For
            // example, 5,000,000 of 10,000,000 bytes gives 50, and the last write gives 99.
            Call call = put(objectKey, new ProgressBody(fileBody, (current, total) ->
                    // 100 is sent once the upload is confirmed
                    progress(bean, Math.min(99, (int) (current * 100 / Math.max(1, total))), current, objectKey)));
            // Stored before enqueue, so a stop right after this line can still cancel the call.
            tasks.put(path, call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    tasks.remove(path);
                    // a cancelled upload (pause or delete) has already reported its own state
                    if (!call.isCanceled()) {
                        changeStatus(bean, 3);
                        listener.onResult(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    tasks.remove(path);
                    // stored() reads and closes the response, so the response must not be touched
                    // after this.
                    boolean ok = stored(response);
                    if (!ok) {
                        // A rejection, unlike a network failure, marks the upload info stale.
                        mUploadInfoStale = true;
                        changeStatus(bean, 3);
                        listener.onResult(null);
                        return;
                    }
                    // The address is set before the final progress event and the cover step, so
                    // the saveRow in changeStatus or in the cover upload stores it.
                    bean.setVideoHttp(objectUrl(objectKey));
                    progress(bean, 100, file.length(), objectKey);
                    // The cover goes up only when it has no address yet but has a local path.
                    // finish runs whatever the cover's result, so a failed cover still ends with
                    // status 4.
                    if (TextUtils.isEmpty(bean.getImageHttp()) && !TextUtils.isEmpty(bean.getImagePath())) {
                        uploadImage(bean, done -> finish(bean, listener));
                    } else {
                        finish(bean, listener);
                    }
                }
            });
        });
    }

    /** Stops the upload of path; the video is then in the given state (1 paused). */
    public void stopUploadVideo(String path, int status) {
        // A cancelled call ends in onFailure with isCanceled true, so that callback stays silent
        // and this method alone reports the state.
        Call call = tasks.remove(path);
        if (call != null) {
            call.cancel();
        }
        VideoUploadBean row = row(path);
        // The stored draft row wins, then the running bean, then a bare bean holding only the path
        // and the user id.
        VideoUploadBean bean = row != null ? row : beans.containsKey(path) ? beans.get(path) : beanOf(path);
        changeStatus(bean, status);
    }

    /** Stops the upload of path and drops its draft row; the video is then cancelled (0). */
    public void deleteUploadApk(String path) {
        Call call = tasks.remove(path);
        if (call != null) {
            call.cancel();
        }
        VideoUploadBean row = row(path);
        VideoUploadBean bean = row != null ? row : beans.containsKey(path) ? beans.get(path) : beanOf(path);
        // Unlike stopUploadVideo, this also drops the bean from beans.
        beans.remove(path);
        if (row != null) {
            dao().delete(row);
        }
        // Status 0 is set and posted directly, without saveRow, since the row was just deleted;
        // the identification is not filled in here.
        bean.setUploadStatus(0);
        EventBus.getDefault().post(bean);
    }

    /** Uploads the cover of an uploaded video; the publish screen hears GVImageUploadBus. */
    public void uploadImgOss(VideoUploadBean bean) {
        withUploadInfo(bean, ready -> {
            if (!ready) {
                EventBus.getDefault().post(new GVImageUploadBus(false));
                return;
            }
            uploadImage(bean, ok -> EventBus.getDefault().post(new GVImageUploadBus(ok)));
        });
    }

    /** Removes an uploaded object (the video of a deleted draft); bucket is its first path segment. */
    public void deletVideo(Context context, String bucket, String objectKey) {
        if (mContext == null) {
            initOSS(context);
        }
        // An empty bucket skips the delete. Otherwise bucket is not used, and the URL comes from
        // objectKey alone.
        if (TextUtils.isEmpty(bucket)) {
            return;
        }
        withUploadInfo(null, ready -> {
            if (ready) {
                // A network failure is ignored. A rejection only marks the upload info stale;
                // nothing is retried.
                mClient.newCall(signed(objectKey).delete().build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!stored(response)) {
                            mUploadInfoStale = true;
                        }
                    }
                });
            }
        });
    }

    // ---- internals

    /** Runs with the upload info (fetched first when there is none); false when it can't be had. */
    private void withUploadInfo(VideoUploadBean bean, OnClickResultlistener<Boolean> ready) {
        if (mClient == null) {
            // Falls back to the module's application context when initOSS was never called.
            initOSS(mContext != null ? mContext : com.torvenix.gamevideo.GameVideoApplication.APPLICTIONCONTEXT);
        }
        // Fresh cached info answers synchronously, on the caller's thread.
        if (mUploadInfo != null && !mUploadInfoStale) {
            fillLocations(bean);
            ready.onResult(true);
            return;
        }
        // Needs mContext for the public params, so initOSS or the fallback above must have set it.
        Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
        GameVideoModule.getInstance().uploadInfo(params)
                .subscribe(answer -> {
                    // Only state "1" with data counts; any other answer, including a null one, is
                    // treated as no info.
                    GVUploadInfo info = answer != null && "1".equals(answer.getState()) ? answer.getData() : null;
                    if (info == null) {
                        // mUploadInfo and the stale flag are left as they were, so the next call
                        // tries the fetch again.
                        ready.onResult(false);
                        return;
                    }
                    mUploadInfo = info;
                    mUploadInfoStale = false;
                    fillLocations(bean);
                    ready.onResult(true);
                }, e -> ready.onResult(false));
    }

    /**
     * Needs mUploadInfo set; every caller reaches this only after withUploadInfo reported true.
     */
    private Request.Builder signed(String objectKey) {
        return new Request.Builder()
                .url(objectUrl(objectKey))
                .header("x-oss-security-token", mUploadInfo.getSecurityToken())
                .header("Authorization", "OSS " + mUploadInfo.getAccessKeyId());
    }

    private Call put(String objectKey, RequestBody body) {
        return mClient.newCall(signed(objectKey).put(body).build());
    }

    /** Whether the storage kept the object (2xx without an error answer). */
    private static boolean stored(Response response) {
        // A 2xx status alone isn't enough: a body containing "state":"0" also counts as rejected.
        // For example, a 200 with that text gives false, and a 403 gives false whatever the body.
        try {
            String answer = response.body() == null ? "" : response.body().string();
            return response.isSuccessful() && !answer.contains("\"state\":\"0\"");
        } catch (IOException e) {
            return false;
        } finally {
            // Closed in every branch, including when reading the body throws.
            response.close();
        }
    }

    private static String endpoint() {
        String endpoint = Provider.getProperty("OSS_ENDPOINT");
        // Adds a missing trailing slash, so endpoint host becomes host/ and object keys can be
        // appended directly. A null property would throw here.
        return endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    /** Public address of a stored object. */
    private static String objectUrl(String objectKey) {
        return endpoint() + objectKey;
    }

    private void fillLocations(VideoUploadBean bean) {
        if (bean == null || mUploadInfo == null) {
            return;
        }
        // Each folder pair is filled together, and only when one half is empty. So a bean keeps
        // the folders of its first upload even after the info is refreshed.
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
        File image = new File(imagePath);
        String objectKey = bean.getImageObjectKey() + "/" + image.getName();
        // Uses the same folder-plus-name key scheme as the video, under the image folder.
        put(objectKey, RequestBody.create(MediaType.parse("image/jpeg"), image)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports false without marking the info stale.
                done.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = stored(response);
                if (ok) {
                    bean.setImageHttp(objectUrl(objectKey));
                    // Saved right away, so the draft row has the cover address before done runs.
                    saveRow(bean);
                } else {
                    mUploadInfoStale = true;
                }
                done.onResult(ok);
            }
        });
    }

    private void finish(VideoUploadBean bean, OnClickResultlistener<VideoUploadBean> listener) {
        beans.remove(bean.getCompressPath());
        changeStatus(bean, 4);
        listener.onResult(bean);
    }

    private void progress(VideoUploadBean bean, int progress, long currentSize, String objectKey) {
        // The percent is kept on the bean but not saved; the row gets it at the next saveRow.
        bean.setProgress(progress);
        VideoUploadBus bus = new VideoUploadBus();
        // Recomputed from the bean's current fields on every event, not read from
        // getIdentification.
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
        // Saved before the identification is filled in; saveRow doesn't copy the identification in
        // any case.
        saveRow(bean);
        if (TextUtils.isEmpty(bean.getIdentification())) {
            bean.setIdentification(identification(bean));
        }
        EventBus.getDefault().post(bean);
    }

    /** Copies progress, state and remote addresses onto the stored draft row of the same path, if any. */
    private void saveRow(VideoUploadBean bean) {
        // Only an existing draft of this path and the current user is updated; no row is ever
        // inserted here.
        VideoUploadBean row = row(bean.getCompressPath());
        if (row == null) {
            return;
        }
        // Fields are copied as they are, so a null on the bean clears the row's value.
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
        // unique() returns null when nothing matches and throws greenDAO's DaoException when more
        // than one row matches.
        return dao().queryBuilder()
                .where(VideoUploadBeanDao.Properties.CompressPath.eq(compressPath),
                        VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                .unique();
    }

    private static VideoUploadBean beanOf(String compressPath) {
        // A placeholder for events when no draft row or running bean exists; it is never saved.
        VideoUploadBean bean = new VideoUploadBean();
        bean.setCompressPath(compressPath);
        bean.setUserId(SystemUserCache.getSystemUserCache().id);
        return bean;
    }

    private static VideoUploadBeanDao dao() {
        // Goes through GVDBManager each time, which reopens the database if it was closed.
        return GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
    }

    /** The key the publish screen matches events by. */
    private static String identification(VideoUploadBean bean) {
        // Fields are joined as text without separators. For example, path /a.mp4, duration 12,
        // size 3000 and user id 7 hash the string /a.mp41230007.
        return MD5Util.MD5(bean.getCompressPath() + bean.getDuration() + bean.getSize() + SystemUserCache.getSystemUserCache().id);
    }

    private interface Progress {
        void onProgress(long current, long total);
    }

    /** A request body that reports how many of its bytes have been written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Progress progress;

        ProgressBody(RequestBody body, Progress progress) {
            this.body = body;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            // A new counting sink is made on every writeTo, so a retried request counts from zero
            // again.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted after the bytes are passed on, so progress never runs ahead of what
                    // reached the underlying sink.
                    super.write(source, byteCount);
                    written += byteCount;
                    // Called on OkHttp's writing thread for every write, not on the main thread.
                    progress.onProgress(written, total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counter. Without it the final
            // bytes, and their progress, would not reach sink.
            counting.flush();
        }
    }
}
