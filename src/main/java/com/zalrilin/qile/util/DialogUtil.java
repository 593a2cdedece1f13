/*
 * Small helpers for game dialogs: inflate a layout by resource name, make a dialog
 * non-dismissable, and size its window relative to the screen.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框工具
 */
public class DialogUtil {

    // 按布局名加载View
    public static View getView(Context context, String layoutName) {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied.
        return LayoutInflater.from(context).inflate(GetResource.getResourceLayoutID(context, layoutName), null);
    }

    // 不可取消, 点击外部不关闭
    public static void dialogNoCancel(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    // 按屏幕宽高比例设置对话框大小
    public static void setWindowDialog(Activity activity, Dialog dialog, double widthRatio, double heightRatio) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fractions of the full display, truncated: 1080 x 1920 with ratios 0.8 and 0.5 gives 864
        // x 960.
        params.width = (int) (dm.widthPixels * widthRatio);
        params.height = (int) (dm.heightPixels * heightRatio);
        window.setAttributes(params);
    }
}
