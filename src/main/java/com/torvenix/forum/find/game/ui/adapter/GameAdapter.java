/*
 * Binds GameBean rows for a BaseQuickAdapter list. Each item goes through convert to bindGameItem.
 * That method fills the author, time, reward, forum and praise views, then uses the item's state
 * and video list to choose between an image grid and a video cover. Video rows go through
 * bindVideoItem, which sizes the card with resizeVideoView and loads the first video's cover
 * image. Tapping the praise checkbox updates the bound item in place and then sends a request
 * through the presenter passed to the constructor; the response is only logged.
 */
package com.torvenix.forum.find.game.ui.adapter;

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
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.interfaces.ResultCallback;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.DensityUtils;
import com.pellanix.basecommonlib.utils.ImageSizeUtils;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.forum.R;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.find.game.contract.GameContract;
import com.torvenix.forum.utils.DisplayUtils;
import com.torvenix.forum.utils.EmojiUtils;
import com.torvenix.forum.utils.ForumRequestParams;
import com.torvenix.gamevideo.utils.GlideUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameAdapter extends BaseQuickAdapter {
    /**
     * Used for resources, image loading, screen metrics and the shared request parameters; it is
     * set once in the constructor.
     */
    private Context context;
    /**
     * Receives every praise or unpraise request built in the checkbox click handler.
     */
    private GameContract.Presenter praiseRequester;

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a GameBean; any other type fails this cast with a
        // ClassCastException.
        bindGameItem(helper, (GameBean) item);
    }

    public GameAdapter(Context context, int layoutResId, @Nullable List data, GameContract.Presenter praiseRequester) {
        super(layoutResId, data);
        // Registers these child views so their taps reach the base adapter's child-click listener.
        // Taps on the praise checkbox and the image grid are handled separately inside
        // bindGameItem.
        addChildClickViewIds(R.id.root_layout, R.id.iv_post_content_more_point, R.id.iv_post_belongs, R.id.tv_post_belongs, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
        this.context = context;
        this.praiseRequester = praiseRequester;
    }

    @SuppressLint("CheckResult")
    protected void bindGameItem(BaseViewHolder holder, GameBean item) {
        // Every row uses the header variant without a label, whatever the item's state.
        holder.getView(R.id.include_user_with_label).setVisibility(View.GONE);
        holder.getView(R.id.include_user_without_label).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getTitle())) {
            // Tabs and line breaks are stripped so the title stays a single run of text. An empty
            // title clears the recycled view's previous text.
            holder.setText(R.id.tv_post_title, item.getTitle().replaceAll("[\\t\\n\\r]", ""));
        } else {
            // Clearing the title matters because rows are recycled; without it an item with no
            // title would show the previous row's title.
            holder.setText(R.id.tv_post_title, "");
        }
        holder.getView(R.id.tv_post_title).setPadding(0, DensityUtils.dp2px(8.0F), 0, 0);
        BmImageLoader.displayCircleImage(context, item.getUser_head_url(), holder.getView(R.id.civ_post_content_head_icon));
        holder.setText(R.id.tv_post_content_name, item.getUser_nick());
        // The time is only written when present, so an item with an empty create_time keeps
        // whatever text the recycled view last held.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            holder.setText(R.id.tv_post_content_create_time, DateUtils.formatDate(item.getCreate_time()));
        }
        // The reward badge appears only for a positive dou_num; zero or a negative value hides it.
        if (item.getDou_num() > 0) {
            holder.getView(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            holder.setText(R.id.rtv_post_content_reward_number, context.getResources().getString(R.string.label_bamen_bean, item.getDou_num()));
        } else {
            holder.getView(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }
        // State "2" rows show the introduction text plus either media type, state "1" rows are
        // video-only, and any other state leaves both media sections and the forum-name color as
        // the recycled view had them.
        if ("2".equals(item.getState())) {
            if (TextUtils.isEmpty(item.getIntroduction())) {
                holder.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_post_content_preview_text, EmojiUtils.getEmojiText(context, item.getIntroduction()));
            }
            //有视频数据 图文混合
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                holder.getView(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                holder.getView(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                bindVideoItem(holder, item, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
            } else {
                holder.getView(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
                holder.getView(R.id.layout_item_forum_post_video).setVisibility(View.GONE);
                // A null img_list yields an empty list, so the grid gets an adapter with no
                // images.
                List<AssImageInfo> list = new ArrayList<>();
                if (item.getImg_list() != null) {
                    for (int i = 0; i < item.getImg_list().size(); i++) {
                        AssImageInfo assImageInfo = new AssImageInfo();
                        assImageInfo.setThumbnailUrl(item.getImg_list().get(i).getImg_url());
                        // Each width and height is passed through ImageSizeUtils.scaleSize with
                        // 111 before reaching the grid.
                        assImageInfo.setImageViewWidth(ImageSizeUtils.scaleSize(item.getImg_list().get(i).getImg_weight(), 111));
                        assImageInfo.setImageViewHeight(ImageSizeUtils.scaleSize(item.getImg_list().get(i).getImg_height(), 111));
                        list.add(assImageInfo);
                    }
                }
                ((AssNineGridView) holder.getView(R.id.angv_post_content_preview_image))
                        .setAdapter(new AssNineGridViewAdapter(context, list) {
                            @Override
                            public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                                Bundle bundle = new Bundle();
                                bundle.putString("topicId", item.getTarget_id());
                                ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                            }
                        });
            }

            // The read count shows play_num with the "次浏览" suffix here; video rows use "次播放"
            // instead.
            holder.setText(R.id.tv_post_read_count, item.getPlay_num() + "次浏览");
            holder.setTextColor(R.id.tv_post_belongs, context.getResources().getColor(R.color.color_00b6ed));
        } else if ("1".equals(item.getState())) {
            //视频数据
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                // Only this branch sets the checkbox visible. A state "1" item with a null or
                // empty video list changes none of these views, so it keeps the recycled row's
                // layout.
                holder.getView(R.id.cb_post_thumbs_num).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
                holder.getView(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                holder.getView(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_post_read_count, item.getPlay_num() + "次播放");
                bindVideoItem(holder, item, R.id.img_gv_common_item_cover, R.id.img_gv_common_item_play, R.id.tv_replay, R.id.dk_player);
            }
            holder.setTextColor(R.id.tv_post_belongs, context.getResources().getColor(R.color.color_ff9800));
        }

        holder.setText(R.id.tv_post_belongs, item.getForum_name());

        GlideUtils.loadRoundedImage(context, (ImageView) holder.getView(R.id.iv_post_belongs), item.getForum_icon(),
                R.mipmap.ic_post_belongs_default, 3);

        // The checkbox text is the praise count, and its checked state and text color come from
        // is_praise being exactly "1".
        CheckBox checkBox = holder.getView(R.id.cb_post_thumbs_num);
        checkBox.setText(String.valueOf(item.getPraise_num()));

        //判断是否已经点赞了
        if ("1".equals(item.getIs_praise())) {
            checkBox.setChecked(true);
            checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
        }
        //点赞
        RxView.clicks(holder.getView(R.id.cb_post_thumbs_num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean isChecked = holder.<CheckBox>getView(R.id.cb_post_thumbs_num).isChecked();
                        //显示数据
                        if (isChecked) {
                            checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
                            // A new praise is counted locally before the request is sent; for
                            // example, 5 becomes 6 and is shown at once.
                            item.setPraise_num(item.getPraise_num() + 1);
                            checkBox.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("1");
                        } else {
                            checkBox.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
                            // Unpraising never goes below zero: 3 becomes 2, and 0 stays 0.
                            int praiseNum = item.getPraise_num() - 1 >= 0 ? item.getPraise_num() - 1 : 0;
                            item.setPraise_num(praiseNum);
                            checkBox.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("0");
                        }

                        // Request parameters are the shared public set plus the item's state, its
                        // target_id, and type "1" for praise or "0" for unpraise.
                        Map map = ForumRequestParams.getPublicParams(context);
                        map.put("state", item.getState());
                        map.put("type", isChecked ? "1" : "0");
                        map.put("target_id", item.getTarget_id());
                        BmLogUtils.e("checkbox", map.get("type"));
                        //请求接口
                        praiseRequester.praise(map, new ResultCallback(){
                            @Override
                            public void onResult(Object result) {
                                logPraiseResult((PraiseBean) result);
                            }
                            public void logPraiseResult(PraiseBean bean){
                                BmLogUtils.c("checkBox",bean);
                            }
                        });
                    }
                });


        ((TextView) holder.getView(R.id.tv_post_comment_num)).setText(String.valueOf(item.getReply_num()));
    }

    /**
     * 实现绑定视频播放器的具体操作
     */
    private void bindVideoItem(BaseViewHolder holder, GameBean item, int coverId, int playerImgId, int replayId, int videoPlayerId) {
        // Only the first entry of video_list is read, so callers must pass a non-empty list. Both
        // branches of bindGameItem check the list before calling here.
        resizeVideoView(context, holder, ImageSizeUtils.scaleSize(item.getVideo_list().get(0).getImg_weight(), 300) , ImageSizeUtils.scaleSize(item.getVideo_list().get(0).getImg_height(), 200));
        // The cover image view receives the first video's img_url, loaded through BmImageLoader.
        BmImageLoader.displayImage(context, item.getVideo_list().get(0).getImg_url(), holder.getView(coverId), -1);
    }


    /**
     * 根据图片的宽高决定视频窗口大小
     *
     * @param context
     * @param mIv
     * @param width
     * @param height
     */
    public void resizeVideoView(Context context, BaseViewHolder mIv, int width, int height) {
        // The card's size depends only on whether width is at least height, plus the screen width;
        // the exact ratio of the two values does not matter.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this.context);
        int playerWidth = DisplayUtils.getScreenWidth(context);
        int playerHeight = DisplayUtils.getScreenHeight(context);
        CardView cardView = mIv.getView(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams layoutParams1 = cardView.getLayoutParams();
        ImageView imageView = mIv.getView(R.id.img_gv_common_item_cover);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Equal sides count as landscape. On a 1080 px screen with 16 dp equal to 48 px, landscape
        // gives width 1080 - 96 = 984 and height (int)(0.56 * 984) = 551; portrait swaps these to
        // height 984 and width 551.
        if (width >= height) {
            layoutParams1.width = screenWidth - DisplayUtils.dpToPx(this.context, 16.0) * 2;
            layoutParams1.height = (int) (0.56 * layoutParams1.width);
        } else {
            layoutParams1.height = screenWidth - DisplayUtils.dpToPx(this.context, 16.0) * 2;
            layoutParams1.width = (int) (layoutParams1.height * 0.56);
        }
        // The cover image is given exactly the card's size so it fills the card.
        layoutParams.width = layoutParams1.width;
        layoutParams.height = layoutParams1.height;
        cardView.setLayoutParams(layoutParams1);
        imageView.setLayoutParams(layoutParams);
    }
}
