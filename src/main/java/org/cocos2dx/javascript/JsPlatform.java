/*
 * Each public method hands its name and string arguments to evalJs, which builds a call into the
 * game's JavaScript and runs it on the engine's GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Java 调用游戏 JS 的接口：在 GL 线程上执行 JsPlatform 对象中的同名方法
 */
public class JsPlatform {

    // 保存登录信息
    public static void gameSaveLoginInfo(String sdkOpenid, String sdkToken, String sdkTimestamp, String sdkExtra) {
        evalJs("gameSaveLoginInfo", sdkOpenid, sdkToken, sdkTimestamp, sdkExtra);
    }

    // 返回登录界面
    public static void gameReturnLogin() {
        evalJs("gameReturnLogin");
    }

    // 防沉迷通知
    public static void gameAntiAddiction(String useSDKCheckIDCard, String birthday, String sdkUid) {
        evalJs("gameAntiAddiction", useSDKCheckIDCard, birthday, sdkUid);
    }

    // 返回键通知
    public static void gameKeyDown() {
        evalJs("gameKeyDown");
    }

    // 显示用户协议界面
    public static void gameShowUserAgreementView() {
        evalJs("gameShowUserAgreementView");
    }

    private static void evalJs(String method, String... args) {
        StringBuilder script = new StringBuilder("JsPlatform.").append(method).append("(");
        for (int i = 0; i < args.length; i++) {
            // JSONObject.quote escapes quotes and backslashes: gameSaveLoginInfo("a","b","c","d")
            // yields JsPlatform.gameSaveLoginInfo("a","b","c","d"); and a no-argument call yields
            // JsPlatform.gameKeyDown();.
            script.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i]));
        }
        // The finished script is posted to the GL thread, where the JS bridge must run; getContext
        // must return a Cocos2dxActivity for the cast to succeed.
        final String js = script.append(");").toString();
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
