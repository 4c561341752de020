/*
 * Builds a small popup menu in code for a comment or reply and routes each entry to the presenter
 * it was made with. The four public constructors pass the target id to the private one and set
 * exactly one of topicPresenter and commentPresenter. Every action tries topicPresenter first and
 * does nothing if neither is set. The complaint, edit and hot-state setters must run before the
 * entry that uses them is clicked. Entries are appended in the order their methods are called.
 */
package com.pellanix.forum.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.ui.fragment.ReplyCommentDialogFragment;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;

/**
 * The menu of a comment or reply, dropped under its icon. Its first entry acts by the code given to
 * initPopupWindow: 1002 deletes the comment, 1003 the reply (after a confirmation titled by
 * setTitle), 1005 opens the complaint page (setComplaintParam). A moderator's menu
 * (setSettingVisibility) also makes a comment a god reply or takes it back; an author's
 * (setOperateEditor 2002/2003) also edits the comment/reply in the reply box.
 */
public class DeletePopupWindow extends PopupWindow {

    private final Context context;
    private TopicPresenterImpl topicPresenter;
    private CommentDetailPresenter commentPresenter;
    /**
     * The comment or reply id used for delete, god reply and edit. It is null when the menu was
     * built from a null Comment or ReplyComment.
     */
    private final String id;
    private final String mode;
    private final LinearLayout root;
    private TextView motion;
    private TextView setting;
    private TextView editor;
    /**
     * Set by initPopupWindow and read by onMotion when the first entry is clicked.
     */
    private int code;
    /**
     * The default confirmation title; setTitle replaces it, and the new title is used if set
     * before the click.
     */
    private String title = "确定删除吗?";
    private String hotState;
    private String complaintFlag;
    private String complaintId;
    private String editContent;
    private String editCommentId;

    public DeletePopupWindow(Context context, TopicPresenterImpl presenter, Comment comment, String mode) {
        this(context, comment == null ? null : comment.id, mode);
        this.topicPresenter = presenter;
    }

    public DeletePopupWindow(Context context, TopicPresenterImpl presenter, String commentId, String topicId, String mode) {
        this(context, commentId, mode);
        this.topicPresenter = presenter;
    }

    public DeletePopupWindow(Context context, CommentDetailPresenter presenter, String id, String mode) {
        this(context, id, mode);
        this.commentPresenter = presenter;
    }

    public DeletePopupWindow(Context context, CommentDetailPresenter presenter, ReplyComment reply, String mode) {
        this(context, reply == null ? null : reply.id, mode);
        this.commentPresenter = presenter;
    }

    /**
     * Shared setup: an empty, vertical, white list as the content, sized to fit its entries.
     */
    private DeletePopupWindow(Context context, String id, String mode) {
        super(context);
        this.context = context;
        this.id = id;
        this.mode = mode;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, with a transparent background, so a touch outside the
        // menu closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView item(String word, View.OnClickListener click) {
        TextView tv = new TextView(context);
        // 12 dp converted to pixels. At density 2.0 that is 24 px above and below and 48 px on
        // each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(word);
        // Every click dismisses the menu first, so each entry acts once and leaves the menu
        // closed.
        tv.setOnClickListener(v -> {
            dismiss();
            click.onClick(v);
        });
        // Each entry is appended below the ones already added.
        root.addView(tv);
        return tv;
    }

    /** Shows the menu under the anchor; code says what its first entry does. */
    public void initPopupWindow(View anchor, int code) {
        this.code = code;
        // The entry always starts as 删除. setMotionText and setOperateDel can change it only after
        // this call, since motion is null before.
        motion = item("删除", v -> onMotion());
        showAsDropDown(anchor);
    }

