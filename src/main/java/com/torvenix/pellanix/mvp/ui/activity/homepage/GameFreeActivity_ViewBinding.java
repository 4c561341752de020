/*
 * Binds the four views GameFreeActivity reads to its fields and clears them again, following the
 * ButterKnife view-binding pattern. The one-argument constructor looks the views up from the
 * activity's decor view; each lookup fails if a view is missing or of another type, using the
 * quoted field name in its message.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.kwad.sdk.R;

public class GameFreeActivity_ViewBinding implements Unbinder {
  private GameFreeActivity target;

  @UiThread
  public GameFreeActivity_ViewBinding(GameFreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameFreeActivity_ViewBinding(GameFreeActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", BamenActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTvDetermine = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_determine, "field 'mTvDetermine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFreeActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds the views.
    target.mActionBar = null;
    target.mRecyclerView = null;
    target.mFrameLayout = null;
    target.mTvDetermine = null;
  }
}
