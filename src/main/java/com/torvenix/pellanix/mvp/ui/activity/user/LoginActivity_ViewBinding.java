/*
 * Binds LoginActivity's view fields from its layout and sends clicks on five views to
 * target.onClick through one shared debouncing listener. The constructors run on the UI thread
 * before the fields are used. unbind reverses every step, nulling the fields and detaching the
 * listeners, and may be called only once.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are cleared.
   */
  private LoginActivity target;

  /**
   * The five views that carry the click listener, kept so unbind can detach it; only the password
   * toggle and the register link are also stored in target fields.
   */
  private View loginView;
  private View goRegisterView;
  private View passwordToggleView;
  private View findPasswordView;
  private View oneKeyRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all five views, and onClick receives the clicked view to tell them
    // apart. The debouncing base drops a click that follows another too closely, so a double tap
    // reaches onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    // Each required lookup throws if the id is missing or the view has another type, with the
    // quoted description in the message.
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.id_et_activity_login_inputUsername, "field 'inputUsernameEt'", TextInputEditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.id_et_activity_login_inputPassword, "field 'inputPasswordEt'", TextInputEditText.class);
    // The toggle is looked up once as a plain View for the listener and then cast to CheckBox for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_activity_login_password_toggle, "field 'passwordToggle' and method 'onClick'");
    target.passwordToggle = Utils.castView(view, R.id.iv_activity_login_password_toggle, "field 'passwordToggle'", CheckBox.class);
    passwordToggleView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.id_tv_activity_login_goRegister, "field 'goRegisterTv' and method 'onClick'");
    target.goRegisterTv = Utils.castView(view, R.id.id_tv_activity_login_goRegister, "field 'goRegisterTv'", TextView.class);
    goRegisterView = view;
    view.setOnClickListener(click);
    target.showUsernameErrTv = Utils.findRequiredViewAsType(source, R.id.id_tv_activity_login_showUsernameErr, "field 'showUsernameErrTv'", TextView.class);
    target.mChooseUser = Utils.findRequiredViewAsType(source, R.id.iv_choose_user, "field 'mChooseUser'", ImageButton.class);
    target.showPasswordErrTv = Utils.findRequiredViewAsType(source, R.id.id_tv_activity_login_showPasswordErr, "field 'showPasswordErrTv'", TextView.class);
    target.backActionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_login_actionBar, "field 'backActionBar'", BamenActionBar.class);
    target.mQQLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'mQQLogin'", ImageView.class);
    target.mSinaLogin = Utils.findRequiredViewAsType(source, R.id.sina_login, "field 'mSinaLogin'", ImageView.class);
    target.mWeChatLogin = Utils.findRequiredViewAsType(source, R.id.weixin_login, "field 'mWeChatLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_activity_login_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.id_tv_activity_login_findPassword, "method 'onClick'");
    findPasswordView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.id_tv_activity_login_oneKeyRegister, "method 'onClick'");
    oneKeyRegisterView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views while the activity object
    // lives on.
    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.passwordToggle = null;
    target.goRegisterTv = null;
    target.showUsernameErrTv = null;
    target.mChooseUser = null;
    target.showPasswordErrTv = null;
    target.backActionBar = null;
    target.mQQLogin = null;
    target.mSinaLogin = null;
    target.mWeChatLogin = null;

    // Detaching removes the references that the views' listeners hold to the target.
    loginView.setOnClickListener(null);
    loginView = null;
    goRegisterView.setOnClickListener(null);
    goRegisterView = null;
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    oneKeyRegisterView.setOnClickListener(null);
    oneKeyRegisterView = null;
  }
}
