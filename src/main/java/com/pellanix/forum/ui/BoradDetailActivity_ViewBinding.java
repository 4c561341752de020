/*
 * Binds the board detail screen's header, tabs, pager, refresh layout and status pages into
 * BoradDetailActivity and sends five clicks to its handlers. Each view that needs a click is found
 * once, cast into its target field and also stored here, so unbind can later detach exactly those
 * listeners. Views that are only displayed, such as the board picture, title and post count, are
 * just cast into fields. Construction must follow setting the content view, since every id is
 * required, and unbind runs once.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvenix.pellanix.mgame.R;

/**
 * Binds the board detail screen's views and its five clickable views (the three retry pages, back and the audit entry).
 */
public class BoradDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings are gone.
   */
  private BoradDetailActivity target;

  /**
   * Private handles on the five clickable views, kept only to clear their listeners in unbind.
   */
  private View viewidactivityoffline;
  private View viewidactivityloadlose;
  private View viewidactivityemptyView;
  private View viewibviewback;
  private View viewlayoutmanagemsg;

  @UiThread
  public BoradDetailActivity_ViewBinding(BoradDetailActivity target) {
    // Searches from the decor view, covering the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoradDetailActivity_ViewBinding(final BoradDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout mismatch shows at bind time rather than as
    // a later NullPointerException.
    target.mRl_boradInfo = Utils.findRequiredViewAsType(source, R.id.rl_boradinfo, "field 'mRl_boradInfo'", RelativeLayout.class);
    // The back button is fetched once as a plain View; castView checks that it is an ImageButton
    // for the field, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.ib_view_back, "field 'mIbViewBack' and method 'clikeViewBack'");
    target.mIbViewBack = Utils.castView(view, R.id.ib_view_back, "field 'mIbViewBack'", ImageButton.class);
    viewibviewback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clikeViewBack();
      }
    });
    // fl_container is cast to ViewPager, so that id must name a ViewPager in the layout.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mViewPage'", ViewPager.class);
    target.permission = Utils.findRequiredViewAsType(source, R.id.view_default_page_permission, "field 'permission'", LinearLayout.class);
    target.mTvTile = Utils.findRequiredViewAsType(source, R.id.id_tv_view_title, "field 'mTvTile'", TextView.class);
    // The audit frame both fills mFLayoutAudit and opens jumpToAuditList; its unread count is the
    // separate mTvAuditReadCount.
    view = Utils.findRequiredView(source, R.id.layout_manage_msg, "field 'mFLayoutAudit' and method 'jumpToAuditList'");
    target.mFLayoutAudit = Utils.castView(view, R.id.layout_manage_msg, "field 'mFLayoutAudit'", FrameLayout.class);
    viewlayoutmanagemsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAuditList();
      }
    });
    target.mTvAuditReadCount = Utils.findRequiredViewAsType(source, R.id.tv_audit_read_count, "field 'mTvAuditReadCount'", TextView.class);
    // mFLayoutAddPost, mIvPostDrafts and mIvBBSSearch get no listener from this binding.
    target.mFLayoutAddPost = Utils.findRequiredViewAsType(source, R.id.layout_add_post, "field 'mFLayoutAddPost'", FrameLayout.class);
    target.mBoradMagic = Utils.findRequiredViewAsType(source, R.id.borad_magic, "field 'mBoradMagic'", MagicIndicator.class);
    // Each of the three status pages calls its own retry handler: onRetryforOnffile,
    // onRetryforLoadLose or onRetryforEmpty.
    view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
    target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
    viewidactivityoffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforOnffile();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
    target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
    viewidactivityloadlose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforLoadLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
    target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
    viewidactivityemptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryforEmpty();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.mIvPostDrafts = Utils.findRequiredViewAsType(source, R.id.iv_post_drafts, "field 'mIvPostDrafts'", ImageView.class);
    target.mIvBBSSearch = Utils.findRequiredViewAsType(source, R.id.iv_bbs_search, "field 'mIvBBSSearch'", ImageView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", LinearLayout.class);
    target.moderator_list = Utils.findRequiredViewAsType(source, R.id.moderator_list, "field 'moderator_list'", LinearLayout.class);
    // The board icon, name and post count come from tv_forum_icon, tv_forum_name and tv_post_num,
    // so the field names and id names differ here.
    target.borad_pic = Utils.findRequiredViewAsType(source, R.id.tv_forum_icon, "field 'borad_pic'", ForumRoundCardImageView.class);
    target.borad_title = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'borad_title'", TextView.class);
    target.borad_topic_num = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'borad_topic_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoradDetailActivity target = this.target;
    // Detects a repeated unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fields set in the constructor are nulled, including those that have no
    // listener.
    target.mRl_boradInfo = null;
    target.mIbViewBack = null;
    target.mViewPage = null;
    target.permission = null;
    target.mTvTile = null;
    target.mFLayoutAudit = null;
    target.mTvAuditReadCount = null;
    target.mFLayoutAddPost = null;
    target.mBoradMagic = null;
    target.offline = null;
    target.loadlose = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.mIvPostDrafts = null;
    target.mIvBBSSearch = null;
    target.appbarlayout = null;
    target.noticeLayout = null;
    target.moderator_list = null;
    target.borad_pic = null;
    target.borad_title = null;
    target.borad_topic_num = null;

    // Listeners are removed in a different order from the one they were added in, which is
    // harmless because each pair is independent.
    viewidactivityoffline.setOnClickListener(null);
    viewidactivityoffline = null;
    viewidactivityloadlose.setOnClickListener(null);
    viewidactivityloadlose = null;
    viewidactivityemptyView.setOnClickListener(null);
    viewidactivityemptyView = null;
    viewibviewback.setOnClickListener(null);
    viewibviewback = null;
    viewlayoutmanagemsg.setOnClickListener(null);
    viewlayoutmanagemsg = null;
  }
}
