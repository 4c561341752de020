/*
 * Binds the six view fields of ReplyAuditFragment to their views by id when constructed, and
 * clears those fields and its own reference on unbind.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class ReplyAuditFragment_ViewBinding implements Unbinder {
    private ReplyAuditFragment target;

    @UiThread
    public ReplyAuditFragment_ViewBinding(ReplyAuditFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type, so the layout must contain all six.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
        target.recyclerPost = Utils.findRequiredViewAsType(source, R.id.recycler_post, "field 'recyclerPost'", PageRecyclerView.class);
        target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
        target.mLayoutOffLine = Utils.findRequiredViewAsType(source, R.id.id_activity_offline, "field 'mLayoutOffLine'", LinearLayout.class);
        target.mLayoutLoadLose = Utils.findRequiredViewAsType(source, R.id.id_activity_loadlose, "field 'mLayoutLoadLose'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.id_activity_emptyView, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyAuditFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from holding views after they are unbound.
        target.swipeRefreshLayout = null;
        target.recyclerPost = null;
        target.csv = null;
        target.mLayoutOffLine = null;
        target.mLayoutLoadLose = null;
        target.mEmptyView = null;
    }
}
