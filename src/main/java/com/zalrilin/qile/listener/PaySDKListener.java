/*
 * Three argument-free callbacks; none carries an order or error detail.
 */
package com.zalrilin.qile.listener;

/**
 * SDK支付结果回调
 */
public interface PaySDKListener {

    void paySDKOpen();

    void paySDKSuccess();

    void paySDKFail();
}
