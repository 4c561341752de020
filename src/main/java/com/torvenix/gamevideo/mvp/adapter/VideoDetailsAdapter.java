/*
 * Binds one full-screen short-video item per row and handles that item's actions. The item's data
 * fills the video size, cover, author, game, like, comment and reward counts, and the follow and
 * download buttons. Taps, double taps and long presses are wired to playback, liking and a
 * not-interested dialog. bindItem stores each item's views and a behaviour record in maps keyed by
 * the item's position as a string. The public refresh and mark methods look those entries up to
 * update counts and flags without a rebind. Like, follow and not-interested requests go through
 * the presenter, and views change only in its success callbacks. Download status arrives through
 * updateDownloadProgress, keyed by app id. setUserBehaviour must be called before binding for new
 * records to be appended to the shared behaviour list.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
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

import com.pellanix.basecommonlib.utils.AppCheckUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.DeviceUtils;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.utils.ImageLoadUtils;
import com.pellanix.basecommonlib.utils.ParseUtils;
import com.pellanix.basecommonlib.utils.SpUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.downframework.android.common.AppStatusEvent;
import com.torvenix.downframework.android.common.DownloadStatusView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.DownloadUtils;
import com.torvenix.downframework.utils.PackageUtils;
import com.torvenix.downframework.utils.PrefsUtils;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.constants.GVConstants;
import com.torvenix.gamevideo.bean.GVUserBHInfo;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GVVidStarViewBean;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.GVGzEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.gamevideo.event.ReportEvent;
import com.torvenix.gamevideo.interfaces.DataCallback;
import com.torvenix.gamevideo.mvp.contract.VideoContract;
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.utils.CountFormatUtils;
import com.torvenix.gamevideo.utils.ImageUtils;
import com.torvenix.gamevideo.utils.JumpRuleUtils;
import com.torvenix.gamevideo.utils.JumpUtils;
import com.torvenix.gamevideo.utils.RequestParams;
import com.torvenix.gamevideo.utils.StatusBarUtils;
import com.torvenix.gamevideo.utils.TitleInfoHelper;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.GVInterestDialog;
import com.torvenix.gamevideo.weiget.downbtn.GVProgressButton;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The Disposables returned by the RxView subscriptions in bindItem are not kept, so the
 * CheckResult lint warning is suppressed for the class.
 */
@SuppressLint("CheckResult")
public class VideoDetailsAdapter extends BaseQuickAdapter<GameVideoHomeBean, VideoDetailsAdapter.MyViewHolder> {

    /**
     * Used for image loading, starting activities and analytics events, and cast to Activity where
     * a dialog or game-detail jump needs one.
     */
    private Context context;
    /**
     * Supplies the page type, the player, the hosting activity and the browse report used in
     * bindItem and recordBrowse.
     */
    private VideoFragment videoFragment;
    /**
     * Sends the follow, like, download-report and not-interested requests; the results come back
     * through DataCallback or are handled by the presenter.
     */
    VideoContract.Presenter presenter;
    //记忆每个view及其对应的下载按钮的map
    private ConcurrentHashMap<Long, DownloadStatusView> downloadButtons = new ConcurrentHashMap<>();
    /**
     * Holds the comment-count view last bound for each position; a rebind of the same position
     * overwrites it, and onRefreshComment updates the view found here.
     */
    private ConcurrentHashMap<String, TextView> commentNumViews = new ConcurrentHashMap<>();
    /**
     * Like buttons by position, read by onRefreshStar to flip the liked state.
     */
    private ConcurrentHashMap<String, LikeButton> likeButtons = new ConcurrentHashMap<>();
    /**
     * Reward-count views by position, updated by onRefreshShang.
     */
    private ConcurrentHashMap<String, TextView> giveNumViews = new ConcurrentHashMap<>();
    /**
     * Like-count views by position, updated by onRefreshStar together with likeButtons.
     */
    private ConcurrentHashMap<String, TextView> likeNumViews = new ConcurrentHashMap<>();
    /**
     * Follow buttons by position, shown or hidden by onFollowEvent.
     */
    private ConcurrentHashMap<String, ImageView> followImages = new ConcurrentHashMap<>();

    /**
     * Per-position record of what the user did with the video (liked, commented, shared, watch
     * time and so on); bindItem replaces it on each bind and the set/mark methods edit it in
     * place.
     */
    private ConcurrentHashMap<String, GVUserBHInfo> behaviourInfos = new ConcurrentHashMap<>();
    /**
     * Used as a set of author ids (values are empty strings) that were followed during this
     * session; bindItem reads it so a later follow still hides the button after a rebind.
     */
    public ConcurrentHashMap<String, String> followedUsers = new ConcurrentHashMap<>();
    /**
     * Set of author ids unfollowed during this session; every add here removes the id from
     * followedUsers and the reverse, so an id is in at most one of the two.
     */
    public ConcurrentHashMap<String, String> unfollowedUsers = new ConcurrentHashMap<>();

