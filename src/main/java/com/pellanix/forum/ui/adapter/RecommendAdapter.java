/*
 * Binds the recommend page's rows. getLayoutIndex picks the notices layout for a "topinfo" row and
 * the post card for every other row, getViewHolder builds the holder, and bindView fills it
 * according to the type of the row's data. A tap on a post row opens its topic through the context
 * given last.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.presenter.impl.RecommendPresenter;
import com.pellanix.forum.ui.section.RecommendTopInfoLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

/**
 * The recommend page's rows: a "topinfo" row holding the pinned notices, then the "listitem" rows
 * of recommended posts. Tapping a post opens its topic (TopicActivity, topicId).
 */
public class RecommendAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {

    /**
     * Set by the constructor and replaced by init; used to build the notices view and to start
     * TopicActivity.
     */
    private Context context;
    private RecommendPresenter presenter;

    public RecommendAdapter(Context context) {
        // Layout index 0 is the notices layout and index 1 the post card.
        super(new int[]{R.layout.dz_recommend_topinfo, R.layout.dz_item_topic}, new int[]{0, 0});
        this.context = context;
    }

    public void init(Context context, RecommendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutIndex(ForumTempsInfo item) {
        // Any other title, null included, gets the post card.
        return "topinfo".equals(item.getModelTitle()) ? 0 : 1;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        // The notices row ignores the inflated view and shows its own RecommendTopInfoLayout.
        if (viewType == R.layout.dz_recommend_topinfo) {
            return new PageViewHolder(new RecommendTopInfoLayout(context));
        }
        return new PageViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, ForumTempsInfo item, int position, int viewType) {
        // The branch follows the data's type, not the row title; data of any other type leaves the
        // row as it was.
        Object data = item.getModelData();
        if (data instanceof RecommendNotices) {
            ((RecommendTopInfoLayout) holder.itemView).setAdapterData((RecommendNotices) data);
        } else if (data instanceof TopicInfo) {
            TopicInfo topic = (TopicInfo) data;
            setText(holder, R.id.tv_user_nick, topic.user_nick);
            // post_name may carry HTML; Html.fromHtml parses it and toString keeps only the text.
            setText(holder, R.id.tv_post_name, topic.post_name == null ? null : Html.fromHtml(topic.post_name).toString());
            setText(holder, R.id.tv_post_content_introduction, topic.post_content_introduction);
            // An empty time shows blank instead of being formatted.
            setText(holder, R.id.tv_create_time, TextUtils.isEmpty(topic.create_time) ? "" : DateUtils.getTimeFormatText(topic.create_time));
            setText(holder, R.id.tv_post_browse_count, topic.browse_num);
            setText(holder, R.id.tv_post_comment_num, topic.comment_num);
        }
    }

    @Override
    protected void onItemClick(View itemView, ForumTempsInfo data, int position) {
        // Taps on the notices row do nothing.
        if (data.getModelData() instanceof TopicInfo) {
            openTopic(((TopicInfo) data.getModelData()).id);
        }
    }

    /**
     * A layout without the view id is skipped, and null text shows as an empty string.
     */
    private static void setText(PageViewHolder holder, int id, CharSequence text) {
        TextView view = holder.itemView.findViewById(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * The id goes in the "topicId" extra, the same key the comment page uses to open a post.
     */
    private void openTopic(String topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
