package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotice;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.presenter.impl.RecommendPresenter;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.tendcloud.tenddata.TCAgent;
import com.torvenix.pellanix.mgame.R;

/**
 * The recommend page's rows: a "topinfo" row holding the pinned notices, then the "listitem" rows
 * of recommended posts. Tapping a notice or a post opens its topic ("/ui/TopicActivity", topicId).
 */
public class RecommendAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {

    private Context context;
    private RecommendPresenter presenter;

    public RecommendAdapter(Context context) {
        super(new int[]{R.layout.dz_recommend_topinfo, R.layout.dz_item_topic}, new int[]{0, 0});
        this.context = context;
    }

    public void init(Context context, RecommendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutIndex(ForumTempsInfo item) {
        return "topinfo".equals(item.getModelTitle()) ? 0 : 1;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        if (viewType == R.layout.dz_recommend_topinfo) {
            PageRecyclerView notices = view.findViewById(R.id.recyclerview);
            notices.init(new LinearLayoutManager(context), false, new NoticeAdapter());
        }
        return new PageViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, ForumTempsInfo item, int position, int viewType) {
        Object data = item.getModelData();
        if (data instanceof RecommendNotices) {
            PageRecyclerView notices = holder.itemView.findViewById(R.id.recyclerview);
            NoticeAdapter adapter = (NoticeAdapter) notices.getAdapter();
            adapter.list().clear();
            if (((RecommendNotices) data).data != null) {
                adapter.list().addAll(((RecommendNotices) data).data);
            }
            adapter.notifyDataSetChanged();
        } else if (data instanceof TopicInfo) {
            TopicInfo topic = (TopicInfo) data;
            setText(holder, R.id.tv_user_nick, topic.user_nick);
            setText(holder, R.id.tv_post_name, topic.post_name == null ? null : Html.fromHtml(topic.post_name).toString());
            setText(holder, R.id.tv_post_content_introduction, topic.post_content_introduction);
            setText(holder, R.id.tv_create_time, TextUtils.isEmpty(topic.create_time) ? "" : DateUtils.getTimeFormatText(topic.create_time));
            setText(holder, R.id.tv_post_browse_count, topic.browse_num);
            setText(holder, R.id.tv_post_comment_num, topic.comment_num);
        }
    }

    @Override
    protected void onItemClick(View itemView, ForumTempsInfo data, int position) {
        if (data.getModelData() instanceof TopicInfo) {
            openTopic(((TopicInfo) data.getModelData()).id);
        }
    }

    private static void setText(PageViewHolder holder, int id, CharSequence text) {
        TextView view = holder.itemView.findViewById(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    private static void openTopic(String topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        ARouter.getInstance().build("/ui/TopicActivity").with(bundle).navigation();
    }

    /** The pinned notices, one title each. */
    private class NoticeAdapter extends PageRecyclerViewAdapter<RecommendNotice, PageViewHolder> {
        NoticeAdapter() {
            super(R.layout.dz_item_recommend_top_title);
        }

        @Override
        protected PageViewHolder getViewHolder(View view, int viewType) {
            return new PageViewHolder(view);
        }

        @Override
        protected void bindView(PageViewHolder holder, RecommendNotice notice, int position, int viewType) {
            setText(holder, R.id.tvForumName, notice.b_notice_name);
        }

        @Override
        protected void onItemClick(View itemView, RecommendNotice notice, int position) {
            TCAgent.onEvent(context, "社区-推荐-公告", notice.b_notice_name);
            openTopic(notice.b_post_id);
        }
    }
}
