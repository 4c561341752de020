package com.pellanix.forum.widget.recyclerview.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of rows. Each row picks one of the given layouts by getLayoutIndex; the view
 * type handed to getViewHolder/bindView is that layout id. An optional header holder sits above
 * the rows and an optional footer view below them.
 */
public abstract class PageRecyclerViewAdapter<T, H extends PageViewHolder> extends RecyclerView.Adapter<PageViewHolder> {

    /**
     * Negative, so they cannot clash with layout resource ids, which are positive.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected final int[] mLayoutIds;
    protected final int[] mSpanSizes;
    private final List<T> mList = new ArrayList<>();
    protected LayoutInflater mInflater;
    private PageViewHolder mHeader;
    private View mFooter;

    public PageRecyclerViewAdapter(int layoutId) {
        this(new int[]{layoutId}, new int[]{0});
    }

    public PageRecyclerViewAdapter(int[] layoutIds, int[] spanSizes) {
        mLayoutIds = layoutIds;
        mSpanSizes = spanSizes;
    }

    protected abstract H getViewHolder(View view, int viewType);

    protected abstract void bindView(H holder, T item, int position, int viewType);

    /** Which of the layouts the row uses; the first by default. */
    public int getLayoutIndex(T item) {
        return 0;
    }

    protected void onItemClick(View itemView, T data, int position) {
    }

    public List<T> list() {
        return mList;
    }

    public void setHeader(PageViewHolder header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public void setFooter(View footer) {
        mFooter = footer;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With a header, 3 rows and a footer this is 5, and the footer sits at position 4.
        return headerCount() + mList.size() + (mFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) return TYPE_HEADER;
        int index = position - headerCount();
        // Every position past the rows is the footer, so the footer is always the last row.
        if (index >= mList.size()) return TYPE_FOOTER;
        // getLayoutIndex must stay within mLayoutIds, or this throws
        // ArrayIndexOutOfBoundsException.
        return mLayoutIds[getLayoutIndex(mList.get(index))];
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder is one instance, returned as it is, so there is only ever one header
        // row.
        if (viewType == TYPE_HEADER) return mHeader;
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so the footer is taken out of its old holder's
            // parent before it is wrapped again.
            if (mFooter.getParent() instanceof ViewGroup) ((ViewGroup) mFooter.getParent()).removeView(mFooter);
            return new PageViewHolder(mFooter);
        }
        if (mInflater == null) mInflater = LayoutInflater.from(parent.getContext());
        // The view type is the layout id itself, so it is inflated directly.
        PageViewHolder holder = getViewHolder(mInflater.inflate(viewType, parent, false), viewType);
        // A row built in code (no layout params) spans the list's width like an inflated row.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header and footer are never bound here; they keep whatever they show.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) return;
        final int index = position - headerCount();
        final T item = mList.get(index);
        // The index is the row's place at bind time; a row moved without a rebind would report the
        // old index.
        holder.itemView.setOnClickListener(v -> onItemClick(v, item, index));
        bindView((H) holder, item, index, viewType);
    }
}
