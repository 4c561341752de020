/*
 * Looks up the fragment's list, state panels, progress bar and refresh layout by id and assigns
 * them to its fields. It also wires both retry buttons to onRetryClick. unbind nulls those fields
 * and removes the click listeners, which is why the binding keeps its own references to the two
 * buttons.
 */
package com.torvenix.pellanix.mvp.ui.fragment.task;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.PinnedHeaderListView;
import com.torvenix.pellanix.widget.refreshloadmore.RefreshLoadMoreLayout;

public class NoOutDataFragment_ViewBinding implements Unbinder {
  private NoOutDataFragment target;

  /**
   * Kept only so that unbind can remove the listener set in the constructor.
   */
  private View loadFailureRetryView;

  private View noConnectRetryView;

  @UiThread
  public NoOutDataFragment_ViewBinding(final NoOutDataFragment target, View source) {
    this.target = target;

    View view;
    target.headerListView = Utils.findRequiredViewAsType(source, R.id.NoOutOfDataFragment_headerlistview, "field 'headerListView'", PinnedHeaderListView.class);
    target.offlineview = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygift_network, "field 'offlineview'", LinearLayout.class);
    target.loadloseview = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygift_loadlose, "field 'loadloseview'", LinearLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygift_emptyview, "field 'emptyview'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygift_progressbar, "field 'progressBar'", CommonProgressBar.class);
    target.refreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygift_refreshloadmore, "field 'refreshLoadMoreLayout'", RefreshLoadMoreLayout.class);
    // The message names the handler method, so a layout without this id fails at bind time instead
    // of leaving the button unwired.
    view = Utils.findRequiredView(source, R.id.id_tv_defaultPage_loadFailure_reTry, "method 'onRetryClick'");
    loadFailureRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onRetryClick, which tells them apart by view id.
        target.onRetryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_defaultPage_noConnectNetwork_reTry, "method 'onRetryClick'");
    noConnectRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoOutDataFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerListView = null;
    target.offlineview = null;
    target.loadloseview = null;
    target.emptyview = null;
    target.progressBar = null;
    target.refreshLoadMoreLayout = null;

    // Removing the listener drops the anonymous listener that holds the final target, so the
    // button no longer refers to the fragment.
    loadFailureRetryView.setOnClickListener(null);
    loadFailureRetryView = null;
    noConnectRetryView.setOnClickListener(null);
    noConnectRetryView = null;
  }
}
