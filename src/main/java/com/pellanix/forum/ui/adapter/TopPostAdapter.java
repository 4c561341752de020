/*
 * Shows each TopicInfo as a row of the dz_borad_top_title layout with its post_name as the text;
 * tapping the row starts TopicActivity with the topic's id under the "topicId" extra. The base
 * class gets the layout through the constructor, and the two overrides supply the holder and bind
 * each item.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

public class TopPostAdapter extends PageRecyclerViewAdapter<TopicInfo, PageViewHolder> {

    LayoutInflater mInflater;
    /**
     * Used both to build the activity intent and to start it.
     */
    private final Context context;

    public TopPostAdapter(Context context) {
        super(R.layout.dz_borad_top_title);
        this.context = context;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, TopicInfo bean, int position, int grouNum) {
        // The cast holds because getViewHolder creates only ItemViewHolder.
        ItemViewHolder ITEMholder = (ItemViewHolder) holder;
        ITEMholder.title.setText(bean.post_name);
        // The lambda captures bean, so each row opens the topic it was last bound to.
        ITEMholder.item_layout.setOnClickListener(view -> {
            Intent mIntent = new Intent(context, TopicActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("topicId", bean.id);
            mIntent.putExtras(mBundle);
            context.startActivity(mIntent);
        });
    }


    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.tvForumName)
        TextView title;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
