/*
 * Binds each selected post to one list row: author, time, reward, text preview, either a video
 * cover or a nine-image grid, forum badge, view count, likes and comments. BaseQuickAdapter calls
 * convert for every row it binds, recycled rows included, so most views are set in both their
 * states on each call. Tapping the like checkbox first updates the post object and the row, then
 * sends a praise request through the presenter given to the constructor. Video rows go through
 * displayVideo, which sizes the cover container with setVideoSize before loading the cover.
 */
package com.torvenix.forum.find.resources.ui.adapter;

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
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.mvp.ResourcesContract;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.utils.WindowUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源推荐adapter
 */
public class ResourcesAdapter extends BaseQuickAdapter<ResourcesBean.SelectedPostListBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    /**
     * Used only to send praise requests from the like click handler.
     */
    private ResourcesContract.Presenter mPresenter;

    /**
     * data is a raw List handed straight to BaseQuickAdapter; it must hold SelectedPostListBean
     * items, since convert receives each element as that type.
     */
    public ResourcesAdapter(Context context, int layoutResId, @Nullable List data, ResourcesContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ResourcesBean.SelectedPostListBean item) {
        // Rows in this list always use the header without a label; the labelled variant is hidden
        // on every bind.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.GONE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.getPost_name())) {
            //过滤标题中的换行符
            helper.setText(R.id.tv_post_title, item.getPost_name().replaceAll("[\\t\\n\\r]", ""));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous post's title.
            helper.setText(R.id.tv_post_title, "");
        }
        // 8dp of top padding, converted to pixels for the device density.
        helper.getViewOrNull(R.id.tv_post_title).setPadding(0, ConvertUtils.dip2px(8), 0, 0);


        //设置用户信息
        BmImageLoader.displayCircleImage(mContext, item.getNew_head_url(),
                (ImageView) helper.getViewOrNull(R.id.civ_post_content_head_icon));

        helper.setText(R.id.tv_post_content_name, item.getUser_nick());

        //创建时间
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            helper.setText(R.id.tv_post_content_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));
        }
        //设置打赏金额（可能会没有）
        TextView rewardPrice = helper.getViewOrNull(R.id.rtv_post_content_reward_number);
        if (item.getBamen_dou_num() > 0) {
            rewardPrice.setVisibility(View.VISIBLE);
            // Formatted through the label_bamen_bean string resource with the amount as its
            // argument.
            helper.setText(R.id.rtv_post_content_reward_number,
                    mContext.getResources().getString(R.string.label_bamen_bean, item.getBamen_dou_num()));
        } else {
            rewardPrice.setVisibility(View.GONE);
        }

        TextView tvPostContentIntro = helper.getViewOrNull(R.id.tv_post_content_preview_text);
        if (TextUtils.isEmpty(item.getPost_content_introduction())) {
            tvPostContentIntro.setVisibility(View.GONE);
        } else {
            tvPostContentIntro.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_post_content_preview_text,
                    HtmlParseUtils.parseHtmlTextDeleteImage(mContext, item.getPost_content_introduction()));
        }

        // Video takes priority over images. Both containers are set on each bind because a
        // recycled row may last have shown the other kind.
        if (item.getList_b_video() != null && item.getList_b_video().size() > 0) {
            helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
            helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
            displayVideo(helper, item, R.id.img_gv_common_item_cover);
        } else {
            helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
            helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.GONE);

            // One AssImageInfo per body image in list order; a null list leaves this empty, giving
            // an empty grid.
            List<AssImageInfo> imageInfo = new ArrayList<>();
            if (item.getList_b_img() != null) {
                for (int i = 0; i < item.getList_b_img().size(); i++) {
                    AssImageInfo info = new AssImageInfo();
                    info.setThumbnailUrl(item.getList_b_img().get(i).getB_img_url());
                    info.setImageViewWidth(CommonUtils.getStringToInt(item.getList_b_img().get(i).getWidth(), 111));
                    info.setImageViewHeight(CommonUtils.getStringToInt(item.getList_b_img().get(i).getHeight(), 111));
                    imageInfo.add(info);
                }
            }
            AssNineGridView assNineGridView = helper.getViewOrNull(R.id.angv_post_content_preview_image);


            // A new grid adapter is created on every bind. Any image tap, whatever its index,
            // opens the post itself: topicId is the post id as a string, so id 42 gives "42".
            assNineGridView.setAdapter(new AssNineGridViewAdapter(mContext, imageInfo) {
                @Override
                public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", String.valueOf(item.getId()));
                    ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                }
            });
        }
        // browse_num is printed with the suffix, so 120 becomes "120次浏览"; virtual_browse_num is
        // not used here.
        helper.setText(R.id.tv_post_read_count, item.getBrowse_num() + "次浏览");
        helper.setText(R.id.tv_post_belongs, item.getB_forum_name());


        // The mipmap resource is passed as the placeholder image for the forum icon.
        BmImageLoader.displayImage(mContext, item.getB_forum_head_img_url(),
                (ImageView) helper.getViewOrNull(R.id.iv_post_belongs),
                R.mipmap.ic_post_belongs_default);

        CheckBox cbThumb = helper.getViewOrNull(R.id.cb_post_thumbs_num);
        cbThumb.setText(String.valueOf(item.getUpvote_num()));
        // CheckBox的点赞状态 一定要setChecked  否则当listView滑动时 图标状态会发生错乱
        if ("1".equals(item.getUpvote_state())) {
            cbThumb.setChecked(true);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            cbThumb.setChecked(false);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }

        // CompoundButton toggles its checked state before click listeners run, so isChecked inside
        // the consumer is the state after the tap, and true means the user just liked.
        // RxView.clicks installs a click listener on the checkbox, so the subscription made on the
        // latest bind is the one that handles clicks.
        RxView.clicks(helper.getViewOrNull(R.id.cb_post_thumbs_num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean checked = ((CheckBox) helper.getViewOrNull(R.id.cb_post_thumbs_num)).isChecked();
                        if (checked) {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            // The row updates before the server answers: with upvote_num 5, a like
                            // shows 6 at once.
                            item.setUpvote_num(item.getUpvote_num() + 1);
                            cbThumb.setText(String.valueOf(item.getUpvote_num()));
                            item.setUpvote_state("1");
                        } else {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
                            // An unlike never drops below 0: 6 becomes 5, and 0 stays 0.
                            int upvote_num = item.getUpvote_num() - 1 >= 0 ? item.getUpvote_num() - 1 : 0;
                            item.setUpvote_num(upvote_num);
                            cbThumb.setText(String.valueOf(item.getUpvote_num()));
                            item.setUpvote_state("0");
                        }
                        // Starts from the shared parameters that RequestHelperUtils builds; state
                        // is fixed at "2", type is "1" for a like and "0" for an unlike, and
                        // target_id is the post id.
                        Map<String, String> allRequestParams = RequestHelperUtils.getRequestMap(mContext);
                        allRequestParams.put("state", "2");
                        allRequestParams.put("type", checked ? "1" : "0");
                        allRequestParams.put("target_id", item.getId() + "");
                        BmLogUtils.eTag("checkbox", allRequestParams.get("type"));
                        // The callback only logs the response; the row and the post object were
                        // already changed above.
                        mPresenter.requestPraise(allRequestParams, new OnClickResultlistener<PraiseBean>() {
                            @Override
                            public void onResult(PraiseBean praiseBean) {
                                BmLogUtils.iTag("checkBox", praiseBean);
                            }
                        });
                    }
                });

        TextView tvCommentNum = helper.getViewOrNull(R.id.tv_post_comment_num);
        tvCommentNum.setText(String.valueOf(item.getComment_num()));
    }


    /**
     * Only the first video is used, so the caller must ensure the list is non-empty. Its cover
     * width and height, parsed with 300 and 200 as second arguments, only choose landscape or
     * portrait in setVideoSize; the cover is then loaded into viewId with -1 as the placeholder
     * argument.
     */
    private void displayVideo(BaseViewHolder helper, ResourcesBean.SelectedPostListBean item, int viewId) {
        setVideoSize(mContext, helper, CommonUtils.getStringToInt(item.getList_b_video().get(0).getB_img_width(), 300),
                CommonUtils.getStringToInt(item.getList_b_video().get(0).getB_img_height(), 200));

        BmImageLoader.displayImage(mContext,
                item.getList_b_video().get(0).getB_img_url(),
                (ImageView) helper.getViewOrNull(viewId), -1);
    }


    /**
     * 计算视频暂停图片显示的大小和位置
     */
    public void setVideoSize(Context context, BaseViewHolder helper, int imgViewWidth, int imgViewHeight) {
        int windowWidthNoPadding = WindowUtil.getWindowWidth(context);
        int windowHeightNoPadding = WindowUtil.getWindowHeight(context);
        int statusBHeight = WindowUtil.getStatusHeight(mContext);
        int windowWidth = WindowUtil.getWindowWidth(context);
        int windowHeight = WindowUtil.getWindowHeight(context);
        CardView viewWithTag = (CardView) helper.getViewOrNull(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams layoutParams = viewWithTag.getLayoutParams();
        ViewGroup.LayoutParams imgLayout = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
        // Square covers count as landscape. For a 1080px-wide screen where 16dp is 48px, the long
        // side is 1080 - 96 = 984 and the short side is (int)(984 * 0.56) = 551, so landscape
        // gives 984 x 551 and portrait 551 x 984. The cover's own pixel size only picks the branch
        // and never scales the result.
        if (imgViewWidth >= imgViewHeight) {
            //横屏视频 重新设置图片浮层和图片浮层内容的大小 16:9
            layoutParams.width = windowWidthNoPadding - 2 * WindowUtil.dip2px(mContext, 16);
            // 0.56 is just under 9/16 (0.5625), so the short side comes out slightly below exact
            // 16:9: 551 here instead of 553.
            layoutParams.height = (int) (layoutParams.width * 0.56);
        } else {
            //竖屏视频 重新设置图片浮层和图片浮层内容的大小 16:9
            layoutParams.height = windowWidthNoPadding - 2 * WindowUtil.dip2px(mContext, 16);
            layoutParams.width = (int) (layoutParams.height * 0.56);
        }
        // The cover ImageView's params are changed in place to match. Only the container gets
        // setLayoutParams, which requests a layout in which both views are measured with the new
        // sizes.
        imgLayout.width = layoutParams.width;
        imgLayout.height = layoutParams.height;
        viewWithTag.setLayoutParams(layoutParams);
    }

}
