/*
 * Binds the small-program activity's views: the two-argument constructor looks up each view by id
 * under a source view, stores it in the target's fields and attaches debounced click listeners
 * that call back into the activity. unbind reverses this once, nulling fields and detaching
 * listeners.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;

public class BamenSmallProgramActivity_ViewBinding implements Unbinder {
  private BamenSmallProgramActivity target;

  /**
   * Kept so unbind can detach the close button's listener, which captures the target.
   */
  private View imgSmallCloseView;

  private View retryView;

  @UiThread
  public BamenSmallProgramActivity_ViewBinding(BamenSmallProgramActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BamenSmallProgramActivity_ViewBinding(final BamenSmallProgramActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so binding aborts instead
    // of leaving a null field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_wv_activity_small_webview, "field 'mWebView'", WebView.class);
    target.offline = Utils.findRequiredViewAsType(source, R.id.activity_user_offline, "field 'offline'", LinearLayout.class);
    target.webViewLoading = Utils.findRequiredViewAsType(source, R.id.webView_loading, "field 'webViewLoading'", CommonProgressBar.class);
    target.loadlose = Utils.findRequiredViewAsType(source, R.id.activity_user_loadlose, "field 'loadlose'", LinearLayout.class);
    // Found as a plain View first because the same view both fills imgSmallClose and receives the
    // webClose listener.
    view = Utils.findRequiredView(source, R.id.img_small_close, "field 'imgSmallClose' and method 'webClose'");
    target.imgSmallClose = Utils.castView(view, R.id.img_small_close, "field 'imgSmallClose'", ImageView.class);
    imgSmallCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.webClose(v);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // The retry button comes from another module's resource class and only gets a listener; no
    // target field is assigned.
    view = Utils.findRequiredView(source, com.torvenix.forum.R.id.id_tv_defaultPage_noConnectNetwork_reTry, "method 'onclick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BamenSmallProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated unbind hits the null check
    // and throws.
    this.target = null;

    target.mWebView = null;
    target.offline = null;
    target.webViewLoading = null;
    target.loadlose = null;
    target.imgSmallClose = null;
    target.tvProgress = null;

    // Removing listeners drops the anonymous callbacks that hold the target, so the views stop
    // keeping the activity reachable.
    imgSmallCloseView.setOnClickListener(null);
    imgSmallCloseView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