    /**
     * Links a video id to its like button and count view for onRefreshVidStar; bindItem keeps at
     * most one entry per video id and per button.
     */
    private List<GVVidStarViewBean> starViewBeans = new ArrayList<>();
    /**
     * Shared behaviour list from outside; when it is null bindItem skips appending records.
     */
    GVUserBehaviour userBehaviour;
    /**
     * Last key handed to reportBrowse by recordBrowse; stays null until a browse is reported.
     */
    private String browseKey;

    /**
     * Every item is inflated from gv_item_video_details, and the holder constructor then makes it
     * fill its parent.
     */
    public VideoDetailsAdapter(Context context, List<GameVideoHomeBean> datas, VideoFragment videoFragment, VideoContract.Presenter presenter) {
        super(R.layout.gv_item_video_details, datas);
        this.context = context;
        this.videoFragment = videoFragment;
        this.presenter = presenter;
    }

    /**
     * Delegates the whole bind to bindItem.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void convert(MyViewHolder holder, GameVideoHomeBean item) {
        bindItem(holder, item);
    }

    /**
     * Called on every bind, so each position-keyed entry is replaced with this holder's views and
     * a fresh behaviour record, and every listener is set up again for the new item.
     */
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void bindItem(final MyViewHolder holder, final GameVideoHomeBean item) {
        // Found with indexOf, so this is the first index holding an equal item; an item not in the
        // list gives -1 and all map entries go under "-1".
        final int position = getData().indexOf(item);
        //当前视频的用户行为记录
        final GVUserBHInfo info = new GVUserBHInfo();
        info.setVideo_id(String.valueOf(item.getId()));

        // Browse is recorded only when the fragment's page type is 1, and recordBrowse then limits
        // it to once per user per day.
        if (videoFragment.getPageType() == 1) {
            recordBrowse(item.getStrategy_give());
        }
        //行为列表中还没有该视频时加入
        if (userBehaviour != null && userBehaviour.getList() != null) {
            // Matches on video id across the whole list; the list keeps the first record added for
            // a video, so a rebind of the same video appends nothing and later edits through
            // behaviourInfos go to the newest record.
            boolean isInsert = true;
            for (int i = 0; i < userBehaviour.getList().size(); i++) {
                if (info.getVideo_id().equals(userBehaviour.getList().get(i).getVideo_id())) {
                    isInsert = false;
                }
            }
            if (isInsert) userBehaviour.getList().add(info);
        }
        // Starts as the item's duration; setWatchAllSecond may overwrite it with the player's
        // value.
        info.setWatch_all_second(String.valueOf(item.getDuration()));//视频播放总时长
        // Same position key as the view maps, so the refresh methods find the record with the
        // position they receive.
        behaviourInfos.put(String.valueOf(position), info);

        // Missing or unparsable sizes fall back to 576 x 1024 here, as they do for the cover size
        // at the end of this method.
        holder.playTextureView.setVideoSize(ParseUtils.parseInt(item.getWidth(), 576), ParseUtils.parseInt(item.getHeight(), 1024));
        Log.i(GameVideoApplication.TAG, "getVideo_cover_img: " + item.getVideo_cover_img());
        // The same cover URL is loaded twice: into the cover view through ImageUtils, and as a
        // bitmap into the background image.
        ImageUtils.loadCover(context, holder.coverImage, item.getVideo_cover_img());
        Glide.with(context).asBitmap().load(item.getVideo_cover_img()).into(holder.bgImage);

        Glide.with(context).load(item.getVideo_head_url()).into(holder.headIcon);
        ImageUtils.loadWithDefault(context, holder.gameIconImage, item.getApp_icon(), R.drawable.default_icon);
        // The head frame is shown only when there is a frame with a non-empty URL; INVISIBLE keeps
        // its space, so the avatar layout does not shift.
        if (item.getHead_frame() != null && !TextUtils.isEmpty(item.getHead_frame().getUrl())) {
            holder.headFrameImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, item.getHead_frame().getUrl(),
                    R.drawable.__picker_default_weixin,
                    R.drawable.__picker_ic_broken_image_black_48dp,
                    holder.headFrameImage);
        } else {
            holder.headFrameImage.setVisibility(View.INVISIBLE);
        }
        // The holder may be reused, so both progress values are cleared before the player reports
        // new ones.
        holder.playProgress.setSecondaryProgress(0);
        holder.playProgress.setProgress(0);
        // Counts are passed as float to CountFormatUtils.formatCount, and the same call formats
        // them everywhere in this class.
        holder.starNumText.setText(CountFormatUtils.formatCount((float) item.getLike_num()));
        likeNumViews.put(String.valueOf(position), holder.starNumText);
        holder.describeText.setText(item.getTitle());
        holder.gameNameText.setText(item.getApp_name());
        holder.commentNumText.setText(CountFormatUtils.formatCount((float) item.getComment_num()));
        commentNumViews.put(String.valueOf(position), holder.commentNumText);
        holder.shangNumText.setText(CountFormatUtils.formatCount((float) item.getBm_dou_num()));
        giveNumViews.put(String.valueOf(position), holder.shangNumText);

