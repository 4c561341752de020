/*
 * Shows each recommended notice as a title row in a paged list and opens the linked post when the
 * row is tapped. The base adapter inflates the layout id given to the constructor. getViewHolder
 * wraps each row in an ItemViewHolder whose views ButterKnife binds. bindView then fills the title
 * and sets the tap handler.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.forum.http.bean.forum.RecommendNotice;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

public class RecommendTopPostAdapter extends PageRecyclerViewAdapter<RecommendNotice, PageViewHolder> {
    private final Context context;

    public RecommendTopPostAdapter(Context context) {
        super(R.layout.dz_item_recommend_top_title);
        this.context = context;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, RecommendNotice notice, int position, int count) {
        // The cast holds because getViewHolder is the only place holders are made here, and it
        // always returns an ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.title.setText(notice.b_notice_name);
        // The listener is set again on every bind, so a recycled row always acts on its current
        // notice. It logs an analytics event labelled with the notice name, then starts
        // TopicActivity with the notice's post id under the "topicId" extra.
        viewHolder.item_layout.setOnClickListener(v -> {
            TCAgent.onEvent(context, "社区-推荐-公告", notice.b_notice_name);
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", notice.b_post_id);
            intent.putExtras(bundle);
            context.startActivity(intent);

        });

    }

    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.tvForumName)
        TextView title;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
