/*
 * Shows web pages in a Tencent X5 WebView and exposes a JavaScript bridge named "obj", through
 * which pages open native screens, share, get signed request data, start downloads, and control
 * the action bar and the back key. initView picks one of three entry paths: a launch Uri with
 * activityId, extras carrying userId_url for H5 games, or plain extras with url or type. Each path
 * either loads at once or waits for the presenter to answer through getActivity or getH5Url, and
 * each records entryUrl before loading. WebViews that a page adds through isAddWebView stack in
 * contentPanel, and back handling, onResume, onPause and goBackCount act on the topmost one. Flags
 * a page sets (isBackImage, isFinishWebView, isBackHideShow) are reset in
 * shouldOverrideUrlLoading, and file-chooser callbacks wait in fields until onActivityResult
 * answers them.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.melvoto.mvp.view.activity.CommodityDetailsActivity;
import com.melvoto.mvp.view.activity.TransactionDetailsActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.WXLoginEvent;
import com.pellanix.basecommonlib.entity.WXShareEvent;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.AppVersionUtil;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.DeviceIdUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.ui.TopicActivity;
import com.torvenix.pellanix.BamenApplication;
import com.torvenix.pellanix.data.H5Url;
import com.torvenix.pellanix.data.eventbus.IntentTransactionEvent;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.data.model.appinfo.ActivityShareInfo;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AccountAndSafeContract;
import com.torvenix.pellanix.mvp.contract.BmActivityWebviewContract;
import com.torvenix.pellanix.mvp.presenter.AccountAndSafePresenter;
import com.torvenix.pellanix.mvp.presenter.BmActivityWebviewPresenter;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.ThreeLevelClassificationActivity;
import com.torvenix.pellanix.mvp.ui.activity.rebate.RebateActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.EarnBeansCenterActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.MyAssetsActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmRechargeActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.InvitingFriendsActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LeadingTheWayActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.RealNameActivity;
import com.torvenix.pellanix.util.CreatShortcutUtil;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.util.SDCardUtils;
import com.torvenix.pellanix.util.TecentUtil;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.FileUtil;
import com.torvenix.gamevideo.bean.VideoFragmentBus;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.resource.Provider;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动的h5页面，包括引导页，并向H5暴露JS接口。
 */
@Route(path = "/app/BmWebViewActivity")
public class BmWebViewActivity extends BamenActivity implements AccountAndSafeContract.View, BmActivityWebviewContract.View {
    /**
     * Main WebView from the layout. initView loads the entry page into it, and onBackPressed falls
     * back to its history once contentPanel holds no more than one child.
     */
    private WebView mWebView;
    private BamenActionBar mBackView;
    /**
     * Presenter for activity details, share copy, H5 game URLs and share reports. Its results come
     * back through getActivity, getContent and getH5Url on this class.
     */
    private BmActivityWebviewContract.Presenter presenter;
    /**
     * Read from the activityId query parameter of the launch Uri. When it is non-empty it is
     * parsed as an int and passed to presenter.getActivity.
     */
    private String activityId;
    //是否通过Uri链接打开
    private boolean openedFromUri;
    /**
     * Fixed name of the camera output file. getCamera reuses it for every capture, so each new
     * photo overwrites the previous file in the SD path.
     */
    private static final String IMAGE_NAME = "image.jpg";
    /**
     * Pending callback from the openFileChooser path. onActivityResult answers and clears it, and
     * it is checked before uploadFileNew when both are set.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser. It is cleared after each answer, so a page's file
     * input gets at most one answer per request.
     */
    private ValueCallback<Uri[]> uploadFileNew;

    /*悬浮球分享信息*/
    private SuspensionBallInfo shareInfoBean;
    /**
     * Also reassigned by the type extra in initView and handed to shortcut creation. Both share
     * listeners send a share report only when it is non-empty.
     */
    private String mUrl;//传进来的url，有可能没有值
    //本界面自己打开的页面地址，及当前页面地址（供JS桥判断来源，桥方法在非主线程调用）
    private volatile String entryUrl;
    /**
     * Written by onPageStarted of every WebView here, including those added by addWeb.
     * isPageFromEntryHost compares it with entryUrl.
     */
    private volatile String pageUrl;

    /**
     * Used by the right-title click only when the title text matches none of the BmConstants
     * labels. It is set by setActionBarRightTitleAndUrl.
     */
    private String mRightUrl;//点击右边文字跳转的url
    /**
     * Filled by getContent. When either this or shareInfoBean is non-null, onPageFinished and the
     * right-title setters restore the share icon.
     */
    private ActivityShareInfo mShareInfo;//营销推广活动分享的远程文案

    /**
     * Set from the page through the bridge's onKeyDown. The next shouldOverrideUrlLoading clears
     * it and shows the back button again.
     */
    private boolean isBackHideShow;//true 隐藏返回按钮，false 显示
    /**
     * When this is true and isFinishWebView is false, a non-H5 back press does nothing here and
     * back handling is left to the page. It is reset on each overridden navigation.
     */
    private boolean isBackImage;
    /**
     * Set by the bridge's finishWebView. Outside H5 mode, a back press then finishes the activity
     * directly instead of stepping back in history.
     */
    private boolean isFinishWebView;
    /**
     * Read by the page through persisted(). shouldOverrideUrlLoading sets it back to false on the
     * next navigation.
     */
    private boolean persisted;//返回时置为true，供H5查询
    /**
     * Set when a load fails and the bundled error page is shown. After that, a back press on the
     * single main WebView finishes instead of calling goBack.
     */
    private boolean loadError;//加载网页是否报错,报错，webView才不能返回
    /**
     * Container whose child count decides whether page-added WebViews exist. More than one child
     * means the last child is the one on top.
     */
    private FrameLayout contentPanel;
    /**
     * Set by getCamera when an SD card is available. onActivityResult delivers it only if the file
     * exists and has a non-zero length.
     */
    File newFile;//拍照上传文件

    /**
     * Activity code from the extras. When it is non-empty, initView asks presenter.getContent for
     * the share copy.
     */
    private String activityCode;

    /*微信登录*/
    private String code;
    //是否为H5游戏界面
    private boolean isH5;
    /**
     * Read from the type extra only in the plain-extras path. The values "kefu" and "vow" pick
     * fixed URLs, and correctAnswer and examPass branch on "vow".
     */
    private String type;
    /**
     * Notification id from the extras, or -1 when the extra is absent. It stays 0 when the
     * activity was opened by Uri, and getNoticeId returns it to the page.
     */
    private int id;
    /*微信授权*/
    private AccountAndSafeContract.Presenter mPresenter;
    /**
     * Read only for H5 game launches. The value 4 makes getH5Url load the returned URL unchanged.
     */
    private int jumpType;//H5游戏入口的分类

    /**
     * 实名认证请求码
     */
    private static final int UPDATE_AUTHENTICATION_CODE = 1006;

    @Override
    public int layoutId() {
        return R.layout.bm_activity_activity_webview;
    }


