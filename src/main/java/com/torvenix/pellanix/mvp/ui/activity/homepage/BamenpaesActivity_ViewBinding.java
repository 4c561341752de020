/*
 * Looks up the action bar, web view and offline panel inside a source view, assigns them to the
 * activity's fields, and nulls them again on unbind. The one-argument constructor uses the
 * window's decor view as the source. Unbind may be called once.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.widget.BamenActionBar;

public class BamenpaesActivity_ViewBinding implements Unbinder {
  private BamenpaesActivity target;

  @UiThread
  public BamenpaesActivity_ViewBinding(BamenpaesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BamenpaesActivity_ViewBinding(BamenpaesActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of the wrong class fails here,
    // before the activity touches the field.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_forum_actionBar, "field 'actionBar'", BamenActionBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_wv_activity_forum_webview, "field 'mWebView'", WebView.class);
    target.offline = Utils.findRequiredViewAsType(source, R.id.activity_user_offline, "field 'offline'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BamenpaesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.mWebView = null;
    target.offline = null;
  }
}
