/*
 * Shows one comment with its replies and lets the user reply to it or open its post.
 * initViewsAndEvents reads b_comment_id from the intent, builds the presenter, and wires up the
 * list, pull-to-refresh, the post line and the reply bar before calling reload. showComment stores
 * the comment in mComment, keeps it as the adapter's row 0 and asks for replies in the current
 * order asc; showReplies then rebuilds every row after row 0. Until a comment has arrived mComment
 * is null, and the post line, the reply bar and the reward and reply-box results do nothing.
 */
package com.pellanix.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.CommentInfo;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ReplyCommentInfo;
import com.pellanix.forum.ui.adapter.CommentDetailAdapter;
import com.pellanix.forum.ui.fragment.ReplyCommentDialogFragment;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * A comment (b_comment_id) and the replies to it, with the post it belongs to: tapping the post
 * line opens the post. The comment is CommentDetailAdapter's head row (CommentPagerLayout, with the
 * sort tabs), each reply a CommentReplierLayout row; the bottom bar writes a reply. A comment still waiting for audit is shown to its board's moderators, who
 * come from the audit list (jumpState).
 */
@Route(path = "/ui/CommentDetailActivity")
public class CommentDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.swipeRefreshLayout)
    PageSwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.torvenix.forum.R.id.recyclerView)
    PageRecyclerView forum_recycle;
    @BindView(R.id.csv)
    ContentStatusView csv;
    @BindView(R.id.reply_submit)
    TextView reply_submit;
    @BindView(R.id.reply_to_content)
    TextView reply_to_content;
    @BindView(R.id.tv_post_content)
    TextView tv_post_content;
    @BindView(com.torvenix.basecommonres.R.id.actionBar)
    BamenActionBar actionBar;
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;
    @BindView(R.id.id_activity_emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_comment_empty_hint)
    TextView mTvCommentEmptyHint;
    @BindView(R.id.bottom_opt_root)
    FrameLayout bottomOptRoot;
    @BindView(R.id.rl_see_post)
    RelativeLayout rl_see_post;
    @BindView(R.id.view_reply_down)
    View mViewReplyDown;

    /**
     * Taken from the "b_comment_id" extra, or null when the intent carries no extras; it keys the
     * presenter and is put into every reply box's arguments.
     */
    private String b_comment_id;
    private Comment mComment;
    /**
     * The reply order. It starts as "asc", is replaced when a sort tab is picked, and showComment
     * reuses it so a reload or refresh keeps the picked order.
     */
    private String asc = "asc";
    private CommentDetailPresenter presenter;
    /** Row 0 is the comment (CommentPagerLayout), the others its replies (CommentReplierLayout). */
    private final CommentDetailAdapter mAdapter = new CommentDetailAdapter(this);

    @Override
    public String getClassName() {
        return getString(R.string.forumlist_comment_detail);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_comment_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        b_comment_id = bundle == null ? null : bundle.getString("b_comment_id");
        presenter = new CommentDetailPresenter(this, b_comment_id);
        actionBar.setMiddleTitle(getString(R.string.forumlist_comment_detail));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // opened from its post, the comment's post line goes back to it; from elsewhere it opens the post
        mAdapter.setJumpState(bundle == null || bundle.getBoolean("jumpState", true));
        // Picking a sort tab fetches only the replies again; the comment row stays, and the tab's
        // name is not used here.
        mAdapter.init(this, b_comment_id, presenter, (asc, name) -> {
            this.asc = asc;
            presenter.getReplies(asc);
        });
        forum_recycle.init(new LinearLayoutManager(this), false, mAdapter);
        // Pulling down runs the full reload, comment first.
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        rl_see_post.setOnClickListener(v -> {
            // The tap is ignored until a comment with a post id has loaded.
            if (mComment != null && !TextUtils.isEmpty(mComment.b_post_id)) {
                Intent intent = new Intent(this, TopicActivity.class);
                intent.putExtra("topicId", mComment.b_post_id);
                startActivity(intent);
            }
        });
        bottomOptRoot.setOnClickListener(v -> {
            if (mComment != null) {
                // An empty bundle means the box replies to the comment itself; showReplyBox adds
                // the comment id.
                showReplyBox(new Bundle());
            }
        });
        reload();
    }

    /** The comment first, then its replies; a missing comment shows the empty page. */
    public void reload() {
        presenter.initialized();
    }

    public void showComment(CommentInfo info) {
        mComment = info.data;
        // Passing null hides the offline, load-failure and empty pages.
        showStatus(null);
        // A null post name or nick is shown as an empty string rather than "null".
        tv_post_content.setText(getString(R.string.forumlist_comment_see_post, mComment.b_post_name == null ? "" : mComment.b_post_name));
        reply_to_content.setText(getString(R.string.forumlist_comment_reply_to, mComment.user_nick == null ? "" : mComment.user_nick));
        // The first load adds the "topinfo" head row; later loads only swap its data. Row 0
        // therefore always stays the comment, and the old reply rows remain until showReplies
        // replaces them.
        if (mAdapter.list().isEmpty()) {
            ForumTempsInfo<CommentInfo> head = new ForumTempsInfo<>();
            head.setModelTitle("topinfo");
            head.setModelData(info);
            mAdapter.list().add(head);
        } else {
            ((ForumTempsInfo<CommentInfo>) mAdapter.list().get(0)).setModelData(info);
        }
        mAdapter.setComment(info);
        // Replies are fetched after every comment load, in the order last picked.
        presenter.getReplies(asc);
    }

    public void showCommentEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        showStatus(emptyView);
    }

    public void showReplies(ReplyCommentInfo replies) {
        swipeRefreshLayout.setRefreshing(false);
        // Drops every reply row while keeping row 0, so a reload never shows a reply twice.
        while (mAdapter.list().size() > 1) {
            mAdapter.list().remove(1);
        }
        if (replies.data != null) {
            for (ReplyComment reply : replies.data) {
                ForumTempsInfo<ReplyComment> row = new ForumTempsInfo<>();
                row.setModelTitle("reply");
                row.setModelData(reply);
                mAdapter.list().add(row);
            }
        }
        // The server's total_size wins; without it the count is the rows minus the head, so 4 rows
        // gives "3".
        mAdapter.setReplierCount(replies.total_size == null ? String.valueOf(mAdapter.list().size() - 1) : replies.total_size);
        // The empty hint shows only when no reply row is left.
        mTvCommentEmptyHint.setVisibility(mAdapter.list().size() > 1 ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /** The reply box for the comment, or (with b_reply_comments_id/by_user_id) for one of its replies. */
    private void showReplyBox(Bundle args) {
        // Overwrites any b_comment_id already in args, so the box always targets this comment.
        args.putString("b_comment_id", b_comment_id);
        ReplyCommentDialogFragment dialog = new ReplyCommentDialogFragment();
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved; in that case the dialog is not kept if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(dialog, "reply_comment").commitAllowingStateLoss();
    }

    /**
     * After the real-name check: 3003 rewards the comment, 3004 the reply it carried (reward dialog);
     * 4008 opens the reply box for a reply. A given reward (1003) shows again in the lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the checks below, so a 1003 result reloads for any request code, even when
        // no comment has loaded yet.
        if (resultCode == 1003) {
            reload();
        }
        if (resultCode != RESULT_OK || data == null || mComment == null) {
            return;
        }
        if (requestCode == 3003 || requestCode == 3004) {
            // Without a "reply_comment" extra the comment itself is rewarded, with reward_type "2"
            // and the comment's id and user_state. With the extra, reward_type is "3" and the
            // reply's id and user_state are used.
            ReplyComment reply = (ReplyComment) data.getSerializableExtra("reply_comment");
            Bundle bundle = new Bundle();
            bundle.putString("b_foreign_id", reply == null ? mComment.id : reply.id);
            bundle.putString("reward_type", reply == null ? "2" : "3");
            bundle.putString("user_state", reply == null ? mComment.user_state : reply.user_state);
            // The reward dialog answers with request code 3005, which no branch here handles; only
            // its 1003 result code reloads, above.
            startActivityForResult(new Intent(this, RewardDialogActivity.class).putExtras(bundle), 3005);
        } else if (requestCode == 4008) {
            showReplyBox(data.getExtras());
        }
    }

    public void showFailed() {
        // A failure that arrives while the activity is finishing is ignored.
        if (isFinishing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // With a network the load-failure page shows; without one, the offline page shows.
        showStatus(BmNetWorkUtils.isNetworkAvailable() ? loadlose : offline);
    }

    /** Shows one of the offline, load-failure and empty pages (or none). */
    private void showStatus(View page) {
        // Each page is compared by reference, so at most one is visible.
        offline.setVisibility(page == offline ? View.VISIBLE : View.GONE);
        loadlose.setVisibility(page == loadlose ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(page == emptyView ? View.VISIBLE : View.GONE);
    }

    /**
     * Each of the three status pages retries by reloading from the comment.
     */
    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        reload();
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {
        reload();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty() {
        reload();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.detach();
        super.onDestroy();
    }
}
