/*
 * Attaches an OfficialStandAloneActivity's action bar, pull-to-refresh layout and recycler list to
 * its fields by resource id, and nulls them again on unbind. The one-argument constructor searches
 * the activity's window decor view, while the two-argument one searches any given root. Each
 * lookup is a required ButterKnife lookup, so a missing view or a view of the wrong class fails at
 * bind time instead of leaving a null field.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.kwad.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfficialStandAloneActivity_ViewBinding implements Unbinder {

  private OfficialStandAloneActivity target;

  @UiThread
  public OfficialStandAloneActivity_ViewBinding(OfficialStandAloneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialStandAloneActivity_ViewBinding(OfficialStandAloneActivity target, View source) {
    this.target = target;

    // The action bar id comes from a different R class than the ids of the other two views, so all
    // of them must exist in the searched layout.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'",
        BamenActionBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.refresh_layout,
        "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialStandAloneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind call fails on the check above
    // instead of clearing the fields twice.
    this.target = null;

    target.mActionBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
