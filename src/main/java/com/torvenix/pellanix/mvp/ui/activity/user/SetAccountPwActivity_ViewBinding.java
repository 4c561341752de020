/*
 * Connects SetAccountPwActivity to its layout: each annotated field is looked up by id in the
 * given view and assigned, and the toggle, clear and next-step views get click listeners that
 * forward to the activity's onClick. unbind reverses this, nulling the fields and detaching the
 * listeners, and may run only once per binding.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

public class SetAccountPwActivity_ViewBinding implements Unbinder {
  private SetAccountPwActivity target;

  private View passwordToggleView;
  private View clearInputView;
  private View nextStepView;

  @UiThread
  public SetAccountPwActivity_ViewBinding(SetAccountPwActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAccountPwActivity_ViewBinding(final SetAccountPwActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_registerByUsername_actionBar, "field 'actionBar'", BamenActionBar.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtUserPassWord = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_login_password_toggle, "field 'passwordToggle' and method 'onClick'");
    target.passwordToggle = Utils.castView(view, R.id.iv_activity_login_password_toggle, "field 'passwordToggle'", CheckBox.class);
    passwordToggleView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so one rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_login_inputUsername_clear, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = Utils.castView(view, R.id.iv_activity_login_inputUsername_clear, "field 'ivClearInput'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The next-step button has no field; only its view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.id_btn_activity_registerByUsername_nextStep, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountPwActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.mEtUserName = null;
    target.mEtUserPassWord = null;
    target.passwordToggle = null;
    target.ivClearInput = null;

    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    clearInputView.setOnClickListener(null);
    clearInputView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
