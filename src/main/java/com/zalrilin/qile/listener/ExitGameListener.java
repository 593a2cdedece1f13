/*
 * Three outcomes of an exit request, each a callback without arguments.
 */
package com.zalrilin.qile.listener;

/**
 * 退出游戏回调
 */
public interface ExitGameListener {

    void exitSuccess();

    void exitCancel();

    void exitFail();
}
