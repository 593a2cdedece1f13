package com.zalrilin.qile.listener;

/**
 * 隐私协议选择回调: true 同意, false 拒绝
 */
public interface PrivacyAgreementListener {

    void agree(boolean agree);
}
