/*
 * Cocos2d-x activity base that runs the SDKInit hook right after creation and lets init start the
 * engine only once.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主 Activity 基类：创建时先执行 SDKInit，引擎视图由 init 启动
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * 引擎是否已启动；GameActivity 结束时重置
     */
    public static boolean cocos2dxInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInit();
    }

    /**
     * SDK初始化，由子类实现
     */
    public void SDKInit() {
    }

    /**
     * 启动引擎视图，每个 Activity 生命周期只启动一次
     */
    @Override
    public void init() {
        // The flag is static, so the guard holds across activity instances until it is reset.
        if (!cocos2dxInit) {
            cocos2dxInit = true;
            super.init();
        }
    }
}
