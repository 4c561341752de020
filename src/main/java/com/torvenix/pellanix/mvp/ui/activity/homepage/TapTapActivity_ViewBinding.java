/*
 * Binds the activity's title view from a source view and clears it on unbind. The one-argument
 * constructor uses the window's decor view, and unbind throws if called twice.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailTitleView;

public class TapTapActivity_ViewBinding implements Unbinder {
  private TapTapActivity target;

  @UiThread
  public TapTapActivity_ViewBinding(TapTapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TapTapActivity_ViewBinding(TapTapActivity target, View source) {
    this.target = target;

    // Fails at once if the layout lacks tap_tap_title or it is not a BmHomepageDetailTitleView.
    target.downloadBac = Utils.findRequiredViewAsType(source, R.id.tap_tap_title, "field 'downloadBac'", BmHomepageDetailTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TapTapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadBac = null;
  }
}
