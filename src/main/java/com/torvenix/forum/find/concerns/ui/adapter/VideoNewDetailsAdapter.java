/*
 * Binds each GameVideoHomeBean to a full-screen row, filling in the cover, author, game, counters
 * and follow, like, comment, download and gesture handlers, then sizes the touch view to the
 * video's aspect ratio. While binding it records, keyed by adapter position, the row's views and a
 * per-video behaviour record (GVUserBHInfo). The public setters use those maps to update counts,
 * like and follow state and watch data from outside events without rebinding. Like and follow
 * requests go through the presenter with HttpBack callbacks, and a follow change is also posted
 * over EventBus as a GVGzEvent. setUserBehaviour should be called before rows bind, or each row's
 * record is never added to the shared list.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.DensityUtil;
import com.pellanix.basecommonlib.utils.ModSaveUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.forum.R;
import com.torvenix.forum.find.ui.fragments.VideoNewFragment;
import com.torvenix.forum.find.ui.mvp.VideoDetailsContract;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.bean.GVUserBHInfo;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GVVidStarViewBean;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.gamevideo.event.ReportEvent;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.GvImagesView;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.GVInterestDialog;
import com.torvenix.gamevideo.weiget.downbtn.GVProgressButton;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description 视频列表适配器(短视频)
 */
