/*
 * Reports game events (init, login, role creation, level-up, payment success or failure) to the
 * statistics URL in HttpURL.QITIAN_DATA. Each public method builds a fresh map of string fields
 * and passes it, with an event name, to post. post adds the app gid, qid and event name, then
 * sends the POST on the shared cached thread pool. Role and payment events read the open id from
 * AsPlatformSDK.sdk_openID at call time, and the response is only logged, never retried or
 * returned.
 */
package com.zalrilin.qile.sdk;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 启天统计：把事件及其数据上报到启天统计链接
 */
public class QitianData {

    private static final String TAG = "QitianData";

    public static void init() {
        post("init", new HashMap<String, String>());
    }

    public static void login(String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        post("login", params);
    }

    public static void createRole(RoleBean roleBean) {
        post("createRole", roleParams(roleBean));
    }

    public static void updateLevel(RoleBean roleBean) {
        post("updateLevel", roleParams(roleBean));
    }

    public static void paySuccess(PayOrderBean payOrderBean) {
        post("paySuccess", payParams(payOrderBean));
    }

    public static void payFail(PayOrderBean payOrderBean) {
        post("payFail", payParams(payOrderBean));
    }

    /**
     * Numeric fields are turned into text by concatenation, so role_lv 12 becomes "12".
     */
    private static Map<String, String> roleParams(RoleBean roleBean) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", AsPlatformSDK.sdk_openID);
        params.put("role_id", roleBean.role_id);
        params.put("role_name", roleBean.role_name);
        params.put("role_lv", roleBean.role_lv + "");
        params.put("server_id", roleBean.server_id + "");
        params.put("server_name", roleBean.server_name);
        return params;
    }

    private static Map<String, String> payParams(PayOrderBean payOrderBean) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", AsPlatformSDK.sdk_openID);
        params.put("pay_order", payOrderBean.pay_order);
        params.put("role_id", payOrderBean.role_id);
        params.put("server_id", payOrderBean.server_id + "");
        params.put("store_id", payOrderBean.store_id);
        params.put("store_name", payOrderBean.store_name);
        params.put("store_price", payOrderBean.store_price);
        return params;
    }

    private static void post(final String event, final Map<String, String> params) {
        // An empty or null statistics URL turns every report into a no-op, before any field is
        // added.
        if (IsEmpty.isEmpty(HttpURL.QITIAN_DATA)) {
            return;
        }
        // Writes into the caller's map, which is why each public method passes a newly built one.
        params.put("gid", AsPlatformSDK.app_gid);
        params.put("qid", AsPlatformSDK.app_qid);
        params.put("event", event);
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, so the network call never blocks it;
                // GameActivity.gameActivity is read when the task runs, not when the event is
                // raised.
                HttpManager httpManager = new HttpManager(GameActivity.gameActivity);
                String result = httpManager.httpPost(HttpURL.QITIAN_DATA, HttpManager.getParams(params), "");
                LogUtil.i(TAG, "启天上报 event = " + event + " ,结果 = " + result);
            }
        });
    }
}
