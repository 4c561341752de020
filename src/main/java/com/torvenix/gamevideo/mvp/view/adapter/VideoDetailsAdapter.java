/*
 * Binds each GameVideoHomeBean of a full-screen video feed to a holder that shows the cover,
 * author, follow button, game download button, like, comment and reward counts, and playback
 * gestures. convert records the holder's views and a fresh behaviour record in maps keyed by
 * adapter position as a string, and the listeners it attaches capture that same position. The
 * public setters (setCommentNum, setStarNum, setBmdNum, setGZ, setVideoDuration and the rest) look
 * positions up in those maps to patch a visible row without a rebind, so each expects convert to
 * have run for that position first. Follow state is also kept per author id for the session, and
 * download buttons are kept per app id so updateProgress can reach them.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.DensityUtil;
import com.pellanix.basecommonlib.utils.ModSaveUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.R;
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
import com.torvenix.gamevideo.mvp.contract.GVHomeContract;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.GvImagesView;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.GVInterestDialog;
import com.torvenix.gamevideo.weiget.downbtn.GVProgressButton;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 视频详情页adapter
 */
@SuppressLint("CheckResult")
public class VideoDetailsAdapter extends BaseQuickAdapter<GameVideoHomeBean, VideoDetailsAdapter.MyViewHolder> implements LoadMoreModule {
    /**
     * Used for image loading, toasts, permission checks and starting activities; it is cast to
     * Activity for game details and the settings dialog, so it must be an Activity.
     */
    private Context mContext;
    /**
     * App id to the download button last bound for it. convert keeps at most one entry per button,
     * and updateProgress reads it. If two rows share an app id, only the button bound later stays
     * mapped.
     */
    private ConcurrentHashMap<Long, IUpdateDownloadButton> downloadMap = new ConcurrentHashMap<>();
    /**
     * Comment count views keyed by adapter position as a string, for example "3". They are filled
     * in convert and read by setCommentNum.
     */
    private ConcurrentHashMap<String, TextView> commentNumMap = new ConcurrentHashMap<>();
    /**
     * Reward count views keyed by position string, read by setBmdNum.
     */
    private ConcurrentHashMap<String, TextView> bmdNumMap = new ConcurrentHashMap<>();
    /**
     * Behaviour record per position. The same object may also sit in userBehaviour's list, and
     * click callbacks and the setters below change it in place.
     */
    private ConcurrentHashMap<String, GVUserBHInfo> userBhMap = new ConcurrentHashMap<>();
    /**
     * Author ids followed during this session, with empty-string values. Membership alone makes
     * convert hide the follow button, even when the bean still reports not followed.
     */
    public ConcurrentHashMap<String, String> authorGZMap = new ConcurrentHashMap<>();
    /**
     * Author ids unfollowed during this session. Follow success and setGZ keep it disjoint from
     * authorGZMap. convert does not consult it.
     */
    public ConcurrentHashMap<String, String> authorCancelGZMap = new ConcurrentHashMap<>();      //关注取消
    /**
     * Like count views by position string, read by setStarNum.
     */
    private ConcurrentHashMap<String, TextView> starNumMap = new ConcurrentHashMap<>();
    /**
     * Like buttons by position string, read by setStarNum.
     */
    private ConcurrentHashMap<String, LikeButton> starMap = new ConcurrentHashMap<>();
    /**
     * Follow buttons by position string, read by setGZ.
     */
    private ConcurrentHashMap<String, ImageView> gzMap = new ConcurrentHashMap<>();
    /**
     * An entry is added on every bind, replacing any earlier entry for the same holder. The list
     * is read only by setNoPositionStarNum.
     */
    private List<GVVidStarViewBean> vidStarViews = new ArrayList<>();
    /**
     * Supplies the current tab, the media player, the activity for transitions, and the toast
     * display.
     */
    private VideoFragment vfragment;
    /**
     * Sends the follow, like, download-report and not-interested requests.
     */
    GVHomeContract.Persenter gvHomeP;
    /**
     * Set through setUserBehaviour. While it is non-null, convert appends a record for each video
     * id not yet in its list.
     */
    GVUserBehaviour userBehaviour;
    /**
     * Last strategy toast handed to the fragment, exposed through getVideoToast.
     */
    private String videoToast;

