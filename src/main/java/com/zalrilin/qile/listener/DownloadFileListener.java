/*
 * Progress callbacks from HttpManager.downloadFile on the downloading thread; length is -1 when
 * unknown.
 */
package com.zalrilin.qile.listener;

/**
 * 文件下载回调
 */
public interface DownloadFileListener {

    // 文件总长度
    void totalLength(int length);

    // 已下载长度
    void downloadLength(int progress, int length);

    void downloadFinish();

    void downloadExection(Exception e);
}
