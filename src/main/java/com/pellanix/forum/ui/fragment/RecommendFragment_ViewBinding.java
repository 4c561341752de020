/*
 * Connects a `RecommendFragment` to its inflated layout. The constructor fills the six view fields
 * and routes clicks on the three overlays to their retry methods. `unbind` reverses all of it and
 * may run only once.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * The overlay views are kept here so `unbind` can detach their click listeners, which hold the
   * fragment.
   */
  private View offlineView;
  private View loadloseView;
  private View emptyViewView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of the wrong type; the quoted text names the
    // field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    target.forum_recycle = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.recyclerView, "field 'forum_recycle'", PageRecyclerView.class);
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineView = view;
    // Debounced listener: a click arriving right after another one is dropped, so one tap cannot
    // start two reloads.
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
    emptyViewView = view;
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
    RecommendFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views and is why the fragment null-checks its overlays
    // after `onDestroyView`.
    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.csv = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;

    offlineView.setOnClickListener(null);
    offlineView = null;
    loadloseView.setOnClickListener(null);
    loadloseView = null;
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
  }
}
