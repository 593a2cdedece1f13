// Stand-in for the DataEye tracking SDK's DCTrackingAgent: not the real SDK; it logs what it is
// given and uploads nothing.
package com.dataeye.tracking.sdk.trackingAPI;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DCTrackingAgent {

    private static final String TAG = "DCTrackingAgent";

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.i(TAG, "initWithAppIdAndChannelId appId=" + appId + " channelId=" + channelId);
    }

    public static void resume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void pause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
