/*
 * Binds MainActivity's layout views into the activity's fields with Butter Knife and wires the
 * five bottom tab views so that a click on any of them calls target.tabSwitch with the clicked
 * view. The constructor looks up each view by id under the source view. A required lookup throws
 * if the id is missing or the view has the wrong type, so the layout must already be in place. The
 * tab views are also kept in this object's own fields, so unbind can detach their listeners after
 * the activity's fields are nulled. unbind may run only once per binding.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.AnimationRadioView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.widget.AutoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MainActivity target;

  /**
   * Held here rather than read back from the activity, because unbind nulls the activity's fields
   * before it detaches the listeners.
   */
  private View mRadioHomeView;
  private View mRadioTransactionView;
  private View mRadioModView;
  private View mRadioForumView;
  private View mRadioMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field description only feeds the exception message when the lookup fails.
    target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mainRoot'", RelativeLayout.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.managerHasRedPointIv = Utils.findRequiredViewAsType(source, R.id.id_iv_activity_main_managerHasRedPoint, "field 'managerHasRedPointIv'", ImageView.class);
    target.managerHasRedMsgNumTv = Utils.findRequiredViewAsType(source, R.id.id_iv_activity_main_managerHasRedMsgNum, "field 'managerHasRedMsgNumTv'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mFragmentContainer'", AutoScrollViewPager.class);
    target.modTabImage = Utils.findRequiredViewAsType(source, R.id.main_modifier_icon, "field 'modTabImage'", AnimationRadioView.class);
    // One lookup serves both the field and the click source; the listener goes on the raw view,
    // and the typed cast goes into the activity field.
    view = Utils.findRequiredView(source, R.id.radio_home, "field 'mRadioHome' and method 'tabSwitch'");
    target.mRadioHome = Utils.castView(view, R.id.radio_home, "field 'mRadioHome'", AnimationRadioView.class);
    mRadioHomeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_transaction, "field 'mRadioTransaction' and method 'tabSwitch'");
    target.mRadioTransaction = Utils.castView(view, R.id.radio_transaction, "field 'mRadioTransaction'", AnimationRadioView.class);
    mRadioTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mod, "field 'mRadioMod' and method 'tabSwitch'");
    target.mRadioMod = Utils.castView(view, R.id.radio_mod, "field 'mRadioMod'", AnimationRadioView.class);
    mRadioModView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_forum, "field 'mRadioForum' and method 'tabSwitch'");
    target.mRadioForum = Utils.castView(view, R.id.radio_forum, "field 'mRadioForum'", AnimationRadioView.class);
    mRadioForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_my, "field 'mRadioMy' and method 'tabSwitch'");
    target.mRadioMy = Utils.castView(view, R.id.radio_my, "field 'mRadioMy'", AnimationRadioView.class);
    mRadioMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSwitch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call, or one after a failed first call, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later call sees the binding as finished.
    this.target = null;

    target.mainRoot = null;
    target.shadow = null;
    target.managerHasRedPointIv = null;
    target.managerHasRedMsgNumTv = null;
    target.mFragmentContainer = null;
    target.modTabImage = null;
    target.mRadioHome = null;
    target.mRadioTransaction = null;
    target.mRadioMod = null;
    target.mRadioForum = null;
    target.mRadioMy = null;

    // Each anonymous listener captures the activity, so removing it stops the tab views from
    // holding the activity after unbinding.
    mRadioHomeView.setOnClickListener(null);
    mRadioHomeView = null;
    mRadioTransactionView.setOnClickListener(null);
    mRadioTransactionView = null;
    mRadioModView.setOnClickListener(null);
    mRadioModView = null;
    mRadioForumView.setOnClickListener(null);
    mRadioForumView = null;
    mRadioMyView.setOnClickListener(null);
    mRadioMyView = null;
  }
}
