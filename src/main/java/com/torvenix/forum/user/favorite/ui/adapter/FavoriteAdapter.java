/*
 * Renders each favourited post as a forum-style card. convert calls bindFavorite, which fills the
 * author header, tags, reward count, title, a content area chosen by the item's state, the forum
 * badge, and the like and reply counts. State "2" shows a text preview plus either a video cover
 * or a nine-grid of images; state "1" shows only a video cover, and only when one exists.
 * bindVideoCover and adjustVideoSize size the video card from the first video's dimensions and the
 * screen width. Clicks on the views registered in the constructor reach the owning screen through
 * the adapter's child click listener.
 */
package com.torvenix.forum.user.favorite.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.TimeUtils;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.util.DisplayUtils;
import com.torvenix.forum.util.HtmlTextUtils;
import com.torvenix.forum.util.TagViewFactory;
import com.torvenix.forum.user.favorite.contract.FavoriteCallbacks;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容收藏适配器
 */

public class FavoriteAdapter extends BaseQuickAdapter<FavoriteBean, BaseViewHolder> {

    /**
     * Used for image loading, resources and screen metrics on every bind.
     */
    private Context context;
    private FavoriteCallbacks.OnFavoriteActionListener listener;

    /**
     * The listener is kept but is not called inside this class; clicks go through
     * addChildClickViewIds.
     */
    public FavoriteAdapter(Context context, int layoutResId, @Nullable List<FavoriteBean> data,FavoriteCallbacks.OnFavoriteActionListener listener) {
        super(layoutResId, data);
        // Nine view ids are registered, so the header, the whole card, the more button, the forum
        // badge, and the video cover, play, replay and player views each report through the child
        // click listener.
        addChildClickViewIds(R.id.include_user_with_label, R.id.root_layout, R.id.iv_post_more_point, R.id.iv_post_belongs, R.id.tv_post_belongs, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, FavoriteBean item) {
        bindFavorite(helper, item );
    }

    @SuppressLint("CheckResult")
    protected void bindFavorite(BaseViewHolder helper, FavoriteBean item) {

        //含有标签布局显示
        helper.getView(R.id.include_user_with_label).setVisibility(View.VISIBLE);
        // The labelled header is always shown and the unlabelled one hidden, so recycled rows
        // never show both.
        helper.getView(R.id.include_user_without_label).setVisibility(View.GONE);

        //头像
        ImageView head = (ImageView) helper.getView(R.id.civ_post_topic_head_icon);
        ImageLoader.loadAvatar(context, item.getUser_head_url(), head);
        //头像框
        if (item.getHead_frame() != null){
            ImageView headFrame = (ImageView) helper.getView(R.id.iv_post_topic_head_frame);
            headFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,item.getHead_frame().getUrl(),headFrame, -1);
        } else {
            // INVISIBLE rather than GONE keeps the frame's layout space reserved when there is no
            // frame.
            helper.getView(R.id.iv_post_topic_head_frame).setVisibility(View.INVISIBLE);
        }
        //标签
        LinearLayout tagsLayout = (LinearLayout) helper.getView(R.id.ll_post_topic_label_container);
        // Tags are cleared on every bind, so a null list shows no tags.
        tagsLayout.removeAllViews();
        if (item.getTitle_list() != null){
            for (FavoriteBean.TitleListBean tag : item.getTitle_list()) {
                tagsLayout.addView(TagViewFactory.createTagView(context,tag.getUrl()));
            }
        }

        //打赏数量
        if (item.getDou_num() > 0){
            // The reward label appears only for a positive count; zero or a negative count hides
            // it.
            helper.getView(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number, context.getResources().getString(R.string.label_bamen_bean,item.getDou_num()));
        } else {
            helper.getView(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }
        //用户昵称
        helper.setText(R.id.tv_post_topic_name, item.getUser_nick());
        //发帖时间
        helper.setText(R.id.tv_post_topic_create_time, TimeUtils.formatTime(item.getCreate_time()));

        //帖子标题过滤
        if (!TextUtils.isEmpty(item.getTitle()) ){
            // Tabs and line breaks are stripped so the title stays on one line; an empty title
            // clears the text.
            helper.setText(R.id.tv_post_title, item.getTitle().replaceAll("[\\t\\n\\r]", ""));
        } else {
            helper.setText(R.id.tv_post_title, "");
        }

        //帖子内容过滤
        if ("2".equals(item.getState())){
            //内容
            if (TextUtils.isEmpty(item.getIntroduction())){
                // In state "2" an empty introduction hides the preview; otherwise HtmlTextUtils
                // turns its HTML into styled text.
                helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_content_preview_text, HtmlTextUtils.fromHtml(context, item.getIntroduction()));
            }
            //视频封面图
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0){

                // A non-empty video list wins over images: the video card is shown and the image
                // grid hidden.
                helper.getView(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.layout_item_forum_post_image).setVisibility(View.GONE);

                bindVideoCover(helper,item, R.id.img_gv_common_item_cover,R.id.img_gv_common_item_play,R.id.tv_replay,R.id.dk_player);

            }else {

                helper.getView(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
                helper.getView(R.id.layout_item_forum_post_video).setVisibility(View.GONE);

                //图片之类的
                List<AssImageInfo> imageUrls = new ArrayList<>();
                // A null image list still yields an empty list, and a grid adapter is still
                // created for it.
                if (item.getImg_list() != null){
                    for (int i = 0; i < item.getImg_list().size(); i++){
                        AssImageInfo imageInfo = new AssImageInfo();
                        imageInfo.setThumbnailUrl(((FavoriteBean.ImgListBean) item.getImg_list().get(i)).getImg_url());
                        // Width and height come from the img_weight and img_height fields, with
                        // 111 passed as ConvertUtils.toInt's fallback argument.
                        imageInfo.setImageViewWidth(ConvertUtils.toInt(((FavoriteBean.ImgListBean) item.getImg_list().get(i)).getImg_weight(),111));
                        imageInfo.setImageViewHeight(ConvertUtils.toInt(((FavoriteBean.ImgListBean) item.getImg_list().get(i)).getImg_height(),111));
                        imageUrls.add(imageInfo);
                    }
                }
                AssNineGridView nineGridView = (AssNineGridView) helper.getView(R.id.angv_post_content_preview_image);
                // A new grid adapter is built on every bind and captures this item, so tapping any
                // image, whatever its index, opens the topic screen through ARouter with the
                // item's target id under "topicId".
                AssNineGridViewAdapter nineGridViewAdapter = new AssNineGridViewAdapter(context,imageUrls){
                    @Override
                    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId",item.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                    }
                };
                nineGridView.setAdapter(nineGridViewAdapter);
            }
                // In state "2" the read count is set whether video or images are shown, with a
                // views suffix.
                helper.setText(R.id.tv_post_read_count,item.getBrowse_num() + "次浏览");

        }
        else if ("1".equals(item.getState())){
            // State "1" touches the content views only when a video exists.
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0){
                ImageLoader.loadCoverImage(context,((FavoriteBean.VideoListBean) item.getVideo_list().get(0)).getImg_url(),(ImageView) helper.getView(R.id.img_gv_common_item_cover), -1);
                helper.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
                helper.getView(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                helper.getView(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                // Here the count carries a plays suffix instead of the views suffix.
                helper.setText(R.id.tv_post_read_count,item.getBrowse_num() + "次播放");
                bindVideoCover(helper,item, R.id.img_gv_common_item_cover,R.id.img_gv_common_item_play,R.id.tv_replay,R.id.dk_player);
            }

        }
        //论坛
        helper.setText(R.id.tv_post_belongs,item.getForum_name());
        ImageLoader.loadImage(context,item.getForum_icon(), (ImageView) helper.getView(R.id.iv_post_belongs), R.mipmap.ic_post_belongs_default);

        //点赞数，仅展示不可点击
        CheckBox thumbsBox = helper.getView(R.id.cb_post_thumbs_num);
        // The like checkbox is made non-clickable and non-focusable, with no background, so it
        // only displays the count and state; is_praise "1" checks it and uses the main colour, and
        // any other value unchecks it and uses the other colour.
        thumbsBox.setClickable(false);
        thumbsBox.setFocusable(false);
        thumbsBox.setBackground(null);
        thumbsBox.setText(String.valueOf(item.getPraise_num()));
        if ("1".equals(item.getIs_praise())){
            thumbsBox.setChecked(true);
            thumbsBox.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            thumbsBox.setChecked(false);
            thumbsBox.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
        }
        //帖子评论数量
        TextView tvPostCommentNum = helper.getView(R.id.tv_post_comment_num);
        tvPostCommentNum.setText(String.valueOf(item.getReply_num()));

    }

    /**
     * Sizes the card from the first video's img_weight and img_height, passing 300 and 200 as
     * ConvertUtils.toInt's fallback arguments, then loads that video's img_url into the view given
     * by coverId. The video list must be non-empty, which both callers check first.
     */
    private void bindVideoCover(BaseViewHolder helper, FavoriteBean item, int coverId,int playId,int replayId,int playerId) {
        //视频，设置视频宽高，封面图
        adjustVideoSize(context,helper,ConvertUtils.toInt(((FavoriteBean.VideoListBean) item.getVideo_list().get(0)).getImg_weight(),300),ConvertUtils.toInt(((FavoriteBean.VideoListBean) item.getVideo_list().get(0)).getImg_height(),200));
        ImageLoader.loadImage(context,((FavoriteBean.VideoListBean) item.getVideo_list().get(0)).getImg_url(),(ImageView) helper.getView(coverId), -1);

    }

    /**
     * 视频横屏和竖屏大小自适应
     */
    public void adjustVideoSize(Context context,BaseViewHolder helper,int screenWidth, int screenHeight) {
        // The screenWidth and screenHeight parameters receive the video's dimensions from
        // bindVideoCover. Only those and the screen width decide the result: the long side is the
        // screen width less 16dp on each side, and the short side is 0.56 of it.
        int windowVideoWidth = 0;
        windowVideoWidth = DisplayUtils.getScreenWidth(context);
        int windowVideoHeight = DisplayUtils.getScreenHeight(context);
        int naviHeight = DisplayUtils.getNavigationBarHeight(this.context);
        int winHeight = DisplayUtils.getScreenWidth(context);
        int winWidth = DisplayUtils.getScreenHeight(context);
        CardView parentV = (CardView) helper.getView(R.id.layout_item_forum_post_video);
        android.view.ViewGroup.LayoutParams parames = parentV.getLayoutParams();
        android.view.ViewGroup.LayoutParams imgParam = ((ImageView) helper.getView(R.id.img_gv_common_item_cover)).getLayoutParams();

        // Equal dimensions count as landscape. For example, a 1080px-wide screen where 16dp is
        // 48px gives 1080 - 96 = 984, so landscape is 984 wide by (int)(984 * 0.56) = 551 high,
        // and portrait is 551 wide by 984 high.
        if (screenWidth >= screenHeight) {
            //横屏
            parames.width = windowVideoWidth - DisplayUtils.dp2px(this.context, 16.0)*2;
            parames.height = (int)((double)parames.width * 0.56);
        } else {
            //竖屏
            parames.height = windowVideoWidth - DisplayUtils.dp2px(this.context, 16.0)*2;
            parames.width = (int)((double)parames.height * 0.56);
        }

        // The cover image's layout params take the same size, so the cover fills the card.
        imgParam.width = parames.width;
        imgParam.height = parames.height;

        // Reassigning the card's params makes it lay out again at the new size.
        parentV.setLayoutParams(parames);
    }
}
