/*
 * Renders the head of a forum topic page: the post body, a horizontal strip of reward-giver
 * avatars, up to three featured replies with their nested sub-replies, and the sort and
 * author-only filter toggles. The constructor inflates the layout, binds two RecyclerView adapters
 * to list fields of this view, and then calls init() to set the default toggle state and the click
 * streams. The host pushes data in through setAdapterData, which runs once, and through the notify
 * methods, which refill those lists in place and refresh the adapters. User actions go out to
 * either the TopicPresenterImpl or the TopicSortModeListener, and most handlers first check static
 * flags on TopicActivity and LoginActivity, so those flags must already describe the current
 * topic.
 */
package com.pellanix.forum.ui.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.adapter.commadapter.CommonAdapter;
import com.pellanix.basecommonlib.adapter.commadapter.MultiItemTypeAdapter;
import com.pellanix.basecommonlib.adapter.commadapter.ViewHolder;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ModelPageInfo;
import com.pellanix.forum.http.bean.forum.RewardRecordinfos;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.RewardRecordActivity;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.interfaces.TopicSortModeListener;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
import com.pellanix.forum.utils.AuditPopupWindow;
import com.pellanix.forum.utils.DeletePopupWindow;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.CollaspLayout;
import com.pellanix.forum.widget.RichContent;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.downframework.data.entity.AppInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A vertical content block that holds its own view references and list data; its state is per
 * instance, apart from the static permission and topic flags it reads.
 */
