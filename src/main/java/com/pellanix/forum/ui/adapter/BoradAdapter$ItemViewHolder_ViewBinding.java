/*
 * Connects the view fields of a forum board row holder to the views in its row and clears them
 * again. The constructor fills each field, and unbind sets them back to null and can run only
 * once.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.torvenix.pellanix.mgame.R;

public class BoradAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BoradAdapter.ItemViewHolder target;

  @UiThread
  public BoradAdapter$ItemViewHolder_ViewBinding(BoradAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another view type, naming the field in the
    // error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.sv_boradlist_icon, "field 'icon'", ForumRoundCardImageView.class);
    // The title view is looked up with an id from the butterknife.R class.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.mTvFourmIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_forum_introduction, "field 'mTvFourmIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoradAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, since the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are cleared.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.item_layout = null;
    target.mTvFourmIntroduction = null;
  }
}
