/*
 * Connects GameDetailTitleView's annotated fields to views found under a source view, and forwards
 * taps on the download icon to the view's onViewClicked. Construction fills every field or throws.
 * unbind nulls the fields, detaches the one listener, and may run only once.
 */
package com.torvenix.pellanix.mvp.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

@SuppressWarnings("all")
public class GameDetailTitleView_ViewBinding implements Unbinder {
  private GameDetailTitleView target;

  /**
   * Retained because unbind must reach this view to remove its listener after the target field has
   * been cleared.
   */
  private View searchDownloadView;

  @UiThread
  public GameDetailTitleView_ViewBinding(GameDetailTitleView target) {
    // The target is its own root, since the title view inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public GameDetailTitleView_ViewBinding(final GameDetailTitleView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the id is missing or
    // the view has another type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.id_ib_view_actionBar_back, "field 'backBtn'", ImageButton.class);
    target.middleTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_middleTitle, "field 'middleTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_search_download, "field 'idIvSearchDownload' and method 'onViewClicked'");
    target.idIvSearchDownload = Utils.castView(view, R.id.id_iv_search_download, "field 'idIvSearchDownload'", ImageView.class);
    searchDownloadView = view;
    // Debounced, so a rapid double tap opens the download manager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idIvHaveDownload = Utils.findRequiredViewAsType(source, R.id.id_iv_have_download, "field 'idIvHaveDownload'", ImageView.class);
    target.detailsTitleBg = Utils.findRequiredViewAsType(source, R.id.rl_details_title_bg, "field 'detailsTitleBg'", RelativeLayout.class);
    target.id_iv_message_center_updateCount=Utils.findRequiredViewAsType(source, R.id.id_iv_message_center_updateCount, "field 'id_iv_message_center_updateCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailTitleView target = this.target;
    // A second unbind throws, which exposes a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.middleTitle = null;
    target.idIvSearchDownload = null;
    target.idIvHaveDownload = null;
    target.detailsTitleBg = null;
    target.id_iv_message_center_updateCount=null;

    // Detaching here releases the listener's captured reference to the old target.
    searchDownloadView.setOnClickListener(null);
    searchDownloadView = null;
  }
}
