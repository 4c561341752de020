/*
 * Hosts a WebView that shows one fixed H5 page, with an offline view, a load-failure view and a
 * progress bar that take turns with the page. Setup runs from onViewCreated to initView, then
 * setupWebView, then loadPage. DescribeWebViewClient records the current page host on every page
 * start and toggles the spinner, failure view and title. JsBridge lets the page's script call into
 * the app: contact actions, opening the recharge and about screens, and h5Parameter, which returns
 * signed request parameters only while the page's host matches the host of url. The page host is
 * shared between the UI thread and the bridge thread.
 */
package com.torvenix.pellanix.mvp.ui.fragment.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.AppUtils;
import com.pellanix.basecommonlib.utils.DigestUtils;
import com.pellanix.basecommonlib.utils.StatisticsUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.subscriber.SimpleSubscriber;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.homepage.AboutUsActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.BmRechargeActivity;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;
import com.torvenix.pellanix.util.QQUtils;
import com.torvenix.pellanix.util.NetworkUtils;
import com.torvenix.pellanix.widget.BamenActionBar;
import com.torvenix.resource.ResourceConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DescribeFragment extends BamenFragment {

    /**
     * 标题栏
     */
    @BindView(R.id.id_bab_activity_forum_actionBar)
    BamenActionBar actionBar;


    @BindView(R.id.id_wv_activity_forum_webview)
    WebView mWebView;
    private String title;
    // 标识暴露给h5的对象名
    private String jsInterfaceName;
    /**
     * Both the page that gets loaded and the only host whose pages h5Parameter will answer.
     */
    private String url = "https://h5.bamenzhushou.com/yundiannao/";
    // 当前页面的域名
    private volatile String pageHost;
    private TextView retryButton;
    //画面加载失败
    @BindView(R.id.activity_user_loadlose)
    LinearLayout loadlose;
    //断网
    @BindView(R.id.activity_user_offline)
    LinearLayout offline;

    @BindView(R.id.webView_loading)
    CommonProgressBar webViewLoading;

    private int payRequestCode = 1;

    // 原状态
    private String requestState = "requesting";


    public DescribeFragment() {
    }

    /**
     * The context argument is ignored; the fragment starts with its field defaults.
     */
    public static DescribeFragment newInstance(Context context) {
        return new DescribeFragment();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history, so the fragment keeps consuming back presses until
        // the first page is reached.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the lifecycle pauses and resumes the WebView's timers and scripts together
        // with the fragment.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 初始化WebView
     **/
    public void initView() {
        actionBar.setVisibility(View.GONE);
        // onDestroy removes the bridge under the literal "obj", which matches this default.
        if (TextUtils.isEmpty(jsInterfaceName)) jsInterfaceName = "obj";

        // The retry label is looked up inside the failure layout by an id from another module's
        // resources.
        retryButton = loadlose.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole setup, re-registering the bridge and clients, then
                // loading again; if the device is still offline, loadPage shows the offline view
                // instead.
                setupWebView();
                loadlose.setVisibility(View.GONE);
            }
        });

        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline.setVisibility(View.GONE);
                // The spinner shows at once; the reload then runs on the main thread after a 100
                // ms sleep on a new thread, with one emitted item and no completion.
                webViewLoading.show();
                Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> e) throws Exception {
                        Thread.sleep(100);
                        e.onNext("");
                    }
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onNext(String o) {
                                reloadPage(o);
                            }

                            public void reloadPage(String o) {
                                // The emitted string is ignored; the field url is always reloaded.
                                loadPage(url);
                            }
                        });
            }
        });


        // Title and back button are still set up although the bar was hidden above.
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_white);
        actionBar.setMiddleTitle(title, com.torvenix.forum.R.color.white_fafafa);
        actionBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupWebView();
    }

    private void setupWebView() {
        // 设置cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21, third-party cookies are allowed per WebView; older versions only get global
        // cookie acceptance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        // 适配Android5.0+http与https混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //webView缓存策略
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in the app-private "cache" directory, capped at 1024 * 1024 * 5 =
        // 5,242,880 bytes.
        webSettings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The bridge is registered before loadUrl so the page loaded next can see it under
        // jsInterfaceName.
        mWebView.addJavascriptInterface(new JsBridge(getContext()), jsInterfaceName);
        mWebView.setWebViewClient(new DescribeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        loadPage(url);
    }

    /**
     * Nothing is loaded while offline; the spinner is hidden here but only shown again by
     * onPageStarted or the offline tap. The null checks matter because this also runs from the
     * delayed reload.
     */
    private void loadPage(String url) {
        //断网情况
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (offline != null)
                offline.setVisibility(View.VISIBLE);
            if (webViewLoading != null)
                webViewLoading.hide();
        } else {
            if (offline != null)
                offline.setVisibility(View.GONE);
            if (mWebView != null)
                mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is detached from its parent before destroy, and any Throwable during
            // teardown is swallowed.
            ViewParent parent = mWebView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(mWebView);
            mWebView.removeJavascriptInterface("obj");
            if (mWebView != null)
                mWebView.destroy();
        } catch (Throwable e) {
        }
    }


    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void addQQFriend(String qq) {
            QQUtils.addQQFriend(context, qq);
        }

        @JavascriptInterface
        public void joinQQGroup(String key) {
            QQUtils.joinQQGroup(context, key);
        }

        /**
         * Seconds since the epoch from the latest h5Parameter call; one value feeds the params
         * map, the digest and the returned "time".
         */
        long lastRequestTime;

        @JavascriptInterface
        public String h5Parameter(String app_id, String origin) {
            // Hosts are compared ignoring case; a null pageHost, or a page on any other host, gets
            // null.
            String trustedHost = Uri.parse(url).getHost();
            if (trustedHost == null || !trustedHost.equalsIgnoreCase(pageHost)) {
                return null;
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            if(!TextUtils.isEmpty(origin)){
                // origin is read as a query string, for example "a=1&b&c=x=y&d=" becomes {a=1,
                // c=x}. "b" and "d=" split to one part and are dropped, and "c=x=y" keeps only x.
                // For duplicate keys, the last one wins.
                String[] arr = origin.split("&");
                for (String s : arr) {
                    String[] split = s.split("=");
                    if(split.length>1){
                        paramsMap.put(split[0], split[1]);
                    }
                }
            }
            // userId and time are put after parsing, so they override any keys with the same names
            // in origin.
            lastRequestTime = System.currentTimeMillis() / 1000;
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            paramsMap.put("userId", String.valueOf(userInfoManager.userId));
            paramsMap.put("time", String.valueOf(lastRequestTime));

            try {
                // Two-stage digest: first over the prefix, access id, app_id and time joined by
                // colons, then over that result plus the access secret; the second result is sent
                // as AccessSign.
                String result = DigestUtils.digest("bamen"
                        + ResourceConfig.getValue("ACCESS_ID") + ":"
                        + app_id + ":"
                        + lastRequestTime);
                String resultSecond = DigestUtils.digest(result + ResourceConfig.getValue("ACCESS_SECRET"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AccessId", ResourceConfig.getValue("ACCESS_ID"));
                // Uses the global access token when it is set, otherwise the token held by
                // UserInfoManager.
                jsonObject.put("AccessToken", TextUtils.isEmpty(BmConstants.ACCESSTOKEN) ? UserInfoManager.getInstance().token : BmConstants.ACCESSTOKEN);

                jsonObject.put("AccessSign", resultSecond);

                jsonObject.put("appId", "0");
                jsonObject.put("taurusAppId", ResourceConfig.getValue("TAURUS_APP_ID"));
                jsonObject.put("userId", userInfoManager.userId);
                // The sign covers the merged map, the origin pairs plus userId and time; the
                // "time" field below carries the same second value.
                jsonObject.put("sign", com.pellanix.basecommonlib.utils.DigestUtils.buildSign(paramsMap));
                jsonObject.put("time", String.valueOf(lastRequestTime));
                jsonObject.put("platformId", 1);
                jsonObject.put("platformSource", "2");
                jsonObject.put("productId", 4);
                jsonObject.put("terminal", "android");
                jsonObject.put("statisticsNo", StatisticsUtils.getStatisticsNo(getContext()));
                jsonObject.put("source", "PELLANIX_3.7.5_3705010");
                jsonObject.put("packageName", AppUtils.getPackageName(getContext()));
                jsonObject.put("childUserId", "0");
                // A JSON failure also returns null, so the page gets null for both a host mismatch
                // and this case.
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @JavascriptInterface
        public void goPayByAndroid() {
            Intent intent = new Intent(getContext(), BmRechargeActivity.class);
            // Opens the recharge screen for a result under payRequestCode.
            startActivityForResult(intent, payRequestCode);
        }

        @JavascriptInterface
        public void onPaymentSuccess(String userId) {
            // The userId argument is not used; the about screen is always opened.
            startActivity(new Intent(getContext(), AboutUsActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum;
    }

    private class DescribeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, which stops on any certificate problem.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the failure view; only its retry button hides it again.
            super.onReceivedError(view, errorCode, description, failingUrl);
            //加载失败，请点击重试
            if (loadlose != null)
                loadlose.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // startsWith("http") already covers https. Other schemes, for example "tel:123",
                // go to the system as an implicit Intent carrying only the data URI. true is
                // returned even when starting it fails, so the WebView never loads those URLs
                // itself.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent in = new Intent();
                        in.setData(uri);
                        startActivity(in);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return true;
                }
            }
            // Empty URLs and http, https or ftp URLs return false, so the WebView loads them
            // itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated on every navigation start, so h5Parameter checks the host of the page now
            // loading.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            //加载页面早期加载进度条显示
            if (webViewLoading != null)
                webViewLoading.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner and shows the WebView. When offline, the title falls back to the
            // title field; when online, it is the page's document title.
            super.onPageFinished(view, url);
            if (webViewLoading != null)
                webViewLoading.hide();
            if (mWebView != null)
                mWebView.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    actionBar.setMiddleTitle(title, com.torvenix.forum.R.color.white_fafafa);
                } else if (actionBar != null) {
                    actionBar.setMiddleTitle(view.getTitle(), com.torvenix.forum.R.color.white_fafafa);
                }
            }
        }
    }
}
