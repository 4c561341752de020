/*
 * Binds the rows of the reply list nested under a hot comment: avatar and frame, the replier's and
 * the replied-to user's nicknames, text with link and emoji spans, time and like state. Like and
 * unlike taps send commentPraise with target_type 2 through the presenter. On success they update
 * the bean's count and the button and report the change to OnLikedItemListener; on failure they
 * restore the button. Tapping a row posts the reply bean on EventBus.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.SpanStringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVCommentContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GvUrlSpan;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses layout R.layout.gv_comments_replys; getContext() from the base adapter supplies the context
 * for Glide and toasts.
 */
public class GVCommentReplyAdapter extends BaseQuickAdapter<GVCommentReply, GVCommentReplyAdapter.MyViewHolder> implements LoadMoreModule {
    private GVCommentContract.Persenter gvCommentP;
    /**
     * Set by the enclosing comment adapter. It must be present before a like succeeds, since the
     * success callbacks call it directly.
     */
    private OnLikedItemListener onLikedListener;

    public GVCommentReplyAdapter(Context context, List<GVCommentReply> listData, GVCommentContract.Persenter gvCommentP) {
        super(R.layout.gv_comments_replys, listData);
        this.gvCommentP = gvCommentP;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void convert(final MyViewHolder helper, final GVCommentReply item) {

        // Clearing Glide's request and the drawable stops a recycled row from showing the previous
        // reply's frame.
        if (item.getHead_frame() != null && !TextUtils.isEmpty(item.getHead_frame().getUrl())) {
            Glide.with(getContext()).load(item.getHead_frame().getUrl()).into(helper.headframe);
        } else {
            Glide.with(getContext()).clear(helper.headframe);
            helper.headframe.setImageDrawable(null);
        }

        // The avatar loads on every bind, and the nicknames and count are overwritten, so recycled
        // rows show current values.
        Glide.with(getContext()).load(item.getHead_url()).into(helper.headIcon);
        helper.userName.setText(item.getUser_nick());
        helper.userNameBy.setText(item.getBy_user_nick());
        helper.starCount.setText(String.valueOf(item.getPraise_num()));
        // Links are parsed first, then text containing "face" also gets emotion image spans. Empty
        // content leaves the view as it was.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.content.setLinksClickable(true);
            GvUrlSpan.parseLinkText(getContext(), helper.content, item.getContent());
            if (item.getContent().contains("face")){
                SpanStringUtils.getEmotionImageSpan(getContext(), item.getContent(), helper.content);
            }
        }
        helper.time.setText(DateUtils.getTimeFormatText(item.getCreate_time()));
        // Both branches set state and drawable, so a recycled row never keeps the previous reply's
        // like look.
        if (item.getIs_praise().equals(GVConstant.FOLLOW_YES)) {
            helper.commentStar.setLiked(true);
            helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            helper.commentStar.setLiked(false);
            helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        // Unlike the comment-level handler, reply likes have no time window, so every tap sends a
        // request.
        helper.commentStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.i(GameVideoApplication.TAG, "liked: "+item.getId());
                Map<String, String> params = GVHttpUtils.getPublicParams(getContext());
                params.put("target_id", String.valueOf(item.getId()));//点赞对象id
                params.put("target_type", "2");//点赞对象类型 1评论 2 回复
                params.put("flag", "1");//类型 1点赞 2 取消点赞

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // The bean's count is raised first, so the label and the listener both
                        // read the new value; for example 4 becomes 5.
                        item.setPraise_num(item.getPraise_num() + 1);
                        helper.starCount.setText(String.valueOf(item.getPraise_num()));
                        helper.commentStar.setLiked(true);
                        helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                        onLikedListener.setLikeItemType(item.getId(), true, item.getPraise_num());
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(getContext(), "网络连接异常");
                        } else {
                            BMToast.showCenter(getContext(), msg);
                        }

                        // On failure the unliked look returns, matching the server state.
                        helper.commentStar.setLiked(false);
                        helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Map<String, String> params = GVHttpUtils.getPublicParams(getContext());
                params.put("target_id", String.valueOf(item.getId()));//点赞对象id
                params.put("target_type", "2");//点赞对象类型 1评论 2 回复
                params.put("flag", "2");//类型 1点赞 2 取消点赞

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // The count is lowered by one on the bean, e.g. 5 becomes 4, then shown
                        // and reported with state false.
                        item.setPraise_num(item.getPraise_num() - 1);
                        helper.starCount.setText(String.valueOf(item.getPraise_num()));
                        helper.commentStar.setLiked(false);
                        helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        onLikedListener.setLikeItemType(item.getId(), false, item.getPraise_num());
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(getContext(), "网络连接异常");
                        } else {
                            BMToast.showCenter(getContext(), msg);
                        }
                        // On failure the liked look returns, since the server still counts the
                        // like.
                        helper.commentStar.setLiked(true);
                        helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });

        // throttleFirst passes the first tap and drops repeats for two seconds, then posts the
        // reply bean on the default EventBus.
        RxView.clicks(helper.item).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(item);
                    }
                });
    }

    /**
     * Each view is looked up once per holder, so convert only sets values.
     */
    public class MyViewHolder extends BaseViewHolder {
        ImageView headframe;
        CircleImageView headIcon;
        TextView userName;
        TextView userNameBy;
        TextView starCount;
        TextView content;
        TextView time;
        LikeButton commentStar;
        RelativeLayout item;

        private MyViewHolder(View itemView) {
            super(itemView);
            headframe = itemView.findViewById(R.id.gv_comment_reply_headframe);
            headIcon = itemView.findViewById(R.id.gv_comment_reply_headIcon);
            userName = itemView.findViewById(R.id.gv_comment_reply_user_name);
            userNameBy = itemView.findViewById(R.id.gv_comment_reply_user_name_by_name);
            starCount = itemView.findViewById(R.id.gv_comment_reply_star_count);
            content = itemView.findViewById(R.id.gv_comment_reply_content);
            time = itemView.findViewById(R.id.gv_comment_reply_time);
            commentStar = itemView.findViewById(R.id.gv_comment_reply_star);
            item = itemView.findViewById(R.id.gv_comments_replys_item);
        }
    }

    public void setOnLikedListener(OnLikedItemListener onLikedListener) {
        this.onLikedListener = onLikedListener;
    }

    /**
     * rid is the reply id; the comment adapter adds the comment id before passing the change on.
     */
    public interface OnLikedItemListener {
        void setLikeItemType(int rid, boolean state, int praise_num);
    }
}
