/*
 * Connects TopicUserInfoActivity's @BindView fields to views in a layout. The constructor looks up
 * each id in the given root view, which defaults to the window's decor view, casts it to the
 * field's type and stores it on the activity. unbind clears every field and drops the activity
 * reference, so a second unbind fails. The set of fields here must match the activity's @BindView
 * declarations one to one.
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
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.pellanix.forum.widget.VpSwipeRefreshLayout;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicUserInfoActivity_ViewBinding implements Unbinder {
  private TopicUserInfoActivity target;

  @UiThread
  public TopicUserInfoActivity_ViewBinding(TopicUserInfoActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicUserInfoActivity_ViewBinding(TopicUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type makes construction fail, with
    // the quoted field description naming the culprit in the error.
    target.mVpPersonalViewpager = Utils.findRequiredViewAsType(source, R.id.vp_personal_viewpager, "field 'mVpPersonalViewpager'", ViewPager.class);
    target.mIvPersonalPhoto = Utils.findRequiredViewAsType(source, R.id.iv_personal_photo, "field 'mIvPersonalPhoto'", CircleImageView.class);
    target.homeDetailsMagic = Utils.findRequiredViewAsType(source, R.id.home_details_magic, "field 'homeDetailsMagic'", MagicIndicator.class);
    target.mAlPersonalBar = Utils.findRequiredViewAsType(source, R.id.al_personal_bar, "field 'mAlPersonalBar'", AppBarLayout.class);
    target.mSfPersonalRefresh = Utils.findRequiredViewAsType(source, R.id.sf_personal_refresh, "field 'mSfPersonalRefresh'", VpSwipeRefreshLayout.class);
    target.mLlPersonalLoadState = Utils.findRequiredViewAsType(source, R.id.ll_personal_loadstate, "field 'mLlPersonalLoadState'", LinearLayout.class);
    target.mPbPersonalProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_personal_progressbar, "field 'mPbPersonalProgressbar'", CommonProgressBar.class);
    target.mFlPersonalContent = Utils.findRequiredViewAsType(source, R.id.fl_personal_content, "field 'mFlPersonalContent'", FrameLayout.class);
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
    target.mScrollTouxian = Utils.findRequiredViewAsType(source, R.id.scroll_touxian, "field 'mScrollTouxian'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUserInfoActivity target = this.target;
    // A cleared target marks bindings already released, so calling unbind twice throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views along with the window; the activity's own code then
    // finds null, which it checks for on several of these fields.
    target.mVpPersonalViewpager = null;
    target.mIvPersonalPhoto = null;
    target.homeDetailsMagic = null;
    target.mAlPersonalBar = null;
    target.mSfPersonalRefresh = null;
    target.mLlPersonalLoadState = null;
    target.mPbPersonalProgressbar = null;
    target.mFlPersonalContent = null;
    target.mIv_touxian = null;
    target.mIvHeaFrame = null;
    target.mScrollTouxian = null;
  }
}
