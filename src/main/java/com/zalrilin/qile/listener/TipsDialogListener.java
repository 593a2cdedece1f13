/*
 * Same shape as TipsDefaultDialogListener: one argument-free click callback.
 */
package com.zalrilin.qile.listener;

/**
 * 提示框点击回调
 */
public interface TipsDialogListener {

    void click();
}
