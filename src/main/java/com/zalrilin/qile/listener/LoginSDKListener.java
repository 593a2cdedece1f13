/*
 * Success and failure both pass a string; cancel passes nothing.
 */
package com.zalrilin.qile.listener;

/**
 * SDK登录结果回调
 */
public interface LoginSDKListener {

    void loginSuccess(String userDataAnalysis);

    void loginFail(String userDataAnalysis);

    void loginCancel();
}
