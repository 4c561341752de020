/*
 * Shows one forum post and its comments in a single list whose first row is a head built from the
 * post and whose later rows are comments, paged in by TopicPresenterImpl. initViewsAndEvents reads
 * the extras, creates the presenter and asks it for the post; showTopic then rebuilds the head and
 * starts the comment and head-section loads, whose answers come back through the TopicView
 * callbacks. The sort choice (onlyauthor, asc) and hasMore are shared by the tab callback, the
 * scroll pager and refreshComments. Results from the edit, reply, reward and comment screens
 * reload the post or its comments.
 */
package com.pellanix.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoView;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.CommentsInfo;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ModelPageInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.adapter.TopicAdapter;
import com.pellanix.forum.ui.fragment.ReplyCommentDialogFragment;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
import com.pellanix.forum.ui.view.TopicView;
import com.pellanix.forum.widget.BmImageView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 帖子详情：the post (extra "topicId"; "topicInfo" is the list row it was opened from) with its title and
 * video, likes, keeping it, sharing, and for its author or the board's moderator editing and deleting. Its
 * text, reward heads, god replies and sort tabs are TopicAdapter's head row (TopicPagerLayout), each comment
 * a ReplierLayout row below it. A deleted post returns result 1001 with the row under "topicBud"/"topic", so
 * the list drops it.
 */
@Route(path = "/ui/TopicActivity")
public class TopicActivity extends BaseAppCompatActivity implements TopicView {

    /** Result code of an edit screen that saved the post (AddDiscussActivity.CHOOSE_USERPOST). */
    private static final int EDITED = 1005;
    /**
     * Page size the comment answers are judged against: a full page means more may follow.
     */
    private static final int PAGE = 20;
    /** The reply editor (AddPostActivity) answers 1001 once the reply is written. */
    private static final int REPLY = 3001;

    /** The open post is deleted / locked / still waiting for audit: the rows' actions read these. */
    public static boolean isDel;
    public static boolean isLock;
    public static boolean isNoAudit;

    PageSwipeRefreshLayout swipeRefreshLayout;
    PageRecyclerView forum_recycle;
    ImageView ivFloatingTop;
    ContentStatusView csv;
    LinearLayout offline;
    LinearLayout loadlose;
    LinearLayout emptyView;
    TextView mTvTopicPageHint;
    TextView topic_bottom_repl_hint;
    BmImageView topic_collect;
    LinearLayout topic_bottom_bar;
    LinearLayout mLayoutPermission;
    ImageView mIvAdminPost;
    ImageView mIvUserPost;
    ImageView iv_back;
    VideoView mVideoView;
    RelativeLayout titleLayout;
    LinearLayout mLayoutBottomReply;
    BmImageView topicShape;
    BmImageView vote_up;
    TextView topic_title;
    TextView thumbsNumber;
    LinearLayout linearTopic;

