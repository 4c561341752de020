/*
 * Shows stored forum search keywords as a list with a delete button on each row. bindView writes
 * the keyword, hides the divider on the last row and wires two clicks. Tapping the row hands the
 * keyword to the OnHistoryListener; tapping the delete icon removes the entry from the adapter's
 * list and from the database through BBSSearchTableDao. setOnHistoryListener must be called before
 * any row is tapped, because both clicks call the listener directly.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.pellanix.greendaolib.bean.BBSSearchTable;
import com.pellanix.greendaolib.db.BBSSearchTableDao;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * Rows use the dz_item_search_history layout; each item is a BBSSearchTable entry whose input key
 * is the keyword shown.
 */
public class SearchHistoryAdapter extends PageRecyclerViewAdapter<BBSSearchTable, PageViewHolder> {

    private Context mContext;
    /**
     * Deletes go straight to this DAO; the adapter never reloads its list from it.
     */
    private BBSSearchTableDao mSearchDao;
    private OnHistoryListener onHistoryListener;

    public SearchHistoryAdapter(Context context, BBSSearchTableDao searchDao) {
        super(R.layout.dz_item_search_history);
        this.mContext = context;
        this.mSearchDao = searchDao;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder h, final BBSSearchTable item, final int position, int viewType) {
        ItemViewHolder holder = (ItemViewHolder) h;

        holder.tvHistoryText.setText(item.getInputKey());

        // Example: with three entries, position 2 hides its divider while positions 0 and 1 show
        // it. Both branches are needed because holders are recycled.
        if (this.list().size() - 1 == position) {
            holder.viewHistoryLine.setVisibility(View.GONE);
        } else {
            holder.viewHistoryLine.setVisibility(View.VISIBLE);
        }

        holder.layoutHistoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHistoryListener.onHistoryItemSearch(item.getInputKey());
            }
        });

        holder.ivHistoryDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when this row was bound; notifyDataSetChanged rebinds
                // every row, so later taps capture the updated positions.
                List<BBSSearchTable> datas = list();
                datas.remove(position);
                notifyDataSetChanged();

                // The database delete comes after the in-memory removal; item is the entity bound
                // to this row.
                mSearchDao.delete(item);

                // Fires only when this delete leaves the list empty, for example when deleting the
                // single remaining entry.
                if (datas.size() < 1) {
                    onHistoryListener.onHistoryShowHide();
                }
            }
        });
    }

    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.layout_history_item)
        LinearLayout layoutHistoryItem;
        @BindView(R.id.tv_history_text)
        TextView tvHistoryText;
        @BindView(R.id.iv_history_del)
        ImageView ivHistoryDel;
        @BindView(R.id.view_history_line)
        View viewHistoryLine;

        public ItemViewHolder(View view) {
            super(view);
            // itemView is the view just passed to super, so this binds the same row.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnHistoryListener(OnHistoryListener listener) {
        this.onHistoryListener = listener;
    }

    /**
     * onHistoryItemSearch receives the tapped row's keyword; onHistoryShowHide is called only
     * after a delete leaves the list empty.
     */
    public interface OnHistoryListener {
        void onHistoryItemSearch(String keyWords);
        void onHistoryShowHide();
    }
}
