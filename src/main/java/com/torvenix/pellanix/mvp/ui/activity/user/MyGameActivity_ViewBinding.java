/*
 * Wires MyGameActivity's three view fields to views looked up by id and clears them again on
 * unbind.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;

public class MyGameActivity_ViewBinding implements Unbinder {
  private MyGameActivity target;

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the given type; the
    // quoted field name appears in that message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.home_detail_title, "field 'mActionBar'", BamenActionBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.myGame_magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_vp_fragmentContainer, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGameActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mActionBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
