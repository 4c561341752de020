/*
 * Binds the video feed items: title, counts, author, time, cover, avatar and head frame, and sizes
 * each video container from the video's own width and height. It also wires two throttled click
 * streams per row. The avatar opens the author's home page unless the author is the current user.
 * The like button asks the presenter to like or unlike and, on success, flips the bean's state and
 * count and updates the row; when the liked item matches the video id given at construction and a
 * position was also given, a RefreshStarEvent is posted on the default EventBus.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.RefreshStarEvent;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVGameVideoContract;
import com.torvenix.gamevideo.mvp.view.activity.PlayerHomeActivity;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏视频主播发布列表
 */
public class GameVideoAdapter extends BaseQuickAdapter<GameVideoHomeBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives the like and unlike requests; must not be null, since the like click calls it
     * directly.
     */
    private GVGameVideoContract.Presenter mPresenter;
    /**
     * Praise states as stored in the bean: "0" means not liked and "1" means liked.
     */
    private String CONSTANT_ZERO = "0";
    private String CONSTANT_ONE = "1";
    /**
     * Id of a video tracked elsewhere; likes on the row with this id also post a RefreshStarEvent.
     */
    String mVideoId;
    /**
     * Position sent in that event; it is parsed as an int, so it must be numeric when non-empty.
     */
    String gvPosition;


    public GameVideoAdapter(@Nullable List<GameVideoHomeBean> data, GVGameVideoContract.Presenter presenter, String gvPosition, String mVideoId) {
        super(R.layout.game_video_item, data);
        this.mPresenter = presenter;
        this.gvPosition = gvPosition;
        this.mVideoId = mVideoId;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, GameVideoHomeBean favoriteBean) {

        helper.setText(R.id.tv_gv_favorite_item_title, favoriteBean.getTitle());
        helper.setText(R.id.tv_gv_favorite_item_likenum, getDoubleNum(favoriteBean.getLike_num()));
        helper.setText(R.id.tv_gv_favorite_item_commentnum, getDoubleNum(favoriteBean.getComment_num()));
        helper.setText(R.id.tv_gv_favorite_item_rewardnum, getDoubleNum(favoriteBean.getBm_dou_num()));
        helper.setText(R.id.tv_gv_favorite_item_username, favoriteBean.getVideo_user_nick());
        // Without a create time the time view keeps whatever text it already had.
        if (!TextUtils.isEmpty(favoriteBean.getCreate_time())) {
            helper.setText(R.id.tv_gv_favorite_item_time, DateUtils.getTimeFormatText(DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(favoriteBean.getCreate_time())));
        }
        helper.setText(R.id.tv_video_play_count, getDoubleNum(favoriteBean.getPlay_num()));
        GVImageUtils.cashCouponImg(getContext(), helper.getViewOrNull(R.id.img_gv_favorite_item_head), R.drawable.default_icon, favoriteBean.getVideo_head_url());
        GVImageUtils.showYiGuoQiImage(getContext(), helper.getViewOrNull(R.id.img_gv_favorite_item_cover), favoriteBean.getVideo_cover_img());
        if (favoriteBean.getHead_frame() != null && !TextUtils.isEmpty(favoriteBean.getHead_frame().getUrl())){
            GVImageUtils.cashCouponImg(getContext(), helper.getViewOrNull(R.id.img_gv_favorite_item_headframe), R.drawable.default_icon, favoriteBean.getHead_frame().getUrl());
            helper.getViewOrNull(R.id.img_gv_favorite_item_headframe).setVisibility(View.VISIBLE);
        }else {
            helper.getViewOrNull(R.id.img_gv_favorite_item_headframe).setVisibility(View.INVISIBLE);
        }

        ImageView favoriteItemLike = helper.getViewOrNull(R.id.img_gv_favorite_item_likenum);
        // Width and height arrive as strings and must be numeric, or parseInt throws while
        // binding.
        setVideoSize(helper, Integer.parseInt(favoriteBean.getWidth()), Integer.parseInt(favoriteBean.getHeight()));//改变视频尺寸大小
        setTextViewState(favoriteBean.getIs_praise(), favoriteItemLike);
        helper.setText(R.id.tv_gv_common_item_share, favoriteBean.getShare_num());
        // throttleFirst passes the first tap and drops any others in the next two seconds, so a
        // double tap opens the page once.
        RxView.clicks(helper.getViewOrNull(R.id.rl_gv_favorite_item_head))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Tapping your own avatar does nothing; the current user id is compared as
                        // a string with the video author's id.
                        if (TextUtils.equals(String.valueOf(SystemUserCache.getSystemUserCache().id), favoriteBean.getVideo_user_id()))
                            return;
                        getContext().startActivity(new Intent(getContext(), PlayerHomeActivity.class)
                                .putExtra("userId", favoriteBean.getVideo_user_id()));
                    }
                });

        RxView.clicks(helper.getViewOrNull(R.id.rl_gv_favorite_item_likenum))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Map<String, String> publicParams = GVHttpUtils.getPublicParams(getContext());
                        publicParams.put("video_id", String.valueOf(favoriteBean.getId()));
                        String praiseState = favoriteBean.getIs_praise();
                        // Flag 1 likes and flag 2 unlikes; a state other than "0" or "1" sends no
                        // flag at all.
                        if (TextUtils.equals("0", praiseState)) {
                            //未点赞，点赞视频，flag 1  点赞，2取消点赞
                            publicParams.put("flag", "1");
                        } else if (TextUtils.equals("1", praiseState)) {
                            publicParams.put("flag", "2");
                        }
                        mPresenter.alterLike(publicParams, new HttpBack() {
                            @Override
                            public void success(Object result) {

                                // The bean still holds the state from before the request here, so
                                // "0" means a like has just succeeded.
                                if (TextUtils.equals("0",favoriteBean.getIs_praise())){
                                    if (!TextUtils.isEmpty(mVideoId)&&mVideoId.equals(String.valueOf(favoriteBean.getId()))&&!TextUtils.isEmpty(gvPosition)){
                                        RefreshStarEvent starEvent = new RefreshStarEvent();
                                        starEvent.setPosition(Integer.parseInt(gvPosition));
                                        // The event carries the new count, so 41 likes become 42;
                                        // the unlike branch sends -1 instead of a count.
                                        starEvent.setStarNum(favoriteBean.getLike_num()+1);
                                        EventBus.getDefault().post(starEvent);
                                    }
                                    favoriteBean.setIs_praise("1");
                                    favoriteBean.setLike_num(favoriteBean.getLike_num() + 1);
                                    // The count shown after the change is the plain number, not
                                    // the shortened form from getDoubleNum.
                                    helper.setText(R.id.tv_gv_favorite_item_likenum, String.valueOf(favoriteBean.getLike_num()));
                                    favoriteItemLike.setBackground(getContext().getResources().getDrawable(R.drawable.ic_gv_like_yes));
                                    BMToast.show(getContext(), "点赞成功");
                                } else if (TextUtils.equals("1",favoriteBean.getIs_praise())){
                                    if (!TextUtils.isEmpty(mVideoId)&&mVideoId.equals(String.valueOf(favoriteBean.getId()))&&!TextUtils.isEmpty(gvPosition)){
                                        RefreshStarEvent starEvent = new RefreshStarEvent();
                                        starEvent.setPosition(Integer.parseInt(gvPosition));
                                        starEvent.setStarNum(-1);
                                        EventBus.getDefault().post(starEvent);
                                    }
                                    favoriteBean.setIs_praise("0");
                                    favoriteBean.setLike_num(favoriteBean.getLike_num() - 1);
                                    helper.setText(R.id.tv_gv_favorite_item_likenum, String.valueOf(favoriteBean.getLike_num()));
                                    favoriteItemLike.setBackground(getContext().getResources().getDrawable(R.drawable.gv_follow_like));
                                    BMToast.show(getContext(), "取消成功");
                                }
                            }
                            @Override
                            public void fail(String msg) {
                                // On failure the bean and views are left unchanged, and the
                                // message is shown as a toast.
                                BMToast.show(getContext(), msg);
                            }
                        } );
                    }
                });
    }


    /**
     * 设置点赞TextView的初始状态数据
     * @param praiseState 状态
     * @param imageView   控件
     */
    public void setTextViewState(String praiseState, ImageView imageView) {
        // A state other than "0" or "1" leaves the icon background as it was.
        if (TextUtils.equals(CONSTANT_ZERO, praiseState)) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.gv_follow_like));
        } else if (TextUtils.equals(CONSTANT_ONE, praiseState)) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_gv_like_yes));
        }
    }

    /**
     * Below 10000 the fraction is dropped, so 9876.5 shows as 9876. Larger values are divided by
     * 10000 and shown with one decimal and a "w" suffix, so 12345 becomes 1.2w. String.format uses
     * the default locale, so the decimal mark can vary.
     */
    public String getDoubleNum(float number) {
        if (number < 10000) {
            return String.valueOf((int)number);
        }
        return String.format("%.1f", (double) (number / 10000)) + "w";
    }

    /**
     * 根据实际视频尺寸改变宽和高
     *
     * @param videoWidth  宽
     * @param videoHeight 高
     */
    public void setVideoSize(BaseViewHolder helper, int videoWidth, int videoHeight) {

        // Aspect ratio of the video, compared with the screen's ratio to decide which side the
        // container fits.
        float videoProportion = (float) videoWidth * 1.0f / (float) videoHeight;//视频的尺寸比例
        int windowWidth = MyUtil.getWindowWidth();
        int maxHeight = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(getContext());
        float viewProportion = (float) MyUtil.getWindowWidth() * 1.0f / (float) MyUtil.getWindowHeight();//屏幕尺寸比例
        // 调整视频容器的大小
        ViewGroup.LayoutParams viewLP = helper.getViewOrNull(R.id.paly_careview_parent).getLayoutParams();
        // For a video at least as wide, relatively, as the screen: on a 1080x1920 screen (ratio
        // 0.5625), a 1920x1080 video (ratio 1.78) gets width 1080 minus two 14dp margins and
        // height width/1.78. A 720x1280 video with exactly the screen ratio gets half the screen
        // width, 540, and height 960.
        if (videoProportion >= viewProportion) {
            viewLP.width = videoWidth > videoHeight ? windowWidth - UIUtil.dip2px(getContext(), 14.0) * 2 : windowWidth / 2;
            viewLP.height = (int) ((float) viewLP.width / videoProportion);
        } else {
            // Narrower videos are fitted by height. If getDensity is false, the height is the
            // screen width, so a 540x1280 video on that screen gets height 1080 and width 455.
            // Otherwise the height is the screen height plus the status bar, and the width of
            // portrait videos is halved.
            if (!MyUtil.getDensity()) {
                viewLP.height = windowWidth;
                viewLP.width = videoWidth > videoHeight ? (int) ((float) viewLP.height * videoProportion) : (int) ((float) viewLP.height * videoProportion);
            } else {
                viewLP.height = maxHeight;
                viewLP.width = videoWidth > videoHeight ? (int) ((float) viewLP.height * videoProportion) : (int) ((float) viewLP.height * videoProportion)/2;
            }
        }
        helper.getViewOrNull(R.id.paly_careview_parent).setLayoutParams(viewLP);
        //图片放满整个区域
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        helper.getViewOrNull(R.id.img_gv_favorite_item_cover).setLayoutParams(imageLayoutParams);
    }
}
