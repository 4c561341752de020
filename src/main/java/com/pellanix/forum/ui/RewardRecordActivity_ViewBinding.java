/*
 * Binds RewardRecordActivity's refresh layout, list, content frame, action bar and two retry
 * panels into its fields by resource id. A click on the offline panel calls onRetryforOnffile, and
 * a click on the load-failure panel calls onRetryforLoadLose, with rapid repeat clicks dropped.
 * unbind nulls these fields and detaches both listeners, and throws if called a second time.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

public class RewardRecordActivity_ViewBinding implements Unbinder {
  private RewardRecordActivity target;

  private View offlineView;
  private View loadloseView;

  @UiThread
  public RewardRecordActivity_ViewBinding(RewardRecordActivity target) {
    // Searches under the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardRecordActivity_ViewBinding(final RewardRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sf_reward_record, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.rv_reward_record, "field 'mRecyclview'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fl_reward_record, "field 'content'", FrameLayout.class);
    // Each retry panel is looked up once and used three times: cast into the activity field,
    // stored for unbind, and given its click listener.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_actionBar, "field 'actionBar'", BamenActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRecordActivity target = this.target;
    // A null target means bindings were already cleared, so repeating unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclview = null;
    target.content = null;
    target.offline = null;
    target.loadlose = null;
    target.actionBar = null;

    // Listeners capture target, so they are removed to stop the views from keeping the activity
    // reachable.
    offlineView.setOnClickListener(null);
    offlineView = null;
    loadloseView.setOnClickListener(null);
    loadloseView = null;
  }
}
