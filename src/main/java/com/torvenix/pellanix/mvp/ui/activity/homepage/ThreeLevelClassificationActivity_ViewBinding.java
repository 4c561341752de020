/*
 * Attaches the action bar, pager, split line and tab strip of a ThreeLevelClassificationActivity
 * to its fields by resource id, and nulls them on unbind. The one-argument constructor searches
 * the window decor view, while the other searches any given root. Every lookup is required, so a
 * missing view fails at bind time.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.kwad.sdk.R;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;

public class ThreeLevelClassificationActivity_ViewBinding implements Unbinder {
  private ThreeLevelClassificationActivity target;

  @UiThread
  public ThreeLevelClassificationActivity_ViewBinding(
      ThreeLevelClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeLevelClassificationActivity_ViewBinding(ThreeLevelClassificationActivity target,
      View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", BamenActionBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The split line is fetched as a plain View, so no type check is made, only a check that it
    // exists.
    target.mTypeSplit = Utils.findRequiredView(source, com.torvenix.forum.R.id.view_split, "field 'mTypeSplit'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.magic_indicator_details, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeLevelClassificationActivity target = this.target;
    // This check makes unbind a one-time call. A second call throws because the target reference
    // is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mViewPager = null;
    target.mTypeSplit = null;
    target.magicIndicator = null;
  }
}
