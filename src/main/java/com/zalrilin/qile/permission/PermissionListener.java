/*
 * Callback told, with permission names, whether a permission request succeeded.
 */
package com.zalrilin.qile.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionListener {

    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
