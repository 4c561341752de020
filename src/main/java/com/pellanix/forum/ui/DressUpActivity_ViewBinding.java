/*
 * Connects DressUpActivity's annotated fields to the views of its layout by id, and wires the back
 * arrow and the failure layout to onClickBack and onClickLoad. The constructor does all the
 * lookups, and unbind reverses them by clearing the fields and removing both listeners.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DressUpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  private DressUpActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View backClickView;

  private View loadFailureClickView;

  @UiThread
  public DressUpActivity_ViewBinding(DressUpActivity target) {
    // Uses the window's decor view as the root to search for views by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DressUpActivity_ViewBinding(final DressUpActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here instead of leaving the field null.
    target.mViewMagic = Utils.findRequiredViewAsType(source, R.id.view_magic_dress_up, "field 'mViewMagic'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_dress_up, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_dress_up_back, "field 'mIvDressUpBack' and method 'onClickBack'");
    target.mIvDressUpBack = Utils.castView(view, R.id.iv_dress_up_back, "field 'mIvDressUpBack'", ImageButton.class);
    backClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onClickBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mIvPersonalPhoto = Utils.findRequiredViewAsType(source, R.id.iv_personal_photo, "field 'mIvPersonalPhoto'", CircleImageView.class);
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_personal_progressbar, "field 'mProgressbar'", CommonProgressBar.class);
    target.mLayoutDressUpContent = Utils.findRequiredViewAsType(source, R.id.layout_dress_up_content, "field 'mLayoutDressUpContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_load_failure, "field 'mLayoutLoadFailure' and method 'onClickLoad'");
    target.mLayoutLoadFailure = Utils.castView(view, R.id.layout_load_failure, "field 'mLayoutLoadFailure'", LinearLayout.class);
    loadFailureClickView = view;
    // Tapping the failure layout retries the profile fetch through onClickLoad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewMagic = null;
    target.mViewPager = null;
    target.mIvDressUpBack = null;
    target.mIvPersonalPhoto = null;
    target.mIv_touxian = null;
    target.mIvHeaFrame = null;
    target.mProgressbar = null;
    target.mLayoutDressUpContent = null;
    target.mLayoutLoadFailure = null;

    // Removing the listeners means a late tap can no longer call into the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    loadFailureClickView.setOnClickListener(null);
    loadFailureClickView = null;
  }
}
