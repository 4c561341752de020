/*
 * Finds TitleFragment's two grids and its shrink arrow in a view tree, stores them in the
 * fragment's fields and routes clicks on the arrow to onClickIvHeadShrink. unbind clears the
 * fields and the listener, and it may run only once: a second call finds target null and throws.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class TitleFragment_ViewBinding implements Unbinder {
  private TitleFragment target;

  /**
   * Keeps the arrow view so that unbind can still remove its click listener after the fragment's
   * fields are cleared.
   */
  private View view7f0906f1;

  @UiThread
  public TitleFragment_ViewBinding(final TitleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerTitleOwn = Utils.findRequiredViewAsType(source, R.id.recycler_title_own_pendant, "field 'mRecyclerTitleOwn'", PageRecyclerView.class);
    target.mRecyclerTitleNew = Utils.findRequiredViewAsType(source, R.id.recycler_title_new_pendant, "field 'mRecyclerTitleNew'", PageRecyclerView.class);
    // The required lookups throw if an id is missing from source, so the layout must hold all
    // three views.
    view = Utils.findRequiredView(source, R.id.iv_title_shrink, "field 'mIvTitleShrink' and method 'onClickIvHeadShrink'");
    target.mIvTitleShrink = Utils.castView(view, R.id.iv_title_shrink, "field 'mIvTitleShrink'", ImageView.class);
    view7f0906f1 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // toggles the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvHeadShrink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTitleOwn = null;
    target.mRecyclerTitleNew = null;
    target.mIvTitleShrink = null;

    view7f0906f1.setOnClickListener(null);
    view7f0906f1 = null;
  }
}
