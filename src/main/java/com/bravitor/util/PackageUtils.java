/*
 * Builds request parameters: a key-sorted k=v string and a JSON description of the app and device.
 */
package com.bravitor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 包信息和请求参数工具
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 参数按键名排序拼接为 k=v&k=v，用于签名，顺序必须固定
     */
    public static String mapToString(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts by the keys' natural order, so {b=2, a=1} gives "a=1&b=2"
        // whatever the input order; a null key makes TreeMap throw NullPointerException.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            // Values are appended unencoded through String.valueOf, so a null value appears as the
            // text "null".
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 应用和设备信息 JSON
     */
    public static String buildExt(Context context) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("packageName", getPackageName(context));
            try {
                // If the package lookup fails, only the two version fields are left out and the
                // device fields are still added.
                PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
                ext.put("versionName", info.versionName);
                ext.put("versionCode", info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("hz", "buildExt package not found");
            }
            ext.put("brand", Build.BRAND);
            ext.put("model", Build.MODEL);
            ext.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Log.e("hz", "buildExt error!");
        }
        // On a JSONException the fields added so far are kept, so the result may be partial but is
        // still JSON text.
        return ext.toString();
    }
}
