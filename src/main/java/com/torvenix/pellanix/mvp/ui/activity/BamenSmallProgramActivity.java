/*
 * Hosts a WebView that loads the URL from the "webUrl" extra and switches between an offline
 * panel, a load-failure panel and a progress bar based on network checks and WebView callbacks.
 * Both retry paths wait briefly on a background thread and then call loadPage on the main thread.
 * The page gets a JavaScript bridge named "chomoogame" whose getUserInfo returns signed
 * credentials only while the current page's host, recorded in onPageStarted, equals the host of
 * the launch URL. Closing the page either just finishes or opens MainActivity, depending on the
 * "type" extra.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.DigestUtils;
import com.pellanix.basecommonlib.utils.StatusBarUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.subscriber.SimpleSubscriber;
import com.torvenix.pellanix.util.NetworkUtils;
import com.torvenix.resource.ResourceConfig;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class BamenSmallProgramActivity extends BamenActivity {
    @BindView(R.id.id_wv_activity_small_webview)
    WebView mWebView;
    /**
     * Launch URL from the "webUrl" extra; every reload uses it, and its host is the reference for
     * isTrustedPage.
     */
    private String url;
    /**
     * Seconds since the epoch at the last getUserInfo call; the same value goes into both the
     * signature and the "time" field.
     */
    private long lastAccessTime;

    @BindView(R.id.activity_user_offline)
    LinearLayout offline;
    @BindView(R.id.webView_loading)
    CommonProgressBar webViewLoading;
    @BindView(R.id.activity_user_loadlose)
    LinearLayout loadlose;
    private TextView retryText;
    @BindView(R.id.img_small_close)
    ImageView imgSmallClose;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    private String title;
    /**
     * Fallback for the "type" extra; -1 sends exitPage down the MainActivity branch.
     */
    private int defaultType = -1;
    /**
     * Volatile because onPageStarted writes it on the UI thread while the bridge methods read it
     * on the WebView's JavaScript thread.
     */
    private volatile String currentPageHost;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_small_program;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        BmLogUtils.e("gl", "url = " + url);
        retryText = loadlose.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the full setup again, not just a reload, so the clients and the bridge are
                // re-registered before the page is loaded again.
                setupWebView();
                loadlose.setVisibility(View.GONE);
            }
        });

        StatusBarUtils.setColor(BamenSmallProgramActivity.this, resources.getColor(R.color.main_color), 0);

        setupWebView();
    }

    private void setupWebView() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, third-party cookies must be enabled for each WebView; older versions
        // only have the global accept switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes of application cache.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(dir);
        webSettings.setSupportZoom(true); // 允许缩放
        // Pages reach these methods as window.chomoogame.getUserInfo(...) and
        // window.chomoogame.getHeightWidth().
        mWebView.addJavascriptInterface(new WebJsInterface(), "chomoogame");
        mWebView.setWebViewClient(new SmallProgramWebViewClient());
        mWebView.setWebChromeClient(new SmallProgramChromeClient());

        loadPage(url);

        // Tapping the offline panel hides it, waits 200 ms, and then retries through loadPage,
        // which shows the panel again if there is still no network.
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (offline != null) {
                    offline.setVisibility(View.GONE);
                }
                Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        // The sleep runs on a new thread so the UI is not blocked, and observeOn
                        // moves the reload back to the main thread because the WebView must be
                        // used there.
                        Thread.sleep(200);
                        emitter.onNext("");
                    }
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.newThread())    //定位子线程
                        .observeOn(AndroidSchedulers.mainThread())    //定位主线程
                        .subscribe(new SimpleSubscriber() {    //做事件分发
                            @Override
                            public void onNext(Object o) {
                                handleResult((String) o);
                            }

                            public void handleResult(String s) {
                                loadPage(url);
                            }
                        });
            }
        });
    }

    /**
     * With no network, shows the offline panel, hides the failure panel and the spinner, and
     * returns without loading. Otherwise it hides the offline panel and loads the URL, skipping
     * any view that is null.
     */
    private void loadPage(String url) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
                if (loadlose != null) {
                    loadlose.setVisibility(View.GONE);
                }

            }
            if (webViewLoading != null) {
                webViewLoading.hide();
            }
            return;
        } else {
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
        }
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }

    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first and exits only when there is no earlier
        // page left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        exitPage();
    }

    private class SmallProgramWebViewClient extends WebViewClient {


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (loadlose != null)
                loadlose.setVisibility(View.VISIBLE);

            if (!NetworkUtils.isNetworkAvailable(BamenSmallProgramActivity.this)) {
                if (loadlose != null)
                    loadlose.setVisibility(View.GONE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            if (!TextUtils.isEmpty(s) && !s.startsWith("http") && !s.startsWith("https") && !s.startsWith("ftp")) {
                try {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            currentPageHost = TextUtils.isEmpty(s) ? null : Uri.parse(s).getHost();
            if (webViewLoading != null)
                webViewLoading.show();

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (webViewLoading != null) {
                webViewLoading.hide();
                // tvProgress is hidden only when webViewLoading is non-null.
                tvProgress.setVisibility(View.GONE);
            }
            if (mWebView != null) {
                mWebView.setVisibility(View.VISIBLE);
            }

            // If the network dropped while loading, the offline panel replaces the WebView even
            // though the page finished.
            if (!NetworkUtils.isNetworkAvailable(BamenSmallProgramActivity.this)) {
                if (offline != null) {
                    offline.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }

            super.onPageFinished(webView, s);
        }
    }

    private class SmallProgramChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Reloads the page every time the activity pauses, so returning to it shows a fresh load
        // rather than the previous in-page state.
        mWebView.reload();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.id_tv_defaultPage_noConnectNetwork_reTry)
    public void onclick(View view) {
        // Shows the spinner and progress text for 100 ms, hides them, and then calls loadPage,
        // which brings the offline panel back if the network is still unavailable.
        offline.setVisibility(View.GONE);
        webViewLoading.show();
        tvProgress.setVisibility(View.VISIBLE);

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                Thread.sleep(100);
                emitter.onNext("");
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())    //定位子线程
                .observeOn(AndroidSchedulers.mainThread())    //定位主线程
                .subscribe(new SimpleSubscriber() {    //做事件分发
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        webViewLoading.hide();
                        tvProgress.setVisibility(View.GONE);
                        loadPage(url);
                    }
                });
    }

    /**
     * 关闭网页
     */
    @OnClick(R.id.img_small_close)
    public void webClose(View view) {
        exitPage();
    }

    /**
     * 关闭网页
     */
    public void exitPage() {
        // Any value other than -1 just finishes; -1 opens MainActivity and forwards the
        // "messageInfo" and "tabConfigs" extras from the launching intent.
        int type = getIntent().getIntExtra("type", defaultType);//默认传值-1,不等于-1代表从首页点击小游戏到webview
        if (type != -1) {
            finish();
            TCAgent.onEvent(this, "首页顶部小游戏", "返回八门神器手游");
        } else {
            Intent intent = new Intent(BamenSmallProgramActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("messageInfo", getIntent().getExtras().getSerializable("messageInfo"));
            bundle.putSerializable("tabConfigs", getIntent().getExtras().getSerializable("tabConfigs"));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            TCAgent.onEvent(this, "开屏小游戏", "返回八门神器手游");

        }

    }


    /**
     * WebView calls these methods on its own background thread, not on the UI thread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public String getUserInfo(String v) {
            BmLogUtils.e("gl", "getUserInfo  ");
            // Returns null to any page whose host differs from the launch URL's host.
            if (!isTrustedPage()) {
                return null;
            }
            lastAccessTime = System.currentTimeMillis() / 1000;
            UserInfoManager manager = UserInfoManager.getInstance();
            try {
                JSONObject object = new JSONObject();
                object.put("userId", manager.userId);
                object.put("AccessId", ResourceConfig.getValue("ACCESS_ID"));
                object.put("AccessToken", BmConstants.ACCESSTOKEN);
                // Signature is digest(digest("bamen" + ACCESS_ID + ":" + v + ":" + time) +
                // ACCESS_SECRET). For example, v = "x" and time = 1234 give an inner string of
                // "bamen" + ACCESS_ID + ":x:1234". The page must send this same time value along
                // with the signature.
                object.put("AccessSign", DigestUtils.digest(DigestUtils.digest("bamen" + ResourceConfig.getValue("ACCESS_ID") + ":" + v + ":" + lastAccessTime) + ResourceConfig.getValue("ACCESS_SECRET")));
                object.put("time", String.valueOf(lastAccessTime));
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached when building the JSON throws, so the page sees null in that case too.
            return null;
        }

        private boolean isTrustedPage() {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String allowedHost = Uri.parse(url).getHost();
            return allowedHost != null && allowedHost.equalsIgnoreCase(currentPageHost);
        }

        @JavascriptInterface
        public String getHeightWidth() {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int windowsWidthpx = metrics.widthPixels;
            int windowsHeightpx = metrics.heightPixels;
            float density = metrics.density;  //屏幕密度（0.75 / 1.0 / 1.5）
            int densityDpi = metrics.densityDpi;  //屏幕密度DPI（120 / 160 / 240）
            // Returns "bamen_" followed by the pixel width, pixel height, and both sizes divided
            // by density and truncated to int. For example, 1080x1920 at density 3.0 gives
            // "bamen_1080_1920_360_640".
            return "bamen_" + windowsWidthpx + "_" + windowsHeightpx + "_" + (int) (windowsWidthpx / density) + "_" + (int) (windowsHeightpx / density);
        }
    }
}
