// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: not the real engine (no renderer, no GL
// thread); it shows a plain game surface so the app's own code around it can run.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    // Shows the game surface: a dark view with the text "game".
    public void init() {
        Log.i(TAG, "init: game surface shown");
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.rgb(16, 24, 32));
        TextView label = new TextView(this);
        label.setText("game");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        surface.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(surface);
    }

    // No GL thread here: the task is posted to the UI thread.
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
