// Stand-in for the Xiaomi statistics SDK's MiStatInterface: not the real SDK; it logs what it is
// given and uploads nothing.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {

    private static final String TAG = "MiStatInterface";

    public static void initialize(Context context, String appId, String appKey, String channel) {
        Log.i(TAG, "initialize appId=" + appId + " channel=" + channel);
    }

    public static void setUploadPolicy(int policy, long interval) {
        Log.i(TAG, "setUploadPolicy policy=" + policy + " interval=" + interval);
    }

    public static void enableLog() {
        Log.i(TAG, "enableLog");
    }

    public static void enableExceptionCatcher(boolean enable) {
        Log.i(TAG, "enableExceptionCatcher " + enable);
    }

    public static void recordPageEnd() {
        Log.i(TAG, "recordPageEnd");
    }
}
