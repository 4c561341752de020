/*
 * Connects BmHomepageDetailTitleView's @BindView fields to the views under a source view, looked
 * up by id. It sends clicks on the download and search icons to the view's onViewClicked through
 * debouncing listeners. The two clickable views are kept in fields so unbind can detach their
 * listeners after it clears the target's fields. unbind works once: it nulls target and throws on
 * a second call.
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

public class BmHomepageDetailTitleView_ViewBinding implements Unbinder {
  private BmHomepageDetailTitleView target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View searchDownloadView;
  private View searchView;

  @UiThread
  public BmHomepageDetailTitleView_ViewBinding(BmHomepageDetailTitleView target) {
    // Searches the target's own view hierarchy for the bound views.
    this(target, target);
  }

  @UiThread
  public BmHomepageDetailTitleView_ViewBinding(final BmHomepageDetailTitleView target, View source) {
    this.target = target;

    // A required lookup fails with the given description when the id is missing or the view has
    // the wrong type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.id_ib_view_actionBar_back, "field 'backBtn'", ImageButton.class);
    target.middleTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_middleTitle, "field 'middleTitle'", TextView.class);
    View view;
    // Looked up as a plain View first, so the same reference serves for the cast, the listener and
    // later unbinding.
    view = Utils.findRequiredView(source, R.id.id_iv_search_download, "field 'idIvSearchDownload' and method 'onViewClicked'");
    target.idIvSearchDownload = Utils.castView(view, R.id.id_iv_search_download, "field 'idIvSearchDownload'", ImageView.class);
    searchDownloadView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_search, "field 'idIvSearch' and method 'onViewClicked'");
    target.idIvSearch = Utils.castView(view, R.id.id_iv_search, "field 'idIvSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idIvHaveDownload = Utils.findRequiredViewAsType(source, R.id.id_iv_have_download, "field 'idIvHaveDownload'", ImageView.class);
    target.detailsTitleBg = Utils.findRequiredViewAsType(source, R.id.rl_details_title_bg, "field 'detailsTitleBg'", RelativeLayout.class);
    target.wantShare = Utils.findRequiredViewAsType(source, R.id.id_tv_wantShare, "field 'wantShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmHomepageDetailTitleView target = this.target;
    // Guards against a second unbind after the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.middleTitle = null;
    target.idIvSearchDownload = null;
    target.idIvSearch = null;
    target.idIvHaveDownload = null;
    target.detailsTitleBg = null;
    target.wantShare = null;

    // Uses the stored views, because the target's fields were already set to null above.
    searchDownloadView.setOnClickListener(null);
    searchDownloadView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
