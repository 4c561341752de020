/*
 * Holds a list and a context for subclasses, and provides click and long-click wiring that reports
 * a row's current adapter position to one OnItemClickListener.
 */
package com.pellanix.basecommonlib.adapter.commadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list with row click and long-click listeners.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        /**
         * The position is the holder's adapter position at the moment of the tap.
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context mContext;
    /**
     * The list is held as given and not copied, so the caller's changes show after a notify call.
     */
    protected final List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected void bindListeners(ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because rows move. NO_POSITION (a row being
            // removed or not yet laid out) is ignored.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Without a listener or position this returns false, leaving the long press
            // unconsumed.
            return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemClickListener.onItemLongClick(v, holder, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}
