/*
 * Looks up resource ids by name and type through Resources.getIdentifier, so names work without
 * compiled R references. Every getter returns 0 for an unknown name, and getResourceString turns
 * that 0 into an empty string instead of calling getString.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 按名称获取资源ID, 找不到时为0
 */
public class GetResource {

    private static int getIdentifier(Context context, String name, String type) {
        // Uses the context's package name, so resources must be merged into the app package to be
        // found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getResourceLayoutID(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getResourceDrawableID(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getResourceStyleID(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getResourceStringID(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    // 字符串内容, 找不到时为""
    public static String getResourceString(Context context, String name) {
        int id = getResourceStringID(context, name);
        if (id == 0) {
            return "";
        }
        return context.getString(id);
    }
}
