package com.pellanix.forum.ui.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own data set. Subclasses create and bind the rows; updateData replaces the
 * rows, appendData adds a page after them. A row click goes to the listener set with
 * setOnItemClickListener, which subclasses call through itemClickListener.
 */
public abstract class BMBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface onRecyclerViewItemClickListener {
        void onItemClick(android.view.View view, int position);
    }

    protected onRecyclerViewItemClickListener itemClickListener;
    private final List<T> mDataSet = new ArrayList<>();

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the live list, not a copy. Callers that change it directly must notify the adapter
     * that shows it, as the personal tabs do after clear().
     */
    public List<T> getDataSet() {
        return mDataSet;
    }

    /**
     * A null page empties the list. The whole list is redrawn either way.
     */
    public void updateData(List<T> data) {
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows without removing duplicates, so a page delivered twice shows
     * twice. Null adds nothing but still notifies.
     */
    public void appendData(List<T> data) {
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
