/*
 * Lists forum boards, one row per BoradItem, with each row drawn by a ForumBoradLayout.
 * getViewHolder ignores the view it is handed and wraps a new ForumBoradLayout, and bindView
 * passes the item to that layout through setAdapterData.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pellanix.forum.http.bean.forum.BoradItem;
import com.pellanix.forum.ui.section.ForumBoradLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

public class DiscussSectionAdapter extends PageRecyclerViewAdapter<BoradItem, PageViewHolder> {
    private final Context context;
    LayoutInflater mInflater;
    public DiscussSectionAdapter(Context context) {
        super(R.layout.dz_layout_board);
        this.context = context;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int i) {
        // The view and type arguments are not used; every holder gets its own ForumBoradLayout
        // built from the stored context.
        return new PageViewHolder(new ForumBoradLayout(context));
    }

    @Override
    protected void bindView(PageViewHolder holder, BoradItem item, int position, int itemType) {
        if (holder.itemView instanceof ForumBoradLayout) {
            ((ForumBoradLayout) holder.itemView).setAdapterData(item);
        }
    }
}
