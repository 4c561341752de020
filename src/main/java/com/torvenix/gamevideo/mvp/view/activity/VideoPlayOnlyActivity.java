/*
 * Plays one video full screen from a URL passed in the intent, offers a share popup when a share
 * URL was given, and reports the seconds watched when the screen is destroyed. initView reads the
 * intent extras, wires the back and share buttons, attaches a StandardVideoController and a state
 * listener, then starts playback. The listener keeps mVideoStartTime and mVideoStopTime in whole
 * seconds. onPause and onResume follow the activity lifecycle on the player. onDestroy turns the
 * two times into a duration for GameVideoModule.videoPlayTime before releasing the player.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.VideoShareBean;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.SharePop;
import com.torvenix.mediaplayer.dkplayer.videocontroller.StandardVideoController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 单个视频播放
 */
public class VideoPlayOnlyActivity extends BaseGameVideoActivity {


    private VideoView mVideoView;
    RelativeLayout rootContainer;
    ImageView ivBack;
    ImageView ivShare;
    private String playVideoUrl;
    private String isPaly;
    private String mReportState;
    private String mShareId;
    private String mShareTitle;
    private String mShareImg;
    private String mShareContent;
    private String mShareUrl;
    private int width;
    private int height;

    private long lastPosition;

    private String mReportVideoId;
    //视频开始播放的时间
    private long mVideoStartTime;
    //视频暂停的时间，0 表示仍在播放
    private long mVideoStopTime;


    @Override
    protected int setLayout() {
        // The full-screen window flag is applied as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_big_video_play;
    }

    @Override
    protected void initView() {
        //跟视频有关
        rootContainer = (RelativeLayout) bindViewById(R.id.rl_root_container);
        ivBack = (ImageView) bindViewById(R.id.iv_back);
        ivShare = (ImageView) bindViewById(R.id.iv_video_share);
        mVideoView = findViewById(R.id.dk_player);
        //跟视频有关
        playVideoUrl = getIntent().getStringExtra("intent_play_url");
        isPaly = getIntent().getStringExtra("intent_is_play");
        mReportVideoId = getIntent().getStringExtra("video_id");
        mReportState = getIntent().getStringExtra("state");
        //跟分享有关
        mShareId = getIntent().getStringExtra("share_id");
        mShareTitle = getIntent().getStringExtra("share_title");
        mShareContent = getIntent().getStringExtra("share_content");
        mShareImg = getIntent().getStringExtra("share_img");
        mShareUrl = getIntent().getStringExtra("share_url");

        width = getIntent().getIntExtra("intent_is_width", 0);
        height = getIntent().getIntExtra("intent_is_height", 0);

        lastPosition = getIntent().getLongExtra("last_position", 0);

        onClick();
        // An empty or missing share URL hides the share button, so the popup can open only when a
        // URL was passed.
        if (TextUtils.isEmpty(mShareUrl)) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
        //创建controller
        StandardVideoController controller = new StandardVideoController(this);
        mVideoView.setVideoController(controller);

        //监听播放状态，记录开始播放的时间
        mVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Each entry into playing resets both times, so only the latest playing stretch is
                // measured. Only the first pause after playing records a stop time, because later
                // pauses find it non-zero.
                if (VideoView.STATE_PLAYING == playState) {
                    mVideoStartTime = System.currentTimeMillis() / 1000;
                    mVideoStopTime = 0;
                } else if (VideoView.STATE_PAUSED == playState && mVideoStopTime == 0) {
                    mVideoStopTime = System.currentTimeMillis() / 1000;
                }
            }
        });

        //设置视频播放的url地址
        mVideoView.setUrl(playVideoUrl);
        //并开始播放
        mVideoView.start();

    }

    @Override
    protected void initData() {

    }

    /**
     * The lint check is suppressed because the Disposable returned by subscribe below is not kept.
     */
    @SuppressLint("CheckResult")
    private void onClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //分享按钮2秒内只响应一次点击
        RxView.clicks(ivShare).throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {
            VideoShareBean videoShareBean = new VideoShareBean();
            videoShareBean.setId(mShareId);
            videoShareBean.setTitle(mShareTitle);
            videoShareBean.setContent(mShareContent);
            videoShareBean.setImage_url(mShareImg);
            videoShareBean.setShare_url(mShareUrl);
            // All share fields are the intent extras read in initView, and the popup is anchored
            // to rootContainer.
            SharePop sharePop = new SharePop(mContext, false, videoShareBean, false);
            sharePop.showAsDropDown(rootContainer);

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity, pausing when it leaves the foreground and resuming in
        // onResume.
        mVideoView.pause();
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_single_video_playback_page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {

        // Nothing is reported unless playback reached the playing state at least once.
        if (mVideoStartTime>0 && mVideoView!=null) {
            //上报本次观看的秒数
            long mPlayVideoSecond = (mVideoStopTime > 0 ? mVideoStopTime : System.currentTimeMillis() / 1000) - mVideoStartTime;
            // A zero duration, such as a pause within the same second as the start, is not sent.
            if (mPlayVideoSecond > 0) {
                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("relationId", mReportVideoId);
                params.put("relationType", "2");
                params.put("playPositionType", "1");
                params.put("videoSecondWatched", String.valueOf(mPlayVideoSecond));

                // The report runs on the io scheduler, and its result is only logged. The
                // subscription is neither stored nor disposed here.
                GameVideoModule.getInstance().videoPlayTime(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<GVDataObject>() {
                            @Override
                            public void onNext(GVDataObject data) {
                                BmLogUtils.eTag("VideoPlayOnly", "onNext");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
        // The player is released only after the watch time above has been computed from its
        // listener's values.
        super.onDestroy();
        mVideoView.release();
    }


}