    private void onMotion() {
        // Code 1005 skips the confirmation and sends complaintFlag and complaintId, which stay
        // null unless setComplaintParam was called.
        if (code == 1005) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", complaintFlag);
            bundle.putString("b_id", complaintId);
            ARouter.getInstance().build("/ui/ComplaintActivity").with(bundle).navigation(context);
            return;
        }
        // Code 1003 deletes a reply (type "2"); every other code, 1002 included, deletes a comment
        // (type "1").
        String type = code == 1003 ? "2" : "1";
        BMDialogUtils.getDialogTwoBtn(context, title, "取消", "删除", (dialog, which) -> {
            // Only the button reported as which 3 deletes; any other button does nothing.
            if (which != 3) {
                return;
            }
            if (topicPresenter != null) {
                topicPresenter.deleteComment(type, id);
            } else if (commentPresenter != null) {
                commentPresenter.deleteComment(type, id);
            }
        }).show();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMotionText(String text) {
        if (motion != null) {
            motion.setText(text);
        }
    }

    /** The complaint's flag ("1" comment, "2" reply) and target; the third value is the report kind. */
    public void setComplaintParam(String flag, String targetId, String kind) {
        complaintFlag = flag;
        complaintId = targetId;
    }

    /** The moderator's god-reply entry. */
    public void setSettingVisibility() {
        if (setting == null) {
            // The null check stops a second call from adding a duplicate entry. The label reads
            // hotState when the entry is made, and the click reads it again: with hotState "1" the
            // click sends "0", otherwise "1".
            setting = item("1".equals(hotState) ? "取消神回复" : "设为神回复", v -> {
                String hot = "1".equals(hotState) ? "0" : "1";
                if (topicPresenter != null) {
                    topicPresenter.setHotComment(id, hot);
                } else if (commentPresenter != null) {
                    commentPresenter.setHotComment(id, hot);
                }
            });
        }
    }

    public void setHotState(String hotState) {
        this.hotState = hotState;
        // Before setSettingVisibility only the field changes; after it, the existing label changes
        // too.
        if (setting != null) {
            setting.setText("1".equals(hotState) ? "取消神回复" : "设为神回复");
        }
    }

    /** The reply menu's first entry deletes the reply (code 1003). */
    public void setOperateDel() {
        if (motion != null) {
            motion.setText("删除");
        }
    }

    /** The author's edit entry (2002 a comment, 2003 a reply): the reply box opens with the text to change. */
    public void setOperateEditor(int editCode) {
        editor = item("编辑", v -> {
            // The reply box is a dialog fragment, so this needs a FragmentActivity context;
            // otherwise the click does nothing.
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            Bundle bundle = new Bundle();
            // Code 2002 gives edit_type "1", and any other code gives "2". editCommentId and
            // editContent come from setDelReplyInfo, setReplyContent or setDelCommentInfo, and
            // stay null if none of these ran.
            bundle.putString("edit_type", editCode == 2002 ? "1" : "2");
            bundle.putString("edit_id", id);
            bundle.putString("b_comment_id", editCommentId);
            bundle.putString("content", editContent);
            ReplyCommentDialogFragment dialog = new ReplyCommentDialogFragment();
            dialog.setArguments(bundle);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(dialog, "edit_comment").commitAllowingStateLoss();
        });
    }

    /** The comment being deleted or edited. */
    public void setDelReplyInfo(Comment comment) {
        if (comment != null) {
            // Fills both edit fields from one comment: its text, and its own id as the comment id.
            editContent = comment.comment_user_content;
            editCommentId = comment.id;
        }
    }

    /** The reply being edited. */
    public void setReplyContent(ReplyComment reply) {
        if (reply != null) {
            // Only the text changes; editCommentId keeps whatever an earlier setter left.
            editContent = reply.reply_comments_content;
        }
    }

    /** The reply being deleted: its comment. */
    public void setDelCommentInfo(ReplyComment reply) {
        if (reply != null) {
            // Stores the parent comment's id, not the reply's, so an edit of the reply carries its
            // comment's b_comment_id.
            editCommentId = reply.b_comment_id;
        }
    }
}
