/*
 * Binds a list of comments, each with an avatar, title badges, linkified content, a like button
 * and a nested list of replies. convert hands each row to bindComment. bindComment tags the row's
 * view with the comment it shows, so callbacks that finish later can check whether the row still
 * shows that comment. Liking, unliking and loading more replies go through the presenter.
 * Successful results update the comment object, and the row too if it is still bound. Like changes
 * are reported upward through CommentActionListener. A single lastLikeTime is shared by all rows,
 * so quick taps on different comments throttle each other.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.EmojiUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.constant.GVConstants;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.interfaces.DataCallback;
import com.torvenix.gamevideo.mvp.contract.CommentContract;
import com.torvenix.gamevideo.utils.CountFormatUtils;
import com.torvenix.gamevideo.utils.GvUrlSpan;
import com.torvenix.gamevideo.utils.RequestParams;
import com.torvenix.gamevideo.utils.TitleInfoHelper;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GVCommentAllAdapter extends BaseQuickAdapter<GVHotOrdComments, GVCommentAllAdapter.MyViewHolder> {

    /**
     * Used for image loading, request parameters and toasts inside the asynchronous callbacks.
     */
    private Context context;
    private CommentContract.CommentPresenter presenter;
    /**
     * Time in milliseconds of the last accepted like or unlike on any row of this adapter. It is
     * used to drop taps that come less than 200 ms apart.
     */
    private long lastLikeTime;
    /**
     * Set through setActionListener. The success callbacks call it directly with no null check, so
     * it has to be set before any like succeeds.
     */
    private CommentActionListener actionListener;

    public GVCommentAllAdapter(Context context, List<GVHotOrdComments> data, CommentContract.CommentPresenter presenter){
        super(R.layout.gv_comments,data);
        this.context = context;
        this.presenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(MyViewHolder helper, GVHotOrdComments item) {
        bindComment(helper,item);
    }

    @SuppressLint("CheckResult")
    protected void bindComment(final MyViewHolder holder, final GVHotOrdComments comments) {
        // The tag is the bound comment object itself. isBound compares against it by reference, so
        // callbacks from a row's earlier comment can tell that the row has been recycled.
        holder.itemView.setTag(R.id.gv_comment_more_reply, comments);
        // base info
        if (comments.getHead_frame() != null && !TextUtils.isEmpty(comments.getHead_frame().getUrl())) {
            Glide.with(context).load(comments.getHead_frame().getUrl()).into(holder.headFrame);
            holder.headFrame.setVisibility(View.VISIBLE);
        } else {
            holder.headFrame.setVisibility(View.INVISIBLE);
        }

        if (comments.getTitle_infos() != null && comments.getTitle_infos().size() > 0) {
            // The helper is created only for its side effects on holder.authorTitle. The reference
            // is not kept.
            new TitleInfoHelper("",context,comments.getTitle_infos(),holder.authorTitle);
            holder.authorTitle.setVisibility(View.VISIBLE);
        } else {
            holder.authorTitle.setVisibility(View.INVISIBLE);
        }

        Glide.with(context).load(comments.getHead_url()).into(holder.headIcon);
        holder.userName.setText(comments.getUser_nick());
        holder.starCount.setText(CountFormatUtils.formatCount(comments.getPraise_num()));
        // Empty content clears the recycled view's previous text.
        if (!TextUtils.isEmpty(comments.getContent())) {
            holder.content.setLinksClickable(true);
            GvUrlSpan.linkify(context,holder.content,comments.getContent());
            if(comments.getContent().contains("face")){
                EmojiUtils.setEmojiText(context,comments.getContent(),holder.content);
            }
        } else {
            holder.content.setText("");
        }
        holder.time.setText(TimeUtils.formatTime(comments.getCreate_time()));
        // The like state is set on every bind, because a recycled button could otherwise keep the
        // previous comment's heart.
        if (comments.getIs_praise().equals(GVConstants.PRAISED)) {
            holder.starButton.setLiked(true);
            holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            holder.starButton.setLiked(false);
            holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        // replys
        final GVCommentReplyAdapter listAdapter;
        final List<GVCommentReply> replies = comments.getReplys();
        // Each bind with replies builds a new GVCommentReplyAdapter and layout manager for the
        // nested list. Nested scrolling is turned off so the outer list does the scrolling.
        if (replies != null && replies.size() > 0) {
            listAdapter = new GVCommentReplyAdapter(context, replies, presenter);
            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the replies list captured at bind time. The clicked reply
                    // is posted on the default EventBus for whoever subscribes.
                    GVCommentReply reply = replies.get(position);
                    EventBus.getDefault().post(reply);
                }
            });
            listAdapter.setReplyListener(new GVCommentReplyAdapter.ReplyPraiseListener() {
                @Override
                public void onPraiseChanged(int id, boolean like, int praiseCount) {
                    // Reply like changes are passed up together with the parent comment's id, so
                    // the listener can find the reply inside its comment.
                    actionListener.onReplyLikeChanged(comments.getId(),id,like,praiseCount);
                }
            });
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            holder.replyList.setLayoutManager(layoutManager);
            holder.replyList.setHasFixedSize(false);
            holder.replyList.setNestedScrollingEnabled(false);
            holder.replyList.setVisibility(View.VISIBLE);
            holder.replyList.setAdapter(listAdapter);
        } else {
            // With no replies there is no nested adapter. Replies loaded later through "more" are
            // then dropped, and only the more-reply button's visibility is updated.
            listAdapter = null;
            holder.replyList.setVisibility(View.GONE);
        }

        if (comments.isReply_is_more()) {
            holder.moreReply.setVisibility(View.VISIBLE);
        } else {
            holder.moreReply.setVisibility(View.GONE);
        }

        holder.starButton.setOnLikeListener(createLikeListener(holder,comments));

        holder.moreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page_start is the number of replies the comment had at bind time (0 if none),
                // and page_max asks for 5. For example, a comment bound with 3 replies requests
                // from index 3.
                Map<String,String> params = RequestParams.getBaseParams(GVCommentAllAdapter.this.context);
                params.put("comment_id",String.valueOf(comments.getId()));
                params.put("page_start",String.valueOf(replies != null?replies.size():0));
                params.put("page_max",String.valueOf(5));
                presenter.loadReplies(params, new DataCallback<GVDataObject<GVCommentReplys>>() {
                    @Override
                    public void onSuccess(GVDataObject<GVCommentReplys> t) {
                        if(t.getData() == null){
                            return;
                        }
                        GVCommentReplys commentReplys = t.getData();
                        // The button is hidden only when the server reports no more replies and
                        // the holder still shows this comment. A recycled row is left alone.
                        if(!commentReplys.isIs_more() && isBound(holder, comments)){
                            holder.moreReply.setVisibility(View.GONE);
                        }
                        if(commentReplys.getReplys() != null && listAdapter != null){
                            listAdapter.addData(commentReplys.getReplys());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // A blank error message is replaced by a fixed network-error toast. The
                        // like callbacks below do the same.
                        if(TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showToast(GVCommentAllAdapter.this.context, "网络连接异常");
                        }else{
                            ToastUtils.showToast(GVCommentAllAdapter.this.context,errMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 点赞
     */
    private OnLikeListener createLikeListener(final MyViewHolder holder, final GVHotOrdComments comments){
        // liked and unliked differ only in the flag sent ("1" or "2"), the direction the count
        // moves, and the button state they set or restore.
        return new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                long currentTime = System.currentTimeMillis();
                // With lastLikeTime 1000 and a tap at 1150, 150 < 200, so the tap sends no
                // request. A tap at 1200 passes and becomes the new lastLikeTime.
                if(currentTime - lastLikeTime < 200){
                    // 点赞过于频繁
                    return;
                }
                lastLikeTime = currentTime;
                Map<String,String> params = RequestParams.getBaseParams(context);
                params.put("target_id",String.valueOf(comments.getId()));
                params.put("target_type","1");
                params.put("flag","1");
                presenter.submitLike(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The count is kept on the comment object, so it stays right after the row
                        // is rebound. From 9 it becomes 10. Unlike the bind path, it is shown as a
                        // plain String.valueOf, not formatted by CountFormatUtils.
                        int praiseNum = comments.getPraise_num() + 1;
                        comments.setPraise_num(praiseNum);
                        if (isBound(holder, comments)) {
                            holder.starCount.setText(String.valueOf(praiseNum));
                            holder.starButton.setLiked(true);
                            holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
                        }
                        actionListener.onCommentLikeChanged(comments.getId(),true,praiseNum);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if(TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showToast(GVCommentAllAdapter.this.context, "网络连接异常");
                        }else{
                            ToastUtils.showToast(GVCommentAllAdapter.this.context,errMsg);
                        }
                        // On failure this holder's button goes back to unliked. The count and the
                        // comment object are not touched.
                        holder.starButton.setLiked(false);
                        holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                long currentTime = System.currentTimeMillis();
                if(currentTime - lastLikeTime < 200){
                    // 点赞过于频繁
                    return;
                }
                lastLikeTime = currentTime;
                Map<String,String> params = RequestParams.getBaseParams(context);
                params.put("target_id",String.valueOf(comments.getId()));
                params.put("target_type","1");
                params.put("flag","2");
                presenter.submitLike(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Mirrors the like path, lowering the stored count by one. For example, 10
                        // becomes 9.
                        int praiseNum = comments.getPraise_num() - 1;
                        comments.setPraise_num(praiseNum);
                        if (isBound(holder, comments)) {
                            holder.starCount.setText(String.valueOf(praiseNum));
                            holder.starButton.setLiked(false);
                            holder.starButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        }
                        actionListener.onCommentLikeChanged(comments.getId(),false,praiseNum);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if(TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showToast(GVCommentAllAdapter.this.context, "网络连接异常");
                        }else{
                            ToastUtils.showToast(GVCommentAllAdapter.this.context,errMsg);
                        }
                        holder.starButton.setLiked(true);
                        holder.starButton.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        };
    }

    /**
     * The backing list is cleared in place with no adapter notify call, so the RecyclerView is not
     * redrawn here.
     */
    public void clearData(){
        getData().clear();
    }

    /**
     * True only while the row's tag is the same object as comments. An equal but different comment
     * object with the same id does not count.
     */
    private boolean isBound(MyViewHolder holder, GVHotOrdComments comments) {
        return holder.itemView.getTag(R.id.gv_comment_more_reply) == comments;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Caches the row's child views once, so binding does not look them up again. moreReply's view
     * id is also used as the tag key in bindComment.
     */
    public class MyViewHolder extends BaseViewHolder {

        ImageView headFrame;
        CircleImageView headIcon;
        TextView userName;
        TextView starCount;
        TextView content;
        TextView time;
        TextView moreReply;
        LikeButton starButton;
        RecyclerView replyList;
        LinearLayout authorTitle;

        private MyViewHolder(View view) {
            super(view);
            headFrame = (ImageView) view.findViewById(R.id.gv_comment_headframe);
            headIcon = (CircleImageView) view.findViewById(R.id.gv_comment_headIcon);
            userName = (TextView) view.findViewById(R.id.gv_comment_user_name);
            starCount = (TextView) view.findViewById(R.id.gv_comment_star_count);
            content = (TextView) view.findViewById(R.id.gv_comment_content);
            time = (TextView) view.findViewById(R.id.gv_comment_time);
            moreReply = (TextView) view.findViewById(R.id.gv_comment_more_reply);
            starButton = (LikeButton) view.findViewById(R.id.gv_comment_star);
            replyList = (RecyclerView) view.findViewById(R.id.gv_comment_reply);
            authorTitle = (LinearLayout) view.findViewById(R.id.gv_comment_author_title);
        }
    }

    /**
     * Both callbacks report the new like state and the count after the change, for the parent
     * comment or for one of its replies.
     */
    public interface CommentActionListener{
        void onCommentLikeChanged(int commentId, boolean like, int praiseCount);
        void onReplyLikeChanged(int commentId, int replyId, boolean like, int praiseCount);
    }

}
