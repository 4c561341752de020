/*
 * Adds init and setUp, which do the same thing: each sets the layout manager, the fixed-size flag
 * and the adapter, in that order.
 */
package com.pellanix.forum.widget.recyclerview.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView set up in one call with its layout manager and adapter. */
public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(LayoutManager layoutManager, boolean hasFixedSize, Adapter adapter) {
        setLayoutManager(layoutManager);
        // Passing true tells RecyclerView that changes to the adapter's contents will not change
        // the view's own size.
        setHasFixedSize(hasFixedSize);
        setAdapter(adapter);
    }

    public void setUp(LayoutManager layoutManager, boolean hasFixedSize, Adapter adapter) {
        init(layoutManager, hasFixedSize, adapter);
    }
}
