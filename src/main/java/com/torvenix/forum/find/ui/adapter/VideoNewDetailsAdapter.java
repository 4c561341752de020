/*
 * Binds each short-video page in a full-screen list: cover images, author and game info, like,
 * comment, tip and follow counts, the game download button, and touch gestures that drive the
 * fragment's shared player. convert fills one row and records its views and a per-video behaviour
 * record in maps keyed by the row's list position. Those maps let the public refresh and event
 * methods update a row's counts or flags later without finding its holder again. Follow, like and
 * download actions go through the presenter and update the bean, the row and the shared follow
 * sets only after success.
 */
package com.torvenix.forum.find.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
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

import com.pellanix.basecommonlib.utils.AppCheckUtils;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.DeviceUtils;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.utils.NumberUtils;
import com.pellanix.basecommonlib.utils.PreferenceUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.downframework.android.common.AppStatusEvent;
import com.torvenix.downframework.android.common.DownloadProgressView;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtils;
import com.torvenix.downframework.utils.DownloadHelper;
import com.torvenix.downframework.utils.SharedPrefsUtils;
import com.torvenix.forum.R;
import com.torvenix.forum.find.ui.contract.VideoDetailsContract;
import com.torvenix.forum.find.ui.fragments.VideoNewFragment;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.constant.GVConstants;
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
import com.torvenix.gamevideo.mvp.view.activity.GVCommentActivity;
import com.torvenix.gamevideo.utils.ImageUtils;
import com.torvenix.gamevideo.utils.JumpRuleUtils;
import com.torvenix.gamevideo.utils.JumpUtils;
import com.torvenix.gamevideo.utils.CountFormatUtils;
import com.torvenix.gamevideo.utils.RequestParams;
import com.torvenix.gamevideo.utils.StatusBarUtils;
import com.torvenix.gamevideo.utils.TitleInfoHelper;
import com.torvenix.gamevideo.weiget.VideoTouchView;
import com.torvenix.gamevideo.weiget.dialog.GVInterestDialog;
import com.torvenix.gamevideo.weiget.downbtn.GVProgressButton;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 短视频详情页的适配器
 */
public class VideoNewDetailsAdapter extends BaseQuickAdapter<GameVideoHomeBean, VideoNewDetailsAdapter.MyViewHolder> {
    /**
     * Used for image loading, toasts, intents and permission checks; the game-detail jump and the
     * settings dialog cast it to Activity.
     */
    private Context context;
    /**
     * Runs the follow, like, download-record and not-interested requests; results come back
     * through DataCallback.
     */
    VideoDetailsContract.Presenter presenter;
    /**
     * Supplies the shared VideoView that single taps pause and resume, the Activity that opens the
     * comment screen, and playVideo.
     */
    private VideoNewFragment fragment;
    /**
     * Download button views keyed by the parsed app id, so updateDownloadProgress can reach the
     * view for a given download id.
     */
    private ConcurrentHashMap<Long,DownloadProgressView> downloadStatusViews = new ConcurrentHashMap<>();
    /**
     * Comment-count views keyed by the row's position as a string, written by convert and read by
     * onRefreshComment.
     */
    private ConcurrentHashMap<String,TextView> commentNumViews = new ConcurrentHashMap<>();
    /**
     * Tip-count views keyed by position string, updated by onRefreshShang.
     */
    private ConcurrentHashMap<String,TextView> bmDouNumViews = new ConcurrentHashMap<>();
    /**
     * One behaviour record per bound position; a rebind of the same position replaces the earlier
     * record.
     */
    private ConcurrentHashMap<String,GVUserBHInfo> behaviourInfos = new ConcurrentHashMap<>();
    /**
     * Shared behaviour list; convert appends a record for each video it has not seen yet, so it
     * must be set before rows are bound.
     */
    GVUserBehaviour userBehaviour;
    /**
     * Author ids followed during this session, used as a set (values are always empty strings);
     * convert hides the follow button for these authors even when the bean still says not
     * followed.
     */
    public ConcurrentHashMap<String,String> followedUsers = new ConcurrentHashMap<>();
    /**
     * Author ids unfollowed during this session, kept as a set opposite to followedUsers: an id is
     * removed from one whenever it is put into the other.
     */
    public ConcurrentHashMap<String,String> unfollowedUsers = new ConcurrentHashMap<>();
    /**
     * Like-count views keyed by position string, updated by onRefreshStar.
     */
    private ConcurrentHashMap<String,TextView> starNumViews = new ConcurrentHashMap<>();
    /**
     * Like buttons keyed by position string, updated by onRefreshStar.
     */
    private ConcurrentHashMap<String,LikeButton> starButtons = new ConcurrentHashMap<>();

