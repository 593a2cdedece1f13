/*
 * Loads properties files from assets into one static Properties table and copies six known keys
 * into public static fields. getInstance must be called with a Context before getSDKconfig,
 * because the assets are read through that Context. Each getSDKconfig call merges another file: a
 * key in a later file replaces the earlier value, and the six fields are refreshed every time.
 */
package com.zalrilin.qile.controller;

import android.content.Context;

import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 公共配置：读取 assets 下的 properties 配置文件
 */
public class ConfigPublic {

    private static final String TAG = "ConfigPublic";
    private static ConfigPublic configPublic;
    private static Context mContext;
    // 已读取的全部配置，后读取的文件补充或覆盖先读取的同名项
    private static final Properties params = new Properties();

    public static String app_bugly_id;//bugly id
    public static String app_bugly_channel;//bugly 渠道
    public static String app_dataeye_Sign;//dataeye 渠道标识
    public static String app_dataeye_key;//dataeye key
    public static String app_get_device_information;//是否获取设备信息，0-不获取
    public static String app_logo_style;//logo主题 1-黑色 2-白色

    private ConfigPublic() {
    }

    public static ConfigPublic getInstance(Context context) {
        // The Context is replaced on every call, even after the instance exists, so assets are
        // read through the latest caller's Context.
        mContext = context;
        if (configPublic == null) {
            synchronized (ConfigPublic.class) {
                if (configPublic == null) {
                    configPublic = new ConfigPublic();
                }
            }
        }
        return configPublic;
    }

    /**
     * 读取 assets 下的配置文件
     *
     * @param fileName 配置文件名
     */
    public void getSDKconfig(String fileName) {
        try (InputStream inputStream = mContext.getAssets().open(fileName)) {
            // Reading through a UTF-8 reader keeps non-Latin text intact, whereas Properties.load
            // on a raw InputStream treats bytes as ISO-8859-1.
            params.load(new InputStreamReader(inputStream, "UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable file is only logged; keys loaded earlier stay, and the
            // fields below are still reassigned from them.
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件失败 fileName = " + fileName);
        }
        // A key absent from every file loaded so far sets its field to null.
        app_bugly_id = getParam("app_bugly_id");
        app_bugly_channel = getParam("app_bugly_channel");
        app_dataeye_Sign = getParam("app_dataeye_Sign");
        app_dataeye_key = getParam("app_dataeye_key");
        app_get_device_information = getParam("app_get_device_information");
        app_logo_style = getParam("app_logo_style");
    }

    /**
     * 获取配置参数，没有时返回 null
     */
    public String getParam(String key) {
        return params.getProperty(key);
    }
}
