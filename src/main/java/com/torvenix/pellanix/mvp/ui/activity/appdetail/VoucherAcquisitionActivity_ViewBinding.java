/*
 * Finds the action bar, list and collect button inside a source view and stores them into the
 * activity's fields, then clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. Unbind may run only once per binding.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.pellanix.basecommonlib.widget.BamenActionBar;

public class VoucherAcquisitionActivity_ViewBinding implements Unbinder {
  private VoucherAcquisitionActivity target;

  @UiThread
  public VoucherAcquisitionActivity_ViewBinding(VoucherAcquisitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherAcquisitionActivity_ViewBinding(VoucherAcquisitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here if an id is missing or its view has another type, so a
    // layout lacking these ids breaks at construction rather than at first use.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_activity_actionBar, "field 'actionBar'", BamenActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.oneKeyCollection = Utils.findRequiredViewAsType(source, R.id.one_key_collection, "field 'oneKeyCollection'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherAcquisitionActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.recyclerView = null;
    target.oneKeyCollection = null;
  }
}
