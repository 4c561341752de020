/*
 * Looks up each view of the game detail screen by id and stores it in a field of the activity,
 * then clears those fields again on unbind. A binding holds the activity from construction until
 * unbind, and unbind may run only once. The required lookups mean a layout missing any of these
 * ids, or holding one of another class, fails while the binding is built rather than later at use.
 * Most ids come from the imported mgame R class, a few from the forum module's R.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.carbs.android.expandabletextview.library.ExpandableTextView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mvp.ui.view.BmHomepageDetailHeaderView;

/**
 * Binds the game detail screen's views by id (the header, tabs, pager, bottom buttons and task/voucher rows).
 */
public class BmAppDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BmAppDetailActivity target;

  @UiThread
  public BmAppDetailActivity_ViewBinding(BmAppDetailActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Can be called directly with any root view, such as an inflated layout, when the views are not
   * under the window.
   */
  @UiThread
  public BmAppDetailActivity_ViewBinding(BmAppDetailActivity target, View source) {
    // Every lookup below searches under source; the string passed with each id names the field in
    // the error raised when the view is absent.
    this.target = target;

    target.homeDetailTitle = Utils.findRequiredViewAsType(source, R.id.home_detail_title, "field 'homeDetailTitle'", BamenActionBar.class);
    // viewLine uses the forum module's R id and is kept as a plain View, with no type check.
    target.viewLine = Utils.findRequiredView(source, com.torvenix.forum.R.id.view_line, "field 'viewLine'");
    target.collectView = Utils.findRequiredViewAsType(source, R.id.home_detail_collection, "field 'collectView'", TextView.class);
    target.homeDetailShare = Utils.findRequiredViewAsType(source, R.id.home_detail_share, "field 'homeDetailShare'", TextView.class);
    target.homeDetailsMagic = Utils.findRequiredViewAsType(source, R.id.home_details_magic, "field 'homeDetailsMagic'", MagicIndicator.class);
    target.homeDetailVp = Utils.findRequiredViewAsType(source, R.id.home_detail_vp, "field 'homeDetailVp'", ViewPager.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.id_homepageDetail_headView, "field 'headerView'", BmHomepageDetailHeaderView.class);
    target.editorRecommendContainer = Utils.findRequiredViewAsType(source, R.id.id_ll_homepageDetail_editorRecommendContainer, "field 'editorRecommendContainer'", LinearLayout.class);
    target.editorRecommendContent = Utils.findRequiredViewAsType(source, R.id.id_tv_homepageDetail_editorRecommendContent, "field 'editorRecommendContent'", TextView.class);
    // The download button must be a BmDetailProgressButton or a subclass; a plain Button under
    // this id would fail the type check.
    target.detailBottomDown = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom_down, "field 'detailBottomDown'", BmDetailProgressButton.class);
    target.bottomAppointment = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom_appointment, "field 'bottomAppointment'", Button.class);
    target.bottomComment = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom_comment, "field 'bottomComment'", Button.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.linearBottomDown = Utils.findRequiredViewAsType(source, R.id.linear_bottom_down, "field 'linearBottomDown'", LinearLayout.class);
    target.linearDownloadingMode = Utils.findRequiredViewAsType(source, R.id.linear_downloading_mode, "field 'linearDownloadingMode'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.detail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    // The layout must hold the imported player VideoView class at this id.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.dk_player, "field 'mVideoView'", VideoView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    // relativeTimeTask is checked as a LinearLayout, so the layout's element under this id must be
    // one.
    target.relativeTimeTask = Utils.findRequiredViewAsType(source, R.id.relative_time_task, "field 'relativeTimeTask'", LinearLayout.class);
    target.mTvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'mTvTaskType'", TextView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_task_reward, "field 'tvTaskReward'", TextView.class);
    target.relativeProgress = Utils.findRequiredViewAsType(source, R.id.relative_progress, "field 'relativeProgress'", RelativeLayout.class);
    // The modification text must be the imported ExpandableTextView or a subclass of it.
    target.mTvModificationCharacteristics = Utils.findRequiredViewAsType(source, R.id.tv_modification_characteristics, "field 'mTvModificationCharacteristics'", ExpandableTextView.class);
    target.relativeReminder = Utils.findRequiredViewAsType(source, R.id.relative_reminder, "field 'relativeReminder'", RelativeLayout.class);
    target.tvVouchersCount = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_count, "field 'tvVouchersCount'", TextView.class);
    target.mLinearVouchers = Utils.findRequiredViewAsType(source, R.id.linear_vouchers, "field 'mLinearVouchers'", LinearLayout.class);
    target.btnOfficialEdition = Utils.findRequiredViewAsType(source, R.id.btn_official_edition, "field 'btnOfficialEdition'", Button.class);
    target.btnAcceleratedEdition = Utils.findRequiredViewAsType(source, R.id.btn_accelerated_edition, "field 'btnAcceleratedEdition'", Button.class);
    target.mConstraintVouchersTimeTask = Utils.findRequiredViewAsType(source, R.id.constraint_vouchers_time_task, "field 'mConstraintVouchersTimeTask'", LinearLayout.class);
    target.mTvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'mTvReminder'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.relativeCharacteristic = Utils.findRequiredViewAsType(source, R.id.relative_characteristic, "field 'relativeCharacteristic'", RelativeLayout.class);
    target.tvModificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_modification_title, "field 'tvModificationTitle'", TextView.class);
    // mod64Hint, like mViewInterval below, is bound as a plain View, so any view type is accepted
    // under this id.
    target.mod64Hint = Utils.findRequiredView(source, R.id.mod_64_hint, "field 'mod64Hint'");
    target.mLinearAbnormalWelfare = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_welfare, "field 'mLinearAbnormalWelfare'", LinearLayout.class);
    // This TextView and the view below use ids from the forum module's R class rather than the
    // mgame one.
    target.mTvAbnormalWelfare = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.tv_abnormal_welfare, "field 'mTvAbnormalWelfare'", TextView.class);
    target.mViewAbnormalWelfare = Utils.findRequiredView(source, com.torvenix.forum.R.id.view_abnormal_welfare, "field 'mViewAbnormalWelfare'");
    target.mViewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'mViewInterval'");
    target.btnPlaying = Utils.findRequiredViewAsType(source, R.id.btn_playing, "field 'btnPlaying'", Button.class);
    target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", Button.class);
    target.tv_add_shortcut = Utils.findRequiredViewAsType(source, R.id.tv_add_shortcut, "field 'tv_add_shortcut'", TextView.class);
    target.ivAddPost = Utils.findRequiredViewAsType(source, R.id.iv_addPost, "field 'ivAddPost'", ImageView.class);
    // Last binding; any field added to the activity needs both a lookup here and a matching null
    // in unbind.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    BmAppDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target releases the activity from this binding and marks it as unbound for the
    // check above.
    this.target = null;

    // Each bound field is nulled in the order it was set, so the activity keeps no reference to
    // the old view tree.
    target.homeDetailTitle = null;
    target.viewLine = null;
    target.collectView = null;
    target.homeDetailShare = null;
    target.homeDetailsMagic = null;
    target.homeDetailVp = null;
    target.headerView = null;
    target.editorRecommendContainer = null;
    target.editorRecommendContent = null;
    target.detailBottomDown = null;
    target.bottomAppointment = null;
    target.bottomComment = null;
    target.coordinatorLayout = null;
    target.linearBottomDown = null;
    target.linearDownloadingMode = null;
    target.mAppBarLayout = null;
    target.toolbarLayout = null;
    target.mVideoView = null;
    target.mCardView = null;
    target.relativeTimeTask = null;
    target.mTvTaskType = null;
    target.tvTaskTitle = null;
    target.tvTaskReward = null;
    target.relativeProgress = null;
    target.mTvModificationCharacteristics = null;
    target.relativeReminder = null;
    target.tvVouchersCount = null;
    target.mLinearVouchers = null;
    target.btnOfficialEdition = null;
    target.btnAcceleratedEdition = null;
    target.mConstraintVouchersTimeTask = null;
    target.mTvReminder = null;
    target.linearHead = null;
    target.relativeCharacteristic = null;
    target.tvModificationTitle = null;
    target.mod64Hint = null;
    target.mLinearAbnormalWelfare = null;
    target.mTvAbnormalWelfare = null;
    target.mViewAbnormalWelfare = null;
    target.mViewInterval = null;
    target.btnPlaying = null;
    target.btnReceive = null;
    target.tv_add_shortcut = null;
    target.ivAddPost = null;
    // The final field cleared; after this the activity's bound view fields are all null until a
    // new binding is made.
    target.mRelativeLayout = null;
  }
}
