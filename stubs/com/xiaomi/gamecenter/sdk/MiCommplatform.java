// Stand-in for the Xiaomi game SDK's MiCommplatform: not the real SDK. Sign-in makes a local
// account; there is no billing here, so every payment answers unpaid (purchase failed).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final String PREFS = "mi_stub_account";
    static final int INIT_DONE = 0;
    static final int LOGIN_OK = 0;
    static final int PAY_FAILED = -18003;
    static final int EXIT_CONFIRMED = 10001;

    // Package-private: only a test in this package may put a subclass here.
    static MiCommplatform instance = new MiCommplatform();

    protected MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        Log.i(TAG, "Init appId=" + info.getAppId() + " orientation=" + info.getOrientation());
        listener.finishInitProcess(new ArrayList<String>(), INIT_DONE);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    // Signs in a local account: the uid stays the same for the install, the session is new.
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long uid = sp.getLong("uid", 0L);
        if (uid == 0L) {
            uid = 1_000_000_000L + new Random().nextInt(1_000_000_000);
            sp.edit().putLong("uid", uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString());
        Log.i(TAG, "miLogin uid=" + uid);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_OK, account);
            }
        });
    }

    // No billing here: every purchase is reported failed.
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay cpOrderId=" + buyInfo.getCpOrderId() + " amount=" + buyInfo.getAmount()
                + " productCode=" + buyInfo.getProductCode() + ": unpaid");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(PAY_FAILED);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i(TAG, "miAppExit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }

    public void onMainActivityDestory() {
        Log.i(TAG, "onMainActivityDestory");
    }

    public void submitRoleData(Activity activity, RoleData data) {
        Log.i(TAG, "submitRoleData " + data);
    }
}
