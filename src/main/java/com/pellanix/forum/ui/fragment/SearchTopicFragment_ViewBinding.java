/*
 * Binds the topic fragment's annotated view fields to views found by ID in the inflated layout,
 * and sets them back to null on unbind.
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

public class SearchTopicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks the binding as cleared.
   */
  private SearchTopicFragment target;

  @UiThread
  public SearchTopicFragment_ViewBinding(SearchTopicFragment target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's type and throws, naming the field, when the ID is
    // absent, so a layout without any of these views fails at bind time rather than on first use.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    target.recyclerPost = Utils.findRequiredViewAsType(source, R.id.recycler_search_topic, "field 'recyclerPost'", PageRecyclerView.class);
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
    target.mLayoutOffLine = Utils.findRequiredViewAsType(source, R.id.id_activity_offline, "field 'mLayoutOffLine'", LinearLayout.class);
    target.mLayoutLoadLose = Utils.findRequiredViewAsType(source, R.id.id_activity_loadlose, "field 'mLayoutLoadLose'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.id_activity_emptyView, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicFragment target = this.target;
    // Reading target and then clearing it makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields stay null until a new binding is made.
    target.swipeRefreshLayout = null;
    target.recyclerPost = null;
    target.csv = null;
    target.mLayoutOffLine = null;
    target.mLayoutLoadLose = null;
    target.mEmptyView = null;
  }
}