    /**
     * Every item uses the single layout gv_item_video_details.
     */
    public VideoDetailsAdapter(Context context, List<GameVideoHomeBean> list, VideoFragment vfragment, GVHomeContract.Persenter gvHomeP) {
        super(R.layout.gv_item_video_details, list);
        this.mContext = context;
        this.vfragment = vfragment;
        this.gvHomeP = gvHomeP;
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void convert(@NonNull MyViewHolder vh, GameVideoHomeBean gvBean) {
        // indexOf compares with equals, so if a bean occurs twice the first index is used. This
        // position becomes the map key and is captured by every listener below.
        int position = getData().indexOf(gvBean);
        // A new record is made on every bind and replaces the one in userBhMap for this position.
        // If the video id is already in userBehaviour's list, the list keeps its earlier record
        // and only userBhMap gets this one.
        GVUserBHInfo userBH = new GVUserBHInfo();

        userBH.setVideo_id(String.valueOf(gvBean.getId()));
        // The strategy toast is considered only while the fragment reports tab 1.
        if (vfragment.getCurrTab() == 1) {
            isShowToast(gvBean.getStrategy_give());
        }
        // Linear scan by video id. For example, with ids "5" and "7" already listed, binding id 7
        // leaves isAdd false and the list unchanged.
        if (userBehaviour != null && userBehaviour.getList() != null) {
            boolean isAdd = true;
            for (int i = 0; i < userBehaviour.getList().size(); i++) {
                if (userBH.getVideo_id().equals(userBehaviour.getList().get(i).getVideo_id())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                userBehaviour.getList().add(userBH);
            }
        }
        // The bean's duration is the starting total, and setVideoDuration overwrites it once the
        // player reports one.
        userBH.setWatch_all_second(String.valueOf(gvBean.getDuration()));
        userBhMap.put(String.valueOf(position), userBH);

        // Width and height arrive as strings; 576 and 1024 are passed as the fallbacks used when
        // they do not parse.
        vh.gvplayTextureView.setVideoSize(CommonUtils.getStringToInt(gvBean.getWidth(), 576),
                CommonUtils.getStringToInt(gvBean.getHeight(),1024));
        //加载视频封面
        Log.i(GameVideoApplication.TAG, "getVideo_cover_img: " + gvBean.getVideo_cover_img());
        // The cover goes both into the cover image and, as a bitmap, into the background view.
        GVImageUtils.displayImageVideo(mContext, vh.gvIvCover, gvBean.getVideo_cover_img());
        Glide.with(mContext).asBitmap().load(gvBean.getVideo_cover_img()).into(vh.gvVideoBG);

        //加载头像
        Glide.with(mContext).load(gvBean.getVideo_head_url()).into(vh.gvHeadIcon);
        //加载游戏icon
        GVImageUtils.showImageNewDefaultImg(mContext, vh.gvGameIcon, gvBean.getApp_icon(), R.drawable.default_icon);

        //加载头像框
        if(gvBean.getHead_frame() != null && !TextUtils.isEmpty(gvBean.getHead_frame().getUrl())){
            // The head frame shows only with a non-empty URL. INVISIBLE, rather than GONE, keeps
            // its space in the layout.
            vh.gvHeadFrame.setVisibility(View.VISIBLE);
            BmGlideUtils.photoSetImage(mContext, gvBean.getHead_frame().getUrl(),
                    R.drawable.__picker_default_weixin,
                    R.drawable.__picker_ic_broken_image_black_48dp, vh.gvHeadFrame);
        }else {
            vh.gvHeadFrame.setVisibility(View.INVISIBLE);
        }
        // Holders are reused, so the play progress from the previous video is cleared.
        vh.pb_play_progress.setSecondaryProgress(0);
        vh.pb_play_progress.setProgress(0);

        // The count text and the view registered under this position must match, because
        // setStarNum later writes to this view.
        vh.gvStarNum.setText(MyUtil.getDoubleNum(gvBean.getLike_num()));
        starNumMap.put(String.valueOf(position), vh.gvStarNum);
        vh.gvDescribe.setText(gvBean.getTitle());
        vh.gvGameName.setText(gvBean.getApp_name());
        vh.gvCommentNum.setText(MyUtil.getDoubleNum(gvBean.getComment_num()));
        commentNumMap.put(String.valueOf(position), vh.gvCommentNum);

        vh.gvShangNum.setText(MyUtil.getDoubleNum(gvBean.getBm_dou_num()));
        bmdNumMap.put(String.valueOf(position), vh.gvShangNum);

        // Star views are tracked by video id so setNoPositionStarNum can reach rows without
        // knowing their position.
        GVVidStarViewBean bean = new GVVidStarViewBean();
        bean.setVideoId(String.valueOf(gvBean.getId()));
        bean.setStarBtn(vh.gvStar);
        bean.setStarNumTv(vh.gvStarNum);
        // Walks backwards so removals do not skip entries, and drops any entry holding this
        // holder's button. For example, a holder reused from video 5 to video 9 loses its entry
        // for 5 before the entry for 9 is added.
        for (int i = vidStarViews.size() - 1; i >= 0; i--) {
            if (vidStarViews.get(i).getStarBtn() == vh.gvStar) {
                vidStarViews.remove(i);
            }
        }
        vidStarViews.add(bean);

        // Default author text; it is overwritten below depending on the title badges.
        vh.gvAuthorName.setText("@" + gvBean.getVideo_user_nick());

        //关注
        if (gvBean.getIs_follow().equals(GVConstant.FOLLOW_YES) || authorGZMap.keySet().contains(gvBean.getVideo_user_id())) {
            vh.gvAuthorGZ.setVisibility(View.GONE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else {
            vh.gvAuthorGZ.setVisibility(View.VISIBLE);
            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }
        // Registered after the state is set, so setGZ works on the current button.
        gzMap.put(String.valueOf(position), vh.gvAuthorGZ);
        //自己不显示关注
        if (gvBean.getVideo_user_id().equals(String.valueOf(SystemUserCache.getSystemUserCache().id))) {
            vh.gvAuthorGZ.setVisibility(View.GONE);
        }

        //点赞
        starMap.put(String.valueOf(position), vh.gvStar);
        // The praise flag is compared with the same yes constant used for follow. Any other value,
        // including "0", shows the unliked heart.
        if (gvBean.getIs_praise().equals(GVConstant.FOLLOW_YES)) {
            vh.gvStar.setLiked(true);
            vh.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            vh.gvStar.setLiked(false);
            vh.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        // With title badges the nickname is shortened: a name longer than 9 characters keeps its
        // first 8 plus "...". A 12-character name shows 8 characters and the dots, and a
        // 9-character name stays whole.
        if(null != gvBean.getTitle_infos()
                && gvBean.getTitle_infos().size() > 0){

            String video_user_nick = gvBean.getVideo_user_nick();
            String nikeName;
            if(video_user_nick.length() > 9){
                nikeName = video_user_nick.substring(0,8) + "...";
            }else{
                nikeName = video_user_nick;
            }
            vh.gvAuthorTitle.setVisibility(View.VISIBLE);
            vh.gvAuthorName.setMaxEms(9);
            vh.gvAuthorName.setText("@" + nikeName);
            GvImagesView gvImagesView = new GvImagesView("", mContext, gvBean.getTitle_infos(), vh.gvAuthorTitle);
        }else{
            // Without badges the name is limited to one line and 250dp, and the badge container is
            // removed.
            vh.gvAuthorName.setMaxLines(1);
            vh.gvAuthorName.setMaxWidth(DensityUtil.dp2px(250));
            vh.gvAuthorName.setText("@" + gvBean.getVideo_user_nick());
            vh.gvAuthorTitle.setVisibility(View.GONE);
        }


        // -10 is the fallback app id when app_id does not parse; the download click and
        // updateProgress use the same value.
        long appId = CommonUtils.getStringToLong(gvBean.getApp_id(), -10L);
        AppInfo appInfo = BuildAppInfoBiz.initAppInfo(0, gvBean.getDownload_url(),
                gvBean.getApp_name(), gvBean.getApp_icon(),
                appId, gvBean.getPackage_name(), gvBean.getVersion_code(), "", "0");
        IUpdateDownloadButton gvDownloadButton;
        // The button is reused only if this app id already maps to this very holder's button.
        if (downloadMap.containsKey(appId) && downloadMap.get(appId) == vh.gvGameDown) {
            gvDownloadButton = downloadMap.get(appId);
        } else {
            gvDownloadButton = vh.gvGameDown;
            // removeAll on the values view deletes every entry pointing at this button. For
            // example, if the holder was mapped under app 11 and is now bound to app 42, entry 11
            // goes and 42 is added.
            downloadMap.values().removeAll(Collections.singleton(gvDownloadButton));
            downloadMap.put(appId, gvDownloadButton);
        }
        // An installed package forces status 2 before the button draws itself.
        if (AppUtil.isInstalled(mContext, gvBean.getPackage_name())) {
            appInfo.setAppstatus(2);
        }
        gvDownloadButton.updateStatus(appInfo);


        //进入个人主页
        RxView.clicks(vh.gvVideoDetailHead).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Tapping your own avatar does nothing. parseInt needs a numeric author id.
                if (SystemUserCache.getSystemUserCache().id == Integer.parseInt(gvBean.getVideo_user_id())){
                    return;
                }
                Intent intent = new Intent(mContext, PlayerHomeActivity.class);
                intent.putExtra("userId", gvBean.getVideo_user_id());
                intent.putExtra("position", position);
                intent.putExtra("jump_source", 1);
                mContext.startActivity(intent);
            }
        });
        //进入游戏详情
        RxView.clicks(vh.gvGameIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","进游戏详情");
                TCAgent.onEvent(mContext,"短视频页面进游戏详情",gvBean.getApp_name());
                // The visit is recorded before navigating, so it counts even if the target screen
                // fails.
                userBH.setIs_game_info("1");
                IntentUtils.gotoGameDetailsActivity((Activity) mContext, gvBean.getJump_rule(),
                        gvBean.getApp_id(), String.valueOf(position), String.valueOf(gvBean.getId()));
            }
        });
        //关注/取消关注
        RxView.clicks(vh.gvAuthorGZ).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","关注");
                String isFollow = gvBean.getIs_follow();
                Map<String, String> parms = GVHttpUtils.getPublicParams(mContext);
                parms.put("by_user_id", String.valueOf(gvBean.getVideo_user_id()));
                if (GVConstant.FOLLOW_NO.equals(isFollow)) {
                    // The record is marked before the request, so it shows a follow even when the
                    // request fails.
                    userBH.setIs_follow("1");
                    parms.put("flag", "1");
                    gvHomeP.videoFollow(parms, new HttpBack() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void success(Object response) {
                            // On success the session maps, the bean and the button are updated,
                            // then a GVGzEvent with this position is posted to the bus.
                            if (authorCancelGZMap.containsKey(gvBean.getVideo_user_id())){
                                authorCancelGZMap.remove(gvBean.getVideo_user_id());
                            }
                            authorGZMap.put(gvBean.getVideo_user_id(),"");
                            gvBean.setIs_follow(GVConstant.FOLLOW_YES);
                            vh.gvAuthorGZ.setVisibility(View.GONE);
                            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
                            setGzEvent(true, gvBean.getVideo_user_id(), position);
                        }

                        // A failed follow leaves the button and the bean untouched.
                        @Override
                        public void fail(String msg) {
                        }
                    });
                } else if (GVConstant.FOLLOW_YES.equals(isFollow)) {
                    // The record is marked before the request, whatever the outcome.
                    userBH.setIs_follow("0");
                    parms.put("flag", "2");
                    gvHomeP.videoFollow(parms, new HttpBack() {
                        @Override
                        public void success(Object response) {
                            // This mirrors follow success: the author moves to the cancelled map
                            // and the button becomes visible again.
                            authorCancelGZMap.put(gvBean.getVideo_user_id(),"");
                            if (authorGZMap.containsKey(gvBean.getVideo_user_id())){
                                authorGZMap.remove(gvBean.getVideo_user_id());
                            }
                            gvBean.setIs_follow(GVConstant.FOLLOW_NO);
                            vh.gvAuthorGZ.setVisibility(View.VISIBLE);
                            vh.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
                            setGzEvent(false, gvBean.getVideo_user_id(), position);

                        }

                        // A failed unfollow leaves the button and the bean untouched.
                        @Override
                        public void fail(String msg) {
                        }
                    });
                }
            }
        });
        //点赞
        vh.gvStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Map<String, String> parms = GVHttpUtils.getPublicParams(mContext);
                parms.put("video_id", String.valueOf(gvBean.getId()));
                parms.put("flag", "1");
                parms.put("imei",SystemUtil.getIMEI(mContext));
                gvHomeP.videoPraise(parms, new HttpBack() {
                    @Override
                    public void success(Object response) {
                        TCAgent.onEvent(mContext,"短视频页面","点赞成功");
                        userBH.setIs_like("1");
                        // The count changes locally by one and is not re-read from the server.
                        gvBean.setLike_num(gvBean.getLike_num() + 1);
                        vh.gvStarNum.setText(MyUtil.getDoubleNum(gvBean.getLike_num()));
                        vh.gvStar.setLiked(true);
                        vh.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                        gvBean.setIs_praise("1");

                    }

                    // On failure the toggle is reverted and the server message is shown, or a
                    // generic network message if the message is empty.
                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(mContext,"短视频页面","点赞失败");
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        vh.gvStar.setLiked(false);
                        vh.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Map<String, String> parms = GVHttpUtils.getPublicParams(mContext);
                parms.put("video_id", String.valueOf(gvBean.getId()));
                parms.put("flag", "2");
                parms.put("imei",SystemUtil.getIMEI(mContext));

                gvHomeP.videoPraise(parms, new HttpBack() {
                    @Override
                    public void success(Object response) {
                        TCAgent.onEvent(mContext,"短视频页面","取消点赞成功");
                        userBH.setIs_like("0");
                        // Unlike success decrements the local count and clears the praise flag.
                        gvBean.setLike_num(gvBean.getLike_num() - 1);
                        vh.gvStarNum.setText(MyUtil.getDoubleNum(gvBean.getLike_num()));
                        vh.gvStar.setLiked(false);
                        vh.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        gvBean.setIs_praise("0");
                    }

                    // On failure the heart goes back to liked, undoing the toggle.
                    @Override
                    public void fail(String msg) {
                        TCAgent.onEvent(mContext,"短视频页面","取消点赞失败");
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        vh.gvStar.setLiked(true);
                        vh.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });
        //评论
        RxView.clicks(vh.gvComment).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","评论");
                FragmentActivity activity = vfragment.getActivity();
                Intent intent = new Intent(mContext, GVCommentActivity.class);
                intent.putExtra("video_id", String.valueOf(gvBean.getId()));
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("commentType", "videoHome");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
        //打赏
        RxView.clicks(vh.gvShang).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","打赏");
                FragmentActivity activity = vfragment.getActivity();
                Intent intent = new Intent(mContext, GVShangActivity.class);
                intent.putExtra("video_id", String.valueOf(gvBean.getId()));
                intent.putExtra("head_fragme_url", String.valueOf(gvBean.getHead_frame() != null ? gvBean.getHead_frame().getUrl() : ""));
                intent.putExtra("user_nick", String.valueOf(gvBean.getVideo_user_nick()));
                intent.putExtra("head_url", String.valueOf(gvBean.getVideo_head_url()));
                intent.putExtra("video_user_id", String.valueOf(gvBean.getVideo_user_id()));
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("shangType", "videoHome");

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
        //下载按钮
        RxView.clicks(vh.gvGameDown).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @SuppressLint("CheckResult")
            @Override
            public void accept(Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","下载");
                TCAgent.onEvent(mContext,"短视频页面下载游戏",gvBean.getApp_name());
                AppInfo appInfo = getAppInfo(gvBean);
                if (AppUtil.isInstalled(mContext, gvBean.getPackage_name())) {
                    appInfo.setAppstatus(2);
                }
                // The switch is on getState, not on the appstatus just set. State 7 only marks the
                // record and states 0 to 4 do nothing extra. Any other state sends a download
                // report, but only when app_id is non-empty and not the "-10" fallback.
                switch (appInfo.getState()) {
                    case 7:
                        userBH.setIs_down_game("1");
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        break;
                    default:
                        if (!TextUtils.isEmpty(gvBean.getApp_id()) &&
                                !TextUtils.equals("-10", gvBean.getApp_id())) {
                            gvHomeP.downloadReport(SystemUserCache.getSystemUserCache().id,gvBean.getId(),gvBean.getApp_id());
                            userBH.setIs_down_game("1");
                        }
                        break;
                }
                // Runs for every state; the switch only decides reporting and marking.
                detailBottomDownClicked(appInfo, vh.gvGameDown, gvBean);
            }
        });
        // A confirmed single tap, which fires only after the double-tap window has passed, toggles
        // playback. A double tap may trigger a like instead.
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                TCAgent.onEvent(mContext,"短视频页面","暂停播放");
                // Without a media player the tap is not consumed.
                if (vfragment.getMediaPlayerTool() == null){
                    return false;
                }
                else if (vfragment.getMediaPlayerTool().isPlaying()){
                    vfragment.getMediaPlayerTool().pause();
                    vh.gvVideoStatus.setImageResource(R.drawable.gv_video_status);
                    vh.gvVideoStatus.setVisibility(View.VISIBLE);
                }else {
                    // Before resuming, this row's texture view is attached to the player's surface
                    // texture, so playback draws in the row that was tapped.
                    vh.gvplayTextureView.
                            resetTextureView(vfragment.getMediaPlayerTool().getAvailableSurfaceTexture());
                    vfragment.getMediaPlayerTool().setPlayTextureView(vh.gvplayTextureView);
                    vh.gvplayTextureView.postInvalidate();
                    vfragment.getMediaPlayerTool().start();
                    vh.gvVideoStatus.setVisibility(View.GONE);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap clicks the like button only while the record's is_like equals
                // FOLLOW_NO. The click goes through the LikeButton listener above.
                if (GVConstant.FOLLOW_NO.equals(userBH.getIs_like())) {
                    vh.gvStar.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
        // Every touch on the surface goes to the detector, and its result decides whether the
        // event is consumed.
        vh.gvplayTextureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // A long press, throttled to 500 ms, opens the not-interested dialog. Confirming sends the
        // video id, "1" and this position to the presenter.
        RxView.longClicks(vh.gvplayTextureView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                TCAgent.onEvent(mContext,"短视频页面","不感兴趣");
                new GVInterestDialog(mContext, new GVInterestDialog.Callback() {
                    @Override
                    public void click() {
                        gvHomeP.noInterest(gvBean.getId(), "1", position);
                    }
                }).show();
            }
        });
        // The touch view is sized with the same parse fallbacks as the texture view above.
        setVideoSize(vh, CommonUtils.getStringToInt(gvBean.getWidth(), 576),
                CommonUtils.getStringToInt(gvBean.getHeight(), 1024));
    }

    /**
     * After the removal, notifyDataSetChanged rebinds every row. Rows past the removed one shift
     * down, and the rebind refreshes the position-keyed maps and the positions captured by
     * listeners.
     */
    public void removeData(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * This parses app_id with the same -10 fallback that convert and updateProgress use.
     */
    private AppInfo getAppInfo(GameVideoHomeBean gameVideoBean) {
        // The -10 fallback keeps unparseable ids from matching a real app.
        return BuildAppInfoBiz.initAppInfo(0, gameVideoBean.getDownload_url(),
                gameVideoBean.getApp_name(), gameVideoBean.getApp_icon(),
                CommonUtils.getStringToLong(gameVideoBean.getApp_id(), -10L), gameVideoBean.getPackage_name(),
                gameVideoBean.getVersion_code(), "", "0");
    }

    /**
     * 下载按钮点击处理
     */
    private void detailBottomDownClicked(AppInfo appInfo, GVProgressButton gvProgressButton,
                                         GameVideoHomeBean mvideoList) {
        // Without write-storage permission nothing downloads; a settings dialog is shown instead,
        // with request code 125.
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Status 2 means installed. If neither install check still finds the package, the user
            // is told, the status is reset to 0, a sticky NotifyExceptionEvent is posted, and the
            // method returns without downloading.
            if (appInfo.getAppstatus() == 2){
                boolean isAppInstalled = ModSaveUtils.isAppInstalled(appInfo.getApppackagename());
                if(!AppUtil.isInstalled(mContext, appInfo.getApppackagename()) &&
                        !isAppInstalled) {
                    BMToast.show(mContext, "发现您已经卸载该应用，请重新安装");
                    appInfo.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                    return;
                }
            }
            // Reached for every status when permission is granted. The bean's jump rule is passed
            // along with the button to update.
            BuildAppInfoBiz.startDownload(mContext, appInfo, gvProgressButton,mvideoList.getJump_rule());
        } else {
            new AppSettingsDialog.Builder((Activity) mContext)
                    .setTitle(mContext.getString(R.string.permission_requirements))
                    .setRationale(mContext.getString(R.string.permission_requirements_hint))
                    .setPositiveButton(mContext.getString(R.string.setting))
                    .setNegativeButton(mContext.getString(R.string.no))
                    .setRequestCode(125).build().show();
        }
    }
    /**
     * 设置播放器窗口大小
     */
    private void setVideoSize(MyViewHolder holder, int videoWidth, int videoHeight) {
        // Width divided by height. For example, 576x1024 gives 0.5625.
        float videoRatio = videoWidth * 1.00f / videoHeight * 1.00f;

        int width = MyUtil.getWindowWidth();
        // The fill height adds the status bar, but screenRatio below uses the window height
        // without it.
        int height = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(mContext);

        float screenRatio = MyUtil.getWindowWidth() * 1.00f / MyUtil.getWindowHeight() * 1.00f;
        ViewGroup.LayoutParams params = holder.gvTouchView.getLayoutParams();
        //如果视频宽高比大于等于屏幕宽高比,视频宽度顶满屏幕,高度按比例缩小
        if (videoRatio >= screenRatio) {
            params.width = width;
            params.height = (int) (params.width / videoRatio);
        }
        //否则高度顶满,宽度按比例计算
        else {

            // A taller video, for example ratio 0.28125 with a 72px status bar, gets height 2232
            // and width (int)(2232 * 0.28125) = 627.
            params.height = height;
            params.width = (int) (params.height * videoRatio);
        }
        // Only the touch view is resized; the texture view receives its size separately in
        // convert.
        holder.gvTouchView.setLayoutParams(params);
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(long appId) {
        // Every item whose parsed app id matches is handled. Several items with the same id push
        // the same update to the one mapped button again.
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                long appid=CommonUtils.getStringToLong(getData().get(i).getApp_id(),-10L);
                if (appId == appid) {
                    GameVideoHomeBean gameVideoBean = getData().get(i);
                    // Progress and status come from the AppInfo that initAppInfo returns. Nothing
                    // is cached here.
                    AppInfo appInfo = BuildAppInfoBiz.initAppInfo(0,
                            gameVideoBean.getDownload_url(),
                            gameVideoBean.getApp_name(), gameVideoBean.getApp_icon(),
                            appid, gameVideoBean.getPackage_name(),
                            gameVideoBean.getVersion_code(), "", "0");

                    // Items whose button was never bound, or was remapped to another app, are
                    // skipped.
                    if (downloadMap.containsKey(appid)) {
                        IUpdateDownloadButton button = downloadMap.get(appid);
                        button.updateProgress(appInfo.getProgress());
                        button.updateStatus(appInfo);
                    }
                }
            }
        }
    }

    /**
     * The holder fields are looked up once in the constructor, and convert then only rebinds data
     * into them.
     */
    public class MyViewHolder extends BaseViewHolder {
        public VideoTouchView gvTouchView;
        public PlayTextureView gvplayTextureView;
        public ImageView gvIvCover;
        public ImageView gvVideoStatus;
        private RelativeLayout gvVideoDetailHead;
        private ImageView gvHeadFrame;
        private ImageView gvHeadIcon;
        private TextView gvGameName;
        private ImageView gvGameIcon;
        private GVProgressButton gvGameDown;
        private LikeButton gvStar;
        private TextView gvStarNum;
        private ImageView gvComment;
        private TextView gvCommentNum;
        private ImageView gvShang;
        private TextView gvShangNum;
        private TextView gvAuthorName;
        public ImageView gvAuthorGZ;
        private TextView gvDescribe;
        private LinearLayout gvAuthorTitle;
        public ProgressBar pb_play_progress;
        private ImageView gvVideoBG;

        /**
         * The root is forced to MATCH_PARENT in both directions so each item fills the list like a
         * full page.
         */
        private MyViewHolder(View v) {
            super(v);
            gvTouchView = (VideoTouchView) v.findViewById(R.id.gv_TouchView);
            gvplayTextureView = (PlayTextureView) v.findViewById(R.id.gv_playTextureView);
            gvIvCover = (ImageView) v.findViewById(R.id.gv_iv_cover);
            gvVideoStatus = (ImageView) v.findViewById(R.id.gv_video_status);
            gvVideoDetailHead = (RelativeLayout) v.findViewById(R.id.gv_video_detail_head);
            gvHeadFrame = (ImageView) v.findViewById(R.id.gv_video_detail_headframe);
            gvHeadIcon = (ImageView) v.findViewById(R.id.gv_video_detail_headIcon);
            gvGameName = (TextView) v.findViewById(R.id.gv_video_detail_game_name);
            gvGameIcon = (ImageView) v.findViewById(R.id.gv_video_detail_game_icon);
            gvGameDown = (GVProgressButton) v.findViewById(R.id.gv_video_detail_down_game);
            gvStar = (LikeButton) v.findViewById(R.id.gv_video_detail_star);
            gvStarNum = (TextView) v.findViewById(R.id.gv_video_detail_starnum);
            gvComment = (ImageView) v.findViewById(R.id.gv_video_detail_comment);
            gvCommentNum = (TextView) v.findViewById(R.id.gv_video_detail_commentnum);
            gvShang = (ImageView) v.findViewById(R.id.gv_video_detail_shang);
            gvShangNum = (TextView) v.findViewById(R.id.gv_video_detail_shangnum);
            gvAuthorName = (TextView) v.findViewById(R.id.gv_video_detail_author_name);
            gvAuthorGZ = (ImageView) v.findViewById(R.id.gv_video_detail_author_gz);
            gvDescribe = (TextView) v.findViewById(R.id.gv_video_detail_describe);
            gvAuthorTitle = (LinearLayout)v.findViewById(R.id.gv_video_detail_author_title);
            pb_play_progress = v.findViewById(R.id.pb_play_progress);
            gvVideoBG = v.findViewById(R.id.gv_video_bg);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * 修改评论数量回调刷新布局
     */
    public void setCommentNum(RefreshCommentEvent event) {
        // Marks the record as commented and shows the event's count as the absolute value, not as
        // an increment. The position must already be bound in both maps.
        userBhMap.get(String.valueOf(event.getPosition())).setIs_comment("1");
        commentNumMap.get(String.valueOf(event.getPosition())).setText(MyUtil.getDoubleNum(event.getCommentNum()));
    }

    /**
     * 点赞数量控制广播
     */
    public void setStarNum(RefreshStarEvent event) {
        // -1 means unliked and decrements by one. Any other value means liked and increments by
        // exactly one, not by that value. The event position must be both bound and within the
        // data.
        if (event.getStarNum() == -1) {
            starMap.get(String.valueOf(event.getPosition())).setLiked(false);
            starMap.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart_off);
            // The bean's count changes in place, so a later rebind shows the same number.
            this.getData().get(event.getPosition()).setLike_num(this.getData().get(event.getPosition()).getLike_num()-1);
            starNumMap.get(String.valueOf(event.getPosition())).setText(MyUtil.getDoubleNum(this.getData().get(event.getPosition()).getLike_num()));
        } else {
            starMap.get(String.valueOf(event.getPosition())).setLiked(true);
            starMap.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart);
            this.getData().get(event.getPosition()).setLike_num(this.getData().get(event.getPosition()).getLike_num()+1);
            starNumMap.get(String.valueOf(event.getPosition())).setText(MyUtil.getDoubleNum(this.getData().get(event.getPosition()).getLike_num()));
        }
    }
    /**
     * 点赞数量广播
     */
    public void setNoPositionStarNum(RefreshVidStarEvent event) {
        // Matching is by video id: the video's item in the list changes its count once, and every
        // star view recorded for the video shows it, since several rows may be recorded with the
        // same id.
        GameVideoHomeBean item = null;
        // If several items share the id, the last one in list order is the one changed. If none
        // match, nothing changes.
        for (GameVideoHomeBean video : getData()) {
            if (String.valueOf(video.getId()).equals(event.getVideoId())) {
                item = video;
            }
        }
        if (item == null) {
            return;
        }
        if (event.getStarNum() == -1) {
            item.setLike_num(item.getLike_num() - 1);
            for (int i = 0; i < vidStarViews.size(); i++) {
                GVVidStarViewBean bean = vidStarViews.get(i);
                if (bean.getVideoId().equals(event.getVideoId())) {
                    bean.getStarBtn().setLiked(false);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    bean.getStarNumTv().setText(MyUtil.getDoubleNum(item.getLike_num()));
                }
            }
        } else {
            item.setLike_num(item.getLike_num() + 1);
            for (int i = 0; i < vidStarViews.size(); i++) {
                GVVidStarViewBean bean = vidStarViews.get(i);
                if (bean.getVideoId().equals(event.getVideoId())) {
                    bean.getStarBtn().setLiked(true);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart);
                    bean.getStarNumTv().setText(MyUtil.getDoubleNum(item.getLike_num()));
                }
            }
        }
    }

    /**
     * 刷新打赏显示
     */
    public void setBmdNum(RefreshShangEvent event) {
        // Adds the event's amount to the stored total. For example, 120 plus 30 stores and shows
        // 150, and the record is marked as rewarded.
        int bmdNum = this.getData().get(event.getPosition()).getBm_dou_num() + event.getBmdNum();
        this.getData().get(event.getPosition()).setBm_dou_num(bmdNum);
        bmdNumMap.get(String.valueOf(event.getPosition())).setText(MyUtil.getDoubleNum(bmdNum));
        userBhMap.get(String.valueOf(event.getPosition())).setIs_give_money("1");
    }

    /**
     * 关注与取消关注信息跟随
     */
    public void setGZ(GVGzEvent event, int index) {
        // Position -1 means the event carries no row position, so the caller's index is used
        // instead.
        if (event.isGz()) {
            if (event.getPosition() == -1) {
                // The follow branch leaves the bean unchanged. authorGZMap membership is what
                // keeps the button hidden when convert rebinds.
                gzMap.get(String.valueOf(index)).setImageResource(R.drawable.gamevideo_home_gz_ed);
                gzMap.get(String.valueOf(index)).setVisibility(View.GONE);
            } else {
                gzMap.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz_ed);
                gzMap.get(String.valueOf(event.getPosition())).setVisibility(View.GONE);
            }
            if (authorCancelGZMap.containsKey(event.getUserId())){
                authorCancelGZMap.remove(event.getUserId());
            }
            // Keeps the two session maps disjoint for this author.
            authorGZMap.put(event.getUserId(),"");
        } else {
            if (event.getPosition() == -1) {
                // Unfollow writes FOLLOW_NO into the bean and requests a rebind, then also updates
                // the registered button directly.
                this.getData().get(index).setIs_follow(GVConstant.FOLLOW_NO);

                notifyItemChanged(index);
                gzMap.get(String.valueOf(index)).setImageResource(R.drawable.gamevideo_home_gz);
                gzMap.get(String.valueOf(index)).setVisibility(View.VISIBLE);
            } else {
                this.getData().get(event.getPosition()).setIs_follow(GVConstant.FOLLOW_NO);
                notifyItemChanged(event.getPosition());
                gzMap.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz);
                gzMap.get(String.valueOf(event.getPosition())).setVisibility(View.VISIBLE);
            }
            // The author leaves authorGZMap, so a rebind does not hide the button again.
            authorCancelGZMap.put(event.getUserId(),"");
            if (authorGZMap.containsKey(event.getUserId())){
                authorGZMap.remove(event.getUserId());
            }
        }
    }

    /**
     * 设置视频时长
     */
    public void setVideoDuration(int position, long duration) {
        // Positions convert has not bound yet are ignored. The same guard applies to the setters
        // below.
        GVUserBHInfo userBHInfo = userBhMap.get(String.valueOf(position));
        if (userBHInfo != null) {
            userBHInfo.setWatch_all_second(String.valueOf(duration));
        }
    }

    /**
     * 设置视频观看时长
     */
    public void setVideoPlayTime(int position, long duration) {
        // Stores the watched time as a string in the record.
        GVUserBHInfo userBHInfo = userBhMap.get(String.valueOf(position));
        if (userBHInfo != null) {
            userBHInfo.setWatch_second(String.valueOf(duration));
        }
    }

    /**
     * 设置视频分享状态
     */
    public void setVideoShare(int position) {
        // Flags the record as shared for this position.
        GVUserBHInfo userBHInfo = userBhMap.get(String.valueOf(position));
        if (userBHInfo != null) {
            userBHInfo.setIs_share("1");
        }
    }
    /**
     * 设置视频举报状态
     */
    public void setReport(ReportEvent event) {
        // The report event's position selects the record to flag.
        GVUserBHInfo userBHInfo = userBhMap.get(String.valueOf(event.getPosition()));
        if (userBHInfo != null) {
            userBHInfo.setIs_complaint("1");
        }
    }
    /**
     * 设置视频不感兴趣状态
     */
    public void setInterest(int position) {
        GVUserBHInfo userBHInfo = userBhMap.get(String.valueOf(position));
        if (userBHInfo != null) {
            // "0" marks the video as not interesting in the record.
            userBHInfo.setIs_interest("0");
        }
    }

    private void setGzEvent(boolean isGz, String userId, int position) {
        // The position lets receivers tell which row started the change. It goes to the default
        // bus without being sticky.
        GVGzEvent gzEvent = new GVGzEvent();
        gzEvent.setGz(isGz);
        gzEvent.setUserId(userId);
        gzEvent.setPosition(position);
        EventBus.getDefault().post(gzEvent);
    }

    public String getVideoToast() {
        // Null until a strategy toast has been shown.
        return videoToast;
    }

    public void setUserBehaviour(GVUserBehaviour userBehaviour) {
        // Convert appends to this object's list, so records keep being added until it is replaced.
        this.userBehaviour = userBehaviour;
    }

    private void isShowToast(String toast) {
        // Shows each user the strategy toast at most once per day. An empty toast does nothing.
        if (!TextUtils.isEmpty(toast)) {
            //判断是数否为同一天
            if (DateUtils.isSameDate(PreferencesUtil.getLong("videoBrowseDate"), System.currentTimeMillis())) {
                String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                List<String> userIds = PreferencesUtil.getList("VideoUserList","ListSize","userId");
                boolean isShow = false;
                // isShow becomes true when the current user id is already in today's list, which
                // means the toast was already shown.
                for (int i = 0; i < userIds.size(); i++){
                    if (TextUtils.equals(userId,userIds.get(i))){
                        isShow = true;
                    }
                }
                // First show today for this user: show the toast and append the user id.
                if (!isShow){
                    videoToast = toast;
                    vfragment.showToast(toast);
                    String currUserId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                    List<String> currUserIds = DataPreferencesUtil.getList("VideoUserList","ListSize","userId");
                    currUserIds.add(currUserId);
                    DataPreferencesUtil.putList("VideoUserList","ListSize","userId",currUserIds);
                }
            }else {
                // A new day starts a fresh list: old ids are dropped, the toast is shown, and
                // today's time is stored with the current user as the only entry.
                PreferencesUtil.removeKey("VideoUserList");
                videoToast = toast;
                vfragment.showToast(toast);
                String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
                List<String> userIds = DataPreferencesUtil.getList("VideoUserList","ListSize","userId");
                DataPreferencesUtil.putLong("videoBrowseDate",System.currentTimeMillis());
                userIds.add(userId);
                DataPreferencesUtil.putList("VideoUserList","ListSize","userId",userIds);
            }
        }
    }
}
