/*
 * Puts an activity into sticky immersive full-screen mode.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.view.View;

/**
 * 界面设置
 */
public class SettingUtil {

    // 沉浸式: 隐藏底部导航栏和状态栏
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The layout flags size content as if the bars were gone, so nothing shifts when a swipe
        // briefly reveals them before they auto-hide again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
