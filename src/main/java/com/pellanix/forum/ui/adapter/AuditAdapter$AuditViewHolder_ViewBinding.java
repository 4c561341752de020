/*
 * Connects the view fields of an audit row holder to the views in its inflated row and clears them
 * again. The constructor fills each field from the source view, and unbind sets them back to null
 * and can run only once.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuditAdapter$AuditViewHolder_ViewBinding implements Unbinder {
  private AuditAdapter.AuditViewHolder target;

  @UiThread
  public AuditAdapter$AuditViewHolder_ViewBinding(AuditAdapter.AuditViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mIvAuditItemHead = Utils.findRequiredViewAsType(source, R.id.iv_audit_item_head, "field 'mIvAuditItemHead'", CircleImageView.class);
    target.mTvAuditItemName = Utils.findRequiredViewAsType(source, R.id.tv_audit_item_name, "field 'mTvAuditItemName'", TextView.class);
    target.mTvAuditItemTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_item_time, "field 'mTvAuditItemTime'", TextView.class);
    target.mIvAuditItemAdmin = Utils.findRequiredViewAsType(source, R.id.iv_audit_item_admin, "field 'mIvAuditItemAdmin'", ImageView.class);
    target.mTvAuditItemContent = Utils.findRequiredViewAsType(source, R.id.tv_audit_item_content, "field 'mTvAuditItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditAdapter.AuditViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, so later calls see the cleared state.
    this.target = null;

    target.mIvAuditItemHead = null;
    target.mTvAuditItemName = null;
    target.mTvAuditItemTime = null;
    target.mIvAuditItemAdmin = null;
    target.mTvAuditItemContent = null;
  }
}
