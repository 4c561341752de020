/*
 * Binds TapTapFragment's view fields and floating-window click handlers from a root view, and
 * releases them again. The constructor looks up each id in source, assigns the typed fields, and
 * attaches debounced listeners that both call onViewClicked. unbind nulls every field and removes
 * the listeners, and it may be called only once.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageSearchView;
import com.torvenix.pellanix.widget.PullToRefresh.PullToRefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TapTapFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private TapTapFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewFloatWindow;

  private View viewFloatWindowClose;

  @UiThread
  public TapTapFragment_ViewBinding(final TapTapFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type; the string names the
    // field in the error message.
    target.mRecyclerCardContainer = Utils.findRequiredViewAsType(source, R.id.recycler_cardContainer, "field 'mRecyclerCardContainer'", PullToRefreshRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_cpb_fragment_cardView_progressBar, "field 'mProgressBar'", CommonProgressBar.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.id_bhsv_fragment_tabTab_actionBar, "field 'mActionBar'", BmHomepageSearchView.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.offline, "field 'mOfflineView'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mLoadLoseView = Utils.findRequiredViewAsType(source, R.id.loadlose, "field 'mLoadLoseView'", LinearLayout.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.comment_loadover, "field 'mFooterView'", LinearLayout.class);
    target.mFloatWindowIcon = Utils.findRequiredViewAsType(source, R.id.taptap_fragment_floatWindow_icon, "field 'mFloatWindowIcon'", ImageView.class);
    // The floating window is found once as required, for its click listener, and that same view is
    // then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.taptap_fragment_floatWindow, "field 'mFloatWindow' and method 'onViewClicked'");
    target.mFloatWindow = Utils.findOptionalViewAsType(view, R.id.taptap_fragment_floatWindow, "field 'mFloatWindow'", RelativeLayout.class);
    viewFloatWindow = view;
    // Debounced listeners send both the window and its close button to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.taptap_fragment_floatWindow_close, "method 'onViewClicked'");
    viewFloatWindowClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TapTapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call fails at the check above.
    this.target = null;

    target.mRecyclerCardContainer = null;
    target.mProgressBar = null;
    target.mActionBar = null;
    target.mOfflineView = null;
    target.mEmptyView = null;
    target.mLoadLoseView = null;
    target.mFooterView = null;
    target.mFloatWindowIcon = null;
    target.mFloatWindow = null;
    target.refreshLayout = null;

    // Removing the listeners leaves the views without references back to the fragment.
    viewFloatWindow.setOnClickListener(null);
    viewFloatWindow = null;
    viewFloatWindowClose.setOnClickListener(null);
    viewFloatWindowClose = null;
  }
}
