/*
 * Binds the search bar's child views into a BmHomepageSearchView and routes taps on three of them
 * to its onViewClicked. The constructor looks up each view by id under a source view and assigns
 * it directly into the target's fields. It fails fast if a view is absent or has the wrong type.
 * unbind later reverses every assignment. The three clickable views are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the target's references are
 * cleared.
 */
package com.torvenix.pellanix.mvp.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public class BmHomepageSearchView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind, and is null afterwards to mark the binding as used up.
   */
  private BmHomepageSearchView target;

  /**
   * Kept only so unbind can detach this view's listener; the two view fields below serve the same
   * purpose.
   */
  private View searchSearchView;

  private View containerView;

  private View searchDownloadView;

  @UiThread
  public BmHomepageSearchView_ViewBinding(BmHomepageSearchView target) {
    // Uses the target itself as the root to search, because the view inflates its own layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public BmHomepageSearchView_ViewBinding(final BmHomepageSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent.
    // A layout missing any of these ids therefore fails here, not later with a null field.
    target.idViewSearchBackground = Utils.findRequiredView(source, R.id.id_view_search_background, "field 'idViewSearchBackground'");
    target.idIvSearchMy = Utils.findRequiredViewAsType(source, R.id.id_iv_search_my, "field 'idIvSearchMy'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_search_search, "field 'idLlSearchSearch' and method 'onViewClicked'");
    target.idLlSearchSearch = Utils.castView(view, R.id.id_ll_search_search, "field 'idLlSearchSearch'", TextView.class);
    searchSearchView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a double tap reaches onViewClicked once. The listener
    // captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSearchLLBG = Utils.findRequiredViewAsType(source, R.id.home_search_ll_bg, "field 'homeSearchLLBG'", LinearLayout.class);
    target.noBindTelRedPoint= Utils.findRequiredViewAsType(source, R.id.id_iv_no_bindTel, "field 'noBindTelRedPoint'", ImageView.class);
    // The container follows the same pattern: it is both a field and a tap source for the shared
    // handler, which tells the views apart by the View argument.
    view = Utils.findRequiredView(source, R.id.id_container, "field 'idContainer' and method 'onViewClicked'");
    target.idContainer = Utils.castView(view, R.id.id_container, "field 'idContainer'", RelativeLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_search_download, "field 'idIvSearchDownload' and method 'onViewClicked'");
    target.idIvSearchDownload = Utils.castView(view, R.id.id_iv_search_download, "field 'idIvSearchDownload'", ImageView.class);
    searchDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idIvHaveDownload = Utils.findRequiredViewAsType(source, R.id.id_iv_have_download, "field 'idIvHaveDownload'", ImageView.class);
    target.id_iv_message_center_updateCount = Utils.findRequiredViewAsType(source, R.id.id_iv_message_center_updateCount, "field 'id_iv_message_center_updateCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmHomepageSearchView target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idViewSearchBackground = null;
    target.idIvSearchMy = null;
    target.idLlSearchSearch = null;
    target.homeSearchLLBG = null;
    target.noBindTelRedPoint=null;
    target.idContainer = null;
    target.idIvSearchDownload = null;
    target.idIvHaveDownload = null;
    target.id_iv_message_center_updateCount=null;

    // Removing the listeners drops their hold on the old target so it can be collected along with
    // its views.
    searchSearchView.setOnClickListener(null);
    searchSearchView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    searchDownloadView.setOnClickListener(null);
    searchDownloadView = null;
  }
}
