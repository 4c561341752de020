/*
 * Connects the row's views to the fields of a TitleNewAdapter.TitleViewHolder by looking each one
 * up by id in the row view, and clears them again later. The constructor fills every field at once
 * and unbind nulls the same fields, so after unbind the holder no longer refers to the row's
 * views. unbind can run only once per binding.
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

public class TitleNewAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private TitleNewAdapter.TitleViewHolder target;

  /**
   * Each lookup needs the view to exist in source and to have the given class, or the call throws;
   * the quoted field name goes into that error message. The layout passed in must therefore
   * contain all eleven ids.
   */
  @UiThread
  public TitleNewAdapter$TitleViewHolder_ViewBinding(TitleNewAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.ivTitleItemPortrait = Utils.findRequiredViewAsType(source, R.id.iv_title_item_portrait, "field 'ivTitleItemPortrait'", ImageView.class);
    target.layoutTitleItemImage = Utils.findRequiredViewAsType(source, R.id.layout_title_item_image, "field 'layoutTitleItemImage'", LinearLayout.class);
    target.cbTitleItemImage = Utils.findRequiredViewAsType(source, R.id.cb_title_item_image, "field 'cbTitleItemImage'", CheckBox.class);
    target.layoutHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.layout_title_item_selected, "field 'layoutHeadItemSelected'", LinearLayout.class);
    target.cbtTitleItemSelected = Utils.findRequiredViewAsType(source, R.id.cb_title_item_selected, "field 'cbtTitleItemSelected'", CheckBox.class);
    target.layoutTitleItemLabel = Utils.findRequiredViewAsType(source, R.id.layout_title_item_label, "field 'layoutTitleItemLabel'", LinearLayout.class);
    target.tvHeadTitleLabelName = Utils.findRequiredViewAsType(source, R.id.tv_title_item_label_name, "field 'tvHeadTitleLabelName'", TextView.class);
    target.tvTitleItemName = Utils.findRequiredViewAsType(source, R.id.tv_title_item_name, "field 'tvTitleItemName'", TextView.class);
    target.layoutTitleItemExchange = Utils.findRequiredViewAsType(source, R.id.layout_title_item_exchange, "field 'layoutTitleItemExchange'", LinearLayout.class);
    target.tvTitleItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_title_item_price, "field 'tvTitleItemPrice'", TextView.class);
    target.tvTitleItemExchange = Utils.findRequiredViewAsType(source, R.id.tv_title_item_exchange, "field 'tvTitleItemExchange'", TextView.class);
  }

  /**
   * Takes the holder out of the binding before nulling its fields, so a repeat call finds null and
   * throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TitleNewAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleItemPortrait = null;
    target.layoutTitleItemImage = null;
    target.cbTitleItemImage = null;
    target.layoutHeadItemSelected = null;
    target.cbtTitleItemSelected = null;
    target.layoutTitleItemLabel = null;
    target.tvHeadTitleLabelName = null;
    target.tvTitleItemName = null;
    target.layoutTitleItemExchange = null;
    target.tvTitleItemPrice = null;
    target.tvTitleItemExchange = null;
  }
}
