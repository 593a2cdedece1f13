// Stand-in for the Xiaomi statistics SDK's HTTP event filter: not the real SDK.
package com.xiaomi.mistatistic.sdk.controller;

import com.xiaomi.mistatistic.sdk.data.HttpEvent;

public interface HttpEventFilter {

    HttpEvent onEvent(HttpEvent event);
}
