/*
 * Contract a channel-specific SDK implementation fulfils for the game host, in three groups. The
 * first is SDK calls that report back through listener objects. The second is game-facing protocol
 * calls that take plain strings and numbers. The third is Activity lifecycle callbacks with the
 * same names and signatures as the framework ones, so the host activity can pass each straight
 * through.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.LoginSDKListener;
import com.zalrilin.qile.listener.PaySDKListener;

/**
 * 平台SDK接口：GameActivity 通过反射创建渠道实现类，并通过此接口调用
 */
public interface IPlatformSDK {

    // SDK 部分
    void init(InitListener initListener);

    void paySDK(PayOrderBean payOrderBean, PaySDKListener paySDKListener);

    void sendUserData(int msgStatus, String userDataAnalysis);

    /**
     * Overloaded: this form reports through a listener, while the protocol group's no-argument
     * gameLoginSDK gives nothing back to the caller.
     */
    void gameLoginSDK(LoginSDKListener loginSDKListener);

    void exitGame(ExitGameListener exitGameListener);

    boolean showPermissionsView();

    // 协议接口
    boolean gameUseSDK();

    void gameLoginSDK();

    void gameEnterServer(String param);

    void gameRechargeGoods(String gamePayParams);

    void gameLevelUp(int lv);

    void gameUpdateNickName(String roleId, String role_name);

    void gameChangeAccount();

    int gamePackageVersionCode();

    String gamePackageVersionName();

    String gameName();

    String gameDevices();

    void gameControl(String gameParams);

    void gameUpdatePackage(String fileName);

    /**
     * Arguments are in the same order as LoadWebView.loadWebView: left and top offset, then width
     * and height.
     */
    void gameOpenWebView(String url, int locationX, int locationY, int width, int height);

    void gameRemoveWebView();

    void gameKeyDownConsume(int consume);

    void gameResourcesUpdate(int versionCode, int state);

    void gamePushNotification(int control);

    void gamePlatformExit();

    void gameReturnLogin();

    /**
     * Same names and parameters as the static methods in JsPlatform (this one, gameReturnLogin,
     * gameAntiAddiction, gameKeyDown and gameShowUserAgreementView), which forward them into the
     * game's JavaScript.
     */
    void gameSaveLoginInfo(String sdkOpenid, String sdkToken, String sdkTimestamp, String sdkExtra);

    void gameAntiAddiction(String useSDKCheckIDCard, String birthday, String sdkUid);

    void gameUserGameData(int isRealName);

    void gameKeyDown();

    void gameShowUserAgreementView();

    void gameUserAgreement(int result);

    void gameRechargeResultCallback(String gamePayCallbackParams);

    void gameInitSuccess();

    void gameJoinQQGroup();

    // Activity 生命周期
    void finish();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    boolean dispatchKeyEvent(KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    /**
     * Same signature as PermissionsControl.onRequestPermissionsResult, which only acts on its own
     * request code.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);
}
