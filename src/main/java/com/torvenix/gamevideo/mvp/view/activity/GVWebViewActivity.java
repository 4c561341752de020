/*
 * Hosts an X5 WebView for one of three pages, picked by the "type" intent extra: customer service
 * ("kefu"), the vow page ("vow") or a default page. initView picks the entry URL. initWebview sets
 * up cookies and settings and, for every page but customer service, a JavaScript bridge named
 * "obj". initData installs a client that tracks the current page URL and title, then loads the
 * entry URL. The bridge hands out user and signing data only while the current page has the same
 * scheme and host as the entry URL, and its answer callbacks close the screen or move to the next
 * step based on type. Back steps through web history before leaving.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.VideoFragmentBus;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.resource.Provider;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GVWebViewActivity extends BaseGameVideoActivity {

    /**
     * Entry URL; initView overwrites it before initWebview compares it with the customer service
     * URL, so initView must run first.
     */
    private String url = BmConstants.ETIQUWTTE;
    /**
     * Last URL seen in onPageStarted; it is volatile so bridge calls, which may read it on another
     * thread, see the latest value.
     */
    private volatile String pageUrl;
    WebView webView;
    private String type;
    TextView title;
    @Override
    protected int setLayout() {
        return R.layout.gv_activity_web;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // A missing type becomes empty, so the equals checks here and in the bridge never meet
        // null.
        if(TextUtils.isEmpty(type))type="";
        webView = bindViewById(R.id.webView);
        title = bindViewById(R.id.gv_web_title);
        if(type.equals("kefu")) {
            url = BmConstants.CUSTOMER_SERVICE;
            title.setText("联系客服");
        }else if(type.equals("vow")){
            url = BmConstants.VOW_ETIQUWTTE;
        }else{
            url = BmConstants.ETIQUWTTE;
        }
        bindViewById(R.id.img_gamevideo_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initData() {
        initWebview();
        //设置WebView支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Every link is loaded in this WebView and true is returned, so navigation stays inside
        // the activity; onPageStarted keeps pageUrl current for isPageFromEntryHost.
        webView.setWebViewClient(new WebViewClient() {
            //所有跳转都在当前WebView内加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty page title keeps the current header text, such as the customer service
                // title set in initView.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    title.setText(view.getTitle());
                }
            }
        });

        loadUrl(url);
    }

    private void initWebview() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, third-party cookies are allowed for this WebView; older versions only
        // turn on cookies in general.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview为无缓存模式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The bridge is left off the customer service page, so scripts there cannot reach
        // getUserInfo or the answer callbacks.
        if(!url.equals(BmConstants.CUSTOMER_SERVICE)){
            //为WebView注册一个接口
            webView.addJavascriptInterface(new JavaScriptCallBack(GVWebViewActivity.this), "obj");
        }
        //设置支持alert框
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Compares the scheme and host of pageUrl with the entry URL, ignoring case and path. An https
     * page on the entry host matches, while an http page on that host or any page on another host
     * does not. A missing URL or host gives false.
     */
    private boolean isPageFromEntryHost() {
        String current = pageUrl;
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri entry = Uri.parse(url);
        Uri page = Uri.parse(current);
        return entry.getHost() != null && entry.getHost().equalsIgnoreCase(page.getHost())
                && entry.getScheme() != null && entry.getScheme().equalsIgnoreCase(page.getScheme());
    }


    /**
     * H5 JavaScript交互类
     */
    public class JavaScriptCallBack {
        /**
         * This activity; used for the statistics id, the cache and the intent that opens the
         * release screen.
         */
        private Context mContext;

        public JavaScriptCallBack(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public String getUserInfo(String uri) {
            if (!isPageFromEntryHost()) {
                return null;
            }
            // Seconds since the epoch, so 12,345 ms becomes 12; the same value is signed and
            // returned as "time", letting the page send both together.
            long timeMillis = System.currentTimeMillis() / 1000L;
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", systemUserCache.id);
                jsonObject.put("AccessId", Provider.getProperty("ACCESS_ID"));
                jsonObject.put("AccessSecret", Provider.getProperty("ACCESS_SECRET"));
                // A non-empty global token wins over the cached user's token.
                jsonObject.put("AccessToken",
                        TextUtils.isEmpty(BmConstants.ACCESSTOKEN) ?
                                SystemUserCache.getSystemUserCache().token :
                                BmConstants.ACCESSTOKEN);
                // The sign is the MD5 of (the MD5 of "bamen", the access id, the uri and the time
                // joined by colons) followed by the access secret, which ties the uri the page
                // passes in to this timestamp.
                jsonObject.put("AccessSign",
                        MD5Util.MD5(MD5Util.MD5("bamen" + Provider.getProperty("ACCESS_ID") + ":" +
                                uri + ":" + timeMillis) +
                                Provider.getProperty("ACCESS_SECRET")));
                jsonObject.put("time", String.valueOf(timeMillis));
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when building the JSON fails; a page on another host already got null
            // above.
            return null;
        }

        @JavascriptInterface
        public String h5Parameter(String cId, String ccId) {
            if (!isPageFromEntryHost()) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
                jsonObject.put("AccessToken", systemUserCache.token);
                jsonObject.put("userId", systemUserCache.id);
                jsonObject.put("platform_id", "1");
                jsonObject.put("statistics_no", CheckVersionUtil.getTjId(mContext));
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        //答对题目跳转
        @JavascriptInterface
        public void correctAnswer() {
            // On the vow path a pass opens the discussion screen through ARouter. Otherwise the
            // video fragment is sent 2 through EventBus and the release screen opens. Both paths
            // close this page.
            if(type.equals("vow")){
                Bundle bundle = new Bundle();
                ARouter.getInstance().build("/ui/AddDiscussActivity").with(bundle).navigation();
                finish();
            }else {
                EventBus.getDefault().post(new VideoFragmentBus(2));
                Intent intent = new Intent(mContext, VideoReleaseActivity.class);
                startActivity(intent);
                finish();
            }
        }
        //放弃答题
        @JavascriptInterface
        public void giveUp() {
            finish();
        }
        //答题通过
        @JavascriptInterface
        public void examPass(){
            if(type.equals("vow")) {
                // Marks the exam as passed for the current user id in ACache, with a separate key
                // prefix for the vow exam so the two results are stored apart.
                ACache.get(mContext).put("vow_is_exam" + SystemUserCache.getSystemUserCache().id, "1");
            } else {
                ACache.get(mContext).put("is_exam" + SystemUserCache.getSystemUserCache().id, "1");
            }
        }


        @JavascriptInterface
        public void  closeBmWebViewActivity() {finish();}
    }

    private void loadUrl(String url) {
        if (null != webView) {
            webView.loadUrl(url);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the activity is left only when no history
        // remains.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.reload();
    }

    @Override
    public void onDestroy() {
        try {
            // The WebView is detached from its parent before it is cleared and destroyed; any
            // exception here is swallowed so super.onDestroy still runs.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            if (webView != null) {
                webView.removeAllViews();
                webView.clearFormData();
                webView.clearSslPreferences();
                webView.destroy();
            }
        } catch (Throwable e) {
        }
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return null;
    }

    /**
     * 继承WebViewClient，处理证书错误、外部协议跳转和页面加载完成
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On a certificate error the load is cancelled rather than continued.
            handler.cancel(); // 证书校验失败时拒绝加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        //非http/https/ftp协议的链接交给系统处理，返回true表示已接管
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BmLogUtils.e("gl", "shouldOverrideUrlLoading url= " + url);
            // Any URL not starting with "http" or "ftp", such as a "tel:" or app-scheme link, is
            // handed to the system as an intent carrying that data and reported as handled even if
            // starting it fails. Web URLs return false and load in place.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")
                    && !url.startsWith("https") && !url.startsWith("ftp")) {
                try {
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
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible once a page finishes loading.
            if (null != webView) {
                webView.setVisibility(View.VISIBLE);
            }
        }

    }

}
