/*
 * A single argument-free method, so a lambda can implement it.
 */
package com.zalrilin.qile.listener;

/**
 * WebView对话框关闭回调
 */
public interface ShowWebViewListener {

    void click();
}
