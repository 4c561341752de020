/*
 * Binds each ConcernsBean post into a feed row: author avatar and frame, title labels, reward
 * count, nick, time and title, then a body chosen by the post's state string, "2" or "1". For
 * state "2" the row shows preview text and either a sized video cover or a nine-grid of images
 * whose taps open the topic screen. For state "1" it switches to the video layout only when the
 * post has videos. The forum badge, praise checkbox and reply count are then filled for every
 * state. Praise taps change the bound ConcernsBean in place and send a request through the
 * presenter, so a later rebind shows the new count.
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
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.concerns.mvp.contract.ConcernsContract;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.ImageUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.forum.utils.WindowUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConcernsAdapter extends BaseQuickAdapter<ConcernsBean,BaseViewHolder> implements
        LoadMoreModule {
    private Context mContext;

    /**
     * Used only to send praise requests from row clicks.
     */
    private ConcernsContract.Presenter mPresenter;

    public ConcernsAdapter(Context context, int layoutResId, @Nullable List<ConcernsBean> data,
                           ConcernsContract.Presenter presenter) {
        super(layoutResId, data);
        this.mContext = context;
        this.mPresenter =presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ConcernsBean item) {
        // Every row shows the labelled user header and hides the unlabelled one.
        helper.getViewOrNull(R.id.include_user_with_label).setVisibility(View.VISIBLE);
        helper.getViewOrNull(R.id.include_user_without_label).setVisibility(View.GONE);
        BmImageLoader.displayCircleImage(mContext,item.getUser_head_url(),
                (ImageView) helper.getViewOrNull(R.id.civ_post_topic_head_icon));
        // With no frame, the frame view is cleared. The label container is always cleared before
        // any titles are added.
        if (item.getHead_frame() !=null){
            BmImageLoader.displayImage(mContext,item.getHead_frame().getUrl(),
                    (ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame),-1);
        }else {
            ((ImageView) helper.getViewOrNull(R.id.iv_post_topic_head_frame)).setImageDrawable(null);
        }
        LinearLayout llTitle = (LinearLayout)helper.getViewOrNull(R.id.ll_post_topic_label_container);
        llTitle.removeAllViews();
        if (item.getTitle_list() !=null){
            for (ConcernsBean.TitleListBean titleListBean:item.getTitle_list()){
                llTitle.addView(ImageUtils.generateTitleView(mContext, titleListBean.getUrl()));
            }
        }
        // The reward count shows only when positive; zero or less hides the view. The string
        // resource formats the count into its text.
        if (item.getDou_num() >0){
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.rtv_post_content_reward_number,mContext.getResources().getString(R.string.label_bamen_bean,item.getDou_num()));
        }else {
            helper.getViewOrNull(R.id.rtv_post_content_reward_number).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_post_topic_name,item.getUser_nick());
        if (!TextUtils.isEmpty(item.getCreate_time())){
            helper.setText(R.id.tv_post_topic_create_time, DateUtils.getTimeFormatText(item.getCreate_time()));
        }
        // Tab, newline and carriage-return characters are removed, so a title "Hi", newline, "all"
        // shows as "Hiall". An empty title clears the text so a recycled row does not keep the
        // previous post's title.
        if (!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_post_title,item.getTitle().replaceAll("[\\t\\n\\r]",""));
        }else {
            helper.setText(R.id.tv_post_title,"");
        }
        // For state "2" the introduction, with images stripped by HtmlParseUtils, fills the
        // preview text, and the preview view is hidden when the introduction is empty. The forum
        // name takes the main colour.
        if ("2".equals(item.getState())){
            if (TextUtils.isEmpty(item.getIntroduction())){
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
            }else {
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_content_preview_text,
                        HtmlParseUtils.parseHtmlTextDeleteImage(mContext,item.getIntroduction()));
            }
            //判断是不是视频 是不是图文
            helper.setTextColor(R.id.tv_post_belongs,mContext.getResources().getColor(R.color.main_color));
            // A non-empty video list takes priority over images. Only the video layout is shown,
            // with the first video's cover sized by setVideoSize.
            if (item.getVideo_list() !=null && item.getVideo_list().size() >0){
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                displayVideo(helper,item,R.id.img_gv_common_item_cover);
            }else {
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.GONE);
                // One AssImageInfo per image, with its thumbnail url and the sizes parsed from
                // img_weight and img_height; a null image list gives the grid an empty list.
                List<AssImageInfo> assImageInfoList = new ArrayList<>();
                if (item.getImg_list() !=null){
                    for (int i = 0 ; i< item.getImg_list().size();i++){
                        AssImageInfo assImageInfo = new AssImageInfo();
                        assImageInfo.setThumbnailUrl(item.getImg_list().get(i).getImg_url());
                        assImageInfo.setImageViewWidth(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_weight(),111));
                        assImageInfo.setImageViewHeight(CommonUtils.getStringToInt(item.getImg_list().get(i).getImg_height(),111));
                        assImageInfoList.add(assImageInfo);
                    }
                }
                ((AssNineGridView)helper.getViewOrNull(R.id.angv_post_content_preview_image)).setAdapter(
                        new AssNineGridViewAdapter(mContext,assImageInfoList){
                            @Override
                            public void onImageItemClick(Context context, AssNineGridView nineGridView, int position, List<AssImageInfo> assImageInfoList) {
                                Bundle bundle = new Bundle();
                                bundle.putString("topicId",item.getTarget_id());
                                ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
                            }
                        });
            }
            // Here play_num is labelled as views, while state "1" video posts label it as plays.
            helper.setText(R.id.tv_post_read_count,item.getPlay_num()+"次浏览");
        }else if ("1".equals(item.getState())){
            if (item.getVideo_list() !=null && item.getVideo_list().size() >0){
                helper.getViewOrNull(R.id.cb_post_thumbs_num).setVisibility(View.VISIBLE);
                helper.getViewOrNull(R.id.tv_post_content_preview_text).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_image).setVisibility(View.GONE);
                helper.getViewOrNull(R.id.layout_item_forum_post_video).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_post_read_count,item.getPlay_num()+"次播放");
                displayVideo(helper,item,R.id.img_gv_common_item_cover);
            }
            helper.setTextColor(R.id.tv_post_belongs,mContext.getResources().getColor(R.color.color_ff9800));
        }
        helper.setText(R.id.tv_post_belongs,item.getForum_name());
        BmImageLoader.displayImage(mContext,
                item.getForum_icon(),(ImageView) helper.getViewOrNull(R.id.iv_post_belongs)
                ,R.mipmap.ic_post_belongs_default);
        // The checkbox text is the praise count; its checked state and colour follow whether
        // is_praise equals "1".
        CheckBox cbThumb = (CheckBox) helper.getViewOrNull(R.id.cb_post_thumbs_num);
        cbThumb.setText(String.valueOf(item.getPraise_num()));
        if("1".equals(item.getIs_praise())){
            cbThumb.setChecked(true);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else {
            cbThumb.setChecked(false);
            cbThumb.setTextColor(mContext.getResources().getColor(R.color.color_C4C4C4));
        }
        // A click subscription is made on every bind, and RxView.clicks installs the view's click
        // listener, so the latest binding replaces the earlier one. By the time the click arrives
        // the CheckBox has already toggled, so isChecked reads the new state.
        RxView.clicks(helper.getViewOrNull(R.id.cb_post_thumbs_num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean isCheck = ((CheckBox) helper.getViewOrNull(R.id.cb_post_thumbs_num)).isChecked();
                        if (isCheck) {
                            cbThumb.setTextColor(
                                    mContext.getResources().getColor(R.color.main_color));
                            // Checking adds one to the local count.
                            item.setPraise_num(item.getPraise_num() + 1);
                            cbThumb.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("1");
                        } else {
                            cbThumb.setTextColor(
                                    mContext.getResources().getColor(R.color.color_C4C4C4));
                            // Unchecking subtracts one but clamps at zero, so a count of 0 stays
                            // 0.
                            item.setPraise_num(
                                    item.getPraise_num() - 1 >= 0 ? item.getPraise_num() -1 : 0);
                            cbThumb.setText(String.valueOf(item.getPraise_num()));
                            item.setIs_praise("0");
                        }
                        Map<String,String> paramsMap = RequestHelperUtils.getRequestMap(mContext);
                        paramsMap.put("state",item.getState());
                        // type is "1" to praise and "0" to withdraw; state and target_id identify
                        // the post.
                        paramsMap.put("type",isCheck ? "1" : "0");
                        paramsMap.put("target_id",item.getTarget_id());
                        // The result is only logged; the local count and flag set above stay as
                        // they are.
                        mPresenter.requestPraise(paramsMap, new OnClickResultlistener<PraiseBean>() {
                            @Override
                            public void onResult(PraiseBean result) {
                                BmLogUtils.iTag("checkBox",result);
                            }
                        });
                    }
                });
        ((TextView)helper.getViewOrNull(R.id.tv_post_comment_num)).setText(String.valueOf(item.getReply_num()));


    }

    /**
     * 显示视频
     *
     * @param helper  视图
     * @param item   帖子数据
     * @param videoCoverId 封面ImageView的id
     */
    private void displayVideo(final BaseViewHolder helper, final ConcernsBean item
            , int videoCoverId) {
        // Only the first video entry is used: its img_weight and img_height decide the card's
        // orientation, and its img_url is the cover.
        setVideoSize(mContext,helper,CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_weight(),300)
                ,CommonUtils.getStringToInt(item.getVideo_list().get(0).getImg_height(),200));
        BmImageLoader.displayImage(mContext,item.getVideo_list().get(0).getImg_url(),
                (ImageView) helper.getViewOrNull(videoCoverId),-1);
    }


    /**
     * Only the comparison of videoWidth and videoHeight matters. The long side spans the window
     * width minus 16dp on each side, and the short side is 0.56 of it. With a 1080px window and
     * 16dp = 48px, a landscape or square video gets 984 by (int)551.04 = 551, and a portrait one
     * gets 551 by 984.
     */
    public void setVideoSize(Context context, BaseViewHolder helper, int videoWidth, int videoHeight) {
        int width = WindowUtil.getWindowWidth(context);
        WindowUtil.getWindowHeight(context);
        WindowUtil.getStatusHeight(mContext);
        WindowUtil.getWindowWidth(context);
        WindowUtil.getWindowHeight(context);
        CardView fl = (CardView) helper.getViewOrNull(R.id.layout_item_forum_post_video);
        ViewGroup.LayoutParams lp = fl.getLayoutParams();
        ViewGroup.LayoutParams imageLp = ((ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover)).getLayoutParams();
            if (videoWidth >= videoHeight) {//更新视频显示宽高

            lp.width = width - WindowUtil.dip2px(mContext,16) * 2;
            lp.height = (int) (lp.width * 0.56);
        } else {
            lp.height = width - WindowUtil.dip2px(mContext,16) * 2;
            lp.width = (int) (lp.height * 0.56);
        }
        //更新视频封面显示宽高
        imageLp.width = lp.width;
        imageLp.height = lp.height;

        fl.setLayoutParams(lp);
    }



}
