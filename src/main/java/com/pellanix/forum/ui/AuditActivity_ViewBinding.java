/*
 * Connects AuditActivity's three @BindView fields to their views in a layout tree and clears them
 * again. The constructor looks each view up by id and type, and unbind nulls the fields, which can
 * be done only once.
 */
package com.pellanix.forum.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.torvenix.pellanix.mgame.R;

public class AuditActivity_ViewBinding implements Unbinder {
  private AuditActivity target;

  @UiThread
  public AuditActivity_ViewBinding(AuditActivity target) {
    // Looks views up from the window's decor view, so the content layout must already be set
    // before this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditActivity_ViewBinding(AuditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the tree or the view is of another
    // type. The string names the field in that error message.
    target.mViewBar = Utils.findRequiredViewAsType(source, R.id.view_bar_audit, "field 'mViewBar'", BamenActionBar.class);
    target.mViewMagic = Utils.findRequiredViewAsType(source, R.id.view_magic_audit, "field 'mViewMagic'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_audit, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditActivity target = this.target;
    // A second unbind call fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBar = null;
    target.mViewMagic = null;
    target.mViewPager = null;
  }
}
