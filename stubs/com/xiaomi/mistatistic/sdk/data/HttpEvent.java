// Stand-in for the Xiaomi statistics SDK's recorded HTTP event: not the real SDK.
package com.xiaomi.mistatistic.sdk.data;

public class HttpEvent {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HttpEvent{url=" + url + "}";
    }
}
