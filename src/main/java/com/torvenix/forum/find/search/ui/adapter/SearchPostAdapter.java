/*
 * Turns post search results into list rows for a BaseQuickAdapter that can also load more. For
 * each recycled row, convert sets the author header, the title images, the reward count, the name,
 * the time, the title and the preview text. It then shows either one video cover, sized by
 * setVideoSize, or a nine-grid of images, and finally the like and comment counts. A click on the
 * like checkbox changes the bound SearchPostBean and the label in place, then sends a praise
 * request through the presenter passed in at construction. The stored context gives every row its
 * resources, image loading and window sizes.
 */
package com.torvenix.forum.find.search.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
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
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.mvp.contract.SearchPostContract;
import com.torvenix.forum.utils.ImageUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.utils.WindowUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索——帖子列表
 */
public class SearchPostAdapter extends BaseQuickAdapter<SearchPostBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    /**
     * Used only for requestPraise, which is called from each row's like-click handler with a
     * request map built there.
     */
    private SearchPostContract.Presenter mPresenter;

    /**
     * The data list may be null, as the annotation allows, and is handed straight to
     * BaseQuickAdapter.
     */
    public SearchPostAdapter(Context context, int layoutResId, @Nullable List<SearchPostBean> data, SearchPostContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Rows are recycled, so most item-dependent views are set on both branches (visible or gone,
     * image or no image). That way a row does not keep anything from the item it showed before.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, SearchPostBean item) {
        // Post rows always use the header with labels and hide the one without.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.VISIBLE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.GONE);
        // 加载用户信息
        // 头像
        BmImageLoader.displayCircleImage(mContext, item.getNew_head_url(), (ImageView) helper.getViewOrNull(R.id.civ_post_topic_head_icon));
        // 头像框
        if (null != item.getUser_head_frame()) {
            // The -1 is passed as is to BmImageLoader. When there is no frame, the drawable is
            // cleared instead, so a reused row shows no old frame.
            BmImageLoader.displayImage(mContext, item.getUser_head_frame().getUrl(), (ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame), -1);
        } else {
            ((ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame)).setImageDrawable(null);
        }

        LinearLayout linearLayout = helper.getViewOrNull(R.id.ll_post_topic_label_container);
        // 称号图
        // Old title images are cleared before the new ones are added, so a recycled row does
        // not keep the previous item's titles. This happens whether or not the list is null.
        linearLayout.removeAllViews();
        if (null != item.getList_title_img()) {
            for (SearchPostBean.ListTitleImgBean bean : item.getList_title_img()) {
                linearLayout.addView(ImageUtils.generateTitleView(mContext, bean.getUrl()));
            }
        }

        // The reward label shows only for a positive count, formatted through the label_bamen_bean
        // string resource. Zero or a negative count hides it.
        if (0 < item.getBamen_dou_num()) {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number, mContext.getResources().getString(R.string.label_bamen_bean, item.getBamen_dou_num()));
        } else {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }

        // 用户名
        helper.setText(R.id.tv_post_topic_name, item.getUser_nick());
        // 发帖时间
        helper.setText(R.id.tv_post_topic_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));
        // 帖子 标题、内容预览
        helper.setText(R.id.tv_post_title, item.getPost_name());
        // 帖子 从属关系
        helper.getViewOrNull(R.id.tv_post_belongs).setVisibility(View.GONE);
        // Search rows never show which section a post belongs to.
        helper.getViewOrNull(R.id.iv_post_belongs).setVisibility(View.GONE);

        // 帖子 浏览次数
        helper.setText(R.id.tv_post_read_count, item.getBrowse_num() + "次浏览");

        // 帖子内容概述
        if (TextUtils.isEmpty(item.getPost_content_introduction())) {
            helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
        } else {
            helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so an empty introduction also replaces any
        // old text.
        helper.setText(R.id.tv_post_content_preview_text, item.getPost_content_introduction());

        // 帖子 图片或者视频预览
        if (null != item.getList_b_video() && item.getList_b_video().size() > 0) {
            // A non-empty video list takes priority over images. Only the first video's cover is
            // shown, and the image grid is hidden.
            helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
            helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
            displayVideo(helper, item, R.id.img_gv_common_item_cover);
        } else {
            helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
            helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.GONE);
            // A new info list and a new AssNineGridViewAdapter are built on every bind. A null
            // image list gives an empty grid.
            List<AssImageInfo> mList = new ArrayList<>();
            if (item.getList_b_img() != null) {
                for (int i1 = 0; i1 < item.getList_b_img().size(); i1++) {
                    AssImageInfo info = new AssImageInfo();
                    info.setThumbnailUrl(item.getList_b_img().get(i1).getB_img_url());
                    // Image sizes arrive as strings. They are converted with getStringToInt, with
                    // 111 passed as its default argument for both width and height.
                    info.setImageViewWidth(CommonUtils.getStringToInt(item.getList_b_img().get(i1).getWidth(), 111));
                    info.setImageViewHeight(CommonUtils.getStringToInt(item.getList_b_img().get(i1).getHeight(), 111));
                    mList.add(info);
                }
            }
            AssNineGridView assNineGridView = helper.getViewOrNull(R.id.angv_post_content_preview_image);
            AssNineGridViewAdapter adapter = new AssNineGridViewAdapter(mContext, mList);
            assNineGridView.setAdapter(adapter);
        }

        //帖子 浏览次数，点赞，评论
        helper.setText(R.id.tv_post_read_count, item.getBrowse_num() + "次浏览");
        final CheckBox cbThumb = helper.getViewOrNull(R.id.cb_post_thumbs_num);
        cbThumb.setText(String.valueOf(item.getUpvote_num()));

        // Only the exact string "1" shows the liked state. Null or any other value shows the grey,
        // unliked state.
        if ("1".equals(item.getUpvote_state())) {
            cbThumb.setChecked(true);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            cbThumb.setChecked(false);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));

        }
        RxView.clicks(helper.getViewOrNull(R.id.cb_post_thumbs_num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A CheckBox flips its checked state before click listeners run, so
                        // checked is the state after this click. Example: 5 likes, unchecked,
                        // click: checked becomes true and the count shows 6. A second click gives
                        // back 5.
                        boolean checked = cbThumb.isChecked();
                        if (checked) {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            item.setUpvote_num(item.getUpvote_num() + 1);
                            cbThumb.setText(String.valueOf(item.getUpvote_num()));
                            item.setUpvote_state("1");

                        } else {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
                            // Unliking never takes the count below zero. From 0 it stays 0.
                            int upvoteNum = item.getUpvote_num() - 1 >= 0 ? item.getUpvote_num() - 1 : 0;
                            item.setUpvote_num(upvoteNum);
                            cbThumb.setText(String.valueOf(item.getUpvote_num()));
                            item.setUpvote_state("0");
                        }


                        // The count and state on the bean change before the request is sent, and
                        // the callback only logs the returned PraiseBean. Post rows send state
                        // "2". The type is "1" for a like and "0" for an unlike, and target_id is
                        // the post id.
                        Map<String, String> map = RequestHelperUtils.getRequestMap(mContext);
                        map.put("state", "2");
                        map.put("type", checked ? "1" : "0");
                        map.put("target_id", String.valueOf(item.getId()));

                        mPresenter.requestPraise(map, new OnClickResultlistener<PraiseBean>() {
                            @Override
                            public void onResult(PraiseBean data) {
                                BmLogUtils.iTag("checkbox", data);
                            }
                        });

                    }
                });

        final TextView postComentNum = helper.getViewOrNull(R.id.tv_post_comment_num);
        postComentNum.setText(String.valueOf(item.getComment_num()));
        postComentNum.setOnClickListener(v -> {
        });
    }

    /**
     * Only the first video is used. Its cover width and height go through getStringToInt with
     * defaults 300 and 200, and if both defaults are used, 300 >= 200 picks the wide layout. The
     * caller must make sure the video list is non-empty, as convert checks before calling.
     */
    private void displayVideo(BaseViewHolder helper, SearchPostBean item, int ivContentId) {
        setVideoSize(
                mContext, helper,
                CommonUtils.getStringToInt(item.getList_b_video().get(0).getB_img_width(), 300),
                CommonUtils.getStringToInt(item.getList_b_video().get(0).getB_img_height(), 200));
        BmImageLoader.displayImage(mContext, item.getList_b_video().get(0).getB_img_url(), (ImageView) helper.getViewOrNull(ivContentId), -1);
    }

    /**
     * 设置视频大小位置
     */
    public void setVideoSize(Context context,BaseViewHolder helper,int widthOrg,int heightOrg){
        int windowWidth = WindowUtil.getWindowWidth(context);
        int windowHeight = WindowUtil.getWindowHeight(context);
        int statusHeight = WindowUtil.getStatusHeight(mContext);
        int dynamicSpaceWidth = WindowUtil.getWindowWidth(context);
        int dynamicSpaceHeight = WindowUtil.getWindowHeight(context);

        CardView view = helper.getViewOrNull(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.LayoutParams vpLayoutParams = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
        // Wide or square sources (width >= height) get the window width minus 16dp on each side as
        // width, with height 0.56 of that. Taller sources get that same length as height, with
        // width 0.56 of it. Example: a 1080 px window with dip2px(16) = 48 gives 984 by 551 when
        // wide, or 551 by 984 when tall.
        if (widthOrg >= heightOrg){
            layoutParams.width = windowWidth - WindowUtil.dip2px(mContext,16) * 2;
            layoutParams.height = (int) ((layoutParams.width) * 0.56);
        }else{
            layoutParams.height = windowWidth - WindowUtil.dip2px(mContext,16) * 2;
            layoutParams.width = (int) ((layoutParams.height)* 0.56);
        }

        // The cover image takes the card's computed size, so it fills the card.
        vpLayoutParams.width = layoutParams.width;
        vpLayoutParams.height = layoutParams.height;
        view.setLayoutParams(layoutParams);

    }


}
