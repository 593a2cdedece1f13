/*
 * Logging switch shared by the whole process: one static flag, on by default, gates both info and
 * debug output.
 */
package com.zalrilin.qile.util;

import android.util.Log;

/**
 * 日志输出, debug(false) 时关闭
 */
public class LogUtil {

    private static boolean isDebug = true;

    public static void debug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
