/*
 * Connects the search-history row holder to its row layout. The constructor finds the container,
 * text, delete icon and divider by id in the row's root view and stores them on the holder. unbind
 * nulls those four fields and the target, and throws if called a second time.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class SearchHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ItemViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ItemViewHolder_ViewBinding(SearchHistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.layoutHistoryItem = Utils.findRequiredViewAsType(source, R.id.layout_history_item, "field 'layoutHistoryItem'", LinearLayout.class);
    target.tvHistoryText = Utils.findRequiredViewAsType(source, R.id.tv_history_text, "field 'tvHistoryText'", TextView.class);
    target.ivHistoryDel = Utils.findRequiredViewAsType(source, R.id.iv_history_del, "field 'ivHistoryDel'", ImageView.class);
    // Uses the untyped lookup because the divider field is a plain View, so any view class with
    // this id is accepted; the lookup is still required and fails if the id is absent.
    target.viewHistoryLine = Utils.findRequiredView(source, R.id.view_history_line, "field 'viewHistoryLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHistoryItem = null;
    target.tvHistoryText = null;
    target.ivHistoryDel = null;
    target.viewHistoryLine = null;
  }
}
