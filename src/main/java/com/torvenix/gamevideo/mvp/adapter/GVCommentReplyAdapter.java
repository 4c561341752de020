/*
 * Binds reply rows under a parent comment: the avatar, an optional head frame, two nicks, the
 * praise count, the time and linkified text. Praise taps send target_type 2 requests through the
 * shared presenter. On success the count is updated in the GVCommentReply model and reported
 * through ReplyPraiseListener, which GVCommentHotAdapter forwards with the parent comment id.
 * Tapping a row posts the reply on the default EventBus. setReplyListener must be called before a
 * praise request can succeed, because the success callbacks call the listener directly.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.FaceTextUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.constants.GVConstants;
import com.torvenix.gamevideo.interfaces.DataCallback;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.mvp.contract.CommentContract;
import com.torvenix.gamevideo.utils.GvUrlSpan;
import com.torvenix.gamevideo.utils.RequestParams;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击更多后显示的是儿子评论，
 */

public class GVCommentReplyAdapter extends BaseQuickAdapter<GVCommentReply,GVCommentReplyAdapter.MyViewHolder> {

    private Context mContext;
    private CommentContract.CommentPresenter presenter;
    /**
     * Set by the parent adapter; receives each successful praise change on a reply.
     */
    private ReplyPraiseListener replyListener;

    public GVCommentReplyAdapter(Context context, List<GVCommentReply> data,CommentContract.CommentPresenter presenter) {
        // Rows inflate R.layout.gv_comments_replys.
        super(R.layout.gv_comments_replys, data);
        // mContext is kept here and is used for every Glide and toast call below.
        this.mContext = context;
        this.presenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(MyViewHolder holder, GVCommentReply commentReply) {
        bindReply(holder,commentReply);
    }


    @SuppressLint("CheckResult")
    protected void bindReply(final MyViewHolder holder, final GVCommentReply reply){
        if(reply.getHead_frame() != null && !TextUtils.isEmpty(reply.getHead_frame().getUrl())){
            Glide
                    .with(mContext)
                    .load(reply.getHead_frame().getUrl())
                    .into(holder.headFrame);
        }else {
            // Clearing the request stops a recycled row from loading the previous reply's frame.
            Glide.with(mContext).clear(holder.headFrame);
        }
        Glide
                .with(mContext)
                .load(reply.getHead_url())
                .into(holder.headIcon);
        holder.userName.setText(reply.getUser_nick());
        holder.byUserName.setText(reply.getBy_user_nick());
        holder.starCount.setText(String.valueOf(reply.getPraise_num()));

        // 以下为文字的处理
        if(!TextUtils.isEmpty(reply.getContent())){
            holder.content.setLinksClickable(true);
            // Text is set only for non-empty content. The link pass runs first, and the face pass
            // follows only for content containing "face".
            GvUrlSpan.setLinkText(mContext,holder.content,reply.getContent());
            if(reply.getContent().contains("face")){
                FaceTextUtils.setFaceText(mContext,reply.getContent(),holder.content);
            }
        }

        holder.time.setText(DateUtils.formatCreateTime(reply.getCreate_time()));
        // getIs_praise() is the receiver of equals, so it must be non-null. Each branch sets state
        // and drawable together so a recycled row reflects this reply.
        if(reply.getIs_praise().equals(GVConstants.PRAISED)){
            holder.likeButton.setLiked(true);
            holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
        }else {
            holder.likeButton.setLiked(false);
            holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        // Neither like nor unlike has a click throttle in this adapter, so each tap sends its own
        // request.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.i(GameVideoApplication.TAG,"liked: " + reply.getId());
                Map<String, String> params = RequestParams.getCommonParams(mContext);
                params.put("target_id",String.valueOf( reply.getId()));
                params.put("target_type","2");  //1对视频点评论，2对评论的评论喜欢
                params.put("flag","1");   //1 点喜欢，2 取消喜欢
                presenter.submitPraise(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The count is raised in the model first, and the label and listener then
                        // read it back. For example, 3 becomes 4 and the listener gets
                        // onPraiseChanged(id, true, 4).
                        reply.setPraise_num(reply.getPraise_num() + 1);
                        holder.starCount.setText(String.valueOf(reply.getPraise_num()));
                        holder.likeButton.setLiked(true);
                        holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
                        replyListener.onPraiseChanged(reply.getId(),true,reply.getPraise_num());
                    }

                    @Override
                    public void onError(String message) {
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(mContext, "网络连接异常");
                        } else {
                            ToastUtils.show(mContext, message);
                        }
                        // When the like request fails, the button returns to the unliked look.
                        holder.likeButton.setLiked(false);
                        holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Map<String, String> params = RequestParams.getCommonParams(mContext);
                params.put("target_id",String.valueOf( reply.getId()));
                params.put("target_type","2");  //1对视频点评论，2对评论的评论喜欢
                params.put("flag","2");   //1 点喜欢，2 取消喜欢
                presenter.submitPraise(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Mirrors the like path: 4 becomes 3 in both the model and the label.
                        reply.setPraise_num(reply.getPraise_num() - 1);
                        holder.starCount.setText(String.valueOf(reply.getPraise_num()));
                        holder.likeButton.setLiked(false);
                        holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        replyListener.onPraiseChanged(reply.getId(),false,reply.getPraise_num());
                    }

                    @Override
                    public void onError(String message) {
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(mContext, "网络连接异常");
                        } else {
                            ToastUtils.show(mContext, message);
                        }
                        // When the unlike request fails, the liked look is restored.
                        holder.likeButton.setLiked(true);
                        holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        });
        // A tap anywhere on the row posts this reply on the default EventBus. throttleFirst keeps
        // only the first tap in each two-second window.
        RxView.clicks(holder.itemLayout).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(reply);
                    }
                });


    }


    /**
     * Keeps direct references to the reply row views for bindReply.
     */
    public class MyViewHolder extends BaseViewHolder {

        ImageView headFrame;
        CircleImageView headIcon;
        TextView userName;
        TextView byUserName;
        TextView starCount;
        TextView content;
        TextView time;
        LikeButton likeButton;
        RelativeLayout itemLayout;

        private MyViewHolder(View convertView) {
            super(convertView);
            headFrame = (ImageView) convertView.findViewById(R.id.gv_comment_reply_headframe);
            headIcon = (CircleImageView) convertView.findViewById(R.id.gv_comment_reply_headIcon);
            userName = (TextView) convertView.findViewById(R.id.gv_comment_reply_user_name);
            byUserName = (TextView) convertView.findViewById(R.id.gv_comment_reply_user_name_by_name);
            starCount = (TextView) convertView.findViewById(R.id.gv_comment_reply_star_count);
            content = (TextView) convertView.findViewById(R.id.gv_comment_reply_content);
            time = (TextView) convertView.findViewById(R.id.gv_comment_reply_time);
            likeButton = (LikeButton) convertView.findViewById(R.id.gv_comment_reply_star);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.gv_comments_replys_item);
        }
    }

    public void setReplyListener(ReplyPraiseListener replyListener){
        this.replyListener = replyListener;
    }
    /**
     * Implemented by the parent adapter, which adds the comment id before forwarding the change.
     */
    public interface ReplyPraiseListener{
        void onPraiseChanged(int replyId, boolean isPraised, int praiseCount);
    }
}
