/*
 * Computes HMAC-SHA1 signatures of strings under a secret and renders them either as Base64,
 * through the getSign overloads, or as lowercase hex, through getSign16. The Base64 path appends
 * "&" to the secret before using it as the key, while the hex path uses the secret unchanged, so
 * the two give different signatures for the same input.
 */
package com.bravitor.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    private static final String UTF8 = "UTF-8";
    private static final String HMAC_SHA1 = "HmacSHA1";

    private static byte[] getHmacSHA1(String dataStr, String AccessKeyStr) {
        try {
            byte[] data = dataStr.getBytes(UTF8);
            byte[] key = (AccessKeyStr + "&").getBytes(UTF8);
            SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1);

            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(signingKey);

            return mac.doFinal(data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while encoding or signing is printed and yields null instead of signature
        // bytes.
        return null;
    }

    private static String getSign(byte[] signBytes) {
        return new String(BASE64EncoderStream.encode(signBytes));
    }

    public static String getSign(String appKey, String authToken, String timestamp, String AccessKeySecret) {
        // Signs the three values joined by "&", so key k, token t and timestamp 100 give the
        // message k&t&100.
        return getSign(getHmacSHA1(appKey + "&" + authToken + "&" + timestamp, AccessKeySecret));
    }

    public static String getSign(String value, String AccessKeySecret) {
        return getSign(getHmacSHA1(value, AccessKeySecret));
    }

    public static String getSign16(String value, String AccessKeySecret) {
        String result = "";
        try {
            byte[] data = value.getBytes(UTF8);
            byte[] key = AccessKeySecret.getBytes(UTF8);
            SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1);

            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(signingKey);
            result = bytesToHexString(mac.doFinal(data));
            result = result.toLowerCase();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each byte is masked to 0..255 so negative bytes print as two hex digits: -1 becomes ff, and
     * 10 becomes a, padded to 0a. Null or empty input returns null.
     */
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