public class VideoNewDetailsAdapter extends BaseQuickAdapter<GameVideoHomeBean, VideoNewDetailsAdapter.MyViewHolder>
        implements LoadMoreModule {
    /**
     * Maps an app id, parsed with a -10 fallback, to a download button. updateProgress reads its
     * buttons from here, and convert writes this row's button under the row's app id.
     */
    private ConcurrentHashMap<Long, IUpdateDownloadButton> downloadMap = new ConcurrentHashMap<>();
    /**
     * Maps the adapter position, as a string, to the row's comment-count view. setCommentNum
     * writes through it. Rebinding at the same position replaces the entry, and nothing here
     * removes entries.
     */
    private ConcurrentHashMap<String, TextView> commentNumMap = new ConcurrentHashMap<>();
    /**
     * Maps a position string to the row's reward-count view, read by setBmdNum. It follows the
     * same replace-on-rebind rule as commentNumMap.
     */
    private ConcurrentHashMap<String, TextView> bmdNumMap = new ConcurrentHashMap<>();
    /**
     * Maps a position string to the behaviour record bound at that position. The watch, share,
     * report and interest setters return quietly when the position is missing. setCommentNum and
     * setBmdNum dereference the entry directly, so their position must already be bound.
     */
    private ConcurrentHashMap<String, GVUserBHInfo> userBhMap = new ConcurrentHashMap<>();
    /**
     * Used as a set: the keys are author user ids and the value is always an empty string. convert
     * hides the follow button for any author in here, even when the bean still says not followed,
     * so a follow made on another row applies to every row of that author.
     */
    public ConcurrentHashMap<String, String> authorGZMap = new ConcurrentHashMap<>();  //已关注主播ID集合
    /**
     * Kept as the mirror of authorGZMap: followClicked and setGZ remove an author id from one map
     * whenever they add it to the other.
     */
    public ConcurrentHashMap<String, String> authorCancelGZMap = new ConcurrentHashMap<>();  //已取消关注主播ID集合
    /**
     * starMap - 控制点赞状态显示|隐藏
     * starNumMap - 控制点赞数量
     */
    private ConcurrentHashMap<String, TextView> starNumMap = new ConcurrentHashMap<>();
    /**
     * Maps a position string to the row's LikeButton. setStarNum looks up the button by the
     * event's position and requires that position to have been bound.
     */
    private ConcurrentHashMap<String, LikeButton> starMap = new ConcurrentHashMap<>();
    /**
     * Maps a position string to the row's follow ImageView. setGZ dereferences it for the event
     * position or the first visible position.
     */
    private ConcurrentHashMap<String, ImageView> gzMap = new ConcurrentHashMap<>();
    //按视频ID更新的Star参数
    private List<GVVidStarViewBean> vidStarViews = new ArrayList<>();
    /**
     * Cast to Activity for the game-details jump and the permission dialog, so it must be an
     * Activity context.
     */
    private Context mContext;
    /**
     * Supplies the activity that opens the comment screen, the VideoView that tap gestures pause
     * and resume, and showToast.
     */
    private VideoNewFragment vfragment;
    /**
     * Every network action made here goes through this presenter: praise, follow, download report
     * and not-interested.
     */
    VideoDetailsContract.Persenter gvHomeP;
    /**
     * Set on the progress seek bar of every bound row, so one listener receives seek changes from
     * all rows.
     */
    private SeekBar.OnSeekBarChangeListener listener;
    /**
     * Shared behaviour list, null until setUserBehaviour runs. convert appends one record per
     * video id to it.
     */
    GVUserBehaviour userBehaviour;

    /**
     * The item layout is fixed, and the given list becomes the adapter's data, which getData()
     * returns.
     */
    public VideoNewDetailsAdapter(Context mContext, List<GameVideoHomeBean> list, VideoNewFragment fragment,
                                  VideoDetailsContract.Persenter gvHomeP, SeekBar.OnSeekBarChangeListener listener) {
        super(R.layout.gv_item_new_video_details, list);
        this.mContext = mContext;
        this.vfragment = fragment;
        this.gvHomeP = gvHomeP;
        this.listener = listener;
    }

    /**
     * Runs for every bind, including recycled holders. It resolves the row's position and
     * behaviour record, fills the views, registers the views in the position-keyed maps, and
     * attaches click, like, gesture and long-press handlers. The handlers capture this bind's
     * bean, record, holder and position, so they act on whatever was last bound into the holder.
     */
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void convert(MyViewHolder helper, GameVideoHomeBean dataBean) {
        // indexOf uses equals, so with two equal beans both rows get the first index, and a bean
        // not in the data gives -1. This value keys every map and goes into every intent extra
        // below.
        int position = getData().indexOf(dataBean);
        // Reuses the record already in the shared list for this video id. With no list, or no
        // match, a fresh record is used that belongs to no list.
        GVUserBHInfo userBHInfo = findUserBHInfo(String.valueOf(dataBean.getId()));
        userBHInfo.setVideo_id(String.valueOf(dataBean.getId()));
        if (userBehaviour != null && userBehaviour.getList() != null) {
            // isSame stays true only when no record in the list carries this video id, and only
            // then is the record appended. For example, when video 42 binds a second time,
            // findUserBHInfo returns the stored record, the loop finds its id and nothing is
            // added.
            boolean isSame = true;
            //防止多次添加相同的Id数据
            for (int i = 0; i < userBehaviour.getList().size(); i++) {
                if (userBHInfo.getVideo_id().equals(userBehaviour.getList().get(i).getVideo_id())) {
                    isSame = false;
                }
            }
            if (isSame) {
                userBehaviour.getList().add(userBHInfo);
            }
        }
        // Starts with the duration from the bean. setVideoDuration can later overwrite it with the
        // player's value.
        userBHInfo.setWatch_all_second(String.valueOf(dataBean.getDuration()));
        // A later bind at the same position replaces this entry, so position-based setters always
        // reach the most recently bound video.
        userBhMap.put(String.valueOf(position), userBHInfo);

        BmLogUtils.i(GameVideoApplication.TAG, "getVideo_cover_img: " + dataBean.getVideo_cover_img());
        // The cover URL is loaded twice: once into gvIvCover through GVImageUtils, and once into
        // the background view gvVideoBG with a colour placeholder and error image.
        GVImageUtils.displayImageVideo(mContext, helper.gvIvCover, dataBean.getVideo_cover_img());
        Glide.with(mContext)
                .load(dataBean.getVideo_cover_img())
                .apply(new RequestOptions().placeholder(R.color.__picker_pager_bg).error(R.color.__picker_pager_bg))
                .into(helper.gvVideoBG);
        //头像
        Glide.with(mContext).load(dataBean.getVideo_head_url()).into(helper.gvHeadIcon);
        GVImageUtils.showImageNewDefaultImg(mContext, helper.gvGameIcon, dataBean.getApp_icon(), R.drawable.default_icon);
        //头像挂件
        if (dataBean.getHead_frame() != null && !TextUtils.isEmpty(dataBean.getHead_frame().getUrl())) {
            helper.gvHeadFrame.setVisibility(View.VISIBLE);
            BmGlideUtils.photoSetImage(mContext, dataBean.getHead_frame().getUrl(), R.drawable.__picker_default_weixin,
                    R.drawable.__picker_ic_broken_image_black_48dp, helper.gvHeadFrame);
        } else {
            helper.gvHeadFrame.setVisibility(View.INVISIBLE);
        }
        // Holders are recycled, so the seek bar is reset to zero here. Otherwise a reused row
        // would start with the previous video's progress.
        helper.pb_play_progress.setSecondaryProgress(0);
        helper.pb_play_progress.setProgress(0);
        helper.pb_play_progress.setOnSeekBarChangeListener(listener);
        // Counts are formatted by MyUtil.getDoubleNum. Each count view is then registered under
        // this position so the event-driven setters can update it later.
        helper.gvStarNum.setText(MyUtil.getDoubleNum(dataBean.getLike_num()));
        starNumMap.put(String.valueOf(position), helper.gvStarNum);
        helper.gvDescribe.setText(dataBean.getTitle());
        helper.gvGameName.setText(dataBean.getApp_name());
        helper.gvCommentNum.setText(MyUtil.getDoubleNum(dataBean.getComment_num()));
        commentNumMap.put(String.valueOf(position), helper.gvCommentNum);
        helper.gvShangNum.setText(MyUtil.getDoubleNum(dataBean.getBm_dou_num()));
        bmdNumMap.put(String.valueOf(position), helper.gvShangNum);

        // Ties this video id to this holder's like button, count view and position, so
        // setNoPositionStarNum can update the video by id.
        GVVidStarViewBean gvVidStarViewBean = new GVVidStarViewBean();
        gvVidStarViewBean.setVideoId(String.valueOf(dataBean.getId()));
        gvVidStarViewBean.setStarBtn(helper.gvStar);
        gvVidStarViewBean.setStarNumTv(helper.gvStarNum);
        gvVidStarViewBean.setPosition(position);
        // Drops any earlier entry that points at the same LikeButton, because a recycled holder
        // now shows a different video. The loop runs backward so removals do not shift the indices
        // still to visit. Example: a holder that showed video 5 and now binds video 9 loses the
        // (5, button) entry, and (9, button) is appended.
        for (int i = vidStarViews.size() - 1; i >= 0; i--) {
            if (vidStarViews.get(i).getStarBtn() == helper.gvStar) {
                vidStarViews.remove(i);
            }
        }
        vidStarViews.add(gvVidStarViewBean);

        // A default author label. The title branch below sets the text again.
        helper.gvAuthorName.setText("@" + dataBean.getVideo_user_nick());

        // getIs_follow must be non-null here. The follow button shows only when the bean is not
        // FOLLOW_YES and the author is not in authorGZMap. Otherwise it is hidden and given the
        // followed image.
        if (!dataBean.getIs_follow().equals(GVConstant.FOLLOW_YES)
                && !authorGZMap.keySet().contains(dataBean.getVideo_user_id())) {
            helper.gvAuthorGZ.setVisibility(View.VISIBLE);
            helper.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        } else {
            helper.gvAuthorGZ.setVisibility(View.GONE);
            helper.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        }
        gzMap.put(String.valueOf(position), helper.gvAuthorGZ);
        // The viewer's own videos never show a follow button. This comes after the branch above so
        // it overrides that result.
        if (dataBean.getVideo_user_id().equals(String.valueOf(SystemUserCache.getSystemUserCache().id))) {
            helper.gvAuthorGZ.setVisibility(View.GONE);
        }

        starMap.put(String.valueOf(position), helper.gvStar);

        // is_praise is compared with GVConstant.FOLLOW_YES to pick the liked or unliked state and
        // its drawable.
        if (dataBean.getIs_praise().equals(GVConstant.FOLLOW_YES)) {//已赞
            helper.gvStar.setLiked(true);
            helper.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {//未赞
            helper.gvStar.setLiked(false);
            helper.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        //作者头衔
        if (dataBean.getTitle_infos() != null && dataBean.getTitle_infos().size() > 0) {
            String nameStr = dataBean.getVideo_user_nick();
            if (nameStr.length() > 9) {
                nameStr = nameStr.substring(0, 8) + "...";
            }
            helper.gvAuthorTitle.setVisibility(View.VISIBLE);
            helper.gvAuthorName.setMaxEms(9);
            helper.gvAuthorName.setText("@" + nameStr);
            // Given the title list and the gvAuthorTitle layout. The instance is not kept by the
            // adapter.
            GvImagesView mGvImagesView = new GvImagesView("", mContext, dataBean.getTitle_infos(), helper.gvAuthorTitle);
        } else {
            // Without titles, the name is one line capped at 250dp and the title container is
            // removed from the layout.
            helper.gvAuthorName.setMaxLines(1);
            helper.gvAuthorName.setMaxWidth(DensityUtil.dp2px(250));
            helper.gvAuthorName.setText("@" + dataBean.getVideo_user_nick());
            helper.gvAuthorTitle.setVisibility(View.GONE);
        }

        //打赏开关
        if (DataPreferencesUtil.getBoolean("reward_switch")) {
            helper.gvShang.setVisibility(View.VISIBLE);
            helper.gvShangNum.setVisibility(View.VISIBLE);
        } else {
            helper.gvShang.setVisibility(View.GONE);
            helper.gvShangNum.setVisibility(View.GONE);
        }

        // An empty or non-numeric app id becomes -10. That value is used both as the AppInfo id
        // and as the downloadMap key.
        long appId = CommonUtils.getStringToLong(dataBean.getApp_id(), -10);
        AppInfo appInfo = BuildAppInfoBiz.initAppInfo(0,
                dataBean.getDownload_url(),
                dataBean.getApp_name(),
                dataBean.getApp_icon(),
                appId,
                dataBean.getPackage_name(),
                dataBean.getVersion_code(),
                "",
                "0");
        // The button that gets the status is taken from downloadMap when the check matches.
        // Otherwise this row's button is used and stored under appId.
        IUpdateDownloadButton downloadButton;
        if (downloadMap.contains(appId)) {
            downloadButton = downloadMap.get(appId);
        } else {
            downloadButton = helper.gvGameDown;
            downloadMap.put(appId, helper.gvGameDown);
        }

        // An installed package sets app status 2 before the button is updated. The same status 2
        // is what detailBottomDownClicked tests.
        if (AppUtil.isInstalled(mContext, dataBean.getPackage_name())) {
            appInfo.setAppstatus(2);
        }
        downloadButton.updateStatus(appInfo);

        //点击头像进入个人主页
        RxView.clicks(helper.gvVideoDetailHead).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (SystemUserCache.getSystemUserCache().id == Integer.parseInt(dataBean.getVideo_user_id())) {
                return;
            }
            Intent intent = new Intent(mContext, ForumUserActivity.class);
            intent.putExtra("byUserId", dataBean.getVideo_user_id());
            intent.putExtra("position", position);
            intent.putExtra("jump_source", 300);
            mContext.startActivity(intent);

            if (helper.gvDkVideo != null) {
                helper.gvDkVideo.release();
            }
        });
        // Logs two analytics events, marks is_game_info on the record, then opens game details
        // with the jump rule, app id, position and video id as strings.
        RxView.clicks(helper.gvGameIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            TCAgent.onEvent(mContext, "短视频页面", "进游戏详情");
            TCAgent.onEvent(mContext, "短视频页面进游戏详情", dataBean.getApp_name());
            userBHInfo.setIs_game_info("1");
            IntentUtils.gotoGameDetailsActivity((Activity) mContext, dataBean.getJump_rule(), dataBean.getApp_id(), String.valueOf(position), String.valueOf(dataBean.getId()));
        });

        // Follow taps pass at most once per second and are handed to
        // VideoNewDetailsAdapterConsumer with this bind's bean, record, holder and position.
        RxView.clicks(helper.gvAuthorGZ).throttleFirst(1, TimeUnit.SECONDS).subscribe(new VideoNewDetailsAdapterConsumer(this, dataBean, userBHInfo, helper, position));

        // liked sends flag "1" and unLiked sends flag "2", each with the video id and IMEI. On
        // success the record, the bean's count and is_praise, and the button all move together, so
        // a count of 10 becomes 11 on like or 9 on unlike. On failure a toast shows and the button
        // returns to its previous state; the bean and record are left untouched.
        helper.gvStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {//点赞
                Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
                map.put("video_id", String.valueOf(dataBean.getId()));
                map.put("flag", "1");
                map.put("imei", SystemUtil.getIMEI(mContext));
                gvHomeP.videoPraise(map, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        TCAgent.onEvent(mContext, "短视频页面", "点赞成功");
                        userBHInfo.setIs_like("1");
                        dataBean.setLike_num(dataBean.getLike_num() + 1);
                        helper.gvStarNum.setText(MyUtil.getDoubleNum(dataBean.getLike_num()));
                        helper.gvStar.setLiked(true);
                        helper.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                        dataBean.setIs_praise("1");
                    }

                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(mContext, "短视频页面", "点赞失败");
                        // Falls back to a fixed network-error text when the server message is
                        // empty.
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        helper.gvStar.setLiked(false);
                        helper.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {//取消点赞
                Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
                map.put("video_id", String.valueOf(dataBean.getId()));
                map.put("flag", "2");
                map.put("imei", SystemUtil.getIMEI(mContext));
                gvHomeP.videoPraise(map, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        TCAgent.onEvent(mContext, "短视频页面", "取消点赞成功");
                        userBHInfo.setIs_like("0");
                        dataBean.setLike_num(dataBean.getLike_num() - 1);
                        helper.gvStarNum.setText(MyUtil.getDoubleNum(dataBean.getLike_num()));
                        helper.gvStar.setLiked(false);
                        helper.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        dataBean.setIs_praise("0");
                    }

                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(mContext, "短视频页面", "取消点赞失败");
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        helper.gvStar.setLiked(true);
                        helper.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });

        // 添加评论
        RxView.clicks(helper.gvComment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            TCAgent.onEvent(mContext, "短视频页面", "评论");
            FragmentActivity activity = vfragment.getActivity();
            Intent intent = new Intent(mContext, GVCommentActivity.class);
            intent.putExtra("video_id", String.valueOf(dataBean.getId()));
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("commentType", "videoHome");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        });

        // 下载
        RxView.clicks(helper.gvGameDown).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            TCAgent.onEvent(mContext, "短视频页面", "下载");
            TCAgent.onEvent(mContext, "短视频页面下载游戏", dataBean.getApp_name());
            // getAppInfo parses the app id with a -10 fallback, so an empty or non-numeric app id
            // does not throw here.
            AppInfo mAppInfo = getAppInfo(dataBean);
            if (AppUtil.isInstalled(mContext, dataBean.getPackage_name())) {
                mAppInfo.setAppstatus(2);
            }
            // State 7 only marks the record. States 0 to 4 do nothing extra. Any other state also
            // reports the download to the server, but only for a real app id.
            switch (mAppInfo.getState()) {
                case 7:
                    userBHInfo.setIs_down_game("1");
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    // The "-10" check matches the fallback used when parsing app ids, so rows
                    // without a usable app id are not reported.
                    if (!TextUtils.isEmpty(dataBean.getApp_id()) && !TextUtils.equals("-10", dataBean.getApp_id())) {
                        gvHomeP.downloadReport(SystemUserCache.getSystemUserCache().id, dataBean.getId(), dataBean.getApp_id());
                        userBHInfo.setIs_down_game("1");
                    }
                    break;
            }
            // Runs for every state, after the bookkeeping above.
            detailBottomDownClicked(mAppInfo, helper.gvGameDown, dataBean);
        });

        //手势
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            //单击暂停或继续播放
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The pause and resume act on the fragment's current VideoView, not on this
                // holder's gvDkVideo. With no current player the tap is not handled. Pausing shows
                // the play icon and hides the loading spinner.
                TCAgent.onEvent(mContext, "短视频页面", "暂停播放");
                if (vfragment.getDkVideoView() == null) return false;
                if (vfragment.getDkVideoView().isPlaying()) {
                    vfragment.getDkVideoView().pause();
                    helper.gvVideoStatus.setImageResource(R.drawable.ic_gv_play);
                    helper.pb_video_loading.setVisibility(View.GONE);
                    helper.gvVideoStatus.setVisibility(View.VISIBLE);
                } else {
                    vfragment.getDkVideoView().resume();
                    helper.gvVideoStatus.setVisibility(View.GONE);
                }
                return super.onSingleTapConfirmed(e);
            }

            //双击事件,未点赞时点赞
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only likes: it clicks the like button when the record's is_like
                // equals FOLLOW_NO, and never unlikes.
                if (GVConstant.FOLLOW_NO.equals(userBHInfo.getIs_like())) {
                    helper.gvStar.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });

        // Every touch on the player goes to the detector, and the detector's return value decides
        // whether the event is consumed.
        helper.gvDkVideo.setOnTouchListener((View v, MotionEvent event) -> {
            return gestureDetector.onTouchEvent(event);
        });

        //长按事件,不感兴趣,不喜欢
        RxView.longClicks(helper.gvDkVideo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(mContext, "短视频页面", "不感兴趣");
                    new GVInterestDialog(mContext, () ->
                            gvHomeP.noInterest(dataBean.getId(), "1", position)
                    ).show();
                });

        /*调整视频的比例*/
        int width = Integer.parseInt(dataBean.getWidth());
        // Width and height arrive as strings and must be numeric, or parseInt throws during the
        // bind.
        int height = Integer.parseInt(dataBean.getHeight());
        setVideoSize(helper, width, height);
    }

    //删除数据
    public void removeData(int position) {
        // Items after the removed one shift down by one. The full-set notification makes the
        // visible rows bind again, which rewrites the position-keyed maps and the positions their
        // handlers captured.
        getData().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * A linear scan of the shared list by video id. When no record matches, or no list has been
     * set, it returns a new record that belongs to no list.
     */
    private GVUserBHInfo findUserBHInfo(String videoId) {
        if (userBehaviour != null && userBehaviour.getList() != null) {
            for (GVUserBHInfo info : userBehaviour.getList()) {
                if (videoId.equals(info.getVideo_id())) {
                    return info;
                }
            }
        }
        return new GVUserBHInfo();
    }

    /**
     * Built with the same arguments convert uses, so the download click sees the same id fallback
     * and package name.
     */
    private AppInfo getAppInfo(GameVideoHomeBean dataBean) {
        AppInfo appInfo;
        appInfo = BuildAppInfoBiz.initAppInfo(0,
                dataBean.getDownload_url(),
                dataBean.getApp_name(),
                dataBean.getApp_icon(),
                CommonUtils.getStringToLong(dataBean.getApp_id(), -10),
                dataBean.getPackage_name(),
                dataBean.getVersion_code(),
                "",
                "0");
        return appInfo;
    }

    /**
     * Requires WRITE_EXTERNAL_STORAGE; without it, a settings dialog is shown instead. When the
     * status is 2 but the package is found neither by AppUtil nor by ModSaveUtils, it shows a
     * toast, resets the status to 0, posts a sticky NotifyExceptionEvent and returns without
     * starting a download.
     */
    private void detailBottomDownClicked(AppInfo appInfo, GVProgressButton gvProgressButton, GameVideoHomeBean dataBean) {
        if (EasyPermissions.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (appInfo.getAppstatus() == 2) {
                boolean isOPen = ModSaveUtils.isAppInstalled(appInfo.getApppackagename());
                //判断app是否在分身里安装或者插件是否安装
                if (AppUtil.isInstalled(mContext, appInfo.getApppackagename()) || isOPen) {

                } else {
                    BMToast.show(mContext, "发现您已经卸载该应用，请重新安装");
                    appInfo.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                    return;
                }
            }
            BuildAppInfoBiz.startDownload(mContext, appInfo, gvProgressButton, dataBean.getJump_rule());
        } else {
            new AppSettingsDialog.Builder((Activity) mContext)
                    .setTitle(mContext.getString(R.string.permission_requirements))
                    .setRationale(mContext.getString(R.string.permission_requirements_hint))
                    .setPositiveButton(mContext.getString(R.string.setting))
                    .setNegativeButton(mContext.getString(R.string.no))
                    .setRequestCode(125)
                    .build().show();
        }
    }

    /**
     * 设置视频比例
     */
    /** A tap on the follow button of a row (VideoNewDetailsAdapterConsumer). */
    void followClicked(GameVideoHomeBean dataBean, GVUserBHInfo userBHInfo, MyViewHolder helper, int position) {
            // The branch comes from the bean's current is_follow: FOLLOW_NO sends flag "1" and
            // FOLLOW_YES sends flag "2". Any other value only logs the analytics event. The
            // record's is_follow changes before the request returns, while the maps, bean and
            // button change only on success, and a failure leaves them as they were.
            TCAgent.onEvent(mContext, "短视频页面", "关注");
            String isfollow = dataBean.getIs_follow();//是否关注作者(0未关注,1已关注)
            Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
            map.put("by_user_id", String.valueOf(dataBean.getVideo_user_id()));
            if (GVConstant.FOLLOW_NO.equals(isfollow)) {//未关注
                userBHInfo.setIs_follow("1");
                map.put("flag", "1");
                gvHomeP.videoFollow(map, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // A successful follow moves the author out of the cancel map and into
                        // authorGZMap, so every later bind of that author's rows hides the button.
                        if (authorCancelGZMap.containsKey(dataBean.getVideo_user_id())) {
                            authorCancelGZMap.remove(dataBean.getVideo_user_id());
                        }
                        authorGZMap.put(dataBean.getVideo_user_id(), "");
                        dataBean.setIs_follow(GVConstant.FOLLOW_YES);
                        helper.gvAuthorGZ.setVisibility(View.GONE);
                        helper.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
                        // Broadcasts the change so that listeners elsewhere, including setGZ's
                        // caller, can update their rows.
                        setGzEvent(true, dataBean.getVideo_user_id(), position);
                    }

                    @Override
                    public void fail(String msg) {
                    }
                });
            } else if (GVConstant.FOLLOW_YES.equals(isfollow)) {//已关注
                userBHInfo.setIs_follow("0");
                map.put("flag", "2");
                gvHomeP.videoFollow(map, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // A successful unfollow moves the author the other way, and the bean is
                        // set back to FOLLOW_NO so a rebind shows the button again.
                        authorCancelGZMap.put(dataBean.getVideo_user_id(), "");
                        if (authorGZMap.containsKey(dataBean.getVideo_user_id())) {
                            authorGZMap.remove(dataBean.getVideo_user_id());
                        }
                        dataBean.setIs_follow(GVConstant.FOLLOW_NO);
                        helper.gvAuthorGZ.setVisibility(View.VISIBLE);
                        helper.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
                        setGzEvent(false, dataBean.getVideo_user_id(), position);
                    }

                    @Override
                    public void fail(String msg) {
                    }
                });
            }
    }

    /**
     * Fits the touch view to the video's ratio against the screen's ratio. Example: 1080x1920
     * video (0.5625) on a 1080x2160 window (0.5) takes the first branch, giving width 1080 and
     * height 1920. A 720x1600 video (0.45) takes the second branch: with a 60px status bar the
     * height is 2220 and the width is int(2220 * 0.45) = 999.
     */
    private void setVideoSize(VideoNewDetailsAdapter.MyViewHolder helper, int videoWidth, int videoHeight) {
        //执行比例计算
        float vratio = videoWidth * 1.0f / videoHeight; //视频比例
        int pw = MyUtil.getWindowWidth();//容器的宽，高全屏
        // The container height includes the status bar, while the ratio on the next line uses the
        // window height alone.
        int ph = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(mContext);
        float pratio = MyUtil.getWindowWidth() * 1.0f / MyUtil.getWindowHeight();//容器的比例，等于屏幕比例
        ViewGroup.LayoutParams params = helper.gvTouchView.getLayoutParams();
        // A zero video height makes vratio infinite, which takes this branch with height 0. A zero
        // width gives ratio 0, which takes the other branch with width 0.
        if (vratio >= pratio) {//横视频
            params.width = pw;
            params.height = (int) (params.width / vratio);
        } else {//竖视频
            params.height = ph;
            params.width = (int) (params.height * vratio);
        }
        helper.gvTouchView.setLayoutParams(params);
    }

    /**
     * 下载进度更新
     */
    public void updateProgress(long appId) {
        // Checks every row, since several rows can share an app id. For each match it builds a
        // fresh AppInfo and, when a button is registered under that id, pushes that AppInfo's
        // progress and status to it. Two rows with app id 77 therefore update the same stored
        // button twice.
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                long listAppId = CommonUtils.getStringToLong(getData().get(i).getApp_id(), -10);
                if (appId == listAppId) {
                    GameVideoHomeBean dataBean = getData().get(i);
                    AppInfo appInfo = BuildAppInfoBiz.initAppInfo(
                            0,
                            dataBean.getDownload_url(),
                            dataBean.getApp_name(),
                            dataBean.getApp_icon(),
                            listAppId,
                            dataBean.getPackage_name(),
                            dataBean.getVersion_code(),
                            "",
                            "0"
                    );
                    if (downloadMap.containsKey(listAppId)) {
                        IUpdateDownloadButton downloadButton = downloadMap.get(listAppId);
                        downloadButton.updateProgress(appInfo.getProgress());
                        downloadButton.updateStatus(appInfo);
                    }
                }
            }
        }
    }

    /**
     * 设置评论数量
     */
    public void setCommentNum(RefreshCommentEvent refreshCommentEvent) {
        // Marks the bound record as commented and shows the event's count. Unlike the like and
        // reward setters, it does not change the bean.
        userBhMap.get(String.valueOf(refreshCommentEvent.getPosition())).setIs_comment("1");
        commentNumMap.get(String.valueOf(refreshCommentEvent.getPosition()))
                .setText(MyUtil.getDoubleNum(refreshCommentEvent.getCommentNum()));
    }

    //设置点赞数量
    public void setStarNum(RefreshStarEvent refreshStarEvent) {
        // A star number of -1 means unlike, and any other value means like. Either way the bean's
        // count moves by exactly one and the count view shows the new value.
        if (refreshStarEvent.getStarNum() == -1) {//取消点赞
            starMap.get(String.valueOf(refreshStarEvent.getPosition())).setLiked(false);
            starMap.get(String.valueOf(refreshStarEvent.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart_off);
            getData().get(refreshStarEvent.getPosition())
                    .setLike_num(getData().get(refreshStarEvent.getPosition()).getLike_num() - 1);
            starNumMap.get(String.valueOf(refreshStarEvent.getPosition()))
                    .setText(MyUtil.getDoubleNum(getData().get(refreshStarEvent.getPosition()).getLike_num()));
        } else {//点赞
            starMap.get(String.valueOf(refreshStarEvent.getPosition())).setLiked(true);
            starMap.get(String.valueOf(refreshStarEvent.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart);
            getData().get(refreshStarEvent.getPosition())
                    .setLike_num(getData().get(refreshStarEvent.getPosition()).getLike_num() + 1);
            starNumMap.get(String.valueOf(refreshStarEvent.getPosition()))
                    .setText(MyUtil.getDoubleNum(getData().get(refreshStarEvent.getPosition()).getLike_num()));
        }
    }

    //按视频ID更新点赞状态
    public void setNoPositionStarNum(RefreshVidStarEvent event) {
        // Updates every stored entry for the video id, so all holders showing that video change.
        // Each entry adjusts the bean at its own recorded position.
        if (event.getStarNum() == -1) {//取消点赞
            for (int i = 0; i < vidStarViews.size(); i++) {
                GVVidStarViewBean gvVidStarViewBean = vidStarViews.get(i);
                if (gvVidStarViewBean.getVideoId().equals(event.getVideoId())) {
                    gvVidStarViewBean.getStarBtn().setLiked(false);
                    gvVidStarViewBean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    getData().get(gvVidStarViewBean.getPosition())
                            .setLike_num(getData().get(gvVidStarViewBean.getPosition()).getLike_num() - 1);
                    gvVidStarViewBean.getStarNumTv()
                            .setText(MyUtil.getDoubleNum(getData().get(gvVidStarViewBean.getPosition()).getLike_num()));
                }
            }
        } else {//点赞
            for (int i = 0; i < vidStarViews.size(); i++) {
                GVVidStarViewBean gvVidStarViewBean = vidStarViews.get(i);
                if (gvVidStarViewBean.getVideoId().equals(event.getVideoId())) {
                    gvVidStarViewBean.getStarBtn().setLiked(true);
                    gvVidStarViewBean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart);
                    getData().get(gvVidStarViewBean.getPosition())
                            .setLike_num(getData().get(gvVidStarViewBean.getPosition()).getLike_num() + 1);
                    gvVidStarViewBean.getStarNumTv()
                            .setText(MyUtil.getDoubleNum(getData().get(gvVidStarViewBean.getPosition()).getLike_num()));
                }
            }
        }
    }

    /**
     * 设置打赏数量
     */
    public void setBmdNum(RefreshShangEvent refreshShangEvent) {
        // The event's amount is added to the stored total. For example, 30 plus a reward of 5
        // gives 35, which is saved in the bean and shown.
        int newBmdNum = getData().get(refreshShangEvent.getPosition())
                .getBm_dou_num() + refreshShangEvent.getBmdNum();
        getData().get(refreshShangEvent.getPosition()).setBm_dou_num(newBmdNum);
        bmdNumMap.get(String.valueOf(refreshShangEvent.getPosition())).setText(MyUtil.getDoubleNum(newBmdNum));
        userBhMap.get(String.valueOf(refreshShangEvent.getPosition())).setIs_give_money("1");
    }

    /**
     * A position of -1 means the change did not come from a row's follow icon, so the first
     * visible position is used instead. Unfollow also resets the bean and notifies the item, so
     * the next bind keeps the button visible. Follow only changes the icon and the maps.
     */
    public void setGZ(GVGzEvent event, int firstVisPos) {
        if (event.isGz()) {//关注
            if (event.getPosition() == -1) {//关注不是点击的图标
                gzMap.get(String.valueOf(firstVisPos)).setImageResource(R.drawable.gamevideo_home_gz_ed);
                gzMap.get(String.valueOf(firstVisPos)).setVisibility(View.GONE);
            } else {
                gzMap.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz_ed);
                gzMap.get(String.valueOf(event.getPosition())).setVisibility(View.GONE);
            }

            if (authorCancelGZMap.containsKey(event.getUserId())) {
                authorCancelGZMap.remove(event.getUserId());
            }
            authorGZMap.put(event.getUserId(), "");
        } else {//取消关注
            if (event.getPosition() == -1) {//取消关注不是点击的图标
                getData().get(firstVisPos).setIs_follow(GVConstant.FOLLOW_NO);
                notifyItemChanged(firstVisPos);
                gzMap.get(String.valueOf(firstVisPos)).setImageResource(R.drawable.gamevideo_home_gz);
                gzMap.get(String.valueOf(firstVisPos)).setVisibility(View.VISIBLE);
            } else {
                getData().get(event.getPosition()).setIs_follow(GVConstant.FOLLOW_NO);
                notifyItemChanged(event.getPosition());
                gzMap.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz);
                gzMap.get(String.valueOf(event.getPosition())).setVisibility(View.VISIBLE);
            }

            authorCancelGZMap.put(event.getUserId(), "");
            if (authorGZMap.containsKey(event.getUserId())) {
                authorGZMap.remove(event.getUserId());
            }
        }
    }

    //设置播放总时长
    public void setVideoDuration(int position, long duration) {
        // Overwrites the duration recorded at bind time. The setters below likewise ignore
        // positions that were never bound.
        GVUserBHInfo mUserBHInfo = userBhMap.get(String.valueOf(position));
        if (mUserBHInfo == null) return;
        mUserBHInfo.setWatch_all_second(String.valueOf(duration));
    }

    //设置播放时长
    public void setVideoPlayTime(int position, long playTime) {
        GVUserBHInfo mUserBHInfo = userBhMap.get(String.valueOf(position));
        if (mUserBHInfo == null) return;
        mUserBHInfo.setWatch_second(String.valueOf(playTime));
    }

    //设置分享
    public void setVideoShare(int position) {
        GVUserBHInfo mUserBHInfo = userBhMap.get(String.valueOf(position));
        if (mUserBHInfo == null) return;
        mUserBHInfo.setIs_share("1");
    }

    //设置举报
    public void setReport(ReportEvent reportEvent) {
        GVUserBHInfo mUserBHInfo = userBhMap.get(String.valueOf(reportEvent.getPosition()));
        if (mUserBHInfo == null) return;
        mUserBHInfo.setIs_complaint("1");
    }

    //不感兴趣
    public void setInterest(int position) {
        GVUserBHInfo mUserBHInfo = userBhMap.get(String.valueOf(position));
        if (mUserBHInfo == null) return;
        mUserBHInfo.setIs_interest("0");
    }

    //关注事件
    final void setGzEvent(boolean isGz, String userId, int position) {
        // Posted as a normal event, not sticky, so only subscribers registered at this moment
        // receive it.
        GVGzEvent event = new GVGzEvent();
        event.setGz(isGz);
        event.setUserId(userId);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Looks up all row views once per holder. The handlers attached in convert use these fields.
     */
    public class MyViewHolder extends BaseViewHolder {
        public VideoTouchView gvTouchView;
        public VideoView gvDkVideo;
        public ImageView gvIvCover;
        public ImageView gvVideoStatus;
        private RelativeLayout gvVideoDetailHead;
        private ImageView gvHeadFrame;//头像挂件
        private ImageView gvHeadIcon;//头像
        private TextView gvGameName;//游戏名称
        private ImageView gvGameIcon;//游戏图标
        private GVProgressButton gvGameDown;//下载按钮
        private LikeButton gvStar;//点赞按钮
        private TextView gvStarNum;//点赞数
        private ImageView gvComment;//评论按钮
        private TextView gvCommentNum;//评论数
        private ImageView gvShang;//打赏按钮
        private TextView gvShangNum;//打赏数
        private TextView gvAuthorName;//作者昵称
        public ImageView gvAuthorGZ;//作者关注
        private TextView gvDescribe;//视频描述
        private LinearLayout gvAuthorTitle;   //作者头衔
        public SeekBar pb_play_progress;//视频播放进度
        private ImageView gvVideoBG;//视频模糊背景

        public ProgressBar pb_video_loading;
        public TextView gvTotalTime;//视频总时长
        public TextView gvCurrTime;//视频播放时长

        private MyViewHolder(View view) {
            super(view);
            gvTouchView = view.findViewById(R.id.gv_TouchView);
            gvDkVideo = view.findViewById(R.id.gv_video_dk_player);
            gvIvCover = view.findViewById(R.id.gv_iv_cover);
            gvVideoStatus = view.findViewById(R.id.gv_video_status);
            gvVideoDetailHead = view.findViewById(R.id.gv_video_detail_head);
            gvHeadFrame = view.findViewById(R.id.gv_video_detail_headframe);
            gvHeadIcon = view.findViewById(R.id.gv_video_detail_headIcon);
            gvGameName = view.findViewById(R.id.gv_video_detail_game_name);
            gvGameIcon = view.findViewById(R.id.gv_video_detail_game_icon);
            gvGameDown = view.findViewById(R.id.gv_video_detail_down_game);
            gvStar = view.findViewById(R.id.gv_video_detail_star);
            gvStarNum = view.findViewById(R.id.gv_video_detail_starnum);
            gvComment = view.findViewById(R.id.gv_video_detail_comment);
            gvCommentNum = view.findViewById(R.id.gv_video_detail_commentnum);
            gvShang = view.findViewById(R.id.gv_video_detail_shang);
            gvShangNum = view.findViewById(R.id.gv_video_detail_shangnum);
            gvAuthorName = view.findViewById(R.id.gv_video_detail_author_name);
            gvAuthorGZ = view.findViewById(R.id.gv_video_detail_author_gz);
            gvDescribe = view.findViewById(R.id.gv_video_detail_describe);
            gvAuthorTitle = view.findViewById(R.id.gv_video_detail_author_title);
            pb_play_progress = view.findViewById(R.id.pb_play_progress);
            gvVideoBG = view.findViewById(R.id.gv_video_bg);

            pb_video_loading = view.findViewById(R.id.pb_video_loading);
            gvTotalTime = view.findViewById(R.id.total_time);
            gvCurrTime = view.findViewById(R.id.curr_time);
            // Replaces the inflated layout params so each item fills the list in both directions,
            // showing one video per screen.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The last toast text passed to the fragment by isShowToast. It stays null until a toast is
     * shown.
     */
    private String videoToast;

    public String getVideoToast() {
        return videoToast;
    }

    /**
     * Must be called before rows bind for convert to collect their records into this list.
     */
    public void setUserBehaviour(GVUserBehaviour userBehaviour) {
        this.userBehaviour = userBehaviour;
    }

    /**
     * 是否弹出提示(每个用户每天一次)
     */
    private void isShowToast(String toast) {
        // Shows the toast at most once per user per day. On the same day as the stored date, it
        // shows only when the user id is not in the saved list, then appends it. For example, user
        // 12 with a saved list of 5 and 12 gets no toast. On a new day it clears the list, stores
        // the current time as the date, shows the toast and saves a list holding this user.
        if (!TextUtils.isEmpty(toast)) {
            boolean isSameDay = DateUtils.isSameDate(PreferencesUtil.getLong("videoBrowseDate"), System.currentTimeMillis());
            if (isSameDay) {//同一天
                String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                List<String> userList = PreferencesUtil.getList("VideoUserList", "ListSize", "userId");
                boolean isSameUser = false;
                for (int i = 0; i < userList.size(); i++) {
                    if (TextUtils.equals(userId, userList.get(i))) {
                        isSameUser = true;
                        break;
                    }
                }
                if (!isSameUser) {
                    videoToast = toast;
                    vfragment.showToast(toast);
                    //保存
                    String newUserId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                    List<String> newUserList = DataPreferencesUtil.getList("VideoUserList", "ListSize", "userId");
                    newUserList.add(newUserId);
                    DataPreferencesUtil.putList("VideoUserList", "ListSize", "userId", newUserList);
                }
            } else {//不是同一天
                PreferencesUtil.removeKey("VideoUserList");
                videoToast = toast;
                vfragment.showToast(toast);
                //保存
                String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                List<String> userList = DataPreferencesUtil.getList("VideoUserList", "ListSize", "userId");
                DataPreferencesUtil.putLong("videoBrowseDate", System.currentTimeMillis());
                userList.add(userId);
                DataPreferencesUtil.putList("VideoUserList", "ListSize", "userId", userList);
            }
        }
    }

}
