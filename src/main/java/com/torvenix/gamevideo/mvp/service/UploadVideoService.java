/*
 * A started, unbound Android service that runs video upload and publishing according to the int
 * "flag" extra of each start command: upload only, stop, delete, upload then publish, or upload a
 * cover image. Before each action it copies its isServiceHttp and isUploadStatus fields into the
 * GVVideoUploadManage singleton. Publishing goes through GVVideoReleasePresenter, which reports
 * back via relseaseView. That callback posts a VideoRelaseSuccessBus on EventBus, then either
 * deletes the draft row and its files or marks the row as a draft, and stops the service. keypath,
 * the compressed path of the current video, is the key saveDra and deletFile use to find the
 * current user's greenDAO record.
 */
package com.torvenix.gamevideo.mvp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.bean.VideoRelaseSuccessBus;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.mvp.contract.GVVideoReleaseContract;
import com.torvenix.gamevideo.mvp.presenter.GVVideoReleasePresenter;
import com.torvenix.gamevideo.utils.GVVideoUploadManage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传视频文件Service
 */
public class UploadVideoService extends Service implements GVVideoReleaseContract.View {

    private static String TAG = "UploadVideoService";
    /**
     * Created on first use by getGreenDao and cached for the life of the service.
     */
    private VideoUploadBeanDao mVideoUploadDao;
    private GVVideoReleaseContract.Persenter mPersenter;
    /**
     * True means a finished upload is followed by a release request; false means the upload
     * callback just stops the service.
     */
    private boolean isServiceHttp;
    /**
     * Set here to 2 while uploading, 1 on stop and 0 on delete, and handed to the upload manager
     * with each command.
     */
    private int isUploadStatus;
    /**
     * Set by flags 0 and 3 and by the re-upload branch of http; flag 4 leaves it unchanged, so a
     * later release result acts on the previous value.
     */
    private String keypath;

