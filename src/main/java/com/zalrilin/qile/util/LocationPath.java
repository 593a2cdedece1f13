/*
 * Builds a path under the app's files directory, using external storage if it is available.
 */
package com.zalrilin.qile.util;

import android.content.Context;

import java.io.File;

/**
 * 应用存储路径
 */
public class LocationPath {

    // 返回 dir 目录下 name 文件的绝对路径, 优先外部存储, 目录不存在时创建
    public static String creatRootFile(Context context, String dir, String name) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used then.
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name).getAbsolutePath();
    }
}
