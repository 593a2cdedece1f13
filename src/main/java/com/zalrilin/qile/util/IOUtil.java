/*
 * Reads a whole stream into memory and decodes it as one UTF-8 string.
 */
package com.zalrilin.qile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取
 */
public class IOUtil {

    // 按UTF-8读出全部内容并关闭流
    public String readInputStream(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps multi-byte characters intact even when they straddle
            // two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
