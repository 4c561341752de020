/*
 * Butter Knife binding for ImagePreViewActivity. It assigns the activity's pager, image index text
 * and download icon from the decor view or a given root, and nulls them again in unbind. There are
 * no click bindings, so unbind only clears fields, and calling it twice throws
 * IllegalStateException.
 */
package com.pellanix.forum.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BmViewPager;
import com.torvenix.pellanix.mgame.R;

public class ImagePreViewActivity_ViewBinding implements Unbinder {
  private ImagePreViewActivity target;

  @UiThread
  public ImagePreViewActivity_ViewBinding(ImagePreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreViewActivity_ViewBinding(ImagePreViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has a different view type, so the layout must
    // contain all three views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.screenshots, "field 'viewPager'", BmViewPager.class);
    target.mTvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_image_index, "field 'mTvImageIndex'", TextView.class);
    target.mIvImageDownload = Utils.findRequiredViewAsType(source, R.id.iv_image_download, "field 'mIvImageDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvImageIndex = null;
    target.mIvImageDownload = null;
  }
}
