/*
 * A single reply row under a comment. setAdapterData binds a ReplyComment and attaches click
 * handlers for reward, the moderator delete or audit action, the author's delete/edit or complaint
 * menu, the profile page and replying. The bound item is kept in mData and read by those handlers
 * when they run. Only the two-argument constructor supplies the CommentDetailPresenter; the XML
 * constructors leave it null.
 */
package com.pellanix.forum.ui.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.ui.fragment.ReplyCommentDialogFragment;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.utils.AuditPopupWindow;
import com.pellanix.forum.utils.DeletePopupWindow;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.RichContent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentReplierLayout extends LinearLayout {
    /**
     * The reply most recently bound. Handlers that read mData rather than the captured item see
     * whichever reply was bound last.
     */
    private ReplyComment mData;
    RelativeLayout mRlHeadContainer;
    TextView user_nick;
    TextView create_time;
    RichContent reply_comments_content;
    CircleImageView head_portrait;
    private Context context;
    TextView tv_reward;
    LinearLayout iv_touxian;
    ImageView mIvDelRepleComment;
    ImageView mIvDelComplaintReply;

    /**
     * Read by the moderator delete click to choose the audit popup over the delete popup. This
     * class never assigns it, so it stays false unless it is set from outside.
     */
    public boolean mIsNoAudit;


    private CommentDetailPresenter presenter;
    ImageView mIvHeaFrame;
    TextView tv_comment;

    public CommentReplierLayout(Context context, CommentDetailPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        initView();
    }

    public CommentReplierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentReplierLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only finds the child views; all listeners are attached in setAdapterData, so a row has no
     * click behaviour until it is bound.
     */
    private void initView() {
        inflate(getContext(), R.layout.dz_layout_replier_comments, this);
        mRlHeadContainer = findViewById(R.id.rl_head_info_container);
        user_nick = findViewById(R.id.user_nick);
        create_time = findViewById(R.id.create_time);
        reply_comments_content = findViewById(R.id.reply_comments_content);
        head_portrait = findViewById(R.id.head_portrait);
        tv_reward = findViewById(R.id.tv_reward);
        iv_touxian = findViewById(R.id.iv_board_touxian);
        mIvDelRepleComment = findViewById(R.id.iv_del_reply_comment);
        mIvDelComplaintReply = findViewById(R.id.iv_del_complaint_reply);
        mIvHeaFrame = findViewById(R.id.iv_head_frame);
        tv_comment = findViewById(R.id.tv_comment);
    }

    public void setAdapterData(ReplyComment item) {
        this.mData = item;
        // A reply of by_type "2" with a non-empty by_user_nick gets an HTML prefix. For example,
        // nick "Ann" and content "ok" become 回复<font color=#909090>@Ann</font>:ok; every other
        // case shows the content as it is.
        if ("2".equals(item.by_type)){
            if (TextUtils.isEmpty(item.by_user_nick)){
                reply_comments_content.setContent(context, item.reply_comments_content, item.list_b_img, null, item.list_b_app);
            }else {
                reply_comments_content.setContent(context, "回复<font color=" + "#909090" + ">@" + item.by_user_nick + "</font>:" + item.reply_comments_content, item.list_b_img, null, item.list_b_app);
            }
        }else {
            reply_comments_content.setContent(context, item.reply_comments_content, item.list_b_img, null, item.list_b_app);
        }
        user_nick.setText(item.user_nick);
        // An empty or null create_time leaves the previous time text in place.
        if (item.create_time != null && !TextUtils.isEmpty(item.create_time)){
            create_time.setText(DateUtils.getTimeFormatText(item.create_time));
        }
        BmImageLoader.displayImage(context, item.new_head_url, head_portrait,R.drawable.bm_default_icon);
        // INVISIBLE keeps the frame's space so the avatar does not shift.
        if (item.user_head_frame == null || TextUtils.isEmpty(item.user_head_frame.url)){
            mIvHeaFrame.setVisibility(INVISIBLE);
        }else {
            BmImageLoader.displayImage(context, item.user_head_frame.url, mIvHeaFrame);
            mIvHeaFrame.setVisibility(VISIBLE);
        }
        new ImagesView(context , item, iv_touxian);
        // Unlike the comment header, this moderator icon depends only on the IsDel flag.
        if (!LoginActivity.IsDel){
            mIvDelRepleComment.setVisibility(GONE);
        }else {
            mIvDelRepleComment.setVisibility(VISIBLE);
        }
        // The intent also carries the reply itself, and the result for request code 3004 goes to
        // the host Activity. Nothing happens when checkContext returns true or when the context is
        // not an Activity.
        tv_reward.setOnClickListener(new OnClickListener() {//打赏
            @Override
            public void onClick(View view) {
                if (!BmGlideUtils.checkContext(context)){
                    Intent intent = new Intent(context, RealAuthenticationNewDialog.class);
                    intent.putExtra("moduleCode", "reward_real_name_type");
                    intent.putExtra("reply_comment", item);
                    if(context instanceof Activity){
                        ((Activity) context).startActivityForResult(intent, 3004);
                    }
                }
            }
        });
        // Audit mode opens an AuditPopupWindow with type "3" for the reply id; otherwise a
        // DeletePopupWindow gets the whole reply and request code 1003.
        mIvDelRepleComment.setOnClickListener(new OnClickListener() {   //删除回复的评论
            @Override
            public void onClick(View v) {
                if (mIsNoAudit) {
                    AuditPopupWindow auditPopupWindow = new AuditPopupWindow(context, presenter, mData.id, "3");
                    auditPopupWindow.initAuditPopup(mIvDelRepleComment);
                } else {
                    DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, presenter, mData, "1");
                    deletePopupWindow.initPopupWindow(mIvDelRepleComment, 1003);
                    deletePopupWindow.setSettingVisibility();
                    deletePopupWindow.setOperateDel();
                    deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                }
            }
        });
        // When user_state is "1" this opens a delete menu with request code 1003 and an edit
        // option with code 2003, filled with this reply. Otherwise it opens a complaint menu with
        // code 1005 and complaint parameters "2", the reply id and "5".
        mIvDelComplaintReply.setOnClickListener(new OnClickListener() {        //删除或投诉
            @Override
            public void onClick(View v) {
                DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, presenter, item.id, "0");
                if (item.user_state != null && item.user_state.equals("1")) {
                    deletePopupWindow.initPopupWindow(mIvDelComplaintReply, 1003);
                    deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                    deletePopupWindow.setOperateEditor(2003);
                    deletePopupWindow.setReplyContent(item);
                    deletePopupWindow.setDelCommentInfo(mData);
                } else {
                    deletePopupWindow.initPopupWindow(mIvDelComplaintReply, 1005);
                    deletePopupWindow.setMotionText("投诉");
                    deletePopupWindow.setComplaintParam("2", item.id, "5");
                }
            }
        });
        mRlHeadContainer.setOnClickListener(new OnClickListener() { //头像和用户名的容器
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ForumUserActivity.class).putExtra("byUserId", item.bamen_user_id));
            }
        });

        // Starts the reply-posting screen aimed at this reply's author, with an empty
        // b_reply_comments_id and state "2". The result for code 4008 goes to the host; a context
        // that is not a FragmentActivity does nothing.
        tv_comment.setOnClickListener(view -> {
            if (context == null) {
                return;
            }
           if (context instanceof FragmentActivity){
               Intent intent = new Intent(context, RealAuthenticationPostDialog.class);
               intent.putExtra("moduleCode", "community_real_name_type");
               intent.putExtra("b_reply_comments_id","");
               intent.putExtra("b_comment_id",mData.b_comment_id);
               intent.putExtra("state","2");
               intent.putExtra("by_user_id",mData.bamen_user_id);
               intent.putExtra("by_user_nick",mData.user_nick);
               ((FragmentActivity)context).startActivityForResult(intent,4008);
           }
        });
    }

    /**
     * Sends the same reply target as the tv_comment handler, but as fragment arguments to a
     * ReplyCommentDialogFragment instead of an activity.
     */
    private void showReplyCommentDialog() {   //点击评论弹出回复的框框
        if (context == null) {
            return;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            ReplyCommentDialogFragment dialogFragment = new ReplyCommentDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("b_reply_comments_id","");
            bundle.putString("b_comment_id",mData.b_comment_id);
            bundle.putString("state","2");
            bundle.putString("by_user_id",mData.bamen_user_id);
            bundle.putString("by_user_nick",mData.user_nick);
            dialogFragment.setArguments(bundle);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, instead of throwing; the dialog may then be lost if the state is
            // restored.
            fm.beginTransaction().add(dialogFragment, "reply_comment_comment").commitAllowingStateLoss();
        }
    }

    /**
     * Passes app download progress to the reply's rich content.
     */
    public void updateProgress(AppInfo appInfo) {
        reply_comments_content.updateProgress(appInfo);
    }
}
