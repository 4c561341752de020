/*
 * Fills LoadingActivity's eight annotated view fields by looking up each id under a root view, and
 * nulls them all again on unbind.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.advOpenIv = Utils.findRequiredViewAsType(source, R.id.adv_open_iv, "field 'advOpenIv'", GifImageView.class);
    target.advOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.adv_open_time_tv, "field 'advOpenTimeTv'", TextView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linearTime'", LinearLayout.class);
    target.mLayoutAdvCenter = Utils.findRequiredViewAsType(source, R.id.layout_adv_center, "field 'mLayoutAdvCenter'", LinearLayout.class);
    target.mLayoutAdvBottom = Utils.findRequiredViewAsType(source, R.id.layout_adv_bottom, "field 'mLayoutAdvBottom'", LinearLayout.class);
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.id_tv_activityLoading_copyright, "field 'mCopyright'", TextView.class);
    target.mIvCenterLogo = Utils.findRequiredViewAsType(source, R.id.iv_center_logo, "field 'mIvCenterLogo'", ImageView.class);
    target.mIvBottomLogo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_logo, "field 'mIvBottomLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advOpenIv = null;
    target.advOpenTimeTv = null;
    target.linearTime = null;
    target.mLayoutAdvCenter = null;
    target.mLayoutAdvBottom = null;
    target.mCopyright = null;
    target.mIvCenterLogo = null;
    target.mIvBottomLogo = null;
  }
}
