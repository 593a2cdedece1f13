/*
 * Public static URL strings that initSdkTxt fills from qile_url.properties in assets through
 * ConfigPublic. Each starts as "" and stays "" when its key is missing, so callers test for
 * emptiness, as UserDataAnalysis does, rather than for null.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.controller.ConfigPublic;

/**
 * 请求链接协议，由 assets 下的 qile_url.properties 配置
 */
public class HttpURL {

    public static String BASE_URL_PYTHON = "";//python接口地址
    public static String UPLOAD_USER_DATE = "";//激活和登录上报 channel, imei, device_id, mac, openId
    public static String UPLOAD_USER_CONTROL = "";//实名认证开关 channel
    public static String UPLOAD_USER_LOGIN = "";//实名认证登入登出上报
    public static String UPLOAD_USER_SERVER = "";//进入服务器上报
    public static String PREVENT_DISCOUNT_URL = "";//折扣用户检查 channel, device_id, userType
    public static String USER_DATA_ANALYSIS = "";//用户监控数据上报
    public static String QITIAN_DATA = "";//启天统计上报

    /**
     * 初始化请求链接，没有配置的链接为空字符串
     */
    public static void initSdkTxt(Context context) {
        ConfigPublic config = ConfigPublic.getInstance(context);
        // Loading merges into ConfigPublic's shared table, so a key of the same name from a file
        // loaded earlier is replaced, and ConfigPublic's six fields are refreshed too.
        config.getSDKconfig("qile_url.properties");
        BASE_URL_PYTHON = url(config, "BASE_URL_PYTHON");
        UPLOAD_USER_DATE = url(config, "UPLOAD_USER_DATE");
        UPLOAD_USER_CONTROL = url(config, "UPLOAD_USER_CONTROL");
        UPLOAD_USER_LOGIN = url(config, "UPLOAD_USER_LOGIN");
        UPLOAD_USER_SERVER = url(config, "UPLOAD_USER_SERVER");
        PREVENT_DISCOUNT_URL = url(config, "PREVENT_DISCOUNT_URL");
        USER_DATA_ANALYSIS = url(config, "USER_DATA_ANALYSIS");
        QITIAN_DATA = url(config, "QITIAN_DATA");
    }

    private static String url(ConfigPublic config, String key) {
        String value = config.getParam(key);
        // Absent keys map to "", so after initSdkTxt these fields are not null.
        return value == null ? "" : value;
    }
}
