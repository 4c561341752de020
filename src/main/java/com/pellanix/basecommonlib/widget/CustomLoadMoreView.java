/*
 * Supplies the paging adapter's footer from one inflated layout. getRootView creates that layout,
 * and each state getter returns one of its children by id, which the base class then shows or
 * hides.
 */
package com.pellanix.basecommonlib.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.R;

/**
 * The list footer for paging: loading, failed (tap to retry), no more, or nothing once a page is in.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the list adds the footer view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
