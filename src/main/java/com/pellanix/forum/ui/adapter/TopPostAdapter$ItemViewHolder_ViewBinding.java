/*
 * Fills the title TextView and item_layout of a TopPostAdapter.ItemViewHolder from the row view by
 * id, throwing if either is missing or has another type, and nulls both in unbind.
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

public class TopPostAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind.
   */
  private TopPostAdapter.ItemViewHolder target;

  @UiThread
  public TopPostAdapter$ItemViewHolder_ViewBinding(TopPostAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tvForumName, "field 'title'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
  }

  /**
   * A second unbind finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopPostAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.item_layout = null;
  }
}
