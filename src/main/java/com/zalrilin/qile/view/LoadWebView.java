/*
 * Shows one web page overlaid on the activity's content frame at a given pixel position and size.
 * loadWebView creates the WebView on first use, attaches or repositions it, then loads the URL.
 * cleanWebView destroys it and clears the field, so the next load builds a fresh one, and
 * onKeyDown sends the back key into the page's history. All of these touch views, so they must run
 * on the UI thread.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.WebViewSetting;

/**
 * 在游戏画面上按位置和大小显示网页
 */
public class LoadWebView {
    private static final String TAG = LoadWebView.class.getSimpleName();

    private Activity mActivity;

    private WebView webView;

    public LoadWebView(Activity activity) {
        mActivity = activity;
    }

    /**
     * 在(x, y)处显示 w x h 大小的网页
     */
    public void loadWebView(String url, int x, int y, int w, int h) {
        LogUtil.i(TAG, "loadWebView url = " + url + " ,x = " + x + " ,y = " + y + " ,w = " + w + " ,h = " + h);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // The margins place the top-left corner: (100, 50, 600, 400) gives a 600 x 400 page 100 px
        // from the left and 50 px from the top.
        params.leftMargin = x;
        params.topMargin = y;
        if (webView == null) {
            webView = new WebView(mActivity);
        }
        if (webView.getParent() == null) {
            FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
            content.addView(webView, params);
        } else {
            webView.setLayoutParams(params);
        }
        WebViewSetting.setWebView(mActivity, webView, url);
    }

    /**
     * 移除并销毁网页
     */
    public void cleanWebView() {
        if (webView != null) {
            // onDestroy also takes it off its parent
            WebViewSetting.onDestroy(webView);
            // Cleared because a destroyed WebView cannot be reused; the next loadWebView creates a
            // new one.
            webView = null;
        }
    }

    /**
     * 返回键：网页能后退时后退并消费此键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
