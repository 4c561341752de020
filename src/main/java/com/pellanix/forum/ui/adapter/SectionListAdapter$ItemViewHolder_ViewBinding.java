/*
 * Looks up the five views of a section-list row by resource id and stores them in the row holder's
 * fields, then clears those fields on unbind. The constructor fills every field at once. unbind
 * can succeed only once, because it nulls its target and a second call throws.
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

public class SectionListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder until unbind; null afterwards marks the bindings as cleared.
   */
  private SectionListAdapter.ItemViewHolder target;

  @UiThread
  public SectionListAdapter$ItemViewHolder_ViewBinding(SectionListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming this field if the id is absent from
    // the row or the view has another type, so a layout change shows up at bind time.
    target.icon = Utils.findRequiredViewAsType(source, R.id.sv_boradlist_icon, "field 'icon'", ForumRoundCardImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.mTvFourmIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_forum_introduction, "field 'mTvFourmIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind hit the check above instead of clearing
    // fields twice.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.item_layout = null;
    target.mTvFourmIntroduction = null;
  }
}
