/*
 * Connects VipPrivilegeActivity's annotated fields and click methods to the views of a layout. The
 * constructor looks up each required view by id, assigns it to the activity, and gives five views
 * debounced listeners that call the matching activity method. It keeps those five views so that
 * unbind can detach their listeners, and unbind clears every field it assigned. It can run only
 * once.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;

public class VipPrivilegeActivity_ViewBinding implements Unbinder {
  private VipPrivilegeActivity target;

  private View archargeView;
  private View backView;
  private View bmCardView;
  private View reTryView;
  private View introduceView;

  @UiThread
  public VipPrivilegeActivity_ViewBinding(VipPrivilegeActivity target) {
    // Binds against the activity's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPrivilegeActivity_ViewBinding(final VipPrivilegeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type. A layout without any of these views can't be bound.
    target.userinfosIcon = Utils.findRequiredViewAsType(source, R.id.userinfos_icon, "field 'userinfosIcon'", ImageView.class);
    target.privileName = Utils.findRequiredViewAsType(source, R.id.txt_privile_name, "field 'privileName'", TextView.class);
    target.privileBmbean = Utils.findRequiredViewAsType(source, R.id.txt_privile_bmbean, "field 'privileBmbean'", TextView.class);
    target.privileGrade = Utils.findRequiredViewAsType(source, R.id.txt_privile_grade, "field 'privileGrade'", TextView.class);
    target.privileMoney = Utils.findRequiredViewAsType(source, R.id.txt_privile_money, "field 'privileMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.vip_seek_bar, "field 'seekBar'", SeekBar.class);
    target.vipGradetwo = Utils.findRequiredViewAsType(source, R.id.iv_vipgrade_two, "field 'vipGradetwo'", ImageView.class);
    target.vipGradeone = Utils.findRequiredViewAsType(source, R.id.iv_vipgrade_one, "field 'vipGradeone'", ImageView.class);
    target.vipGradefree = Utils.findRequiredViewAsType(source, R.id.iv_vipgrade_free, "field 'vipGradefree'", ImageView.class);
    target.vipIntegralone = Utils.findRequiredViewAsType(source, R.id.txt_vipintegral_one, "field 'vipIntegralone'", TextView.class);
    target.vipIntegraltwo = Utils.findRequiredViewAsType(source, R.id.txt_vipintegral_two, "field 'vipIntegraltwo'", TextView.class);
    target.vipIntegralfree = Utils.findRequiredViewAsType(source, R.id.txt_vipintegral_free, "field 'vipIntegralfree'", TextView.class);
    target.offlineView = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_mybill_offline, "field 'offlineView'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_mybill_emptyView, "field 'emptyView'", LinearLayout.class);
    target.relat_view = Utils.findRequiredViewAsType(source, R.id.relat_view, "field 'relat_view'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.id_cpb_activity_mybill_progressBar, "field 'progressBar'", CommonProgressBar.class);

    View view;
    // This view is both a field and a click target, so it is looked up once and then cast, before
    // its listener is attached.
    view = Utils.findRequiredView(source, R.id.txt_archarge, "field 'vipArcharge' and method 'bmrearge'");
    target.vipArcharge = Utils.castView(view, R.id.txt_archarge, "field 'vipArcharge'", TextView.class);
    archargeView = view;
    // The debouncing listener drops further clicks that come in quickly after the first, so a
    // double tap starts recharge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bmrearge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_fragment_slidingPage_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_bmcrad, "method 'myBmcard'");
    bmCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myBmcard(p0);
      }
    });
    // This id comes from a separate resource package, and it needs the same id in the activity's
    // onclick check to work.
    view = Utils.findRequiredView(source, com.torvenix.forum.R.id.id_tv_defaultPage_noConnectNetwork_reTry, "method 'onclick'");
    reTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_introduce, "method 'introduce'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduce(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrivilegeActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userinfosIcon = null;
    target.privileName = null;
    target.privileBmbean = null;
    target.privileGrade = null;
    target.privileMoney = null;
    target.recyclerView = null;
    target.seekBar = null;
    target.vipGradetwo = null;
    target.vipGradeone = null;
    target.vipGradefree = null;
    target.vipIntegralone = null;
    target.vipIntegraltwo = null;
    target.vipIntegralfree = null;
    target.offlineView = null;
    target.emptyView = null;
    target.relat_view = null;
    target.progressBar = null;
    target.vipArcharge = null;

    // Listeners are removed before the view references are dropped, so a later click can't reach
    // the released activity.
    archargeView.setOnClickListener(null);
    archargeView = null;
    backView.setOnClickListener(null);
    backView = null;
    bmCardView.setOnClickListener(null);
    bmCardView = null;
    reTryView.setOnClickListener(null);
    reTryView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
  }
}
