/*
 * Reports which kind of network is currently connected.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkState {

    // 当前连接类型 (ConnectivityManager.TYPE_*), 无连接为 -1
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as none; Wi-Fi yields TYPE_WIFI and
        // cellular yields TYPE_MOBILE.
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }
}
