/*
 * Encodes a whole byte array at once into Base64 bytes without line breaks.
 */
package com.bravitor.util;

import android.util.Base64;

/**
 * Base64 编码
 */
public class BASE64EncoderStream {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
