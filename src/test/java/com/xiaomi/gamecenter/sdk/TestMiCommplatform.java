package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only Xiaomi SDK: records what the app hands the SDK and, where a test asks for it, answers
 * a purchase as paid. The stand-in in stubs/ itself always answers unpaid.
 */
public class TestMiCommplatform extends MiCommplatform {

    public final List<RoleData> roles = new ArrayList<>();
    public final List<MiBuyInfo> purchases = new ArrayList<>();
    public boolean paid;

    public static TestMiCommplatform install() {
        TestMiCommplatform mi = new TestMiCommplatform();
        instance = mi;
        return mi;
    }

    public static void uninstall() {
        instance = new MiCommplatform();
    }

    @Override
    public void submitRoleData(Activity activity, RoleData data) {
        roles.add(data);
        super.submitRoleData(activity, data);
    }

    @Override
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        purchases.add(buyInfo);
        if (paid) {
            listener.finishPayProcess(0);
        } else {
            super.miUniPay(activity, buyInfo, listener);
        }
    }
}
