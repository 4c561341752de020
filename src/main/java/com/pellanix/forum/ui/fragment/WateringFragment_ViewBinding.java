/*
 * Wires a WateringFragment to its inflated layout. The constructor looks up seven views by id and
 * assigns them to the fragment's fields. It also attaches click listeners to three retry panels,
 * each calling the matching fragment method. Those three clickable views are kept in this object's
 * own fields so unbind() can later detach their listeners. unbind() runs once after construction;
 * it drops the fragment reference and nulls every field the constructor set.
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

public class WateringFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as a second call.
   */
  private WateringFragment target;

  /**
   * view7f0b0677, view7f0b08b9 and view7f0b0e9b hold the load-failure, offline and empty panels,
   * kept only so unbind() can remove their click listeners.
   */
  private View view7f0b0677;

  private View view7f0b08b9;

  private View view7f0b0e9b;

  @UiThread
  public WateringFragment_ViewBinding(final WateringFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    target.forum_recycle = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.recyclerView, "field 'forum_recycle'", PageRecyclerView.class);
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
    // Each required lookup throws if the id is absent from the layout, and the quoted description
    // names the field and method in that error. The same View is then cast for the field and kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    view7f0b08b9 = view;
    // A debounced listener, so rapid repeated taps do not each start a retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    view7f0b0677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    view7f0b0e9b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
    // The permission panel gets no listener, so unbind() only nulls its field.
    target.permission = Utils.findRequiredViewAsType(source, R.id.view_default_page_permission, "field 'permission'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WateringFragment target = this.target;
    // Clearing target right after the check makes any later unbind() call throw instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.csv = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;
    target.permission = null;

    // Removing the listeners stops the retained views from reaching the fragment through the
    // anonymous classes that capture target.
    view7f0b08b9.setOnClickListener(null);
    view7f0b08b9 = null;
    view7f0b0677.setOnClickListener(null);
    view7f0b0677 = null;
    view7f0b0e9b.setOnClickListener(null);
    view7f0b0e9b = null;
  }
}
