/*
 * Shows a single web page in a WebView built in code, reachable through an ARouter path.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;


/**
 * 普通网页：显示 webUrl（字符串，可放在 Bundle 中），title 为标题。
 */
@Route(path = "/app/WebViewActivity")
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, pages the user navigates to open inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Reading the extra as Object accepts any type under webUrl, and String.valueOf turns it
        // into text. With no extras or no webUrl, nothing is loaded.
        Object url = getIntent().getExtras() == null ? null : getIntent().getExtras().get("webUrl");
        if (url != null) {
            webView.loadUrl(String.valueOf(url));
        }
    }
}
