/*
 * Renders one numbered floor of a topic thread: the author header, rich body, upvote and reply
 * counters, nested reply previews and moderation icons. Inflation and init() bind the views and
 * click handlers once. Each setAdapterData stores a Comment in item and fills every view, and the
 * handlers read that field when tapped. Upvotes, reply checks and deletions go through the shared
 * TopicPresenterImpl. The static flags on TopicActivity and LoginActivity decide which actions are
 * offered or refused.
 */
package com.pellanix.forum.ui.section;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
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

public class ReplierLayout extends FrameLayout {

    CircleImageView head_portrait;
    RelativeLayout rlHeadContainer;
    TextView replier_name;
    TextView position;
    TextView replier_reply_time;
    TextView mTv_mysign;
    TextView review_reply_count;
    TextView vote_dig_up_count;
    ImageView vote_dig_up_icon;
    RichContent content;
    FrameLayout review_reply;
    FrameLayout vote_dig_up;
    FrameLayout mFl_reword;
    LinearLayout mIv_touxian;
    LinearLayout reply_container;
    FrameLayout item_layout;
    FrameLayout more_reply_container;
    TextView more_reply;
    ImageView mIv_reword;
    ImageView mIvDelComment;
    ImageView mIvDelComplaintComment;
    ImageView mIvGodReplyTitle;
    ImageView mIvHeaFrame;
    HorizontalScrollView mScrollTouxian;


    private Context context;
    private String topicId;
    private TopicPresenterImpl topicPresenter;
    private Comment item;
    /**
     * Recomputed on each setAdapterData. It is true when audit_state is "1" or "4", and it lets
     * users with the audit role see the delete icon.
     */
    public boolean mIsNoAudit;

    /**
     * Only this constructor sets topicId and topicPresenter, which the click handlers use. Views
     * that must react to taps therefore need to be built with it.
     */
    public ReplierLayout(Context context, String topicId, TopicPresenterImpl topicPresenter) {
        super(context);
        this.context = context;
        this.topicId = topicId;
        this.topicPresenter = topicPresenter;
        initView();
    }

