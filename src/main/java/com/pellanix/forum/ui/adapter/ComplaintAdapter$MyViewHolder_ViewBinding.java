/*
 * Binds the three views of a complaint option row (type text, checkbox and the tappable layout)
 * into the holder's fields, and clears them on unbind. Lookups throw if an id is missing or has
 * the wrong type. unbind nulls target first, so a second call throws "Bindings already cleared.".
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class ComplaintAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ComplaintAdapter.MyViewHolder target;

  @UiThread
  public ComplaintAdapter$MyViewHolder_ViewBinding(ComplaintAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'mTvComplaintType'", TextView.class);
    target.mCbComplaint = Utils.findRequiredViewAsType(source, R.id.cb_complaint, "field 'mCbComplaint'", CheckBox.class);
    target.mLayoutComplaint = Utils.findRequiredViewAsType(source, R.id.layout_complaint, "field 'mLayoutComplaint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAdapter.MyViewHolder target = this.target;
    // The null check makes unbind single-use per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComplaintType = null;
    target.mCbComplaint = null;
    target.mLayoutComplaint = null;
  }
}
