/*
 * A comment-detail header view that inflates the comment head layout, shows one Comment (floor,
 * post title, author, time, rich content, avatar, frame and badges) and turns taps into actions.
 * The sort buttons switch between "asc" and "desc" and report the change to the
 * CommentSortModeListener. The upvote button changes the bound Comment's state and count on screen
 * first, then sends the new state to the CommentDetailPresenter. The presenter comes from the
 * four-argument constructor or from init(String, CommentDetailPresenter), and setAdapterData must
 * run before the post, upvote, profile and delete taps, because those read the bound comment.
 */
package com.pellanix.forum.ui.section;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.CommentInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.interfaces.CommentSortModeListener;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.utils.AuditPopupWindow;
import com.pellanix.forum.utils.DeletePopupWindow;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.RichContent;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class CommentPagerLayout extends LinearLayout {

    private Context context;
    private TextView position;
    private TextView owner_mark;
    private TextView topic_name;
    private TextView replier_name;
    private TextView replier_reply_time;
    private RichContent comment_user_content;
    private TextView comment_replier_count;
    private String b_comment_id;
    /**
     * The comment most recently bound by setAdapterData. Every click handler reads it at click
     * time, so it is null before the first bind and after a bind whose model has no data.
     */
    private Comment comment;
    private CircleImageView head_portrait;
    private CommentDetailPresenter commentDetailPresenter;
    private FrameLayout vote_dig_up;
    private TextView vote_dig_up_count;
    private ImageView vote_dig_up_icon;
    private TextView positive_order;
    private TextView reverse_order;
    /**
     * Always "asc" or "desc", matching whichever sort button is selected; it starts as "asc"
     * because init() selects positive_order.
     */
    private String asc = "asc";
    private CommentSortModeListener mListener;
    private LinearLayout bind_app_container;
    /**
     * True when audit_state is "1" or "4". It decides whether the delete icon opens the audit
     * popup or the delete popup, and it lets audit-only users see that icon.
     */
    public boolean mIsNoAudit;
    private ImageView mIvDelRepleComment;
    private ImageView mIv_reward;
    private LinearLayout mIv_touxian;  //勋章
    private RelativeLayout mRlHeadContainer; //头像和用户名的容器
    private boolean mJumpState;//点击时跳转帖子详情还是关闭当前页
    private ImageView mIvHeaFrame; //头像框

    public CommentPagerLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Sets the comment id and presenter directly; views built by the other constructors need
     * init(String, CommentDetailPresenter) before any tap that uses the presenter.
     */
    public CommentPagerLayout(Context context, String b_comment_id, CommentDetailPresenter commentDetailPresenter) {
        super(context);
        this.context = context;
        this.b_comment_id = b_comment_id;
        this.commentDetailPresenter = commentDetailPresenter;
        initView();
    }

    public void init(String b_comment_id, CommentDetailPresenter commentDetailPresenter){
        this.b_comment_id = b_comment_id;
        this.commentDetailPresenter = commentDetailPresenter;
    }
    /**
     * Inflation must come first so the findViewById calls find the children. The reward icon's
     * visibility is read from the "reward_switch" preference only here, so a later change to that
     * preference does not affect a view that already exists.
     */
    private void initView() {
         inflate(getContext(), R.layout.dz_layout_comment_head, this);
        mIv_reward = findViewById(R.id.iv_reward);
        mRlHeadContainer = findViewById(R.id.rl_head_info_container);
        mIv_touxian = findViewById(R.id.iv_board_touxian);
        owner_mark = findViewById(R.id.owner_mark);
        topic_name = findViewById(R.id.topic_name);
        replier_name = findViewById(R.id.replier_name);
        position = findViewById(R.id.position);
        replier_reply_time = findViewById(R.id.replier_reply_time);
        comment_user_content = findViewById(R.id.comment_user_content);
        comment_replier_count = findViewById(R.id.comment_replier_count);
        vote_dig_up = findViewById(R.id.vote_dig_up);
        vote_dig_up_icon = findViewById(R.id.vote_dig_up_icon);
        positive_order = findViewById(R.id.positive_order);
        reverse_order = findViewById(com.torvenix.forum.R.id.reverse_order);
        head_portrait = findViewById(R.id.head_portrait);
        vote_dig_up_count = findViewById(R.id.vote_dig_up_count);
        bind_app_container = findViewById(R.id.bind_app_container);
        mIvDelRepleComment = findViewById(R.id.iv_del_comment);
        mIvHeaFrame = findViewById(R.id.iv_head_frame);
        if (DataPreferencesUtil.getBoolean("reward_switch")){
            mIv_reward.setVisibility(VISIBLE);
        }else {
            mIv_reward.setVisibility(GONE);
        }
        init();
    }

    @SuppressLint("CheckResult")
    private void init() {
        // The selected flags are the only record of which sort button is active, and the click
        // handlers check them to ignore taps on the button that is already selected.
        positive_order.setSelected(true);
        reverse_order.setSelected(false);

        // mJumpState comes from the latest setAdapterData. When it is true, this opens the post
        // with the bound comment's b_post_id; when it is false, it asks the presenter to finish
        // the current page.
        bind_app_container.setOnClickListener(view -> {
            if (mJumpState){
                Intent intent = new Intent(context, TopicActivity.class);
                intent.putExtra("topicId", comment.b_post_id);
                context.startActivity(intent);
            }else {
                commentDetailPresenter.finish();
            }
        });
        // throttleFirst lets through only the first tap in any 3-second window. The selected check
        // means the listener fires only on a real change of order, and it must be set through
        // setOnSortModeListener before the first change.
        RxView.clicks(positive_order)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!positive_order.isSelected()) {
                        positive_order.setSelected(true);
                        reverse_order.setSelected(false);
                        asc = "asc";
                        mListener.onSortSelect(asc, "正序");
                    }
                });

        RxView.clicks(reverse_order)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!reverse_order.isSelected()) {
                        positive_order.setSelected(false);
                        reverse_order.setSelected(true);
                        asc = "desc";
                        mListener.onSortSelect(asc, "倒序");
                    }
                });

        // Upvote state "0" becomes "1" and the count goes up by one; any other state becomes "0"
        // and the count goes down by one. For example, 4 likes and state "0" become 5 and "1", and
        // the same values are sent to the presenter with the comment id.
        RxView.clicks(vote_dig_up)
                .throttleFirst(0, TimeUnit.SECONDS)
                .subscribe(o -> {
                    String state;
                    //点击前显示数字是是未点赞
                    if (comment.upvote_state.equals("0")) {
                        state = "1";
                        comment.upvote_num = comment.upvote_num + 1;
                        vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
                    } else {
                        state = "0";
                        comment.upvote_num = comment.upvote_num - 1;
                        vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
                    }
                    // A count of zero or less shows empty text, so withdrawing the only vote (1 to
                    // 0) clears the label.
                    if (comment.upvote_num  > 0) {
                        vote_dig_up_count.setText(comment.upvote_num +"");
                    } else {
                        vote_dig_up_count.setText("");
                    }
                    comment.upvote_state = state;
                    commentDetailPresenter.upvoteComment(comment.id, state);
                });
        // Runs only when BmGlideUtils.checkContext(context) returns false. The result for request
        // code 3003 goes to the host Activity's onActivityResult, and nothing starts when the
        // context is not an Activity.
        RxView.clicks(mIv_reward).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!BmGlideUtils.checkContext(context)){
                Intent intent = new Intent(context, RealAuthenticationNewDialog.class);
                intent.putExtra("moduleCode", "reward_real_name_type");
                if(context instanceof Activity){
                    ((Activity) context).startActivityForResult(intent, 3003);
                }
            }
        });
        RxView.clicks(mRlHeadContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {  //头像和用户名的容器
            context.startActivity(new Intent(context, ForumUserActivity.class).putExtra("byUserId", comment.bamen_user_id));

        });
    }

    /**
     * Binds a CommentInfo and records whether tapping the post area opens the post or closes the
     * page.
     */
    public void setAdapterData(CommentInfo model, boolean jumpState) {
        this.mJumpState = jumpState;
        // Carry the locally toggled vote state and count into the fresh model, so a rebind does
        // not revert a vote the user just made. The count is always copied once a comment has been
        // shown, when the new model has data.
        if(comment!=null&&comment.upvote_state != null&&model.data!=null){//保存点赞状态
            model.data.upvote_state=comment.upvote_state;
        }
        if(comment!=null&&model.data!=null){
            model.data.upvote_num=comment.upvote_num;
        }
        // Assigned before the null check, so an empty model clears the bound comment while the
        // views keep their previous content.
        this.comment = model.data;
        if (model.data == null) {
            return;
        }
        mIsNoAudit = "1".equals(model.data.audit_state) || "4".equals(model.data.audit_state);
        position.setText(model.data.floor + "楼");
        topic_name.setText(model.data.b_post_name);
        replier_name.setText(model.data.user_nick);
        // The owner mark shows only when user_state is exactly "1"; a null, empty or other value
        // hides it.
        if (model.data.user_state == null || (TextUtils.isEmpty(model.data.user_state))){
            owner_mark.setVisibility(GONE);
        }else {
            if (TextUtils.equals(model.data.user_state,"1")){
                owner_mark.setVisibility(VISIBLE);
            }else {
                owner_mark.setVisibility(GONE);
            }
        }
        // When create_time is null or empty the time text is left as it was, not cleared.
        if (model.data.create_time != null && !TextUtils.isEmpty(model.data.create_time)){
            replier_reply_time.setText(DateUtils.getTimeFormatText(model.data.create_time));
        }
        comment_user_content.setContent(context, model.data.comment_user_content, model.data.list_b_img, null, model.data.list_b_app);
        BmImageLoader.displayImage(context, model.data.new_head_url, head_portrait, R.drawable.bm_default_icon);
        // A missing frame is made INVISIBLE rather than GONE, so the avatar layout keeps its size.
        if (model.data.user_head_frame == null || TextUtils.isEmpty(model.data.user_head_frame.url)){
            mIvHeaFrame.setVisibility(INVISIBLE);
        }else {
            BmImageLoader.displayImage(context, model.data.user_head_frame.url, mIvHeaFrame, -1);
            mIvHeaFrame.setVisibility(VISIBLE);
        }
        new ImagesView(context, model.data, mIv_touxian);
        // The delete icon shows for IsGod or IsDel users, and for IsAudit users only when this
        // comment is in audit state.
        if (LoginActivity.IsGod || LoginActivity.IsDel || (LoginActivity.IsAudit && mIsNoAudit)){
            mIvDelRepleComment.setVisibility(VISIBLE);
        } else {
            mIvDelRepleComment.setVisibility(GONE);
        }
        // The listener is replaced on every bind and captures this model, so hot_state comes from
        // the latest bind. Audit-state comments open an AuditPopupWindow with type "2"; other
        // comments open a DeletePopupWindow with type "1" and request code 1002.
        mIvDelRepleComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsNoAudit) {
                    AuditPopupWindow auditPopupWindow = new AuditPopupWindow(context, commentDetailPresenter, comment.id, "2");
                    auditPopupWindow.initAuditPopup(mIvDelRepleComment);
                } else {
                    DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, commentDetailPresenter, comment.id, "1");
                    deletePopupWindow.initPopupWindow(mIvDelRepleComment, 1002);
                    deletePopupWindow.setSettingVisibility();
                    deletePopupWindow.setDelReplyInfo(comment);
                    deletePopupWindow.setHotState(model.data.hot_state);
                    deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                }
            }
        });
        // This uses the merged state from above, so rebinding a comment the user just voted on
        // keeps the checked icon.
        if (comment.upvote_state.equals("1")) {
            vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
        } else {
            vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
        }
        if (model.data.upvote_num > 0){
            vote_dig_up_count.setText(model.data.upvote_num + "");
        }else {
            vote_dig_up_count.setText("");
        }
    }

    public void setOnSortModeListener(CommentSortModeListener listener) {
        this.mListener = listener;
    }

    /**
     * The count string goes into the label unchanged, so "12" shows as 全部回复(12).
     */
    public void setReplierCount(String count) {
        comment_replier_count.setText("全部回复(" + count +")");
    }

    /**
     * Passes download progress to the rich content, which renders the app entries it was given
     * from list_b_app.
     */
    public void updateProgress(AppInfo appInfo) {
        comment_user_content.updateProgress(appInfo);
    }
}
