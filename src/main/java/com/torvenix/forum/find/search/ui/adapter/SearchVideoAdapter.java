/*
 * Turns video search results into rows that use the same view ids as post rows, with the image
 * grid always hidden and the video card always shown. convert sets the author header, the title
 * images, the reward count, the name, the upload time and the title. When a video URL is present,
 * it sizes the card with setVideoSize and loads the cover. A click on the like checkbox changes
 * the SearchVideoBean's like count and praise flag and the label, then sends a praise request
 * through the presenter. setVideoSize follows the same sizing rule as the post adapter.
 */
package com.torvenix.forum.find.search.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.forum.R;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.search.bean.SearchVideoBean;
import com.torvenix.forum.find.search.mvp.contract.SearchVideoContract;
import com.torvenix.forum.utils.ImageUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.utils.WindowUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 搜索——视频列表
 */
public class SearchVideoAdapter extends BaseQuickAdapter<SearchVideoBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private SearchVideoContract.Presenter mPresenter;

    public SearchVideoAdapter(Context context, int layoutResId, @Nullable List<SearchVideoBean> data, SearchVideoContract.Presenter presenter) {
        super(layoutResId, data);
        mContext = context;
        mPresenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, SearchVideoBean item) {
        // Video rows always use the header with labels and hide the one without.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.VISIBLE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.GONE);

        // 小视频用不到这个
        helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
        helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);


        // 加载用户信息
        BmImageLoader.displayCircleImage(mContext, item.getVideo_head_url(), (ImageView) helper.getViewOrNull(R.id.civ_post_topic_head_icon));
        // With a null head frame, the frame view is hidden.
        if (null != item.getHead_frame()) {
            helper.getViewOrNull(R.id.iv_post_topic_head_frame).setVisibility(View.VISIBLE);
            // The -1 is passed as is to BmImageLoader.
            BmImageLoader.displayImage(mContext, item.getHead_frame().getUrl(), (ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame), -1);
        } else {
            helper.getViewOrNull(R.id.iv_post_topic_head_frame).setVisibility(View.GONE);
        }

        LinearLayout linearLayout = helper.getViewOrNull(R.id.ll_post_topic_label_container);
        // Old title images are cleared before new ones are added, whether or not the list is
        // null.
        linearLayout.removeAllViews();
        if (null != item.getTitle_infos()) {
            for (SearchVideoBean.TitleInfosBean bean : item.getTitle_infos()) {
                linearLayout.addView(ImageUtils.generateTitleView(mContext, bean.getUrl()));
            }
        }


        // The reward label shows only for a positive count. Zero or less hides it.
        if (0 < item.getBm_dou_num()) {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number, mContext.getResources().getString(R.string.label_bamen_bean, item.getBm_dou_num()));
        } else {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }

        // 用户名
        helper.setText(R.id.tv_post_topic_name, item.getVideo_user_nick());

        // 上传时间
        helper.setText(R.id.tv_post_topic_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));

        // 帖子 标题、内容预览
        helper.setText(R.id.tv_post_title, item.getTitle());
        // Video rows never show preview text or which section they belong to.
        helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
        // 帖子 从属关系
        helper.getViewOrNull(R.id.tv_post_belongs).setVisibility(View.GONE);
        helper.getViewOrNull(R.id.iv_post_belongs).setVisibility(View.GONE);

        // 帖子 视频预览
        if (null != item.getVideo_url()) {
            // 视频 观看次数
            helper.setText(R.id.tv_post_read_count, item.getPlay_num() + "次播放");
            // 视频封面
            setVideoSize(
                    mContext, helper,
                    CommonUtils.getStringToInt(item.getWidth(), 300),
                    CommonUtils.getStringToInt(item.getHeight(), 200));
            // The play count, card size and cover are set only when video_url is non-null. Width
            // and height go through getStringToInt with defaults 300 and 200, and if both defaults
            // are used, 300 >= 200 selects the wide layout.
            BmImageLoader.displayImage(mContext, item.getVideo_cover_img(), (ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover), -1);
        }

        final CheckBox cbThumb = helper.getViewOrNull(R.id.cb_post_thumbs_num);
        cbThumb.setText(String.valueOf(item.getLike_num()));

        // Only the exact string "1" counts as praised. Null or any other value shows the grey
        // state.
        if ("1".equals(item.getIs_praise())) {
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
                        // The CheckBox has already flipped when this runs, so checked is the new
                        // state. Example: 3 likes, click to like: the count shows 4 and is_praise
                        // becomes "1".
                        boolean checked = cbThumb.isChecked();
                        if (checked) {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
                            item.setLike_num(item.getLike_num() + 1);
                            cbThumb.setText(String.valueOf(item.getLike_num()));
                            item.setIs_praise("1");
                        } else {
                            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
                            // Unliking stops at zero: a count of 0 stays 0.
                            int upvoteNum = item.getLike_num() - 1 >= 0 ? item.getLike_num() - 1 : 0;
                            item.setLike_num(upvoteNum);
                            cbThumb.setText(String.valueOf(item.getLike_num()));
                            item.setIs_praise("0");
                        }


                        Map<String, String> map = RequestHelperUtils.getRequestMap(mContext);
                        // Video rows send state "1", where post rows send "2". The type follows
                        // the new checked state, and the chosen type is logged before the request.
                        // The bean is already updated, and the callback only logs the returned
                        // PraiseBean.
                        map.put("state", "1");
                        map.put("type", checked ? "1" : "0");
                        map.put("target_id", String.valueOf(item.getId()));
                        BmLogUtils.eTag("checkbox", map.get("type"));

                        mPresenter.requestPraise(map, new OnClickResultlistener<PraiseBean>() {
                            @Override
                            public void onResult(PraiseBean data) {
                                BmLogUtils.iTag("checkbox", data);
                            }
                        });

                    }
                });

        TextView postComentNum = helper.getViewOrNull(R.id.tv_post_comment_num);
        postComentNum.setText(String.valueOf(item.getComment_num()));
        postComentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    
    /**
     * 设置视频大小位置
     */
    public void setVideoSize(Context context,BaseViewHolder helper,int widthOrg,int heightOrg){
        // Only windowWidth and dip2px take part in the size below.
        int windowWidth = WindowUtil.getWindowWidth(context);
        int windowHeight = WindowUtil.getWindowHeight(context);
        int statusHeight = WindowUtil.getStatusHeight(mContext);
        int dynamicSpaceWidth = WindowUtil.getWindowWidth(context);
        int dynamicSpaceHeight = WindowUtil.getWindowHeight(context);

        CardView view = helper.getViewOrNull(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.LayoutParams vpLayoutParams = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
        // Example: a 720 px window with dip2px(16) = 32 gives a card 656 wide and (int)(656 *
        // 0.56) = 367 high for a wide source. A tall source gets the reverse, 367 by 656.
        if (widthOrg >= heightOrg){
            layoutParams.width = windowWidth - WindowUtil.dip2px(mContext,16) * 2;
            layoutParams.height = (int) ((layoutParams.width) * 0.56);
        }else{
            layoutParams.height = windowWidth - WindowUtil.dip2px(mContext,16) * 2;
            layoutParams.width = (int) ((layoutParams.height)* 0.56);
        }

        // The cover image gets the card's computed size.
        vpLayoutParams.width = layoutParams.width;
        vpLayoutParams.height = layoutParams.height;
        view.setLayoutParams(layoutParams);

    }

}
