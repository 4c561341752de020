/*
 * Binds the views of a BmSlidingFragment's inflated layout to its fields and wires their clicks,
 * then undoes both in unbind. The constructor looks up each id in the source view, casts it to the
 * field's declared type and assigns it to target. Every clickable view gets a debouncing listener
 * that passes the clicked view to target.onClick, so that one method must tell all sixteen views
 * apart by id. Each clickable view is also kept in a private field here, which is the only handle
 * unbind has on views that have no fragment field. The constructor runs on the UI thread after
 * inflation, and unbind may succeed only once after it.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BmSlidingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private BmSlidingFragment target;

  /**
   * Views that carry a listener are held here only so unbind can call setOnClickListener(null) on
   * them; views bound just to a fragment field are not stored in this class.
   */
  private View viewBack;

  private View viewHeadIcon;

  private View viewLogin;

  private View viewMyAssets;

  private View viewSetting;

  private View viewChangeAccount;

  private View viewBamenCurrency;

  private View viewBamenCard;

  private View viewBamenBean;

  private View viewPay;

  /**
   * slidingpage_bamendou has no fragment field, so this reference is the only way unbind can reach
   * its listener; the same holds for the five fields below.
   */
  private View viewBamenDou;

  private View viewForumDetail;

  private View viewPayRecord;

  private View viewHomeVip;

  private View viewMyGame;

  private View viewDressUp;

  @UiThread
  public BmSlidingFragment_ViewBinding(final BmSlidingFragment target, View source) {
    this.target = target;

    View view;
    // Using findRequiredView and then castView, instead of one typed lookup, keeps the untyped
    // View in the local so the same object can be stored in viewBack and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.id_ib_fragment_slidingPage_back, "field 'backIb' and method 'onClick'");
    target.backIb = Utils.castView(view, R.id.id_ib_fragment_slidingPage_back, "field 'backIb'", ImageButton.class);
    viewBack = view;
    // The anonymous listener captures target, so a view that outlives the fragment keeps the
    // fragment reachable until unbind removes this listener. DebouncingOnClickListener ignores a
    // click that arrives before the previous click's re-enable has run on the main thread, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_fragment_slidingPage_icon, "field 'headIcon' and method 'onClick'");
    target.headIcon = Utils.castView(view, R.id.id_iv_fragment_slidingPage_icon, "field 'headIcon'", ImageView.class);
    viewHeadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_fragment_slidingPage_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.id_btn_fragment_slidingPage_login, "field 'loginBtn'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_slidingPage_myAssets, "field 'myAssetsTv' and method 'onClick'");
    target.myAssetsTv = Utils.castView(view, R.id.id_tv_fragment_slidingPage_myAssets, "field 'myAssetsTv'", TextView.class);
    viewMyAssets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_slidingPage_setting, "field 'settingTv' and method 'onClick'");
    target.settingTv = Utils.castView(view, R.id.id_tv_fragment_slidingPage_setting, "field 'settingTv'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound for display only. They get no listener and no private field, so unbind
    // only nulls the fragment fields.
    target.unLoginContainer = Utils.findRequiredViewAsType(source, R.id.id_ll_fragment_slidingPage_unLoginContainer, "field 'unLoginContainer'", LinearLayout.class);
    target.loginContainer = Utils.findRequiredViewAsType(source, R.id.id_ll_fragment_slidingPage_loginContainer, "field 'loginContainer'", LinearLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_fragment_slidingPage_userName, "field 'userNameTv'", TextView.class);
    target.bamenDouRuleTv = Utils.findRequiredViewAsType(source, R.id.id_tv_fragment_slidingPage_bamenDouRule, "field 'bamenDouRuleTv'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.id_tv_fragment_slidingPage_phonenum, "field 'phonenum'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.id_iv_fragment_slidingPage_point, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_fragment_slidingPage_changeAccount, "field 'changeAccountView' and method 'onClick'");
    target.changeAccountView = Utils.castView(view, R.id.id_ib_fragment_slidingPage_changeAccount, "field 'changeAccountView'", ImageButton.class);
    viewChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_bmcrad, "field 'bamencurrency' and method 'onClick'");
    target.bamencurrency = Utils.castView(view, R.id.bm_app_bmcrad, "field 'bamencurrency'", LinearLayout.class);
    viewBamenCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_card, "field 'bamencard' and method 'onClick'");
    target.bamencard = Utils.castView(view, R.id.bm_app_card, "field 'bamencard'", LinearLayout.class);
    viewBamenCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_bean, "field 'bamenbean' and method 'onClick'");
    target.bamenbean = Utils.castView(view, R.id.bm_app_bean, "field 'bamenbean'", LinearLayout.class);
    viewBamenBean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_pay, "field 'bmapppay' and method 'onClick'");
    target.bmapppay = Utils.castView(view, R.id.bm_app_pay, "field 'bmapppay'", ImageView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views again. The next four stay plain View because findRequiredView is used
    // without a cast type.
    target.txt_bmdou = Utils.findRequiredViewAsType(source, R.id.txt_bmdou, "field 'txt_bmdou'", TextView.class);
    target.txt_cardbage = Utils.findRequiredViewAsType(source, R.id.txt_cardbage, "field 'txt_cardbage'", TextView.class);
    target.txt_babean = Utils.findRequiredViewAsType(source, R.id.txt_babean, "field 'txt_babean'", TextView.class);
    target.iv_vipgrade = Utils.findRequiredViewAsType(source, R.id.iv_vipgrade, "field 'iv_vipgrade'", ImageView.class);
    // myPayRecord is bound to my_pay_record_view, which is not the my_pay_record id that receives
    // a listener further down. bmAppHomeVip and bm_app_home_vip are split the same way, so
    // changing one id does not move the other.
    target.myPayRecord = Utils.findRequiredView(source, R.id.my_pay_record_view, "field 'myPayRecord'");
    target.bmAppHomeVip = Utils.findRequiredView(source, R.id.bm_app_home_vip_view, "field 'bmAppHomeVip'");
    target.bmAppPayShow = Utils.findRequiredView(source, R.id.bm_app_pay_show, "field 'bmAppPayShow'");
    target.bmAppBiuShare = Utils.findRequiredView(source, R.id.bm_app_biu_share_view, "field 'bmAppBiuShare'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.mSlideLayout = Utils.findRequiredViewAsType(source, R.id.side_layout, "field 'mSlideLayout'", RelativeLayout.class);
    // From here on the views carry only a click handler. The description names no field, nothing
    // is written to target, and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.slidingpage_bamendou, "method 'onClick'");
    viewBamenDou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_forum_detail, "method 'onClick'");
    viewForumDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pay_record, "method 'onClick'");
    viewPayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_app_home_vip, "method 'onClick'");
    viewHomeVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_slidingPage_myGame, "method 'onClick'");
    viewMyGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_forum_dress_up, "method 'onClick'");
    viewDressUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so onClick gets this dress-up view itself and must
        // match its id to choose the action.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before any other work. A second call
    // therefore sees null and throws instead of running the clearing twice.
    BmSlidingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each of the 26 view fields on the fragment is null, so fragment code that runs
    // after unbind must not assume they are set.
    target.backIb = null;
    target.headIcon = null;
    target.loginBtn = null;
    target.myAssetsTv = null;
    target.settingTv = null;
    target.unLoginContainer = null;
    target.loginContainer = null;
    target.userNameTv = null;
    target.bamenDouRuleTv = null;
    target.phonenum = null;
    target.redPoint = null;
    target.changeAccountView = null;
    target.bamencurrency = null;
    target.bamencard = null;
    target.bamenbean = null;
    target.bmapppay = null;
    target.txt_bmdou = null;
    target.txt_cardbage = null;
    target.txt_babean = null;
    target.iv_vipgrade = null;
    target.myPayRecord = null;
    target.bmAppHomeVip = null;
    target.bmAppPayShow = null;
    target.bmAppBiuShare = null;
    target.swipeRefreshLayout = null;
    target.mSlideLayout = null;

    // Detaching each of the 16 listeners breaks the chain from view to listener to fragment. A
    // view that stays alive then no longer keeps the fragment reachable or sends clicks to it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeadIcon.setOnClickListener(null);
    viewHeadIcon = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewMyAssets.setOnClickListener(null);
    viewMyAssets = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewChangeAccount.setOnClickListener(null);
    viewChangeAccount = null;
    viewBamenCurrency.setOnClickListener(null);
    viewBamenCurrency = null;
    viewBamenCard.setOnClickListener(null);
    viewBamenCard = null;
    viewBamenBean.setOnClickListener(null);
    viewBamenBean = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewBamenDou.setOnClickListener(null);
    viewBamenDou = null;
    viewForumDetail.setOnClickListener(null);
    viewForumDetail = null;
    viewPayRecord.setOnClickListener(null);
    viewPayRecord = null;
    viewHomeVip.setOnClickListener(null);
    viewHomeVip = null;
    viewMyGame.setOnClickListener(null);
    viewMyGame = null;
    viewDressUp.setOnClickListener(null);
    viewDressUp = null;
  }
}
