/*
 * Binds the view fields of a HeadAdapter.HeadViewHolder to the children of one inflated row, and
 * later clears them. The constructor looks up twelve views by resource id inside the source view
 * and assigns each one to its holder field. unbind drops the holder reference and nulls the same
 * twelve fields. One instance serves one binding, so a second unbind throws.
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

public class HeadAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private HeadAdapter.HeadViewHolder target;

  /**
   * Must run on the UI thread. Each lookup throws, naming the field in its message, when the id is
   * missing from source or the view is not of the requested class, so the row layout must contain
   * all twelve ids.
   */
  @UiThread
  public HeadAdapter$HeadViewHolder_ViewBinding(HeadAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.ivHeadItemPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_item_portrait, "field 'ivHeadItemPortrait'", ImageView.class);
    target.layoutHeadItemImage = Utils.findRequiredViewAsType(source, R.id.layout_head_item_image, "field 'layoutHeadItemImage'", LinearLayout.class);
    target.cbHeadItemImage = Utils.findRequiredViewAsType(source, R.id.cb_head_item_image, "field 'cbHeadItemImage'", CheckBox.class);
    // Looked up without a type check because the field is a plain View.
    target.viewHeadItemSelectedBg = Utils.findRequiredView(source, R.id.view_head_item_selected_bg, "field 'viewHeadItemSelectedBg'");
    target.layoutHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.layout_head_item_selected, "field 'layoutHeadItemSelected'", LinearLayout.class);
    target.cbHeadItemSelected = Utils.findRequiredViewAsType(source, R.id.cb_head_item_selected, "field 'cbHeadItemSelected'", CheckBox.class);
    target.layoutHeadItemLabel = Utils.findRequiredViewAsType(source, R.id.layout_head_item_label, "field 'layoutHeadItemLabel'", LinearLayout.class);
    target.tvHeadItemLabelName = Utils.findRequiredViewAsType(source, R.id.tv_head_item_label_name, "field 'tvHeadItemLabelName'", TextView.class);
    target.tvHeadItemName = Utils.findRequiredViewAsType(source, R.id.tv_head_item_name, "field 'tvHeadItemName'", TextView.class);
    target.layoutHeadItemExchange = Utils.findRequiredViewAsType(source, R.id.layout_head_item_exchange, "field 'layoutHeadItemExchange'", LinearLayout.class);
    target.tvHeadItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_item_price, "field 'tvHeadItemPrice'", TextView.class);
    target.tvHeadItemExchange = Utils.findRequiredViewAsType(source, R.id.tv_head_item_exchange, "field 'tvHeadItemExchange'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. The holder reference is cleared before the fields,
   * so a second call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeadAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadItemPortrait = null;
    target.layoutHeadItemImage = null;
    target.cbHeadItemImage = null;
    target.viewHeadItemSelectedBg = null;
    target.layoutHeadItemSelected = null;
    target.cbHeadItemSelected = null;
    target.layoutHeadItemLabel = null;
    target.tvHeadItemLabelName = null;
    target.tvHeadItemName = null;
    target.layoutHeadItemExchange = null;
    target.tvHeadItemPrice = null;
    target.tvHeadItemExchange = null;
  }
}
