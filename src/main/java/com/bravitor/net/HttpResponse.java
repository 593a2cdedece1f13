/*
 * Sends a form-encoded POST off the caller's thread and reports the outcome through an
 * HttpResponseHandler. Each call queues one task on a shared pool. The task calls onStart, writes
 * the body as UTF-8, and then calls onSuccess with the whole response decoded as UTF-8, or
 * onFailure with the HTTP status or ERROR_NETWORK. Callbacks run on the pool thread, so handlers
 * that touch views must post to the main thread themselves.
 */
package com.bravitor.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 表单 POST 请求，在后台线程发送并回调结果
 */
public class HttpResponse {

    /**
     * 连接失败时回调的错误码
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * A cached pool reuses idle threads and creates a new one whenever none is free, so concurrent
     * requests do not queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void sendHttpRequest(final String url, final String body, final HttpResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    // getResponseCode completes the exchange; any status but 200, other 2xx
                    // included, goes to onFailure as that code and the body is not read.
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        handler.onFailure(code);
                        return;
                    }
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            data.write(buffer, 0, read);
                        }
                    }
                    handler.onSuccess(data.toString("UTF-8"));
                } catch (IOException e) {
                    // Refused connections, the 10-second connect and read timeouts, and stream
                    // errors all arrive as ERROR_NETWORK, so the handler cannot tell them apart.
                    handler.onFailure(ERROR_NETWORK);
                } finally {
                    // Runs on every path, including the early return after a non-200 status.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
