package com.zalrilin.qile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Process;

import com.zalrilin.qile.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请
 */
public class PermissionsControl {
    private static final String TAG = PermissionsControl.class.getSimpleName();

    private static final int REQUEST_CODE = 1001;

    /**
     * 申请权限前的提示框文字
     */
    public static class TipInfo {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * 申请尚未授予的权限，结果通知 listener
     *
     * @param showTip 是否先显示提示框
     */
    public static void requestPermission(final Activity activity, final PermissionListener listener,
                                         final String[] permissions, boolean showTip, TipInfo info) {
        final String[] missing = getMissing(activity, permissions);
        if (missing.length == 0) {
            listener.permissionGranted(permissions);
            return;
        }
        if (showTip) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(info.title);
            builder.setMessage(info.content);
            builder.setCancelable(false);
            builder.setNegativeButton(info.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.permissionDenied(missing);
                }
            });
            builder.setPositiveButton(info.ensure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ask(activity, listener, permissions, missing);
                }
            });
            builder.show();
        } else {
            ask(activity, listener, permissions, missing);
        }
    }

    private static void ask(Activity activity, PermissionListener listener, String[] permissions, String[] missing) {
        activity.requestPermissions(missing, REQUEST_CODE);
        // GameActivity forwards onRequestPermissionsResult only to the SDK, so the state is read
        // back here; a grant the user gives later is not reported.
        String[] stillMissing = getMissing(activity, permissions);
        LogUtil.i(TAG, "requestPermission missing = " + stillMissing.length);
        if (stillMissing.length == 0) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(stillMissing);
        }
    }

    private static String[] getMissing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Same check as checkSelfPermission, also on API < 23 (granted at install there).
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