public class TopicPagerLayout extends LinearLayout {
    Context context;
    String topicId;
    private CollaspLayout collapsLayout;
    private RichContent rich2;
    private ImageView mReward;
    private TextView tv_show_all_reply_post;//只看楼主，显示全部回帖
    private TextView show_landload_tv;//只看楼主，显示全部回帖
    private LinearLayout ll_show_landload;//只看楼主，显示全部回帖
    private ImageView iv_indicator_show_landload;//只看楼主，显示全部回帖
    private ImageView iv_indicator_show_all_reply_post;
    private LinearLayout ll_show_all_reply_post;
    private LinearLayout ll_reward_num;
    private TextView positive_order;
    private TextView reverse_order;
    private TextView tv_reward_num;
    /**
     * Sort direction passed to the listener, either "asc" or "desc"; it starts at "asc" to match
     * the default selection in init().
     */
    private String asc = "asc";
    /**
     * Recomputed every time a reply is bound, so it holds the audit result of whichever reply was
     * bound last, not of any particular row.
     */
    public boolean mIsNoAudit;
    /**
     * Author-only filter sent with every sort request: "1" shows only the topic author's replies,
     * "0" shows all of them.
     */
    private String onlyauthor = "0";
    private String collection;
    private TopicInfo detail;
    private TopicInfo content;
    /**
     * Guards setAdapterData so that its body runs at most once per instance.
     */
    private boolean isSetValue = false;
    /**
     * The topic author's state normalised to "1" or "0" in setAdapterData and passed on when
     * rewarding the topic.
     */
    private String user_state;
    private TopicSortModeListener mListener;
    private CommonAdapter<RewardRecordinfos> mCommonAdapter;
    private CommonAdapter<Comment> mCommentAdapter;
    TopicPresenterImpl topicPresenter;
    private LinearLayout mLayoutGodReply;
    private LinearLayout mLayoutTopicReply;
    /**
     * The adapters keep these exact list instances, so the notify methods clear and refill them
     * instead of assigning new lists.
     */
    private ArrayList<RewardRecordinfos> mRecordDate = new ArrayList<>();
    private ArrayList<Comment> mCommentDate = new ArrayList<>();
    private View view_reward_line;
    /**
     * The first three constructors leave topicId and topicPresenter null, and the handlers that
     * call the presenter need both, so a working page is built with the four-argument constructor.
     */
    public TopicPagerLayout(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public TopicPagerLayout(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView();
    }

    public TopicPagerLayout(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        this.context=context;
        initView();
    }

    /**
     * topicId is later handed to the audit and complaint popups, and topicPresenter is shared with
     * every RichContent and click handler built here.
     */
    public TopicPagerLayout(Context context, String topicId, TopicPresenterImpl topicPresenter) {
        super(context);
        this.context=context;
        this.topicId=topicId;
        this.topicPresenter=topicPresenter;
        initView();
    }

    /**
     * Finds every child view, builds both adapters and then calls init(); the inflate call must
     * come first, because findViewById only searches the views added to this layout.
     */
    private void initView() {
        inflate(getContext(), R.layout.dz_layout_topic_content1,this);
        reverse_order =  findViewById(com.torvenix.forum.R.id.reverse_order);
        show_landload_tv =findViewById(R.id.show_landload_tv);//只查看楼主
        tv_show_all_reply_post =findViewById(R.id.tv_show_all_reply_post);
        tv_reward_num = findViewById(R.id.tv_reward_num);
        rich2 =  findViewById(R.id.tv_post_content);
        collapsLayout = findViewById(R.id.collapsLayout);
        mReward = findViewById(R.id.iv_bm_reward);
        RecyclerView topicRecycler = findViewById(R.id.topic_test);
        RecyclerView godReplyRecycler = findViewById(R.id.rv_topic_god_reply);
        mLayoutGodReply = findViewById(R.id.layout_topic_god_reply);
        mLayoutTopicReply = findViewById(R.id.layout_topic_reply);
        positive_order =  findViewById(R.id.positive_order);
        ll_show_all_reply_post = findViewById(R.id.ll_show_all_reply_post);
        iv_indicator_show_all_reply_post =  findViewById(R.id.iv_show_all_reply_post_indicator);
        ll_show_landload = findViewById(R.id.ll_show_landload);
        iv_indicator_show_landload = findViewById(R.id.iv_show_landload_indicator);
        ll_reward_num = findViewById(R.id.ll_reward_num);
        view_reward_line = findViewById(R.id.view_reward_line);
        // The reward switch preference is read once, at construction; it shows or hides the reward
        // button and its divider line together.
        if(DataPreferencesUtil.getBoolean("reward_switch")){
            mReward.setVisibility(VISIBLE);
            view_reward_line.setVisibility(VISIBLE);
        }else{
            mReward.setVisibility(GONE);
            view_reward_line.setVisibility(GONE);
        }
        // 打赏记录
        LinearLayoutManager reardLinearLayoutManager = new LinearLayoutManager(context);
        // Reward avatars scroll sideways in a single row.
        reardLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecycler.setLayoutManager(reardLinearLayoutManager);

        //神回复
        LinearLayoutManager commentLinearLayoutManager = new LinearLayoutManager(context);
        commentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        godReplyRecycler.setLayoutManager(commentLinearLayoutManager);

        // 打赏
        mCommonAdapter = new CommonAdapter<RewardRecordinfos>(context, R.layout.dz_item_head_img,mRecordDate)  {

            @Override
            protected void convert(ViewHolder holder, RewardRecordinfos item, int position) {
                CircleImageView headView =  holder.getView(R.id.hv_item_reward_headphoto);
                BmImageLoader.displayImage(context, item.new_head_url,headView,R.drawable.bm_default_icon);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping any avatar opens the full reward record screen for the topic, unless the
                // topic has been deleted, in which case a hint toast is shown instead.
                if(TopicActivity.isDel ){
                    BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                    return;
                }
                Intent intent = new Intent(context, RewardRecordActivity.class);
                Bundle bundle = new Bundle();
                // detail stays null until setAdapterData has run with data, so the extras below
                // depend on that call having happened first.
                bundle.putString("b_foreign_id",detail.id);
                bundle.putString("reward_type","1");
                bundle.putString("reward_user_id",detail.bamen_user_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        topicRecycler.setAdapter(mCommonAdapter);

        //神回复
         mCommentAdapter = new CommonAdapter<Comment>(context, R.layout.dz_item_topic_replier,mCommentDate)  {

             @SuppressLint("CheckResult")
             @Override
             protected void convert(ViewHolder holder, Comment comment, int position) {

                 //回帖内容
                 TextView tvNick = holder.getView(R.id.tv_user_nick);
                 TextView position2 = holder.getView(R.id.position);
                 TextView create_time = holder.getView(R.id.tv_create_time);
                 TextView tvCommentNum = holder.getView(R.id.tv_comment_num);
                 TextView user_state_tag = holder.getView(R.id.tv_replier_mysign);
                 TextView upvoteNum = holder.getView(R.id.tv_upvote_num);
                 RichContent richContent = holder.getView(com.torvenix.forum.R.id.content);
                 FrameLayout layoutReviewReply  = holder.getView(R.id.review_reply);
                 FrameLayout layoutUpvoteNum = holder.getView(R.id.vote_dig_up);
                 FrameLayout layoutReward = holder.getView(R.id.fl_reward);
                 LinearLayout replyContainer =  holder.getView(R.id.reply_container);
                 FrameLayout layoutItem = holder.getView(R.id.item_layout);
                 FrameLayout moreReplyLayout =  holder.getView(R.id.more_reply_container);
                 TextView txtMoreReply = holder.getView(R.id.more_reply);
                 CircleImageView head_photo = holder.getView(R.id.tv_head_icon);
                 ImageView upvote_num_icon = holder.getView(R.id.tv_upvote_num_icon);
                 ImageView iv_reward = holder.getView(R.id.iv_reward);
                 LinearLayout  iv_board_touxian = holder.getView(R.id.iv_board_touxian);
                 ImageView delCommentIcon = holder.getView(R.id.iv_del_comment);
                 ImageView delCommentIcon1 = holder.getView(R.id.iv_del_complaint_comment);
                 ImageView  iv_head_frame = holder.getView(R.id.iv_head_frame);

                 // An audit_state of "1" or "4" counts as not yet audited, and this feeds the
                 // delete-icon permission check further down.
                 mIsNoAudit = "1".equals(comment.audit_state) || "4".equals(comment.audit_state);

                 //设置评论和点赞数量
                 if( comment.comment_num > 0){
                     tvCommentNum.setText(""+comment.comment_num);
                 }else {
                     tvCommentNum.setText("");
                 }
                 if( comment.upvote_num > 0){
                     upvoteNum.setText(""+comment.upvote_num);
                 }else {
                     upvoteNum.setText("");
                 }
                 //楼主标识
                 if (comment.user_state == null || TextUtils.isEmpty(comment.user_state)){
                     user_state_tag.setVisibility(View.GONE);
                 }else { //1是楼主 0不是楼主
                     if (TextUtils.equals(comment.user_state,"1")){
                         user_state_tag.setVisibility(View.VISIBLE);
                     }else {
                         user_state_tag.setVisibility(View.GONE);
                     }
                 }
                 //贴纸image
                 new ImagesView(context,comment,iv_board_touxian);
                 //回贴条数默认隐藏
                 moreReplyLayout.setVisibility(GONE);
                 richContent.setPresenter(topicPresenter);
                 richContent.setContent(context,comment.comment_user_content,comment.list_b_img,null,comment.list_b_app);
                 // Formats the floor number through a string resource with a placeholder, so the
                 // wording comes from resources.
                 position2.setText(getContext().getString(R.string.replier_item_floor, comment.floor));
                 tvNick.setText( comment.user_nick);
                 // When create_time is missing the text is left unchanged, so a recycled row can
                 // still show the time of an earlier comment.
                 if (comment.create_time != null && !TextUtils.isEmpty(comment.create_time) ){
                     create_time.setText(DateUtils.getTimeFormatText(comment.create_time));
                 }
                 BmImageLoader.displayImage(context, comment.new_head_url,head_photo,R.drawable.bm_default_icon);
                 // The head frame is set INVISIBLE rather than GONE when absent, so the avatar
                 // keeps the same space either way.
                 if(comment.user_head_frame != null &&!TextUtils.isEmpty(comment.user_head_frame.url)){
                     BmImageLoader.displayImage(context, comment.user_head_frame.url,iv_head_frame);
                     iv_head_frame.setVisibility(View.VISIBLE);
                 }else {
                     iv_head_frame.setVisibility(View.INVISIBLE);
                 }

                 if (comment.list_b_reply_comments_size > 0) {
                     // The container is cleared first because rows are recycled; without this,
                     // sub-replies from previously bound comments would pile up below the new
                     // ones.
                     replyContainer.removeAllViews();
                     replyContainer.setVisibility(VISIBLE);

                     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                             ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT);

                     // The "more" link depends on comment_num alone, not on how many sub-replies
                     // are shown; for example, comment_num 5 gives the text 全部5条回复, while
                     // comment_num 2 hides the link.
                     if (comment.comment_num > 2){
                         moreReplyLayout.setVisibility(VISIBLE);
                         txtMoreReply.setText("全部" + comment.comment_num + "条回复");
                     }else {
                         moreReplyLayout.setVisibility(GONE);
                     }

                     // The loop count comes from list_b_reply_comments_size, which must not exceed
                     // the real length of list_b_reply_comments, or the get(i) calls below will
                     // throw.
                     for (int i = 0; i < comment.list_b_reply_comments_size; i++) {
                         // Only the first sub-reply gets the extra 12dp top margin that separates
                         // the block from the reply text; every sub-reply gets an 8dp bottom
                         // margin.
                         if (i == 0 ){
                             layoutParams.bottomMargin = ConvertUtils.dip2px(getContext(), 8f);
                             layoutParams.topMargin  = ConvertUtils.dip2px(getContext(), 12f);
                         }else {
                             layoutParams.bottomMargin = ConvertUtils.dip2px(getContext(), 8f);
                         }

                         TextView replyTextView = new TextView(context);
                         replyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                         replyTextView.setLineSpacing(0f, 1f);
                         replyTextView.setTextColor(context.getResources().getColor(R.color.primary_text));
                         // With by_type "2" and a target nick, the line reads "nick : 回复 target :
                         // content"; with no target, or any other by_type, it reads "nick :
                         // content". The names are wrapped in gray font tags, and the result goes
                         // through setText so that links lose their URL spans.
                         if ("2".equals(comment.list_b_reply_comments.get(i).by_type)) {
                             if (TextUtils.isEmpty(comment.list_b_reply_comments.get(i).by_user_nick)){
                                 replyTextView.setText(setText((Html.fromHtml("<font color = #909090>"+comment.list_b_reply_comments.get(i).user_nick+" : "+"</font>"
                                         +comment.list_b_reply_comments.get(i).reply_comments_content))));
                             }else {
                                 replyTextView.setText(setText
                                         (Html.fromHtml("<font color = #909090>"+comment.list_b_reply_comments.get(i).user_nick+" : "+"</font>"
                                                 + "回复" +
                                                 "<font color = #909090>"+comment.list_b_reply_comments.get(i).by_user_nick+" : "+"</font>"
                                                 + comment.list_b_reply_comments.get(i).reply_comments_content)));
                             }

                         } else {
                             replyTextView.setText(setText(Html.fromHtml
                                     ("<font color = #909090>"+comment.list_b_reply_comments.get(i).user_nick+" : "+"</font>"+comment.list_b_reply_comments.get(i).reply_comments_content)));
                         }
                         replyContainer.addView(replyTextView, layoutParams);
                         // A 0.5dp divider follows each sub-reply only when there is more than
                         // one, so two sub-replies produce text, line, text, line, and a single
                         // sub-reply produces no line at all.
                         if (comment.list_b_reply_comments_size != 1) { //分割线
                             View vLine = new View(getContext());
                             vLine.setBackgroundColor(Color.parseColor("#D9D9D9"));
                             replyContainer.addView(vLine, new LinearLayout.LayoutParams(
                                     ViewGroup.LayoutParams.MATCH_PARENT,
                                     ConvertUtils.dip2px(getContext(), 0.5f)));
                         }
                     }
                 }else{
                     replyContainer.setVisibility(GONE);
                 }


                 // The thumb icon is checked only for an upvote_state of exactly "1".
                 if(!TextUtils.isEmpty(comment.upvote_state) && "1".equals(comment.upvote_state) ){
                     upvote_num_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
                 }else{
                     upvote_num_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
                 }

                 // 有管理、删除权限，或有审核权限且回复未审核时显示删除按钮
                 if((LoginActivity.IsGod || LoginActivity.IsDel  ||( LoginActivity.IsAudit && mIsNoAudit))){
                     delCommentIcon.setVisibility(View.VISIBLE);
                 }else{
                     delCommentIcon.setVisibility(View.GONE);
                 }

                 // Checks in order: a deleted topic shows a toast and stops, a locked topic shows
                 // a lock hint, an unaudited topic opens the audit popup for the whole topic, and
                 // otherwise a delete popup opens for this comment, carrying its hot state.
                 delCommentIcon.setOnClickListener(v -> {
                     if(TopicActivity.isDel){
                         BMToast.showToast(getContext(),getContext().getString(R.string.dz_del_post_hint));
                         return;
                     }
                     if(TopicActivity.isLock){
                         BMToast.showSingleToast(context, context.getString(R.string.dz_post_lock_hint));
                     }else{
                         //未审核的帖子弹出审核窗口
                         if(TopicActivity.isNoAudit){
                             new AuditPopupWindow(context,topicPresenter,topicId,"2").initAuditPopup(delCommentIcon);
                         }else{
                             DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, topicPresenter, comment,"1");
                             deletePopupWindow.initPopupWindow(delCommentIcon, 1002);
                             deletePopupWindow.setSettingVisibility();
                             deletePopupWindow.setHotState(comment.hot_state);
                             deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                         }
                     }
                 });

                 // The second icon picks its popup by the reply author: a reply by the topic
                 // author gets a delete popup with the editor and delete-reply settings, and any
                 // other reply gets a popup relabelled 投诉 with complaint parameters for this
                 // comment id.
                 delCommentIcon1.setOnClickListener(v -> {
                     if(TopicActivity.isDel){
                         BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                         return;
                     }

                       DeletePopupWindow deletePopupWindow = new DeletePopupWindow(context, topicPresenter, comment.id, topicId, "0");
                     if(comment.user_state != null && comment.user_state.equals("1")){

                         deletePopupWindow.initPopupWindow(delCommentIcon1, 1002);
                         deletePopupWindow.setTitle(context.getString(R.string.dz_comment_confirm_del));
                         deletePopupWindow.setOperateEditor( 2002);
                         deletePopupWindow.setDelReplyInfo(comment);
                     }else{
                         deletePopupWindow.initPopupWindow(delCommentIcon1, 1005);
                         deletePopupWindow.setMotionText("投诉");
                         deletePopupWindow.setComplaintParam("1",comment.id,"3");
                     }
                 });



                 // Upvoting is optimistic, because the icon, the count and upvote_state change
                 // before the presenter call. For example, state "0" with count 4 becomes checked,
                 // count 5 and sends "1"; any state other than "0", null included, is treated as
                 // already upvoted and decrements.
                 RxView.clicks(layoutUpvoteNum).throttleFirst(0, TimeUnit.SECONDS).subscribe(unit -> {

                     if(TopicActivity.isDel){
                         BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                         return;
                     }

                     String state;
                     if ("0".equals(comment.upvote_state)) {
                         state = "1";
                         comment.upvote_num++;
                         upvote_num_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_checked);
                     }else {
                         state = "0";
                         comment.upvote_num--;
                         upvote_num_icon.setImageResource(com.torvenix.forum.R.drawable.ic_thumb_uncheck);
                     }
                     if (comment.upvote_num > 0){
                         upvoteNum.setText(""+comment.upvote_num);
                     }else {
                         upvoteNum.setText("");
                     }
                     // The new state is written back to the Comment object so that a rebind or the
                     // next tap starts from it.
                     comment.upvote_state = state;

                     topicPresenter.upvoteComment( comment.id,state);
                 });

                 // Replying hands off to the presenter with type "2" and the comment id, but only
                 // if the topic is neither deleted nor locked; no reply UI is opened here.
                 layoutReviewReply.setOnClickListener(v -> {

                     if(TopicActivity.isDel ){
                         BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                     }else if(TopicActivity.isLock){
                         BMToast.showToast(context,getContext().getString(R.string.dz_lock_post_hint));
                     }else{
                         topicPresenter.getUserSpeechState("2",comment.id);
                     }

                 });

                 // Rewarding a reply sends type "2" together with the reply author's user_state;
                 // this is the only handler in the adapter that checks topicPresenter for null
                 // before using it.
                 layoutReward.setOnClickListener(v -> {

                     if(TopicActivity.isDel ){
                         BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                         return;
                     }

                     if(TopicActivity.isLock){
                         BMToast.showToast(context,getContext().getString(R.string.dz_lock_reword_hint));
                     }else{
                         if(topicPresenter != null)
                             topicPresenter.startReward(comment.id ,"2", comment.user_state);
                     }
                 });

                 // The "more replies" link goes through the same deleted, locked and presenter
                 // steps as the reply button.
                 moreReplyLayout.setOnClickListener(v -> {


                     if(TopicActivity.isDel){
                         BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                     }else   if(TopicActivity.isLock){
                         BMToast.showToast(context, getContext().getString(R.string.dz_lock_post_hint));
                     }else{
                         topicPresenter.getUserSpeechState("2",comment.id);
                     }

                 });

             }

         };

        godReplyRecycler.setAdapter( mCommentAdapter);

        // init() runs last because it uses the view fields found above.
        init();
    }
    /**
     * Sets the default toggles, ascending and all replies, and attaches throttled click streams;
     * each stream then calls mListener, which must be set before the user taps.
     */
    @SuppressLint("CheckResult")
    private void init() {
        positive_order.setSelected(true);
        reverse_order.setSelected(false);
        //只看楼主
        show_landload_tv.setSelected(false);
        //显示全部回帖
        tv_show_all_reply_post.setSelected(true);
        iv_indicator_show_all_reply_post.setVisibility(View.VISIBLE);
        iv_indicator_show_landload.setVisibility(View.GONE);

        //正序和倒序
        RxView.clicks(positive_order).throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {
            // The sort buttons act only when they are not already selected, so tapping the active
            // order does not reload; the 2-second throttle also drops rapid taps.
            if(!positive_order.isSelected()){
                positive_order.setSelected(true);
                reverse_order.setSelected(false);
                asc = "asc";
                // Ascending order puts collapsLayout into setCollaps(false) and descending into
                // setCollaps(true), each only when it is not already in that state.
                if(collapsLayout.getcollasp()){
                    collapsLayout.setCollaps(false);
                }
                mListener.onSortSelect(onlyauthor, asc,"正序");
            }
        });

        RxView.clicks(reverse_order).throttleFirst(2,TimeUnit.SECONDS).subscribe(unit -> {

            if(!reverse_order.isSelected()){
                positive_order.setSelected(false);
                reverse_order.setSelected(true);
                asc = "desc";
                if(!collapsLayout.getcollasp()){
                    collapsLayout.setCollaps(true);
                }
                mListener.onSortSelect(onlyauthor, asc,"倒序");

            }
        });

        //只看楼主和显示全部回帖
        RxView.clicks(ll_show_landload).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {

            tv_show_all_reply_post.setSelected(false);
            show_landload_tv.setSelected(true);
            iv_indicator_show_landload.setVisibility(View.VISIBLE);
            iv_indicator_show_all_reply_post.setVisibility(View.GONE);
            onlyauthor = "1";
            // Each request carries both onlyauthor and asc, so changing the filter keeps the
            // current order and changing the order keeps the current filter.
            mListener.onSortSelect(onlyauthor, asc, "只看楼主");
        });
        RxView.clicks(ll_show_all_reply_post).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {

            tv_show_all_reply_post.setSelected(true);
            show_landload_tv.setSelected(false);
            iv_indicator_show_landload.setVisibility(View.GONE);
            iv_indicator_show_all_reply_post.setVisibility(View.VISIBLE);
            onlyauthor = "0";
            mListener.onSortSelect(onlyauthor, asc, "全部");
        });
        // The topic reward uses type "1", detail.id and the normalised user_state, so
        // setAdapterData must have loaded detail before the button works.
        RxView.clicks(mReward).throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {

            if(TopicActivity.isDel){
                BMToast.showToast(context,getContext().getString(R.string.dz_del_post_hint));
                return;
            }

            topicPresenter.startReward(detail.id,"1",user_state);
        });
    }

    /**
     * Expects the first item to hold the topic detail and the second the post content, each with
     * at least one model_data_list entry. The body text comes from content, while the images,
     * videos, apps and play count come from detail.
     */
    public void setAdapterData(List<ModelPageInfo> items){
        if(isSetValue){
            return ;
        }
        // The flag is set before the null check, so a first call with null items still blocks
        // every later call.
        isSetValue = true;
        if (items != null){
            ModelPageInfo detailItems = items.get(0);
            detail = detailItems.model_data_list.get(0);
            ModelPageInfo contentItems = items.get(1);
            content = contentItems.model_data_list.get(0);
            rich2.setPresenter(topicPresenter);
            rich2.setContent(context,content.post_content,detail.list_b_img,detail.list_b_video,detail.list_b_app,detail.video_play_num);
            // Normalises the author state, so only "1" stays "1"; null, empty and every other
            // value become "0".
            if (detail.user_state == null || TextUtils.isEmpty(detail.user_state)){ //不是楼主
                user_state = "0";
            }else { //1是楼主 0不是楼主
                if (detail.user_state.equals("1")){
                    user_state = "1";
                }else {
                    user_state = "0";
                }
            }
        }
    }


    /**
     * Must be called before any sort or filter tap, because those handlers call the listener
     * without checking it.
     */
    public void setOnSortModeListener(TopicSortModeListener listener){
        this.mListener = listener;
    }

    /**
     * Forces the collapsed state that descending order also sets.
     */
    public void setCollapsLayout() {
        collapsLayout.setCollaps(true);
    }

    public View getRich2() {
        return rich2;
    }

    /**
     * Download progress is forwarded only to the post body's RichContent, not to the RichContent
     * views inside the reply rows.
     */
    public void updateProgress(AppInfo appInfo) {
        rich2.updateProgress(appInfo);
    }

    public ImageView getRewardButton() {
        return mReward;
    }

    /**
     * Copies the records into the adapter's own list, so later changes to the caller's list are
     * not picked up without another call.
     */
    public void notifyRewardRecordDateSetChanged(ArrayList<RewardRecordinfos> rewardRecordinfos) {
        mRecordDate.clear();
        mRecordDate.addAll(rewardRecordinfos);
        mCommonAdapter.notifyDataSetChanged();
    }

    /**
     * A size of zero or less leaves the count row as it is, so this method can show the row but
     * never hides it.
     */
    public void notifyRewardRecordDataSize(int size) {
        if(ll_reward_num != null && size  >0){
            ll_reward_num.setVisibility(View.VISIBLE);
            tv_reward_num.setText(size+"人打赏");
        }
    }
    /**
     * Shows the featured-reply section and keeps at most three comments; for example, five
     * comments keep indexes 0 to 2. addAll copies the subList elements, so no view of the caller's
     * list is held.
     */
    public void  notifyCommentDateSetChanged(ArrayList<Comment> comment){
        mLayoutGodReply.setVisibility(VISIBLE);
        mCommentDate.clear();
        if(comment.size() >3 ){
            mCommentDate.addAll(comment.subList(0,3));
        }else{
            mCommentDate.addAll(comment);
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the featured-reply section when the status is "1001" or when no comments are held; it
     * never shows the section, which notifyCommentDateSetChanged does.
     */
    public void notifyCommentDateEmpty(String status) {
        if("1001".equals(status)||mCommentDate.isEmpty()){
            mLayoutGodReply.setVisibility(GONE);
        }
    }

    /**
     * Only the exact message 暂无回帖 hides the reply section; any other text, null included, shows
     * it.
     */
    public void setLayoutTopicReplyVisibility(String msg) {
        if("暂无回帖".equals(msg)){
            mLayoutTopicReply.setVisibility(GONE);
        }else{
            mLayoutTopicReply.setVisibility(VISIBLE);
        }

    }

   /**
    * Copies the HTML result into a mutable builder and removes every URLSpan, so links show as
    * plain text while the gray font spans from Html.fromHtml remain.
    */
   final SpannableStringBuilder setText(Spanned htmlText){
        SpannableStringBuilder strBuilder =new SpannableStringBuilder(htmlText);
        // 循环读取超链接,替换为普通文字
        URLSpan[] urls = strBuilder.getSpans(0, strBuilder.length(),
                URLSpan.class);
        if (urls != null && urls.length > 0) {
            for(int i=0;i<urls.length;i++){
                URLSpan uspan = urls[i];
                int start = strBuilder.getSpanStart(uspan);
                int end = strBuilder.getSpanEnd(uspan);
                int flags = strBuilder.getSpanFlags(uspan);
                strBuilder.removeSpan(uspan);
            }
        }
       return strBuilder;

    }
}
