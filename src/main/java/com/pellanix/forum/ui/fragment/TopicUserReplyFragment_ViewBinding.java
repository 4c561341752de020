/*
 * Binds the reply list RecyclerView into TopicUserReplyFragment and later clears it. The
 * constructor fails if the view with that id is missing or has the wrong type. unbind nulls the
 * field, and a second unbind on the same binder throws IllegalStateException.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class TopicUserReplyFragment_ViewBinding implements Unbinder {
  private TopicUserReplyFragment target;

  @UiThread
  public TopicUserReplyFragment_ViewBinding(TopicUserReplyFragment target, View source) {
    this.target = target;

    target.mRv_personal_offer = Utils.findRequiredViewAsType(source, R.id.rv_personal_offer, "field 'mRv_personal_offer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUserReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_personal_offer = null;
  }
}
