/*
 * Binds BBSSearchActivity's search bar, history list and result tabs into its fields and routes
 * three clicks: going back, clearing the typed key and clearing the history. The constructor finds
 * every view under source and fails at once with IllegalStateException on a missing or mistyped
 * view. unbind nulls the fields, detaches the three listeners and may run only once.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.forum.widget.NoScrollViewPager;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class BBSSearchActivity_ViewBinding implements Unbinder {
  private BBSSearchActivity target;

  /**
   * These three hold the clickable views so unbind can remove their listeners; they are the same
   * objects as mInBbsBack, mLayoutBbsClear and mLayoutBbsClearHistory.
   */
  private View view_ib_bbs_back;
  private View view_layout_bbs_clear;
  private View view_layout_bbs_clear_history;

  @UiThread
  public BBSSearchActivity_ViewBinding(BBSSearchActivity target) {
    // The decor view is the lookup root, so binding needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSSearchActivity_ViewBinding(final BBSSearchActivity target, View source) {
    this.target = target;
    View view;
    target.mInBbsBack = Utils.findRequiredViewAsType(source, R.id.ib_bbs_back, "field 'mInBbsBack'", ImageButton.class);
    target.mEtBbsInputKey = Utils.findRequiredViewAsType(source, R.id.et_bbs_inputKey, "field 'mEtBbsInputKey'", EditText.class);
    target.mLayoutBbsClear = Utils.findRequiredViewAsType(source, R.id.layout_bbs_clear, "field 'mLayoutBbsClear'", FrameLayout.class);
    target.mIvBbsClear = Utils.findRequiredViewAsType(source, R.id.iv_bbs_clear, "field 'mIvBbsClear'", ImageView.class);
    target.mIbBbsSearch = Utils.findRequiredViewAsType(source, R.id.ib_bbs_search, "field 'mIbBbsSearch'", ImageButton.class);
    target.mLayoutBbsClearHistory = Utils.findRequiredViewAsType(source, R.id.layout_bbs_clear_history, "field 'mLayoutBbsClearHistory'", LinearLayout.class);
    // The cast fails at bind time unless recycler_bbs_history is a PageRecyclerView in the layout.
    target.mRecyclerBbsHistory = Utils.findRequiredViewAsType(source, R.id.recycler_bbs_history, "field 'mRecyclerBbsHistory'", PageRecyclerView.class);
    // mViewMagic and mViewPager are only found here; nothing in this binding connects the
    // indicator to the pager.
    target.mViewMagic = Utils.findRequiredViewAsType(source, R.id.view_magic_bbs_search, "field 'mViewMagic'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_bbs_search, "field 'mViewPager'", NoScrollViewPager.class);
    target.mLayoutSearchMagic = Utils.findRequiredViewAsType(source, R.id.layout_search_magic, "field 'mLayoutSearchMagic'", LinearLayout.class);
    // ib_bbs_back is found again for its click and returns the same view as mInBbsBack.
    view = Utils.findRequiredView(source, R.id.ib_bbs_back, "method 'onClickBack'");
    view_ib_bbs_back = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has re-enabled
    // clicks after the previous one, shared across all such listeners, so a double tap on back
    // calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The clear listener sits on the layout_bbs_clear frame; mIvBbsClear gets no listener of its
    // own here.
    view = Utils.findRequiredView(source, R.id.layout_bbs_clear, "method 'onClickClearInput'");
    view_layout_bbs_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bbs_clear_history, "method 'onClickClearHistory'");
    view_layout_bbs_clear_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSSearchActivity target = this.target;
    // Guard: target is nulled just below, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on the view tree.
    target.mInBbsBack = null;
    target.mEtBbsInputKey = null;
    target.mLayoutBbsClear = null;
    target.mIvBbsClear = null;
    target.mIbBbsSearch = null;
    target.mLayoutBbsClearHistory = null;
    target.mRecyclerBbsHistory = null;
    target.mViewMagic = null;
    target.mViewPager = null;
    target.mLayoutSearchMagic = null;
    // Detaching the listeners removes the references that the anonymous classes hold to the
    // activity.
    view_ib_bbs_back.setOnClickListener(null);
    view_ib_bbs_back = null;
    view_layout_bbs_clear.setOnClickListener(null);
    view_layout_bbs_clear = null;
    view_layout_bbs_clear_history.setOnClickListener(null);
    view_layout_bbs_clear_history = null;
  }
}
