/*
 * Looks up seven views inside a fragment's root view by resource id and stores each, cast to its
 * expected type, in the matching fragment field; unbind later nulls the same seven fields. The
 * constructor must run before the fragment uses those fields, and unbind works once per instance,
 * because the held target reference marks the binding as live.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageSearchView;
import com.torvenix.pellanix.mvp.ui.view.QianDaoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BmNewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind.
   */
  private BmNewHomeFragment target;

  @UiThread
  public BmNewHomeFragment_ViewBinding(BmNewHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type; the quoted field name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This id comes from the forum module's R class, not this app's R.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.homePageSearch = Utils.findRequiredViewAsType(source, R.id.homePage_search, "field 'homePageSearch'", BmHomepageSearchView.class);
    target.welfareContainer = Utils.findRequiredViewAsType(source, R.id.id_rl_activity_main_welfare_container, "field 'welfareContainer'", RelativeLayout.class);
    target.mainWelfare = Utils.findRequiredViewAsType(source, R.id.id_iv_main_welfare, "field 'mainWelfare'", ImageView.class);
    target.welfareClose = Utils.findRequiredViewAsType(source, R.id.id_iv_welfare_main_close, "field 'welfareClose'", ImageView.class);
    target.qianDaoView = Utils.findRequiredViewAsType(source, R.id.view_sign_in, "field 'qianDaoView'", QianDaoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmNewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of nulling the fields again.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.homePageSearch = null;
    target.welfareContainer = null;
    target.mainWelfare = null;
    target.welfareClose = null;
    target.qianDaoView = null;
  }
}
