/*
 * Drives the screen where a user attaches a video, links a game, writes a title and publishes it.
 * An upload state (0 none, 1 paused, 2 uploading, 3 failed, 4 done) is read and rewritten by every
 * click and event handler, and videoUploadStatus redraws the page from it. The intent picks one of
 * three modes: fresh, resumed from a local greenDAO draft, or resubmitting an audited video.
 * Uploads run in UploadVideoService, which is started with a flag and the VideoUploadBean.
 * Progress and status come back as EventBus events, matched by an MD5 of the path, duration, size
 * and user id. The presenter returns storage targets through getUploadInfo and publish results
 * through relseaseView.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.FileUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.AddVideoBus;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVImageUploadBus;
import com.torvenix.gamevideo.bean.GVSearchBus;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.bean.GameIntentMainBus;
import com.torvenix.gamevideo.bean.ReleaseToMyBus;
import com.torvenix.gamevideo.bean.VideoFragmentBus;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.bean.VideoUploadBus;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.mvp.contract.GVVideoReleaseContract;
import com.torvenix.gamevideo.mvp.presenter.GVVideoReleasePresenter;
import com.torvenix.gamevideo.mvp.service.UploadVideoService;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.utils.GVDialogUtils;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.GVMediaUtils;
import com.torvenix.gamevideo.utils.GVVideoUploadManage;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.weiget.LoadProcessImageView;
import com.torvenix.gamevideo.weiget.dialog.TipsDialog;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布游戏短视频页面
 */

public class VideoReleaseActivity extends BaseGameVideoActivity implements GVVideoReleaseContract.View {
    /*播放按钮*/
    ImageView imagePlay;
    /**
     * Overlay with the percentage and the tap-to-act status text; shown in states 1 to 3 and
     * hidden in states 0 and 4.
     */
    LinearLayout releaseHintLayout;
    TextView tvHintProgress;
    TextView tvHintStatus;
    /**
     * Cover image that also draws upload progress and a dim layer through setShowMengceng; tapping
     * it picks a video only while no video is attached.
     */
    LoadProcessImageView releaseImg;
    ImageView releaseDelet;
    TextView releaseGameName;
    /**
     * Title input; addVideo and saveDrafts copy its raw text into the bean, while release trims
     * and validates it.
     */
    EditText releaseDec;
    /**
     * 当前任务状态
     */
    int isVideoUploadStatus = 0;
    Button btnRelease;
    /**
     * Shows the audit result text; only fromUpload makes it visible.
     */
    TextView resonUpload;
    /**
     * Anchor view for the save-draft popup in showSavePap.
     */
    LinearLayout releaseParentLayout;
    /**
     * 视频进度
     */
    private int progress = 0;
    /**
     * Must be checked, or release stops at its first check.
     */
    CheckBox cbAgreement;
    TextView shareAgreement;
    TextView ruleDescription;

    /**
     * 保存草稿
     */
    Button saveDrafts;
    /**
     * 是否从草稿箱或者从审核失败列表进入发布
     */
    private int isFormDraftsAndUpload = 0;
    /**
     * Entry modes read from the video_release extra; initData treats any value other than 1 or 2
     * as the default path.
     */
    private static final int FORM_DEFAULE = 0;
    private static final int FORM_DRAFT = 1;
    private static final int FORM_AUDIT = 2;

