/*
 * Shows one short video in full screen with its author, linked game, counters and a comment box.
 * The screen is opened by route with a video id. initView binds the views and the seek bar, and
 * initData asks the presenter for the video details. The presenter answers through
 * getVideoDetailsInfo, which sizes the player, starts playback (asking first when not on Wi‑Fi)
 * and fills in the labels. While the player is in the playing state, a Handler loop refreshes the
 * seek bar and time labels every 100 ms. Taps on like, follow, comment, reward, share and download
 * go through the presenter or to other screens, and EventBus events keep the counters and follow
 * button current until onDestroy releases everything.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVVideoDetailsBean;
import com.torvenix.gamevideo.bean.TitleInfos;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.PlayerGzEvent;
import com.torvenix.gamevideo.event.VideoDetailShangEvent;
import com.torvenix.gamevideo.event.VideoFromCommentEvent;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVVideoCommentContract;
import com.torvenix.gamevideo.mvp.presenter.GVVideoCommentPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.GvImagesView;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.OnGvVideoViewStateChangeListener;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;
import com.torvenix.gamevideo.weiget.downbtn.GVProgressButton;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered with ARouter so other modules can open it by path. The intent carries the string
 * extra "id" and may also carry "last_position", "pullUpComment" and "at".
 */
@Route(path = "/activity/VideoFromCommentActivity")
public class VideoFromCommentActivity extends BaseGameVideoActivity implements GVVideoCommentContract.View {

    /**
     * Message code for the progress refresh loop. Each handled message posts the next one 100 ms
     * later, so the loop runs until something removes this code from mHandler.
     */
    public static final int PLAY_PROGRESS = 1001;

    /*弹层处理*/
    public static boolean wifiCheckPlay; //非Wifi下是否允许播放

    /**
     * Player whose state listener drives the progress loop; a tap on it toggles between pause and
     * resume.
     */
    private VideoView mVideoView;
    public ImageView gvIvCover;
    public ImageView videoBG;
    public ImageView gvVideoStatus;
    private RelativeLayout gvLayoutHead;
    private ImageView gvHeadFrame, gvHeadIcon;
    private ImageView gvGameIcon;
    private TextView gvAuthorName, gvGameName, gvShangNum, gvStarNum, gvCommentNum;
    private ImageView gvAuthorGZ;
    private TextView gvDescribe;
    private ImageView imgSend;
    private EditText edCommentContent;
    private LinearLayout gvAuthorTitle;
    private ImageView mImgBack, gvComment, gvShare;
    public ImageView gvBack;
    private GVProgressButton gvGameDown;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private ProgressBar pb_video_loading;
    public SeekBar pb_play_progress;
    private LikeButton gvStar;
    private ImageView gvShang;
    public VideoTouchView gvTouchView;

    /**
     * 当前播放进度
     */
    private long curProgress = 0;

    /**
     * Taken from the "last_position" extra, defaulting to 0 when it is absent.
     */
    private long lastPosition;

    /**
     * Builder and formatter shared by stringForTime. The builder is emptied before each format,
     * because Formatter appends to it.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Null until the presenter delivers details to getVideoDetailsInfo. Several click handlers
     * read it without a null check, so they depend on the details having loaded.
     */
    private GVVideoDetailsBean mGVVideoDetailsBean;
    /**
     * Created in initData; every network request on this screen goes through it.
     */
    private GVVideoCommentContract.Presenter mPresenter;

    //刷新播放进度，在destroy中移除消息
    private final ProgressHandler mHandler = new ProgressHandler(this);

    private double changeProgressTime;
    private RelativeLayout gvRlRoot;
    /**
     * Load state pages laid over gvRlRoot, registered in initData. showCallback switches between
     * the loading, timeout and empty pages, and showSuccess reveals the real content.
     */
    LoadService mLoadService;
    /**
     * Kept in a field so a later details callback can see that the Wi‑Fi prompt is already showing
     * and not open a second one.
     */
    WifiCheckDialog wcd;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished screen reachable. Once the reference is cleared, or the message is not
     * PLAY_PROGRESS, the loop ends because no next message is posted.
     */
    private class ProgressHandler extends Handler {
        private final WeakReference<VideoFromCommentActivity> mActivity;

