/*
 * Looks up the row views of a HeadNewAdapter.HeadViewHolder by id and assigns them to its fields,
 * then later clears them. The constructor fills all twelve fields from source, and unbind sets the
 * same twelve back to null; unbind works once per binding.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class HeadNewAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value marks the bindings as already cleared.
   */
  private HeadNewAdapter.HeadViewHolder target;

  /**
   * Each lookup throws if its id is missing under source or the view is not of the given class,
   * and the quoted field name is used in that error.
   */
  @UiThread
  public HeadNewAdapter$HeadViewHolder_ViewBinding(HeadNewAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.ivHeadItemPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_item_portrait, "field 'ivHeadItemPortrait'", ImageView.class);
    target.layoutHeadItemImage = Utils.findRequiredViewAsType(source, R.id.layout_head_item_image, "field 'layoutHeadItemImage'", LinearLayout.class);
    target.cbHeadItemImage = Utils.findRequiredViewAsType(source, R.id.cb_head_item_image, "field 'cbHeadItemImage'", CheckBox.class);
    // This field is a plain View, so it is found without a type check or cast.
    target.viewHeadItemSelectedBg = Utils.findRequiredView(source, R.id.view_head_item_selected_bg, "field 'viewHeadItemSelectedBg'");
    target.cbHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.cb_head_item_selected, "field 'cbHeadItemSelected'", CheckBox.class);
    target.layoutHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.layout_head_item_selected, "field 'layoutHeadItemSelected'", LinearLayout.class);
    target.layoutHeadItemLabel = Utils.findRequiredViewAsType(source, R.id.layout_head_item_label, "field 'layoutHeadItemLabel'", LinearLayout.class);
    target.tvHeadItemLabelName = Utils.findRequiredViewAsType(source, R.id.tv_head_item_label_name, "field 'tvHeadItemLabelName'", TextView.class);
    target.tvHeadItemName = Utils.findRequiredViewAsType(source, R.id.tv_head_item_name, "field 'tvHeadItemName'", TextView.class);
    target.layoutHeadItemExchange = Utils.findRequiredViewAsType(source, R.id.layout_head_item_exchange, "field 'layoutHeadItemExchange'", LinearLayout.class);
    target.tvHeadItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_item_price, "field 'tvHeadItemPrice'", TextView.class);
    target.tvHeadItemExchange = Utils.findRequiredViewAsType(source, R.id.tv_head_item_exchange, "field 'tvHeadItemExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind call hits the null check and throws instead of running again.
    HeadNewAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadItemPortrait = null;
    target.layoutHeadItemImage = null;
    target.cbHeadItemImage = null;
    target.viewHeadItemSelectedBg = null;
    target.cbHeadItemSelected = null;
    target.layoutHeadItemSelected = null;
    target.layoutHeadItemLabel = null;
    target.tvHeadItemLabelName = null;
    target.tvHeadItemName = null;
    target.layoutHeadItemExchange = null;
    target.tvHeadItemPrice = null;
    target.tvHeadItemExchange = null;
  }
}
