/*
 * Binds each followed-post entry to a reused row of a load-more list. It fills the author header
 * (avatar, frame, title badges, reward), then the cleaned title, then a content area picked by the
 * entry's state, and last the forum name, icon, like count and reply count. A state of "2" shows
 * either a sized video cover or a nine-grid of images, and a state of "1" shows only the video
 * cover. Video sizing goes through displayVideo and setVideoSize, which read the first video entry
 * and resize the row's video card. The like box on this screen only displays.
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
import android.widget.LinearLayout;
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
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
import com.torvenix.forum.user.favorite.mvp.FavoriteContract;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.ImageUtils;
import com.torvenix.forum.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注adapter
 *
 */
public class FavoriteAdapter extends BaseQuickAdapter<FavoriteBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Context used for every image load and resource lookup during binding.
     */
    private Context mContext;
    private FavoriteContract.Presenter mPresenter;

    /**
     * The layout id goes to the base adapter, which inflates it for each row; data may be null.
     */
    public FavoriteAdapter(Context context, int layoutResId, @Nullable List<FavoriteBean> data,
                           FavoriteContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, FavoriteBean item) {
        // The shared layout carries two header variants; this row shows the one with labels and
        // hides the plain one.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.VISIBLE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.GONE);

        //头像加载
        BmImageLoader.displayCircleImage(mContext, item.getUser_head_url(), (ImageView) helper.getViewOrNull(R.id.civ_post_topic_head_icon));
        //头像框
        if (item.getHead_frame() != null) {
            // The frame loads only when the bean has one; otherwise the drawable is cleared so a
            // recycled row does not keep the previous author's frame.
            BmImageLoader.displayImage(mContext, item.getHead_frame().getUrl(), (ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame), -1);
        } else {
            ((ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame)).setImageDrawable(null);
        }
        //头衔
        LinearLayout linearLayout = helper.getViewOrNull(R.id.ll_post_topic_label_container);
        // Cleared before adding so a reused row does not stack the previous item's title
        // views. A null list leaves the container empty.
        linearLayout.removeAllViews();
        if (item.getTitle_list() != null) {
            for (FavoriteBean.TitleListBean listBean : item.getTitle_list()) {
                // One badge view is generated for each title entry, in list order.
                linearLayout.addView(ImageUtils.generateTitleView(mContext, listBean.getUrl()));
            }
        }
        //打赏
        if (item.getDou_num() > 0) {
            // The reward label appears only for a positive count; zero or a negative count hides
            // it.
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number, mContext.getResources().getString(R.string.label_bamen_bean, item.getDou_num()));
        } else {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }
        //昵称
        helper.setText(R.id.tv_post_topic_name, item.getUser_nick());
        //发布时间
        helper.setText(R.id.tv_post_topic_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));
        //标题
        if (!TextUtils.isEmpty(item.getTitle())) {
            // Tabs, line feeds and carriage returns are removed so the title stays on one line,
            // e.g. "New\r\nGuide" becomes "NewGuide"; a null or empty title writes an empty string
            // so old text is cleared.
            helper.setText(R.id.tv_post_title, item.getTitle().replaceAll("[\\t\\n\\r]", ""));
        } else {
            helper.setText(R.id.tv_post_title, "");
        }
        //正常话题
        if ("2".equals(item.getState())) {
            //简介
            if (TextUtils.isEmpty(item.getIntroduction())) {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            } else {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                // The introduction is parsed as HTML with its images removed before it is shown as
                // preview text.
                String clearImgTxt = HtmlParseUtils.parseHtmlTextDeleteImage(mContext, item.getIntroduction());
                helper.setText(R.id.tv_post_content_preview_text, clearImgTxt);
            }
            // With at least one video the video card replaces the image grid; otherwise the grid
            // is shown, even when the image list is empty or null.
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
                        // Width and height come from each image entry's string fields, converted
                        // with 111 passed as the fallback argument.
                        info.setImageViewWidth(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_weight(), 111));
                        info.setImageViewHeight(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_height(), 111));
                        infos.add(info);
                    }
                }
                AssNineGridView gv_post_content_preview_image = helper.getViewOrNull(R.id.angv_post_content_preview_image);
                // Whichever image is tapped, the handler ignores the index and opens the topic
                // screen with this entry's target id under the "topicId" key.
                gv_post_content_preview_image.setAdapter(new AssNineGridViewAdapter(mContext, infos) {
                    @Override
                    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", item.getTarget_id());
                        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                    }
                });
            }
            // Normal topics show the browse count, labelled as views.
            helper.setText(R.id.tv_post_read_count, item.getBrowse_num() + "次浏览");
        } else if ("1".equals(item.getState())) {//视频
            // A video entry with a null or empty video list leaves the content views as this row
            // last had them; the same holds for any state other than "1" or "2".
            if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
                // The cover is drawn center-cropped here and then loaded again by displayVideo
                // after the card is resized.
                BmImageLoader.displayCenterCropImage(mContext, item.getVideo_list().get(0).getImg_url(), (ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover), -1);
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_read_count, item.getBrowse_num() + "次播放");
                displayVideo(helper, item, R.id.img_gv_common_item_cover);
            }
        }
        //所属版块名称
        helper.setText(R.id.tv_post_belongs, item.getForum_name());
        //图片
        BmImageLoader.displayImage(mContext, item.getForum_icon(), (ImageView) helper.getViewOrNull(R.id.iv_post_belongs), R.mipmap.ic_post_belongs_default);
        //点赞/取消
        CheckBox checkBox = helper.getViewOrNull(R.id.cb_post_thumbs_num);
        // Clicking and focus are turned off, so the box only shows the stored like state and count
        // and cannot be toggled on this screen.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setBackground(null);
        checkBox.setText(String.valueOf(item.getPraise_num()));
        // Only the string "1" counts as liked; any other value, null included, shows the unliked
        // color.
        if ("1".equals(item.getIs_praise())) {
            checkBox.setChecked(true);
            checkBox.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }
        //回复数
        TextView tv_post_comment_num = helper.getViewOrNull(R.id.tv_post_comment_num);
        tv_post_comment_num.setText(String.valueOf(item.getReply_num()));
    }

    /**
     * Precondition: the video list has at least one entry, which both callers check. Missing size
     * strings get 300 by 200 as fallbacks, a landscape shape.
     */
    private void displayVideo(BaseViewHolder helper, FavoriteBean item, int id) {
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
        ViewGroup.LayoutParams coverParams = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
        // Equal width and height take the landscape branch. Example: a 1080 px screen with 16 dp
        // margins at density 3 gives 1080 - 2*48 = 984 px wide and (int)(984*0.56) = 551 px tall;
        // a portrait video swaps these to 551 wide by 984 tall.
        if (width >= height) {//横屏视频
            mSurfaceViewParams.width = screenWidth - WindowUtil.dip2px(mContext, 16) * 2;//宽度填充到屏幕边；
            mSurfaceViewParams.height = (int) (mSurfaceViewParams.width * 0.56);//高度支持16:9；
        } else {//竖屏视频
            mSurfaceViewParams.height = screenWidth - WindowUtil.dip2px(mContext, 16) * 2;//高度填充到屏幕边；
            mSurfaceViewParams.width = (int) (mSurfaceViewParams.height * 0.56);//宽度支持16:9；
        }
        // The cover's params are changed in place to match the card; only the card's params are
        // set back, which requests a new layout.
        coverParams.width = mSurfaceViewParams.width;
        coverParams.height = mSurfaceViewParams.height;
        videoPlayer.setLayoutParams(mSurfaceViewParams);
    }
}
