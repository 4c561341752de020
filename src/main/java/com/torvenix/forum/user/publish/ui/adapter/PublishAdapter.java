/*
 * Binds each row of a user's published list to one item layout, choosing a post or a video
 * presentation from the item's state field. BaseQuickAdapter calls convert for each visible row,
 * which casts the item and hands it to bindItem. bindItem fills the title, the time, the coloured
 * forum line from buildBelongsText, the preview area, and the praise and reply counters. For video
 * previews, bindVideo sizes the card through adjustVideoSize and loads the cover of the first
 * video entry. Visibility is set in both state branches because row views are recycled across
 * items.
 */
package com.torvenix.forum.user.publish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.NumberUtils;
import com.pellanix.basecommonlib.utils.TimeUtils;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.forum.user.publish.mvp.PublishContract;
import com.torvenix.forum.utils.DisplayUtils;
import com.torvenix.forum.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a raw BaseQuickAdapter, so items arrive as Object and are cast in convert; the data list
 * must hold only PublishBean instances.
 */
public class PublishAdapter extends BaseQuickAdapter {

    /**
     * Supplies resources, HTML parsing, image loading and screen metrics for every bind.
     */
    private Context context;
    private PublishContract.Presenter callback;
    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, Object item) {
        // A list item that is not a PublishBean fails here with ClassCastException.
        bindItem(helper, (PublishBean)item);
    }

    public PublishAdapter(Context context, int layoutResId, @Nullable List data, PublishContract.Presenter callback) {
        super(layoutResId, data);
        // Registers these child views so that taps on them reach the adapter's child-click
        // listener instead of the row click. The ids cover the comment area and the video cover,
        // play, replay and player views.
        addChildClickViewIds(R.id.cl_user_comment, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        this.context = context;
        this.callback = callback;
    }

    @SuppressLint("CheckResult")
    protected void bindItem(BaseViewHolder helper, PublishBean item) {
        //帖子标题过滤 制表符换行等
        if (!TextUtils.isEmpty(item.getTitle())) {
            // Tabs and line breaks are stripped so the title stays on its line; an empty or null
            // title clears whatever text a recycled view already held.
            helper.setText(R.id.tv_forum_user_publish_title, item.getTitle().replaceAll("[\\t\\n\\r]",""));
        } else {
            helper.setText(R.id.tv_forum_user_publish_title, "");
        }

        helper.setText(R.id.tv_forum_user_publish_time, TimeUtils.formatTime(item.getCreate_time()));

        //state 帖子类型  1视频   2帖子
        if ("2".equals(item.getState())) {
            //拼接所属字段
            SpannableString span = buildBelongsText("2",item.getForum_name());
            helper.setText(R.id.tv_forum_user_publish_belongs, span);
            //帖子预览 简介
            if (TextUtils.isEmpty(item.getIntroduction())) {
                // An empty or null introduction hides the preview text, so a recycled row does not
                // show the previous item's summary.
                helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                // The introduction is treated as HTML, so markup in it is rendered rather than
                // shown as raw text.
                helper.setText(R.id.tv_post_content_preview_text, HtmlUtils.fromHtml(context, item.getIntroduction()));
            }
            // Posts and videos append different counter suffixes to the browse count, which is
            // concatenated as it is.
            helper.setText(R.id.tv_forum_user_publish_visits_num, item.getBrowse_num() + "\u6b21\u6d4f\u89c8");
            //处理 帖子预览（图片、视频）
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                // A post that carries any video shows the video card instead of the image grid,
                // even if it also has images.
                helper.getView(R.id.layout_forum_user_publish_post_image).setVisibility(View.GONE);
                helper.getView(R.id.layout_forum_user_publish_post_video).setVisibility(View.VISIBLE);
                // bindVideo reads the first video entry, which the size check above guarantees
                // exists.
                bindVideo(helper, item,R.id.img_gv_common_item_cover ,
                        R.id.img_gv_common_item_play , R.id.tv_replay,
                        R.id.dk_player);
            } else {
                helper.getView(R.id.layout_forum_user_publish_post_image).setVisibility(View.VISIBLE);
                helper.getView(R.id.layout_forum_user_publish_post_video).setVisibility(View.GONE);
                //帖子预览图片数据处理
                final List<AssImageInfo> images = new ArrayList<>();
                // A null image list leaves images empty, so the grid is given an empty adapter.
                if (item.getImg_list() != null) {
                    for (int i = 0; i < item.getImg_list().size(); i++) {
                        AssImageInfo info = new AssImageInfo();
                        info.setThumbnailUrl(item.getImg_list().get(i).getImg_url());
                        // Width comes from the img_weight field; both dimensions go through
                        // NumberUtils.parseInt with 111 as its second argument.
                        info.setImageViewWidth(NumberUtils.parseInt(item.getImg_list().get(i).getImg_weight(),111));
                        info.setImageViewHeight(NumberUtils.parseInt(item.getImg_list().get(i).getImg_height(),111));
                        images.add(info);
                    }
                }
                AssNineGridView angv = helper.getView(R.id.angv_post_content_preview_image);
                //九宫格图片显示
                AssNineGridViewAdapter adapter = new AssNineGridViewAdapter(context, images) {
                    // Every image click opens the topic screen for the item's target_id; the
                    // tapped index and the image list are ignored.
                    @Override
                    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                        //去往话题详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", item.getTarget_id());
                        // ARouter resolves this path to a destination at navigation time and
                        // passes the bundle along.
                        ARouter.getInstance().build("/ui/TopicActivity")
                                .with(bundle)
                                .navigation();

                    }
                };
                // A fresh adapter is set on every bind, so the grid shows this row's images rather
                // than those of a recycled row.
                angv.setAdapter(adapter);

            }
        } else if ("1".equals(item.getState())) {
            //视频
            //拼接所属字段
            SpannableString span = buildBelongsText("1",item.getForum_name());
            helper.setText(R.id.tv_forum_user_publish_belongs, span);
            // Videos never show the text preview or the image grid; only the video card is
            // visible.
            helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            helper.getView(R.id.layout_forum_user_publish_post_image).setVisibility(View.GONE);
            helper.getView(R.id.layout_forum_user_publish_post_video).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_forum_user_publish_visits_num, item.getBrowse_num() + "\u6b21\u64ad\u653e");
            // Unlike the post branch, no emptiness check guards this call, so video items must
            // carry at least one video entry.
            bindVideo(helper, item,R.id.img_gv_common_item_cover ,R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        }
        // Everything from here runs for every state. A state other than 1 or 2 skips both branches
        // above, so its belongs line, preview and visit counter keep whatever the recycled view
        // held.
        CheckBox checkBox = (CheckBox)helper.getView(R.id.cb_forum_user_publish_thumbs_num);
        //点赞数量
        checkBox.setText(String.valueOf(item.getPraise_num()));
        //点赞状态
        if ("1".equals(item.getIs_praise())) {
            // Both branches set the checked state and the colour, so a reused checkbox never
            // carries the previous row's praise look.
            checkBox.setChecked(true);
            checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
        }
        //评论数量
        TextView tvCommentNum = (TextView)helper.getView(R.id.tv_forum_user_publish_comment_num);
        tvCommentNum.setText(String.valueOf(item.getReply_num()));

    }

    /**
     * The prefix literal is 4 characters and the suffix is 6, so for a name of length n the spans
     * sit at 0-4, 4-(n+4) and (n+4)-(n+10). For example, "Cars" gives 0-4, 4-8 and 8-14, with the
     * size span over all 14 characters. Only types "1" and "2" build a span; any other type
     * returns null. forum_name must be non-null because its length is read.
     */
    private SpannableString buildBelongsText(String type,String forum_name) {
        SpannableString span = null;
        switch (type) {

            case "1":
                span = new SpannableString("\u5728\u7248\u5757 " + forum_name + " \u53d1\u5e03\u4e86\u89c6\u9891");
                //0-4 为灰色前缀，版块名着色，其后为灰色后缀
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Apart from the suffix text, this name colour is the only difference from case
                // "2".
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")),4,forum_name.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")),forum_name.length()+4, forum_name.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Passing true makes the 12 density-independent, so the whole line renders at 12dp
                // on any screen.
                span.setSpan(new AbsoluteSizeSpan(12,true), 0, forum_name.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "2":
                span = new SpannableString("\u5728\u7248\u5757 " + forum_name + " \u53d1\u5e03\u4e86\u5e16\u5b50");
                //0-4 为灰色前缀，版块名着色，其后为灰色后缀
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#00B6ED")),4,forum_name.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")),forum_name.length()+4, forum_name.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(12,true), 0, forum_name.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return span;
    }

    /**
     * Sizes the video card from the first video entry and loads that entry's cover into the view
     * with id img. Width is read from img_weight and height from img_height, with 300 and 200
     * passed to NumberUtils.parseInt.
     */
    private void bindVideo(BaseViewHolder helper, PublishBean bean,int img,int videoId,int replay,int containerId) {
        //动态调整视频尺寸
        int width = NumberUtils.parseInt(bean.getVideo_list().get(0).getImg_weight(), 300);
        int height = NumberUtils.parseInt(bean.getVideo_list().get(0).getImg_height(), 200);
        // Only whether width is at least height matters to adjustVideoSize; the numbers themselves
        // do not set the card size.
        adjustVideoSize(context, helper, width, height);
        //视频封面
        ImageLoader.load(context, bean.getVideo_list().get(0).getImg_url(),
                (ImageView) helper.getView(img), -1);
    }

    //根据视频预览宽高调整容器大小
    public void adjustVideoSize(Context context, BaseViewHolder helper, int width, int height) {
        //获取屏幕 宽 高
        int screenWidth = DisplayUtils.getScreenWidth(context);//px
        int screenHeight = DisplayUtils.getScreenHeight(context);//px
        int dialogHeight = DisplayUtils.getDialogHeight(this.context);//px
        int statusBarHeight = DisplayUtils.getScreenWidth(context);
        int toolbarHeight = DisplayUtils.getScreenHeight(context);

        // Landscape or square input gives a card as wide as the screen minus 16dp on each side,
        // with height 0.56 of that width; portrait input swaps the two. For example, a screenWidth
        // of 1080 px with 16dp = 48 px gives 984 x 551 for landscape and 551 x 984 for portrait.
        CardView cardView = (CardView) helper.getView(R.id.layout_forum_user_publish_post_video);
        ViewGroup.LayoutParams cardViewLayoutParams = cardView.getLayoutParams();

        ImageView img = (ImageView) helper.getView(R.id.img_gv_common_item_cover);
        ViewGroup.LayoutParams imgLayoutParams = img.getLayoutParams();
        // Equal width and height take this branch, so square previews are laid out as landscape.
        if (width >= height) {
            //宽度为屏幕宽减去两侧边距  按照16：9 为视频填充容器 并设置视频容器矩形大小
            cardViewLayoutParams.width = screenWidth - DisplayUtils.dp2px(this.context, 16.0) * 2;
            // The cast truncates, so 984 * 0.56 = 551.04 becomes 551.
            cardViewLayoutParams.height = (int) (cardViewLayoutParams.width * 0.56);
        } else {
            cardViewLayoutParams.height = screenWidth - DisplayUtils.dp2px(this.context, 16.0) * 2;
            cardViewLayoutParams.width = (int) (cardViewLayoutParams.height * 0.56);
        }
        //设置图片宽高
        imgLayoutParams.width = cardViewLayoutParams.width;
        // The cover image takes exactly the card's size so that it fills the card.
        imgLayoutParams.height = cardViewLayoutParams.height;

        //重新赋值给视频容器
        cardView.setLayoutParams(cardViewLayoutParams);
    }
}
