/*
 * Looks up the eleven views of a title row by resource id and stores them in the TitleViewHolder
 * fields, then clears them on unbind. All lookups happen in the constructor, so a holder is fully
 * wired once it exists. unbind may run once only: it nulls its target first, and a second call
 * finds null and throws.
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

public class TitleAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind.
   */
  private TitleAdapter.TitleViewHolder target;

  @UiThread
  public TitleAdapter$TitleViewHolder_ViewBinding(TitleAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the row or the view
    // is of a different type, so a broken layout fails when the holder is created.
    target.ivTitleItemPortrait = Utils.findRequiredViewAsType(source, R.id.iv_title_item_portrait, "field 'ivTitleItemPortrait'", ImageView.class);
    target.layoutTitleItemImage = Utils.findRequiredViewAsType(source, R.id.layout_title_item_image, "field 'layoutTitleItemImage'", LinearLayout.class);
    target.cbTitleItemImage = Utils.findRequiredViewAsType(source, R.id.cb_title_item_image, "field 'cbTitleItemImage'", CheckBox.class);
    // The layout_title_item_selected view goes into the field named layoutHeadItemSelected; the id
    // and field names differ, and the string argument must keep the field's name for the error
    // message.
    target.layoutHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.layout_title_item_selected, "field 'layoutHeadItemSelected'", LinearLayout.class);
    target.cbtTitleItemSelected = Utils.findRequiredViewAsType(source, R.id.cb_title_item_selected, "field 'cbtTitleItemSelected'", CheckBox.class);
    target.layoutTitleItemLabel = Utils.findRequiredViewAsType(source, R.id.layout_title_item_label, "field 'layoutTitleItemLabel'", LinearLayout.class);
    // Likewise tv_title_item_label_name is stored in tvHeadTitleLabelName.
    target.tvHeadTitleLabelName = Utils.findRequiredViewAsType(source, R.id.tv_title_item_label_name, "field 'tvHeadTitleLabelName'", TextView.class);
    target.tvTitleItemName = Utils.findRequiredViewAsType(source, R.id.tv_title_item_name, "field 'tvTitleItemName'", TextView.class);
    target.layoutTitleItemExchange = Utils.findRequiredViewAsType(source, R.id.layout_title_item_exchange, "field 'layoutTitleItemExchange'", LinearLayout.class);
    target.tvTitleItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_title_item_price, "field 'tvTitleItemPrice'", TextView.class);
    target.tvTitleItemExchange = Utils.findRequiredViewAsType(source, R.id.tv_title_item_exchange, "field 'tvTitleItemExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAdapter.TitleViewHolder target = this.target;
    // A repeated unbind ends here with an exception instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no references to the
    // row views.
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
