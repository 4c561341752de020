/*
 * Assigns HeadIconSelectorDialog's title TextView and grid RecyclerView from a view tree and
 * clears them in unbind. The one-argument constructor searches the dialog window's decor view, and
 * the other searches a given source view.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class HeadIconSelectorDialog_ViewBinding implements Unbinder {
    private HeadIconSelectorDialog target;

    @UiThread
    public HeadIconSelectorDialog_ViewBinding(HeadIconSelectorDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeadIconSelectorDialog_ViewBinding(HeadIconSelectorDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so the layout
        // must provide both views.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_tv_dialog_headIconSelector_title, "field 'titleTv'", TextView.class);
        target.containerRecycler = Utils.findRequiredViewAsType(source, R.id.id_rv_dialog_headIconSelector_headIconContainer, "field 'containerRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadIconSelectorDialog target = this.target;
        // A null target means unbind already ran, so a repeated call throws; otherwise target is
        // cleared before its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.containerRecycler = null;
    }
}