    private String topicId;
    /**
     * The list row this screen was opened from, handed back on delete so the list can find it; may
     * be null.
     */
    private ForumTempsInfo topicRow;
    /**
     * Set by showTopic and null until the post loads; onVote, onCollect, onUserPost and
     * onClickTopicShape do nothing while it is.
     */
    private TopicInfo topic;
    private TopicPresenterImpl presenter;
    /** A tap on a comment row opens the comment's page, whose post line comes back here. */
    private final TopicAdapter mAdapter = new TopicAdapter(this) {
        @Override
        protected void onItemClick(View itemView, ForumTempsInfo data, int position) {
            // Only comment rows open a page; taps on the head row are ignored.
            if (data.getModelData() instanceof Comment) {
                Intent intent = new Intent(TopicActivity.this, CommentDetailActivity.class);
                intent.putExtra("b_comment_id", ((Comment) data.getModelData()).id);
                intent.putExtra("jumpState", false);
                // Any result for 3006 reloads the comments in onActivityResult.
                startActivityForResult(intent, 3006);
            }
        }
    };
    /**
     * Current filter and order, sent with every comment request and changed by the head's sort
     * tabs.
     */
    private String onlyauthor = "0";
    private String asc = "asc";
    /**
     * True only after a full page arrived; cleared when the next page is requested so scrolling
     * cannot request it twice.
     */
    private boolean hasMore;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_topic;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle extras = getIntent().getExtras();
        // Without extras topicId stays null and is passed to the presenter as is.
        if (extras != null) {
            topicId = extras.getString("topicId");
            topicRow = (ForumTempsInfo) extras.getSerializable("topicInfo");
        }
        presenter = new TopicPresenterImpl(this, topicId, this);
        iv_back.setOnClickListener(v -> finish());
        vote_up.setOnClickListener(v -> onVote());
        mLayoutBottomReply.setOnClickListener(v -> onReply());
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.initialized());
        // A sort tab restarts the comments from 0 with the new filter and order; the tab's name is
        // not used here.
        mAdapter.init(this, topicId, presenter, (onlyauthor, asc, name) -> {
            this.onlyauthor = onlyauthor;
            this.asc = asc;
            presenter.getComments(onlyauthor, asc, 0);
        });
        forum_recycle.init(new LinearLayoutManager(this), false, mAdapter);
        forum_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the list cannot scroll further while moving down; hasMore is cleared
                // first so the many scroll events before the answer send a single request.
                if (hasMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    hasMore = false;
                    // The start offset skips the head row: with the head and 20 comments it is 20.
                    presenter.getComments(onlyauthor, asc, mAdapter.list().size() - 1);
                }
            }
        });
        presenter.initialized();
    }

    @Override
    public void showTopic(TopicInfo info) {
        topic = info;
        swipeRefreshLayout.setRefreshing(false);
        offline.setVisibility(View.GONE);
        loadlose.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mTvTopicPageHint.setText(TextUtils.isEmpty(info.forum_name) ? "" : info.forum_name);
        topic_title.setText(info.post_name);
        // The flags are static, so they describe the post most recently shown; showTopicEmpty sets
        // isDel again.
        isDel = false;
        isLock = Constant.KEY_ONE_CODE.equals(info.lock_state);
        isNoAudit = "0".equals(info.audit_state);
        // LoginActivity.IsDel follows this user's manage right on the post, the same value that
        // shows the moderator bar below.
        LoginActivity.IsDel = "1".equals(info.manage_state);
        ModelPageInfo page = new ModelPageInfo();
        page.model_data_list = new ArrayList<>();
        page.model_data_list.add(info);
        ArrayList<ModelPageInfo> pages = new ArrayList<>();
        pages.add(page);
        pages.add(page);
        ForumTempsInfo<ModelPageInfo> head = new ForumTempsInfo<>();
        head.setModelTitle("topinfo");
        head.setModelDatas(pages);
        // Clearing leaves the head as row 0, which every offset and removal in showComments
        // assumes; refreshComments then refills the rows from start 0.
        mAdapter.list().clear();
        mAdapter.list().add(head);
        mAdapter.notifyDataSetChanged();
        refreshComments();
        // Only the first video is played; without any the player is hidden.
        if (info.list_b_video != null && !info.list_b_video.isEmpty()) {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setUrl(info.list_b_video.get(0).b_video_url);
        } else {
            mVideoView.setVisibility(View.GONE);
        }
        vote_up.setSelected("1".equals(info.upvote_state));
        thumbsNumber.setText(String.valueOf(info.upvote_num));
        topic_collect.setSelected("1".equals(info.collect_state));
        mLayoutPermission.setVisibility("1".equals(info.manage_state) ? View.VISIBLE : View.GONE);
        mIvUserPost.setVisibility(isAuthor() ? View.VISIBLE : View.GONE);
    }

    private boolean isAuthor() {
        // The cached user id is compared as text with the post's author id.
        return topic != null && String.valueOf(SystemUserCache.getSystemUserCache().id).equals(topic.bamen_user_id);
    }

    private void onVote() {
        if (topic == null) {
            return;
        }
        // State and count change before the request so the screen answers at once; Math.max keeps
        // the count from going negative, e.g. 0 unliked stays 0.
        boolean like = !"1".equals(topic.upvote_state);
        topic.upvote_state = like ? "1" : "0";
        topic.upvote_num = Math.max(0, topic.upvote_num + (like ? 1 : -1));
        vote_up.setSelected(like);
        thumbsNumber.setText(String.valueOf(topic.upvote_num));
        presenter.upvoteTopic(like);
    }

    /** 说点什么吧: a reply to the post, once the user may speak. */
    private void onReply() {
        if (isDel) {
            BMToast.showToast(this, getString(R.string.dz_del_post_hint));
        } else if (isLock) {
            BMToast.showToast(this, getString(R.string.dz_lock_post_hint));
        } else {
            // The check is left to the presenter, with type "1" for the post itself.
            presenter.getUserSpeechState("1", topicId);
        }
    }

    /** The comments and the head's god replies and rewards load again. */
    public void refreshComments() {
        presenter.getComments(onlyauthor, asc, 0);
        presenter.getHeads();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showComments(CommentsInfo info, int start) {
        // A first page replaces every comment row but keeps the head at index 0.
        if (start == 0) {
            while (mAdapter.list().size() > 1) {
                mAdapter.list().remove(1);
            }
        }
        // A null data list counts as an empty page.
        int count = info.data == null ? 0 : info.data.size();
        for (int i = 0; i < count; i++) {
            ForumTempsInfo<Comment> row = new ForumTempsInfo<>();
            row.setModelTitle("comment");
            row.setModelData(info.data.get(i));
            mAdapter.list().add(row);
        }
        // Example: 20 rows mean another page may exist; 13 rows stop paging until the next
        // refresh.
        hasMore = count == PAGE;
        // The head shows the no-replies hint only while it is the list's only row.
        mAdapter.setLayoutTopicReplyVisibility(mAdapter.list().size() > 1 ? "" : "暂无回帖");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotComments(CommentsInfo info) {
        // Without hot comments the head is told to show its empty state.
        if (info.data != null && !info.data.isEmpty()) {
            mAdapter.notifyCommentDateSetChanged(info.data);
        } else {
            mAdapter.notifyCommentDateEmpty("1001");
        }
    }

    @Override
    public void showRewardRecords(RewardRecordBean bean) {
        // An empty record list leaves the head's previous rewards in place.
        if (bean.data != null && !bean.data.isEmpty()) {
            mAdapter.notifyRewardRecordDateSetChanged(bean.data, bean.size);
        }
    }

    /** The reply editor for the post (type "1"), the reply box for a comment. */
    @Override
    public void showReplyBox(String type, String id) {
        // Type "1" opens the full reply editor for the post, whose REPLY result 1001 reloads the
        // comments; any other type opens the reply box for comment id.
        if ("1".equals(type)) {
            startActivityForResult(new Intent(this, AddPostActivity.class).putExtra(AddPostActivity.INTENT_FID, id), REPLY);
            return;
        }
        ReplyCommentDialogFragment dialog = new ReplyCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("b_comment_id", id);
        bundle.putString("state", "1");
        dialog.setArguments(bundle);
        // Allowing state loss keeps the add from throwing if the answer arrives after the activity
        // saved its state.
        getSupportFragmentManager().beginTransaction().add(dialog, "reply_comment").commitAllowingStateLoss();
    }

    @Override
    public void showTopicEmpty(String msg) {
        // Marks the post deleted so onReply refuses, and hides the bottom bar with its actions.
        isDel = true;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        topic_bottom_bar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // A failure after the post was shown only toasts; before that, the page shows the offline
        // or the load-failed view depending on network state.
        if (topic != null) {
            BMToast.showSingleToast(this, "请检查网络连接，然后重试！");
        } else if (!BmNetWorkUtils.isNetworkAvailable()) {
            offline.setVisibility(View.VISIBLE);
        } else {
            loadlose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCollect(boolean collected, MsgInfo info) {
        topic_collect.setSelected(collected);
        if (topic != null) {
            // Keeps the cached state in step so the next onCollect asks for the opposite.
            topic.collect_state = collected ? "1" : "0";
        }
        BMToast.showSingleToast(this, info.msg);
    }

    @Override
    public void showDeleted(MsgInfo info) {
        BMToast.showSingleToast(this, info.msg);
        if (info.state != Constant.KEY_SUCCESS_CODE) {
            return;
        }
        // Hands back the row this screen was opened with, or builds a "listitem" row around the
        // loaded post when none came in.
        ForumTempsInfo<TopicInfo> row = topicRow;
        if (row == null) {
            row = new ForumTempsInfo<>();
            row.setModelTitle("listitem");
            row.setModelData(topic);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", row);
        setResult(1001, new Intent().putExtra("topicBud", bundle));
        finish();
    }

    /**
     * Each retry hides its own state view and loads the post again from the start.
     */
    public void onRetryforOnffile() {
        offline.setVisibility(View.GONE);
        presenter.initialized();
    }

    public void onRetryforLoadLose() {
        loadlose.setVisibility(View.GONE);
        presenter.initialized();
    }

    public void onRetryforEmpty() {
        emptyView.setVisibility(View.GONE);
        presenter.initialized();
    }

    public void onCollect() {
        if (topic != null) {
            presenter.collect(!"1".equals(topic.collect_state));
        }
    }

    public void onDelPost() {
        // Only the right button, "删除", sends the delete; cancel just closes.
        BMDialogUtils.getDialogTwoBtn(this, "确定删除该帖子吗?", "取消", "删除", (dialog, which) -> {
            if (which == BmCommonDialog.RIGHT_VIEW) {
                presenter.delete();
            }
        }).show();
    }

    /** The author edits the post in the post editor. */
    public void onUserPost() {
        // Also guards direct calls, so only the post's author reaches the editor.
        if (topic == null || !isAuthor()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        bundle.putString("forumId", topic.forum_id);
        bundle.putString("forumName", topic.forum_name);
        // Opened with EDITED as request code, whose result reloads the post.
        ARouter.getInstance().build("/ui/AddDiscussActivity").with(bundle).navigation(this, EDITED);
    }

    public void onClickTopicShape() {
        if (topic == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, topic.post_name + (TextUtils.isEmpty(topic.share_url) ? "" : " " + topic.share_url));
        startActivity(Intent.createChooser(send, "分享"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked by result code alone: a saved edit reloads the post and reports 1002 to this
        // screen's opener.
        if (resultCode == EDITED) {
            presenter.initialized();
            setResult(1002);
        } else if (requestCode == 3002 && resultCode == RESULT_OK && data != null) {
            // the real-name check passed: the reward dialog for the post or comment it carried
            startActivityForResult(new Intent(this, RewardDialogActivity.class).putExtras(data), 3005);
        } else if (resultCode == 1003 || requestCode == 3006 || (requestCode == REPLY && resultCode == 1001)) {
            // Result 1003 from any screen, any return from the comment page (3006) and a finished
            // reply reload only the comments and head sections.
            refreshComments();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return "帖子详情";
    }
}
