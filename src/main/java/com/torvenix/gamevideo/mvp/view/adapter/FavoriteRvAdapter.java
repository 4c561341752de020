/*
 * Binds favorite video posts to full-size feed rows held in MyHolder. Each bind sizes the player
 * card from the video's width and height and fills the counts, user name, time, avatar and frame,
 * and like state. It also builds a title whose leading app name is bold, tinted and clickable, and
 * wires the click handlers. Every click goes to the listener inherited from MyBaseQuickAdapter,
 * with the item, the holder and one of the FAVORITE_* codes; playback and the like, comment and
 * reward actions happen there. bmdNumMap maps a list position, as a string, to that row's
 * reward-count TextView, so the EventBus handler can update a bound row by position.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVFavoriteBean;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.torvenix.gamevideo.weiget.RoundBackgroundColorSpan;
import com.torvenix.gamevideo.weiget.VideoTouchView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteRvAdapter extends MyBaseQuickAdapter<GVFavoriteBean, FavoriteRvAdapter.MyHolder> {
    /**
     * These action codes are passed to the click listener. FAVORITE_PAUSE is sent by both the
     * pause icon and the video surface.
     */
    public static final int FAVORITE_LIKE = 10001;
    public static final int FAVORITE_COMMENT = 10002;
    public static final int FAVORITE_DASHANG = 10003;
    public static final int FAVORITE_QP = 10005;
    public static final int FAVORITE_PAUSE = 10008;
    public static final int FAVORITE_JUMP = 10009;
    /**
     * Author id checked on avatar clicks. It is null when the adapter is built with the
     * two-argument constructor.
     */
    private String userId;
    /**
     * Maps a position string to a reward-count view. Each TextView sits under at most one key,
     * because convert removes its old entry before adding the new one.
     */
    private ConcurrentHashMap<String, TextView> bmdNumMap= new ConcurrentHashMap<>();

    public FavoriteRvAdapter(Context context, List<GVFavoriteBean> datas) {
        super(R.layout.adapter_favorite_item, datas, context);
    }
    public FavoriteRvAdapter(Context context, List<GVFavoriteBean> datas,String userId) {
        super(R.layout.adapter_favorite_item, datas, context);
        this.userId = userId;
    }

    /**
     * Returns the live map, so callers read and change the same entries the adapter uses.
     */
    public ConcurrentHashMap<String, TextView> getBmdNumMap() {
        return bmdNumMap;
    }

    @Override
    protected void convert(final MyHolder helper, GVFavoriteBean data) {
        // A recycled holder is still mapped under its previous position. Removing its view first
        // keeps that old position from pointing at a row that now shows another item.
        bmdNumMap.values().remove(helper.mTvRewardNum);
        // indexOf returns the first equal element, so the key is the item's position in getData(),
        // e.g. "3" for the fourth item. An item not in the list is keyed "-1".
        bmdNumMap.put(String.valueOf(getData().indexOf(data)),helper.mTvRewardNum);

        // Width and height arrive as strings; a missing width is 576 and a missing height 1024.
        int imgWidth = CommonUtils.getStringToInt(data.getWidth(),576);
        int imgHeight = CommonUtils.getStringToInt(data.getHeight(),1024);
        setVideoSize(helper, imgWidth, imgHeight);
        helper.mTvTitle.setText(data.getTitle());
        helper.mTvLikeNum.setText(getDoubleNum(data.getLike_num()));
        helper.mTvCommentNum.setText(getDoubleNum(data.getComment_num()));
        helper.mTvRewardNum.setText(getDoubleNum(data.getBm_dou_num()));
        helper.mTvUserName.setText(data.getUser_nick());
        helper.mTvCreateTime.setText(data.getCreate_time());
        // This replaces the raw create time set just above with the formatted text.
        String timeText = DateUtils.getTimeFormatText(data.getCreate_time());
        helper.mTvCreateTime.setText(timeText);
        // The cover is made visible on every bind, so a recycled row whose cover was hidden shows
        // it again for the new item.
        Glide.with(mContext).load(data.getVideo_cover_img()).into(helper.mImgCover);
        helper.mImgCover.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_gv_common_item_share,data.getShare_num());
        //设置头像框
        String headurl = "";
        // A missing head frame or an empty url hides the frame with INVISIBLE, so it still takes
        // up its space.
        if(data.getHead_frame()!=null){
            headurl = data.getHead_frame().getUrl();
        }
        if(TextUtils.isEmpty(headurl)){
            helper.mImgHeadFrame.setVisibility(View.INVISIBLE);
        }else {
            helper.mImgHeadFrame.setVisibility(View.VISIBLE);
            BmGlideUtils.photoSetImage(mContext, headurl, R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, helper.mImgHeadFrame);
        }
        //设置头像
        BmGlideUtils.photoSetImage(mContext, data.getHead_url(), R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, helper.mHeadView);
        //点赞状态
        if (data.getIs_like().equals("1")) {
            // Only the exact string "1" counts as liked; any other value shows the unliked
            // drawable.
            helper.mImgLikeNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_gv_like_yes));
        } else {
            helper.mImgLikeNum.setBackground(mContext.getResources().getDrawable(R.drawable.gv_follow_like));
        }
        //标题和游戏名
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The app name goes first, so spans over [0, appNameLen) cover just the name. For example,
        // name "Abc" and title "Go" give "AbcGo" with the spans on 0 to 3.
        spannableStringBuilder.append(data.getApp_name());
        spannableStringBuilder.append(data.getTitle());
        int appNameLen = data.getApp_name().length();
        //设置字体加粗
        StyleSpan bold2 = new StyleSpan(Typeface.BOLD);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start takes on the span and text inserted
        // at the end does not.
        spannableStringBuilder.setSpan(bold2, 0, appNameLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Draws the app name on a rounded background, using fixed background and text colors.
        RoundBackgroundColorSpan bold1 = new RoundBackgroundColorSpan(mContext, Color.parseColor("#0089FF"), Color.parseColor("#ffffff"));
        spannableStringBuilder.setSpan(bold1, 0, appNameLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the app name reports FAVORITE_JUMP. The span only receives taps because
        // LinkMovementMethod is set on the title below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_JUMP);
                }

            }
        };

        spannableStringBuilder.setSpan(clickableSpan, 0, appNameLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.mTvTitle.setText(spannableStringBuilder);
        helper.mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        setVideoSize(helper, imgWidth, imgHeight);
        setListener(helper, data);
        helper.mRlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile only when the author is neither this adapter's userId
                // nor the signed-in user's id from SystemUserCache.
                if(!TextUtils.equals(data.getUser_id(),userId)&&!TextUtils.equals(data.getUser_id(), String.valueOf(SystemUserCache.getSystemUserCache().id))){
                    mContext.startActivity(new Intent(mContext, PlayerHomeActivity.class).putExtra("userId",data.getUser_id()));
                }
            }
        });
    }


    /**
     * Counts below 10000 show as whole numbers with the fraction dropped, so 9999.9 gives "9999".
     * Larger counts show in units of 10000 with one decimal and a "w", so 12345 gives "1.2w".
     * String.format uses the default locale, so the decimal mark can be a comma.
     */
    public String getDoubleNum(float num) {
        if (num < 10000) {
            return String.valueOf((int) num);
        } else {
            return String.format("%.1f", num / 10000) + "w";
        }
    }

    /**
     * Compares the video's aspect ratio with the screen's. Videos at least as wide as the screen
     * ratio are fitted by width, and narrower ones by height.
     */
    public void setVideoSize(MyHolder helper, int imgWidth, int imgHeight) {

        //原视频宽高比
        float videowidth = imgWidth;
        float videoheight = imgHeight;
        float whRatio = videowidth / videoheight;
        //最大正方形边长
        int maxSize = MyUtil.getWindowWidth();
        // This height includes the status bar on top of the window height.
        int maxheight = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(mContext);
        //屏幕的宽高比
        float mwhRatio = MyUtil.getWindowWidth() * 1.0f / MyUtil.getWindowHeight();
        ViewGroup.LayoutParams layoutParams = helper.mPlayParent.getLayoutParams();
        // On a 1080x2160 screen (ratio 0.5), a 1920x1080 video has a ratio of about 1.78. Its
        // width becomes 1080 minus twice 14dp in pixels, and its height is that width divided by
        // 1.78. A square 1000x1000 video is not landscape, so it gets width 540 and height 540.
        if (whRatio >= mwhRatio) {
            layoutParams.width = imgWidth>imgHeight?maxSize - UIUtil.dip2px(mContext,14)*2:maxSize/2;
            layoutParams.height = (int) (layoutParams.width / whRatio);

        } else {
            // Videos narrower than the screen's ratio take their height from the screen width at
            // low density, or from the full height at high density. Portrait videos then have
            // their width cut to a half at high density.
            if (!MyUtil.getDensity()) { //低密度
                layoutParams.height = maxSize;
                layoutParams.width = imgWidth>imgHeight?(int) (layoutParams.height * whRatio):(int) (layoutParams.height * whRatio);
            } else {
                // For example, a 720x1920 video (ratio 0.375) on a 1080x2160 screen with an 80px
                // status bar gets height 2240. Its width is (int)(2240 * 0.375) = 840, halved to
                // 420 because the video is portrait.
                layoutParams.height = maxheight;
                layoutParams.width = imgWidth>imgHeight?(int) (layoutParams.height * whRatio):(int) (layoutParams.height * whRatio) / 2;
            }
        }
        // Assigning the params again makes the card lay itself out at the new size.
        helper.mPlayParent.setLayoutParams(layoutParams);
    }

    /**
     * 点击事件回调
     *
     * @param helper
     * @param data
     */
    public void setListener(final MyHolder helper, final GVFavoriteBean data) {
        helper.mImgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_PAUSE);
                }
            }
        });
        helper.mRlLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_LIKE);
                }
            }
        });
        helper.mImgQP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_QP);
                }
            }
        });
        helper.mRlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_COMMENT);
                }
            }
        });
        helper.mRlDaShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_DASHANG);
                }
            }
        });
        // A tap on the video surface is reported the same way as the pause icon, as
        // FAVORITE_PAUSE.
        helper.mPlayTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null) {
                    mOnItemViewClickLisnterr.onClick(data, helper, FAVORITE_PAUSE);
                }
            }
        });

    }

    /**
     * Each row view is looked up once when the holder is created, so convert and the click
     * handlers can reach it as a field.
     */
    public class MyHolder extends BaseViewHolder {

        public ImageView mImgHeadFrame;
        public VideoTouchView gvTouchView;
        public CircleImageView mHeadView;
        public RelativeLayout mRlDaShang;
        public RelativeLayout mRlComment;
        public TextView mTvCreateTime;
        public RelativeLayout mRlPlay;
        public ImageView mImgPause;
        public ImageView mImgCover;
        public ImageView mImgQP;
        public PlayTextureView mPlayTextureView;
        public TextView mTvUserName;
        public RelativeLayout mRlHead;
        public RelativeLayout mRlLikeNum;
        public ImageView mImgLikeNum;
        public TextView mTvTitle;
        public TextView mTvLikeNum;
        public TextView mTvCommentNum;
        public TextView mTvRewardNum;
        public CardView mPlayParent;
        public TextView mTvAppName;
        public RelativeLayout mRlGvCommonShare;

        public MyHolder(View itemView) {
            super(itemView);
            mImgHeadFrame = itemView.findViewById(R.id.img_gv_favorite_item_headframe);
            mRlDaShang = itemView.findViewById(R.id.rl_gv_favorite_item_rewardnum);
            mRlComment = itemView.findViewById(R.id.rl_gv_favorite_item_commentnum);
            gvTouchView = itemView.findViewById(R.id.gv_favorite_TouchView);
            mHeadView = itemView.findViewById(R.id.img_gv_favorite_item_head);
            mTvCreateTime = itemView.findViewById(R.id.tv_gv_favorite_item_time);
            mRlPlay = itemView.findViewById(R.id.rl_gv_favorite_item_play);
            mImgPause = itemView.findViewById(R.id.img_gv_favorite_item_pause);
            mImgCover = itemView.findViewById(R.id.img_gv_favorite_item_cover);
            mImgQP = itemView.findViewById(R.id.img_gv_favorite_item_quanping);
            mPlayTextureView = itemView.findViewById(R.id.img_gv_favorited_item_video);
            mTvUserName = itemView.findViewById(R.id.tv_gv_favorite_item_username);
            mRlHead = itemView.findViewById(R.id.rl_gv_favorite_item_head);
            mRlLikeNum = itemView.findViewById(R.id.rl_gv_favorite_item_likenum);
            mImgLikeNum = itemView.findViewById(R.id.img_gv_favorite_item_likenum);
            mTvTitle = itemView.findViewById(R.id.tv_gv_favorite_item_title);
            mTvLikeNum = itemView.findViewById(R.id.tv_gv_favorite_item_likenum);
            mTvCommentNum = itemView.findViewById(R.id.tv_gv_favorite_item_commentnum);
            mTvRewardNum = itemView.findViewById(R.id.tv_gv_favorite_item_rewardnum);
            mPlayParent = itemView.findViewById(R.id.paly_careview_parent);
            mRlGvCommonShare = itemView.findViewById(R.id.rl_gv_common_item_share);
        }
    }

    /**
     * Looks up the row by the event's position as a string, matching the keys convert writes. It
     * writes the comment count into the view stored there, which is the holder's mTvRewardNum.
     */
    @Subscribe
    public void setCommentNum(ReleaseCommentEvent releaseCommentEvent){
        bmdNumMap.get(String.valueOf(releaseCommentEvent.getPosition())).setText(String.valueOf(releaseCommentEvent.getCommentNum()));
    }
}
