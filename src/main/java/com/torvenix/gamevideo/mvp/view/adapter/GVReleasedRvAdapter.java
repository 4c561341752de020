/*
 * Binds rows of released videos. convert sizes the card to the video's aspect ratio with
 * setVideoSize, then fills the app name and icon, the cover, abbreviated counts and the like
 * state. It builds a title followed by a smaller grey time stamp and attaches click handlers. Each
 * handler passes the item, its holder and one of the RELEASED_ codes to the inherited item-view
 * click listener when one is set. commentNumMap ties each list position to the comment-count
 * TextView bound to it, so setCommentNum can change a shown row's count from a ReleaseCommentEvent
 * without rebinding it.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.mvp.view.adapter.base.MyBaseQuickAdapter;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.gamevideo.weiget.PlayTextureView;
import com.torvenix.gamevideo.weiget.VideoTouchView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GVReleasedRvAdapter extends MyBaseQuickAdapter<GVReleasedBean, GVReleasedRvAdapter.MyHolder> {
    /**
     * Codes passed as the listener's third argument. 10008 means pause here and in the search
     * adapter, while 10009 and 10010 stand for reward and like here but for other actions there.
     */
    public static final int RELEASED_JUMP       = 10005;//跳转
    public static final int RELEASED_QP         = 10006;//点击全屏按钮
    public static final int RELEASED_COMMENT    = 10007;//评论
    public static final int RELEASED_PAUSE      = 10008;//暂停
    public static final int RELEASED_DASHANG    = 10009;//打赏
    public static final int RELEASED_DIANZAN    = 10010;//点赞
    public static final int RELEASED_PLAY       = 10004;//播放
    /**
     * Maps a position, as a decimal string, to the comment-count TextView of the holder last bound
     * to it. convert writes it and setCommentNum reads it.
     */
    private ConcurrentHashMap<String, TextView> commentNumMap = new ConcurrentHashMap<>();

    public GVReleasedRvAdapter(Context context, List<GVReleasedBean> data) {
        super(R.layout.adapter_released_item, data, context);
    }

    /**
     * Width and height go through getStringToInt with 576 and 1024 as second arguments, a 9:16
     * shape with videoR 0.5625. The title and like flag must be non-null because methods are
     * called on them.
     */
    @Override
    protected void convert(final MyHolder holder, final GVReleasedBean item) {

        //适配录制视频的大小
        setVideoSize(holder, CommonUtils.getStringToInt(item.getWidth(),576), CommonUtils.getStringToInt(item.getHeight(),1024));

        holder.mTvAppName.setText(item.getApp_name());
        holder.mTvPlayNum.setText(getDoubleNum(item.getPlay_num()));
        holder.mTvPraiseNum.setText(getDoubleNum(item.getLike_num()));
        holder.mTvCommentNum.setText(getDoubleNum(item.getComment_num()));
        holder.mTvRewardNum.setText(getDoubleNum(item.getBm_dou_num()));
        // The share count is shown as received, without the 10000 abbreviation.
        holder.setText(R.id.tv_gv_common_item_share, item.getShare_num());
        // Only "1" shows the liked icon; any other value, including "0", shows the unliked one.
        if (item.getIs_like().equals("1")) {
            holder.mImgLike.setBackground(mContext.getResources().getDrawable(R.drawable.ic_gv_like_yes));
        } else {
            holder.mImgLike.setBackground(mContext.getResources().getDrawable(R.drawable.gv_follow_like));
        }

        //防止复用
        commentNumMap.values().remove(holder.mTvCommentNum);
        // The TextView is unlinked from any position it held after an earlier bind before being
        // stored under the item's current index, so it answers for one position only. indexOf
        // returns the first equal item, or -1 when the item is absent.
        commentNumMap.put(String.valueOf(getData().indexOf(item)), holder.mTvCommentNum);

        /*图片*/
        Glide.with(mContext).load(item.getVideo_cover_img()).into(holder.mImgCover);
        Glide.with(mContext).load(item.getApp_icon()).into(holder.mImgAppIcon);

        //title
        int titleLength = item.getTitle().length();

        DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(item.getCreate_time());
        // Two tab characters separate the title from the time text. They count in timeLength, so
        // the size and colour spans below also cover them.
        String timeText = "\t\t" + DateUtils.getTimeFormatText(item.getCreate_time());
        int timeLength = timeText.length();

        SpannableStringBuilder titleLayout = new SpannableStringBuilder();
        titleLayout.append(item.getTitle());
        titleLayout.append(timeText);

        // Span offsets begin where the title ends. A 5-character title with a 6-character timeText
        // (two tabs plus four characters) puts both spans on indexes 5 to 11, leaving the title at
        // the TextView's own size and colour.
        AbsoluteSizeSpan titleSize = new AbsoluteSizeSpan(UIUtil.sp2px(mContext, 12));
        titleLayout.setSpan(titleSize, titleLength, titleLength + timeLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小（绝对值,单位：像素）

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gamevideo_txt_909090));
        titleLayout.setSpan(foregroundColorSpan, titleLength, titleLength + timeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置部分文字颜色
        holder.mTvTitle.setText(titleLayout);

        //跳转
        holder.mLlApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs new anonymous listeners that replace those from the holder's
                // previous item, so a recycled row reports the item it now shows.
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_JUMP);
            }
        });
        //暂停与播放
        holder.mImgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the pause icon and the video surface below send RELEASED_PAUSE, so the
                // listener gets the same code from either.
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_PAUSE);
            }
        });
        //全屏
        holder.mImgQP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_QP);
            }
        });
        holder.mRlCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_COMMENT);
            }
        });

        holder.mPlayTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_PAUSE);
            }
        });
        holder.mRlRewardNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_DASHANG);
            }
        });

        holder.mRlPraiseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps anywhere on the like block, not only its icon, send RELEASED_DIANZAN, and
                // no throttling is applied, so every tap is forwarded.
                if (mOnItemViewClickLisnterr != null)mOnItemViewClickLisnterr.onClick(item, holder, RELEASED_DIANZAN);
            }
        });
    }

    /**
     * 设置视频的缩放大小
     */
    public void setVideoSize(MyHolder holder, int inWidth, int inHeight) {
        // With the 576x1024 shape on a window reported as 1080x1920, videoR and windowR are both
        // exactly 0.5625. The first branch is taken, and because the video is not landscape the
        // card becomes 540 wide and (int)(540/0.5625) = 960 high.
        float videoR = inWidth * 1.0f/inHeight;
        int minW = MyUtil.getWindowWidth();
        int halfW = minW/2;

        // Read only when getDensity returns true, where it sets the card height.
        int minH = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(mContext);

        float windowR = MyUtil.getWindowWidth()*1.0f/MyUtil.getWindowHeight();
        ViewGroup.LayoutParams linearParams = holder.mParentLayout.getLayoutParams();
        // Videos whose ratio is at least the window's are sized from the width, with the height
        // derived from the ratio.
        if (videoR >= windowR) {
            //宽的视频，按照屏幕宽铺满，高不够，黑屏，高度按照分辨率计算。

            //横屏的情况
            if (inWidth > inHeight) {
                // A 1280x720 video on a 1080px screen where 14dp is 42px gets width 996 and height
                // (int)(996/1.78) = 560.
                linearParams.width = minW - 2 * UIUtil.dip2px(mContext, 14);
                linearParams.height = (int)(linearParams.width/videoR);

            } else {
                // Square or portrait videos reaching this branch take half the screen width, and
                // their height follows the ratio.
                linearParams.width = halfW;
                linearParams.height = (int)(linearParams.width/videoR);
            }
        } else {

            //通用手机
            if (!MyUtil.getDensity()) {

                // For videos narrower than the window, the height comes from the screen width. For
                // example, 720x1440 (videoR 0.5) gets height 1080 and width 1080*0.5 = 540.
                // When getDensity() is true, the height is window plus status bar and the portrait
                // width is height*videoR/2.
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
                    // Only the portrait case below halves its width. With minH 2400 and videoR 0.5
                    // it gets (int)(1200)/2 = 600, while a landscape video keeps height*videoR.
                    linearParams.width = (int)(linearParams.height*videoR);
                } else {

                    //竖屏
                    linearParams.width  = (int)(linearParams.height*videoR)/2;
                }
            }
        }
        // Setting the params back makes the card re-measure at its new size.
        holder.mParentLayout.setLayoutParams(linearParams);
    }

    /**
     * Sets the comment count of the row at event.getPosition(), when a shown row holds that
     * position.
     */
    public void setCommentNum(ReleaseCommentEvent event) {
        // Positions without a registered TextView, such as rows never bound, are skipped without
        // any change.
        TextView tv = commentNumMap.get(String.valueOf(event.getPosition()));
        if (tv != null) {
            tv.setText(String.valueOf(event.getCommentNum()));
        }
    }

    /**
     * Below 10000 the value is truncated, so 9999 stays "9999". Above that it is divided by 10000
     * and shown with one decimal and "w", so 25600 becomes "2.6w". The separator follows the
     * default locale.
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
     * Looks up child views by id once per holder. mParentLayout is the card resized by
     * setVideoSize, and mTvCommentNum is the view registered in commentNumMap.
     */
    public class MyHolder extends BaseViewHolder {
        public RelativeLayout getmRlRewardNum;
        public ImageView mImgLike;

        public VideoTouchView gvTouchView;
        public LinearLayout mLlApp;
        public ImageView mImgAppIcon;

        public RelativeLayout mRlPlay;
        public ImageView mImgPause;
        public ImageView mImgCover;
        public ImageView mImgQP;
        public PlayTextureView mPlayTextureView;
        public RelativeLayout mRlPraiseNum;
        public RelativeLayout mRlCommentNum;
        public RelativeLayout mRlRewardNum;
        public RelativeLayout mRlPlayNum;

        public TextView mTvTitle;
        public TextView mTvAppName;
        public TextView mTvPlayNum;
        public TextView mTvPraiseNum;
        public TextView mTvCommentNum;
        public TextView mTvRewardNum;

        public CardView mParentLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mImgLike = itemView.findViewById(R.id.img_gv_released_item_praisenum);
            gvTouchView = itemView.findViewById(R.id.gv_release_TouchView);
            mLlApp = itemView.findViewById(R.id.ll_gv_release_item_app);
            mImgAppIcon = itemView.findViewById(R.id.img_gv_released_item_appicon);
            mRlPlay = itemView.findViewById(R.id.rl_gv_released_item_play);
            mImgPause = itemView.findViewById(R.id.img_gv_released_item_pause);
            mImgCover = itemView.findViewById(R.id.img_gv_released_item_cover);
            mImgQP = itemView.findViewById(R.id.img_gv_released_item_quanping);
            mPlayTextureView = itemView.findViewById(R.id.img_gv_released_item_video);
            mRlPraiseNum = itemView.findViewById(R.id.rl_gv_released_item_praisenum);
            mRlCommentNum = itemView.findViewById(R.id.rl_gv_released_item_commentnum);
            mRlRewardNum = itemView.findViewById(R.id.rl_gv_released_item_rewardnum);

            mTvTitle = itemView.findViewById(R.id.tv_gv_released_item_title);
            mTvAppName = itemView.findViewById(R.id.tv_gv_released_item_appname);
            mTvPlayNum = itemView.findViewById(R.id.tv_gv_released_item_playnum);
            mTvPraiseNum = itemView.findViewById(R.id.tv_gv_released_item_praisenum);
            mTvCommentNum = itemView.findViewById(R.id.tv_gv_released_item_commentnum);
            mTvRewardNum = itemView.findViewById(R.id.tv_gv_released_item_rewardnum);

            mParentLayout = itemView.findViewById(R.id.paly_careview_parent);

        }
    }
}
