package com.pellanix.forum.widget.recyclerview.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Plain holder used by every paged list; subclasses bind their own child views. */
public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View itemView) {
        // One holder type serves the header, the footer and the rows, so the adapter can return
        // any of them.
        super(itemView);
    }
}