    @Override
    public void onCreate() {
        super.onCreate();
        // OSS is initialised once per service instance, before any start command can request an
        // upload.
        GVVideoUploadManage.getIntance().initOSS(this);
        // The presenter gets this service as its View, so release results come back through
        // relseaseView.
        mPersenter = new GVVideoReleasePresenter(this);
        Log.i(TAG, "onCreate" + "---------------------------------------------------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //通过传进来的INTENT判断处理
        if (intent == null) {
            // A null intent carries no flag or payload, so the service stops itself instead of
            // guessing an action.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing flag defaults to 0, which is a plain upload.
        int operation = intent.getIntExtra("flag", 0);
        Log.i(TAG, "onStartCommand:" + operation);
        switch (operation) {
            case 0://上传视频未上传到服务器
                isServiceHttp = false;
                isUploadStatus = 2;
                // The caller must supply videoObject, since getCompressPath is called on it
                // directly.
                VideoUploadBean videoObject = (VideoUploadBean) intent.getSerializableExtra("videoObject");
                keypath = videoObject.getCompressPath();
                // The mode is mirrored into the manager before the upload starts so the manager
                // works with the current status.
                GVVideoUploadManage.getIntance().setIsUploadStatus(isUploadStatus);
                GVVideoUploadManage.getIntance().setServiceHttp(isServiceHttp);
                uploadVideo(videoObject);
                break;
            case 1://上传视频中退出APP
                isServiceHttp = false;
                isUploadStatus = 1;
                String stopKeypath = intent.getStringExtra("video_path");
                GVVideoUploadManage.getIntance().setIsUploadStatus(isUploadStatus);
                GVVideoUploadManage.getIntance().setServiceHttp(isServiceHttp);
                // The service is not stopped here; only the upload for stopKeypath is halted with
                // status 1.
                GVVideoUploadManage.getIntance().stopUploadVideo(stopKeypath, isUploadStatus);
                break;
            case 2://删除上传
                isServiceHttp = false;
                isUploadStatus = 0;
                Log.i(TAG, "onHandleIntent=delet");
                String deletKeypath = intent.getStringExtra("video_path");
                GVVideoUploadManage.getIntance().setIsUploadStatus(isUploadStatus);
                GVVideoUploadManage.getIntance().setServiceHttp(isServiceHttp);
                GVVideoUploadManage.getIntance().deleteUploadApk(deletKeypath);
                // Deleting ends the session immediately, unlike stopping, which leaves the service
                // alive.
                stopSelf();
                break;
            case 3://上传视频发布到服务器
                isServiceHttp = true;
                isUploadStatus = 2;
                VideoUploadBean gvVideoUploadBean = (VideoUploadBean) intent.getSerializableExtra("videoObject");
                keypath = gvVideoUploadBean.getCompressPath();
                GVVideoUploadManage.getIntance().setIsUploadStatus(isUploadStatus);
                GVVideoUploadManage.getIntance().setServiceHttp(isServiceHttp);
                // Publishing goes through http, which first checks whether this video already has
                // a stored record.
                http(gvVideoUploadBean);
                break;
            case 4://上传封面图片到OSS
                isServiceHttp = true;
                isUploadStatus = 2;
                VideoUploadBean imgBean = (VideoUploadBean) intent.getSerializableExtra("videoObject");
                GVVideoUploadManage.getIntance().setIsUploadStatus(isUploadStatus);
                GVVideoUploadManage.getIntance().setServiceHttp(isServiceHttp);
                // Only the cover image is uploaded here; keypath is not updated for this flag.
                GVVideoUploadManage.getIntance().uploadImgOss(imgBean);
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void http(VideoUploadBean gvVideoUploadBean) {
        // Looks up the record by compressed path and current user id; unique expects at most one
        // match and gives null when none exists.
        VideoUploadBean videoUploadBean = getGreenDao().queryBuilder()
                .where(VideoUploadBeanDao.Properties.CompressPath.eq(gvVideoUploadBean.getCompressPath())
                        , VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id)).unique();
        if (videoUploadBean == null) {
            // With no stored record, a full upload runs, and because isServiceHttp is true its
            // callback goes on to publish.
            uploadVideo(gvVideoUploadBean);
        } else {
            videoUploadBean.setDescription(gvVideoUploadBean.getDescription());
            videoUploadBean.setGameName(gvVideoUploadBean.getGameName());
            videoUploadBean.setHeigh(gvVideoUploadBean.getHeigh());
            videoUploadBean.setWidth(gvVideoUploadBean.getWidth());
            // The edited metadata is copied onto the stored row, which is marked as a draft before
            // publishing so it survives a failed release.
            videoUploadBean.setSaveDrafts(true);
            videoUploadBean.setGameId(gvVideoUploadBean.getGameId());
            getGreenDao().update(videoUploadBean);
            // For stored status 4, the saved video and image URLs are released without uploading
            // again; statuses 3 and 1 upload afresh; any other status does nothing and the service
            // keeps running.
            if (videoUploadBean.getUploadStatus() == 4) {
                // Description and game come from the incoming bean, while width, height and
                // duration come from the stored row.
                mPersenter.videoRelease(videoUploadBean.getVideoHttp(), gvVideoUploadBean.getDescription()
                        , gvVideoUploadBean.getGameName(), String.valueOf(gvVideoUploadBean.getGameId())
                        , CheckVersionUtil.getTjId(this), videoUploadBean.getImageHttp()
                        , videoUploadBean.getWidth(), videoUploadBean.getHeigh(), videoUploadBean.getDuration());
            } else if (videoUploadBean.getUploadStatus() == 3
                    || videoUploadBean.getUploadStatus() == 1) {
                isUploadStatus = 2;
                keypath = videoUploadBean.getCompressPath();
                uploadVideo(videoUploadBean);
            }
        }
    }

    /**
     * Fetches the DAO from the GVDBManager session on first call and reuses it afterwards.
     */
    private VideoUploadBeanDao getGreenDao() {
        if (mVideoUploadDao == null) {
            mVideoUploadDao = GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
        }
        return mVideoUploadDao;
    }

    /**
     * 上传视频上传到OSS
     *
     * @param videoObject
     */
    private void uploadVideo(VideoUploadBean videoObject) {
        // The listener fires when the OSS upload of the compressed file finishes, passing back the
        // resulting bean.
        GVVideoUploadManage.getIntance().aliUploadVideo(videoObject.getCompressPath(), videoObject, new OnClickResultlistener<VideoUploadBean>() {
            @Override
            public void onResult(VideoUploadBean data) {
                // isServiceHttp is read when the callback fires, not when the upload started, so a
                // later start command that changes it also changes what happens here.
                if (isServiceHttp) {
                    // Release runs only when data is non-null, gameId is non-zero and description
                    // is non-empty; with gameId 0, for example, nothing is sent and the service
                    // keeps running.
                    if (data != null && data.getGameId() != 0 && !TextUtils.isEmpty(data.getDescription()))
                        mPersenter.videoRelease(data.getVideoHttp(), data.getDescription(), data.getGameName()
                                , data.getGameId() + "", CheckVersionUtil.getTjId(UploadVideoService.this)
                                , data.getImageHttp(), data.getWidth(), data.getHeigh(), data.getDuration());
                } else {
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    /**
     * 发布结果回调
     *
     * @param iconsBeans
     */
    @Override
    public void relseaseView(GVDataObject iconsBeans) {
        VideoRelaseSuccessBus videoRelaseSuccessBus = new VideoRelaseSuccessBus();
        // A null result means the request produced no data; the message is picked by checking
        // connectivity, and the record is kept as a draft either way.
        if (iconsBeans == null) {
            videoRelaseSuccessBus.setStatus(0);
            if (!BmNetWorkUtils.isNetworkAvailable())
                videoRelaseSuccessBus.setMsg("网络错误,请检查网络设置,数据已保存至草稿箱");
            else
                videoRelaseSuccessBus.setMsg("其它错误,请稍后重试,数据已保存至草稿箱");
            saveDra();
        } else if (iconsBeans.getState().equals("1")) {
            videoRelaseSuccessBus.setStatus(1);
            deletFile();
        } else {
            // Any other state keeps the draft and shows the server's own message with a
            // draft-saved suffix.
            saveDra();
            videoRelaseSuccessBus.setStatus(0);
            videoRelaseSuccessBus.setMsg(iconsBeans.getMsg() + ",数据已保存至草稿箱");
        }
        // The result is posted in every branch before the service stops, ending this upload
        // session.
        EventBus.getDefault().post(videoRelaseSuccessBus);
        stopSelf();
    }

    @Override
    public void getUploadInfo(GVUploadInfo uploadInfos) {

    }

    /**
     * 存草稿
     */
    private void saveDra() {
        // Marks the current user's row for keypath as a draft; if no row matches, nothing changes.
        VideoUploadBean videoUploadBean = getGreenDao().queryBuilder().where(VideoUploadBeanDao.Properties.CompressPath.eq(keypath),
                VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id)).unique();
        if (videoUploadBean != null) {
            videoUploadBean.setSaveDrafts(true);
            getGreenDao().update(videoUploadBean);
        }
    }

    /**
     * 删除文件
     */
    private void deletFile() {
        if (keypath != null) {
            // The database row is deleted first, then its compressed video, cover image and tailor
            // files, each only when its path is non-empty and the file exists.
            VideoUploadBean deletId = getGreenDao().queryBuilder()
                    .where(VideoUploadBeanDao.Properties.CompressPath.eq(keypath)
                            , VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id)).unique();
            if (deletId != null) {
                getGreenDao().delete(deletId);
                if (!TextUtils.isEmpty(deletId.getCompressPath())) {
                    File file = new File(deletId.getCompressPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (!TextUtils.isEmpty(deletId.getImagePath())) {
                    File image = new File(deletId.getImagePath());
                    if (image.exists()) {
                        image.delete();
                    }
                }
                if (!TextUtils.isEmpty(deletId.getTailorPath())) {
                    File tailor = new File(deletId.getTailorPath());
                    if (tailor.exists()) {
                        tailor.delete();
                    }
                }
            }
        }
    }
}
