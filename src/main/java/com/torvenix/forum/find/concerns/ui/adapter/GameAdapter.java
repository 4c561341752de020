/*
 * Binds each game-section post to a reused row of a load-more list and lets the user like or
 * unlike it. Binding fills the title, a plain author header, the reward label, a content area
 * picked by the post's state ("2" shows a video cover or an image grid, "1" a video cover), then
 * the forum name and icon, the like box and the reply count. A tap on the like box updates the
 * bean and the box at once, then sends the change through the presenter, whose result is only
 * logged. Video sizing goes through displayVideo and setVideoSize, which read the first video
 * entry.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.forum.R;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.find.game.mvp.GameContract;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.utils.WindowUtil;
import com.torvenix.gamevideo.utils.GVImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏模块adapter
 *
 */
public class GameAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Context for image loads, resource lookups and building the request map.
     */
    private Context mContext;
    /**
     * Receives the like and unlike requests sent from the like box.
     */
    private GameContract.Presenter mPresenter;

    /**
     * data may be null and is passed unchanged to the base adapter along with the row layout id.
     */
    public GameAdapter(Context context, int layoutResId, @Nullable List data, GameContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, GameBean item) {
        // The shared layout holds two header variants; game rows show the one without labels.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.GONE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.VISIBLE);
         //标题
        if (!TextUtils.isEmpty(item.getTitle())) {
            // Tabs, line feeds and carriage returns are removed, e.g. "Top\n10" becomes "Top10";
            // an empty title writes "" so text from a recycled row is cleared.
            helper.setText(R.id.tv_post_title, item.getTitle().replaceAll("[\\t\\n\\r]", ""));
        } else {
            helper.setText(R.id.tv_post_title, "");
        }
        // A top padding of 8 dp is set, not added, on every bind, so it does not build up on
        // reused rows.
        helper.getViewOrNull(R.id.tv_post_title).setPadding(0, ConvertUtils.dip2px(8),0,0);

        //头像
        BmImageLoader.displayCircleImage(mContext, item.getUser_head_url(), (ImageView) helper.getViewOrNull(R.id.civ_post_content_head_icon));
        //昵称
        helper.setText(R.id.tv_post_content_name, item.getUser_nick());
        //发布时间
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            // An empty time string skips the update, so the view keeps whatever text it held
            // before.
            helper.setText(R.id.tv_post_content_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));
        }
        //打赏
        if (item.getDou_num() > 0) {
            // The reward label shows only for a positive count.
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number, mContext.getResources().getString(R.string.label_bamen_bean, item.getDou_num()));
        } else {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }
        //正常话题
        if ("2".equals(item.getState())) {
            //简介
            if (TextUtils.isEmpty(item.getIntroduction())) {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            } else {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                // Images are stripped from the HTML introduction before it becomes the preview
                // text.
                String clearImgTxt = HtmlParseUtils.parseHtmlTextDeleteImage(mContext, item.getIntroduction());
                helper.setText(R.id.tv_post_content_preview_text, clearImgTxt);
            }

            // A post with at least one video shows the sized video card instead of the image grid.
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                displayVideo(helper, item, R.id.img_gv_common_item_cover);
            } else {
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.GONE);
                List<AssImageInfo> infos = new ArrayList<>();
                if (item.getImg_list() != null) {
                    for (int i = 0; i < item.getImg_list().size(); i++) {
                        AssImageInfo info = new AssImageInfo();
                        info.setThumbnailUrl(item.getImg_list().get(i).getImg_url());
                        // Cell size strings from each image entry are converted with 111 passed as
                        // the fallback argument.
                        info.setImageViewWidth(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_weight(), 111));
                        info.setImageViewHeight(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_height(), 111));
                        infos.add(info);
                    }
                }
                AssNineGridView gv_post_content_preview_image = helper.getViewOrNull(R.id.angv_post_content_preview_image);
                // Any image tap opens the topic screen for this post's target id; the tapped index
                // is not used.
                gv_post_content_preview_image.setAdapter(new AssNineGridViewAdapter(mContext, infos) {
                    @Override
                    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", item.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                    }
                });
            }

            // Both states show play_num, labelled as views for topics and as plays for videos.
            helper.setText(R.id.tv_post_read_count, item.getPlay_num() + "次浏览");
            // The forum name is tinted by state: main color for topics, the orange resource for
            // videos; any other state keeps the previous tint.
            helper.setTextColor(R.id.tv_post_belongs, mContext.getResources().getColor(R.color.main_color));

        } else if ("1".equals(item.getState())) {//视频
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                // The like box is forced visible only in this video branch.
                helper.getViewOrNull(R.id.cb_post_thumbs_num).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_read_count, item.getPlay_num() + "次播放");
                displayVideo(helper, item, R.id.img_gv_common_item_cover);
            }
            helper.setTextColor(R.id.tv_post_belongs, mContext.getResources().getColor(R.color.color_ff9800));
        }
        //所属版块名称
        helper.setText(R.id.tv_post_belongs, item.getForum_name());
        //图片
        GVImageUtils.showImageNewDefaultImg(mContext, (ImageView) helper.getViewOrNull(R.id.iv_post_belongs), item.getForum_icon(), R.mipmap.ic_post_belongs_default, 3);
       // Final so the click consumer below can reach it.
       final CheckBox cbThumb = helper.getViewOrNull(R.id.cb_post_thumbs_num);
        cbThumb.setText(String.valueOf(item.getPraise_num()));
        // Only "1" means liked; any other value shows the unliked state and color.
        if ("1".equals(item.getIs_praise())) {
            cbThumb.setChecked(true);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            cbThumb.setChecked(false);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }

        // Each bind subscribes again; the observable installs the box's click listener, so the
        // newest binding's consumer handles taps for the item now in this row.
        RxView.clicks(helper.getViewOrNull(R.id.cb_post_thumbs_num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A CheckBox toggles itself before its click listener runs, so this reads
                        // the new state: checked means the tap was a like.
                        boolean isChecked = helper.<CheckBox>getViewOrNull(R.id.cb_post_thumbs_num).isChecked();
                        CheckBox checkBox = cbThumb;
                        if (isChecked) {
                            checkBox.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            // The count goes up by one locally before any server reply, e.g. 7
                            // becomes 8.
                            item.setPraise_num(item.getPraise_num() + 1);
                            checkBox.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("1");
                        } else {
                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
                            // Unliking lowers the count by one but never below zero, so 0 stays 0.
                            item.setPraise_num((item.getPraise_num() - 1) >= 0 ? (item.getPraise_num() - 1) : 0);
                            checkBox.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("0");
                        }

                        Map<String, String> params = RequestHelperUtils.getRequestMap(mContext);
                        params.put("state", item.getState());
                        // type is "1" for a like and "0" for an unlike; it is sent with the post's
                        // state and target id on top of the common request map.
                        params.put("type", isChecked ? "1" : "0");
                        params.put("target_id", item.getTarget_id());

                        BmLogUtils.eTag("checkbox", params.get("type"));

                        // The callback only logs the reply; the count and flag changed above stay
                        // as set, whatever the server returns.
                        mPresenter.requestPraise(params, new OnClickResultlistener<PraiseBean>() {
                            @Override
                            public void onResult(PraiseBean data) {
                                BmLogUtils.iTag("checkBox",data);
                            }
                        });
                    }
                });
        //回复数
        TextView tv_post_comment_num = helper.getViewOrNull(R.id.tv_post_comment_num);
        // The reply count is shown as a plain number.
        tv_post_comment_num.setText(String.valueOf(item.getReply_num()));
    }

    /**
     * Needs a non-empty video list, which both callers check; missing size strings get 300 by 200
     * as fallbacks, a landscape shape.
     */
    private void displayVideo(BaseViewHolder helper, GameBean item, int id) {
        setVideoSize(mContext, helper, CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_weight(), 300), CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_height(), 200));
        BmImageLoader.displayImage(mContext, item.getVideo_list().get(0).getImg_url(), (ImageView) helper.getViewOrNull(id), -1);
    }

    /**
     * 设置视频大小
     *
     * @param context
     */
    public void setVideoSize(Context context, BaseViewHolder helper, int width, int height) {
        int screenWidth = WindowUtil.getWindowWidth(context);
        int windowHeight = WindowUtil.getWindowHeight(context);
        int statusBarHeight = WindowUtil.getStatusHeight(mContext);
        //得到设备屏幕的宽度
        screenWidth = WindowUtil.getWindowWidth(context);
        windowHeight = WindowUtil.getWindowHeight(context);

        CardView videoPlayer = helper.getViewOrNull(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams mSurfaceViewParams = videoPlayer.getLayoutParams();
        ImageView coverImage=helper.getViewOrNull(R.id.img_gv_common_item_cover);
        ViewGroup.LayoutParams coverParams=  coverImage.getLayoutParams();
        // Square sizes count as landscape. With a 1080 px screen and 16 dp = 48 px margins,
        // landscape gives 984 by (int)(984*0.56) = 551 px, and portrait gives 551 wide by 984
        // tall.
        if (width >= height) {//横屏视频
            mSurfaceViewParams.width = screenWidth - WindowUtil.dip2px(mContext, 16) * 2;//宽度填充到屏幕边；
            mSurfaceViewParams.height = (int) (mSurfaceViewParams.width * 0.56);//高度支持16:9；
        } else {//竖屏视频
            mSurfaceViewParams.height = screenWidth - WindowUtil.dip2px(mContext, 16) * 2;//高度填充到屏幕边；
            mSurfaceViewParams.width = (int) (mSurfaceViewParams.height * 0.56);//宽度支持16:9；
        }
        // The cover image gets the same box as the card, and both params are set back so each view
        // lays out again at the new size.
        coverParams.width=mSurfaceViewParams.width;
        coverParams.height=mSurfaceViewParams.height;

        videoPlayer.setLayoutParams(mSurfaceViewParams);
        coverImage.setLayoutParams(coverParams);
    }
}
