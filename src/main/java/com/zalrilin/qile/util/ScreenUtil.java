/*
 * Lazily created singleton whose static context is replaced on every getInstance call, so
 * getScreenDisplayHeight measures through the context most recently passed in.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 屏幕信息
 */
public class ScreenUtil {

    private static Context mContext;
    private static ScreenUtil screenUtil = null;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance(Context context) {
        mContext = context;
        if (screenUtil == null) {
            synchronized (ScreenUtil.class) {
                if (screenUtil == null) {
                    screenUtil = new ScreenUtil();
                }
            }
        }
        return screenUtil;
    }

    // 屏幕高度(像素)
    public int getScreenDisplayHeight() {
        // Height in pixels as reported by that context's resources.
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
