/*
 * Lets a logged-in user set a new account name and password, then logs in again with them. The
 * screen is prefilled from intent extras. The next-step tap validates the name and sends it, with
 * the current token and the old password, to SetAccountPwPresenter, and the success callback at
 * once requests a fresh login with the new pair. newLogin then copies the new token into several
 * shared constants and the user cache, saves the account locally, posts a sticky LoginComplete and
 * closes. The username and password fields carry the typed values between these steps, so the
 * callbacks depend on onClick having run first.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BaseConstants;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.xml.SimpleUser;
import com.pellanix.basecommonlib.xml.XMLUserUtils;
import com.cyrebex.utils.DataConstants;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.SetAccountPwContract;
import com.torvenix.pellanix.mvp.presenter.SetAccountPwPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.util.AccountUtils;
import com.torvenix.pellanix.util.StringUtils;
import com.torvenix.pellanix.util.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**账号和密码修改页面*/
public class SetAccountPwActivity extends BamenActivity implements View.OnClickListener,SetAccountPwContract.View {
    /**
     * Hold the values typed at submit time, which setAccountPasswordSuccess and newLogin read
     * later; oldPassword is the password passed in by the caller.
     */
    private String username, password, oldPassword = "";
    /**
     * Intent extra keys that callers use to prefill the two fields.
     */
    public static String OLDACCOUNT_FLAG = "oldaccount";
    public static String OLDPASSWORD_FLAG = "oldPassword";
    private SetAccountPwPresenter presenter;
    @BindView(R.id.id_bab_activity_registerByUsername_actionBar)
    BamenActionBar actionBar;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_user_password)
    EditText mEtUserPassWord;
    @BindView(R.id.iv_activity_login_password_toggle)
    CheckBox passwordToggle;
    @BindView(R.id.iv_activity_login_inputUsername_clear)
    ImageView ivClearInput;

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_set_account_pw_page);
    }

    @Override
    public void initView() {
        init();
        setListener();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_set_password;
    }

    private void init() {
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.setMiddleTitle("设置账密", "#000000");
        actionBar.setActionBarBackgroundColor("#ffffff");
        presenter = new SetAccountPwPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            String oldAccount = intent.getStringExtra(OLDACCOUNT_FLAG);
            // getStringExtra returns null when the extra is absent, replacing the empty-string
            // default that is later sent as oldPassword.
            oldPassword = intent.getStringExtra(OLDPASSWORD_FLAG);
            mEtUserName.setText(oldAccount);
            mEtUserPassWord.setText(oldPassword);
        }
    }

    @SuppressLint("CheckResult")
    private void setListener() {
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // The clear icon is shown while the username field has text and hidden when it is empty.
        RxTextView.textChanges(mEtUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                        if (ivClearInput != null) {
                            ivClearInput.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ivClearInput != null) {
                            ivClearInput.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.id_btn_activity_registerByUsername_nextStep, R.id.iv_activity_login_password_toggle, R.id.iv_activity_login_inputUsername_clear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_activity_registerByUsername_nextStep://下一步
                ViewUtil.hideSoftKeyboard(this);
                // The username is trimmed before checking, but the password is sent exactly as
                // typed, spaces included.
                username = mEtUserName.getText().toString().trim();
                password = mEtUserPassWord.getText().toString();

                // Only the username is validated here; the password goes to the server unchecked.
                if (!StringUtils.checkUsername(username)) {
                    BMToast.show(this, R.string.username_rule);
                    return;
                }
                //提交修改用户名,如果新用户名与旧用户名一致也依然提交
                Map<String, Object> params = MD5Util.getPublicParams(this);
                params.put("token", SystemUserCache.getSystemUserCache().token);
                params.put("username", username);
                params.put("password", password);
                params.put("oldPassword", oldPassword);

                // The result arrives as setAccountPasswordSuccess or setAccountPasswordFail, both
                // of which close the dialog opened on the next line.
                presenter.modifyUsernamePassword(params);
                showProgressDialog(getResources().getString(R.string.loading));
                break;
            case R.id.iv_activity_login_inputUsername_clear:
                // The clear icon empties both fields, not only the username.
                if (mEtUserName!=null) mEtUserName.setText("");
                if (mEtUserPassWord!=null) mEtUserPassWord.setText("");
                break;
            case R.id.iv_activity_login_password_toggle:
                // A CheckBox toggles its state before its click listener runs, so checked here
                // means the user just asked to see the password.
                if (passwordToggle.isChecked()) {
                    //眼睛打开，明文
                    mEtUserPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //眼睛关闭,密文
                    mEtUserPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            //将光标再次定位到EditText当中，否则光标会跑到开头去
            mEtUserPassWord.setSelection(mEtUserPassWord.getText().toString().length());
            break;
        }
    }

    @Override
    public void newLogin(BmUserInfo loginInfo) {
        // An empty result only shows a toast, and the screen stays open.
        if (!ObjectUtils.isEmpty(loginInfo)) {
            String token = "";
            if (!ObjectUtils.isEmpty(loginInfo.getUserToken())) {
                token = loginInfo.getUserToken().getToken();
                // The same token is copied into each module's constant so later requests from any
                // of them use the new session.
                BmConstants.ACCESSTOKEN = loginInfo.getUserToken().getToken();//网络请求中使用的token
                DataConstants.ACCESSTOKEN = BmConstants.ACCESSTOKEN;
                AtConstants.ACCESSTOKEN = BmConstants.ACCESSTOKEN;
                BaseConstants.TOKE = BmConstants.ACCESSTOKEN;
                SystemUserCache.putToken(loginInfo.getUserToken().getToken());//本地Token
            }
            // Cache updates and finishing happen only when user details are present; with a token
            // but no details, only the token is stored and the screen stays open.
            if (!ObjectUtils.isEmpty(loginInfo.getUserDetail())) {
                SystemUserCache.putId(loginInfo.getUserDetail().getUserId());
                SystemUserCache.putUsername(loginInfo.getUserDetail().getUsername());
                SystemUserCache.putUpdUsername(loginInfo.getUserDetail().getUsernameStatus());
                SystemUserCache.putPassword(password);//同步新密码到用户密码缓存
                SystemUserCache.putBirthday(loginInfo.getUserDetail().getBirthday());
                SystemUserCache.putNickname(loginInfo.getUserDetail().getNickname());
                SystemUserCache.putSex(String.valueOf(loginInfo.getUserDetail().getSex()));
                SystemUserCache.putTel(loginInfo.getUserDetail().getPhone());
                SystemUserCache.putUpdUsername(loginInfo.getUserDetail().getUsernameStatus());
                SystemUserCache.putHeadUrl(loginInfo.getUserDetail().getAvatar());
                SystemUserCache.putDiscountPlan(loginInfo.getUserDetail().getDiscountPlan());
                SystemUserCache.putLoginStatus(true);

                //保存本地登录账号信息
                AccountUtils.insertOrUpdate(
                        loginInfo.getUserDetail().getUsername(),
                        password,
                        CheckVersionUtil.getChannel(this),
                        CheckVersionUtil.getTjId(this),
                        token,
                        String.valueOf(System.currentTimeMillis() / 1000),
                        String.valueOf(loginInfo.getUserToken().getExpiresIn()));
                // The account was saved above with the login time in seconds (1700000000123 ms
                // gives 1700000000); this event is sticky, so a subscriber registered after this
                // screen closes still receives it.
                EventBus.getDefault().postSticky(new LoginComplete(true));
                // Stores the new name with the typed password, matching what AccountUtils
                // received.
                XMLUserUtils.saveData(new SimpleUser(loginInfo.getUserDetail().getUsername(), password));
                finish();
            }
        } else {
            BMToast.show(this, "重新登录失败");
        }
    }

    @Override
    public void setAccountPasswordSuccess() {
        dismissProgressDialog();
        BMToast.show(this, "设置成功");
        // The re-login uses getPublicNewParams and the key accountNumber, unlike the modify
        // request, and sends the values saved in onClick.
        Map<String, Object> params = MD5Util.getPublicNewParams(this);
        params.put("accountNumber", username);
        params.put("password", password);
        presenter.newLogin(params);
    }

    @Override
    public void setAccountPasswordFail(String msg) {
        // Shows the server's message and leaves the fields as typed, so the user can retry.
        dismissProgressDialog();
        BMToast.show(this, msg);
    }
}
