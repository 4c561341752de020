/*
 * Wires RewardDialogActivity's layout into its fields by resource id and sends clicks on the two
 * retry panels to the activity's onViewClicked. The constructor looks up each view under a root
 * view and assigns it straight into the target's fields. Every lookup is required: a missing id or
 * a view of the wrong class makes Utils throw an IllegalStateException that names the field. The
 * two clickable panels are also kept in this object's own fields. That lets unbind, which must be
 * called at most once, detach their listeners after it has nulled every field on the activity.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.ForumRadioGroup;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardDialogActivity_ViewBinding implements Unbinder {
  private RewardDialogActivity target;

  /**
   * Raw references to the two clickable panels, kept apart from the target so unbind can still
   * reach them to remove listeners after the target's fields are cleared.
   */
  private View loadloseView;
  private View offlineView;

  @UiThread
  public RewardDialogActivity_ViewBinding(RewardDialogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDialogActivity_ViewBinding(final RewardDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both locates and casts the view, and the quoted text is only
    // used in the exception message when the id is absent or the class does not match.
    target.mHvRewardHeadphoto = Utils.findRequiredViewAsType(source, R.id.hv_reward_headphoto, "field 'mHvRewardHeadphoto'", CircleImageView.class);
    target.mTvRewardAdminname = Utils.findRequiredViewAsType(source, R.id.tv_reward_adminname, "field 'mTvRewardAdminname'", TextView.class);
    target.mTvRewardPostsign = Utils.findRequiredViewAsType(source, R.id.tv_reward_postsign, "field 'mTvRewardPostsign'", TextView.class);
    target.mIvRewardIcon = Utils.findRequiredViewAsType(source, R.id.iv_reward_icon, "field 'mIvRewardIcon'", ImageView.class);
    target.mTvRewardRewardnumb = Utils.findRequiredViewAsType(source, R.id.tv_reward_rewardnumb, "field 'mTvRewardRewardnumb'", TextView.class);
    target.mTvRewardBmbeansnumb = Utils.findRequiredViewAsType(source, R.id.tv_reward_bmbeansnumb, "field 'mTvRewardBmbeansnumb'", TextView.class);
    target.mRb_one = Utils.findRequiredViewAsType(source, R.id.rb_reward_one, "field 'mRb_one'", RadioButton.class);
    target.mRb_two = Utils.findRequiredViewAsType(source, R.id.rb_reward_two, "field 'mRb_two'", RadioButton.class);
    target.mRb_three = Utils.findRequiredViewAsType(source, R.id.rb_reward_three, "field 'mRb_three'", RadioButton.class);
    target.mRb_four = Utils.findRequiredViewAsType(source, R.id.rb_reward_four, "field 'mRb_four'", RadioButton.class);
    target.mRb_five = Utils.findRequiredViewAsType(source, R.id.rb_reward_five, "field 'mRb_five'", RadioButton.class);
    target.mEt_other = Utils.findRequiredViewAsType(source, R.id.et_reward_other, "field 'mEt_other'", EditText.class);
    target.mRgRewardGroup = Utils.findRequiredViewAsType(source, R.id.rg_reward_group, "field 'mRgRewardGroup'", ForumRadioGroup.class);
    target.mEtReward = Utils.findRequiredViewAsType(source, R.id.et_reward, "field 'mEtReward'", EditText.class);
    target.mIvRewardRefresh = Utils.findRequiredViewAsType(source, R.id.iv_reward_refresh, "field 'mIvRewardRefresh'", ImageView.class);
    target.mBtnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", Button.class);
    target.mLlRewardList = Utils.findRequiredViewAsType(source, R.id.ll_reward_list, "field 'mLlRewardList'", LinearLayout.class);
    target.mLlRewardMore = Utils.findRequiredViewAsType(source, R.id.ll_reward_more, "field 'mLlRewardMore'", LinearLayout.class);
    target.mLl_content = Utils.findRequiredViewAsType(source, R.id.ll_reward_content, "field 'mLl_content'", LinearLayout.class);
    // This panel is found and cast in two steps, not one, because the same View is needed
    // afterwards for the click listener and for loadloseView.
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onViewClicked'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    loadloseView = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view to
    // onViewClicked, so a single handler method serves both this panel and the offline panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the load-failure panel: field, stored view and click listener all point at
    // one lookup.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onViewClicked'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.mIvHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeadFrame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialogActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and cleared first, so this binding stops holding the
    // activity even though the field clearing below still needs it.
    this.target = null;

    target.mHvRewardHeadphoto = null;
    target.mTvRewardAdminname = null;
    target.mTvRewardPostsign = null;
    target.mIvRewardIcon = null;
    target.mTvRewardRewardnumb = null;
    target.mTvRewardBmbeansnumb = null;
    target.mRb_one = null;
    target.mRb_two = null;
    target.mRb_three = null;
    target.mRb_four = null;
    target.mRb_five = null;
    target.mEt_other = null;
    target.mRgRewardGroup = null;
    target.mEtReward = null;
    target.mIvRewardRefresh = null;
    target.mBtnReward = null;
    target.mLlRewardList = null;
    target.mLlRewardMore = null;
    target.mLl_content = null;
    target.loadlose = null;
    target.offline = null;
    target.mIv_touxian = null;
    target.mIvHeadFrame = null;

    // Removing the listeners matters because each anonymous listener captures target; leaving them
    // set would keep the activity reachable from its views.
    loadloseView.setOnClickListener(null);
    loadloseView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
  }
}
