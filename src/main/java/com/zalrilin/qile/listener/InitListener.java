/*
 * Two argument-free callbacks; neither success nor failure carries detail.
 */
package com.zalrilin.qile.listener;

/**
 * SDK初始化结果回调
 */
public interface InitListener {

    void initSuccess();

    void initFail();
}
