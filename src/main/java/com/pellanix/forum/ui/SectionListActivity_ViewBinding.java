/*
 * Binds SectionListActivity's annotated fields to views in its layout and attaches the three retry
 * click handlers, then undoes both in unbind. The constructor must run after the layout is
 * inflated, because every lookup is required and fails when an id is missing or the view has the
 * wrong type. The three clickable views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class SectionListActivity_ViewBinding implements Unbinder {
  private SectionListActivity target;

  private View offlineView;
  private View loadloseView;
  private View emptyStateView;

  @UiThread
  public SectionListActivity_ViewBinding(SectionListActivity activity) {
    // With only the activity given, lookups start from the window's decor view, which covers the
    // whole inflated content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SectionListActivity_ViewBinding(final SectionListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    target.forum_recycle = Utils.findRequiredViewAsType(source, R.id.forum_recycle, "field 'forum_recycle'", PageRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before its reset runs, so a
    // fast double tap starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    emptyStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionListActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields is what lets its null-checked callbacks skip view work after
    // unbinding.
    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;

    // Removing the listeners drops the references that lead from these views back to the activity
    // captured in each listener.
    offlineView.setOnClickListener(null);
    offlineView = null;
    loadloseView.setOnClickListener(null);
    loadloseView = null;
    emptyStateView.setOnClickListener(null);
    emptyStateView = null;
  }
}
