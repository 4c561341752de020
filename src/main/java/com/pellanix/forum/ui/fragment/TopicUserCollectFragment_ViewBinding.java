/*
 * Finds the collection list in a view tree and stores it in the fragment's mRv_personal_collect.
 * unbind clears that field and throws IllegalStateException if called a second time.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class TopicUserCollectFragment_ViewBinding implements Unbinder {
  private TopicUserCollectFragment target;

  @UiThread
  public TopicUserCollectFragment_ViewBinding(TopicUserCollectFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view found is not a RecyclerView.
    target.mRv_personal_collect = Utils.findRequiredViewAsType(source, R.id.rv_personal_collect, "field 'mRv_personal_collect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUserCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_personal_collect = null;
  }
}