        private ProgressHandler(VideoFromCommentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFromCommentActivity activity = mActivity.get();
            if (activity != null && msg.what == PLAY_PROGRESS) {
                activity.setVideoProgress();
                // Schedules the next tick, about ten refreshes a second. The loop stops only
                // through removeMessages: when a drag starts, when playback completes, and in
                // onDestroy.
                mHandler.sendEmptyMessageDelayed(PLAY_PROGRESS, 100);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.gv_activity_video_comment;
    }

    @Override
    protected void initView() {
        // Subscribers below receive events from here on; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // On KitKat and above the status bar becomes translucent, so the content draws under it.
        // setVideoSize counts the status bar height for this reason.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        gvRlRoot = bindViewById(R.id.rl_gv_video_parent);
        gvTouchView = bindViewById(R.id.gv_videofmc_TouchView);
        mVideoView = bindViewById(R.id.gv_videofmc_dk_player);
        gvIvCover = bindViewById(R.id.gv_iv_videofmc_cover);
        videoBG = bindViewById(R.id.gv_video_bg);
        gvVideoStatus = bindViewById(R.id.gv_videofmc_status);
        gvHeadFrame = bindViewById(R.id.gv_videofmc_detail_headframe);
        gvHeadIcon = bindViewById(R.id.gv_videofmc_detail_headIcon);
        gvGameName = bindViewById(R.id.gv_videofmc_detail_game_name);
        gvGameIcon = bindViewById(R.id.gv_videofmc_detail_game_icon);
        gvGameDown = bindViewById(R.id.gv_videofmc_detail_down_game);
        gvStar = bindViewById(R.id.gv_videofmc_detail_star);
        gvStarNum = bindViewById(R.id.gv_videofmc_detail_starnum);
        gvComment = bindViewById(R.id.gv_videofmc_detail_comment);
        gvCommentNum = bindViewById(R.id.gv_videofmc_detail_commentnum);
        gvShang = bindViewById(R.id.gv_videofmc_detail_shang);
        gvShangNum = bindViewById(R.id.gv_videofmc_detail_shangnum);
        gvAuthorName = bindViewById(R.id.gv_videofmc_detail_author_name);
        gvAuthorGZ = bindViewById(R.id.gv_videofmc_detail_author_gz);
        gvDescribe = bindViewById(R.id.gv_videofmc_detail_describe);
        gvAuthorTitle = bindViewById(R.id.gv_videofmc_detail_author_title);
        gvLayoutHead = bindViewById(R.id.layout_head);
        imgSend = bindViewById(R.id.img_gv_videofmc_comment);
        edCommentContent = bindViewById(R.id.ed_gv_videofmc_comment);
        mImgBack = bindViewById(R.id.img_gv_videofmc_back);
        gvShare = bindViewById(R.id.gv_video_share);
        gvBack = bindViewById(R.id.iv_gv_video_comment_back);
        pb_video_loading = bindViewById(R.id.pb_video_loading);
        pb_play_progress = bindViewById(R.id.pb_videofmc_play_progress);
        mTotalTime = bindViewById(R.id.total_time);
        mCurrTime = bindViewById(R.id.curr_time);

        //增加封面
        mVideoView.addOnVideoViewStateChangeListener(new MyGVStateListener(gvIvCover,gvVideoStatus,pb_video_loading));
        // Formatter that writes into mFormatBuilder with the device locale, reused for every time
        // label.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Links the seek bar to the player. While the user drags, only the time label changes; the
        // seek itself happens when the thumb is released.
        pb_play_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by code (the refresh loop) is ignored here, so only user drags
                // rewrite the current time label.
                if (!fromUser) {
                    return;
                }
                long duration = mVideoView.getDuration();
                // Maps bar progress to milliseconds. For example, a 200000 ms video at progress
                // 250 with a bar max of 1000 gives 50000 ms, shown as "00:50".
                long newPosition = (duration * progress) / pb_play_progress.getMax();
                if (mCurrTime != null)
                    mCurrTime.setText(stringForTime((int) newPosition));
            }

            // Removing pending ticks stops the refresh loop from moving the thumb out from under
            // the user's finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 视频拖动开始，暂停
                mHandler.removeMessages(PLAY_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = mVideoView.getDuration();
                // Same progress to position mapping as during the drag; the player then seeks, and
                // the refresh loop starts again right away.
                long newPosition = (duration * seekBar.getProgress()) / pb_play_progress.getMax();
                mVideoView.seekTo(newPosition);
                mHandler.sendEmptyMessage(PLAY_PROGRESS);
            }
        });
    }

    @Override
    protected void initData() {
        // The video id and resume position come from the launching intent; a missing id is passed
        // on as null.
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        lastPosition = intent.getLongExtra("last_position", 0);

        mPresenter = new GVVideoCommentPresenter(this, this);
        // Request parameters are the shared public set plus the video id, channel and version
        // code. The map is final so the reload listener below can send the same request again.
        final Map<String, String> params = GVHttpUtils.getPublicParams(this);
        params.put("video_id", id);
        params.put("channelNumber", CheckVersionUtil.getChannel(this));
        params.put("versionNumber", String.valueOf(CheckVersionUtil.getVersionCode(this)));
        // Asynchronous; the result arrives later through getVideoDetailsInfo.
        mPresenter.getVideoDetailsInfo(params);

        // Listeners are attached before the details arrive, so early taps can reach handlers that
        // read mGVVideoDetailsBean.
        setListener();

        // 注册加载状态页
        mLoadService = LoadSir.getDefault().register(gvRlRoot, new Callback.OnReloadListener() {
            // Retry from a timeout or empty page: show the loading page again and repeat the
            // original details request.
            @Override
            public void onReload(View v) {
                mLoadService.showCallback(LoadingCallback.class);
                mPresenter.getVideoDetailsInfo(params);
            }
        });
    }

    /**
     * Releases the player when BmGlideUtils.checkContext returns true. Otherwise it plays the
     * video URL from the loaded details, or, when there is no bean or URL, just hides the load
     * state page without playing anything.
     */
    public void playVideo() {
        if (mVideoView == null) {
            return;
        }
        if (BmGlideUtils.checkContext(this)) {
            if (mVideoView != null) {
                mVideoView.release();
            } else {
                VideoViewManager.instance().release();
            }
        } else {
            // 数据错误
            if (mGVVideoDetailsBean == null || TextUtils.isEmpty(mGVVideoDetailsBean.getVideo_url())) {
                // No playable data: the loading overlay is removed and the screen shows whatever
                // the details left in place.
                mLoadService.showSuccess();

            } else {
                // Setting the URL and then calling start begins loading; the state listener moves
                // the cover and loading views and starts the progress loop once playback begins.
                mVideoView.setUrl(mGVVideoDetailsBean.getVideo_url());
                //开始播放
                mVideoView.start();
            }
        }
    }

    /**
     * Runs on each refresh tick. It copies the player position into the seek bar, the buffer bar
     * and the two time labels.
     */
    public void setVideoProgress() {
        if (mVideoView == null) {
            return;
        }

        // Position and duration are in milliseconds, cast to int for the bar maths and the
        // formatter.
        final int position = (int) mVideoView.getCurrentPosition();
        final int duration = (int) mVideoView.getDuration();

        if (pb_play_progress != null) {
            // Before the media is prepared the duration can be 0, so the primary progress is left
            // unchanged to avoid dividing by zero.
            if (duration > 0) {
                // Example: position 30000 and duration 120000 give 0.25, which is 250 on a bar
                // whose max is 1000.
                final float pos = 1f * position / duration;
                final int progress = (int) (pos * pb_play_progress.getMax());
                pb_play_progress.setProgress(progress);
            }
            final int percent = mVideoView.getBufferedPercentage();
            // At 95% buffered or more, the secondary bar is filled fully. Below that it is percent
            // × 10, which covers the whole bar only when its max is 1000; for example, 40% becomes
            // 400.
            if (percent >= 95) {
                pb_play_progress.setSecondaryProgress(pb_play_progress.getMax());
            } else {
                pb_play_progress.setSecondaryProgress(percent * 10);
            }
        }

        if (mTotalTime != null)
            mTotalTime.setText(stringForTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime(position));
    }

    /**
     * Formats milliseconds as "H:MM:SS" when there is at least one hour, and otherwise as "MM:SS".
     * Example: 3725000 ms is 3725 s, so 1 hour, 2 minutes, 5 seconds gives "1:02:05"; 65000 ms
     * gives "01:05".
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears what the previous call wrote; without this, the returned string would hold every
        // earlier time as well.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void sendComment(GVDataObject mPageObject) {
        dismissProgressDialog();
        if (mPageObject == null) {
            BMToast.show(this, "发送失败");
            return;
        }
        BMToast.show(this, mPageObject.getMsg());
        edCommentContent.setText("");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void getVideoDetailsInfo(GVVideoDetailsBean mGVVideoDetailsBean) {
        // The loading page is hidden before the data is checked, so a null result can then switch
        // to the right error page.
        mLoadService.showSuccess();

        // 检查数据
        if (mGVVideoDetailsBean == null) {
            // With no network the timeout page offers a retry. With a network but no data the
            // empty page is shown and the back button is made visible, so the user can still
            // leave.
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                mLoadService.showCallback(TimeoutCallback.class);
            } else {
                mLoadService.showCallback(EmptyCallback.class);
                gvBack.setVisibility(View.VISIBLE);
            }
            return;
        }

        // From here on the click handlers and event subscribers work from this bean.
        this.mGVVideoDetailsBean = mGVVideoDetailsBean;

        //设置视频和背景的size
        setVideoSize(gvTouchView, Integer.parseInt(mGVVideoDetailsBean.getWidth()),
                Integer.parseInt(mGVVideoDetailsBean.getHeight()));

        // The same cover is loaded into the foreground cover and into the background image behind
        // the player.
        BmImageLoader.displayImage(this, mGVVideoDetailsBean.getVideo_cover_img(), gvIvCover);
        BmImageLoader.displayImage(this, mGVVideoDetailsBean.getVideo_cover_img(), videoBG);

        //播放视频
        if (BmNetWorkUtils.isWifiConnected()) {
            // On Wi‑Fi, playback starts with no prompt.
            playVideo();
        } else {
            // The flag is static, so after the user accepts mobile data once, later instances of
            // this screen in the same process play without asking.
            if (!wifiCheckPlay) {
                // When the prompt is already up, the method returns here, which also skips
                // setVideoData and the comment jump below.
                if (wcd != null && wcd.isShowing()) {
                    return;
                }
                // The prompt is built only when BmGlideUtils.checkContext returns false for this
                // activity.
                if (!BmGlideUtils.checkContext(this)) {
                    wcd = new WifiCheckDialog(this, new WifiCheckDialog.Callback() {
                        @Override
                        public void leftClick() {
                            // Declining keeps the flag false; the video stays on its cover until
                            // the screen is opened again.
                            wifiCheckPlay = false;
                        }

                        @Override
                        public void rightClick() {
                            // Accepting sets the shared flag and starts playback at once.
                            wifiCheckPlay = true;
                            playVideo();
                        }
                    });
                    wcd.show();
                }
            } else {
                playVideo();
            }
        }

        // Labels and buttons are filled on every path that reaches here, whether or not playback
        // started.
        setVideoData(mGVVideoDetailsBean);

        //需要直接上拉跳转到评论页面时
        if (getIntent().getBooleanExtra("pullUpComment",false)){
            // With the "pullUpComment" extra, the comment screen opens right after the data loads,
            // using the same extras and slide animation as the comment button.
            Intent intent = new Intent(this, GVCommentActivity.class);
            intent.putExtra("video_id",String.valueOf(mGVVideoDetailsBean.getId()));
            intent.putExtra("commentType","videoFrom");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    /**
     * Fits the video into the window while keeping its aspect ratio. For a 1080×1920 window (ratio
     * 0.5625), a 1920×1080 video (1.78) is wider, so it gets width 1080 and height 1080 / 1.78 ≈
     * 607. A 540×1280 video (0.42) is narrower, so it gets the window height plus the status bar
     * and width height × 0.42.
     */
    private void setVideoSize(VideoTouchView touchView, int videoWidth, int videoHeight) {
        float rate = videoWidth * 1.0f / videoHeight;
        int wWindth = MyUtil.getWindowWidth();
        int wHeight = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(this);
        float wRate = MyUtil.getWindowWidth() * 1.0f / MyUtil.getWindowHeight();

        ViewGroup.LayoutParams params = touchView.getLayoutParams();
        if (rate >= wRate) {
            params.width = wWindth;
            params.height = (int) (params.width / rate);
        } else {
            params.height = wHeight;
            params.width = (int) (params.height * rate);
        }
        touchView.setLayoutParams(params);
    }

    /**
     * Below 10000 the count is shown as a plain integer. Otherwise it is divided by 10000 to one
     * decimal place with a "w" suffix, for example 12345 becomes "1.2w". String.format uses the
     * default locale, so the decimal mark follows the device.
     */
    public String getDoubleNum(float num) {
        if (num < 10000) {
            return String.valueOf((int) num);
        } else {
            return String.format("%.1f", new Double(num / 10000)) + "w";
        }
    }

    /**
     * Copies the bean into the counters, names, images, title badges, follow button and like
     * button.
     */
    private void setVideoData(GVVideoDetailsBean bean) {
        gvStarNum.setText(getDoubleNum(bean.getLike_num()));
        gvCommentNum.setText(getDoubleNum(bean.getComment_num()));
        gvShangNum.setText(getDoubleNum(bean.getBm_dou_num()));
        gvGameName.setText(bean.getApp_name());

        // The "at" extra makes the author name show with a leading "@".
        if (getIntent().getBooleanExtra("at",false)){
            gvAuthorName.setText("@"+bean.getVideo_user_nick());
        }else {
            gvAuthorName.setText(bean.getVideo_user_nick());
        }
        gvDescribe.setText(bean.getTitle());
        GVImageUtils.showImageNewDefaultImg(this, gvGameIcon, bean.getApp_icon(), R.drawable.default_icon);

        BmImageLoader.displayImage(this, bean.getVideo_head_url(),
                gvHeadIcon, -1);
        // A missing head frame object or an empty frame URL hides the frame and leaves the head
        // icon alone.
        String url = bean.getHead_frame() == null ? "" : bean.getHead_frame().getUrl();
        if (TextUtils.isEmpty(url)) {
            gvHeadFrame.setVisibility(View.INVISIBLE);
        } else {
            BmGlideUtils.photoSetImage(this, url, R.drawable.__picker_default_weixin,
                    R.drawable.__picker_ic_broken_image_black_48dp, gvHeadFrame);
        }

        // Each title badge is turned into a TitleInfos with its URL and size, and the list is
        // handed to a GvImagesView bound to gvAuthorTitle.
        if (bean.getTitle_infos() != null && bean.getTitle_infos().size() != 0) {
            List<TitleInfos> list = new ArrayList<>();
            for (int i = 0; i < bean.getTitle_infos().size(); i++) {
                GVVideoDetailsBean.TitleInfosBean bean1 = bean.getTitle_infos().get(i);
                list.add(new TitleInfos(bean1.getUrl(), bean1.getHeight(), bean1.getWeight()));
            }

            new GvImagesView(this, gvAuthorTitle, list);
        }

        // The author id is a string and is compared with the logged-in user id turned into a
        // string; on your own video the follow button is hidden.
        if (bean.getVideo_user_id().equals(String.valueOf(SystemUserCache.getSystemUserCache().id))) {
            gvAuthorGZ.setVisibility(View.INVISIBLE);
        } else {
            // When already following, the button is hidden, but its "followed" image is still set
            // so it shows correctly if it is made visible again.
            if (bean.getIs_follow().equals(GVConstant.FOLLOW_YES)) {
                gvAuthorGZ.setVisibility(View.INVISIBLE);
                gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
            } else {
                gvAuthorGZ.setVisibility(View.VISIBLE);
                gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
            }
        }
        // The like button state and its drawable follow the server's is_praise value, compared
        // against the same FOLLOW_YES constant.
        if (bean.getIs_praise().equals(GVConstant.FOLLOW_YES)) {
            gvStar.setLiked(true);
            gvStar.setLikeDrawableRes(R.drawable.ic_heart);
        }else{
            gvStar.setLiked(false);
            gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }
    }

    /**
     * Follow change posted elsewhere; it hides or shows the follow button exactly as gzEvent does.
     */
    @Subscribe
    public void playerGzEvent(PlayerGzEvent event) {
        if (event.isGz()) {
            gvAuthorGZ.setVisibility(View.INVISIBLE);
            gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else {
            gvAuthorGZ.setVisibility(View.VISIBLE);
            gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }
    }

    /**
     * 监听
     */
    @SuppressLint("CheckResult")
    private void setListener() {
        // Every click stream below uses throttleFirst, so after the first tap, further taps inside
        // the window (mostly 2 s) are dropped.
        RxView.clicks(imgSend)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","评论");
                        String content = edCommentContent.getText().toString().trim();

                        // Whitespace-only input is trimmed to empty and rejected before any
                        // request is made.
                        if (TextUtils.isEmpty(content)) {
                            BMToast.show(VideoFromCommentActivity.this, "评论内容不能为空");
                            return;
                        }
                        if (mGVVideoDetailsBean == null) {
                            BMToast.show(VideoFromCommentActivity.this, "视频内容为空");
                            return;
                        }
                        // Opens the dialog that sendComment closes when the presenter answers.
                        VideoFromCommentActivity.this.showProgressDialog("正在发送");
                        Map<String, String> params = GVHttpUtils.getPublicParams(VideoFromCommentActivity.this);
                        params.put("video_id", String.valueOf(mGVVideoDetailsBean.getId()));
                        params.put("content", content);
                        mPresenter.sendComment(params);
                    }
                });
        // The top back arrow and the back button shown on the empty page (gvBack) both just finish
        // the screen.
        RxView.clicks(mImgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
        RxView.clicks(gvBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
        // Opens the game detail page using the bean's jump rule and app id.
        RxView.clicks(gvGameIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","进游戏详情");
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面进游戏详情",mGVVideoDetailsBean.getApp_name());
                        IntentUtils.gotoGameDetailsActivity(VideoFromCommentActivity.this,
                                mGVVideoDetailsBean.getJump_rule(), String.valueOf(mGVVideoDetailsBean.getApp_id()));
                    }
                });
        RxView.clicks(gvLayoutHead)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Tapping your own head does nothing. The author id string is parsed as an
                        // int for this comparison.
                        if (SystemUserCache.getSystemUserCache().id == Integer.parseInt(mGVVideoDetailsBean.getVideo_user_id())) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("byUserId", mGVVideoDetailsBean.getVideo_user_id());
                        bundle.putInt("jump_source", 300);
                        ARouter.getInstance()
                                .build("/forum/ForumUserActivity")
                                .with(bundle).navigation();
                        // The player is released after navigation starts, so playback does not
                        // continue behind the profile screen.
                        if (mVideoView!=null){mVideoView.release();}
                    }
                });
        // The LikeButton has already toggled itself when these run. Each request's callbacks then
        // settle the final state: on success the count changes by one, and on failure the button
        // goes back to its previous state.
        gvStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Map<String, String> params = GVHttpUtils.getPublicParams(VideoFromCommentActivity.this);
                params.put("video_id", String.valueOf(mGVVideoDetailsBean.getId()));
                // Flag "1" asks for a like; unLiked sends "2" for an unlike. The device IMEI goes
                // with both.
                params.put("flag", "1");
                params.put("imei", SystemUtil.getIMEI(mContext));
                mPresenter.videoPraise(params,new HttpBack(){
                    @Override
                    public void success(Object o) {
                        TCAgent.onEvent(mContext,"短视频页面","点赞成功");
                        mGVVideoDetailsBean.setLike_num(mGVVideoDetailsBean.getLike_num() + 1);
                        // The new count is shown as a raw number here, not through getDoubleNum.
                        gvStarNum.setText(String.valueOf(mGVVideoDetailsBean.getLike_num()));
                        gvStar.setLiked(true);
                        gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","点赞失败");
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(VideoFromCommentActivity.this, "网络连接异常");
                        } else {
                            BMToast.showCenter(VideoFromCommentActivity.this, msg);
                        }
                        // Failure undoes the optimistic toggle, so the button matches the
                        // unchanged server state.
                        gvStar.setLiked(false);
                        gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Map<String, String> params = GVHttpUtils.getPublicParams(VideoFromCommentActivity.this);
                params.put("video_id", String.valueOf(mGVVideoDetailsBean.getId()));
                params.put("flag", "2");
                params.put("imei", SystemUtil.getIMEI(VideoFromCommentActivity.this));
                mPresenter.videoPraise(params,new HttpBack(){
                    @Override
                    public void success(Object o) {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","取消点赞成功");
                        mGVVideoDetailsBean.setLike_num(mGVVideoDetailsBean.getLike_num() - 1);
                        gvStarNum.setText(String.valueOf(mGVVideoDetailsBean.getLike_num()));
                        gvStar.setLiked(false);
                        gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }

                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","取消点赞失败");
                        if (TextUtils.isEmpty(msg)){
                            BMToast.showCenter(VideoFromCommentActivity.this, "网络连接异常");
                        }
                        else{
                            BMToast.showCenter(VideoFromCommentActivity.this, msg);
                        }
                        // A failed unlike puts the button back to liked.
                        gvStar.setLiked(true);
                        gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });
        // Opens the comment screen for this video with the bottom slide animation. The count shown
        // here is updated later through VideoFromCommentEvent.
        RxView.clicks(gvComment)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","评论");
                    Intent intent = new Intent(VideoFromCommentActivity.this, GVCommentActivity.class);
                    intent.putExtra("video_id",String.valueOf(mGVVideoDetailsBean.getId()));
                    intent.putExtra("commentType","videoFrom");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                });
        // The reward flow starts with RealAuthenticationNewDialog under request code 3005. It
        // carries the author fields, and onActivityResult passes them on to GVShangActivity.
        RxView.clicks(gvShang)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(VideoFromCommentActivity.this, RealAuthenticationNewDialog.class);
                    intent.putExtra("moduleCode", "reward_real_name_type");
                    intent.putExtra("video_id", String.valueOf(mGVVideoDetailsBean.getId()));
                    // A missing head frame is sent as an empty string; the other values go through
                    // String.valueOf.
                    intent.putExtra("head_fragme_url", String.valueOf(mGVVideoDetailsBean.getHead_frame() == null ? "" : mGVVideoDetailsBean.getHead_frame().getUrl()));
                    intent.putExtra("user_nick", String.valueOf(mGVVideoDetailsBean.getVideo_user_nick()));
                    intent.putExtra("head_url", String.valueOf(mGVVideoDetailsBean.getVideo_head_url()));
                    intent.putExtra("video_user_id", String.valueOf(mGVVideoDetailsBean.getVideo_user_id()));
                    intent.putExtra("shangType", "videoDetail");
                    VideoFromCommentActivity.this.startActivityForResult(intent, 3005);
                });
        // Builds an AppInfo for the linked game, marks it as status 2 when the package is already
        // installed, then passes it to detailBottomDownClicked.
        RxView.clicks(gvGameDown)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","下载");
                    TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面下载游戏",mGVVideoDetailsBean.getApp_name());
                    AppInfo appInfo = getAppInfo(mGVVideoDetailsBean);
                    if (AppUtil.isInstalled(VideoFromCommentActivity.this, mGVVideoDetailsBean.getPackage_name())) {
                        appInfo.setAppstatus(2);
                    }
                    // States 0 to 4 send no report. For any other state, a download report is
                    // sent, but only when the app id is non-empty and is not "-10".
                    switch (appInfo.getState()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            if (!TextUtils.isEmpty(mGVVideoDetailsBean.getApp_id()) &&
                                    !TextUtils.equals("-10",mGVVideoDetailsBean.getApp_id())) {
                                mPresenter.downloadReport(SystemUserCache.getSystemUserCache().id,
                                        mGVVideoDetailsBean.getId(), mGVVideoDetailsBean.getApp_id());
                            }
                            break;
                    }
                    // Runs for every state, after the optional report.
                    detailBottomDownClicked(appInfo, gvGameDown);
                });
        // Follow toggle with a 1 s throttle. The request is chosen from the bean's current
        // is_follow value: FOLLOW_NO sends flag "1", FOLLOW_YES sends flag "2", and any other
        // value sends nothing.
        RxView.clicks(gvAuthorGZ)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        TCAgent.onEvent(VideoFromCommentActivity.this,"短视频页面","关注");
                        String isFollow = mGVVideoDetailsBean.getIs_follow();
                        Map<String, String> params = GVHttpUtils.getPublicParams(VideoFromCommentActivity.this);
                        params.put("by_user_id", String.valueOf(mGVVideoDetailsBean.getVideo_user_id()));
                        if (GVConstant.FOLLOW_NO.equals(isFollow)) {
                            params.put("flag", "1");
                            mPresenter.videoFollow(params, new HttpBack() {
                                @Override
                                public void success(Object o) {
                                    // On success the bean is updated before the button, so the
                                    // next tap sends the opposite flag. Failures leave both
                                    // unchanged.
                                    mGVVideoDetailsBean.setIs_follow(GVConstant.FOLLOW_YES);
                                    gvAuthorGZ.setVisibility(View.INVISIBLE);
                                    gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
                                }

                                @Override
                                public void fail(String msg) {

                                }
                            });
                        } else if (GVConstant.FOLLOW_YES.equals(isFollow)) {
                            params.put("flag", "2");
                            mPresenter.videoFollow(params, new HttpBack() {
                                @Override
                                public void success(Object o) {
                                    mGVVideoDetailsBean.setIs_follow(GVConstant.FOLLOW_NO);
                                    gvAuthorGZ.setVisibility(View.VISIBLE);
                                    gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
                                }

                                @Override
                                public void fail(String msg) {

                                }
                            });
                        }
                    }
                });
        // A tap on the player pauses it when playing, and otherwise resumes it, with a 500 ms
        // throttle. The analytics event is sent in both cases.
        RxView.clicks(mVideoView)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","暂停播放");
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    // While paused, the status icon shows and the loading spinner is hidden.
                    gvVideoStatus.setVisibility(View.VISIBLE);
                    pb_video_loading.setVisibility(View.GONE);

                } else {
                    mVideoView.resume();
                    gvVideoStatus.setVisibility(View.GONE);
                }
            }
        });
        // The share popup gets the video id and is shown below the root layout.
        RxView.clicks(gvShare)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        SharePop pop = new SharePop(mContext,mGVVideoDetailsBean.getId(),0
                                ,"1",true);
                        pop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                            @Override
                            public void onResult(Integer obj) {

                            }
                        });
                        pop.showAsDropDown(gvRlRoot);
                    }
                });
    }

    /**
     * Builds a new AppInfo from the bean on every call, for the download framework.
     */
    private AppInfo getAppInfo(GVVideoDetailsBean mVideoDetailsBean) {
        // An app id that does not parse as a long becomes -10, as in updateProgress.
        AppInfo appInfo = BuildAppInfoBiz.initAppInfo(0, mVideoDetailsBean.getDownload_url(), mVideoDetailsBean.getApp_name(),
                mVideoDetailsBean.getApp_icon(), CommonUtils.getStringToLong(mVideoDetailsBean.getApp_id(), -10), mVideoDetailsBean.getPackage_name(),
                mVideoDetailsBean.getVersion_code(), "", "0");
        return appInfo;
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE. Without it, a settings dialog (request code 125) is shown and
     * nothing downloads. With it, an entry marked installed but no longer present is reset to 0
     * and reported through a sticky NotifyExceptionEvent, and the download is not started;
     * otherwise the download framework takes the entry and updates the button.
     */
    public void detailBottomDownClicked(AppInfo entity,GVProgressButton progressButton) {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (entity.getAppstatus() == 2) {
                if (!AppUtil.isInstalled(mContext, entity.getApppackagename())) {
                    BMToast.show(mContext, "发现您已经卸载该应用，请重新安装");
                    entity.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(entity));
                    return;
                }
            }
            BuildAppInfoBiz.startDownload(mContext, entity, progressButton,mGVVideoDetailsBean.getJump_rule());
        } else {
            new AppSettingsDialog.Builder((Activity) mContext).setTitle(mContext.getString(R.string.permission_requirements))
                    .setRationale(mContext.getString(R.string.permission_requirements_hint))
                    .setPositiveButton(mContext.getString(R.string.setting))
                    .setNegativeButton(mContext.getString(R.string.no))
                    .setRequestCode(125)
                    .build().show();
        }
    }

    /**
     * Called from onPause so the video stops while the screen is hidden.
     */
    public void pauseVideo() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    /**
     * Runs only once details have loaded. A player still in the idle state is started; any other
     * state is resumed. This keeps onResume before the data arrives from starting an empty player.
     */
    public void startVideo() {
        if (mVideoView != null && mGVVideoDetailsBean != null) {
            if (mVideoView.getCurrentPlayState()==VideoView.STATE_IDLE) {
                mVideoView.start();
            }else {
                mVideoView.resume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_short_video_details_page);
    }

    /**
     * Epoch seconds. On destroy, play time is reported only when this is positive and the
     * difference to now is positive.
     */
    long videoStartTime;

    /**
     * Unregisters from EventBus, reports watch time, releases the player and then removes pending
     * ticks, so no refresh runs after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoStartTime > 0) {
            // Now and the start time are both in seconds; a zero or negative difference sends
            // nothing.
            long now = System.currentTimeMillis() / 1000;
            long time = now - videoStartTime;
            if (time > 0) {
                mPresenter.videoPlayTime(mGVVideoDetailsBean.getId(), time);
            }
        }
        if (mVideoView != null) {
            mVideoView.release();
        } else {
            VideoViewManager.instance().release();
        }
        mHandler.removeMessages(PLAY_PROGRESS);
    }

    /**
     * Download progress from the download framework, on the posting thread's default EventBus
     * mode.
     */
    @Subscribe
    public void onEvent(NotifyProgressEvent event) {
        updateProgress(event.object);
    }

    @Subscribe
    public void gzEvent(GVGzEvent event) {
        if (event.isGz()) {
            gvAuthorGZ.setVisibility(View.INVISIBLE);
            gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else {
            gvAuthorGZ.setVisibility(View.VISIBLE);
            gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }
    }

    /**
     * Updates the download button only for an app that AppCache tracks and whose id equals the
     * bean's app id. That id is parsed with the same -10 fallback as getAppInfo, so both sides
     * match even when the id is not numeric.
     */
    public void updateProgress(Object object) {
        AppInfo entity = (AppInfo) object;
        if (mGVVideoDetailsBean != null && AppCache.isContainId(entity.getAppid())) {
            long entityId = CommonUtils.getStringToLong(mGVVideoDetailsBean.getApp_id(), -10);
            if (entity.getAppid() == entityId) {
                gvGameDown.updateProgress(entity.getProgress());
                gvGameDown.updateStatus(entity);
            }
        }
    }

    /**
     * The comment screen reports the new total, which is shown with the same "w" formatting.
     */
    @Subscribe
    public void rceEvent(VideoFromCommentEvent event) {
        gvCommentNum.setText(getDoubleNum(event.getCommentNum()));
    }

    /**
     * Adds the reward amount to the bean and to the label. Example: 9990 plus 20 gives 10010,
     * shown as "1.0w". Events that arrive before the details load are dropped.
     */
    @Subscribe
    public void rceEvent(VideoDetailShangEvent event) {
        if (mGVVideoDetailsBean == null) return;
        int sum = mGVVideoDetailsBean.getBm_dou_num();
        mGVVideoDetailsBean.setBm_dou_num(sum + event.getBmdNum());
        gvShangNum.setText(getDoubleNum(sum + event.getBmdNum()));
    }

    /**
     * Results go to UMShareAPI first so share callbacks work. Request 3005 with RESULT_OK then
     * opens GVShangActivity, copying the extras returned by the reward dialog when data is
     * present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3005) {
            if (resultCode == RESULT_OK) {
                TCAgent.onEvent(this,"短视频页面","打赏");
                Intent intent = new Intent(this, GVShangActivity.class);
                if (data != null) {
                    intent.putExtra("video_id", data.getStringExtra("video_id"));
                    intent.putExtra("head_fragme_url", data.getStringExtra("head_fragme_url"));
                    intent.putExtra("user_nick", data.getStringExtra("user_nick"));
                    intent.putExtra("head_url", data.getStringExtra("head_url"));
                    intent.putExtra("video_user_id", data.getStringExtra("video_user_id"));
                    intent.putExtra("shangType", data.getStringExtra("shangType"));
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        }
    }

    /**
     * The base class handles the cover, status icon and loading spinner. This subclass also starts
     * the progress loop when the player reaches the playing state and stops it when playback
     * completes; other states, such as pause, leave the loop running.
     */
    private class MyGVStateListener extends OnGvVideoViewStateChangeListener {

        public MyGVStateListener(ImageView gvIvCover, ImageView gvVideoStatus,
                                 ProgressBar pb_video_loading) {
            super(gvIvCover, gvVideoStatus, pb_video_loading);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            //监听VideoView的播放状态
            switch (playState) {
                case VideoView.STATE_PLAYING:
                    mHandler.sendEmptyMessage(PLAY_PROGRESS);
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    mHandler.removeMessages(PLAY_PROGRESS);
                    break;
            }
        }

    }

}