    public ReplierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReplierLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dz_item_god_topic_replier, this);
        rlHeadContainer = (RelativeLayout) findViewById(R.id.rl_head_info_container);
        replier_name = (TextView) findViewById(R.id.tv_user_nick);
        position = (TextView) findViewById(R.id.position);
        replier_reply_time = (TextView) findViewById(R.id.tv_create_time);
        review_reply_count = (TextView) findViewById(R.id.tv_comment_num);
        mTv_mysign = (TextView) findViewById(R.id.tv_replier_mysign);
        vote_dig_up_count = (TextView) findViewById(R.id.tv_upvote_num);
        content = (RichContent) findViewById(com.torvenix.forum.R.id.content);
        review_reply = (FrameLayout) findViewById(R.id.review_reply);
        vote_dig_up = (FrameLayout) findViewById(R.id.vote_dig_up);
        mFl_reword = (FrameLayout) findViewById(R.id.fl_reward);
        reply_container = (LinearLayout) findViewById(R.id.reply_container);
        item_layout = (FrameLayout) findViewById(R.id.item_layout);
        more_reply_container = (FrameLayout) findViewById(R.id.more_reply_container);
        more_reply = (TextView) findViewById(R.id.more_reply);
        head_portrait = (CircleImageView) findViewById(R.id.tv_head_icon);
        vote_dig_up_icon = (ImageView) findViewById(R.id.tv_upvote_num_icon);
        mIv_reword = (ImageView) findViewById(R.id.iv_reward);
        mIv_touxian = (LinearLayout) findViewById(R.id.iv_board_touxian);
        mIvDelComment = (ImageView) findViewById(R.id.iv_del_comment);
        mIvDelComplaintComment = (ImageView) findViewById(R.id.iv_del_complaint_comment);
        mIvGodReplyTitle = (ImageView) findViewById(R.id.iv_god_reply_title);
        mIvHeaFrame = (ImageView) findViewById(R.id.iv_head_frame);
        mScrollTouxian = (HorizontalScrollView) findViewById(R.id.scroll_touxian);

        // The "reward_switch" preference is read once, at inflation. A later change to the
        // preference does not affect a layout that already exists.
        if (DataPreferencesUtil.getBoolean("reward_switch")) {
            mFl_reword.setVisibility(VISIBLE);
        } else {
            mFl_reword.setVisibility(GONE);
        }
        init();
    }

    @SuppressLint("CheckResult")
    private void init() {
        // The icon, the count and the item fields change before the presenter sends the new state.
        // Example: upvote_state "0" with upvote_num 3 becomes state "1" with count 4, and a second
        // tap returns it to "0" and 3.
        RxView.clicks(vote_dig_up).throttleFirst(0, TimeUnit.SECONDS).subscribe(s ->{
            String newState = "";
            // Any state other than "0" or null counts as upvoted, so a tap removes the vote. A null
            // upvote_state is treated as not upvoted, as in setAdapterData.
            if (item.upvote_state == null || item.upvote_state.equals ("0")) {
                newState = "1";
                item.upvote_num = item.upvote_num + 1;
                vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
            }else {
                newState = "0";
                item.upvote_num = item.upvote_num - 1;
                vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
            }
            // A count of zero or below shows an empty label instead of "0", the same as in
            // setAdapterData.
            if (item.upvote_num > 0){
                vote_dig_up_count.setText("" + item.upvote_num);
            }else {
                vote_dig_up_count.setText("");
            }

            item.upvote_state = newState;
            topicPresenter.upvoteComment(item.id, newState);
        });

        // When the topic is deleted or locked, the tap only shows a toast. Otherwise it calls
        // getUserSpeechState with type "2" and this comment's id. throttleFirst drops any tap that
        // comes within COMMON_TWO seconds of the last accepted one.
        RxView.clicks(review_reply).throttleFirst(AtConstants.COMMON_TWO, TimeUnit.SECONDS).subscribe(s -> {
            if (TopicActivity.isDel) {
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_del_post_hint));
            } else if (TopicActivity.isLock){
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_lock_post_hint));
            } else {
                topicPresenter.getUserSpeechState("2", item.id);
            }
        });

        // The real-name dialog starts only when BmGlideUtils.checkContext returns false and the
        // stored context is an Activity. Its result comes back to that Activity under request code
        // 3002. The extras carry the comment id, reward type "2", the author's user_state and the
        // module code.
        mFl_reword.setOnClickListener(view -> {
            if (TopicActivity.isDel) {
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_del_post_hint));
                return;
            } else if (TopicActivity.isLock){
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_lock_reword_hint));
                return;
            }  else if (!BmGlideUtils.checkContext(context)) {
                Intent intent = new Intent(context, RealAuthenticationNewDialog.class);
                intent.putExtra("b_foreign_id", item.id);
                intent.putExtra("reward_type", "2");
                intent.putExtra("user_state",item.user_state);
                intent.putExtra("moduleCode", "reward_real_name_type");
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent,3002);
                }
            }
        });

        // The all-replies strip runs the same checks and the same presenter call as the reply
        // button.
        more_reply_container.setOnClickListener(view -> {
            if (TopicActivity.isDel) {
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_del_post_hint));
            } else if (TopicActivity.isLock){
                BMToast.showToast(getContext(), getContext().getString(R.string.dz_lock_post_hint));
            } else {
                topicPresenter.getUserSpeechState("2", item.id);
            }
        });

        // The avatar, nickname and header row each open the author's profile through byUserId. The
        // null check covers taps that come before setAdapterData.
        head_portrait.setOnClickListener(view -> {
            if (item!=null) {
                context.startActivity(new Intent(context, ForumUserActivity.class)
                        .putExtra("byUserId", item.bamen_user_id));
            }
        });

        replier_name.setOnClickListener(view -> {
            if (item!=null) {
                context.startActivity(new Intent(context, ForumUserActivity.class)
                        .putExtra("byUserId", item.bamen_user_id));
            }
        });

        rlHeadContainer.setOnClickListener(view -> {
            if (item!=null) {
                context.startActivity(new Intent(context, ForumUserActivity.class)
                        .putExtra("byUserId", item.bamen_user_id));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setAdapterData(final Comment item){
        this.item = item;
        mIsNoAudit = "1".equals(item.audit_state) || "4".equals(item.audit_state);
        if (item.comment_num > 0){
            review_reply_count.setText(item.comment_num + "");
        }else {
            review_reply_count.setText("");
        }

        if (item.upvote_num > 0){
            vote_dig_up_count.setText("" + item.upvote_num );
        }else {
            vote_dig_up_count.setText("" );
        }

        // The sign label shows only when user_state is exactly "1". A null, empty or any other
        // value hides it.
        if(item.user_state == null || TextUtils.isEmpty(item.user_state)){
            mTv_mysign.setVisibility(GONE);
        }else{
            if (TextUtils.equals(item.user_state, "1")) {
                mTv_mysign.setVisibility(VISIBLE);
            } else {
                mTv_mysign.setVisibility(GONE);
            }
        }


        // Passes the comment and the mIv_touxian container to ImagesView; the created object is
        // not kept.
        new ImagesView(context, item, mIv_touxian);

        // Hidden first, and shown again below only when there are nested replies and comment_num
        // exceeds 2.
        more_reply_container.setVisibility(GONE);

        content.setPresenter(topicPresenter);
        content.setContent(context, this.item.comment_user_content, this.item.list_b_img, null, this.item.list_b_app);

        // For example, floor 3 gives "3楼".
        position.setText(this.item.floor + "楼");
        replier_name.setText(this.item.user_nick);
        // With a null or empty create_time, the time view keeps whatever text it already held.
        if (this.item.create_time != null && !TextUtils.isEmpty(this.item.create_time)) {
            replier_reply_time.setText(DateUtils.getTimeFormatText(this.item.create_time));
        }



        BmImageLoader.displayImage(context, this.item.new_head_url, head_portrait, R.drawable.bm_default_icon);



        // INVISIBLE, unlike GONE, keeps the frame's space in the layout.
        if (this.item.user_head_frame != null && !TextUtils.isEmpty(this.item.user_head_frame.url)){
            BmImageLoader.displayImage(context, this.item.user_head_frame.url, mIvHeaFrame);
            mIvHeaFrame.setVisibility(VISIBLE);
        }else {
            mIvHeaFrame.setVisibility(INVISIBLE);
        }


        // list_b_reply_comments_size drives the loop, so list_b_reply_comments must hold at least
        // that many entries. Old rows are removed first so that a refill does not add to them.
        if (this.item.list_b_reply_comments_size > 0){
            reply_container.removeAllViews();
            reply_container.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For example, comment_num 5 shows "全部5条回复", while 2 or fewer hides the strip.
            if (this.item.comment_num > 2) {
                more_reply_container.setVisibility(View.VISIBLE);
                more_reply.setText("全部" + this.item.comment_num + "条回复");
            }else{
                more_reply_container.setVisibility(GONE);
            }
            // params is one object reused for every row. The first pass sets its top margin to
            // 12dp, and every pass sets its bottom margin to 8dp.
            for (int i = 0; i < this.item.list_b_reply_comments_size; i++){
                if (i == 0){
                    params.bottomMargin = ConvertUtils.dip2px(getContext(), 8);
                    params.topMargin = ConvertUtils.dip2px(getContext(), 12);
                }else {
                    params.bottomMargin = ConvertUtils.dip2px(getContext(), 8);
                }
                TextView textView = new TextView(context);
                textView.setTextIsSelectable(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setLineSpacing(0F, 1F);
                textView.setTextColor(context.getResources().getColor(R.color.primary_text));
                // When by_type is "2" and by_user_nick is non-empty, the row reads "nick :
                // 回复target : text" with both names in grey. Every other case reads "nick : text".
                // The text goes through Html.fromHtml, so tags in the reply content are parsed,
                // and setText then strips the links.
                if ("2".equals(this.item.list_b_reply_comments.get(i).by_type)) {
                    if (TextUtils.isEmpty(this.item.list_b_reply_comments.get(i).by_user_nick)) {
                        textView.setText(setText(Html.fromHtml("<font color = #909090>" + this.item.list_b_reply_comments.get(i).user_nick + " : </font>" + this.item.list_b_reply_comments.get(i).reply_comments_content)));
                    } else {
                        textView.setText(setText(Html.fromHtml("<font color = #909090>" + this.item.list_b_reply_comments.get(i).user_nick + " : </font>" + "回复" + "<font color = #909090>" + this.item.list_b_reply_comments.get(i).by_user_nick + " : </font>" + this.item.list_b_reply_comments.get(i).reply_comments_content)));
                    }
                } else {
                    textView.setText(setText(Html.fromHtml("<font color = #909090>" + this.item.list_b_reply_comments.get(i).user_nick + " : </font>" + this.item.list_b_reply_comments.get(i).reply_comments_content)));
                }

                reply_container.addView(textView, params);

                // With two or more replies, a 0.5dp grey divider follows every row, including the
                // last. A single reply gets no divider.
                if (this.item.list_b_reply_comments_size != 1) {
                    View view = new View(getContext());
                    view.setBackgroundColor(Color.parseColor("#D9D9D9"));
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(getContext(),0.5F));
                    reply_container.addView(view,params1);

                }

            }
        }else{
            reply_container.setVisibility(View.GONE);
        }

        // Only "1" shows the checked icon; null or any other value shows the unchecked one.
        if (item.upvote_state != null && item.upvote_state.equals("1")){
            vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
        }else {
            vote_dig_up_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
        }

        if (item.hot_state != null && "1".equals(item.hot_state)){
            mIvGodReplyTitle.setVisibility(VISIBLE);
        }else {
            mIvGodReplyTitle.setVisibility(GONE);
        }

        // Shown for users with the god or delete role, or with the audit role when this comment's
        // audit_state is "1" or "4".
        if (LoginActivity.IsGod || LoginActivity.IsDel || (LoginActivity.IsAudit && mIsNoAudit)) {
            mIvDelComment.setVisibility(VISIBLE);
        } else {
            mIvDelComment.setVisibility(GONE);
        }

        // The checks run in order. A deleted or locked topic only shows a toast. A topic flagged
        // isNoAudit opens the audit popup for topicId with type "2". Otherwise a delete popup for
        // this comment opens with code 1002, its settings shown, and it receives the comment's
        // hot_state.
        mIvDelComment.setOnClickListener(v -> {
            if (TopicActivity.isDel) {
                BMToast.showSingleToast(getContext(), getContext().getString(R.string.dz_del_post_hint));
            } else if (TopicActivity.isLock){
                BMToast.showSingleToast(getContext(), context.getString(R.string.dz_post_lock_hint));
            } else if (TopicActivity.isNoAudit){
                AuditPopupWindow popupWindow = new AuditPopupWindow(context,topicPresenter,topicId,"2");
                popupWindow.initAuditPopup(mIvDelComment);
            }else {
                DeletePopupWindow popupWindow = new DeletePopupWindow(context, topicPresenter, this.item, "1");
                popupWindow.initPopupWindow(mIvDelComment, 1002);
                popupWindow.setSettingVisibility();
                popupWindow.setHotState(item.hot_state);
                popupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
            }
        });


        // Only a deleted topic blocks this action. When user_state is "1", the popup acts as a
        // delete with code 1002, editor code 2002 and the comment attached. Otherwise it becomes a
        // complaint labelled "投诉", with code 1005 and parameters "1", the comment id and "3".
        mIvDelComplaintComment.setOnClickListener(v -> {
            if (TopicActivity.isDel) {
                BMToast.showSingleToast(getContext(), getContext().getString(R.string.dz_del_post_hint));
            } else {
                DeletePopupWindow mDeletePopupWindow = new DeletePopupWindow(context, topicPresenter, this.item.id, topicId, "0");
                if (this.item.user_state != null && this.item.user_state.equals("1")){
                    mDeletePopupWindow.initPopupWindow(mIvDelComplaintComment, 1002);
                    mDeletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                    mDeletePopupWindow.setOperateEditor(2002);
                    mDeletePopupWindow.setDelReplyInfo(this.item);
                }else {
                    mDeletePopupWindow.initPopupWindow(mIvDelComplaintComment,1005);
                    mDeletePopupWindow.setMotionText("投诉");
                    mDeletePopupWindow.setComplaintParam("1",this.item.id,"3");
                }
            }
        });
    }

    /**
     * Copies the HTML-derived text and removes every URLSpan. Anchor tags in replies then show
     * their visible text as plain, non-clickable characters. Text without links comes back
     * unchanged in a new builder.
     */
    private SpannableStringBuilder setText(Spanned s) {

        SpannableStringBuilder style = new SpannableStringBuilder(s);
        //SpannableString中可能会有多个URLSpan，因此要用getSpans方法
        Object[] spans = style.getSpans(0, style.length(), URLSpan.class);
        URLSpan[] urlSpan = new URLSpan[spans.length];
        if (spans != null && spans.length > 0) {
            for (int len = spans.length, i = 0; i < len; i++) {
                urlSpan[i] = (URLSpan)spans[i];
                //获取SPAN的开始位置和结束的位置
                style.getSpanStart(urlSpan[i]);
                style.getSpanEnd(urlSpan[i]);
                style.getSpanFlags(urlSpan[i]);
                //移除SPAN
                style.removeSpan(urlSpan[i]);
            }
        }
        return style;
    }

    /**
     * Forwards download progress to the RichContent body, which was given list_b_app in
     * setAdapterData.
     */
    public void updateProgress(AppInfo info) {
        content.updateProgress(info);
    }
}
