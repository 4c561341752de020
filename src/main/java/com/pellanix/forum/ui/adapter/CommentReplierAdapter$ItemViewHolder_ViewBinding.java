/*
 * Binds each view field of a reply row holder to its child view in the row layout, and later
 * clears those fields. The constructor looks up each id in the source view with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if the view is missing or has another type. unbind
 * drops the references so the holder stops holding the views. A binding can be cleared only once,
 * because a second unbind finds target null and throws.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.RichContent;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述 评论的回复子评论界面
 */
public class CommentReplierAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; a null value marks that unbind has already run.
   */
  private CommentReplierAdapter.ItemViewHolder target;

  @UiThread
  public CommentReplierAdapter$ItemViewHolder_ViewBinding(CommentReplierAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.reply_comments_content = Utils.findRequiredViewAsType(source, R.id.reply_comments_content, "field 'reply_comments_content'", RichContent.class);
    target.head_portrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'head_portrait'", CircleImageView.class);
    target.iv_reward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'iv_reward'", ImageView.class);
    // This field is filled from the view with id iv_board_touxian, not from an id that matches the
    // field name. A change to that layout id must be made here too.
    target.iv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'iv_touxian'", LinearLayout.class);
    target.mIvDelRepleComment = Utils.findRequiredViewAsType(source, R.id.iv_del_reply_comment, "field 'mIvDelRepleComment'", ImageView.class);
    target.mIvDelComplaintReply = Utils.findRequiredViewAsType(source, R.id.iv_del_complaint_reply, "field 'mIvDelComplaintReply'", ImageView.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplierAdapter.ItemViewHolder target = this.target;
    // Reads target into a local and then nulls the field, so a repeated unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_nick = null;
    target.create_time = null;
    target.reply_comments_content = null;
    target.head_portrait = null;
    target.iv_reward = null;
    target.iv_touxian = null;
    target.mIvDelRepleComment = null;
    target.mIvDelComplaintReply = null;
    target.mIvHeaFrame = null;
  }
}
