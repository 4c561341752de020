/*
 * Wires an ImagePreFragment to its layout: the constructor looks up two views in the source view
 * and assigns them to the fragment's fields, and unbind sets those fields back to null. Call
 * unbind exactly once after construction, because a second call throws.
 */
package com.pellanix.forum.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.photodraweeview.PhotoDraweeView;
import com.torvenix.pellanix.mgame.R;

public class ImagePreFragment_ViewBinding implements Unbinder {
  private ImagePreFragment target;

  @UiThread
  public ImagePreFragment_ViewBinding(ImagePreFragment target, View source) {
    this.target = target;

    // If the id is missing, or the view found is of a different class, this lookup throws instead
    // of leaving the field null.
    target.pdvImage = Utils.findRequiredViewAsType(source, R.id.pdvImage, "field 'pdvImage'", PhotoDraweeView.class);
    target.mLayoutImageDownLoad = Utils.findRequiredViewAsType(source, R.id.layout_image_download, "field 'mLayoutImageDownLoad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdvImage = null;
    target.mLayoutImageDownLoad = null;
  }
}
