/*
 * Configures a WebView and loads a URL into it, and tears a WebView down.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置与销毁
 */
public class WebViewSetting {

    public static void setWebView(Context context, WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on, so scripted pages and their localStorage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面跳转留在WebView内
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public static void onDestroy(WebView webView) {
        webView.stopLoading();
        ViewParent parent = webView.getParent();
        // Detaching first keeps the destroyed view out of the hierarchy; the WebView must not be
        // used afterwards.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
