/*
 * Binds the notice screen's views from a source view and routes clicks on the action button to
 * onViewClicked. The one-argument constructor uses the window's decor view. Unbind nulls every
 * bound field and detaches the click listener, and throws if called a second time.
 */
package com.torvenix.pellanix.mvp.ui.activity.messageCenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.widget.BamenActionBar;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View actionButtonView;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_receiveRecord_actionBar, "field 'actionBar'", BamenActionBar.class);
    target.messageRecordName = Utils.findRequiredViewAsType(source, R.id.message_recordName, "field 'messageRecordName'", TextView.class);
    target.messageReceiveTime = Utils.findRequiredViewAsType(source, R.id.message_receiveTime, "field 'messageReceiveTime'", TextView.class);
    target.msgdetailLine = Utils.findRequiredView(source, R.id.msgdetail_line, "field 'msgdetailLine'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.msgdetail_webview, "field 'mWebView'", WebView.class);
    target.commonProgressBar = Utils.findRequiredViewAsType(source, R.id.webView_loading, "field 'commonProgressBar'", CommonProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.msg_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The button view is required because it carries the click handler; the message names both the
    // field and the method for the failure report.
    view = Utils.findRequiredView(source, R.id.action, "field 'mActionButton' and method 'onViewClicked'");
    // The same view is then cast to Button for the field.
    target.mActionButton = Utils.findOptionalViewAsType(view, R.id.action, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.messageRecordName = null;
    target.messageReceiveTime = null;
    target.msgdetailLine = null;
    target.mWebView = null;
    target.commonProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mActionButton = null;

    // Removing the listener stops the button from keeping the cleared activity reachable through
    // this binding.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
