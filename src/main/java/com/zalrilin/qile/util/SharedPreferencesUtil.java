/*
 * Reads and writes a private named preferences file as string-to-string maps.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 读写
 */
public class SharedPreferencesUtil {

    // 读取文件中全部内容, 无内容时为空Map
    public static Map<String, String> getSharedPreferences(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Non-string values are converted with String.valueOf, so an int 3 comes back as "3"
            // and a boolean as "true".
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    // 写入(新增或覆盖)给定的内容, 其余保留
    public static void setSharedPreferences(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Every value is stored as a string; a null value removes the key.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }
}