    /**
     * Follow buttons keyed by position string, changed by onGzEvent.
     */
    private ConcurrentHashMap<String,ImageView> followButtons = new ConcurrentHashMap<>();
    /**
     * Like button and count view per video id, searched by onRefreshVidStar; convert keeps at most
     * one entry per video and per button.
     */
    private List<GVVidStarViewBean> starViewBeans = new ArrayList<>();
    //视频拖动条监听
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * The list is handed to the base adapter, and every row uses the same item layout.
     */
    public VideoNewDetailsAdapter(Context context, List<GameVideoHomeBean> list,
                                  VideoNewFragment fragment, VideoDetailsContract.Presenter presenter, SeekBar.OnSeekBarChangeListener seekBarListener) {
        super(R.layout.gv_item_new_video_details, list);
        // Registers the tip view so that clicks on it reach the adapter's child-click listener
        // instead of being handled here.
        addChildClickViewIds(R.id.gv_video_detail_shang);
        this.context = context;
        this.fragment = fragment;
        this.presenter = presenter;
        this.seekBarListener = seekBarListener;
    }

    /**
     * Fills a recycled holder for one bean and attaches every listener, so each rebind replaces
     * the row's listeners and map entries with ones bound to this bean and position.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void convert(MyViewHolder holder, GameVideoHomeBean bean) {
        // indexOf matches by equals and returns the first match, or -1 when the bean is not in the
        // data list; this value becomes the key for every position map below.
        int position = getData().indexOf(bean);
        // Only the video id is set here; the record also stays reachable from the click and like
        // callbacks below, which set its flags later.
        GVUserBHInfo tempBehaviourInfo = new GVUserBHInfo();
        tempBehaviourInfo.setVideo_id(String.valueOf(bean.getId()));
        // Adds the record to the shared list only when no entry there already has this video id;
        // when one does, the new record lives only in behaviourInfos.
        if(!(userBehaviour == null || userBehaviour.getList() == null)){
            boolean isNeedAdd = true;
            for (int i = 0; i < userBehaviour.getList().size(); i++) {
                if (tempBehaviourInfo.getVideo_id().equals(userBehaviour.getList().get(i).getVideo_id())) {
                    isNeedAdd = false;
                }
            }
            if (isNeedAdd) {
                userBehaviour.getList().add(tempBehaviourInfo);
            }
        }
        // Starts as the video's full duration; updateWatchAllSecond can overwrite it later.
        tempBehaviourInfo.setWatch_all_second(String.valueOf(bean.getDuration()));
        behaviourInfos.put(String.valueOf(position),tempBehaviourInfo);
        BmLogUtils.log(GameVideoApplication.TAG, "getVideo_cover_img: " + bean.getVideo_cover_img());
        ImageUtils.loadImage(context, holder.gvIvCover, bean.getVideo_cover_img());
        // Shows the same colour while the background loads and when it fails.
        RequestOptions options = new RequestOptions().placeholder(R.color.__picker_pager_bg)
                .error(R.color.__picker_pager_bg);
        Glide.with(context).load(bean.getVideo_cover_img()).apply(options).into(holder.gvVideoBG);
        Glide.with(context).load(bean.getVideo_head_url()).into(holder.gvHeadIcon);
        ImageUtils.loadImageWithDefault(context, holder.gvGameIcon, bean.getApp_icon(), R.drawable.default_icon);
        // The frame is shown only when its URL is non-empty; INVISIBLE keeps the space it takes in
        // the layout.
        if (bean.getHead_frame() != null && !TextUtils.isEmpty(bean.getHead_frame().getUrl())) {
            holder.gvHeadFrame.setVisibility(View.VISIBLE);
            BmGlideUtils.photoSetImage(context, bean.getHead_frame().getUrl(), R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp,
                    holder.gvHeadFrame);
        } else {
            holder.gvHeadFrame.setVisibility(View.INVISIBLE);
        }


        //进度条。控制播放位置
        holder.pb_play_progress.setSecondaryProgress(0);
        // Progress is reset because the holder may still show the previous video's position; one
        // listener shared by all rows handles seeking.
        holder.pb_play_progress.setProgress(0);
        holder.pb_play_progress.setOnSeekBarChangeListener(seekBarListener);
        holder.gvStarNum.setText(CountFormatUtils.formatCount(bean.getLike_num()));
        // Each count view is registered under this row's position so the refresh methods can
        // update it later.
        starNumViews.put(String.valueOf(position),holder.gvStarNum);
        holder.gvDescribe.setText(bean.getTitle());
        holder.gvGameName.setText(bean.getApp_name());
        holder.gvCommentNum.setText(CountFormatUtils.formatCount(bean.getComment_num()));
        commentNumViews.put(String.valueOf(position),holder.gvCommentNum);
        holder.gvShangNum.setText(CountFormatUtils.formatCount(bean.getBm_dou_num()));
        bmDouNumViews.put(String.valueOf(position),holder.gvShangNum);

        // Pairs this row's like button and count view with the video id for onRefreshVidStar.
        GVVidStarViewBean vidStarViewBean = new GVVidStarViewBean();
        vidStarViewBean.setVideoId(String.valueOf(bean.getId()));
        vidStarViewBean.setStarBtn(holder.gvStar);
        vidStarViewBean.setStarNumTv(holder.gvStarNum);

        // Earlier entries for the same video or the same row are dropped before appending, so
        // each video and each row has at most one entry.
        for (int i = starViewBeans.size() - 1; i >= 0; i--) {
            // Walking from the end lets remove(i) drop entries without skipping ones not yet
            // checked.
            GVVidStarViewBean old = starViewBeans.get(i);
            if (old.getStarBtn() == holder.gvStar || vidStarViewBean.getVideoId().equals(old.getVideoId())) {
                starViewBeans.remove(i);
            }
        }
        starViewBeans.add(vidStarViewBean);

        holder.gvAuthorName.setText("@" + bean.getVideo_user_nick());
        // The button is hidden when the bean says followed or the author was followed earlier in
        // this session; the followed image is still set for the later unfollow path in onGzEvent.
        if (bean.getIs_follow().equals(GVConstants.FLAG_YES) || ((AbstractMap<String, String>) followedUsers).keySet().contains(bean.getVideo_user_id())) {
            holder.gvAuthorGZ.setVisibility(View.GONE);
            holder.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
        } else {
            holder.gvAuthorGZ.setVisibility(View.VISIBLE);
            holder.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
        }
        // Recorded under the position so onGzEvent can show or hide this button.
        followButtons.put(String.valueOf(position),holder.gvAuthorGZ);

        // The viewer's own videos never show a follow button, whatever the follow state above.
        if (bean.getVideo_user_id().equals(String.valueOf(UserInfoManager.getInstance().userId))) {
            holder.gvAuthorGZ.setVisibility(View.GONE);
        }
        starButtons.put(String.valueOf(position),holder.gvStar);
        // The like button's state follows the bean's praise flag, which the like callbacks update
        // after a server reply.
        if (bean.getIs_praise().equals(GVConstants.FLAG_YES)) {
            holder.gvStar.setLiked(true);
            holder.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            holder.gvStar.setLiked(false);
            holder.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }
        // When titles are shown, nicknames longer than 9 characters are cut to 8 plus "...": a
        // 12-character name becomes 11 characters.
        if (bean.getTitle_infos() != null && bean.getTitle_infos().size() > 0) {
            String name = bean.getVideo_user_nick();
            if (name.length() > 9) {
                name = name.substring(0, 8) + "...";
            }
            holder.gvAuthorTitle.setVisibility(View.VISIBLE);
            holder.gvAuthorName.setMaxEms(9);
            holder.gvAuthorName.setText("@" + name);
            new TitleInfoHelper("", context, bean.getTitle_infos(),
                    holder.gvAuthorTitle);

        } else {
            // Without titles the full nickname is shown on one line, at most 250dp wide.
            holder.gvAuthorName.setMaxLines(1);
            holder.gvAuthorName.setMaxWidth(DisplayUtils.dpToPx(250.0F));
            holder.gvAuthorName.setText("@" + bean.getVideo_user_nick());
            holder.gvAuthorTitle.setVisibility(View.GONE);
        }
        // An empty or non-numeric app id becomes -10, the same value the download click treats as
        // having no app.
        long appId = NumberUtils.parseLong(bean.getApp_id(), -10);

        // Built from the bean only for showing the current download state in the button.
        AppInfo appInfo = DownloadHelper.createAppInfo(0, bean.getDownload_url(), bean.getApp_name(), bean.getApp_icon(), appId,
                bean.getPackage_name(), bean.getVersion_code(), "", "0");

        DownloadProgressView statusView;
        if (downloadStatusViews.contains(appId)) {
            statusView = downloadStatusViews.get(appId);

        } else {
            statusView = holder.gvGameDown;
            downloadStatusViews.put(appId, statusView);
        }
        // An installed package is marked with status 2 before the button shows it.
        if (AppUtils.isInstalled(context, bean.getPackage_name())) {
            appInfo.setAppstatus(2);
        }

        statusView.updateStatus(appInfo);

        //点击头像和用户名
        RxView.clicks(holder.gvVideoDetailHead).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // The author id is parsed as an int to compare with the signed-in user's id;
                    // clicks on one's own avatar do nothing.
                    if (UserInfoManager.getInstance().userId == Integer.parseInt(bean.getVideo_user_id())) {
                        //如果点击自己的不跳转
                        return;
                    }
                    Intent intent = new Intent(context, ForumUserActivity.class);
                    intent.putExtra("byUserId", bean.getVideo_user_id());
                    // The row position and a source code of 300 go to the user page along with the
                    // author id.
                    intent.putExtra("position", position);
                    intent.putExtra("jump_source", 300);
                    context.startActivity(intent);
                    // Releases this row's player after the user page has been started.
                    if (holder.gvDkVideo != null) {
                        holder.gvDkVideo.release();
                    }
                });
        //点击游戏图标
        RxView.clicks(holder.gvGameIcon).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Analytics events are sent before the jump; the second one carries the game
                    // name.
                    TCAgent.onEvent(context, "短视频页面", "进游戏详情");
                    TCAgent.onEvent(context, "短视频页面进游戏详情", bean.getApp_name());
                    // Flags the game-detail visit in this row's behaviour record.
                    tempBehaviourInfo.setIs_game_info("1");
                    // The context must be an Activity for this cast; the row position and video id
                    // go with the jump rule and app id.
                    JumpUtils.toGameDetail((Activity) context, bean.getJump_rule(), bean.getApp_id(), String.valueOf(position), String.valueOf(bean.getId()));
                });
        //点击关注
        RxView.clicks(holder.gvAuthorGZ).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(context, "短视频页面", "关注");
                    // The flag is read at click time, and onSuccess flips it on the bean, so
                    // successive clicks alternate between follow and unfollow; a flag equal to
                    // neither constant does nothing.
                    final String gzFlag = bean.getIs_follow();
                    Map<String, String> params = RequestParams.getBaseParams(context);
                    params.put("by_user_id", String.valueOf(bean.getVideo_user_id()));
                    if (GVConstants.FLAG_NO.equals(gzFlag)) {
                        // The behaviour flag is set before the request, so it stays set even if
                        // the request fails.
                        tempBehaviourInfo.setIs_follow("1");
                        // Flag "1" asks the server to follow the author, "2" below to unfollow.
                        params.put("flag", "1");
                        presenter.followUser(params, new DataCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // Moves the author from the unfollowed set to the followed set, so
                                // later rebinds of any row by this author hide the follow button.
                                if(unfollowedUsers.containsKey(bean.getVideo_user_id())){
                                    unfollowedUsers.remove(bean.getVideo_user_id());
                                }
                                followedUsers.put(bean.getVideo_user_id(), "");
                                bean.setIs_follow(GVConstants.FLAG_YES);
                                holder.gvAuthorGZ.setVisibility(View.GONE);
                                holder.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz_ed);
                                //发送通知
                                postFollowEvent(true, bean.getVideo_user_id(), position);

                            }

                            // A failed follow leaves the bean, the button and the sets unchanged.
                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } else if (GVConstants.FLAG_YES.equals(gzFlag)) {
                        // Records the unfollow in this row's behaviour record before the request
                        // is sent.
                        tempBehaviourInfo.setIs_follow("0");
                        params.put("flag", "2");
                        presenter.followUser(params, new DataCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // Mirror of the follow path: the author moves to the unfollowed
                                // set and the button shows again.
                                unfollowedUsers.put(bean.getVideo_user_id(), "");
                                if(followedUsers.containsKey(bean.getVideo_user_id())){
                                    followedUsers.remove(bean.getVideo_user_id());
                                }
                                bean.setIs_follow(GVConstants.FLAG_NO);
                                holder.gvAuthorGZ.setVisibility(View.VISIBLE);
                                holder.gvAuthorGZ.setImageResource(R.drawable.gamevideo_home_gz);
                                //发送通知
                                postFollowEvent(false, bean.getVideo_user_id(), position);
                            }

                            // A failed unfollow leaves the bean, the button and the sets
                            // unchanged.
                            @Override
                            public void onFail(String error) {

                            }
                        });
                    }
                });
        //点击点赞按钮
        holder.gvStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Flag "1" likes the video, "2" in unLiked removes the like; the device IMEI goes
                // with the request.
                Map<String, String> params = RequestParams.getBaseParams(context);
                params.put("video_id", String.valueOf(bean.getId()));
                params.put("flag", "1");
                params.put("imei", DeviceUtils.getImei(context));
                presenter.likeVideo(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        TCAgent.onEvent(context, "短视频页面", "点赞成功");
                        tempBehaviourInfo.setIs_like("1");
                        // The count and praise flag change only after the server confirms: a count
                        // of 10 becomes 11.
                        bean.setLike_num(bean.getLike_num() + 1);
                        holder.gvStarNum.setText(CountFormatUtils.formatCount(bean.getLike_num()));
                        holder.gvStar.setLiked(true);
                        holder.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                        bean.setIs_praise("1");
                    }

                    @Override
                    public void onFail(String error) {
                        TCAgent.onEvent(context, "短视频页面", "点赞失败");
                        // An empty error message falls back to a generic network message.
                        if (TextUtils.isEmpty(error)) {
                            ToastUtils.showToast(context, "网络连接异常");
                        } else {
                            ToastUtils.showToast(context, error);
                        }
                        // On failure the button goes back to unliked and the count is left as it
                        // was.
                        holder.gvStar.setLiked(false);
                        holder.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Map<String, String> params = RequestParams.getBaseParams(context);
                params.put("video_id", String.valueOf(bean.getId()));
                params.put("flag", "2");
                params.put("imei", DeviceUtils.getImei(context));
                presenter.likeVideo(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        TCAgent.onEvent(context, "短视频页面", "取消点赞成功");
                        tempBehaviourInfo.setIs_like("0");
                        // A confirmed unlike lowers the count by one: 11 becomes 10.
                        bean.setLike_num(bean.getLike_num() - 1);
                        holder.gvStarNum.setText(CountFormatUtils.formatCount(bean.getLike_num()));
                        holder.gvStar.setLiked(false);
                        holder.gvStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        bean.setIs_praise("0");
                    }

                    @Override
                    public void onFail(String error) {
                        TCAgent.onEvent(context, "短视频页面", "取消点赞失败");
                        if (TextUtils.isEmpty(error)) {
                            ToastUtils.showToast(context, "网络连接异常");
                        } else {
                            ToastUtils.showToast(context, error);
                        }
                        // On failure the button goes back to liked.
                        holder.gvStar.setLiked(true);
                        holder.gvStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });
        //点击评论
        RxView.clicks(holder.gvComment).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(context, "短视频页面", "评论");
                    // The comment screen gets the video id, this row's position as a string and a
                    // fixed comment type.
                    FragmentActivity activity = fragment.getActivity();
                    Intent intent = new Intent(context, GVCommentActivity.class);

                    intent.putExtra("video_id", String.valueOf(bean.getId()));
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("commentType", "videoHome");
                    activity.startActivity(intent);
                    //设置从底部出现,从底部消失
                    activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                });

        //点击下载
        RxView.clicks(holder.gvGameDown).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(context, "短视频页面", "下载");
                    TCAgent.onEvent(context, "短视频页面下载游戏", bean.getApp_name());
                    // A fresh AppInfo is built on each click so the state reflects the current
                    // download data; an installed package is marked with status 2.
                    AppInfo info = toAppInfo(bean);
                    if (AppUtils.isInstalled(context, bean.getPackage_name())) {
                        info.setAppstatus(2);
                    }
                    // States 0 to 4 add nothing; 7 marks the game as downloaded; any other state
                    // records the download with the server when the app id is usable.
                    switch (info.getState()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;

                        case 7:
                            tempBehaviourInfo.setIs_down_game("1");
                            break;
                        default:
                            // Skips the server record when the app id is empty or equals the -10
                            // default used when parsing it.
                            if (!TextUtils.isEmpty(bean.getApp_id()) && !TextUtils.equals("-10", bean.getApp_id())) {
                                presenter.recordDownload(UserInfoManager.getInstance().userId,
                                        bean.getId(), bean.getApp_id());
                                tempBehaviourInfo.setIs_down_game("1");
                            }
                            break;

                    }
                    // Every state reaches startDownload, which decides what the button click does.
                    startDownload(info, holder.gvGameDown, bean);

                });


        // A new detector is made on each bind, and it captures this row's holder and behaviour
        // record.
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                TCAgent.onEvent(context, "短视频页面", "暂停播放");
                // Taps act on the fragment's shared player rather than this row's view, and are
                // ignored while the fragment has none.
                if (fragment.getVideoView() == null) return false;
                if (fragment.getVideoView().isPlaying()) {
                    fragment.getVideoView().pause();
                    // The play icon is shown while paused, with the loading spinner hidden;
                    // resuming hides the icon again.
                    holder.gvVideoStatus.setImageResource(R.drawable.ic_gv_play);
                    holder.pb_video_loading.setVisibility(View.GONE);
                    holder.gvVideoStatus.setVisibility(View.VISIBLE);
                } else {
                    fragment.getVideoView().resume();
                    holder.gvVideoStatus.setVisibility(View.GONE);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //这里获取Like按钮,然后触发Like按钮的点击事件
                if (GVConstants.FLAG_NO.equals(tempBehaviourInfo.getIs_like())) {
                    // A double tap clicks the like button only when the behaviour record's like
                    // flag equals FLAG_NO, so it adds a like and does not remove one.
                    holder.gvStar.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
        // The listener returns the detector's result, so touches go to the detector first.
        holder.gvDkVideo.setOnTouchListener((view, event) ->
                detector.onTouchEvent(event));

        //长按视频弹出不感兴趣
        RxView.longClicks(holder.gvDkVideo).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    TCAgent.onEvent(context, "短视频页面", "不感兴趣");
                    // Confirming the dialog reports the video as not interesting for this
                    // position.
                    new GVInterestDialog(context, () -> dislikeVideo(bean, position)).show();
                });

        // The bean's width and height strings are parsed as ints before sizing the touch view.
        adjustVideoSize(holder, Integer.parseInt(bean.getWidth()), Integer.parseInt(bean.getHeight()));

    }

    /**
     * 不感兴趣
     */
    private void dislikeVideo(GameVideoHomeBean bean, int position) {
        // Passes the video id, the fixed value "1" and the row position to the presenter.
        presenter.reportNotInterested(bean.getId(), "1", position);
    }

