/*
 * Binds HeadFragment's views after inflation and releases them again. The constructor looks up
 * both grids and the shrink arrow in the inflated source and sends arrow clicks to
 * onClickIvHeadShrink. unbind clears those fields and removes the listener.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class HeadFragment_ViewBinding implements Unbinder {

    private HeadFragment target;

    /**
     * Kept so that unbind can remove the click listener from this same view.
     */
    private View ivHeadShrinkView;

    @UiThread
    public HeadFragment_ViewBinding(final HeadFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has another type.
        target.mRecyclerHeadOwn = Utils.findRequiredViewAsType(source, R.id.recycler_head_own_pendant, "field 'mRecyclerHeadOwn'", PageRecyclerView.class);
        target.mRecyclerHeadNew = Utils.findRequiredViewAsType(source, R.id.recycler_head_new_pendant, "field 'mRecyclerHeadNew'", PageRecyclerView.class);

        ivHeadShrinkView = Utils.findRequiredView(source, R.id.iv_head_shrink, "field 'mIvHeadShrink' and method 'onClickIvHeadShrink'");
        target.mIvHeadShrink = Utils.castView(ivHeadShrinkView, R.id.iv_head_shrink, "field 'mIvHeadShrink'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap toggles the grid once.
        ivHeadShrinkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIvHeadShrink();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadFragment target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerHeadOwn = null;
        target.mRecyclerHeadNew = null;
        target.mIvHeadShrink = null;

        ivHeadShrinkView.setOnClickListener(null);
        ivHeadShrinkView = null;
    }
}
