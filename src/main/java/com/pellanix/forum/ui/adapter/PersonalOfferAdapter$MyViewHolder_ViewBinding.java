/*
 * Assigns the six view fields of a PersonalOfferAdapter.MyViewHolder by id from the row's root
 * view, and nulls them on unbind. Utils.findRequiredViewAsType throws if an id is missing or a
 * view is not of the requested class, and its message names the field. unbind clears target first,
 * so a second call throws IllegalStateException.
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

public class PersonalOfferAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PersonalOfferAdapter.MyViewHolder target;

  @UiThread
  public PersonalOfferAdapter$MyViewHolder_ViewBinding(PersonalOfferAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The class passed to each lookup has to match the holder field's declared type.
    target.mHv_HeadPhoto = Utils.findRequiredViewAsType(source, R.id.hv_myoffer_headphoto, "field 'mHv_HeadPhoto'", CircleImageView.class);
    target.mTv_UserNick = Utils.findRequiredViewAsType(source, R.id.tv_myoffer_usernick, "field 'mTv_UserNick'", TextView.class);
    target.mTv_ReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_myoffer_replytime, "field 'mTv_ReplyTime'", TextView.class);
    target.mTv_PostName = Utils.findRequiredViewAsType(source, R.id.tv_myoffer_postname, "field 'mTv_PostName'", TextView.class);
    target.mTv_ReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_myoffer_replycontent, "field 'mTv_ReplyContent'", TextView.class);
    target.mIvDelState = Utils.findRequiredViewAsType(source, R.id.iv_del_state, "field 'mIvDelState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalOfferAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.mHv_HeadPhoto = null;
    target.mTv_UserNick = null;
    target.mTv_ReplyTime = null;
    target.mTv_PostName = null;
    target.mTv_ReplyContent = null;
    target.mIvDelState = null;
  }
}