    /**
     * Linear scan that returns the first item whose id matches, or null when none does.
     */
    private GameVideoHomeBean findByVideoId(String videoId) {
        for (GameVideoHomeBean item : getData()) {
            if (String.valueOf(item.getId()).equals(videoId)) {
                return item;
            }
        }
        return null;
    }


    /**
     * 删除指定位置的item
     */
    public void removeItem(int position) {
        // After the removal the full refresh rebinds visible rows, so convert reads their new
        // positions again and puts fresh entries in the position maps.
        getData().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    /**
     * Builds the same AppInfo as convert, with -10 for an app id that is empty or not a number.
     */
    private AppInfo toAppInfo(GameVideoHomeBean bean) {
        AppInfo appInfo = DownloadHelper.createAppInfo(0, bean.getDownload_url(), bean.getApp_name(), bean.getApp_icon(),
                NumberUtils.parseLong(bean.getApp_id(), -10), bean.getPackage_name(), bean.getVersion_code(), "", "0");
        return appInfo;
    }

    /*********************************************** 下载部分 *****************************************************/

    /**
     * 开始下载
     */
    private void startDownload(AppInfo mAppInfo, GVProgressButton button, GameVideoHomeBean bean) {
        // The progress button is passed as the view the download helper updates.
        DownloadProgressView progressViewHolder = button;
        // Without write-storage permission nothing downloads; instead a dialog leads the user to
        // the app settings, with request code 125.
        if (EasyPermissions.hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // Status 2 means installed; when the package is neither installed nor available, the
            // user is told, the button goes back to status 0 through a sticky AppStatusEvent, and
            // no download starts.
            if (mAppInfo.getAppstatus() == 2) {
                boolean appstatus = AppCheckUtils.isAvailable(mAppInfo.getApppackagename());
                if (!AppUtils.isInstalled(context, mAppInfo.getApppackagename()) && !appstatus) {
                    ToastUtils.showTip(context, "发现您已经卸载该应用，请重新安装");
                    //设置按钮为开始下载
                    mAppInfo.setAppstatus(0);
                    EventBus.getDefault().postSticky(new AppStatusEvent(mAppInfo));
                    return;
                }
            }
            // Stores the bean's jump rule under the package name before the download starts.
            JumpRuleUtils.putJumpRule(mAppInfo.getApppackagename(), bean.getJump_rule());
            DownloadHelper.startDownload(context, mAppInfo, progressViewHolder);
        } else {
            new AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                    .setTitle("权限要求").setPositiveButton(context.getString(R.string.setting))
                    .setNegativeButton(context.getString(R.string.no))
                    .setRequestCode(125).build()
                    .show();
        }
    }


    /**
     * 根据视频宽高调整视频大小
     */
    private void adjustVideoSize(MyViewHolder holder, int videoWidth, int videoHeight) {
        // Fits the video inside the screen by comparing aspect ratios: on a 1080x1920 screen
        // (0.5625) a 1920x1080 video (1.78) gets width 1080 and height 1080/1.78, about 607.
        float videoProportion = (float) videoWidth * 1.0f / (float) videoHeight * 1.0f;
        int screenWidth = CountFormatUtils.getScreenWidth();
        int screenHeight = CountFormatUtils.getScreenHeight() + StatusBarUtils.getStatusBarHeight(context);
        // The screen ratio leaves out the status bar, while the height used for tall videos
        // includes it.
        float screenProportion = (float) CountFormatUtils.getScreenWidth() * 1.0f / (float) CountFormatUtils.getScreenHeight() * 1.0f;

        ViewGroup.LayoutParams lp = holder.gvTouchView.getLayoutParams();

        // A video at least as wide as the screen ratio fills the width; a narrower one fills the
        // height: a 720x1440 video (0.5) with a 1980 height gets width 990.
        if (videoProportion >= screenProportion) {
            //横屏视频，视频宽屏幕宽
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.height = screenHeight;
            lp.width = (int) (videoProportion * (float) screenHeight);
        }

        holder.gvTouchView.setLayoutParams(lp);
    }


    /**
     * 刷新下载进度
     */
    public void updateDownloadProgress(long downloadId) {
        // Every item whose parsed app id equals the download id is handled, but only an app id
        // with a registered view gets updated.
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                GameVideoHomeBean bean = getData().get(i);
                long appId = NumberUtils.parseLong(bean.getApp_id(), -10);
                if (downloadId == appId) {
                    // A fresh AppInfo from the bean provides the progress and status shown in the
                    // view.
                    AppInfo appInfo = DownloadHelper.createAppInfo(0, bean.getDownload_url(), bean.getApp_name(), bean.getApp_icon(),
                            appId, bean.getPackage_name(), bean.getVersion_code(), "", "0");
                    if (downloadStatusViews.containsKey(appId)) {
                        DownloadProgressView statusView = downloadStatusViews.get(appId);
                        statusView.updateProgress(appInfo.getProgress());
                        statusView.updateStatus(appInfo);
                    }
                }
            }
        }
    }

    /*********************************************** EventBus部分 *****************************************************/

    /**
     * 更新评论个数
     */
    public void onRefreshComment(RefreshCommentEvent event) {
        // The event's position must have been bound by convert, since both maps are read without a
        // null check.
        behaviourInfos.get(String.valueOf(event.getPosition())).setIs_comment("1");
        commentNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount(event.getCommentNum()));
    }

    /**
     * 更新点赞个数
     */
    public void onRefreshStar(RefreshStarEvent event) {
        // A star count of -1 means unliked: the button is cleared and the item's count goes down
        // by one; any other value likes it and adds one.
        if (event.getStarNum() == -1) {
            starButtons.get(String.valueOf(event.getPosition())).setLiked(false);
            starButtons.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart_off);
            // The count in the data list and the view under the same position change together, so
            // they stay in step with later rebinds.
            getData().get(event.getPosition()).setLike_num(getData().get(event.getPosition()).getLike_num() - 1);
            starNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount(getData().get(event.getPosition()).getLike_num()));
        } else {
            starButtons.get(String.valueOf(event.getPosition())).setLiked(true);
            starButtons.get(String.valueOf(event.getPosition())).setUnlikeDrawableRes(R.drawable.ic_heart);
            getData().get(event.getPosition()).setLike_num(getData().get(event.getPosition()).getLike_num() + 1);
            starNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount(getData().get(event.getPosition()).getLike_num()));
        }
    }


    /**
     * 刷新用户是否对视频点赞
     */
    public void onRefreshVidStar(RefreshVidStarEvent event) {

        // Matches by video id rather than position, and since convert keeps one entry per video,
        // at most one row changes.
        if (event.getStarNum() == -1) {
            for (int i = 0; i < starViewBeans.size(); i++) {
                GVVidStarViewBean bean = starViewBeans.get(i);
                if(bean.getVideoId().equals(event.getVideoId())){
                    bean.getStarBtn().setLiked(false);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    // The item is looked up by video id in the data list.
                    GameVideoHomeBean item = findByVideoId(bean.getVideoId());
                    if (item != null) {
                        item.setLike_num(item.getLike_num() - 1);
                        bean.getStarNumTv().setText(CountFormatUtils.formatCount(item.getLike_num()));
                    }
                }
            }

        } else {
            // The liked path mirrors the one above, adding one to the item's count.
            for (int i = 0; i < starViewBeans.size(); i++) {
                GVVidStarViewBean bean = starViewBeans.get(i);
                if(bean.getVideoId().equals(event.getVideoId())){
                    bean.getStarBtn().setLiked(true);
                    bean.getStarBtn().setUnlikeDrawableRes(R.drawable.ic_heart);
                    GameVideoHomeBean item = findByVideoId(bean.getVideoId());
                    if (item != null) {
                        item.setLike_num(item.getLike_num() + 1);
                        bean.getStarNumTv().setText(CountFormatUtils.formatCount(item.getLike_num()));
                    }
                }
            }
        }

    }

    /**
     * 刷新赏金的数量
     */
    public void onRefreshShang(RefreshShangEvent event) {
        // Adds the event's amount to the item's tip count: 120 plus 5 gives 125, shown in the row
        // and flagged in the behaviour record.
        int newNum = getData().get(event.getPosition()).getBm_dou_num() + event.getBmdNum();
        getData().get(event.getPosition()).setBm_dou_num(newNum);
        bmDouNumViews.get(String.valueOf(event.getPosition())).setText(CountFormatUtils.formatCount(newNum));
        behaviourInfos.get(String.valueOf(event.getPosition())).setIs_give_money("1");
    }

    /**
     * 关注和取关处理按钮状态
     */
    public void onGzEvent(GVGzEvent event, int position) {
        // An event position of -1 means the caller's position argument is used instead; either way
        // that position must have a registered follow button.
        if (event.isGz()) {
            if (event.getPosition() == -1) {
                followButtons.get(String.valueOf(position)).setImageResource(R.drawable.gamevideo_home_gz_ed);
                followButtons.get(String.valueOf(position)).setVisibility(View.GONE);
            } else {
                followButtons.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz_ed);
                followButtons.get(String.valueOf(event.getPosition())).setVisibility(View.GONE);
            }
            // A follow moves the user id from the unfollowed set to the followed set.
            if (unfollowedUsers.containsKey(event.getUserId())) {
                unfollowedUsers.remove(event.getUserId());
            }
            followedUsers.put(event.getUserId(), "");
        } else {
            if (event.getPosition() == -1) {
                // On unfollow the bean's flag is cleared and the row is rebound, then the
                // registered button is shown directly as well.
                getData().get(position).setIs_follow(GVConstants.FLAG_NO);
                notifyItemChanged(position);
                followButtons.get(String.valueOf(position)).setImageResource(R.drawable.gamevideo_home_gz);
                followButtons.get(String.valueOf(position)).setVisibility(View.VISIBLE);
            } else {
                getData().get(event.getPosition()).setIs_follow(GVConstants.FLAG_NO);
                notifyItemChanged(event.getPosition());
                followButtons.get(String.valueOf(event.getPosition())).setImageResource(R.drawable.gamevideo_home_gz);
                followButtons.get(String.valueOf(event.getPosition())).setVisibility(View.VISIBLE);
            }
            // An unfollow moves the user id from the followed set to the unfollowed set.
            unfollowedUsers.put(event.getUserId(), "");
            if (followedUsers.containsKey(event.getUserId())) {
                followedUsers.remove(event.getUserId());
            }
        }
    }

    /**
     * The five setters below change the behaviour record at a position and do nothing when that
     * position has not been bound.
     */
    public void updateWatchAllSecond(int position,long watchAllSecond){
        // Overwrites the duration that convert stored as the starting value.
        GVUserBHInfo bhInfo = behaviourInfos.get(String.valueOf(position));
        if(bhInfo != null){
            bhInfo.setWatch_all_second(String.valueOf(watchAllSecond));
        }
    }
    /**
     * Records how many seconds of the video were watched.
     */
    public void updateWatchSecond(int position,long watchSecond){
        GVUserBHInfo bhInfo = behaviourInfos.get(String.valueOf(position));
        if(bhInfo != null){
            bhInfo.setWatch_second(String.valueOf(watchSecond));
        }

    }

    /**
     * Sets the record's share flag to "1".
     */
    public void markShared(int position){
        GVUserBHInfo bhInfo = behaviourInfos.get(String.valueOf(position));
        if(bhInfo != null){
            bhInfo.setIs_share("1");
        }
    }

    /**
     * Uses the position carried by the report event.
     */
    public void onReport(ReportEvent event){
        GVUserBHInfo bhInfo = behaviourInfos.get(String.valueOf(event.getPosition()));
        if(bhInfo != null){
            bhInfo.setIs_complaint("1");
        }
    }

    /**
     * Sets the interest flag to "0".
     */
    public void markNotInterested(int position){
        GVUserBHInfo bhInfo = behaviourInfos.get(String.valueOf(position));
        if(bhInfo != null){
            bhInfo.setIs_interest("0");
        }
    }

    /**
     * Carries the new follow state, the user id and the row position for any EventBus subscribers.
     */
    private void postFollowEvent(boolean isGz, String userId, int position) {
        GVGzEvent event = new GVGzEvent();
        event.setGz(isGz);
        event.setUserId(userId);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Set by recordVideoBrowse just before it asks the fragment to play a URL.
     */
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Records for rows bound before this call are not added to the list.
     */
    public void setUserBehaviour(GVUserBehaviour userBehaviour) {
        this.userBehaviour = userBehaviour;
    }

    /**
     * Looks up every row view once so convert and the listeners can use the fields directly.
     */
    public class MyViewHolder extends BaseViewHolder {
        public VideoTouchView gvTouchView;
        public VideoView gvDkVideo;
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
        public SeekBar pb_play_progress;
        private ImageView gvVideoBG;
        public ProgressBar pb_video_loading;
        public TextView gvTotalTime;
        public TextView gvCurrTime;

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
            // Each row fills the list's width and height, one video per page.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }

    /*********************************************** 视频播放相关部分 *****************************************************/

    /**
     * 播放之前对当前的video来个记录
     */
    private void recordVideoBrowse(String url) {
        // Plays a URL at most once per user per day: the first call on a new day clears the stored
        // users, plays and stores the date and user; later calls that day play only for users not
        // in the list.
        if (TextUtils.isEmpty(url)) return;
        //首先判断当前视频是否是今天第一次播放
        boolean isSameDay = DateUtils.isSameDay(SharedPrefsUtils.getLong("videoBrowseDate"), System.currentTimeMillis());
        if (!isSameDay) {
            //如果不在同一天,删除之前存储的用户id列表,记录下当前用户
            SharedPrefsUtils.remove("VideoUserList");
            //开始播放
            playUrl = url;
            fragment.playVideo(url);
            String userId = String.valueOf(UserInfoManager.getInstance().userId);
            List<String> userList = PreferenceUtils.getStringList("VideoUserList", "ListSize", "userId");
            //记录时间
            PreferenceUtils.putLong("videoBrowseDate", System.currentTimeMillis());
            userList.add(userId);
            PreferenceUtils.putStringList("VideoUserList", "ListSize", "userId", userList);
        } else {
            String userId = String.valueOf(UserInfoManager.getInstance().userId);
            List<String> userList = SharedPrefsUtils.getStringList("VideoUserList", "ListSize", "userId");
            boolean isSameUserId = false;
            //判断userId是否在存储的用户id中存在
            for (int i = 0; i < userList.size(); i++) {
                if (TextUtils.equals(userId, userList.get(i))) {
                    isSameUserId = true;
                    break;
                }
            }
            // A user not yet stored today plays the video and is appended to the list.
            if (!isSameUserId) {
                //如果没有,则是今天第一次播放视频
                playUrl = url;
                fragment.playVideo(url);
                String userId2 = String.valueOf(UserInfoManager.getInstance().userId);
                List<String> userList2 = PreferenceUtils.getStringList("VideoUserList", "ListSize", "userId");
                userList2.add(userId2);
                PreferenceUtils.putStringList("VideoUserList", "ListSize", "userId", userList2);
            }
        }
    }

}
