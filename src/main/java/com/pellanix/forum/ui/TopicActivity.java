package com.pellanix.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoView;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumImage;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
import com.pellanix.forum.ui.view.TopicView;
import com.pellanix.forum.widget.BmImageView;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子详情：the post (extra "topicId"; "topicInfo" is the list row it was opened from) with its title, text,
 * pictures, labels and video, likes, keeping it, sharing, and for its author or the board's moderator editing
 * and deleting. A deleted post returns result 1001 with the row under "topicBud"/"topic", so the list drops it.
 */
@Route(path = "/ui/TopicActivity")
public class TopicActivity extends BaseAppCompatActivity implements TopicView {

    /** Result code of an edit screen that saved the post (AddDiscussActivity.CHOOSE_USERPOST). */
    private static final int EDITED = 1005;
    private static final Pattern MARKER = Pattern.compile("<!--(IMG|APP|A)([0-9]+)-->");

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
    private ForumTempsInfo topicRow;
    private TopicInfo topic;
    private TopicPresenterImpl presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_topic;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topicId = extras.getString("topicId");
            topicRow = (ForumTempsInfo) extras.getSerializable("topicInfo");
        }
        presenter = new TopicPresenterImpl(this, topicId, this);
        iv_back.setOnClickListener(v -> finish());
        vote_up.setOnClickListener(v -> onVote());
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.initialized());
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
        showContent(info);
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

    /** The text with its markers replaced by the pictures, labels and videos they stand for, in order. */
    private void showContent(TopicInfo info) {
        linearTopic.removeAllViews();
        String content = info.post_content == null ? "" : info.post_content;
        Matcher m = MARKER.matcher(content);
        int from = 0;
        while (m.find()) {
            addText(content.substring(from, m.start()));
            int index = Integer.parseInt(m.group(2));
            if ("IMG".equals(m.group(1)) && info.list_b_img != null && index < info.list_b_img.size()) {
                ForumImage image = info.list_b_img.get(index);
                ImageView iv = new ImageView(this);
                iv.setAdjustViewBounds(true);
                linearTopic.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                BmImageLoader.displayImage(this, image.getImage_url(), iv, R.drawable.bm_default_icon);
            } else if ("APP".equals(m.group(1)) && info.list_b_app != null && index < info.list_b_app.size()) {
                ForumApp app = info.list_b_app.get(index);
                addText(app.status == 1 ? "@" + app.name : app.status == 2 ? "[帖子] " + app.name : "[游戏] " + app.name);
            }
            from = m.end();
        }
        addText(content.substring(from));
    }

    private void addText(String html) {
        if (TextUtils.isEmpty(html == null ? null : html.trim())) {
            return;
        }
        TextView tv = new TextView(this);
        tv.setTextIsSelectable(true);
        tv.setText(Html.fromHtml(html));
        linearTopic.addView(tv);
    }

    private boolean isAuthor() {
        return topic != null && String.valueOf(SystemUserCache.getSystemUserCache().id).equals(topic.bamen_user_id);
    }

    private void onVote() {
        if (topic == null) {
            return;
        }
        boolean like = !"1".equals(topic.upvote_state);
        topic.upvote_state = like ? "1" : "0";
        topic.upvote_num = Math.max(0, topic.upvote_num + (like ? 1 : -1));
        vote_up.setSelected(like);
        thumbsNumber.setText(String.valueOf(topic.upvote_num));
        presenter.upvoteTopic(like);
    }

    @Override
    public void showTopicEmpty(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        topic_bottom_bar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        swipeRefreshLayout.setRefreshing(false);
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
            topic.collect_state = collected ? "1" : "0";
        }
        BMToast.showSingleToast(this, info.msg);
    }

    @Override
    public void showDeleted(MsgInfo info) {
        BMToast.showSingleToast(this, info.msg);
        if (info.state != 1) {
            return;
        }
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
        BMDialogUtils.getDialogTwoBtn(this, "确定删除该帖子吗?", "取消", "删除", (dialog, which) -> {
            if (which == 3) {
                presenter.delete();
            }
        }).show();
    }

    /** The author edits the post in the post editor. */
    public void onUserPost() {
        if (topic == null || !isAuthor()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", topic);
        bundle.putString("forumId", topic.forum_id);
        bundle.putString("forumName", topic.forum_name);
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
        if (resultCode == EDITED) {
            presenter.initialized();
            setResult(1002);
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
