/*
 * Drives the account login screen and the session it sets up: username/password login, one-key
 * register, QQ and Weibo login through UMShareAPI, and WeChat login through the WeChat SDK. Every
 * route ends in presenter calls whose results come back through the LoginContract.View callbacks.
 * A successful login first reaches newLogin, which stores the token, then getUserInfoByToken,
 * which fills SystemUserCache and AtUserCache, posts sticky EventBus events and closes the screen
 * or assigns a generated password. EventBus subscribers let other screens feed credentials in and
 * trigger doLogin, so registration in init must come before those events can arrive.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoto.constant.AtConstants;
import com.melvoto.mvp.bean.EditPriceBus;
import com.melvoto.utils.AtUserCache;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.entity.WxRespEvent;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ModelUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.xml.SimpleUser;
import com.pellanix.basecommonlib.xml.XMLUserUtils;
import com.pellanix.forum.http.bean.forum.UserPermissionInfo;
import com.pellanix.forum.ui.presenter.impl.UserPermissionPresenterImpl;
import com.pellanix.forum.ui.view.UserPermissionView;
import com.pellanix.greendaolib.bean.BmUserToken;
import com.cyrebex.externalopen.UserBaseDatas;
import com.cyrebex.utils.DataConstants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.events.DataObjectEvent;
import com.torvenix.pellanix.data.model.RegisterEvent;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.Close;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;
import com.torvenix.pellanix.data.model.userinfo.SimpleUserLocalRecord;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.LoginContract;
import com.torvenix.pellanix.mvp.model.RechargeSuccessModel;
import com.torvenix.pellanix.mvp.presenter.LoginPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.dialog.BmUserPop;
import com.torvenix.pellanix.mvp.ui.interfaces.EditTextChangeListenerImpl;
import com.torvenix.pellanix.util.AccountUtils;
import com.torvenix.pellanix.util.DateUtil;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.forum.eventbus.ForumLoginCompleteBus;
import com.torvenix.forum.find.ui.fragments.FindFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the login contract view and the forum permission view, so one instance receives the
 * user info, WeChat configuration and permission results.
 */
public class LoginActivity extends BamenActivity implements UserPermissionView, LoginContract.View {
    /**
     * IsAudit, IsDel, IsForum and IsGod are process-wide statics that getUserInfoByToken resets to
     * false on every successful login.
     */
    public static boolean IsAudit;
    public static boolean IsDel;
    public static boolean IsForum;
    public static boolean IsGod;

    /**
     * 输入用户名的输入框
     */
    @BindView(R.id.id_et_activity_login_inputUsername)
    TextInputEditText inputUsernameEt;

    /**
     * 输入密码的输入框
     */
    @BindView(R.id.id_et_activity_login_inputPassword)
    TextInputEditText inputPasswordEt;

    /**
     * 是否显示密码的复选框
     */
    @BindView(R.id.iv_activity_login_password_toggle)
    CheckBox passwordToggle;

    /**
     * 跳转到注册页面的按钮
     */
    @BindView(R.id.id_tv_activity_login_goRegister)
    TextView goRegisterTv;

    /**
     * 登录校验的语句
     */
    @BindView(R.id.id_tv_activity_login_showUsernameErr)
    TextView showUsernameErrTv;
    @BindView(R.id.iv_choose_user)
    ImageButton mChooseUser;

    /**
     * 登录密码校验的语句
     */
    @BindView(R.id.id_tv_activity_login_showPasswordErr)
    TextView showPasswordErrTv;

    /**
     * ActionBar
     */
    @BindView(R.id.id_bab_activity_login_actionBar)
    BamenActionBar backActionBar;

    @BindView(R.id.qq_login)
    ImageView mQQLogin;
    @BindView(R.id.sina_login)
    ImageView mSinaLogin;
    @BindView(R.id.weixin_login)
    ImageView mWeChatLogin;
    /**
     * 输入的用户名
     */
    private String username;

    /**
     * 输入的密码
     */
    private String password;

    /**
     * 是否是一键注册的用户
     */
    private boolean onekeyRegister = false;

    /**
     * LoginContract.Presenter
     */
    private LoginContract.Presenter presenter;

