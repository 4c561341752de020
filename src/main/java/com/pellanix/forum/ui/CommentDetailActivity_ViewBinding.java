/*
 * Wires the comment detail screen's views into its activity's fields and routes taps on the
 * offline, load-failure and empty panels to that activity's retry methods. The constructor looks
 * up every view by id under one root view and fails if a view is missing or has the wrong type. It
 * also keeps the three clickable panels so that unbind can detach their listeners later. unbind
 * clears every field it set, and it may be called only once per binding.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private CommentDetailActivity target;

  /**
   * Kept only so unbind can remove this panel's click listener; the loadlose and empty fields
   * below do the same for their panels.
   */
  private View offlineClickTarget;

  private View loadloseClickTarget;

  private View emptyClickTarget;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
    // Unlike the swipe layout's id, this id comes from the forum module's R class, but it is
    // searched under the same root.
    target.forum_recycle = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.recyclerView, "field 'forum_recycle'", PageRecyclerView.class);
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", ContentStatusView.class);
    target.reply_submit = Utils.findRequiredViewAsType(source, R.id.reply_submit, "field 'reply_submit'", TextView.class);
    target.reply_to_content = Utils.findRequiredViewAsType(source, R.id.reply_to_content, "field 'reply_to_content'", TextView.class);
    target.tv_post_content = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tv_post_content'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, com.torvenix.basecommonres.R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
    // Looks the panel up once as a plain View and then casts it for the field, so the field and
    // the listener share one instance; the description names the field and method for the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineClickTarget = view;
    // The debouncing listener drops a click that arrives before the main thread has run the reset
    // it posts after a click, so a double tap does not start the retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadloseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    emptyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
    target.mTvCommentEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_comment_empty_hint, "field 'mTvCommentEmptyHint'", TextView.class);
    target.bottomOptRoot = Utils.findRequiredViewAsType(source, R.id.bottom_opt_root, "field 'bottomOptRoot'", FrameLayout.class);
    target.rl_see_post = Utils.findRequiredViewAsType(source, R.id.rl_see_post, "field 'rl_see_post'", RelativeLayout.class);
    target.mViewReplyDown = Utils.findRequiredView(source, R.id.view_reply_down, "field 'mViewReplyDown'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws instead of clearing again; this depends on target being nulled right
    // after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.forum_recycle = null;
    target.csv = null;
    target.reply_submit = null;
    target.reply_to_content = null;
    target.tv_post_content = null;
    target.actionBar = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;
    target.mTvCommentEmptyHint = null;
    target.bottomOptRoot = null;
    target.rl_see_post = null;
    target.mViewReplyDown = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it before the stored views are released.
    offlineClickTarget.setOnClickListener(null);
    offlineClickTarget = null;
    loadloseClickTarget.setOnClickListener(null);
    loadloseClickTarget = null;
    emptyClickTarget.setOnClickListener(null);
    emptyClickTarget = null;
  }
}