    /**
     * Creates both presenters and registers with EventBus before anything loads, so WXLoginEvent
     * and WXShareEvent reach this activity. onDestroy unregisters it.
     */
    @Override
    public void initView() {
        presenter = new BmActivityWebviewPresenter(this);
        mPresenter = new AccountAndSafePresenter(this, this);
        EventBus.getDefault().register(this);
        Uri uri = getIntent().getData();

        // All later stacking logic counts the children of this container: addWeb pushes onto it,
        // and back presses and goBackCount pop from it.
        contentPanel = findViewById(com.kwad.sdk.R.id.contentPanel);
        mWebView = (WebView) findViewById(R.id.id_wv_activity_activity_webview);
        WebSettings webSetting = mWebView.getSettings();
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies can only be allowed per WebView from API 21. Older versions fall
        // back to the global accept-cookie flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        webSetting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load skip the HTTP cache. webViewSettings applies the same
        // mode to added WebViews.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDomStorageEnabled(true);
        //WebSettings
        webViewSettings(mWebView);
        //设置客户端
        mWebView.setWebChromeClient(new Client());
        mWebView.setWebViewClient(new MyWebViewClient());
        // The bridge is visible to page scripts as window.obj. Each WebView created by addWeb gets
        // its own instance under the same name.
        mWebView.addJavascriptInterface(new JavaScriptCallback(this), "obj");
        //web下载
        mWebView.setDownloadListener(new WebViewDownLoadListener());

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mBackView = findViewById(R.id.id_babv_activity_activity_backView);
        mBackView.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        // Routing the toolbar back button through onBackPressed applies the same H5, stack and
        // flag rules as the system back key.
        mBackView.getBackBtn().setOnClickListener(view -> {
            onBackPressed();
        });
        // Opens the share panel for shareInfoBean and for mShareInfo, each when non-null. If the
        // right title then has text, it routes by that text: the earn-beans label opens
        // EarnBeansCenterActivity, the rebate-guide, apply-guild and change-game labels open fixed
        // web pages, and any other text opens mRightUrl.
        mBackView.getRightTitle().setOnClickListener(view -> {
            TCAgent.onEvent(this, "首页-悬浮球", "分享");
            if (shareInfoBean != null) {
                shareActivityView(shareInfoBean.getTitle(), shareInfoBean.getIntroduction(), shareInfoBean.getLinkUrl(), shareInfoBean.getIcon());
            }
            if (mShareInfo != null) {
                shareActivityView(mShareInfo.getTitle(), mShareInfo.getContent(), mShareInfo.getLinkUrl(), mShareInfo.getIcon());
            }
            if (!TextUtils.isEmpty(mBackView.getRightTitle().getText().toString())) {
                //去赚豆
                if (TextUtils.equals(BmConstants.EARN_BEANS, mBackView.getRightTitle().getText().toString())) {
                    startActivity(new Intent(this, EarnBeansCenterActivity.class));
                } else if (TextUtils.equals(BmConstants.GUIDE_REBATES, mBackView.getRightTitle().getText().toString())) {//返利指南
                    PageJumpUtil.goWebView(this, BmConstants.GUIDE_REBATES_URL, 1, "返利指南");
                } else if (TextUtils.equals(BmConstants.STR_APPLY_GUILD, mBackView.getRightTitle().getText().toString())) {//申请入驻
                    PageJumpUtil.goWebView(this, BmConstants.NEW_APPLY_GUILD, 1, BmConstants.STR_APPLY_GUILD);
                } else if (TextUtils.equals(BmConstants.STR_CHANGE_GAME_GUILD, mBackView.getRightTitle().getText().toString())) {//转游规则
                    PageJumpUtil.goWebView(this, BmConstants.NEW_CHANGE_GAME_GUILD, 1, BmConstants.STR_CHANGE_GAME_GUILD);
                } else {
                    PageJumpUtil.goWebView(this, mRightUrl, 1, null);
                }
            }
        });
        Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
        // Entry path one is a launch Uri. Only a non-empty activityId leads to a load, through
        // presenter.getActivity and then the getActivity callback; otherwise nothing is loaded.
        if (uri != null) {
            //后缀路径，用于区分是否跳转过来的
            activityId = uri.getQueryParameter("activityId");
            if (!TextUtils.isEmpty(activityId)) {
                //根据活动id获取活动细节
                presenter.getActivity(Integer.parseInt(activityId));
            }
            openedFromUri = true;
        } else {
            // Entry paths two and three read the extras. With neither a Uri nor extras, nothing is
            // loaded.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                shareInfoBean = (SuspensionBallInfo) bundle.getSerializable("shareinfo");
                mUrl = bundle.getString("url");
                activityCode = bundle.getString("activityCode");
                id = bundle.getInt("id", -1);//获取到通知消息时的id
                //H5界面，加密URL
                String urlH5 = bundle.getString("userId_url");
                // A non-empty userId_url marks an H5 game. The page URL arrives later from
                // presenter.getH5Url, built from this value, out_id and username.
                if (!TextUtils.isEmpty(urlH5)) {
                    //开启硬件加速
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    isH5 = true;
                    long appId = bundle.getLong("out_id");
                    String userName = bundle.getString("username");
                    jumpType = bundle.getInt("jumpType", -1);
                    presenter.getH5Url(urlH5, String.valueOf(appId), userName, this);
                } else {
                    isH5 = false;
                    // type comes from the same extras Bundle. A type other than "kefu" or "vow"
                    // keeps the mUrl read from the url extra above.
                    type = getIntent().getStringExtra("type");
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("kefu")) {
                            mUrl = BmConstants.CUSTOMER_SERVICE;
                        } else if (type.equals("vow")) {
                            mUrl = BmConstants.VOW_ETIQUWTTE;
                        }
                    } else {
                        // With no type, an empty url extra falls back to BmConstants.ETIQUWTTE
                        // before loading.
                        mUrl = bundle.getString("url");
                        if (TextUtils.isEmpty(mUrl))
                            mUrl = BmConstants.ETIQUWTTE;
                    }
                    // entryUrl must be set before loadUrl, so the bridge's host check has a
                    // reference once the first page starts.
                    entryUrl = mUrl;
                    mWebView.loadUrl(mUrl);
                }
            }
        }
        /*隐私服务可能会存在分享*/
        if (shareInfoBean == null && mShareInfo == null) {
            mBackView.setRightBtnResource(null);
        } else {
            mBackView.setRightBtnResource(resource);
        }
        /*获取活动分享文案*/
        if (!TextUtils.isEmpty(activityCode)) {
            presenter.getContent(activityCode);
        }
    }


    /**
     * 文件上传及实名认证的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to UMShareAPI first, so share and login flows started through
        // Umeng can finish. It then handles request codes 101 (camera), 102 (album) and 1006
        // (real-name).
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A camera result is delivered only if the output file exists with content. From API
            // 24 the file Uri is replaced by a FileProvider Uri, and its authority, packageName
            // plus ".fileProvider", must match a provider declared in the manifest.
            if (requestCode == 101 && newFile != null && newFile.length() > 0) {
                Uri uri = Uri.fromFile(newFile); // 为这个新生成的文件创建一个Uri
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上使用FileProvider获取Uri
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", newFile);
                }
                if (uri != null) {
                    // Only one callback is answered, and uploadFile is checked first.
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    } else if (uploadFileNew != null) {
                        uploadFileNew.onReceiveValue(new Uri[]{uri});
                        uploadFileNew = null;
                    }
                }
                // Both callbacks are cleared after delivery, so a later result cannot answer an
                // input request that has already finished.
                uploadFile = null;
                uploadFileNew = null;
            }

            if (requestCode == 102) {
                if (uploadFile != null) {
                    // The legacy callback takes a single Uri. A null result Intent yields null,
                    // which tells the page that nothing was chosen.
                    Uri result = (data == null) ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                } else if (uploadFileNew != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // FileChooserParams.parseResult turns the result Intent into the Uri array
                        // that the newer callback expects. Below API 21 nothing is delivered, but
                        // both fields are still cleared afterwards.
                        uploadFileNew.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                }
                uploadFile = null;
                uploadFileNew = null;
            }
            // 实名认证返回
            if (requestCode == UPDATE_AUTHENTICATION_CODE) {
                // Any RESULT_OK for request 1006 stores the value 1 in ACache under
                // "isAuthentication" and also in SystemUserCache.
                ACache.get(this).put("isAuthentication", String.valueOf(1));
                /*保存实名认证状态*/
                SystemUserCache.putRealNameAuthentication(1);

            }
        } else {
            // Cancelled or failed results answer the pending chooser with null, so the page's file
            // input is released and can be opened again.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            } else if (uploadFileNew != null) {
                uploadFileNew.onReceiveValue(null);
            }
            uploadFile = null;
            uploadFileNew = null;
        }
    }

    @Override
    protected void onResume() {
        // When page-added WebViews exist, this resumes the topmost one; otherwise it resumes
        // mWebView. On every return to this screen it also calls the page's own webRefresh()
        // JavaScript function.
        super.onResume();
        MobclickAgent.onResume(this);
        int index = contentPanel.getChildCount();
        if (index > 1) {
            WebView webView = (WebView) contentPanel.getChildAt(index - 1);
            webView.onResume();
            webView.resumeTimers();
            webView.loadUrl("javascript:webRefresh()");
        } else if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
            mWebView.loadUrl("javascript:webRefresh()");
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: it pauses either the topmost added WebView or mWebView, together with
        // its JavaScript timers.
        super.onPause();
        MobclickAgent.onPause(this);
        int index = contentPanel.getChildCount();
        if (index > 1) {
            WebView webView = (WebView) contentPanel.getChildAt(index - 1);
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
            }
        } else if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy. The whole teardown is wrapped,
        // so any Throwable it throws cannot stop EventBus.unregister and super.onDestroy from
        // running.
        try {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.clearFormData();
                mWebView.clearSslPreferences();
                mWebView.destroy();
                // WebStorage.deleteAllData clears stored web data for every origin, not only the
                // page shown here.
                WebStorage.getInstance().deleteAllData();
            }
        } catch (Throwable e) {
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return null;
    }

    /**
     * 获取到H5的路径
     */
    @Override
    public void getH5Url(H5Url h5Url) {
        // A failed request loads nothing. jumpType 4 loads the URL exactly as returned, and every
        // other jump type first passes it through PageJumpUtil.setParameterSplicing.
        if (h5Url.isRequestSuccess()) {
            //判断是否是跳转到h5游戏详情页
            entryUrl = jumpType == 4 ? h5Url.getUrl() : PageJumpUtil.setParameterSplicing(this, h5Url.getUrl());
            mWebView.loadUrl(entryUrl);
        }
    }

    /**
     * 根据活动id获取到的活动跳转页面
     */
    @Override
    public void getActivity(ActivityInfo.ContentBean bean) {
        // Always shows the share icon, then records the activity link as entryUrl before loading
        // it, so the bridge host check uses this link.
        Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
        mBackView.setRightBtnResource(resource);
        entryUrl = bean.getLinkUrl();
        mWebView.loadUrl(entryUrl);
    }

    /**
     * 获取到活动分享细节
     */
    @Override
    public void getContent(ActivityShareInfo bean) {
        // An empty result leaves mShareInfo and the right button unchanged.
        if (!ObjectUtils.isEmpty(bean)) {
            mShareInfo = bean;
            Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
            mBackView.setRightBtnResource(resource);
        }
    }

    /**
     * 获取到微信登录信息
     */
    @Override
    public void configuration(ConfigurationInformationInfo infoBean) {
        // Second step of WEIXIN binding. It combines the code saved by wxLoginEvent with the state
        // from this configuration, the user token and the signed package name.
        // mPresenter.userAuthentication sends them, and success() is called when it succeeds.
        if (!ObjectUtils.isEmpty(infoBean)) {
            Map<String, Object> authentication = MD5Util.getPublicParams(this);
            authentication.put("code", code);
            /* 微信授权认证码*/
            authentication.put("state", infoBean.getState());
            authentication.put("token", SystemUserCache.getSystemUserCache().token);
            authentication.put("packageName", AppVersionUtil.getPackageNameWithSign(this));
            mPresenter.userAuthentication(authentication);
        }
    }

    /**
     * 微信认证成功
     */
    @Override
    public void success() {
        /*把微信认证保存起来*/
        SystemUserCache.putWeChatStatus(1);
        /*保存认证状态*/
        ACache.get(this).put("isAuthentication", String.valueOf(1));
        BMToast.show(this, "微信认证成功~");
    }

    @Override
    public void onBackPressed() {
        // persisted is set before any branch, so every back press, even one that is consumed, is
        // visible to the page through persisted().
        persisted = true;
        //H5游戏界面，不能返回时弹出离开提示
        if (isH5) {
            // In H5 game mode, back steps through history while it can. At the first page a
            // two-button dialog appears, and only the MIDDLE_VIEW button finishes the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                BmCommonDialog bmCommonDialog = BMDialogUtils.getDialogTwoBtn(this, "八门H5游戏", "八门玩家群：123456789" + "\n" + "八门公众号：ExampleAccount", "离开游戏", "继续游戏", (dialog, which) -> {
                    if (which == BmCommonDialog.MIDDLE_VIEW) {
                        finish();
                    }
                });
                bmCommonDialog.show();
            }
        } else {
            BmLogUtils.e("webview", "canGoBack = " + mWebView.canGoBack());
            // When the page has set isBackImage and not isFinishWebView, the back press ends here
            // with no action.
            if (!isBackImage) {
                if (isFinishWebView) {
                    finish();
                } else {
                    // Each back press pops one page-added WebView, clearing and destroying it
                    // before removing it. Only when none remain does the main WebView's history
                    // apply.
                    int count = this.contentPanel.getChildCount();
                    if (count > 1) {
                        try {
                            WebView webView = (WebView) contentPanel.getChildAt(count - 1);
                            webView.removeAllViews();
                            webView.clearHistory();
                            webView.clearFormData();
                            webView.clearSslPreferences();
                            webView.destroy();
                            contentPanel.removeViewAt(count - 1);
                            persisted = true;
                        } catch (Throwable e) {

                        }
                    } else {
                        persisted = true;
                        // For the main WebView: finish at the start of history or after a load
                        // error, and otherwise call goBack.
                        if (!mWebView.canGoBack()) {
                            finish();
                        } else {
                            if (loadError) {
                                finish();
                            } else {
                                mWebView.goBack();
                            }
                        }
                    }
                }
            } else if (isFinishWebView) {
                finish();
            }
        }

    }

    /**
     * One instance is created per WebView, but all instances write the activity's shared fields
     * (pageUrl, loadError and the back-key flags). The latest event from any WebView therefore
     * decides their values.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with a bundled asset page and sets loadError, which changes
            // how onBackPressed treats the main WebView.
            view.loadUrl("file:///android_asset/webview/loaderror.html");
            loadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BmLogUtils.e("gl", "shouldOverrideUrlLoading url= " + url);
            // Each overridden navigation resets the page-controlled back flags and shows the back
            // button again. A new page starts with default back behaviour until it sets them
            // again.
            persisted = false;
            isBackImage = false;
            isFinishWebView = false;
            if (isBackHideShow) {
                isBackHideShow = false;
                showBackHideShow(false);
            }
            // URLs that are not http(s) or ftp go to the system as an Intent carrying only the
            // parsed Uri as data, and returning true keeps the WebView from loading them. Any
            // exception from startActivity is caught and logged.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                try {
                    //设置意图
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the URL each WebView starts loading. The three guarded bridge methods
            // compare it with entryUrl through isPageFromEntryHost.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mBackView != null) {
                //将sdk内核设置的title传过来
                mBackView.setMiddleTitle(view.getTitle(), com.torvenix.gamevideo.R.color.black_000000);
                //支付中心不显示右边按钮
                if (!TextUtils.isEmpty(view.getTitle()) && view.getTitle().contains("支付")) {
                    mBackView.setRightBtnResource(null);
                } else {
                    // Outside payment pages, the share icon comes back only when no text right
                    // title is set and share info exists. A right title set by the page therefore
                    // takes precedence.
                    String rightTitle = mBackView.getRightTitle().getText().toString();
                    if (TextUtils.isEmpty(rightTitle) && (shareInfoBean != null || mShareInfo != null)) {
                        Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
                        mBackView.setRightBtnResource(resource);
                    }
                }
            }
        }
    }

    /**
     * Handles file inputs and location prompts for each WebView. File callbacks are kept in the
     * activity fields and answered in onActivityResult.
     */
    class Client extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Replaces any legacy callback that is still waiting with this new request.
            uploadFile = uploadMsg;
            getOpenFile(capture, capture != null);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadFileNew = filePathCallback;
            String[] strings = fileChooserParams.getAcceptTypes();
            if (strings.length > 0 && "image/*".equals(strings[0])) {
                getOpenFile(strings[0], fileChooserParams.isCaptureEnabled());
            } else {
                uploadFileNew = null;
                filePathCallback.onReceiveValue(null);
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // A non-cancelable dialog asks on each request, so one of the two buttons must answer.
            // The third invoke argument, false, means the choice is not retained for the origin.
            new AlertDialog.Builder(BmWebViewActivity.this)
                    .setMessage(s + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> geolocationPermissionsCallback.invoke(s, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> geolocationPermissionsCallback.invoke(s, false, false))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Downloads are not handled in the app. The URL goes to the system as an ACTION_VIEW Intent,
     * and the user agent, MIME type and length are not used.
     */
    class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * 获取拍照或者从本地文件选图
     *
     * @param acceptType web文件选择框的格式
     * @param isCapture  是否拍照
     */
    private void getOpenFile(String acceptType, boolean isCapture) {
        if (!TextUtils.isEmpty(acceptType) && acceptType.equals("image/*")) {
            if (isCapture) {
                // 照相
                getCamera();
            } else {
                // 选图
                getAblum();
            }
        }
    }

    /**
     * 打开照相
     */
    private void getCamera() {
        // With an SD card, the camera writes to newFile through EXTRA_OUTPUT, using a FileProvider
        // Uri from API 24 and a file Uri before that. Without an SD card, no output location is
        // set.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有SD卡
        if (SDCardUtils.isSDCardEnable()) {
            newFile = new File(SDCardUtils.getSDPath(), IMAGE_NAME);
            Uri showUri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                showUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", newFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                showUri = Uri.fromFile(newFile);
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, showUri);

        }
        startActivityForResult(intent, 101);
    }

    /**
     * 从本地相册选取图片
     */
    private void getAblum() {
        // Opens a system chooser for openable image content. The result arrives as request 102 in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), 102);
    }

    /**
     * Listener for the getPlatformInfo call in weChatLogin. It only manages the progress dialog
     * and the failure toasts. The authorization code itself is taken from the WXLoginEvent handled
     * in wxLoginEvent, which also dismisses the dialog.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog(resources.getString(R.string.loading));
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            dismissProgressDialog();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissProgressDialog();
            BMToast.show(BmWebViewActivity.this, "绑定失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissProgressDialog();
            BMToast.show(BmWebViewActivity.this, "取消绑定");
        }
    };

    /**
     * 调起分享面板
     */
    private void shareActivityView(String title, String content, String targetUrl, String thumb) {
        // Builds a Umeng web share of targetUrl with title, description and thumbnail, and opens
        // the panel with these five platforms only.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA
                };

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                BmLogUtils.e("gl", "activity onResult");
                Toast.makeText(BmWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                TCAgent.onEvent(BmWebViewActivity.this, "活动页面-分享成功", platform.name());
                //分享上报
                if (!TextUtils.isEmpty(mUrl) && SystemUserCache.getSystemUserCache() != null) {
                    Map<String, Object> stringObjectMap = MD5Util.getPublicParams(BmWebViewActivity.this);
                    stringObjectMap.put("type", platform.name());
                    presenter.shareReport(stringObjectMap);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                BmLogUtils.e("gl", "activity onCancel");
                Toast.makeText(BmWebViewActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
                TCAgent.onEvent(BmWebViewActivity.this, "活动页面-分享取消", platform.name());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                BmLogUtils.e("gl", "activity onError");
                // On error, a not-installed toast appears only for WEIXIN, QQ, QZONE or
                // WEIXIN_CIRCLE when the matching client is missing; other errors, including SINA,
                // show nothing. QZONE checks its own install state but shows the QQ message.
                if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                    boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.WEIXIN);
                    if (!installed) {
                        Toast.makeText(BmWebViewActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                } else if (SHARE_MEDIA.QQ.equals(platform)) {
                    boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.QQ);
                    if (!installed) {
                        Toast.makeText(BmWebViewActivity.this, "未安装QQ", Toast.LENGTH_SHORT).show();
                    }
                } else if (SHARE_MEDIA.QZONE.equals(platform)) {
                    boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.QZONE);
                    if (!installed) {
                        Toast.makeText(BmWebViewActivity.this, "未安装QQ", Toast.LENGTH_SHORT).show();
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
                    boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (!installed) {
                        Toast.makeText(BmWebViewActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        };

        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, thumb));  //缩略图
        web.setDescription(content);//描述

        new ShareAction(this)
                .setDisplayList(displaylist)//显示的平台
                .setCallback(umShareListener)
                .withMedia(web)
                .open();
    }

    /**
     * 暴露给Js调用的方法
     */
    public class JavaScriptCallback {

        /**
         * The Context the bridge was created with. Both places that register the bridge pass the
         * activity itself.
         */
        private Context mContext;
        //上次的调用时间
        long currentTime;

        public JavaScriptCallback(Context mContext) {
            this.mContext = mContext;
        }

        //拉起qq
        @JavascriptInterface
        public void addQQFriend(String qq) {
            TecentUtil.addQQFriend(mContext, qq);
        }

        @JavascriptInterface
        public void joinQQGroup(String groupNum) {
            TecentUtil.joinQQGroup(mContext, groupNum);
        }

        /**
         * Returns JSON with userId, AccessId, AccessSecret, AccessToken, AccessSign and time. It
         * returns null when the current page fails isPageFromEntryHost or JSON building fails. A
         * non-empty BmConstants.ACCESSTOKEN takes priority over the cached user token.
         */
        @JavascriptInterface
        public String getUserInfo(String path) {
            if (!isPageFromEntryHost()) {
                return null;
            }
            //当前时间戳(秒)
            long time = System.currentTimeMillis() / 1000;
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", systemUserCache.id);
                jsonObject.put("AccessId", Provider.getProperty("ACCESS_ID"));
                jsonObject.put("AccessSecret", Provider.getProperty("ACCESS_SECRET"));
                jsonObject.put("AccessToken", TextUtils.isEmpty(BmConstants.ACCESSTOKEN) ? SystemUserCache.getSystemUserCache().token : BmConstants.ACCESSTOKEN);
                // AccessSign is a two-stage MD5. The first stage hashes "bamen" + ACCESS_ID + ":"
                // + path + ":" + time; the second hashes that result with ACCESS_SECRET appended.
                // For path "/a" at time 1000, the first input ends in ":/a:1000". Time is in whole
                // seconds, so two calls with the same path in the same second get the same sign.
                String md5S = MD5Util.MD5("bamen" + Provider.getProperty("ACCESS_ID") + ":" + path + ":" + time);
                String AccessSign = MD5Util.MD5(md5S + Provider.getProperty("ACCESS_SECRET"));
                jsonObject.put("AccessSign", AccessSign);
                jsonObject.put("time", String.valueOf(time));
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * activityName must be a fully qualified class name. An unknown name is logged and
         * ignored, and the call does nothing unless the current page passes the entry-host check.
         */
        @JavascriptInterface
        public void goToActivity(String activityName) {
            if (!isPageFromEntryHost()) {
                return;
            }
            try {
                Class<?> cls = Class.forName(activityName);//activityName就是你类的名字。
                Intent intent = new Intent();
                intent.setClass(BmWebViewActivity.this, cls);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goToDetailActivity(int appId, String jsdkAppPackageName, String jsdkAppIcon, String jsdkAppName) {
            // Only appId is forwarded, as a string extra under "appId".
            Intent intent = new Intent(BmWebViewActivity.this, BmAppDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("appId", String.valueOf(appId));
            intent.putExtras(bundle);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * Same platforms, toasts and share-report rule as shareActivityView, but title, text, link
         * and thumbnail come from the page.
         */
        @JavascriptInterface
        public void share(String title, String content, String targetUrl, String thumb) {
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                    {
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.SINA
                    };

            UMShareListener umShareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {

                    TCAgent.onEvent(BmWebViewActivity.this, "活动页面-分享成功", platform.name());
                    Toast.makeText(BmWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    //分享上报
                    if (!TextUtils.isEmpty(mUrl) && SystemUserCache.getSystemUserCache() != null) {
                        Map<String, Object> stringObjectMap = MD5Util.getPublicParams(BmWebViewActivity.this);
                        stringObjectMap.put("type", platform.name());
                        presenter.shareReport(stringObjectMap);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {

                    TCAgent.onEvent(BmWebViewActivity.this, "活动页面-分享取消", platform.name());
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                        boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.WEIXIN);
                        if (!installed) {
                            Toast.makeText(BmWebViewActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (SHARE_MEDIA.QQ.equals(platform)) {
                        boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.QQ);
                        if (!installed) {
                            Toast.makeText(BmWebViewActivity.this, "未安装QQ", Toast.LENGTH_SHORT).show();
                        }
                    } else if (SHARE_MEDIA.QZONE.equals(platform)) {
                        boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.QZONE);
                        if (!installed) {
                            Toast.makeText(BmWebViewActivity.this, "未安装QQ", Toast.LENGTH_SHORT).show();
                        }
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
                        boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                        if (!installed) {
                            Toast.makeText(BmWebViewActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }
            };

            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(BmWebViewActivity.this, thumb));  //缩略图
            web.setDescription(content);//描述

            new ShareAction(BmWebViewActivity.this)
                    .setDisplayList(displaylist)//显示的平台
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .open();
        }

        @JavascriptInterface
        public void weChatLogin() {
            // Checks that the WEIXIN client is installed before asking for platform info. The code
            // from that login arrives later as a WXLoginEvent, which starts the binding chain in
            // wxLoginEvent.
            boolean installed = UMShareAPI.get(BmWebViewActivity.this).isInstall(BmWebViewActivity.this, SHARE_MEDIA.WEIXIN);
            if (installed) {

                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                UMShareAPI.get(BmWebViewActivity.this).getPlatformInfo(BmWebViewActivity.this, share_media, umAuthListener);

            } else {
                Toast.makeText(BmWebViewActivity.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showTipsDialog(String title, String content, String button) {
            BmLogUtils.e("gl", "zzzzzzzzzzzzzzzzzzz  showTipsDialog");
            // Single-button dialog built on the activity context. The button only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            AlertDialog dialog;
            builder.setTitle(title);
            builder.setMessage(content);
            // 添加按钮
            builder.setPositiveButton(button, (dialog1, which) -> {
                dialog1.dismiss();// dialog消失
            });

            // 创建对话框并显示
            dialog = builder.create();
            dialog.show();

        }

        /**
         * Builds the common request fields a page needs to call the server: the same AccessSign
         * scheme as getUserInfo, platform and device fields, and a "sign" computed over the page's
         * own parameters. It returns null when the entry-host check or JSON building fails.
         */
        @JavascriptInterface
        public String h5Parameter(String path, String parameter) {
            if (!isPageFromEntryHost()) {
                return null;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            //只保留有值的参数，如A=1&C=中的C会被忽略
            if (!TextUtils.isEmpty(parameter)) {
                // Each pair is split on "=" and only the first two pieces are kept. For
                // "a=1&b=2=3&c" the map gets a=1 and b=2, and c is dropped.
                String[] split = parameter.split("&");
                for (String s : split) {
                    String[] split1 = s.split("=");
                    if (split1.length > 1) {
                        hashMap.put(split1[0], split1[1]);
                    }
                }
            }
            //当前时间戳(秒)
            currentTime = System.currentTimeMillis() / 1000;
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            // userId and time are added after the page's pairs, so they overwrite any page keys
            // with the same names before getSrcSign runs.
            hashMap.put("userId", String.valueOf(systemUserCache.id));
            hashMap.put("time", String.valueOf(currentTime));
            String md5S = null;
            try {
                md5S = MD5Util.MD5("bamen" + Provider.getProperty("ACCESS_ID") + ":" + path + ":" + currentTime);
                String AccessSign = MD5Util.MD5(md5S + Provider.getProperty("ACCESS_SECRET"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AccessId", Provider.getProperty("ACCESS_ID"));
                jsonObject.put("AccessToken", TextUtils.isEmpty(BmConstants.ACCESSTOKEN) ? SystemUserCache.getSystemUserCache().token : BmConstants.ACCESSTOKEN);
                jsonObject.put("AccessSign", AccessSign);
                jsonObject.put("appId", "0");
                jsonObject.put("taurusAppId", Provider.getProperty("TAURUS_APP_ID"));
                jsonObject.put("userId", systemUserCache.id);
                // getSrcSign computes the sign over the merged map of page pairs, userId and time.
                String srcSign = MD5Util.getSrcSign(hashMap);
                jsonObject.put("sign", srcSign);
                jsonObject.put("time", String.valueOf(currentTime));
                jsonObject.put("platformId", 1);
                jsonObject.put("platformSource", "2");
                jsonObject.put("productId", 4);
                jsonObject.put("terminal", "android");
                jsonObject.put("statisticsNo", CheckVersionUtil.getTjId(BmWebViewActivity.this));
                jsonObject.put("source", "PELLANIX_3.7.10_3710007");
                jsonObject.put("packageName", AppVersionUtil.getAppProcessName(BmWebViewActivity.this));
                jsonObject.put("childUserId", "0");
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 跳转话题详情
         */
        @JavascriptInterface
        public void goToTopicActivity(String topicId) {
            // Passes topicId to TopicActivity as a string extra.
            Intent intent = new Intent(BmWebViewActivity.this, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicId);
            intent.putExtras(bundle);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转游戏版块详情
         */
        @JavascriptInterface
        public void goBoradDetailActivity(String forumId, String forumName) {
            // forumId and forumName are passed to BoradDetailActivity as string extras.
            Intent intent = new Intent(BmWebViewActivity.this, BoradDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("forumId", forumId);
            bundle.putString("forumName", forumName);
            intent.putExtras(bundle);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转充值页
         */
        @JavascriptInterface
        public void goToBmRechargeActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, BmRechargeActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转八门币商城
         */
        @JavascriptInterface
        public void goToBmShoppingActivity() {
            // Opens WebViewActivity, not this class, with BmConstants.BMB_URL under "webUrl" and a
            // fixed title.
            Intent intent = new Intent(BmWebViewActivity.this, WebViewActivity.class);
            intent.putExtra("webUrl", BmConstants.BMB_URL);
            intent.putExtra("title", "八门币商城");
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转邀请好友
         */
        @JavascriptInterface
        public void goToBmInvitingFriendsActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, InvitingFriendsActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转赚豆中心
         */
        @JavascriptInterface
        public void goToBmTaskCenterActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, EarnBeansCenterActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 复制游戏名称
         */
        @JavascriptInterface
        public void copyGameName(String gameName) {
            if (!TextUtils.isEmpty(gameName)) {
                // Only non-empty names are copied, as a plain-text clip with no label.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, gameName);
                clipboard.setPrimaryClip(clipData);
            }
        }

        /**
         * 获取设备的IMEI号
         */
        @JavascriptInterface
        public String getIMEI() {
            // This and the following getters return an identifier from SystemUtil or DeviceIdUtil
            // straight to the page; helpers that take a context get the application instance.
            return SystemUtil.getIMEI(BmWebViewActivity.this);
        }

        /**
         * 获取设备的AndroidID号
         */
        @JavascriptInterface
        public String getAndroidID() {
            return DeviceIdUtil.getAndroidId(BamenApplication.getInstance());
        }

        /**
         * 获取设备的Mac号
         */
        @JavascriptInterface
        public String getMacAddress() {
            return SystemUtil.getMacFromHardware(BamenApplication.getInstance());
        }

        /**
         * 获取设备的UUID号
         */
        @JavascriptInterface
        public String getUUID() {
            return SystemUtil.getDeviceID(BamenApplication.getInstance());
        }

        /**
         * 获取设备的OAID号
         */
        @JavascriptInterface
        public String getOAID() {
            return SystemUtil.getOAID();
        }

        /**
         * 获取设备的VAID号
         */
        @JavascriptInterface
        public String getVAID() {
            return SystemUtil.getVAID();
        }

        /**
         * 获取设备的AAID号
         */
        @JavascriptInterface
        public String getAAID() {
            return SystemUtil.getAAID();
        }

        /**
         * 获取UA
         */
        @JavascriptInterface
        public String getUserAgent() {
            return SystemUtil.getUserAgent();
        }

        /**
         * 跳转我的资产
         */
        @JavascriptInterface
        public void goToMyAssetsActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, MyAssetsActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 添加一个新的页面webview
         */
        @JavascriptInterface
        public void isAddWebView(String url) {
            // Empty URLs are ignored. The WebView is created on the UI thread because bridge calls
            // come in on another thread. It goes on top of contentPanel, where a back press or
            // goBackCount removes it again.
            if (!TextUtils.isEmpty(url)) {
                runOnUiThread(() -> {
                    addWeb(url);
                });
            }
        }

        /**
         * 返回几层
         */
        @JavascriptInterface
        public void goBackCount(int count) {
            // Pops count WebViews from the top, but only when there are more than count children,
            // so at least one always remains. With 3 children and count 2 both added views go;
            // with 2 children and count 2 nothing is removed.
            runOnUiThread(() -> {
                int child = contentPanel.getChildCount();
                if (child > count && child > 1) {
                    for (int i = 0; i < count; i++) {
                        int index = contentPanel.getChildCount();
                        // The child count is read again on each pass because the previous pass
                        // removed the last view.
                        WebView webView = (WebView) contentPanel.getChildAt(index - 1);
                        webView.removeAllViews();
                        webView.clearHistory();
                        webView.clearFormData();
                        webView.clearSslPreferences();
                        webView.destroy();
                        contentPanel.removeViewAt(index - 1);
                    }
                }
            });

        }

        /**
         * 去实名认证，结果在onActivityResult中按请求码1006处理
         *
         * @param name 模块编码
         * @param type 认证类型
         */
        @JavascriptInterface
        public void goToRealNameActivity(String name, int type) {
            // The page's module code and type are passed through as the moduleCode and
            // authentication_type extras.
            Intent intent = new Intent(BmWebViewActivity.this, RealNameActivity.class);
            intent.putExtra("moduleCode", name);
            intent.putExtra("authentication_type", type);
            startActivityForResult(intent, UPDATE_AUTHENTICATION_CODE);
        }

        /**
         * 跳转实名认证，只用于交易跳转
         */
        @JavascriptInterface
        public void goToRealNameActivity() {
            // Uses the fixed module code "exchange_real_name_type" and type 1, with the same
            // request code as the two-argument overload.
            Intent intent = new Intent(BmWebViewActivity.this, RealNameActivity.class);
            intent.putExtra("moduleCode", "exchange_real_name_type");
            intent.putExtra("authentication_type", 1);
            startActivityForResult(intent, UPDATE_AUTHENTICATION_CODE);
        }

        /**
         * 跳转到返利界面
         */
        @JavascriptInterface
        public void goToRebateActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, RebateActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void hideHead() {
            // The visibility change is posted to the UI thread because bridge calls arrive on
            // another thread.
            runOnUiThread(() -> mBackView.setVisibility(View.GONE));
        }

        @JavascriptInterface
        public void showHead() {
            runOnUiThread(() -> mBackView.setVisibility(View.VISIBLE));
        }

        @JavascriptInterface
        public void showToast(String msg) {
            BMToast.show(BmWebViewActivity.this, msg);
        }

        @JavascriptInterface
        public void appDownload(String appDownloadUrl, String appName, String appIcon, long appHdimgid, String appPackageName, String appVersioncode) {
            // A null version string gives versionCode 0. Otherwise CommonUtils.getStringToInt
            // converts it, with 0 as the fallback.
            int versionCode = 0;
            if (appVersioncode != null) versionCode = CommonUtils.getStringToInt(appVersioncode, 0);

            AppInfo appInfo;
            // An AppInfo already cached for this id is reused as it is, so the page-supplied
            // fields do not change it. Otherwise a new one is built with the APK path
            // FileUtil.SAVED_PATH plus the BuildAppInfoBiz save name plus ".apk".
            if (AppCache.isContainId(appHdimgid)) {
                appInfo = AppCache.getAppInfoById(appHdimgid);
            } else { //要下载的游戏第一次点击下载，AppCache没有数据。
                appInfo = new AppInfo();
                appInfo.setDownloadUrl(appDownloadUrl);
                appInfo.setAppname(appName);
                appInfo.setApksavedpath(FileUtil.SAVED_PATH + BuildAppInfoBiz.getSaveApkName(appName, appHdimgid) + ".apk");
                appInfo.setIcon(appIcon);
                appInfo.setAppid(appHdimgid);
                appInfo.setApppackagename(appPackageName);
                appInfo.setVersioncode(versionCode);
            }
            BuildAppInfoBiz.startDownload(BmWebViewActivity.this, appInfo);
        }

        @JavascriptInterface
        public boolean persisted() {
            // True after any back press, and false again after the next overridden navigation.
            return persisted;
        }

        @JavascriptInterface
        public void onKeyDown(boolean isHideBack, boolean onBackImage, boolean onKeyDown) {
            // The third argument sets isBackImage and the first hides or shows the back button.
            // The next shouldOverrideUrlLoading undoes both.
            isBackImage = onKeyDown;
            isBackHideShow = isHideBack;
            showBackHideShow(isBackHideShow);
        }

        @JavascriptInterface
        public void finishWebView(boolean isFinishWebView) {
            // Affects back handling only outside H5 game mode.
            BmWebViewActivity.this.isFinishWebView = isFinishWebView;
        }

        @JavascriptInterface
        public void closeBmWebViewActivity() {
            // Closes the whole activity, including any WebViews the page added.
            finish();
        }

        @JavascriptInterface
        public void setActionBarRightTitle(String title) {
            // A non-empty title replaces the share button with text, and that text then drives the
            // right-title click routing. An empty title clears the text and brings back the share
            // icon only when share info exists.
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(title)) {
                    mBackView.setRightTitle(title);
                    mBackView.getRightBtn().setVisibility(View.GONE);
                } else {
                    mBackView.setRightTitle("");
                    if (shareInfoBean != null || mShareInfo != null) {
                        Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
                        mBackView.setRightBtnResource(resource);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setActionBarRightTitleAndUrl(String title, String url) {
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(title)) {
                    mBackView.setRightTitle(title);
                    // mRightUrl is set only together with a non-empty title. Clearing the title
                    // leaves the old URL stored, but the click needs text to use it.
                    mRightUrl = url;
                    mBackView.getRightBtn().setVisibility(View.GONE);
                } else {
                    mBackView.setRightTitle("");
                    if (shareInfoBean != null || mShareInfo != null) {
                        Drawable resource = getResources().getDrawable(R.drawable.fenxiang_bai);
                        mBackView.setRightBtnResource(resource);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setActionBarMiddleTitle(String title) {
            runOnUiThread(() -> {
                mBackView.setMiddleTitle(title, com.torvenix.gamevideo.R.color.black_000000);
            });
        }

        @JavascriptInterface
        public void goBmTransactionFragment() {
            // finish only schedules the close, so the event is still posted on the UI thread
            // afterwards for subscribers of IntentTransactionEvent.
            finish();
            runOnUiThread(() -> {
                EventBus.getDefault().post(new IntentTransactionEvent());
            });
        }

        @JavascriptInterface
        public void goCommodityDetailsActivity(String mid) {
            // mid is passed to CommodityDetailsActivity as the "id" extra.
            startActivity(new Intent(BmWebViewActivity.this, CommodityDetailsActivity.class)
                    .putExtra("id", mid));
        }

        @JavascriptInterface
        public void goTransactionDetailsActivity(String mid, String status, String orderNo) {
            // Adds transactionIn = true alongside the id, status and orderNo extras.
            startActivity(new Intent(BmWebViewActivity.this, TransactionDetailsActivity.class)
                    .putExtra("id", mid).putExtra("status", status).putExtra("orderNo", orderNo)
                    .putExtra("transactionIn", true));
        }

        /**
         * 创建小程序在本地桌面
         *
         * @param labelTitle label的标题(本地桌面上和启动页面显示的标题一样)
         * @param iconUrl    label的icon地址
         * @param appUrl     要打开的小程序地址
         */
        @JavascriptInterface
        public void createesktopApp(String labelTitle, String iconUrl, String appUrl) {
            runOnUiThread(() -> {
                // Runs on the UI thread and passes the page's label, icon and app URL together
                // with the mUrl that initView stored.
                CreatShortcutUtil.addShortCutCompact(
                        BmWebViewActivity.this,
                        labelTitle,
                        iconUrl,
                        appUrl,
                        mUrl
                );
            });
        }

        /**
         * 获取通知id值
         */
        @JavascriptInterface
        public int getNoticeId() {
            // Returns the id from the launch extras, or -1 when that extra was missing.
            return id;
        }

        /**
         * 答题正确后跳转许愿页或发布视频页
         */
        @JavascriptInterface
        public void correctAnswer() {
            // Type "vow" opens /ui/AddDiscussActivity through ARouter with an empty bundle. Any
            // other type posts VideoFragmentBus(2) and opens VideoReleaseActivity. The activity
            // finishes in both cases.
            if (type.equals("vow")) {
                Bundle bundle = new Bundle();
                ARouter.getInstance().build("/ui/AddDiscussActivity")
                        .with(bundle)
                        .navigation();
            } else {
                EventBus.getDefault().post(new VideoFragmentBus(2));
                Intent intent = new Intent(mContext, VideoReleaseActivity.class);
                startActivity(intent);
            }
            finish();
        }

        /**
         * 放弃答题
         */
        @JavascriptInterface
        public void giveUp() {
            finish();
        }

        /**
         * 答题通过记录，避免重试
         */
        @JavascriptInterface
        public void examPass() {
            // Stores "1" under a key made of a prefix and the user id. For user 42, vow mode
            // writes "vow_is_exam42" and any other mode writes "is_exam42".
            if (type.equals("vow")) {
                ACache.get(mContext).put("vow_is_exam" + SystemUserCache.getSystemUserCache().id, "1");
            } else {
                ACache.get(mContext).put("is_exam" + SystemUserCache.getSystemUserCache().id, "1");
            }
        }

        /**
         * 跳转领路人
         */
        @JavascriptInterface
        public void goLeadingTheWayActivity() {
            Intent intent = new Intent(BmWebViewActivity.this, LeadingTheWayActivity.class);
            BmWebViewActivity.this.startActivity(intent);
        }

        /**
         * 跳转三级分类
         */
        @JavascriptInterface
        public void goThreeLevelClassificationActivity(String title, String categoryId, String selectSelling) {
            // categoryId is passed under the "code" extra, together with title and selectSelling.
            Intent intent = new Intent(BmWebViewActivity.this, ThreeLevelClassificationActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("code", categoryId);
            intent.putExtra("selectSelling", selectSelling);
            startActivity(intent);
        }

        /**
         * 跳转更多列表
         */
        @JavascriptInterface
        public void goBmMoreActivity(String title, String dataID) {
            // dataID is passed as the manage_dataid extra.
            Intent intent = new Intent(BmWebViewActivity.this, BmMoreActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("manage_dataid", dataID);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setH5SpData(String key, String data) {
            // Empty keys are ignored. Values go to DataPreferencesUtil as strings, and getH5SpData
            // reads them back by the same key.
            if (!TextUtils.isEmpty(key)) {
                DataPreferencesUtil.putString(key, data);
            }
        }

        @JavascriptInterface
        public String getH5SpData(String key) {
            return DataPreferencesUtil.getString(key);
        }

    }

    /**
     * 当前页面与本界面打开的页面同协议同主机时为true（不区分大小写，不比较端口和路径）
     */
    private boolean isPageFromEntryHost() {
        // Both volatile fields are read once into locals, so the checks compare one consistent
        // pair even if the UI thread updates them in between.
        String current = pageUrl;
        String entry = entryUrl;
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(entry)) {
            return false;
        }
        Uri entryUri = Uri.parse(entry);
        Uri page = Uri.parse(current);
        // Path, query and port are ignored. An entry page and a current page with the same scheme
        // and host match even on different ports, while the same host over http and https does not
        // match. A page URL with no host never matches.
        return entryUri.getHost() != null && entryUri.getHost().equalsIgnoreCase(page.getHost())
                && entryUri.getScheme() != null && entryUri.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * Each added WebView gets the full settings, its own clients and its own bridge, then goes on
     * top of contentPanel. entryUrl stays unchanged, so its pages pass the bridge check only on
     * the original entry host.
     */
    private void addWeb(String url) {
        WebView webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webViewSettings(webView);
        webView.loadUrl(url);
        contentPanel.addView(webView);
    }

    private void showBackHideShow(boolean isHide) {
        // Changes only the back button; the titles and right button are left as they are.
        if (isHide) {
            if (mBackView != null && mBackView.getBackBtn() != null) {
                mBackView.getBackBtn().setVisibility(View.GONE);
            }
        } else {
            if (mBackView != null && mBackView.getBackBtn() != null) {
                mBackView.getBackBtn().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared setup for mWebView and every WebView from addWeb: JavaScript, DOM storage, no cache,
     * wide viewport and third-party cookies, plus a ban on mixed content from API 21. It also
     * installs a new client, bridge and download listener, which initView then replaces on
     * mWebView.
     */
    private void webViewSettings(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许混合内容
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new Client());
        webView.setWebViewClient(new MyWebViewClient());
        webView.addJavascriptInterface(new JavaScriptCallback(this), "obj");
        //web下载
        webView.setDownloadListener(new WebViewDownLoadListener());

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }


    /**
     * 微信授权登录返回的相关类
     */
    @Subscribe
    public void wxLoginEvent(WXLoginEvent event) {
        // Dismisses the dialog opened by umAuthListener.onStart. An empty event or code ends
        // binding with a failure toast.
        dismissProgressDialog();
        if (ObjectUtils.isEmpty(event) || TextUtils.isEmpty(event.getCode())) {
            BMToast.show(this, "绑定失败");
            return;
        }
        // A code equal to the last one seen is ignored, so a repeated event does not start binding
        // twice. A new code is saved for configuration() to send.
        if (!TextUtils.isEmpty(code) && TextUtils.equals(code, event.getCode())) {
            return;
        } else {
            code = event.getCode();
        }
        Map<String, Object> authentication = MD5Util.getPublicParams(this);
        authentication.put("packageName", AppVersionUtil.getPackageNameWithSign(this));
        // Asks for the wechat configuration. The answer arrives in configuration(), which sends
        // the saved code.
        mPresenter.configuration("wechat", authentication);

    }

    /**
     * Reports a share as WEIXIN whenever a user cache exists, without the mUrl condition that the
     * share panel listeners apply.
     */
    @Subscribe
    public void wxShareSuccess(WXShareEvent event) {
        //分享上报
        if (SystemUserCache.getSystemUserCache() != null) {
            Map<String, Object> stringObjectMap = MD5Util.getPublicParams(BmWebViewActivity.this);
            stringObjectMap.put("type", "WEIXIN");
            presenter.shareReport(stringObjectMap);
        }
    }

    @Override
    public void bindSuccess(String appSecret) {

    }
}
