/*
 * Serves as the game's entry point into the SDK through a lazily created singleton that keeps the
 * latest context and the game activity in static fields. It toggles logging, reads config
 * parameters and runs the exit flow, which finishes gameActivity, so setGameActivity must be
 * called before an exit can complete.
 */
package com.zalrilin.qile.sdk;

import android.content.Context;
import android.os.Handler;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

/**
 * 游戏调用入口
 */
public class GameManager {

    public static Context mContext;

    private static GameManager gameManager;

    public static GameActivity gameActivity;

    private GameManager(){

    }

    /**
     * The context is replaced on every call, even when the instance already exists; the locked
     * second check stops two threads from both creating it.
     */
    public static GameManager getInstance(Context context) {
        mContext = context;
        if (gameManager == null) {
            synchronized (GameManager.class) {
                if (gameManager == null)
                    gameManager = new GameManager();
            }
        }
        return gameManager;
    }

    public static void setGameActivity(GameActivity gActivity){
        gameActivity = gActivity;
    }

    public void debug(boolean DEBUG){
        LogUtil.debug(DEBUG);
    }

    public String gameParam(String key){
        return ConfigPublic.getInstance(mContext).getParam(key);
    }

    /**
     * 游戏退出逻辑
     */
    public void exitGameLogic(boolean useSDKExit, ExitGameListener exitGameListener){

        // With no listener, the exit request is ignored entirely.
        if(exitGameListener == null) return;

        if(useSDKExit){ //使用sdk退出逻辑
            exitGameListener.exitSuccess();
            // The 200 ms delay lets the exitSuccess callback run before the activity finishes and
            // the process exits; new Handler() binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameActivity.finish();
                    System.exit(0);
                }
            }, 200);

        } else{ //游戏接入方退出逻参数
            // backTime starts at 0, so the first press always shows the tip. A press at t=10000
            // stores 10000; a press at 12500 (2500 ms later) exits, but one at 14000 (4000 ms
            // later) shows the tip again.
            if((System.currentTimeMillis() - backTime) > 3000){ //没有记录时间，或是上次退出也超过3秒
                backTime = System.currentTimeMillis();

                MakeText.toast(mContext, GetResource.getResourceString(mContext,"qile_exit_game_tip"));

            }else{
                exitGameListener.exitSuccess();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameActivity.finish();
                        System.exit(0);
                    }
                }, 200);
            }
        }
    }

    /**
     * Time of the last press that showed the exit tip, kept static across instances.
     */
    public static long backTime;
}