    /**
     * Flags sent to UploadVideoService under the flag extra; release also sends a literal 4, which
     * has no constant here.
     */
    private static final int SERVICE_RELEASE = 0;
    private static final int SERVICE_PASE = 1;
    private static final int SERVICE_DELET = 2;
    private static final int SERVICE_HTTP_FINISH_ACTIVITY = 3;
    /**
     * Audited video being resubmitted; only fromUpload sets it, and it can be null even in audit
     * mode, which the play and release paths check.
     */
    private GVAuditBean mGVAuditBean;
    /**
     * 游戏id
     */
    private String gameId;
    /**
     * Name of the linked game; an empty gameId means no game is linked, and release rejects that.
     */
    private String gameName;
    /**
     * 视频对象
     */
    VideoUploadBean mVideoUploadBean;
    /**
     * Presenter created in initData; it answers through getUploadInfo and relseaseView.
     */
    private GVVideoReleaseContract.Persenter mPersenter;
    BamenActionBar actionBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_video_release;
    }

    /**
     * Binds the views, wires the clicks and reads the entry mode; the EventBus registration here
     * is paired with the unregister in onDestroy.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        releaseImg = (LoadProcessImageView) bindViewById(R.id.release_img);
        tvHintProgress = (TextView) bindViewById(R.id.tv_hint_progress);
        tvHintStatus = (TextView) bindViewById(R.id.tv_hint_status);
        releaseHintLayout = (LinearLayout) bindViewById(R.id.release_hint_layout);
        imagePlay = (ImageView) bindViewById(R.id.image_play);
        releaseDelet = (ImageView) bindViewById(R.id.release_delet);
        releaseGameName = (TextView) bindViewById(R.id.release_game_name);
        btnRelease = (Button) bindViewById(R.id.btn_release);
        saveDrafts = (Button) bindViewById(R.id.save_drafts);
        releaseDec = (EditText) bindViewById(R.id.release_dec);
        resonUpload = (TextView) bindViewById(R.id.gv_upload_renson);
        releaseParentLayout = (LinearLayout) bindViewById(R.id.release_layout);
        cbAgreement = (CheckBox) bindViewById(R.id.cb_agreement);
        shareAgreement = (TextView) bindViewById(R.id.share_agreement);
        ruleDescription = (TextView) bindViewById(R.id.tv_rule_description);
        actionBar = (BamenActionBar) bindViewById(R.id.actionBar);
        initActionBar();
        onClick();
        // initData branches on this value; a missing extra falls back to the default mode.
        isFormDraftsAndUpload = getIntent().getIntExtra("video_release", FORM_DEFAULE);
    }

    /**
     * 初始化顶部状态栏
     */
    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("发布游戏短视频");
        // The back arrow calls finish directly, so it skips onBackPressed and its save-draft
        // popup.
        actionBar.getBackBtn().setOnClickListener(view -> finish());
    }

    /**
     * 草稿箱进入
     */
    private void fromDrafts() {
        // The draft is looked up by compressed file path plus the current user id; greenDAO's
        // unique returns null when no row matches.
        String videoPath = getIntent().getStringExtra("video_path");
        File file = new File(videoPath);
        VideoUploadBean videoUploadBeanRel = getGreenDao()
                .queryBuilder()
                .where(VideoUploadBeanDao.Properties.CompressPath.eq(videoPath), VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                .unique();
        // Four outcomes. File and row present: the draft is restored. File present but no row: the
        // page resets. File gone but upload finished: the done state is shown from the remote
        // copy. Otherwise the user is offered to delete the stale row.
        if (file.exists()) {
            if (videoUploadBeanRel != null) {
                // From here the page edits the stored entity itself, so later setters change this
                // object.
                mVideoUploadBean = videoUploadBeanRel;
                getBitmap(videoUploadBeanRel.getCompressPath());
                // The saved progress feeds the percent text when the paused or uploading layout is
                // drawn.
                progress = videoUploadBeanRel.getProgress();
                // A game id of 0 means no game was linked, so gameId stays null and release will
                // ask for one.
                if (videoUploadBeanRel.getGameId() != 0) {
                    gameId = String.valueOf(videoUploadBeanRel.getGameId());
                    gameName = videoUploadBeanRel.getGameName();
                    releaseGameName.setText(gameName);
                }
                releaseDec.setText(videoUploadBeanRel.getDescription());
                // Only progress 100 together with upload status 4 counts as finished; progress 100
                // with status 2, for example, still goes through the upload path below.
                if (progress == 100 && videoUploadBeanRel.getUploadStatus() == 4) {
                    isVideoUploadStatus = 4;
                    videoUploadStatus();
                } else {
                    releaseImg.setShowMengceng(true);
                    // Off wifi the user chooses: the left button leaves the upload paused (state
                    // 1), and the right one calls http to resume it.
                    if (!BmNetWorkUtils.isWifiConnected()) {
                        new WifiCheckDialog(this, new WifiCheckDialog.Callback() {
                            @Override
                            public void leftClick() {
                                releaseImg.setShowMengceng(true);
                                isVideoUploadStatus = 1;
                                videoUploadStatus();
                            }

                            @Override
                            public void rightClick() {
                                http();

                            }
                        }, "当前为非wifi环境,您是否暂停上传",
                                "暂停上传",
                                "继续上传").show();
                    } else {
                        http();
                    }

                }
            } else {
                // The file exists but no row belongs to this user, so the page drops back to the
                // empty state.
                releaseStatus();
            }
        } else {
            // A finished upload can still play from its remote address, so a missing local file is
            // tolerated only when the status is 4 and videoHttp is set.
            if (videoUploadBeanRel != null && !TextUtils.isEmpty(videoUploadBeanRel.getVideoHttp()) && videoUploadBeanRel.getUploadStatus() == 4) {
                mVideoUploadBean = videoUploadBeanRel;
                isVideoUploadStatus = 4;
                videoUploadStatus();
            } else {
                // The dialog does not block: releaseStatus below runs at once. The row is deleted
                // later only if the callback reports which == 3, and the drafts list is then told
                // to refresh.
                BMDialogUtils.getDialogTwoBtn(mContext,
                        "此草稿箱中的视频已经不存在,是否需要删除此条草稿箱记录",
                        (dialog, which) -> {
                            if (which == 3) {
                                getGreenDao().delete(videoUploadBeanRel);
                                EventBus.getDefault().post(new ReleaseToMyBus(0));
                            }
                        }).show();
                releaseStatus();
            }

        }


    }

    /**
     * 调用上传服务
     *
     * @param flag 调用服务标识
     */
    private void intentService(int flag, String compressPath) {
        // Service request keyed by the compressed path instead of the whole bean; used for pause
        // and delete.
        Intent intent = new Intent(mContext, UploadVideoService.class);
        intent.putExtra("video_path", compressPath);
        intent.putExtra("flag", flag);
        startService(intent);
    }

    /**
     * 释放状态
     */
    private void releaseStatus() {
        // Returns the page to state 0. Size, duration and remote addresses are cleared, but paths,
        // bucket and object keys stay in the bean.
        clearVideoData();
        // The mode becomes default, so later back presses and deletes no longer treat the page as
        // a draft.
        isFormDraftsAndUpload = FORM_DEFAULE;
        isVideoUploadStatus = 0;
        videoUploadStatus();
        // Upload targets are fetched again only when no bucket is stored yet.
        if (TextUtils.isEmpty(mVideoUploadBean.getVideoBucket()))
            mPersenter.UploadInfo();
    }

    /**
     * 审核列表进入
     */
    private void fromUpload() {
        mGVAuditBean = getIntent().getParcelableExtra("object");
        // A null audit object makes the page behave like a fresh entry.
        if (mGVAuditBean == null) {
            isFormDraftsAndUpload = FORM_DEFAULE;
            isVideoUploadStatus = 0;
            videoUploadStatus();
            mPersenter.UploadInfo();
        } else {
            // The audited video is already on the server, so the page goes straight to state 4
            // with the remote cover. Delete and save-draft are hidden below because neither
            // applies to it.
            GVImageUtils.showImage(mContext, releaseImg, mGVAuditBean.getVideo_cover_img(), R.drawable.default_icon);
            isVideoUploadStatus = 4;
            videoUploadStatus();
            gameId = String.valueOf(mGVAuditBean.getApp_id());
            gameName = mGVAuditBean.getApp_name();
            releaseGameName.setText(gameName);
            releaseDec.setText(mGVAuditBean.getTitle());
            resonUpload.setText(mGVAuditBean.getSys_state_prompting());
            resonUpload.setVisibility(View.VISIBLE);
            releaseDelet.setVisibility(View.GONE);
            saveDrafts.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Bean and presenter are created before the mode branch because fromDrafts, fromUpload and
        // releaseStatus all use them.
        mVideoUploadBean = new VideoUploadBean();
        mPersenter = new GVVideoReleasePresenter(this);
        if (isFormDraftsAndUpload == FORM_DRAFT) {//草稿箱进入
            fromDrafts();
        } else if (isFormDraftsAndUpload == FORM_AUDIT) {//审核列表进入
            fromUpload();
        } else {//默认进入
            // The default entry asks for upload targets up front; getUploadInfo stores them but
            // starts the service only once a compressed path exists.
            mPersenter.UploadInfo();
        }

    }

    /**
     * DAO for stored upload beans, created on first use by getGreenDao.
     */
    private VideoUploadBeanDao mVideoUploadDao;

    /**
     * Fetches the VideoUploadBean DAO from the shared GVDBManager session on the first call and
     * returns the cached one after that.
     */
    final VideoUploadBeanDao getGreenDao() {
        if (mVideoUploadDao == null) {
            mVideoUploadDao = GVDBManager
                    .getInstance()
                    .getDaoSession()
                    .getVideoUploadBeanDao();
        }
        return mVideoUploadDao;
    }

    /**
     * Wires every click. Each stream uses throttleFirst of one second, so only the first tap in a
     * one-second window acts; a double tap on publish runs release once.
     */
    @SuppressLint("CheckResult")
    private void onClick() {
        /*发布视频*/
        RxView.clicks(btnRelease)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(mContext, "发布短视频", "发布视频");
                    // Publishing needs a connection. On wifi it goes straight to release; off wifi
                    // a dialog offers to pause into drafts or to continue.
                    if (BmNetWorkUtils.isNetworkAvailable()) {
                        if (BmNetWorkUtils.isWifiConnected()) {
                            release();
                        } else {

                            // Without a video there is nothing to pause or continue, so the dialog
                            // is skipped.
                            if (isVideoUploadStatus == 0) {
                                BMToast.show(mContext, "抱歉，您还未添加视频，无法发布~");
                                return;
                            }
                            new WifiCheckDialog(mContext, new WifiCheckDialog.Callback() {
                                @Override
                                public void leftClick() {
                                    // Left button: the draft row for this path and user is looked
                                    // up, then saved or updated by saveDrafts, which also closes
                                    // the page.
                                    VideoUploadBean videoUploadBeanRel = getGreenDao()
                                            .queryBuilder()
                                            .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()),
                                                    VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                                            .unique();
                                    saveDrafts(videoUploadBeanRel);
                                }

                                @Override
                                public void rightClick() {
                                    // Right button publishes over mobile data.
                                    release();
                                }
                            },
                                    "当前为非wifi环境,您是否继续上传",
                                    "暂停(保存草稿箱)",
                                    "继续上传").show();
                        }
                    } else {
                        BMToast.show(mContext, "抱歉，您当前处于无网状态，不能发布视频~");
                    }

                });
        /*保存草稿箱*/
        RxView.clicks(saveDrafts).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(mContext, "发布短视频", "保存草稿");
                    // State 0 means no video is attached, so saving is refused.
                    if (isVideoUploadStatus == 0) {
                        BMToast.show(mContext, "抱歉，您还未添加视频，不能保存草稿哦~");
                        return;
                    }

                    // saveDrafts inserts a new row when this is null and updates the row
                    // otherwise.
                    VideoUploadBean videoUploadBeanRel = getGreenDao()
                            .queryBuilder()
                            .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()), VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                            .unique();
                    saveDrafts(videoUploadBeanRel);

                });
        //删除视频
        RxView.clicks(releaseDelet)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(mContext, "发布短视频", "删除视频");
                    // Nothing to delete in the empty state.
                    if (isVideoUploadStatus == 0 || mVideoUploadBean == null)
                        return;
                    BMDialogUtils.getDialogTwoBtn(this,
                            "取消上传将删除当前上传文档，是否确认删除？",
                            (dialog, which) -> {
                                // Only the confirm result 3 acts; any other value leaves
                                // everything unchanged.
                                if (which == 3) {
                                    VideoUploadBean videoUploadBeanRel = getGreenDao()
                                            .queryBuilder()
                                            .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()),
                                                    VideoUploadBeanDao.Properties.UserId.eq(
                                                            SystemUserCache.getSystemUserCache().id))
                                            .unique();
                                    // Finished upload: the remote object is removed, then the row,
                                    // then the local files, and the page resets. The remote key is
                                    // objectKey + "/" + name, so "v/12" and "a.mp4" give
                                    // "v/12/a.mp4".
                                    if (isVideoUploadStatus == 4) {
                                        if (videoUploadBeanRel != null) {
                                            GVVideoUploadManage.getIntance().deletVideo(mContext,
                                                    videoUploadBeanRel.getVideoBucket(),
                                                    videoUploadBeanRel.getVideoObjectKey() + "/" + videoUploadBeanRel.getVideoPathObjectKeyName());
                                            getGreenDao().delete(videoUploadBeanRel);
                                        }
                                        deletFile();

                                        // The drafts list refreshes on ReleaseToMyBus(0) when the
                                        // page came from it.
                                        if (isFormDraftsAndUpload == FORM_DRAFT)
                                            EventBus.getDefault().post(new ReleaseToMyBus(0));
                                        releaseStatus();
                                    } else {
                                        // Unfinished upload with a stored row: the remote partial
                                        // object is removed only if both key parts exist, then the
                                        // service is told to delete. This branch does not reset
                                        // the page; uploadStatus resets it on status 0.
                                        if (videoUploadBeanRel != null) {
                                            if (!TextUtils.isEmpty(videoUploadBeanRel.getVideoObjectKey()) &&
                                                    !TextUtils.isEmpty(videoUploadBeanRel.getVideoPathObjectKeyName())) {
                                                GVVideoUploadManage.getIntance()
                                                        .deletVideo(mContext,
                                                                videoUploadBeanRel.getVideoBucket(),
                                                                videoUploadBeanRel.getVideoObjectKey() + "/" + videoUploadBeanRel.getVideoPathObjectKeyName());
                                            }
                                            intentService(SERVICE_DELET, mVideoUploadBean.getCompressPath());
                                        } else {
                                            // No row means the video was never saved as a draft,
                                            // so only the local compressed, tailored and cover
                                            // files are removed before the reset.
                                            if (!TextUtils.isEmpty(mVideoUploadBean.getCompressPath())) {
                                                File file = new File(mVideoUploadBean.getCompressPath());
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                            if (!TextUtils.isEmpty(mVideoUploadBean.getTailorPath())) {
                                                File file = new File(mVideoUploadBean.getTailorPath());
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                            if (!TextUtils.isEmpty(mVideoUploadBean.getImagePath())) {
                                                File file = new File(mVideoUploadBean.getImagePath());
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                            releaseStatus();
                                        }
                                    }
                                }
                            }).show();
                });
        //播放
        RxView.clicks(imagePlay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Audit mode plays the server copy of the audited video.
                    if (isFormDraftsAndUpload == FORM_AUDIT) {
                        if (mGVAuditBean == null)
                            return;
                        IntentUtils
                                .gotoVideoDetailsActivity(this, String.valueOf(mGVAuditBean.getId()), "1", mGVAuditBean.getVideo_url(), mGVAuditBean.getVideo_cover_img(), releaseImg, 0, 0);
                    } else {
                        // Other modes play only after the upload is done. The local compressed
                        // file is used if it still exists, otherwise the remote videoHttp.
                        if (isVideoUploadStatus == 4) {
                            File file=new File(mVideoUploadBean.getCompressPath());
                            if(file.exists())
                            IntentUtils.gotoVideoDetailsActivity(this, mVideoUploadBean.getIdentification(), "1", mVideoUploadBean.getCompressPath(), mVideoUploadBean.getImagePath(), releaseImg, mVideoUploadBean.getWidth(), mVideoUploadBean.getHeigh());
                            else
                                IntentUtils.gotoVideoDetailsActivity(this, mVideoUploadBean.getIdentification(), "1", mVideoUploadBean.getVideoHttp(), mVideoUploadBean.getImagePath(), releaseImg, mVideoUploadBean.getWidth(), mVideoUploadBean.getHeigh());
                        }
                    }
                });

        //状态码
        RxView.clicks(tvHintStatus)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // The status text toggles the upload: paused resumes, uploading pauses, failed
                    // retries. States 0 and 4 do nothing.
                    if (mVideoUploadBean == null) return;
                    switch (isVideoUploadStatus) {
                        case 1://已暂停，继续上传
                            // Resume hands the bean straight to the service without checking
                            // bucket or key, unlike http.
                            isVideoUploadStatus = 2;
                            videoUploadStatus();
                            Intent intent = new Intent(mContext, UploadVideoService.class);
                            intent.putExtra("videoObject", mVideoUploadBean);
                            intent.putExtra("flag", SERVICE_RELEASE);
                            startService(intent);
                            break;
                        case 2://上传中，暂停上传
                            // Only the field changes here. The layout is redrawn the next time
                            // videoUploadStatus runs, for example from a matching uploadStatus
                            // event.
                            isVideoUploadStatus = 1;
                            intentService(SERVICE_PASE, mVideoUploadBean.getCompressPath());
                            break;
                        case 3://上传失败，重试
                            // Retry fetches upload targets again when the key or the bucket is
                            // missing; otherwise it restarts the service.
                            isVideoUploadStatus = 2;
                            videoUploadStatus();
                            if (TextUtils.isEmpty(mVideoUploadBean.getVideoObjectKey()) || TextUtils.isEmpty(mVideoUploadBean.getVideoBucket())) {
                                mPersenter.UploadInfo();
                            } else {
                                Intent intents = new Intent(mContext, UploadVideoService.class);
                                intents.putExtra("videoObject", mVideoUploadBean);
                                intents.putExtra("flag", SERVICE_RELEASE);
                                startService(intents);
                            }
                            break;
                    }
                });
        //点击图片
        RxView.clicks(releaseImg).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(mContext, "发布短视频", "上传视频");
                    // A video can be picked only in the empty state; new videos reach this page
                    // through enventAddVideo.
                    if (isVideoUploadStatus != 0) return;
                    startActivity(new Intent(mContext, VideolistActivity.class));
                });
        //关联游戏
        RxView.clicks(releaseGameName)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        TCAgent.onEvent(mContext, "发布短视频", "关联游戏");
                        // The chosen game comes back through onResultGame.
                        startActivity(new Intent(mContext, GVGameSearchActivity.class));
                    }
                });
        /*视频协议*/
        RxView.clicks(shareAgreement)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    // The protocol address from BmConstants and a page title are routed to the web
                    // view page by its ARouter path.
                    bundle.putSerializable("webUrl", BmConstants.VIDEO_PROTOCOL);
                    bundle.putString("title", "视频协议");
                    ARouter.getInstance().build("/app/WebViewActivity").with(bundle).navigation();
                });

        RxView.clicks(ruleDescription)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Shows the upload rules dialog.
                    TipsDialog tipsDialog = new TipsDialog(VideoReleaseActivity.this, R.style.TipsDialog);
                    tipsDialog.show();
                });


    }

    /**
     * 清空视频数据
     */
    private void clearVideoData() {
        // Only size, remote addresses and duration are cleared; paths, ids and upload targets
        // stay.
        mVideoUploadBean.setWidth(0);
        mVideoUploadBean.setHeigh(0);
        mVideoUploadBean.setVideoHttp("");
        mVideoUploadBean.setImageHttp("");
        mVideoUploadBean.setDuration(0);

    }

    /**
     * 添加视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enventAddVideo(AddVideoBus bus) {
        // A new video starts from 0 percent; addVideo copies its paths and the current game and
        // title into the bean.
        progress = 0;
        addVideo(bus.compressPath, bus.duration, bus.tailorPath, bus.videoPath, bus.imagePath);
        // Without a cover, getBitmap saves the first frame as the cover and then starts the upload
        // itself. With a cover, getBitmap only supplies the size and preview, and the upload
        // starts below.
        if (TextUtils.isEmpty(bus.imagePath)) {
            getBitmap(bus.compressPath);
        } else {
            getBitmap(bus.compressPath);
            //wifi的时候直接上传

            if (!BmNetWorkUtils.isWifiConnected()) {
                // Off wifi the page first shows as paused, then the dialog lets the user continue
                // through http.
                releaseImg.setShowMengceng(true);
                isVideoUploadStatus = 1;
                videoUploadStatus();
                new WifiCheckDialog(this, new WifiCheckDialog.Callback() {
                    @Override
                    public void leftClick() {
                        releaseImg.setShowMengceng(true);
                        isVideoUploadStatus = 1;
                        videoUploadStatus();
                    }

                    @Override
                    public void rightClick() {
                        http();
                    }
                }, "当前为非wifi环境,您是否暂停上传",
                        "暂停上传",
                        "继续上传").show();
            } else {
                // On wifi the upload starts without asking.
                http();
            }


        }

    }

    /**
     * 获取视频首帧图片，没有封面时保存为封面后开始上传
     */
    private void getBitmap(String tailorPath) {
        // The frame arrives through a callback; a null bitmap leaves the bean and the preview
        // unchanged.
        GVMediaUtils.getFirstVideoBitmap(tailorPath, videoBitmap -> {
            if (videoBitmap != null) {
                // Only a missing cover triggers a save. The frame is written on the io thread as a
                // jpg named by the current millis in the bmvideo cache folder, and the result is
                // handled on the main thread.
                if (TextUtils.isEmpty(mVideoUploadBean.getImagePath())) {
                    Flowable.just(videoBitmap)
                            .map(new Function<Bitmap, String>() {
                                @Override
                                public String apply(Bitmap rxBitmap) throws Exception {
                                    String path = FileUtils.getSDCacheDir("bmvideo", "CBamenVideo") + File.separator + System.currentTimeMillis() + ".jpg";
                                    // A failed save gives null instead of a path.
                                    if (FileUtils.saveBitmap(rxBitmap, path)) {
                                        return path;
                                    }
                                    return null;
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscriber<String>() {
                                @Override
                                public void onNext(String bitmap) {
                                    // Only a non-empty saved path becomes the cover and starts the
                                    // upload, with the same wifi choice as enventAddVideo.
                                    if (!TextUtils.isEmpty(bitmap)) {
                                        mVideoUploadBean.setImagePath(bitmap);
                                        if (!BmNetWorkUtils.isWifiConnected()) {
                                            releaseImg.setShowMengceng(true);
                                            isVideoUploadStatus = 1;
                                            videoUploadStatus();
                                            new WifiCheckDialog(VideoReleaseActivity.this, new WifiCheckDialog.Callback() {
                                                @Override
                                                public void leftClick() {
                                                    releaseImg.setShowMengceng(true);
                                                    isVideoUploadStatus = 1;
                                                    videoUploadStatus();
                                                }

                                                @Override
                                                public void rightClick() {
                                                    http();
                                                }
                                            }, "当前为非wifi环境,您是否暂停上传",
                                                    "暂停上传",
                                                    "继续上传").show();
                                        } else {
                                            http();
                                        }

                                    }
                                }
                            });

                }
                //获取视频图片的宽和高
                mVideoUploadBean.setWidth(videoBitmap.getWidth());
                // Width and height are set at once, before the async cover save finishes, and
                // release and the play screen read them from the bean.
                mVideoUploadBean.setHeigh(videoBitmap.getHeight());
                releaseImg.setImageBitmap(videoBitmap);
            }
        });
    }

    /**
     * Starts or resumes an upload: shows the dim layer and state 2. If bucket or key is missing,
     * it fetches them through the presenter, and getUploadInfo then starts the service; otherwise
     * the whole bean goes to UploadVideoService with flag 0.
     */
    final void http() {
        releaseImg.setShowMengceng(true);
        isVideoUploadStatus = 2;
        videoUploadStatus();
        if (TextUtils.isEmpty(mVideoUploadBean.getVideoBucket()) || TextUtils.isEmpty(mVideoUploadBean.getVideoObjectKey())) {
            mPersenter.UploadInfo();
        } else {
            Intent intent = new Intent(mContext, UploadVideoService.class);
            intent.putExtra("videoObject", mVideoUploadBean);
            intent.putExtra("flag", SERVICE_RELEASE);
            startService(intent);
        }
    }

    /**
     * Fills the bean for a newly picked video: upload status 2, its paths and cover, the user id,
     * and the currently linked game and title. The game id falls back to 0 through
     * getStringToLong.
     */
    private void addVideo(String compressPath,
                          long duration,
                          String tailorPath,
                          String originalPath,
                          String videoImage) {
        mVideoUploadBean.setUploadStatus(2);
        mVideoUploadBean.setCompressPath(compressPath);
        mVideoUploadBean.setDuration(duration);
        mVideoUploadBean.setImagePath(videoImage);
        mVideoUploadBean.setGameId(CommonUtils.getStringToLong(gameId, 0));
        mVideoUploadBean.setGameName(gameName);
        mVideoUploadBean.setOriginalPath(originalPath);
        mVideoUploadBean.setTailorPath(tailorPath);
        mVideoUploadBean.setUserId(SystemUserCache.getSystemUserCache().id);
        mVideoUploadBean.setDescription(releaseDec.getText().toString());
    }

    /**
     * 视频状态
     */
    final void videoUploadStatus() {
        // The play icon is hidden first, so only state 4 shows it.
        imagePlay.setVisibility(View.GONE);
        switch (isVideoUploadStatus) {
            // Empty: no overlay, the placeholder image, and no delete button.
            case 0://默认状态
                releaseImg.setShowMengceng(false);
                releaseImg.setImageResource(R.drawable.gamevideo_relese_imgbg);
                releaseHintLayout.setVisibility(View.GONE);
                releaseDelet.setVisibility(View.GONE);
                break;
            // Paused: the status text offers to continue, so the continue analytics event is
            // logged.
            case 1://暂停上传
                TCAgent.onEvent(mContext, "发布短视频", "继续上传");
                releaseHintLayout.setVisibility(View.VISIBLE);
                tvHintProgress.setText(progress + "%");
                releaseImg.setProgress(progress);
                tvHintProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvHintStatus.setText("点击继续");
                tvHintStatus.setTextColor(getResources().getColor(R.color.white));
                releaseDelet.setVisibility(View.VISIBLE);
                break;
            // Uploading: shows progress and offers to pause.
            case 2://开始上传显示进度
                TCAgent.onEvent(mContext, "发布短视频", "暂停上传");
                releaseHintLayout.setVisibility(View.VISIBLE);
                tvHintStatus.setText("点击暂停");
                tvHintProgress.setText(progress + "%");
                releaseImg.setProgress(progress);
                tvHintProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvHintStatus.setTextColor(getResources().getColor(R.color.white));
                releaseDelet.setVisibility(View.VISIBLE);
                break;
            // Failed: smaller text, a retry prompt in the main color, and the progress from the
            // last update.
            case 3://上传失败
                releaseHintLayout.setVisibility(View.VISIBLE);
                tvHintProgress.setText("上传失败");
                releaseImg.setProgress(progress);
                tvHintProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvHintStatus.setText("点击重试");
                tvHintStatus.setTextColor(getResources().getColor(R.color.main_color));
                releaseDelet.setVisibility(View.VISIBLE);
                break;
            // Done: the overlay gives way to the play icon and a full progress ring.
            case 4://上传完成
                releaseHintLayout.setVisibility(View.GONE);
                imagePlay.setVisibility(View.VISIBLE);
                releaseImg.setProgress(100);
                releaseDelet.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Checks run in this order and stop at the first failure: agreement, linked game, non-empty
     * title, no emoji, title length, attached video.
     */
    @SuppressLint("CheckResult")
    final void release() {
        if (!cbAgreement.isChecked()) {
            BMToast.show(mContext, "抱歉，您还未阅读并同意游戏短视频上传协议哦~");
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            BMToast.show(VideoReleaseActivity.this, "抱歉，您的视频还未添加关联游戏，无法发布~");
            return;
        }
        // The trimmed title is what gets validated and published.
        String description = releaseDec.getText().toString().trim();

        if (TextUtils.isEmpty(description)) {
            BMToast.show(VideoReleaseActivity.this, "抱歉，您的视频还未添加标题描述，无法发布~");
            return;
        }
        if (emoji.matcher(description).find()) {
            BMToast.show(VideoReleaseActivity.this, "暂不支持表情发送");
            return;
        }
        // Length counts UTF-16 units and must be 5 to 40 inclusive: "abcd" (4) is rejected, a
        // 40-unit title passes and 41 fails.
        if (description.length() < 5 || description.length() > 40) {
            BMToast.show(VideoReleaseActivity.this, "抱歉，标题描述字数不能少于5个字或者大于40个字，无法发布~");
            return;
        }
        if (isVideoUploadStatus == 0) {
            BMToast.show(VideoReleaseActivity.this, "抱歉，您还未添加视频，无法发布~");
            return;
        }
        // An audit resubmission sends only the game, the title and the video id; video_id becomes
        // 0 when the audit object is missing.
        if (isFormDraftsAndUpload == FORM_AUDIT) {//审核
            showProgressDialog("正在发布视频...");
            Map<String, Object> map = new HashMap<>();
            map.put("token", SystemUserCache.getSystemUserCache().token);
            map.put("platform_id", "1");
            map.put("statistics_no", CheckVersionUtil.getTjId(mContext));
            map.put("app_id", gameId);
            map.put("app_name", gameName);
            map.put("title", description);
            map.put("video_id", mGVAuditBean != null ? mGVAuditBean.getId() : 0);
            mPersenter.videoRestartRelease(map);
        } else {
            if (isVideoUploadStatus == 4) {//完成
                showProgressDialog("正在发布视频...");
                // A done upload without a remote cover address sends the bean with the literal
                // flag 4. The progress dialog stays open until relseaseView or the failure branch
                // of onUploadImage dismisses it.
                if (TextUtils.isEmpty(mVideoUploadBean.getImageHttp())) {
                    Intent intent = new Intent(mContext, UploadVideoService.class);
                    intent.putExtra("videoObject", mVideoUploadBean);
                    intent.putExtra("flag", 4);
                    startService(intent);
                } else {
                    // With both remote addresses known, the presenter publishes directly with the
                    // current title and game.
                    mPersenter.videoRelease(mVideoUploadBean.getVideoHttp(), description,
                            gameName,
                            gameId,
                            CheckVersionUtil.getTjId(mContext),
                            mVideoUploadBean.getImageHttp(),
                            mVideoUploadBean.getWidth(),
                            mVideoUploadBean.getHeigh(),
                            mVideoUploadBean.getDuration());
                }
            } else {//上传或者文件(上传流程中用户点击了发布按钮)
                // Upload still running: the identification used by the event handlers is posted in
                // a VideoFragmentBus together with the cover path and the bean's saved progress.
                String Identification =
                        MD5Util.MD5(mVideoUploadBean.getCompressPath() + mVideoUploadBean.getDuration() + mVideoUploadBean.getSize() + SystemUserCache.getSystemUserCache().id);
                VideoFragmentBus videoFragmentBus=new VideoFragmentBus(0);
                videoFragmentBus.setImagePath(mVideoUploadBean.getImagePath());
                // Progress is read from the bean, not from the progress field that uploadProgress
                // updates.
                videoFragmentBus.setProgress(mVideoUploadBean.getProgress());
                videoFragmentBus.setIdentification(Identification);
                EventBus.getDefault().post(videoFragmentBus);
                // The current game and title are written into the bean before the service gets it
                // with flag 3.
                mVideoUploadBean.setGameId(CommonUtils.getStringToLong(gameId, 0));
                mVideoUploadBean.setGameName(gameName);
                mVideoUploadBean.setDescription(description);
                Intent intent = new Intent(mContext, UploadVideoService.class);
                intent.putExtra("flag", SERVICE_HTTP_FINISH_ACTIVITY);
                intent.putExtra("videoObject", mVideoUploadBean);
                startService(intent);
                // After GameIntentMainBus is posted, finish runs on the main thread 300 ms later.
                EventBus.getDefault().post(new GameIntentMainBus(0));
                Flowable.timer(300, TimeUnit.MILLISECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Long tick) -> {
                            finish();
                        });

            }
        }

    }

    @Override
    public void onBackPressed() {
        // In audit mode, or with no video attached, back leaves directly; otherwise the user is
        // asked whether to keep a draft.
        if (isFormDraftsAndUpload != FORM_AUDIT) {
            if (isVideoUploadStatus != 0) {//当上传按钮进度是0的时候，直接返回
                showSavePap(false);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 是否保存草稿箱
     *
     * @param isDest
     */
    private void showSavePap(boolean isDest) {
        List<String> mList = new ArrayList<>();
        // Option index 0 saves or updates the draft, 1 discards and 2 cancels; the first label
        // says update when the page came from drafts.
        mList.add(isFormDraftsAndUpload == FORM_DRAFT ? "更新草稿箱" : "保存草稿");
        mList.add("不保存");
        mList.add("取消");
        GVDialogUtils.showpopup(releaseParentLayout, this, mList, new OnClickResultlistener<Integer>() {
            @Override
            public void onResult(Integer o) {
                // The row for this path and user is looked up before any choice, so the save and
                // discard branches share it.
                VideoUploadBean videoUploadBeanRel = getGreenDao()
                        .queryBuilder()
                        .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()), VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                        .unique();
                switch (o) {
                    case 0://保存草稿
                        saveDrafts(videoUploadBeanRel);
                        break;
                    case 1://不保存
                        // Discard with a row: a draft entry keeps its row and files. Otherwise the
                        // row is removed only for a finished upload, and deletFile removes the
                        // local files and cancels an unfinished upload.
                        if (videoUploadBeanRel != null) {
                            if (isFormDraftsAndUpload == FORM_DRAFT) {//草稿箱
                            } else {
                                if (isVideoUploadStatus == 4) {//上传成功
                                    getGreenDao().delete(videoUploadBeanRel);
                                }
                                deletFile();
                            }
                        } else {
                            // Discard without a row deletes the three local files directly.
                            if (mVideoUploadBean != null) {
                                File file = new File(mVideoUploadBean.getCompressPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                File filetailorPath = new File(mVideoUploadBean.getTailorPath());
                                if (filetailorPath.exists()) {
                                    filetailorPath.delete();
                                }
                                File fileImage = new File(mVideoUploadBean.getImagePath());
                                if (fileImage.exists()) {
                                    fileImage.delete();
                                }
                            }
                        }
                        // Every discard closes the page; cancel keeps it open.
                        finish();
                        break;
                    case 2://取消

                        break;
                }
            }
        });

    }

    /**
     * 保存草稿箱
     *
     * @param dbBean 本地保存的草稿bean
     */
    final void saveDrafts(VideoUploadBean dbBean) {

        // The first save inserts mVideoUploadBean itself as the new row, after stamping it with
        // upload status 2, the identification, the time in seconds and as text, the game, the
        // title and the draft flag.
        if (dbBean == null) {//第一次保存草稿到草稿箱
            VideoUploadBean videoUploadBean = mVideoUploadBean;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            videoUploadBean.setUploadStatus(2);
            // Same MD5 formula as uploadProgress and uploadStatus, so service events for this
            // video still match the page.
            videoUploadBean.setIdentification(
                    MD5Util.MD5(
                            videoUploadBean.getCompressPath() + videoUploadBean.getDuration() + videoUploadBean.getSize() + SystemUserCache.getSystemUserCache().id));
            // Seconds from millis by integer division: 12345678 ms gives 12345.
            videoUploadBean.setUploadTimeLong(System.currentTimeMillis() / 1000);
            videoUploadBean.setUploadTime(formatter.format(new Date()));
            videoUploadBean.setGameName(gameName);
            videoUploadBean.setGameId(CommonUtils.getStringToLong(gameId, 0));
            videoUploadBean.setDescription(releaseDec.getText().toString());
            videoUploadBean.setSaveDrafts(true);
            getGreenDao().insert(videoUploadBean);
            Intent intent = new Intent(mContext, UploadVideoService.class);
            intent.putExtra("videoObject", mVideoUploadBean);
            intent.putExtra("flag", SERVICE_RELEASE);
            // After the insert, the upload continues in the service only on wifi; otherwise the
            // draft is stored as it is.
            if (BmNetWorkUtils.isNetworkAvailable() && BmNetWorkUtils.isWifiConnected())
                startService(intent);
        } else {
            // Existing row: only the game, title and draft flag are refreshed, and on wifi the
            // upload resumes if it was paused (1) or failed (3).
            dbBean.setGameName(gameName);
            dbBean.setGameId(CommonUtils.getStringToLong(gameId, 0));
            dbBean.setDescription(releaseDec.getText().toString());
            dbBean.setSaveDrafts(true);
            getGreenDao().update(dbBean);
            if (isVideoUploadStatus == 1 || isVideoUploadStatus == 3) {//暂停和失败
                if (BmNetWorkUtils.isNetworkAvailable() && BmNetWorkUtils.isWifiConnected()) {
                    Intent intent = new Intent(mContext, UploadVideoService.class);
                    intent.putExtra("videoObject", mVideoUploadBean);
                    intent.putExtra("flag", SERVICE_RELEASE);
                    startService(intent);
                }
            }
        }
        // The drafts list refreshes when the page came from it, and the page always closes
        // afterwards.
        if (isFormDraftsAndUpload == FORM_DRAFT) {
            EventBus.getDefault().post(new ReleaseToMyBus(0));
        }
        BMToast.show(mContext, "已保存至个人主页本地草稿箱");
        finish();

    }

    /**
     * 删除文件
     */
    private void deletFile() {
        // An unfinished upload is cancelled in the service with flag 2, then the local compressed,
        // tailored and cover files are removed; a finished upload skips the service call.
        if (mVideoUploadBean != null) {
            if (isVideoUploadStatus != 4)
                intentService(SERVICE_DELET, mVideoUploadBean.getCompressPath());
            if (!TextUtils.isEmpty(mVideoUploadBean.getCompressPath())) {
                File file = new File(mVideoUploadBean.getCompressPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            if (!TextUtils.isEmpty(mVideoUploadBean.getTailorPath())) {
                File filetailorPath = new File(mVideoUploadBean.getTailorPath());
                if (filetailorPath.exists()) {
                    filetailorPath.delete();
                }
            }
            if (!TextUtils.isEmpty(mVideoUploadBean.getImagePath())) {
                File fileImage = new File(mVideoUploadBean.getImagePath());
                if (fileImage.exists()) {
                    fileImage.delete();
                }
            }
        }

    }

    /**
     * 进度通知
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadProgress(VideoUploadBus bus) {
        // The identification is rebuilt from the current bean, so events for other uploads are
        // ignored.
        String Identification =
                MD5Util.MD5(mVideoUploadBean.getCompressPath() + mVideoUploadBean.getDuration() + mVideoUploadBean.getSize() + SystemUserCache.getSystemUserCache().id);
        if (Identification.equals(bus.getIdentification())) {
            // A 0 percent event changes nothing.
            if (bus.getProgress() == 0) {
                return;
            }
            progress = bus.getProgress();
            releaseImg.setProgress(bus.getProgress());
            // Below 100 only the ring and the percent text change, so 37 shows "37%"; at 100 the
            // page switches to state 4.
            if (bus.getProgress() < 100) {

                tvHintProgress.setText(String.valueOf(bus.getProgress() + "%"));
            } else {
                isVideoUploadStatus = 4;
                videoUploadStatus();

            }

        }
    }

    /**
     * 上传通知
     *
     * @param videoUploadBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadStatus(VideoUploadBean videoUploadBean) {
        // Status events are matched the same way as progress events; status 2 has no branch here.
        String Identification =
                MD5Util.MD5(
                        mVideoUploadBean.getCompressPath() + mVideoUploadBean.getDuration() + mVideoUploadBean.getSize() + SystemUserCache.getSystemUserCache().id);
        if (Identification.equals(videoUploadBean.getIdentification())) {
            switch (videoUploadBean.getUploadStatus()) {
                // Cancelled: the page resets to empty, and the drafts list refreshes when the page
                // came from it.
                case 0://取消……
                    if (isFormDraftsAndUpload == FORM_DRAFT)
                        EventBus.getDefault().post(new ReleaseToMyBus(0));
                    releaseStatus();
                    break;
                //暂停上传
                case 1:
                    isVideoUploadStatus = 1;
                    videoUploadStatus();
                    break;
                //上传失败
                case 3:
                    isVideoUploadStatus = 3;
                    videoUploadStatus();
                    break;
                //上传完成
                case 4:
                    // Finished: state 4 is redrawn only if it is not already shown. The remote
                    // video and cover addresses are copied so release can publish directly.
                    progress = 100;
                    releaseImg.setProgress(100);
                    if (isVideoUploadStatus != 4) {
                        isVideoUploadStatus = 4;
                        videoUploadStatus();
                    }
                    mVideoUploadBean.setVideoHttp(videoUploadBean.getVideoHttp());
                    mVideoUploadBean.setImageHttp(videoUploadBean.getImageHttp());
                    break;
            }
            // Any matching status event that arrives offline also shows a network warning.
            if (!BmNetWorkUtils.isNetworkAvailable()) {//视频上传中，发生断网
                BMToast.show(this, "网断了，请检查网络");
            }
        }

    }

    /**
     * 游戏返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGame(GVSearchBus bus) {
        // Game chosen on the search screen; it reaches the bean only when addVideo, saveDrafts or
        // release copy it.
        gameId = bus.getId();
        gameName = bus.getName();
        releaseGameName.setText(gameName);
    }

    /**
     * Cover upload result. Success publishes from the stored row's remote addresses, title, game,
     * size and duration, so the title comes from the row and not from the input; failure closes
     * the progress dialog and shows an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImage(GVImageUploadBus bus) {
        if (bus.isUploadSuccess) {
            VideoUploadBean videoUploadBeanRel = getGreenDao()
                    .queryBuilder()
                    .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()),
                            VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                    .unique();
            mPersenter.videoRelease(videoUploadBeanRel.getVideoHttp(), videoUploadBeanRel.getDescription(),
                    videoUploadBeanRel.getGameName(),
                    videoUploadBeanRel.getGameId() + "",
                    CheckVersionUtil.getTjId(mContext), videoUploadBeanRel.getImageHttp(),
                    videoUploadBeanRel.getWidth(), videoUploadBeanRel.getHeigh(),
                    videoUploadBeanRel.getDuration());

        } else {
            dismissProgressDialog();
            BMToast.show(mContext, "图片上传错误");
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initView, so the closed page stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取上传信息
     *
     * @param gvUploadInfo
     */
    @Override
    public void getUploadInfo(GVUploadInfo gvUploadInfo) {
        // Success stores the video and image buckets and object paths in the bean. The service
        // starts only once a video is attached, which covers the default entry that fetched
        // targets before any video was picked.
        if (gvUploadInfo != null) {
            mVideoUploadBean.setVideoBucket(gvUploadInfo.getVideoBucket());
            mVideoUploadBean.setVideoObjectKey(gvUploadInfo.getVideoUploadPath());
            mVideoUploadBean.setImageBucket(gvUploadInfo.getImagesBucket());
            mVideoUploadBean.setImageObjectKey(gvUploadInfo.getImagesUploadPath());
            if (!TextUtils.isEmpty(mVideoUploadBean.getCompressPath())) {
                Intent intent = new Intent(mContext, UploadVideoService.class);
                intent.putExtra("videoObject", mVideoUploadBean);
                intent.putExtra("flag", SERVICE_RELEASE);
                startService(intent);
            }

        } else {
            // Failure marks an attached video as failed (state 3), so its retry fetches targets
            // again; with no video attached, nothing changes.
            if (!TextUtils.isEmpty(mVideoUploadBean.getCompressPath())) {
                isVideoUploadStatus = 3;
                videoUploadStatus();
            }     //上传信息获取失败
        }

    }

    @Override
    public void relseaseView(GVDataObject object) {
        // Closes the progress dialog opened by release in every outcome.
        dismissProgressDialog();
        // Null result: the message depends on connectivity, and the connected case warns that the
        // data may already have been submitted.
        if (object == null) {
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                BMToast.show(mContext, "网络错误,请检查网络设置");
            } else {
                BMToast.show(mContext, "提交数据请求超时,请检查网络设置，可能数据已经提交成功");
            }
        } else if (object.getState().equals("1")) {
            // State "1" is success. A normal publish clears the local row and files and refreshes
            // the drafts list with 0; an audit resubmission posts 1; both close the page. Any
            // other state shows the server message and keeps the page open.
            BMToast.show(mContext, "发布成功，等待审核！可在“个人中心-我的社区”查看~");
            if (isFormDraftsAndUpload != FORM_AUDIT) {
                succesdeletFile();
                EventBus.getDefault().post(new ReleaseToMyBus(0));
            } else {
                EventBus.getDefault().post(new ReleaseToMyBus(1));
            }
            finish();
        } else {
            BMToast.show(mContext, object.getMsg());

        }
    }

    /**
     * 发布成功后删除本地文件
     */
    private void succesdeletFile() {
        // Removes the row for this path and user, then the files whose paths the row holds;
        // nothing is deleted when there is no row.
        VideoUploadBean videoUploadBeanRel = getGreenDao()
                .queryBuilder()
                .where(VideoUploadBeanDao.Properties.CompressPath.eq(mVideoUploadBean.getCompressPath()),
                        VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                .unique();
        if (videoUploadBeanRel != null) {
            getGreenDao().delete(videoUploadBeanRel);
            if (!TextUtils.isEmpty(videoUploadBeanRel.getCompressPath())) {
                File file = new File(videoUploadBeanRel.getCompressPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            if (!TextUtils.isEmpty(videoUploadBeanRel.getImagePath())) {
                File fileImage = new File(videoUploadBeanRel.getImagePath());
                if (fileImage.exists()) {
                    fileImage.delete();
                }
            }
            if (!TextUtils.isEmpty(videoUploadBeanRel.getTailorPath())) {
                File file = new File(videoUploadBeanRel.getTailorPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }

    }

    /**
     * Focuses the field and asks the input method to show the keyboard implicitly.
     */
    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Title filter: a single match from any of the three character ranges makes release reject the
     * title.
     */
    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, and then there is no
        // window token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground.
        hideInput();
    }

    @Override
    public String getClassName() {
        // Page name taken from a string resource.
        return getString(R.string.bm_release_game_short_video_page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty title opens the keyboard when the page returns; a filled one hides it.
        if (TextUtils.isEmpty(releaseDec.getText().toString())) {
            showInput(releaseDec);
        } else {
            hideInput();
        }
    }
}