    /**
     * Static handle to the most recent instance, assigned in init and never cleared in this class.
     */
    public static LoginActivity instant;
    /**
     * Holds the BmConstants login type of the last third-party attempt, set just before
     * presenter.thirdPartyLogin is called.
     */
    private String loginType;


    /**
     * Token from the last newLogin callback; getUserInfoByToken and showPasswordDialog dereference
     * it, so newLogin must have stored it before either runs.
     */
    BmUserToken mUserToken;

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        init();
        setListener();
    }

    /**
     * Registers with EventBus before anything else, so sticky RegisterEvent and Close events
     * posted earlier are delivered as soon as registration happens; onDestroy undoes it.
     */
    private void init() {
        EventBus.getDefault().register(this);
        presenter = new LoginPresenter(this, this);
        instant = this;
        String haveNotAccount = resources.getString(R.string.have_not_account);
        String registerNow = resources.getString(R.string.register_now);
        // Builds the register prompt from two string resources, the first rendered grey and the
        // second blue.
        goRegisterTv.setText(Html.fromHtml("<font color='#909090'>" + haveNotAccount + "</font>" + "<font color='#0089FF'>" + registerNow + "</font>"));
        backActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        backActionBar.setActionBarBackgroundColor("#ffffff");


    }

    /**
     * Wires input and click handlers; the RxView subscriptions are kept alive only by the views,
     * which is why the CheckResult lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private void setListener() {
        // Hides the matching error label as soon as the user starts editing a field, so a message
        // from a failed doLogin does not outlive the input that caused it.
        inputUsernameEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showUsernameErrTv.setVisibility(View.INVISIBLE);
            }

        });

        inputPasswordEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showPasswordErrTv.setVisibility(View.INVISIBLE);
            }
        });
        // Local alias so the lambdas below can call activity methods without referring to the
        // enclosing instance each time.
        final LoginActivity activity = this;

        backActionBar.getBackBtn().setOnClickListener(v -> {
            TCAgent.onEvent(activity, "登录页", "返回");
            activity.finish();
        });
        // throttleFirst lets only the first click in each 3 second window through, so repeated
        // taps on the QQ icon start one authorization, not several.
        RxView.clicks(mQQLogin).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            activity.showProgressDialog("请稍后~", true);
            TCAgent.onEvent(activity, "登录页", "QQ登录");

            activity.umengLogin(SHARE_MEDIA.QQ, umAuthListener);
        });
        RxView.clicks(mSinaLogin).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            activity.showProgressDialog("请稍后~", true);
            TCAgent.onEvent(activity, "登录页", "微博登录");

            activity.umengLogin(SHARE_MEDIA.SINA, umAuthListener);
        });
        // WeChat login does not use UMShareAPI for the login itself: the server is first asked for
        // configuration, and the configuration callback then sends the SDK auth request.
        RxView.clicks(mWeChatLogin).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            TCAgent.onEvent(activity, "登录页", "微信登录");

            // With no WeChat client installed only a toast is shown, and no progress dialog is
            // opened for this route.
            boolean isInstall = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
            if (isInstall) {
                Map<String, Object> publicParams = MD5Util.getPublicParams(activity);
                String packageName = AppVersionUtil.getPackageNameWithSign(activity);
                publicParams.put("packageName", packageName);
                presenter.configuration(BmConstants.TYPE_WECHAT, publicParams);

            } else {
                Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens a popup anchored to the username field; choosing a saved user fills both fields
        // but does not log in, and an empty selection changes nothing.
        mChooseUser.setOnClickListener(v -> {
            BmUserPop userPop = new BmUserPop(activity);
            userPop.initPopupWindow(inputUsernameEt);
            userPop.setOnUserClickListener(user -> {
                if (ObjectUtils.isEmpty(user)) {
                    return;
                }
                inputUsernameEt.setText(user.getUsername());
                inputPasswordEt.setText(user.getPassword());
            });

        });

    }

    /**
     * Asks UMShareAPI for the platform profile; the result comes back through authListener, and
     * onActivityResult must forward results for that to happen.
     */
    private void umengLogin(SHARE_MEDIA share_media, UMAuthListener authListener) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, authListener);
    }

    /**
     * Receives QQ and Weibo authorization results; each callback dismisses the dialog that the
     * click handler opened.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //  授权开始的回调
            dismissProgressDialog();
        }

        // For QQ and Weibo this maps the profile data into thirdPartyLogin parameters; any other
        // platform only shows the toast and has its authorization deleted.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //  授权成功的回调

            dismissProgressDialog();
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            switch (platform) {
                case SINA:
                case QQ:
                    Map<String, Object> mParams = MD5Util.getPublicNewParams(LoginActivity.this);
                    mParams.put("autogenerationUsername", true);


                    // A null data map returns here, which also skips the deleteOauth call at the
                    // end of this method.
                    if (data == null)
                        return;

                    // The platform keys uid, unionid, accessToken, name and iconurl are copied to
                    // openId, unionId, accessToken, nickname and avatar; unionId is sent only when
                    // present.
                    mParams.put("openId", data.get("uid"));
                    String unionId = data.get("unionid");
                    if (!TextUtils.isEmpty(unionId))
                        mParams.put("unionId", unionId);
                    mParams.put("accessToken", data.get("accessToken"));
                    // 60*60*24*30 is 2,592,000 in int range, and multiplying by 1000L gives
                    // 2,592,000,000 ms as a long, so the expiry sent is thirty days from now.
                    mParams.put("expirationTime", DateUtil.getDateFormatter(System.currentTimeMillis() + (60 * 60 * 24 * 30 * 1000L)));
                    mParams.put("nickname", data.get("name"));
                    mParams.put("avatar", data.get("iconurl"));
                    // Gender text is mapped to a string code: "男" gives "1", "女" gives "0", and
                    // anything else, including a missing value, gives "-1".
                    if ("男".equals(data.get("gender"))) {
                        mParams.put("sex", String.valueOf(1));
                    } else if ("女".equals(data.get("gender"))) {
                        mParams.put("sex", String.valueOf(0));
                    } else {
                        mParams.put("sex", String.valueOf(-1));
                    }
                    showProgressDialog(getString(R.string.loging_ing));
                    // Only QQ and Sina reach this switch branch, so anything that is not QQ is
                    // recorded as Weibo.
                    if (SHARE_MEDIA.QQ == platform) {
                        loginType = BmConstants.TYPE_QQ;
                    } else {
                        loginType = BmConstants.TYPE_WEIBO;
                    }
                    presenter.thirdPartyLogin(loginType, mParams);


                    break;
                default:
                    break;
            }
            // Deletes the stored authorization after each completed attempt, so the next QQ or
            // Weibo login asks the platform again.
            UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, platform, null);

        }

        // t.toString() is called without a null check, so this callback expects a non-null
        // Throwable.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //  授权失败的回调
            dismissProgressDialog();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("data", "" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //  授权取消的回调
            dismissProgressDialog();
            Toast.makeText(LoginActivity.this, "关闭授权", Toast.LENGTH_SHORT).show();
            Log.e("data", "关闭授权");
        }
    };

    /**
     * 点击事件监听
     *
     * @param view 动事件所在的视图
     */
    @OnClick({R.id.id_btn_activity_login_login, R.id.id_tv_activity_login_goRegister, R.id.iv_activity_login_password_toggle, R.id.id_tv_activity_login_findPassword, R.id.id_tv_activity_login_oneKeyRegister})
    public void onClick(View view) {
        // Login, register, find-password and one-key register all check connectivity first and
        // show the network error toast instead of starting when there is none.
        switch (view.getId()) {
            case R.id.id_btn_activity_login_login:
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(this, resources.getString(com.torvenix.basecommonres.R.string.network_err));
                } else {
                    doLogin();
                }
                break;

            case R.id.id_tv_activity_login_goRegister:
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(this, resources.getString(com.torvenix.basecommonres.R.string.network_err));
                } else {
                    goRegister();
                }
                break;
            case R.id.iv_activity_login_password_toggle:
                // The checkbox state is read after the click has toggled it: checked shows the
                // password in plain text, unchecked masks it again.
                if (passwordToggle.isChecked()) {
                    //  显示密码
                    inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //  隐藏密码
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.id_tv_activity_login_findPassword:
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(this, resources.getString(com.torvenix.basecommonres.R.string.network_err));
                } else {
                    findPassword();
                }

                break;
            case R.id.id_tv_activity_login_oneKeyRegister:
                TCAgent.onEvent(this, ChannelUtils.getAppName(this), "一键注册");
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    BMToast.show(this, resources.getString(com.torvenix.basecommonres.R.string.network_err));
                } else {
                    registerByOneKey();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The text fields must already be bound when super.onCreate returns, otherwise these setText
     * calls dereference null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefills the last stored local account, so a returning user can press login directly.
        SimpleUserLocalRecord user = AccountUtils.query();
        inputUsernameEt.setText(user.getUsername());
        inputPasswordEt.setText(user.getPassword());
    }


    /**
     * Unregisters the EventBus subscription made in init, so no event is delivered to a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //  解注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getClassName() {
        return getString(R.string.login);
    }

    /**
     * 跳转到注册页面
     */
    private void goRegister() {
        TCAgent.onEvent(this, "登录页", "立即注册");
        Intent intent = new Intent(this, RegisterByTelActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到找回密码页面
     */
    private void findPassword() {
        TCAgent.onEvent(this, "登录页", "找回密码");
        Intent intent = new Intent(this, InputUserInfoForFindPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 登录方法
     */
    private void doLogin() {
        // The trimmed values are also kept in fields, because getUserInfoByToken later stores
        // password in the caches and the saved account list.
        username = inputUsernameEt.getText().toString().trim();
        password = inputPasswordEt.getText().toString().trim();

        // Empty input shows an inline error and returns before any analytics event, progress
        // dialog or request; the username is checked first, so both errors never appear at once.
        if (TextUtils.isEmpty(username)) {
            showUsernameErrTv.setText(resources.getString(R.string.empty_username_or_tel));
            showUsernameErrTv.setVisibility(View.VISIBLE);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showPasswordErrTv.setVisibility(View.VISIBLE);
            showPasswordErrTv.setText(resources.getString(R.string.empty_password));
            return;
        }
        TCAgent.onEvent(this, "登录页", "登录");
        showProgressDialog(getString(R.string.loging_ing));
        // Recreates the presenter if it is missing, because doLogin can be reached from EventBus
        // subscribers as well as from the button.
        if (presenter == null) {
            presenter = new LoginPresenter(LoginActivity.this, this);
        }


        // The request carries the common signed parameters plus accountNumber and password; the
        // reply arrives through newLogin or requestFail.
        Map<String, Object> mParams = MD5Util.getPublicNewParams(LoginActivity.this);
        mParams.put("accountNumber", username);
        mParams.put("password", password);
        presenter.newLogin(mParams);

    }

    /**
     * 一键注册方法
     */
    private void registerByOneKey() {
        // Only starts the request; the oneKeyRegister callback just closes the progress dialog.
        TCAgent.onEvent(this, "登录页", "一键注册");
        showProgressDialog(getString(R.string.onekey_register_ing));
        Map<String, Object> mParams = MD5Util.getPublicNewParams(LoginActivity.this);
        presenter.oneKeyRegister(mParams);
    }

    /**
     * 接收登出消息
     *
     * @param event 登出消息类型
     */
    @Subscribe
    public void onLogoutResult(DataObjectEvent event) {
        // Only events with type 10 are handled; other DataObjectEvent types pass through
        // untouched.
        if (event.type == 10) {
            switch (event.status) {
                // Status 1 clears both user caches and then logs in again with whatever is in the
                // input fields.
                case 1:
                    //  清除SystemUserCache缓存
                    SystemUserCache.clearSystemUserCache();
                    AtUserCache.clearSystemUserCache();
                    doLogin();
                    break;
                // Statuses -1 and 2 both show the network error toast; any other status is
                // ignored.
                case -1:
                case 2:
                    BMToast.show(this, com.torvenix.basecommonres.R.string.network_err);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接收注册成功的消息
     *
     * @param registerEvent 接收注册成功的消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent registerEvent) {
        // Sticky delivery on the main thread means a RegisterEvent posted before this screen
        // existed is handled when init registers; the credentials are filled in and logged in at
        // once.
        inputUsernameEt.setText(registerEvent.account);
        inputPasswordEt.setText(registerEvent.password);

        // Marks the session as one-key registered, so getUserInfoByToken later posts an
        // OnekeyRegisterEntity with the credentials.
        onekeyRegister = true;
        doLogin();
        // Removing the sticky event stops it from being delivered again to a later LoginActivity
        // instance that registers.
        EventBus.getDefault().removeStickyEvent(registerEvent);
    }

    /**
     * Sticky Close events fill the fields and log in only when close is true; the event is removed
     * in both cases, so it fires at most once.
     */
    @Subscribe(sticky = true)
    public void login(Close close) {
        if (close.close) {
            inputUsernameEt.setText(close.username);
            inputPasswordEt.setText(close.password);
            doLogin();

        }
        EventBus.getDefault().removeStickyEvent(close);
    }

    @Override
    public void showUserPermission(UserPermissionInfo info) {
        // A state of "0" returns without touching FindFragment.KEY_FORUM_PERMISSION, which
        // getUserInfoByToken has just set to null.
        if (info != null && info.state != null)
            if (info.state.equals("0")) {
                return;
            }
        // info.msg is turned into JSON and read back as a Map of String to String; a null info
        // leaves the permission map untouched.
        Gson gs = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> content = null;
        if (info != null) {
            content = gs.fromJson(gs.toJson(info.msg),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            FindFragment.KEY_FORUM_PERMISSION = content;
        }
    }

    /**
     * 获取Token的依据,然后执行用户登录
     *
     * @param bmUserInfo 获取Token的依据,然后执行用户登录
     */

    @Override
    public void newLogin(BmUserInfo bmUserInfo) {
        // First step of a successful login; an empty result or an empty token closes the progress
        // dialog and stops the chain, otherwise the dialog stays open until getUserInfoByToken.
        if (ObjectUtils.isEmpty(bmUserInfo)) {
            dismissProgressDialog();
            return;
        }

        if (ObjectUtils.isEmpty(bmUserInfo.getUserToken())) {
            dismissProgressDialog();
            return;
        }
        // The token is copied into SystemUserCache and the BmConstants, DataConstants and
        // AtConstants ACCESSTOKEN statics before the user info request, so later requests from any
        // module use it.
        mUserToken = bmUserInfo.getUserToken();
        SystemUserCache.putToken(bmUserInfo.getUserToken().getToken());
        BmConstants.ACCESSTOKEN = bmUserInfo.getUserToken().getToken();
        DataConstants.ACCESSTOKEN = BmConstants.ACCESSTOKEN;
        AtConstants.ACCESSTOKEN = BmConstants.ACCESSTOKEN;
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("token", bmUserInfo.getUserToken().getToken());
        // Second step: the token is exchanged for the full user profile, which arrives in
        // getUserInfoByToken.
        presenter.byTokenGetUserInfo(params);

    }

    /**
     * 一键注册
     */
    @Override
    public void oneKeyRegister(OnekeyRegisterEntity onekeyRegisterEntity) {
        // Only closes the dialog opened by registerByOneKey; the returned entity is not used here.
        dismissProgressDialog();

    }

    /**
     * Token换取用户数据
     */
    @Override
    public void getUserInfoByToken(BmNewUserInfo newUserInfo) {
        // Final step of every login route; an empty profile returns after closing the dialog and
        // leaves the token stored by newLogin in place.
        dismissProgressDialog();
        if (ObjectUtils.isEmpty(newUserInfo)) {
            return;
        }
        TCAgent.onEvent(this, ChannelUtils.getAppName(this) + "-用户登录", newUserInfo.getUsername());
        UserPermissionPresenterImpl userPermissionPresenter = new UserPermissionPresenterImpl(this, this);
        // Permission state from any previous user is cleared before
        // userPermissionPresenter.initialized() loads the new one near the end of this method.
        FindFragment.KEY_FORUM_PERMISSION = null;
        IsForum = false;
        IsGod = false;
        IsDel = false;
        IsAudit = false;
        BMToast.show(this, getString(R.string.login_success));
        SystemUserCache.putId(newUserInfo.getUserId());
        SystemUserCache.putUsername(newUserInfo.getUsername());
        SystemUserCache.putUpdUsername(newUserInfo.getUsernameStatus());
        // password is the value doLogin captured, or the generated one after showPasswordDialog;
        // for a third-party login it can be empty.
        SystemUserCache.putPassword(password);
        SystemUserCache.putBirthday(newUserInfo.getBirthday());
        SystemUserCache.putNickname(newUserInfo.getNickname());
        SystemUserCache.putSex(String.valueOf(newUserInfo.getSex()));
        SystemUserCache.putTel(newUserInfo.getPhone());
        SystemUserCache.putLoginStatus(true);
        SystemUserCache.putHeadUrl(newUserInfo.getAvatar());
        SystemUserCache.putRealNameAuthentication(newUserInfo.getRealNameAuthentication());
        SystemUserCache.putWeChatStatus(newUserInfo.getWechatStatus());
        SystemUserCache.putQQStatus(newUserInfo.getQqStatus());
        SystemUserCache.putSINAStatus(newUserInfo.getWeiboStatus());
        SystemUserCache.putDiscountPlan(newUserInfo.getDiscountPlan());
        AtUserCache.putHeadUrl(newUserInfo.getAvatar());
        AtUserCache.putLoginStatus(true);
        AtUserCache.putTel(newUserInfo.getPhone());
        // The AtUserCache token is read back from SystemUserCache, which newLogin filled with the
        // same token.
        AtUserCache.putToken(SystemUserCache.getSystemUserCache().token);
        AtUserCache.putId(newUserInfo.getUserId());
        AtUserCache.putUsername(newUserInfo.getUsername());
        AtUserCache.putNickname(newUserInfo.getNickname());
        // An empty token also blanks expiresIn, so the account record never pairs an expiry with a
        // missing token.
        String token = TextUtils.isEmpty(mUserToken.getToken()) ? "" : mUserToken.getToken();
        // The login time is stored in whole seconds, for example 12345678 ms becomes "12345".
        String lastLoginTime = String.valueOf(System.currentTimeMillis() / 1000);
        String expiresIn = TextUtils.isEmpty(mUserToken.getToken()) ? "" : String.valueOf(mUserToken.getExpiresIn());
        // Saves or updates the local account record that onCreate reads back with
        // AccountUtils.query to prefill the fields.
        AccountUtils.insertOrUpdate(newUserInfo.getUsername(), password, CheckVersionUtil.getChannel(this), CheckVersionUtil.getTjId(this), token, lastLoginTime, expiresIn);
        // These events are sticky, so screens that subscribe after the login still receive the
        // login-complete and refresh notices.
        EventBus.getDefault().postSticky(new LoginComplete(true));
        EventBus.getDefault().postSticky(new ForumLoginCompleteBus(true));
        EventBus.getDefault().postSticky(new RechargeSuccessModel());
        EventBus.getDefault().postSticky(new EditPriceBus(true));

        // onekeyRegister is set only by onRegisterComplete and is not reset here, so later logins
        // in the same instance post the entity again.
        if (onekeyRegister) {
            EventBus.getDefault().postSticky(new OnekeyRegisterEntity(username, password, ""));
        }
        // The push client id is reported only when one is stored in preferences; the request
        // carries the token, user id and package name.
        if (!TextUtils.isEmpty(PreferencesUtil.getString("pushClientId", ""))) {
            Map<String, Object> pushClientIdParams = MD5Util.getPublicParams(this);
            pushClientIdParams.put("token", token);
            if (!TextUtils.isEmpty(String.valueOf(SystemUserCache.getSystemUserCache().id))) {
                pushClientIdParams.put("userId", String.valueOf(SystemUserCache.getSystemUserCache().id));
            }

            if (!TextUtils.isEmpty(PreferencesUtil.getString("pushClientId"))) {
                pushClientIdParams.put("getuiClientId", PreferencesUtil.getString("pushClientId"));
            }
            String packageName = AppVersionUtil.getPackageName(this);
            if (!TextUtils.isEmpty(packageName)) {
                pushClientIdParams.put("packageName", packageName);
            }

            presenter.sendPushClientId(pushClientIdParams);
        }
        // Starts the forum permission request whose result arrives in showUserPermission.
        userPermissionPresenter.initialized();

        //数据采集上传
        isUpload();

        // checkUser runs only with a cached token, and its result is written to ACache by the
        // checkUser callback.
        if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache().token)) {
            Map<String, Object> paramss = MD5Util.getPublicParams(this);
            paramss.put("token", SystemUserCache.getSystemUserCache().token);
            presenter.checkUser(this, paramss);
        }

        // A non-zero passwordStatus means the account already has a password: the screen finishes
        // and the credentials are saved to the XML user list.
        if (newUserInfo.getPasswordStatus() != 0) {
            finish();
            if (!TextUtils.isEmpty(password)) {
                XMLUserUtils.saveData(new SimpleUser(newUserInfo.getUsername(), password));
            } else {
                // With no password in hand, the XML user list is searched by username, and a
                // matching entry's password is written back into the account record.
                List<SimpleUser> userList = XMLUserUtils.getAllUsers();
                if (userList.size() > 0) {
                    for (SimpleUser u : userList) {
                        if (TextUtils.equals(u.getUsername(), newUserInfo.getUsername())) {
                            AccountUtils.insertOrUpdate(newUserInfo.getUsername(), u.getPassword(), CheckVersionUtil.getChannel(this), CheckVersionUtil.getTjId(this), token, lastLoginTime, expiresIn);
                        }
                    }
                }
            }
        } else {
            /**
             * 没有密码时进行的生成随机密码
             */
            showPasswordDialog();
        }
    }

    /**
     * 数据采集上传
     */
    public void isUpload() {
        // Uploads user base data only when the current user id is not already in the "UserList"
        // preference list; for example with a list of "12" and "34", user 34 is skipped and user
        // 56 is uploaded.
        String currentUser = String.valueOf(SystemUserCache.getSystemUserCache().id);
        List<String> userList = PreferencesUtil.getList("UserList", "ListSize", "userId");

        boolean upload = false;
        for (int i = 0; i < userList.size(); i++) {
            String adMessage = userList.get(i);
            if (TextUtils.equals(currentUser, adMessage)) {
                upload = true;
                break;
            }
        }
        if (!upload) {
            UserBaseDatas.getInstance().userBaseUpload(this);
        }
    }

    /**
     * Gives an account without a password a random one: it is set on the server first and stored
     * locally only after the server reports status 1.
     */
    private void showPasswordDialog() {
        String randomPsw = CommonUtils.getRandomPassword();
        // Assigned to the field before the request, so password holds the generated value even if
        // setting it fails.
        password = randomPsw;
        Map<String, Object> mParams = MD5Util.getPublicParams(this);
        mParams.put("token", mUserToken.getToken());
        mParams.put("password", randomPsw);
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the callbacks below may touch views.
        BamenNewLoginModule.getInstance()
                .setPassword(mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        if (!ObjectUtils.isEmpty(dataObject)) {
                            // Only status 1 stores the password and shows the dialog; any other
                            // status and onError show the same retry toast and leave the screen
                            // open.
                            if (dataObject.getStatus() == 1) {
                                String token = TextUtils.isEmpty(mUserToken.getToken()) ? "" : mUserToken.getToken();
                                String lastLoginTime = String.valueOf(System.currentTimeMillis() / 1000);
                                String expiresIn = TextUtils.isEmpty(mUserToken.getToken()) ? "" : String.valueOf(mUserToken.getExpiresIn());
                                AccountUtils.insertOrUpdate(SystemUserCache.getSystemUserCache().userName, randomPsw, CheckVersionUtil.getChannel(LoginActivity.this), CheckVersionUtil.getTjId(LoginActivity.this), token, lastLoginTime, expiresIn);
                                XMLUserUtils.saveData(new SimpleUser(SystemUserCache.getSystemUserCache().userName, randomPsw));
                                // The dialog is shown only while the activity is not finishing, so
                                // no window is attached to a closing activity.
                                if (!isFinishing()) {
                                    runOnUiThread(() -> BMDialogUtils.getShowUserPwDialog(LoginActivity.this,
                                            SystemUserCache.getSystemUserCache().userName,
                                            randomPsw,
                                            (dialog, which) -> {
                                                // The right button opens SetAccountPwActivity with
                                                // the current username and generated password as the
                                                // old values, and the left button calls saveScreen
                                                // on the dialog.
                                                if (which == BmCommonDialog.RIGHT_VIEW) {
                                                    Intent intent = new Intent(LoginActivity.this, SetAccountPwActivity.class);
                                                    intent.putExtra(SetAccountPwActivity.OLDACCOUNT_FLAG,
                                                            SystemUserCache.getSystemUserCache().userName);
                                                    intent.putExtra(SetAccountPwActivity.OLDPASSWORD_FLAG, randomPsw);
                                                    startActivity(intent);

                                                } else if (which == BmCommonDialog.LEFT_VIEW) {
                                                    dialog.saveScreen();
                                                }
                                                // Whichever button is pressed, the login screen then
                                                // closes, unless it is already finishing.
                                                if (!isFinishing()) {
                                                    finish();
                                                }
                                            }).show());
                                }
                            } else {
                                BMToast.show(LoginActivity.this, "密码生成失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        BMToast.show(LoginActivity.this, "密码生成失败，请重试");
                    }
                });
    }

    /**
     * 检查用户信息
     *
     * @param dataObject 返回对象
     */
    @Override
    public void checkUser(DataObject<Integer> dataObject) {
        // Stores the returned content as a string under "isAuthentication" in ACache; an empty
        // result stores "0".
        if (!ObjectUtils.isEmpty(dataObject)) {
            ACache.get(this).put("isAuthentication", String.valueOf(dataObject.getContent()));
        } else {
            ACache.get(this).put("isAuthentication", String.valueOf(0));
        }
    }

    @Override
    public void configuration(ConfigurationInformationInfo configurationInformationInfo) {
        if (!ObjectUtils.isEmpty(configurationInformationInfo)) {
            // Registers the app with the WeChat SDK under the wx_share_appid string before sending
            // the request, using the scope and state the server returned.
            IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_share_appid), true);
            // 将该app注册到微信
            api.registerApp(getString(R.string.wx_share_appid));

            // The SDK answer is not returned here; it comes back as a WxRespEvent that wxLogin
            // handles.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = configurationInformationInfo.getScope();
            req.state = configurationInformationInfo.getState();
            api.sendReq(req);
        }

    }

    /**
     * Last WeChat auth code that was used, kept so a repeated WxRespEvent carrying the same code
     * does not start a second login.
     */
    private String code;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WxRespEvent wxRespEvent) {
        if (wxRespEvent.getResp() != null) {
            // An event with a null response is ignored, as is one whose code equals the last code
            // used.
            if (!TextUtils.isEmpty(code) && TextUtils.equals(code, wxRespEvent.getResp().code)) {
                return;
            }

            // The code is recorded before the request, so a duplicate event arriving while the
            // request is running is already rejected.
            code = wxRespEvent.getResp().code;
            loginType = BmConstants.TYPE_WECHAT;
            showProgressDialog(getString(R.string.loging_ing));
            Map<String, Object> mParams = MD5Util.getPublicNewParams(LoginActivity.this);
            String packageName = AppVersionUtil.getPackageNameWithSign(this);
            mParams.put("packageName", packageName);
            mParams.put("autogenerationUsername", true);
            mParams.put("code", wxRespEvent.getResp().code);
            mParams.put("state", wxRespEvent.getResp().state);
            mParams.put("lang", wxRespEvent.getResp().lang);
            mParams.put("country", wxRespEvent.getResp().country);
            presenter.thirdPartyLogin(loginType, mParams);
        }
    }

    @Override
    public void requestFail(String errorString) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errorString)) {
            // Either of these two exact server messages offers a dialog that opens
            // RegisterByTelActivity; any other non-empty message is shown as a centred toast, and
            // an empty message shows nothing.
            if (TextUtils.equals("此手机号码不存在", errorString) ||
                    TextUtils.equals("用户名不存在", errorString)) {
                BmCommonDialog dialog = BMDialogUtils.getDialogTwoBtn(
                        LoginActivity.this,
                        "该账号还未注册，请先注册~",
                        "取消",
                        "立即注册",
                        (dialog1, which) -> {
                            if (which == BmCommonDialog.RIGHT_VIEW) {
                                startActivity(new Intent(LoginActivity.this, RegisterByTelActivity.class));
                            }
                        });
                dialog.show();
            } else {

                //适配华为手机
                if (ModelUtils.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // On EMUI with API level 27 or higher, the password field is reset to plain
                    // text input with the password mask before the error is shown.
                    inputPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                BMToast.showCenter(this, errorString);
            }
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void showMsgInfo(String msag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which is how QQ and Weibo authorization results
        // reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
