/*
 * Shows a game forum's topics through a BaseLoadMoreAdapter that wraps TopicAdapter. The wrapper
 * calls load with an offset and a page size and learns the outcome through its ILoadCallback.
 * While isLoad is false every load reports an empty page; onFragmentFirstVisible flips the flag
 * and notifies the wrapper. Offset 0 replaces the topics and any other offset appends them.
 * Tapping a row opens TopicActivity with that topic's id.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.forum.http.api.RequestCallback;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 游戏详情-社区tab：本游戏版块的帖子（按回复时间），滑到底部加载下一批；点帖子看详情。
 * The detail page sets isLoad and reloads through getAdapter().getmOnLoad() after a new post.
 */
public class CommunityFragment extends BaseStateBarLazyFragment {

    /** Requests go out only while this is true (set when the tab is first shown). */
    public boolean isLoad;
    private String mAppId;
    private boolean mIsGame;
    /**
     * Forum info from the arguments; load needs its b_forum id and sends nothing without one.
     */
    private ForumsInfo.ForumModel mForum;
    private TopicAdapter mTopicAdapter;
    private BaseLoadMoreAdapter<TopicInfo> mAdapter;

    public static CommunityFragment getInstance(String appId, boolean isGame, ForumsInfo.ForumModel forum) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putBoolean("isGame", isGame);
        bundle.putSerializable("forum", forum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Exposed so the host page can drive reloads.
     */
    public BaseLoadMoreAdapter<TopicInfo> getAdapter() {
        return mAdapter;
    }

    @Override
    protected int layoutId() {
        return R.layout.detail_fragment_list;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mAppId = getArguments().getString("appId");
            mIsGame = getArguments().getBoolean("isGame");
            mForum = (ForumsInfo.ForumModel) getArguments().getSerializable("forum");
        }
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopicAdapter = new TopicAdapter();
        // Looks the topic up at click time from the inner adapter's data set.
        mTopicAdapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent(getContext(), TopicActivity.class);
            intent.putExtra("topicId", mTopicAdapter.getDataSet().get(position).id);
            startActivity(intent);
        });
        mAdapter = new BaseLoadMoreAdapter<>(mTopicAdapter, "");
        // The wrapper pulls pages through load rather than the fragment pushing them.
        mAdapter.setLoadCallback(this::load);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // isLoad is set before notifying, so any load the wrapper starts from here passes the
        // guard.
        isLoad = true;
        mAdapter.notifyDataSetChanged();
    }

    /** start is the number of posts already shown: 0 reloads the first batch. */
    private void load(int start, int pageSize, BaseLoadMoreAdapter.ILoadCallback callback) {
        // A closed flag or a missing forum id reports an empty page without sending a request.
        if (!isLoad || mForum == null || mForum.b_forum == null || TextUtils.isEmpty(mForum.b_forum.id)) {
            callback.onEmptyPage();
            return;
        }
        // Version name with the dots removed, so 3.2.1 becomes 321.
        String ver = CheckVersionUtil.getAppVersionName(getContext()).replace(".", "");
        // The game flag is sent as "1" or an empty string.
        BamenForumService.getForumPosts("1", "0", mForum.b_forum.id, mIsGame ? "1" : "", start, pageSize, "0", ver, getContext(),
                new RequestCallback<TopicListInfo>() {
                    @Override
                    public void onSuccess(TopicListInfo data) {
                        List<TopicInfo> topics = data == null ? null : data.data;
                        if (topics == null || topics.isEmpty()) {
                            // When nothing is returned at offset 0, the list is cleared and the
                            // empty page shown; at later offsets the end is only marked.
                            if (start == 0) {
                                mTopicAdapter.updateData(null);
                                callback.onEmptyPage();
                            } else {
                                callback.onEmpty();
                            }
                            return;
                        }
                        // Offset 0 replaces the topics so a reload drops old rows; other offsets
                        // append.
                        if (start == 0) {
                            mTopicAdapter.updateData(topics);
                        } else {
                            mTopicAdapter.appendData(topics);
                        }
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure leaves the loaded topics in place.
                        callback.onFailure();
                    }
                });
    }

    /**
     * Binds a title line and an author, time and comment-count line for each topic.
     */
    static class TopicAdapter extends BMBaseAdapter<TopicInfo> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_topic, parent, false);
            // An anonymous holder; its views are looked up on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TopicInfo topic = getDataSet().get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_topic_title)).setText(topic.post_name);
            ((TextView) holder.itemView.findViewById(R.id.tv_topic_info)).setText(
                    topic.user_nick + "  " + topic.create_time + "  评论 " + topic.comment_num);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Reads the holder's position at click time rather than the position it was
                    // bound with.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }
}
