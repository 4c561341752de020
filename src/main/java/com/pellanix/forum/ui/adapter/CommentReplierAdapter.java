/*
 * Shows each reply under a comment as a paged list row: rich text with images, nick, relative
 * time, avatar with an optional frame, and buttons for reward, delete, and delete-or-complain. The
 * paging base class inflates dz_layout_comment_replier, makes holders through getViewHolder and
 * calls bindView once per row with its data item. bindView fills the views and attaches click
 * listeners that either start RewardDialogActivity or build a DeletePopupWindow around the shared
 * presenter. When the last row is bound, its holder is posted on the default EventBus.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.ui.RewardDialogActivity;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.utils.DeletePopupWindow;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.RichContent;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 评论的回复子评论
 */
public class CommentReplierAdapter extends PageRecyclerViewAdapter<ReplyComment, PageViewHolder> {

    private final Context context;
    /**
     * Holds only the item from the latest bindView call. Each bind overwrites it, and the
     * delete-permission check reads it within that same call.
     */
    private ReplyComment replyComment;
    /**
     * Passed to every DeletePopupWindow built by the row buttons.
     */
    private CommentDetailPresenter presenter;

    public CommentReplierAdapter(Context context, CommentDetailPresenter presenter) {
        super(R.layout.dz_layout_comment_replier);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int i) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindView(final PageViewHolder holder, final ReplyComment item, int position, int itemType) {
        replyComment = item;
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.reply_comments_content.setContent(this.context, item.reply_comments_content,
                item.list_b_img, null, null);
        itemViewHolder.user_nick.setText(item.user_nick);
        // Formats the time with DateUtils only when create_time is non-empty; a null or empty
        // value skips the call.
        if (item.create_time != null && !TextUtils.isEmpty(item.create_time)) {
            itemViewHolder.create_time.setText(DateUtils.getTimeFormatText(item.create_time));
        }

        BmImageLoader.displayImage(this.context, item.new_head_url,
                itemViewHolder.head_portrait, R.drawable.bm_default_icon);
        // The frame shows only when a non-empty frame url exists. INVISIBLE rather than GONE keeps
        // its space in the row layout.
        if (item.user_head_frame != null && !TextUtils.isEmpty(item.user_head_frame.url)){
            BmImageLoader.displayImage(context, item.user_head_frame.url,itemViewHolder.mIvHeaFrame);
            itemViewHolder.mIvHeaFrame.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.mIvHeaFrame.setVisibility(View.INVISIBLE);
        }
        // The ImagesView instance is built from the item and the iv_touxian container and is not
        // stored.
        new ImagesView(context, item, itemViewHolder.iv_touxian);

        // The delete icon is visible only when deleting_permissions is exactly "1"; null or any
        // other value gives GONE. Both branches set visibility because holders are reused, and a
        // recycled row would otherwise keep the previous row's icon state.
        if (replyComment != null && replyComment.deleting_permissions!=null) {
            if ("1".equals(replyComment.deleting_permissions)) {
                itemViewHolder.mIvDelRepleComment.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.mIvDelRepleComment.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.mIvDelRepleComment.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind so each click uses the item currently shown in this
        // holder, not one from an earlier bind.
        itemViewHolder.iv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RewardDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("b_foreign_id", item.id);
                bundle.putString("reward_type", "3");
                bundle.putString("user_state", item.user_state);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        itemViewHolder.mIvDelRepleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除我回我的评论的评论
                DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, presenter,item,"1");
                deletePopupWindow.initPopupWindow(itemViewHolder.mIvDelRepleComment, 1003);
                deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
            }
        });
        itemViewHolder.mIvDelComplaintReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //user_state 为1时可删除，否则投诉
                DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, presenter,item.id,"0");
                // A user_state of "1" opens the delete popup and feeds it the item for editing and
                // deletion. Null or any other value opens a complaint popup instead.
                if (item.user_state!=null && item.user_state.equals("1")){
                    deletePopupWindow.initPopupWindow(itemViewHolder.mIvDelComplaintReply, 1003);
                    deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                    deletePopupWindow.setOperateEditor(2003);
                    deletePopupWindow.setReplyContent(item);
                    deletePopupWindow.setDelCommentInfo(item);
                }else {
                    //举报回复
                    deletePopupWindow.initPopupWindow(itemViewHolder.mIvDelComplaintReply, 1005);
                    deletePopupWindow.setMotionText("投诉");
                    // Passes item.id between the two fixed codes so the complaint refers to this
                    // reply.
                    deletePopupWindow.setComplaintParam("2", item.id, "5");
                }

            }
        });

        // Fires whenever the last row binds. For example, with 10 items, position 9 posts the
        // holder, and it posts again each time that row is rebound after scrolling.
        if (position + 1 == getItemCount())
            EventBus.getDefault().post(holder);
    }

    /**
     * Fields have package access so the matching ViewBinding class can assign and clear them.
     */
    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.user_nick)
        TextView user_nick;
        @BindView(R.id.create_time)
        TextView create_time;
        @BindView(R.id.reply_comments_content)
        RichContent reply_comments_content;
        @BindView(R.id.head_portrait)
        CircleImageView head_portrait;
        @BindView(R.id.iv_reward)
        ImageView iv_reward;
        @BindView(R.id.iv_board_touxian)
        LinearLayout iv_touxian;
        @BindView(R.id.iv_del_reply_comment)
        ImageView mIvDelRepleComment;
        @BindView(R.id.iv_del_complaint_reply)
        ImageView mIvDelComplaintReply;
        @BindView(R.id.iv_head_frame)
        ImageView mIvHeaFrame;

        public ItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields. It must run in the constructor, before bindView reads
            // any of them.
            ButterKnife.bind(this, view);
        }
    }

}
