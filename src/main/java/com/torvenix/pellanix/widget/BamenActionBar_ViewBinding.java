/*
 * An Unbinder that fills BamenActionBar's view fields by id from a source view and later clears
 * them. Construction fails as soon as any id is missing or has the wrong view type. unbind may run
 * only once per binding instance.
 */
package com.torvenix.pellanix.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class BamenActionBar_ViewBinding implements Unbinder {
  private BamenActionBar target;

  @UiThread
  public BamenActionBar_ViewBinding(BamenActionBar target) {
    // With one argument, the target itself is the root searched for child ids.
    this(target, target);
  }

  @UiThread
  public BamenActionBar_ViewBinding(BamenActionBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the type does
    // not match, and the quoted field text names the failing field in that message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.id_ib_view_actionBar_back, "field 'backBtn'", ImageButton.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_rightBtn, "field 'rightBtn'", ImageButton.class);
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_leftTitle, "field 'leftTitle'", TextView.class);
    target.middleTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_middleTitle, "field 'middleTitle'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_view_actionBar_rightTitle, "field 'rightTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.id_check_box_actionBar_rightCb, "field 'checkBox'", CheckBox.class);
    target.backContainer = Utils.findRequiredViewAsType(source, R.id.id_rl_view_actionBar_container, "field 'backContainer'", RelativeLayout.class);
    target.idIvHaveDownload = Utils.findRequiredViewAsType(source, R.id.id_iv_have_download, "field 'idIvHaveDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BamenActionBar target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the action bar's references to its child views; after this, its getters return null.
    target.backBtn = null;
    target.rightBtn = null;
    target.leftTitle = null;
    target.middleTitle = null;
    target.rightTitle = null;
    target.checkBox = null;
    target.backContainer = null;
    target.idIvHaveDownload = null;
  }
}
