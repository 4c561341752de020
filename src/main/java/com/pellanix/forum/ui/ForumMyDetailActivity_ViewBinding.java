/*
 * Butter Knife binding for ForumMyDetailActivity. The constructor looks up each annotated view
 * under the given root, assigns it to the activity's field, and wires the dress-up button to
 * jumpToDressUp. unbind reverses this by clearing every field and the click listener. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view has been set.
 */
package com.pellanix.forum.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForumMyDetailActivity_ViewBinding implements Unbinder {

  private ForumMyDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View jumpDressUpView;

  @UiThread
  public ForumMyDetailActivity_ViewBinding(ForumMyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumMyDetailActivity_ViewBinding(final ForumMyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or belongs to another
    // view type; the quoted field name appears in that error message.
    target.mVpPersonalViewpager = Utils.findRequiredViewAsType(source, R.id.vp_personal_viewpager, "field 'mVpPersonalViewpager'", ViewPager.class);
    target.mIvPersonalPhoto = Utils.findRequiredViewAsType(source, R.id.iv_personal_photo, "field 'mIvPersonalPhoto'", CircleImageView.class);
    target.homeDetailsMagic = Utils.findRequiredViewAsType(source, R.id.home_details_magic, "field 'homeDetailsMagic'", MagicIndicator.class);
    target.mAlPersonalBar = Utils.findRequiredViewAsType(source, R.id.al_personal_bar, "field 'mAlPersonalBar'", AppBarLayout.class);
    target.mSfPersonalRefresh = Utils.findRequiredViewAsType(source, R.id.sf_personal_refresh, "field 'mSfPersonalRefresh'", VpSwipeRefreshLayout.class);
    target.mLlPersonalLoadstate = Utils.findRequiredViewAsType(source, R.id.ll_personal_loadstate, "field 'mLlPersonalLoadstate'", LinearLayout.class);
    target.mPbPersonalProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_personal_progressbar, "field 'mPbPersonalProgressbar'", CommonProgressBar.class);
    target.mFlPersonalContent = Utils.findRequiredViewAsType(source, R.id.fl_personal_content, "field 'mFlPersonalContent'", FrameLayout.class);
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
    target.mScrollTouxian = Utils.findRequiredViewAsType(source, R.id.scroll_touxian, "field 'mScrollTouxian'", HorizontalScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump_dress_up, "method 'jumpToDressUp'");
    jumpDressUpView = view;
    // The debouncing listener guards against a quick double tap calling jumpToDressUp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDressUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumMyDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPersonalViewpager = null;
    target.mIvPersonalPhoto = null;
    target.homeDetailsMagic = null;
    target.mAlPersonalBar = null;
    target.mSfPersonalRefresh = null;
    target.mLlPersonalLoadstate = null;
    target.mPbPersonalProgressbar = null;
    target.mFlPersonalContent = null;
    target.mIv_touxian = null;
    target.mIvHeaFrame = null;
    target.mScrollTouxian = null;

    // Removing the listener drops the view's reference back to this binding and, through it, to
    // the activity.
    jumpDressUpView.setOnClickListener(null);
    jumpDressUpView = null;
  }
}
