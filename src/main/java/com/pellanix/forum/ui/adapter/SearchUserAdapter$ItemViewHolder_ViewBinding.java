/*
 * Fills the seven view fields of a search user row holder from the inflated row and clears them
 * again on unbind. The constructor looks each view up by ID under source and casts it to the field
 * type. unbind nulls the same seven fields, so both lists must change together.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor. A null value marks that unbind already ran.
   */
  private SearchUserAdapter.ItemViewHolder target;

  /**
   * Runs on the UI thread. A missing ID or a view of the wrong type throws IllegalStateException
   * naming the quoted field.
   */
  @UiThread
  public SearchUserAdapter$ItemViewHolder_ViewBinding(
      SearchUserAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.layoutSearchUser = Utils.findRequiredViewAsType(source, R.id.layout_search_user, "field 'layoutSearchUser'", LinearLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.hv_item_boradinfos_headphoto, "field 'ivUserHead'", CircleImageView.class);
    target.ivUserHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'ivUserHeadFrame'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_item_boradinfos_adminname, "field 'tvUserName'", TextView.class);
    target.slScrollTitle = Utils.findRequiredViewAsType(source, R.id.scroll_touxian, "field 'slScrollTitle'", HorizontalScrollView.class);
    target.layoutUserTitle = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'layoutUserTitle'", LinearLayout.class);
    target.tvUserPostNum = Utils.findRequiredViewAsType(source, R.id.tv_item_boradinfos_postnumb, "field 'tvUserPostNum'", TextView.class);
  }

  /**
   * Subclasses must call super. Clearing target first makes a second call throw rather than repeat
   * the nulling.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchUser = null;
    target.ivUserHead = null;
    target.ivUserHeadFrame = null;
    target.tvUserName = null;
    target.slScrollTitle = null;
    target.layoutUserTitle = null;
    target.tvUserPostNum = null;
  }
}
