/*
 * Blocking HTTP helpers. GET and POST return the response body as a string, or an empty string on
 * any non-200 status or I/O error, so callers cannot tell a failure from an empty reply. Both go
 * through request, which sends a POST when the body is non-null, while open applies the 10-second
 * connect and read timeouts. getParams builds URL-encoded form bodies, and downloadFile streams a
 * response into a file with progress callbacks. Every call blocks the calling thread.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：失败时返回空字符串
 */
public class HttpManager {

    private static final String TAG = "HttpManager";
    private static final int TIMEOUT = 10000;

    /**
     * The Context is not kept and instances carry no state, so a new instance per request costs
     * nothing.
     */
    public HttpManager(Context context) {
    }

    /**
     * GET 请求，返回结果内容
     */
    public String httpGET(String url) {
        // A null body makes request skip the output stream, so the connection keeps its default
        // method, GET.
        return request(url, null, null);
    }

    /**
     * POST 请求，type 为 "json" 时以 JSON 发送，否则以表单发送
     */
    public String httpPost(String url, String params, String type) {
        // Only the exact lowercase "json" selects JSON; "JSON", null or "" all send form encoding,
        // and UserDataAnalysis passes "".
        String contentType = "json".equals(type) ? "application/json;charset=utf-8"
                : "application/x-www-form-urlencoded;charset=utf-8";
        // A null params becomes an empty body, so the request is still a POST rather than falling
        // back to GET.
        return request(url, params == null ? "" : params, contentType);
    }

    private String request(String url, String body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Only 200 counts as success; 201 or 204 are logged and return "".
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.i(TAG, "请求失败 code = " + code + " ,url = " + url);
                return "";
            }
            return new IOUtil().readInputStream(connection.getInputStream());
        } catch (IOException e) {
            LogUtil.i(TAG, "请求异常 url = " + url + " ," + e);
            // Timeouts, unknown hosts and malformed URLs (MalformedURLException is an IOException)
            // all end here.
            return "";
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * 拼接表单参数 k=v&k=v，键值经过 URL 编码
     */
    public static String getParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            // Pairs follow the map's own iteration order, unlike PackageUtils.mapToString, which
            // sorts; a HashMap gives no fixed order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // A null value is sent as an empty one, e.g. {a=null} gives "a=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Both key and value are encoded, with spaces as +, e.g. {q="a b&c"} gives
                // "q=a+b%26c".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 下载文件到 path，通过监听返回总长度、进度、完成或异常
     */
    public void downloadFile(String path, String url, DownloadFileListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes an IOException, so the listener gets it through the
                // same catch as network errors.
                throw new IOException("download failed, code = " + code);
            }
            // getContentLength is -1 when the server sends no length, and that -1 is what
            // totalLength and every downloadLength call receive.
            int length = connection.getContentLength();
            listener.totalLength(length);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int progress = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    // Progress counts bytes written so far, e.g. a 20000-byte file read in
                    // 8192-byte chunks reports 8192, 16384, 20000, though read may return fewer
                    // bytes per call.
                    listener.downloadLength(progress, length);
                }
            }
            // Called only after both streams have closed, so the file is complete when the
            // listener sees it.
            listener.downloadFinish();
        } catch (IOException e) {
            // A failure after writing began leaves the partly written file at path; a path that
            // cannot be opened also lands here.
            LogUtil.i(TAG, "下载异常 url = " + url + " ," + e);
            listener.downloadExection(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
