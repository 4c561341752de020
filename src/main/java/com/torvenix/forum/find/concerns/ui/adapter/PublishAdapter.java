/*
 * Binds a user's published items into list rows, choosing the layout for each row from the item's
 * state: "1" is a video and "2" is a post. Video rows, and posts that carry videos, show a sized
 * cover card through displayVideo and setVideoSize. Other posts show an optional text preview and
 * a nine-grid of images that opens the topic screen when tapped. Each row also gets a colored
 * "posted in forum" caption from getFromStyleStr, a view count, and like and reply counts. Because
 * rows are recycled, each branch sets visibility both ways on the views it touches.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.forum.user.publish.mvp.PublishContract;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Stored by the constructor; convert and the helpers do not read it.
     */
    private PublishContract.Presenter mPresenter;

    public PublishAdapter(Context context, int layoutResId, @Nullable List data, PublishContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, PublishBean item) {
        // Tabs and line breaks are stripped so the title reads as one run of text. An empty title
        // is written as empty text, so the view does not keep the text it already had.
        if (!TextUtils.isEmpty(item.getTitle()))
            helper.setText(R.id.tv_forum_user_publish_title, item.getTitle().replaceAll("[\\t\\n\\r]", ""));
        else
            helper.setText(R.id.tv_forum_user_publish_title, "");
        // The raw creation time is passed to DateUtils.getTimeFormatText, which turns it into the
        // display text.
        helper.setText(R.id.tv_forum_user_publish_time, DateUtils.getTimeFormatText(item.getCreate_time()));

        //1视频2帖子
        if ("1".equals(item.getState())) { //视频
            // A video item goes through displayVideo, which reads the first entry of the video
            // list, so a state "1" item needs a non-empty video list.
            SpannableString spannable = getFromStyleStr("1", item.getForum_name());
            helper.setText(R.id.tv_forum_user_publish_belongs, spannable);
            // Video rows hide the post preview text and the image grid, so a recycled post row
            // does not show its old content.
            helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            helper.getViewOrNull(R.id.layout_forum_user_publish_post_image).setVisibility(View.GONE);
            helper.getViewOrNull(R.id.layout_forum_user_publish_post_video).setVisibility(View.VISIBLE);
            // The view count reads as plays for videos and as views for posts.
            helper.setText(R.id.tv_forum_user_publish_visits_num, item.getBrowse_num() + "次播放");
            displayVideo(helper, item, R.id.img_gv_common_item_cover);
        } else if ("2".equals(item.getState())) { //帖子
            SpannableString spannable = getFromStyleStr("2", item.getForum_name());
            helper.setText(R.id.tv_forum_user_publish_belongs, spannable);
            // An empty introduction hides the preview line. A non-empty one is shown as
            // HTML-parsed text with its images removed.
            if (TextUtils.isEmpty(item.getIntroduction()))
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            else {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_content_preview_text, HtmlParseUtils.parseHtmlTextDeleteImage(mContext, item.getIntroduction()));
            }
            helper.setText(R.id.tv_forum_user_publish_visits_num, item.getBrowse_num() + "次浏览");
            // A post with at least one video gets the video card instead of the image grid, even
            // if it also has images.
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                helper.getViewOrNull(R.id.layout_forum_user_publish_post_image).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_forum_user_publish_post_video).setVisibility(View.VISIBLE);
                displayVideo(helper, item, R.id.img_gv_common_item_cover);
            } else {
                helper.getViewOrNull(R.id.layout_forum_user_publish_post_image).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.layout_forum_user_publish_post_video).setVisibility(View.GONE);
                // A null image list leaves this list empty, and the grid still gets a fresh
                // adapter with no images.
                List<AssImageInfo> infoList = new ArrayList<>();
                if (item.getImg_list() != null) {
                    for (int i = 0; i < item.getImg_list().size(); i++) {
                        AssImageInfo info = new AssImageInfo();
                        info.setThumbnailUrl(item.getImg_list().get(i).getImg_url());
                        // Each image's width and height come from its own string fields, converted
                        // through CommonUtils.getStringToInt.
                        info.setImageViewWidth(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_weight(), 111));
                        info.setImageViewHeight(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_height(), 111));
                        infoList.add(info);
                    }
                }
                AssNineGridView view = helper.getViewOrNull(R.id.angv_post_content_preview_image);
                // A new grid adapter is set on every bind. A tap on any image, whatever its index,
                // opens the topic screen for this item's target id.
                view.setAdapter(new AssNineGridViewAdapter(mContext, infoList) {
                    @Override
                    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imgList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", item.getTarget_id());
                        // Routed through ARouter by path, with the topic id passed in the bundle
                        // under "topicId".
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                    }
                });
            }
        }

        // The like box takes the praise count as its text. It is checked and colored only when
        // is_praise is "1".
        CheckBox cb_forum_user_publish_thumbs_num = helper.getViewOrNull(R.id.cb_forum_user_publish_thumbs_num);
        cb_forum_user_publish_thumbs_num.setText(String.valueOf(item.getPraise_num()));
        if ("1".equals(item.getIs_praise())) {
            // Both checked state and text color are set in each branch because a recycled row may
            // carry the other state.
            cb_forum_user_publish_thumbs_num.setChecked(true);
            cb_forum_user_publish_thumbs_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            cb_forum_user_publish_thumbs_num.setChecked(false);
            cb_forum_user_publish_thumbs_num.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }
        ((TextView) helper.getViewOrNull(R.id.tv_forum_user_publish_comment_num)).setText(String.valueOf(item.getReply_num()));



    }

    /**
     * 1视频2帖子
     */
    private SpannableString getFromStyleStr(String type, String forumName) {
        SpannableString str = null;
        switch (type) {
            case "1": //视频
                str = new SpannableString("在版块 " + forumName + " 发布了视频");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")), 4, 4 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 4 + forumName.length(), 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(12, true), 0, 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "2": //帖子
                str = new SpannableString("在版块 " + forumName + " 发布了帖子");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#0089FF")), 4, 4 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 4 + forumName.length(), 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(12, true), 0, 10 + forumName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return str;
    }

    /**
     * Sizes the video card from the first video's width and height strings, giving 300 and 200 to
     * getStringToInt. It then loads that video's cover image into the view with the given id.
     */
    private void displayVideo(BaseViewHolder helper, PublishBean item, int imageId) {
        setVideoSize(mContext, helper,
                CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_weight(), 300),
                CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_height(), 200));
        BmImageLoader.displayImage(mContext, item.getVideo_list().get(0).getImg_url(), (ImageView) helper.getViewOrNull(imageId), -1);
    }


    /**
     * Only the aspect is used: if width is at least height, the card is full window width minus
     * 16dp on each side, and its height is 0.56 of that. Otherwise the two sides are swapped,
     * making a portrait card. For a 1080px window at density 3, the side is 1080 - 2*48 = 984, so
     * a landscape card is 984x551 and a portrait one is 551x984.
     */
    public void setVideoSize(Context context, BaseViewHolder helper, int width, int height) {
        int windowWidth = WindowUtil.getWindowWidth(context);
        WindowUtil.getWindowHeight(context);
        WindowUtil.getStatusHeight(mContext);
        WindowUtil.getWindowWidth(context);
        WindowUtil.getWindowHeight(context);
        CardView view = helper.getViewOrNull(R.id.layout_forum_user_publish_post_video);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.LayoutParams lpImage = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
        if (width >= height) {
            lp.width = windowWidth - (WindowUtil.dip2px(mContext, 16) * 2);
            lp.height = (int) (lp.width * 0.56);
        } else {
            lp.height = windowWidth - (WindowUtil.dip2px(mContext, 16) * 2);
            lp.width = (int) (lp.height * 0.56);
        }
        // The cover image is given the card's size so it fills the card.
        lpImage.width = lp.width;
        lpImage.height = lp.height;
        // Setting the params back on the card makes it lay out again at the new size.
        view.setLayoutParams(lp);
    }
}
