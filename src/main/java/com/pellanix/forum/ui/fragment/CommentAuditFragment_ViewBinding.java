/*
 * Binds the six view fields of CommentAuditFragment by view id from the inflated layout and clears
 * them again on unbind. Utils.findRequiredViewAsType fails on a missing view or a wrong type,
 * naming the field in its message.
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

public class CommentAuditFragment_ViewBinding implements Unbinder {
  private CommentAuditFragment target;

  @UiThread
  public CommentAuditFragment_ViewBinding(CommentAuditFragment target, View source) {
    this.target = target;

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
    CommentAuditFragment target = this.target;
    // The target reference is nulled on the first unbind, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views it was bound to.
    target.swipeRefreshLayout = null;
    target.recyclerPost = null;
    target.csv = null;
    target.mLayoutOffLine = null;
    target.mLayoutLoadLose = null;
    target.mEmptyView = null;
  }
}
