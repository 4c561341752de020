/*
 * Implements ButterKnife's Unbinder for CloudFileListActivity. It finds five required views by id,
 * stores them in the activity's fields, and sets them back to null in unbind. The one-argument
 * constructor searches the window's decor view, so the layout must be set first.
 */
package com.fennonor.home.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mgame.R;

public class CloudFileListActivity_ViewBinding implements Unbinder {
  private CloudFileListActivity target;

  @UiThread
  public CloudFileListActivity_ViewBinding(CloudFileListActivity target) {
    // Uses the decor view as the search root, so every id must already be in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudFileListActivity_ViewBinding(CloudFileListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // This field is the one whose name differs from its id: recyclerView binds
    // recycler_view_cloud.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_cloud, "field 'recyclerView'", RecyclerView.class);
    target.bt_down_and_start = Utils.findRequiredViewAsType(source, R.id.bt_down_and_start, "field 'bt_down_and_start'", BmDetailProgressButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudFileListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means this binder no longer holds the activity.
    this.target = null;

    target.actionBar = null;
    target.tv_tips = null;
    target.recyclerView = null;
    target.bt_down_and_start = null;
    target.refreshLayout = null;
  }
}
