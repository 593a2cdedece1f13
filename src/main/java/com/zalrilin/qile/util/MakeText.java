/*
 * Shows a line of text as a short-duration toast in the given context.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class MakeText {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
