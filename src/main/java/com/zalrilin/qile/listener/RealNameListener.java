package com.zalrilin.qile.listener;

/**
 * 实名认证回调
 */
public interface RealNameListener {

    // 实名开关结果
    void realNameOpenResult(int ret);

    // 登录上报结果(JSON)
    void uploadLoginResult(String ret);
}
