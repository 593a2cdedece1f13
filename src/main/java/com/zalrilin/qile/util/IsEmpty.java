/*
 * Null and zero-length strings count as empty; whitespace does not.
 */
package com.zalrilin.qile.util;

/**
 * 字符串判空
 */
public class IsEmpty {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
