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
import com.pellanix.forum.http.bean.forum.ReplyCommentInfo;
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
 * line opens the post. A comment still waiting for audit is shown to its board's moderators, who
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

    private String b_comment_id;
    private Comment mComment;
    /** Row 0 is the comment, the others its replies. */
    private final PageRecyclerViewAdapter<Object, PageViewHolder> mAdapter =
            new PageRecyclerViewAdapter<Object, PageViewHolder>(R.layout.forumlist_item_comment_reply) {
                @Override
                protected PageViewHolder getViewHolder(View view, int viewType) {
                    return new PageViewHolder(view);
                }

                @Override
                protected void bindView(PageViewHolder holder, Object item, int position, int viewType) {
                    boolean comment = item instanceof Comment;
                    String nick = comment ? ((Comment) item).user_nick : ((ReplyComment) item).user_nick;
                    String text = comment ? ((Comment) item).comment_user_content : ((ReplyComment) item).reply_comments_content;
                    String time = comment ? ((Comment) item).create_time : ((ReplyComment) item).create_time;
                    ((TextView) holder.itemView.findViewById(R.id.tv_user_nick)).setText(nick);
                    ((TextView) holder.itemView.findViewById(R.id.tv_post_name)).setText(text);
                    ((TextView) holder.itemView.findViewById(R.id.tv_create_time)).setText(TextUtils.isEmpty(time) ? "" : DateUtils.getTimeFormatText(time));
                }
            };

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
        actionBar.setMiddleTitle(getString(R.string.forumlist_comment_detail));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        forum_recycle.init(new LinearLayoutManager(this), false, mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this::loadComment);
        rl_see_post.setOnClickListener(v -> {
            if (mComment != null && !TextUtils.isEmpty(mComment.b_post_id)) {
                Intent intent = new Intent(this, TopicActivity.class);
                intent.putExtra("topicId", mComment.b_post_id);
                startActivity(intent);
            }
        });
        loadComment();
    }

    private Map<String, String> params() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(this);
        params.put("b_comment_id", b_comment_id == null ? "" : b_comment_id);
        return params;
    }

    /** The comment first, then its replies; a missing comment shows the empty page. */
    private void loadComment() {
        BamenForumService.api().getCommentInfo(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommentInfo info) -> {
                    if (isFinishing()) {
                        return;
                    }
                    if ("1".equals(info.state) && info.data != null) {
                        showComment(info.data);
                        loadReplies();
                    } else {
                        showStatus(emptyView);
                    }
                }, e -> failed());
    }

    private void loadReplies() {
        Map<String, String> params = params();
        params.put("page_start", "0");
        params.put("page_max", "100");
        BamenForumService.api().getReplyComments(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ReplyCommentInfo replies) -> {
                    if (isFinishing()) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    mAdapter.list().clear();
                    mAdapter.list().add(mComment);
                    if (replies.data != null) {
                        mAdapter.list().addAll(replies.data);
                    }
                    mTvCommentEmptyHint.setVisibility(mAdapter.list().size() > 1 ? View.GONE : View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }, e -> failed());
    }

    private void showComment(Comment comment) {
        mComment = comment;
        showStatus(null);
        tv_post_content.setText(getString(R.string.forumlist_comment_see_post, comment.b_post_name == null ? "" : comment.b_post_name));
        reply_to_content.setText(getString(R.string.forumlist_comment_reply_to, comment.user_nick == null ? "" : comment.user_nick));
    }

    /** Shows one of the offline, load-failure and empty pages (or none). */
    private void showStatus(View page) {
        offline.setVisibility(page == offline ? View.VISIBLE : View.GONE);
        loadlose.setVisibility(page == loadlose ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(page == emptyView ? View.VISIBLE : View.GONE);
    }

    private void failed() {
        if (isFinishing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showStatus(BmNetWorkUtils.isNetworkAvailable() ? loadlose : offline);
    }

    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        loadComment();
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {
        loadComment();
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty() {
        loadComment();
    }
}
