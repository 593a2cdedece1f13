/*
 * Shows a full-screen splash layout, loads the public SDK properties, then either opens
 * GameActivity straight away or first asks for privacy consent, depending on the app_show_privacy
 * setting. Declining consent closes the splash and ends the process.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.dialog.ShowPrivacyDialog1;
import com.zalrilin.qile.listener.PrivacyAgreementListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

//开屏页面
public class SplashActivity extends Activity {
    private final static String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置为 自定义 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title-less and fullscreen window settings above come before this call because window
        // features must be requested before content is added.
        setContentView(GetResource.getResourceLayoutID(this, "qile_splash"));

        // The properties file has to be loaded here, before getParam below reads app_show_privacy.
        ConfigPublic.getInstance(this).getSDKconfig("qile_public.properties");
        //配置为 "1" 时显示隐私协议，否则直接进入游戏
        if ("1".equals(
                ConfigPublic.getInstance(this).getParam("app_show_privacy"))) {

            ShowPrivacyDialog1.showPrivacyDialog1(this, "qile_dialog_privacy1", new PrivacyAgreementListener() {
                @Override
                public void agree(boolean agree) {
                    LogUtil.i(TAG, "执行了同意协议 agree = "+agree);
                    if (agree) {
                        intentGameActivity();
                    } else {
                        // On refusal the splash is finished and System.exit(0) is called, so no
                        // game screen is ever started.
                        finish();
                        System.exit(0);
                    }
                }
            });

        } else {
            LogUtil.i(TAG, "执行了隐藏协议");
            intentGameActivity();
        }
    }


    /**
     * //进入游戏 页面
     */
    private void intentGameActivity() {
        Intent i = new Intent(SplashActivity.this, GameActivity.class);
        startActivity(i);
        // Finishing the splash removes it from the back stack, so pressing back in the game does
        // not return here.
        SplashActivity.this.finish();
    }
}
