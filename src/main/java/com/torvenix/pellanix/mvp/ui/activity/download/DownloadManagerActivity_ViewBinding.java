/*
 * Connects DownloadManagerActivity's annotated fields to their views and its back-button click to
 * onViewClicked, and undoes both on unbind. The one-argument constructor looks the views up in the
 * activity's decor view. Each required lookup fails if the id is missing or the view has another
 * type.
 */
package com.torvenix.pellanix.mvp.ui.activity.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.torvenix.pellanix.mgame.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  private View view2131297467;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(final DownloadManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.downLoadTopBar = Utils.findRequiredViewAsType(source, R.id.id_download_top_bar, "field 'downLoadTopBar'", BamenActionBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.torvenix.forum.R.id.id_ib_view_actionBar_back, "method 'onViewClicked'");
    view2131297467 = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downLoadTopBar = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from reaching the activity through this binding.
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
  }
}
