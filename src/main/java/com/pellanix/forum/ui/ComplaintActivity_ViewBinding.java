/*
 * Wires the complaint screen's views into the fields of ComplaintActivity by id, failing if any
 * view is missing or has the wrong type, and clears those fields again in unbind. No click
 * listeners are attached here; the activity sets its own in initViewsAndEvents.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.basecommonres.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ComplaintActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private ComplaintActivity target;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
    this.target = target;

    // The action bar id comes from the shared resource class imported as R and the other ids come
    // from the game module's R, but all are looked up under the same root.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
    target.mIvComplaintPortrait = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.iv_complaint_portrait, "field 'mIvComplaintPortrait'", CircleImageView.class);
    target.mIvComplaintNick = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_complaint_nick, "field 'mIvComplaintNick'", TextView.class);
    target.mIvComplaintContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_complaint_content, "field 'mIvComplaintContent'", TextView.class);
    target.mIvComplaintImage = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.iv_complaint_image, "field 'mIvComplaintImage'", ImageView.class);
    // The RecyclerView is bound without a layout manager or adapter; initViewsAndEvents sets both.
    target.mRvComplaintList = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.rv_complaint_list, "field 'mRvComplaintList'", RecyclerView.class);
    target.mEtComplaintDescribe = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.et_complaint_describe, "field 'mEtComplaintDescribe'", EditText.class);
    target.mLayoutComplaintImage = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.layout_complaint_image, "field 'mLayoutComplaintImage'", LinearLayout.class);
    target.mTvComplaintExplain = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_complaint_explain, "field 'mTvComplaintExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind throws; the fields are cleared only once, and target is nulled first so the
    // check holds for later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.mIvComplaintPortrait = null;
    target.mIvComplaintNick = null;
    target.mIvComplaintContent = null;
    target.mIvComplaintImage = null;
    target.mRvComplaintList = null;
    target.mEtComplaintDescribe = null;
    target.mLayoutComplaintImage = null;
    target.mTvComplaintExplain = null;
  }
}