        // Earlier entries for the same video or the same holder are dropped before appending, so
        // onRefreshVidStar changes each video's count once.
        GVVidStarViewBean viewBean = new GVVidStarViewBean();
        viewBean.setVideoId(String.valueOf(item.getId()));
        viewBean.setStarBtn(holder.starButton);
        viewBean.setStarNumTv(holder.starNumText);
        for (int i = starViewBeans.size() - 1; i >= 0; i--) {
            GVVidStarViewBean old = starViewBeans.get(i);
            if (old.getStarBtn() == holder.starButton || viewBean.getVideoId().equals(old.getVideoId())) {
                starViewBeans.remove(i);
            }
        }
        starViewBeans.add(viewBean);

        holder.authorNameText.setText("@" + item.getVideo_user_nick());
        // The follow button is hidden when the server marks the author as followed or the author
        // was followed in this session.
        if (item.getIs_follow().equals(GVConstants.FLAG_YES) || followedUsers.keySet().contains(item.getVideo_user_id())) {
            holder.followImage.setVisibility(View.GONE);
            holder.followImage.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else {
            holder.followImage.setVisibility(View.VISIBLE);
            holder.followImage.setImageResource(R.drawable.gamevideo_home_gz);
        }

        // Runs after the follow check, so hiding the button for the viewer's own videos wins over
        // showing it.
        followImages.put(String.valueOf(position), holder.followImage);
        if (item.getVideo_user_id().equals(String.valueOf(UserInfoManager.getInstance().userId))) {
            holder.followImage.setVisibility(View.GONE);
        }
        //喜欢
        likeButtons.put(String.valueOf(position), holder.starButton);
        // Initial like state comes from is_praise: the filled heart when FLAG_YES, otherwise the
        // off heart.
        if (item.getIs_praise().equals(GVConstants.FLAG_YES)) {
            holder.starButton.setLiked(true);
            holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            holder.starButton.setLiked(false);
            holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        // With title badges the nickname is cut: a name of more than 9 chars keeps its first 8
        // plus "...", so a 12-char name shows as 11 chars; TitleInfoHelper fills
        // authorTitleLayout.
        if (item.getTitle_infos() != null && item.getTitle_infos().size() > 0) {
            String nickName = item.getVideo_user_nick();
            if (nickName.length() > 9) {
                nickName = nickName.substring(0, 8) + "...";
            }
            holder.authorTitleLayout.setVisibility(View.VISIBLE);
            holder.authorNameText.setMaxEms(9);//设置昵称最大宽度为9个汉字
            holder.authorNameText.setText("@" + nickName);
            new TitleInfoHelper("", context, item.getTitle_infos(), holder.authorTitleLayout);
        } else {
            // Without badges the name stays on one line, at most 250 dp wide, and the badge layout
            // is removed from layout.
            holder.authorNameText.setMaxLines(1);
            holder.authorNameText.setMaxWidth(DisplayUtils.dp2px(250.0f));
            holder.authorNameText.setText("@" + item.getVideo_user_nick());
            holder.authorTitleLayout.setVisibility(View.GONE);
        }

        //下载游戏按钮
        final AppInfo appInfo;
        // The -10 fallback matches toAppInfo and updateDownloadProgress, so all three agree on the
        // key for items without a valid app id.
        long appId = ParseUtils.parseLong(item.getApp_id(), -10L);
        appInfo = DownloadUtils.buildAppInfo(0L, item.getDownload_url(),
                item.getApp_name(), item.getApp_icon(), appId, item.getPackage_name(),
                item.getVersion_code(), "", "0");

        DownloadStatusView button;
        if (downloadButtons.contains(appId)) {
            button = downloadButtons.get(appId);
        } else {
            // Otherwise this holder's download button is stored as the one to update for this app
            // id.
            button = holder.downGameButton;
            downloadButtons.put(appId, button);
        }
        // Status 2 marks the package as installed; startDownload checks the same value before
        // deciding to reinstall.
        if (PackageUtils.isInstalled(context, item.getPackage_name())) {
            appInfo.setAppstatus(2);
        }
        // Draws the current download or install state on the chosen button.
        button.updateStatus(appInfo);
        //打开用户主页
        RxView.clicks(holder.headLayout)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(o -> {
                // throttleFirst drops taps within 2 seconds of the last handled one; tapping the
                // avatar on one's own video does nothing.
                if (UserInfoManager.getInstance().userId == Integer.parseInt(item.getVideo_user_id())) {
                    return;
                }
                // The author's page gets the user id, the item position and jump_source 1.
                Intent intent = new Intent(context, PlayerHomeActivity.class);
                intent.putExtra("userId", item.getVideo_user_id());
                intent.putExtra("position", position);
                intent.putExtra("jump_source", 1);
                context.startActivity(intent);
            });
        // Opening the game detail also sets is_game_info in this video's behaviour record.
        RxView.clicks(holder.gameIconImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "进游戏详情");
                TCAgent.onEvent(context, "短视频页面进游戏详情", item.getApp_name());
                info.setIs_game_info("1");
                // Needs an Activity, so it relies on the adapter context being one.
                JumpUtils.jumpToGameDetail((Activity) context, item.getJump_rule(),
                        item.getApp_id(), String.valueOf(position),
                        String.valueOf(item.getId()));
            }
        });
        //关注
        RxView.clicks(holder.followImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "关注");
                // The request follows the item's current flag: FLAG_NO sends flag 1 (follow),
                // FLAG_YES sends flag 2 (unfollow), and any other value sends nothing.
                String isFollow = item.getIs_follow();
                Map<String, String> param = RequestParams.getCommonParams(context);
                param.put("by_user_id", String.valueOf(item.getVideo_user_id()));
                if (GVConstants.FLAG_NO.equals(isFollow)) {
                    //关注
                    info.setIs_follow("1");
                    param.put("flag", "1");
                    // On success the author id moves into followedUsers and the button hides;
                    // posting GVGzEvent lets onFollowEvent and other listeners sync the other
                    // items by the same author.
                    presenter.follow(param, new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (unfollowedUsers.containsKey(item.getVideo_user_id())) {
                                unfollowedUsers.remove(item.getVideo_user_id());
                            }
                            followedUsers.put(item.getVideo_user_id(), "");
                            item.setIs_follow(GVConstants.FLAG_YES);
                            holder.followImage.setVisibility(View.GONE);
                            holder.followImage.setImageResource(R.drawable.gamevideo_home_gz_ed);
                            postFollowEvent(true, item.getVideo_user_id(), position);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                } else if (GVConstants.FLAG_YES.equals(isFollow)) {
                    //取消关注
                    info.setIs_follow("0");
                    param.put("flag", "2");
                    // The mirror of the follow case: the id moves to unfollowedUsers and the
                    // follow button is shown again.
                    presenter.follow(param, new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            unfollowedUsers.put(item.getVideo_user_id(), "");
                            if (followedUsers.containsKey(item.getVideo_user_id())) {
                                followedUsers.remove(item.getVideo_user_id());
                            }
                            item.setIs_follow(GVConstants.FLAG_NO);
                            holder.followImage.setVisibility(View.VISIBLE);
                            holder.followImage.setImageResource(R.drawable.gamevideo_home_gz);
                            postFollowEvent(false, item.getVideo_user_id(), position);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                }
            }
        });
        //点赞
        holder.starButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Map<String, String> params = RequestParams.getCommonParams(context);
                params.put("video_id", String.valueOf(item.getId()));
                params.put("flag", "1");
                params.put("imei", DeviceUtils.getImei(context));
                presenter.like(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        TCAgent.onEvent(context, "短视频页面", "点赞成功");
                        info.setIs_like("1");
                        // The local count goes up by 1 instead of being re-read from the server,
                        // so it stays in step with onRefreshStar's ±1 changes.
                        item.setLike_num(item.getLike_num() + 1);
                        holder.starNumText.setText(CountFormatUtils.formatCount((float) item.getLike_num()));
                        holder.starButton.setLiked(true);
                        holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
                        item.setIs_praise("1");
                    }

                    @Override
                    public void onFail(String message) {
                        TCAgent.onEvent(context, "短视频页面", "点赞失败");
                        // Shows the server message, or a network-error text when the message is
                        // empty.
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(context, "网络连接异常");
                        } else {
                            ToastUtils.showShort(context, message);
                        }
                        holder.starButton.setLiked(false);
                        holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                //取消点赞
                Map<String, String> params = RequestParams.getCommonParams(context);
                params.put("video_id", String.valueOf(item.getId()));
                params.put("flag", "2");
                params.put("imei", DeviceUtils.getImei(context));
                presenter.like(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        TCAgent.onEvent(context, "短视频页面", "取消点赞成功");
                        info.setIs_like("0");
                        // Success lowers the local count by 1 and sets is_praise to "0" so a
                        // rebind shows the off heart.
                        item.setLike_num(item.getLike_num() - 1);
                        holder.starNumText.setText(CountFormatUtils.formatCount((float) item.getLike_num()));
                        holder.starButton.setLiked(false);
                        holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        item.setIs_praise("0");
                    }

                    @Override
                    public void onFail(String message) {
                        TCAgent.onEvent(context, "短视频页面", "取消点赞失败");
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(context, "网络连接异常");
                        } else {
                            ToastUtils.showShort(context, message);
                        }
                        holder.starButton.setLiked(true);
                        holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });
        //评论
        RxView.clicks(holder.commentImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "评论");
                // The fragment's activity both starts the comment screen and applies the
                // slide-from-bottom transition, which has to follow startActivity to affect this
                // launch.
                FragmentActivity activity = videoFragment.getActivity();
                Intent intent = new Intent(context, GVCommentActivity.class);
                // The video id and position are passed as strings, with commentType "videoHome".
                intent.putExtra("video_id", String.valueOf(item.getId()));
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("commentType", "videoHome");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });

        //打赏
        RxView.clicks(holder.shangImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "打赏");
                FragmentActivity activity = videoFragment.getActivity();
                Intent intent = new Intent(context, GVShangActivity.class);
                intent.putExtra("video_id", String.valueOf(item.getId()));
                // Sends an empty string when there is no head frame; a frame whose URL is null
                // becomes the text "null" through String.valueOf.
                intent.putExtra("head_fragme_url", String.valueOf(item.getHead_frame() != null ? item.getHead_frame().getUrl() : ""));
                intent.putExtra("user_nick", String.valueOf(item.getVideo_user_nick()));
                intent.putExtra("head_url", String.valueOf(item.getVideo_head_url()));
                intent.putExtra("video_user_id", String.valueOf(item.getVideo_user_id()));
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("shangType", "videoHome");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
        //下载游戏
        RxView.clicks(holder.downGameButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "下载");
                TCAgent.onEvent(context, "短视频页面下载游戏", item.getApp_name());
                // Rebuilt from the item at click time, so the check reads the current install
                // state, not the one from bind time.
                AppInfo appInfo = toAppInfo(item);
                if (PackageUtils.isInstalled(context, item.getPackage_name())) {
                    appInfo.setAppstatus(2);
                }
                // States 0 to 4 report nothing, state 7 only sets the download flag, and any other
                // state reports the download once the app id is valid; startDownload runs in every
                // case.
                switch (appInfo.getState()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        break;
                    case 7:
                        info.setIs_down_game("1");
                        break;
                    default:
                        // "-10" is the same fallback used when parsing app ids, so items without a
                        // real id are never reported.
                        if (!TextUtils.isEmpty(item.getApp_id()) && !TextUtils.equals("-10", item.getApp_id())) {
                            presenter.reportDownload(UserInfoManager.getInstance().userId, item.getId(), item.getApp_id());
                            info.setIs_down_game("1");
                        }
                        break;
                }
                startDownload(appInfo, holder.downGameButton, item);
            }
        });
        // Single taps are confirmed only after the double-tap timeout, so a double tap likes
        // without also toggling playback.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //单击
                TCAgent.onEvent(context, "短视频页面", "暂停播放");
                // When the fragment has no player the tap is not consumed and playback is left
                // alone.
                if (videoFragment.getPlayer() == null) {
                    return false;
                }
                if (videoFragment.getPlayer().isPlaying()) {
                    videoFragment.getPlayer().pause();
                    // Pausing shows the status image over the video.
                    holder.statusImage.setImageResource(R.drawable.gv_video_status);
                    holder.statusImage.setVisibility(View.VISIBLE);
                } else {
                    // Before start the player is pointed at this holder's texture view, which is
                    // reset with the player's surface texture, so frames draw into the visible
                    // item.
                    holder.playTextureView.resetTextureView(videoFragment.getPlayer().getSurfaceTexture());
                    videoFragment.getPlayer().setTextureView(holder.playTextureView);
                    holder.playTextureView.postInvalidate();
                    videoFragment.getPlayer().start();
                    holder.statusImage.setVisibility(View.GONE);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //双击
                if (GVConstants.FLAG_NO.equals(info.getIs_like())) {
                    holder.starButton.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
        // Every touch on the video goes to the detector, and its result decides whether the event
        // is consumed.
        holder.playTextureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 监测单击、双击事件
                 */
                return detector.onTouchEvent(event);
            }


        });
        //不感兴趣
        RxView.longClicks(holder.playTextureView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                TCAgent.onEvent(context, "短视频页面", "不感兴趣");
                // A long press (throttled to one per 500 ms) shows the dialog; confirming calls
                // notInterested with the video id, "1" and the position.
                new GVInterestDialog(context, new GVInterestDialog.Callback() {
                    @Override
                    public void click() {
                        presenter.notInterested(item.getId(), "1", position);
                    }
                }).show();
            }
        });
        // Missing or unparsable sizes fall back to 576 x 1024, as for the video size above.
        adjustCoverSize(holder, ParseUtils.parseInt(item.getWidth(), 576), ParseUtils.parseInt(item.getHeight(), 1024));
    }

    /**
     * 删除某个视频item
     *
     * @param postion
     */
    public void removeItem(final int postion) {
        getData().remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();
    }

    /**
     * Builds the same AppInfo as bindItem, with the same -10 fallback for the app id.
     */
    private AppInfo toAppInfo(GameVideoHomeBean recommendBean) {
        return DownloadUtils.buildAppInfo(0L, recommendBean.getDownload_url(),
                recommendBean.getApp_name(), recommendBean.getApp_icon(),
                ParseUtils.parseLong(recommendBean.getApp_id(), -10L), recommendBean.getPackage_name(),
                recommendBean.getVersion_code(), "", "0");
    }

    /**
     * Downloads only with storage permission; without it a settings dialog with request code 125
     * asks the user to grant it.
     */
    private void startDownload(AppInfo appInfo, GVProgressButton gvBtn, GameVideoHomeBean item) {
        if (EasyPermissions.hasPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // For an app marked installed (status 2) that neither install check finds, the state
            // is reset to 0 and no download starts.
            if (appInfo.getAppstatus() == 2) {
                boolean appMetadata = AppCheckUtils.isPackageInstalled(appInfo.getApppackagename());
                if (!PackageUtils.isInstalled(context, appInfo.getApppackagename()) && !appMetadata) {
                    ToastUtils.show(context, "发现您已经卸载该应用，请重新安装");
                    appInfo.setAppstatus(0);
                    // Posted sticky so subscribers that register later still receive the reset
                    // status.
                    EventBus.getDefault().postSticky(new AppStatusEvent(appInfo));
                    return;
                }
            }
            // The item's jump rule is saved under the package name before the download starts.
            JumpRuleUtils.saveJumpRule(appInfo.getApppackagename(), item.getJump_rule());
            DownloadUtils.download(context, appInfo, gvBtn);
        } else {
            new pub.devrel.easypermissions.AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                .setTitle("权限要求")
                .setPositiveButton(context.getString(R.string.setting))
                .setNegativeButton(context.getString(R.string.no))
                .setRequestCode(125)
                .build()
                .show();
        }
    }

    /**
     * Fits the touch view to the video's aspect ratio: a video wider than the screen fills the
     * width, a taller one fills the height. A 1280x720 video on a 1080x1920 screen (ratio 1.778
     * against 0.5625) gets 1080x607. A 720x1600 video (ratio 0.45) with a 72 px status bar gets
     * height 1992 and width 896.
     */
    private void adjustCoverSize(MyViewHolder holder, int videoW, int videoH) {
        float videoRatio = videoW * 1.0f / videoH;
        int screenW = CountFormatUtils.getScreenWidth();
        // The height includes the status bar, while the ratio below uses the screen height without
        // it.
        int screenH = CountFormatUtils.getScreenHeight() + StatusBarUtils.getStatusBarHeight(context);
        float screenRatio = CountFormatUtils.getScreenWidth() * 1.0f / CountFormatUtils.getScreenHeight();

        ViewGroup.LayoutParams lp = holder.touchView.getLayoutParams();
        if (videoRatio >= screenRatio) {
            //宽度顶满
            lp.width = screenW;
            lp.height = (int) (((float) lp.width / videoRatio));
        } else {
            //高度顶满
            lp.height = screenH;
            lp.width = (int) (((float) lp.height) * videoRatio);
        }
        holder.touchView.setLayoutParams(lp);
    }

    /**
     * Holds the item's views, looked up once per holder so bindItem can reuse them.
     */
    public class MyViewHolder extends BaseViewHolder {
        public VideoTouchView touchView;
        public PlayTextureView playTextureView;
        public ImageView coverImage;
        public ImageView statusImage;
        private RelativeLayout headLayout;
        private ImageView headFrameImage;
        private ImageView headIcon;
        private TextView gameNameText;
        private ImageView gameIconImage;
        private GVProgressButton downGameButton;
        private LikeButton starButton;
        private TextView starNumText;
        private ImageView commentImage;
        private TextView commentNumText;

        private ImageView shangImage;
        private TextView shangNumText;
        private TextView authorNameText;
        public ImageView followImage;
        private TextView describeText;
        private LinearLayout authorTitleLayout;
        public ProgressBar playProgress;
        private ImageView bgImage;

        private MyViewHolder(View itemView) {
            super(itemView);
            touchView = itemView.findViewById(R.id.gv_TouchView);
            playTextureView = itemView.findViewById(R.id.gv_playTextureView);
            coverImage = itemView.findViewById(R.id.gv_iv_cover);
            statusImage = itemView.findViewById(R.id.gv_video_status);
            headLayout = itemView.findViewById(R.id.gv_video_detail_head);
            headFrameImage = itemView.findViewById(R.id.gv_video_detail_headframe);
            headIcon = itemView.findViewById(R.id.gv_video_detail_headIcon);
            gameNameText = itemView.findViewById(R.id.gv_video_detail_game_name);
            gameIconImage = itemView.findViewById(R.id.gv_video_detail_game_icon);
            downGameButton = itemView.findViewById(R.id.gv_video_detail_down_game);
            starButton = itemView.findViewById(R.id.gv_video_detail_star);
            starNumText = itemView.findViewById(R.id.gv_video_detail_starnum);
            commentImage = itemView.findViewById(R.id.gv_video_detail_comment);
            commentNumText = itemView.findViewById(R.id.gv_video_detail_commentnum);
            shangImage = itemView.findViewById(R.id.gv_video_detail_shang);
            shangNumText = itemView.findViewById(R.id.gv_video_detail_shangnum);
            authorNameText = itemView.findViewById(R.id.gv_video_detail_author_name);
            followImage = itemView.findViewById(R.id.gv_video_detail_author_gz);
            describeText = itemView.findViewById(R.id.gv_video_detail_describe);
            authorTitleLayout = itemView.findViewById(R.id.gv_video_detail_author_title);
            playProgress = itemView.findViewById(R.id.pb_play_progress);
            bgImage = itemView.findViewById(R.id.gv_video_bg);

            // Each item fills its parent in both directions, so one video takes the whole list
            // area.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 下载状态变化时刷新对应应用的下载按钮
     *
     * @param appId
     */
    public void updateDownloadProgress(long appId) {
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                GameVideoHomeBean recommendBean = getData().get(i);
                long appId1 = ParseUtils.parseLong(recommendBean.getApp_id(), -10L);
                if (appId == appId1) {
                    AppInfo info = DownloadUtils.buildAppInfo(0L, recommendBean.getDownload_url(),
                            recommendBean.getApp_name(), recommendBean.getApp_icon(),
                            appId1, recommendBean.getPackage_name(),
                            recommendBean.getVersion_code(), "", "0");
                    if (downloadButtons.containsKey(appId1)) {
                        DownloadStatusView button = downloadButtons.get(appId1);
                        button.updateProgress(info.getProgress());
                        button.updateStatus(info);
                    }
                }
            }
        }
    }

    /**
     * 评论刷新
     *
     * @param event
     */
    public void onRefreshComment(RefreshCommentEvent event) {
        // Sets the comment flag and shows the new count for the event's position; both map entries
        // are expected to exist for that position.
        behaviourInfos.get(String.valueOf(event.getPosition())).setIs_comment("1"); //评论
        commentNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount((float) event.getCommentNum()));
    }

    /**
     * 点赞刷新
     *
     * @param event
     */
    public void onRefreshStar(RefreshStarEvent event) {
        //点赞刷新
        if (event.getStarNum() == -1) {
            // A star number of -1 means unliked and lowers the count by 1; any other value means
            // liked and raises it by 1, in both the data item and the stored count view.
            likeButtons.get(String.valueOf(event.getPosition())).setLiked(false);
            likeButtons.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart_off);
            getData().get(event.getPosition()).setLike_num(getData().get(event.getPosition()).getLike_num() - 1);
            likeNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount((float) getData().get(event.getPosition()).getLike_num()));
        } else {
            likeButtons.get(String.valueOf(event.getPosition())).setLiked(true);
            likeButtons.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart);
            getData().get(event.getPosition()).setLike_num(getData().get(event.getPosition()).getLike_num() + 1);
            likeNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount((float) getData().get(event.getPosition()).getLike_num()));
        }
    }

    /**
     * 按视频id刷新喜欢状态
     *
     * @param event
     */
    public void onRefreshVidStar(RefreshVidStarEvent event) {
        //点赞刷新
        if (event.getStarNum() == -1) {
            // Matches each stored bean by video id with equals; a video that has no bean in the
            // list is left unchanged.
            for (int i = 0; i < starViewBeans.size(); i++) {
                GVVidStarViewBean bean = starViewBeans.get(i);
                if (bean.getVideoId().equals(event.getVideoId())) {
                    bean.getStarBtn().setLiked(false);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    // The count is changed on the first data item with that id, and the bean's
                    // view shows the new value.
                    GameVideoHomeBean videoItem = findItemByVideoId(bean.getVideoId());
                    if (videoItem != null) {
                        videoItem.setLike_num(videoItem.getLike_num() - 1);
                        bean.getStarNumTv().setText(CountFormatUtils.formatCount((float) videoItem.getLike_num()));
                    }
                }
            }
        } else {
            for (int i = 0; i < starViewBeans.size(); i++) {
                GVVidStarViewBean bean = starViewBeans.get(i);
                if (bean.getVideoId().equals(event.getVideoId())) {
                    bean.getStarBtn().setLiked(true);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart);
                    GameVideoHomeBean videoItem = findItemByVideoId(bean.getVideoId());
                    if (videoItem != null) {
                        videoItem.setLike_num(videoItem.getLike_num() + 1);
                        bean.getStarNumTv().setText(CountFormatUtils.formatCount((float) videoItem.getLike_num()));
                    }
                }
            }
        }
    }

    /**
     * Linear search over the data list by id as a string; returns null when no item matches.
     */
    private GameVideoHomeBean findItemByVideoId(String videoId) {
        for (GameVideoHomeBean videoItem : getData()) {
            if (String.valueOf(videoItem.getId()).equals(videoId)) {
                return videoItem;
            }
        }
        return null;
    }

    /**
     * 打赏成功刷新
     *
     * @param event
     */
    public void onRefreshShang(RefreshShangEvent event) {
        // Adds the event's amount to the stored reward count, e.g. 120 plus 30 gives 150 in both
        // the data and the view, then marks the reward in the record.
        int num = getData().get(event.getPosition()).getBm_dou_num();
        num = num + event.getBmdNum();
        getData().get(event.getPosition()).setBm_dou_num(num);
        giveNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount((float) num));
        behaviourInfos.get(String.valueOf(event.getPosition())).setIs_give_money("1");
    }

    /**
     * 关注
     *
     * @param event
     * @param position
     */
    public void onFollowEvent(GVGzEvent event, int position) {
        // An event position of -1 means the caller's position is used instead.
        if (event.isGz()) {
            if (event.getPosition() == -1) {
                followImages.get(String.valueOf(position)).setImageResource(R.drawable.gamevideo_home_gz_ed);
                followImages.get(String.valueOf(position)).setVisibility(View.GONE);
            } else {
                followImages.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz_ed);
                followImages.get(String.valueOf(event.getPosition())).setVisibility(View.GONE);
            }
            // Moves the author id into followedUsers so later binds of this author's videos also
            // hide the button.
            if (unfollowedUsers.containsKey(event.getUserId())) {
                unfollowedUsers.remove(event.getUserId());
            }
            followedUsers.put(event.getUserId(), "");
        } else {
            if (event.getPosition() == -1) {
                // notifyItemChanged rebinds the item at the next layout, after this method has
                // already removed the id from followedUsers, so the rebind shows the follow
                // button.
                getData().get(position).setIs_follow(GVConstants.FLAG_NO);
                notifyItemChanged(position);
                followImages.get(String.valueOf(position)).setImageResource(R.drawable.gamevideo_home_gz);
                followImages.get(String.valueOf(position)).setVisibility(View.VISIBLE);
            } else {
                getData().get(event.getPosition()).setIs_follow(GVConstants.FLAG_NO);
                notifyItemChanged(event.getPosition());
                followImages.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz);
                followImages.get(String.valueOf(event.getPosition())).setVisibility(View.VISIBLE);
            }
            unfollowedUsers.put(event.getUserId(), "");
            if (followedUsers.containsKey(event.getUserId())) {
                followedUsers.remove(event.getUserId());
            }
        }
    }

    /**
     * 设置视频播放总时长
     *
     * @param position
     * @param second
     */
    public void setWatchAllSecond(int position, long second) {
        // Positions with no record are ignored.
        GVUserBHInfo info = behaviourInfos.get(String.valueOf(position));
        if (info != null) {
            info.setWatch_all_second(String.valueOf(second));
        }
    }

    /**
     * 设置视频暂停播放时间
     *
     * @param position
     * @param watchSecond
     */
    public void setWatchSecond(int position, long watchSecond) {
        // Stores where playback stopped for the record at this position; missing positions are
        // ignored.
        GVUserBHInfo info = behaviourInfos.get(String.valueOf(position));
        if (info != null) {
            info.setWatch_second(String.valueOf(watchSecond));
        }
    }

    /**
     * Marks the video at this position as shared, if a record exists.
     */
    public void markShared(int pos) {
        GVUserBHInfo info = behaviourInfos.get(String.valueOf(pos));
        if (info != null) {
            info.setIs_share("1");
        }
    }


    /**
     * 举报视频
     *
     * @param event
     */
    public void onReport(ReportEvent event) {
        // Marks the reported video's record by the event's position, if one exists.
        GVUserBHInfo info = behaviourInfos.get(String.valueOf(event.getPosition()));
        if (info != null) {
            info.setIs_complaint("1");
        }
    }


    /**
     * 不感兴趣
     */
    public void markNotInterested(int pos) {
        // is_interest "0" records that the user chose not interested for this video.
        GVUserBHInfo info = behaviourInfos.get(String.valueOf(pos));
        if (info != null) {
            info.setIs_interest("0");
        }
    }

    /**
     * Posted non-sticky, so only subscribers registered at that moment receive it.
     */
    private void postFollowEvent(boolean isGz, String userId, int position) {
        GVGzEvent event = new GVGzEvent();
        event.setGz(isGz);
        event.setUserId(userId);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Null until recordBrowse has reported a browse.
     */
    public String getBrowseKey() {
        return browseKey;
    }

    /**
     * Records from bindItem are appended only after this has been set with a non-null list.
     */
    public void setUserBehaviour(GVUserBehaviour userBehaviour) {
        this.userBehaviour = userBehaviour;
    }

    /**
     * 记录浏览，同一用户每天只记录一次
     */
    private void recordBrowse(String key) {
        // An empty key records nothing. On the day stored under videoBrowseDate, the browse is
        // reported only when the current user id is not yet in the stored list, and the id is then
        // added. On any other day the list is cleared, the browse is reported, today's time is
        // stored and the user is added as the first entry.
        if (!TextUtils.isEmpty(key)) {
            if (DateUtils.isSameDay(PrefsUtils.getLong("videoBrowseDate"), System.currentTimeMillis())) {
                boolean isPut = true;
                String userId = String.valueOf(UserInfoManager.getInstance().userId);
                List<String> list = PrefsUtils.getStringList("VideoUserList", "ListSize", "userId");
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(userId, list.get(i))) {
                        isPut = false;
                        break;
                    }
                }
                if (isPut) {
                    // The key is kept for getBrowseKey before the fragment reports it.
                    browseKey = key;
                    videoFragment.reportBrowse(key);
                    String userId1 = String.valueOf(UserInfoManager.getInstance().userId);
                    List<String> list1 = SpUtils.getStringList("VideoUserList", "ListSize", "userId");
                    list1.add(userId1);
                    SpUtils.putStringList("VideoUserList", "ListSize", "userId", list1);
                }
            } else {
                //清除列表
                PrefsUtils.remove("VideoUserList");
                browseKey = key;
                videoFragment.reportBrowse(key);
                String userId2 = String.valueOf(UserInfoManager.getInstance().userId);
                List<String> list2 = SpUtils.getStringList("VideoUserList", "ListSize", "userId");
                // Saving the current time starts a new day window for the same-day check above.
                SpUtils.putLong("videoBrowseDate", System.currentTimeMillis());
                list2.add(userId2);
                SpUtils.putStringList("VideoUserList", "ListSize", "userId", list2);
            }
        }
    }
}
