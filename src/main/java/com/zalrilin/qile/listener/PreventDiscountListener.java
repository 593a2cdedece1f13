/*
 * Two argument-free outcomes of the check; neither reports a reason.
 */
package com.zalrilin.qile.listener;

/**
 * 防折扣检测结果回调
 */
public interface PreventDiscountListener {

    void allow();

    void prevent();
}
