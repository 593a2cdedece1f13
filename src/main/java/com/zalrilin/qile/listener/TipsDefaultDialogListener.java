/*
 * One argument-free method, so a lambda or method reference fits.
 */
package com.zalrilin.qile.listener;

/**
 * 默认提示框按钮点击回调
 */
public interface TipsDefaultDialogListener {

    void click();
}
