/*
 * Binds search-result video rows. For each GVSearchVideoBean, convert sizes the card to the
 * video's aspect ratio with setVideoSize, then fills the avatar, head frame, cover, abbreviated
 * counts and like state. It also builds a title whose app-name prefix is a bold, rounded,
 * clickable tag, and finally calls setListener to wire the row's controls. Taps on like, full
 * screen, the video surface, reward, comment and the app-name tag go to the inherited item-view
 * click listener with the item, its holder and one of the SEARCH_ codes. A tap on the author's
 * header instead opens that user's page. bmdNumMap links each list position to the reward-count
 * TextView showing it and is exposed through getBmdNumMap.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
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
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.torvenix.gamevideo.weiget.RoundBackgroundColorSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class GVMySearchResultAdapter extends MyBaseQuickAdapter<GVSearchVideoBean, GVMySearchResultAdapter.MyHolder> {
    /**
     * Codes passed as the third argument of the item-view click listener so it can tell which
     * control of the row was pressed.
     */
    public static final int SEARCH_QP           = 10001;//点击全屏按钮
    public static final int SEARCH_LIKE         = 10002;//点赞
    public static final int SEARCH_ATTENTION    = 10003;//关注
    public static final int SEARCH_COMMENT      = 10004;//评论
    public static final int SEARCH_PAUSE        = 10008;//暂停
    public static final int SEARCH_JUMP         = 10009;//跳转应用详情
    public static final int SEARCH_DASHANG      = 10010;//打赏

    private Context mContext;

    /**
     * Maps a row's list position, written as a decimal string, to the reward-count TextView of the
     * holder last bound to it; convert keeps each TextView under at most one key.
     */
    private ConcurrentHashMap<String, TextView> bmdNumMap = new ConcurrentHashMap<>();

    public GVMySearchResultAdapter(Context context, List<GVSearchVideoBean> data) {
        super(R.layout.adapter_search_result_item, data, context);
        this.mContext = context;
    }

    public ConcurrentHashMap<String, TextView> getBmdNumMap() {
        return bmdNumMap;
    }

    /**
     * Width and height are parsed with Integer.parseInt, so both must be decimal integer strings
     * or binding throws NumberFormatException; the praise flag and app name must also be non-null
     * because methods are called on them.
     */
    @Override
    protected void convert(final MyHolder holder, final GVSearchVideoBean item) {
        //适配录制视频的大小
        setVideoSize(holder, Integer.parseInt(item.getWidth()), Integer.parseInt(item.getHeight()));

        //头像框
        String headFrameUrl = "";
        // A missing head frame is treated like an empty URL, which hides the frame with INVISIBLE
        // so it still takes up its space in the layout.
        if (item.getHead_frame() == null) {
            headFrameUrl = "";
        } else {
            headFrameUrl = item.getHead_frame().getUrl();
        }

        if (TextUtils.isEmpty(headFrameUrl)) {
            holder.mImgHeadFrame.setVisibility(View.INVISIBLE);
        } else {
            holder.mImgHeadFrame.setVisibility(View.VISIBLE);
            BmGlideUtils.photoSetImage(
                    mContext, headFrameUrl, R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, holder.mImgHeadFrame);
        }

        //头像，时间，播放量
        Glide.with(mContext).load(item.getVideo_head_url()).into(holder.mHeadView);
        Glide.with(mContext).load(item.getVideo_cover_img()).into(holder.mImgCover);

        //防止复用问题
        bmdNumMap.values().remove(holder.mTvRewardNum);
        // The holder's TextView is first unlinked from the position it had after an earlier bind,
        // then stored under the item's current index; a holder that showed position 3 and is
        // rebound to item 12 is left reachable only under "12". indexOf uses equals, so equal
        // items map to the first match, and an item not in the list gets "-1".
        bmdNumMap.put(String.valueOf(getData().indexOf(item)), holder.mTvRewardNum);

        holder.mTvUserName.setText(item.getVideo_user_nick());
        holder.mTvCreateTime.setText(item.getCreate_time());
        holder.mTvLikeNum.setText(getDoubleNum(item.getLike_num()));
        holder.mTvCommentNum.setText(getDoubleNum(item.getComment_num()));
        holder.mTvRewardNum.setText(getDoubleNum(item.getBm_dou_num()));
        holder.mTvPlayNum.setText(getDoubleNum(item.getPlay_num()));
        // The share count is shown as received, without the 10000 abbreviation used for the other
        // counts.
        holder.setText(R.id.tv_gv_common_item_share, item.getShare_num());

        // Only "0" shows the unliked icon; any other value shows the liked one.
        if (item.getIs_praise().equals("0")) {
            holder.mImgLikeNum.setBackground(mContext.getResources().getDrawable(R.drawable.gv_follow_like));
        } else {
            holder.mImgLikeNum.setBackground(mContext.getResources().getDrawable(R.drawable.ic_gv_like_yes));
        }

        //title
        SpannableStringBuilder titleLayout = new SpannableStringBuilder();
        // The app name goes first so the spans over the range from 0 to its length cover exactly
        // it: app name "Abc" plus title "xyz" puts all three spans on indexes 0 to 3, leaving the
        // title plain.
        titleLayout.append(item.getApp_name());
        titleLayout.append(item.getTitle());

        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        titleLayout.setSpan(bss,0, item.getApp_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RoundBackgroundColorSpan roundBackgroundColorSpan = new RoundBackgroundColorSpan(mContext, Color.parseColor("#0089FF"), Color.parseColor("#ffffff"));
        titleLayout.setSpan(roundBackgroundColorSpan, 0, item.getApp_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span sends SEARCH_JUMP for taps on the app-name tag only, not on the rest
        // of the title.
        titleLayout.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_JUMP);
            }
        }, 0, item.getApp_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.mTvTitle.setText(titleLayout);
        // LinkMovementMethod routes touches on the TextView to its ClickableSpan; without it the
        // tag would not react to taps.
        holder.mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());

        setListener(holder, item);
    }

    /**
     * Values below 10000 are truncated to an integer, so 9999.9 becomes "9999". Larger values are
     * divided by 10000 and shown with one decimal and a "w" suffix, so 12345 becomes "1.2w" and
     * 10000 becomes "1.0w". String.format uses the default locale, so the decimal separator
     * follows the device setting.
     */
    public String getDoubleNum(float num) {
        String str = "0";
        if (num < 10000) {
            str = (int)num + "";
        } else {
            str = String.format("%.1f", (double) (num / 10000)) + "w";
        }
        return str;
    }

    /**
     * Runs on every bind. setOnClickListener replaces the previous handler, so a recycled holder
     * reports the item of its latest bind.
     */
    @SuppressLint("CheckResult")
    public void setListener(final MyHolder holder, final GVSearchVideoBean item) {
        // throttleFirst passes the first like tap and drops any further taps for the next two
        // seconds, so a quick double tap sends one SEARCH_LIKE.
        RxView.clicks(holder.mImgLikeNum).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (mOnItemViewClickLisnterr != null) mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_LIKE);
        });

        holder.mImgQP.setOnClickListener((view) ->{
            if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_QP);
        });

        //暂停与播放
        holder.mPlayTextureView.setOnClickListener((view) -> {
            // The whole video surface, not a separate button, serves as the pause control.
            if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_PAUSE);
        });

        //打赏
        holder.mRlDashang.setOnClickListener((view) ->{
            if (mOnItemViewClickLisnterr != null)	mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_DASHANG);
        });

        //评论
        holder.mRlComment.setOnClickListener((view) ->{
            if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, SEARCH_COMMENT);
        });

        //户头：自己不能跳自己的首页
        holder.mRlHead.setOnClickListener((view) ->{
            // The cached user id is turned into a string and compared with the author's id. A
            // match makes the tap do nothing; otherwise ARouter opens the user page route with the
            // author's id as the byUserId extra.
            if (TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id),item.getVideo_user_id())){
                return;
            }
            ARouter.getInstance().build("/forum/ForumUserActivity").withString("byUserId", item.getVideo_user_id()).navigation(mContext);
        });

    }

    /**
     * 设置视频的缩放大小
     */
    public void setVideoSize(MyHolder holder, int inWidth, int inHeight) {
        // Float division gives the aspect ratio, for example about 1.78 for 1920x1080. A zero
        // height gives Infinity, or NaN for 0x0, instead of an exception.
        float videoR = inWidth * 1.0f/inHeight;
        int minW = MyUtil.getWindowWidth();
        int halfW = minW/2;

        // Used only when getDensity returns true, where it becomes the card height.
        int minH = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(mContext);

        // Built from the plain window height, without the status bar height that minH adds.
        float windowR = MyUtil.getWindowWidth()*1.0f/MyUtil.getWindowHeight();
        ViewGroup.LayoutParams linearParams = holder.mLayoutParent.getLayoutParams();
        // Videos at least as wide, relative to their height, as the window land here and are sized
        // from the width, with the height derived from the ratio.
        if (videoR >= windowR) {
            //宽的视频，按照屏幕宽铺满，高不够，黑屏，高度按照分辨率计算。

            //横屏的情况
            if (inWidth > inHeight) {
                // On a 1080px-wide screen where 14dp is 42px, a 1920x1080 video gets width 996 and
                // height (int)(996/1.78) = 560.
                linearParams.width = minW - 2 * UIUtil.dip2px(mContext, 14);
                linearParams.height = (int)(linearParams.width/videoR);

            } else {
                // Non-landscape videos still reaching this branch, such as square ones on a tall
                // window, take half the screen width: a 1000x1000 video on a 1080px screen becomes
                // 540x540.
                linearParams.width = halfW;
                linearParams.height = (int)(linearParams.width/videoR);
            }
        } else {

            //通用手机
            if (!MyUtil.getDensity()) {

                // For videos narrower than the window, the height comes from the screen width. For
                // example, 720x1440 (videoR 0.5) gets height 1080 and width 1080*0.5 = 540.
                // When getDensity() is true, the height is minH and the portrait width is
                // height*videoR/2.
                linearParams.height = minW;

                //横屏的情况
                if (inWidth > inHeight) {
                    linearParams.width = (int)(linearParams.height*videoR);
                } else {
                    linearParams.width = (int)(linearParams.height*videoR);
                }

            } else {
                //刘海屏适配，优化处理：
                linearParams.height = minH;
                //横屏的情况
                if (inWidth > inHeight) {
                    // In the getDensity branch only the portrait case halves its width. With minH
                    // 2400 and videoR 0.5, a portrait video gets (int)(1200)/2 = 600.
                    linearParams.width = (int)(linearParams.height*videoR);
                } else {

                    //竖屏
                    linearParams.width  = (int)(linearParams.height*videoR)/2;
                }
            }
        }
        // Setting the params back makes the card re-measure at the new size; changing the fields
        // alone would not request a new layout.
        holder.mLayoutParent.setLayoutParams(linearParams);

    }

    /**
     * Looks up the row's child views by id once per created holder so convert and setListener
     * reach them directly; mLayoutParent is the card that setVideoSize resizes.
     */
    public class MyHolder extends BaseViewHolder {
        public ImageView mImgHeadFrame;
        public CircleImageView mHeadView;
        public TextView mTvCreateTime;
        public RelativeLayout mRlPlay;
        public ImageView mImgPause;
        public ImageView mImgCover;
        public ImageView mImgQP;
        public PlayTextureView mPlayTextureView;
        public TextView mTvUserName;
        public RelativeLayout mRlHead;//户头
        public RelativeLayout mRlLikeNum;
        public ImageView mImgLikeNum;
        public TextView mTvTitle;
        public RelativeLayout mRlDashang;//打赏
        public TextView mTvLikeNum;
        public TextView mTvCommentNum;
        public TextView mTvRewardNum;
        public TextView mTvPlayNum;
        public ImageView mImgPlayNum;
        public RelativeLayout mRlComment; //评论
        public CardView mCardView;
        public CardView mLayoutParent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mImgHeadFrame = itemView.findViewById(R.id.img_gv_search_headframe);
            mHeadView = itemView.findViewById(R.id.img_gv_search_item_head);
            mTvCreateTime = itemView.findViewById(R.id.tv_gv_search_item_time);
            mRlPlay = itemView.findViewById(R.id.rl_gv_search_item_play);
            mImgPause = itemView.findViewById(R.id.img_gv_search_item_pause);
            mImgCover = itemView.findViewById(R.id.img_gv_search_item_cover);
            mImgQP = itemView.findViewById(R.id.img_gv_search_item_quanping);
            mPlayTextureView = itemView.findViewById(R.id.img_gv_searchd_item_video);
            mTvUserName = itemView.findViewById(R.id.tv_gv_search_item_username);
            mRlHead = itemView.findViewById(R.id.rl_gv_search_item_head);
            mRlLikeNum = itemView.findViewById(R.id.rl_gv_search_item_likenum);
            mImgLikeNum = itemView.findViewById(R.id.img_gv_search_item_likenum);
            mTvTitle = itemView.findViewById(R.id.tv_gv_search_item_title);
            mTvLikeNum = itemView.findViewById(R.id.tv_gv_search_item_likenum);
            mTvCommentNum = itemView.findViewById(R.id.tv_gv_search_item_commentnum);
            mTvRewardNum = itemView.findViewById(R.id.tv_gv_search_item_rewardnum);
            mTvPlayNum = itemView.findViewById(R.id.tv_gv_search_item_playnum);
            mImgPlayNum = itemView.findViewById(R.id.img_gv_search_item_playnum);
            mLayoutParent = itemView.findViewById(R.id.paly_careview_parent);
            mRlDashang = itemView.findViewById(R.id.rl_gv_search_item_rewardnum);
            mRlComment = itemView.findViewById(R.id.rl_gv_search_item_commentnum);

        }
    }
}
