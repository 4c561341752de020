/*
 * Binds the two views of a notice row into its view holder and clears them again. The constructor
 * finds each view by id in the inflated row and fails if it is missing or of another type. unbind
 * nulls both fields and its own target first, so a second call throws.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class RecommendTopPostAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecommendTopPostAdapter.ItemViewHolder target;

  @UiThread
  public RecommendTopPostAdapter$ItemViewHolder_ViewBinding(RecommendTopPostAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tvForumName, "field 'title'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecommendTopPostAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.item_layout = null;
  }
}
