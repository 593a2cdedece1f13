/*
 * Requests Android runtime permissions and reports the result to a PermissionListener.
 * requestPermission filters out permissions already held, optionally shows a non-cancelable tip
 * dialog, and then ask() starts the system request. The hosting activity must forward the system
 * result to onRequestPermissionsResult. Meanwhile the listener and both arrays wait in static
 * fields, so only one request is tracked at a time and a newer ask replaces an older listener.
 */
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

    /**
     * Tags this class's system requests; onRequestPermissionsResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * 等待系统授权结果的回调及其申请的权限
     */
    private static PermissionListener pendingListener;
    /**
     * The full array the caller asked for; it is handed back on success, including permissions
     * that were already held.
     */
    private static String[] pendingPermissions;
    /**
     * Only the permissions actually sent to the system; denials are computed against this list.
     */
    private static String[] pendingMissing;

    /**
     * 申请权限前的提示框文字
     */
    public static class TipInfo {
        /**
         * Dialog title, message, and the negative (cancel) and positive (ensure) button labels;
         * requestPermission reads them only when showTip is true, so info is unused otherwise.
         */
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
        // Example: asking for camera and storage with camera already held gives missing =
        // [storage]. With nothing missing, the full array is reported granted synchronously and no
        // dialog or request happens.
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
                    // Declining the tip never reaches the system: the listener gets only the
                    // not-yet-held permissions as denied.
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
        pendingListener = listener;
        pendingPermissions = permissions;
        pendingMissing = missing;
        activity.requestPermissions(missing, REQUEST_CODE);
    }

    /**
     * 系统授权结果，由 GameActivity.onRequestPermissionsResult 转交；请求被打断时结果为空，按拒绝处理
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = pendingListener;
        // Also drops results that arrive after the pending request was already answered, because
        // the listener is cleared below.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pendingListener = null;
        List<String> granted = new ArrayList<String>();
        // Bounds both arrays because an interrupted request delivers empty ones; then nothing
        // counts as granted and every missing permission ends up denied.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        List<String> denied = new ArrayList<String>();
        for (String permission : pendingMissing) {
            if (!granted.contains(permission)) {
                denied.add(permission);
            }
        }
        LogUtil.i(TAG, "requestPermission denied = " + denied.size());
        if (denied.isEmpty()) {
            // Success reports the caller's original array, not just the permissions granted now,
            // matching the early return in requestPermission.
            listener.permissionGranted(pendingPermissions);
        } else {
            listener.permissionDenied(denied.toArray(new String[0]));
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
