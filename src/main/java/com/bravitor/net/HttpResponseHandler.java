/*
 * Callbacks for one HttpResponse request, invoked on its pool thread.
 */
package com.bravitor.net;

/**
 * 请求回调：开始、成功返回内容、失败返回错误码
 */
public interface HttpResponseHandler {

    void onStart();

    void onSuccess(String data);

    void onFailure(int errorCode);
}
