/*
 * Binds CommunityDetailFragment's six view fields by id and connects the offline, load-failed and
 * empty overlays to the fragment's three retry methods. Each of those three views is kept in a
 * field so unbind can remove its listener. unbind nulls the fragment's fields and can succeed only
 * once.
 */
package com.pellanix.forum.ui.fragment;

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

public class CommunityDetailFragment_ViewBinding implements Unbinder {
  private CommunityDetailFragment target;

  /**
   * Held only so unbind can detach this view's click listener; the next two fields serve the same
   * purpose for their views.
   */
  private View offlineClickView;

  private View loadLoseClickView;

  private View emptyStateClickView;

  @UiThread
  public CommunityDetailFragment_ViewBinding(final CommunityDetailFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    target.forum_recycle = Utils.findRequiredViewAsType(source, R.id.forum_recycle, "field 'forum_recycle'", PageRecyclerView.class);
    // The view is found once and then cast, so the same instance becomes the field and carries the
    // listener. The message names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before its re-enable post
    // runs, so one quick burst of taps sends one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadLoseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    emptyStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
    target.permission = Utils.findRequiredViewAsType(source, R.id.view_default_page_permission, "field 'permission'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailFragment target = this.target;
    // Clearing target makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;
    target.permission = null;

    // Removing the listeners stops the kept views from calling back into a fragment whose fields
    // are now null.
    offlineClickView.setOnClickListener(null);
    offlineClickView = null;
    loadLoseClickView.setOnClickListener(null);
    loadLoseClickView = null;
    emptyStateClickView.setOnClickListener(null);
    emptyStateClickView = null;
  }
}
