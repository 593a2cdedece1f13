/*
 * Drives GameActivity's JSON entry points for entering a server, levelling up, renaming and
 * recharging. Each test checks the state these leave in RoleBean and AsPlatformSDK, the requests
 * the app sent to the local server, and what the mi fake recorded. Work that finishes off the
 * calling thread is waited for with await or settle before anything is asserted. Qitian reports
 * are read back from the "event" form field of each /qitian/event post, so tests that expect them
 * first set app_gid and app_qid.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.bean.RolePayBean;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.sdk.AsPlatformSDK;
import com.zalrilin.qile.sdk.GameApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Jobs 6, 7, 8 and 19: enter server, level up and nickname, recharge, Qitian statistics. */
public class RoleAndPayTest extends GameTestBase {

    /**
     * Every value is a JSON string, yet the test reads back role_lv as the int 5 and
     * role_create_time as the long 1700000000, so the entry point parses numeric strings; ROLE_NEW
     * "0" marks an existing role.
     */
    private static final String ROLE = "{\"OPEN_ID\":\"g1\",\"ROLE_ID\":\"r7\",\"ROLE_NAME\":\"hero\",\"ROLE_LV\":\"5\","
            + "\"ROLE_NEW\":\"0\",\"ROLE_CREATE_TIME\":\"1700000000\",\"SERVER_ID\":\"3\",\"SERVER_NAME\":\"s3\"}";

    @Test
    public void enterServerSavesRoleUploadsOncePerRoleAndServerAndSubmitsRoleData() {
        GameActivity game = startGame();
        game.gameEnterServer(ROLE);
        settle();
        RoleBean role = RoleBean.getInstance();
        assertEquals("r7", role.role_id);
        assertEquals(5, role.role_lv);
        assertEquals(1700000000L, role.role_create_time);
        assertEquals("g1", AsPlatformSDK.game_openID);
        // The upload is awaited rather than checked right after settle, because it arrives
        // asynchronously; its "pid" form field carries ROLE_ID.
        await("enter-server upload", () -> sent("/user/server").size() == 1);
        assertEquals("r7", form(sent("/user/server").get(0)).get("pid"));
        assertEquals(1, mi.roles.size());

        // Entering again with the same role and server sends no second /user/server upload, but
        // role data is still submitted, taking mi.roles from 1 to 2.
        game.gameEnterServer(ROLE);
        settle();
        assertEquals(1, sent("/user/server").size());
        assertEquals(2, mi.roles.size());

        // Truncated JSON submits nothing and throws nothing out of gameEnterServer; mi.roles stays
        // at 2.
        game.gameEnterServer("{\"ROLE_ID\":");
        settle();
        assertEquals(2, mi.roles.size());
    }

    @Test
    public void levelUpAndNewRoleNicknameReportCreateThenEnter() {
        GameActivity game = startGame();
        AsPlatformSDK.app_gid = "gid";
        AsPlatformSDK.app_qid = "qid";
        // ROLE_NEW "1" with a fresh id r8 makes the enter report a "createRole" event.
        game.gameEnterServer(ROLE.replace("\"ROLE_NEW\":\"0\"", "\"ROLE_NEW\":\"1\"").replace("r7", "r8"));
        await("enter report", () -> events().size() == 1);
        assertEquals("createRole", events().get(0));
        // After entering at level 5, gameLevelUp(0) leaves role_lv at 1, so the argument is not
        // added to the stored level.
        game.gameLevelUp(0);
        assertEquals(1, RoleBean.getInstance().role_lv);
        game.gameUpdateNickName("r8", "newName");
        await("reports", () -> events().size() == 3);
        assertEquals("newName", RoleBean.getInstance().role_name);
        // Each event is posted on its own pool thread, so only the counts are fixed.
        assertEquals(1, Collections.frequency(events(), "updateLevel"));
        assertEquals(2, Collections.frequency(events(), "createRole")); // nickname of a new role: create, then enter
        // Four role submissions in all, from the enter, level-up and nickname calls.
        assertEquals(4, mi.roles.size());
    }

    @Test
    public void rechargeByAmountGetsCpOrderAndReportsUnpaidAsFailure() {
        GameActivity game = startGame();
        AsPlatformSDK.app_gid = "gid";
        AsPlatformSDK.app_qid = "qid";
        game.gameRechargeGoods(pay("p1", "6"));
        // The loading dialog is already showing when gameRechargeGoods returns, before the order
        // request has been answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // mi.paid is left false here, so the purchase ends in a "payFail" report.
        await("pay", () -> events().contains("payFail"));
        assertEquals("p1", AsPlatformSDK.sdk_openID);
        // OPEN_ID from the recharge JSON becomes both sdk_openID and the "openid" field of the
        // order request.
        assertTrue(sent("/service/pay/xiaomi").get(0).body().contains("\"openid\":\"p1\""));
        MiBuyInfo buy = mi.purchases.get(0);
        assertEquals(6, buy.getAmount());
        // STORE_PRICE "6" becomes amount 6, and the order id comes from the local server's reply,
        // which starts with "CP".
        assertTrue(buy.getCpOrderId().startsWith("CP"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure report's pay_order carries the same cpOrderId that was handed to the
        // purchase.
        assertEquals(buy.getCpOrderId(), form(last(sent("/qitian/event"))).get("pay_order"));
    }

    @Test
    public void paidPurchaseReportsSuccess() {
        GameActivity game = startGame();
        AsPlatformSDK.app_gid = "gid";
        AsPlatformSDK.app_qid = "qid";
        mi.paid = true;
        game.gameRechargeGoods(pay("p1", "30"));
        await("pay", () -> events().contains("paySuccess"));
        assertFalse(events().contains("payFail"));
    }

    @Test
    public void rechargeByPayPointUsesTheCodeForThePriceAndFailsWithoutOne() {
        GameActivity game = startGame();
        AsPlatformSDK.app_gid = "gid";
        AsPlatformSDK.app_qid = "qid";
        // In paypoint mode price 68 maps to product code qile_gem_680 and the amount stays 0, so
        // the code alone carries the price.
        GameApplication.app_pay_way = "paypoint";
        game.gameRechargeGoods(pay("p1", "68"));
        await("pay", () -> mi.purchases.size() == 1);
        assertEquals("qile_gem_680", mi.purchases.get(0).getProductCode());
        assertEquals(0, mi.purchases.get(0).getAmount());

        // Price 7 has no pay point: a toast is shown, no purchase is made, and "payFail" is
        // reported, which is its second occurrence after the unpaid 68 purchase.
        game.gameRechargeGoods(pay("p1", "7"));
        await("pay", () -> Collections.frequency(events(), "payFail") == 2);
        assertEquals(1, mi.purchases.size());
        assertEquals("请检查游戏计费点代码设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeChecksOpenIdsAndServerRefusal() {
        GameActivity game = startGame();
        // With RolePayBean's open_id empty and no OPEN_ID in the input, the check fails before any
        // request is sent.
        RolePayBean.getInstance().open_id = "";
        game.gameRechargeGoods("{\"STORE_PRICE\":\"6\"}");
        assertEquals(string("qile_pay_check_error"), ShadowToast.getTextOfLatestToast());

        AsPlatformSDK.sdk_openID = "u1";
        // OPEN_ID u2 differs from sdk_openID u1, so a second toast is shown and no order request
        // reaches the server.
        game.gameRechargeGoods(pay("u2", "6"));
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(sent("/service/pay/xiaomi").isEmpty());

        // The local server refuses an amount that is not a whole number, so 6.5 gets no cpOrderId
        // and no purchase is started.
        game.gameRechargeGoods(pay("u1", "6.5"));
        await("refusal", () -> "获取cp订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mi.purchases.isEmpty());

        // Malformed JSON gets the same check-error toast as a missing open id.
        game.gameRechargeGoods("{\"OPEN_ID\":");
        settle();
        assertEquals(string("qile_pay_check_error"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payOrdersAreKeptOnePerOrder() throws Exception {
        startGame();
        AsPlatformSDK sdk = (AsPlatformSDK) GameActivity.platfomSDK;
        PayOrderBean first = sdk.getPayOrderBean();
        first.pay_order = "CP1";
        first.store_price = "6";
        // Orders are stored under their pay_order, whether saved from a bean or as raw JSON; an
        // unknown order such as CP3 reads back as "".
        sdk.savePayOrders(first, 0);
        sdk.savePayOrders("CP2", "{\"pay_order\":\"CP2\"}");
        assertEquals(2, sdk.getPayOrders().size());
        assertEquals("6", new JSONObject(sdk.getPayOrder("CP1")).getString("store_price"));
        assertEquals("", sdk.getPayOrder("CP3"));
    }

    /**
     * Builds a recharge request for role r7 on server 3 through the xiaomi channel, varying only
     * the open id and the price string.
     */
    private static String pay(String openId, String price) {
        return "{\"OPEN_ID\":\"" + openId + "\",\"CHANNEL_KEY\":\"xiaomi\",\"ROLE_ID\":\"r7\",\"SERVER_ID\":\"3\","
                + "\"STORE_PRICE\":\"" + price + "\",\"STORE_NAME\":\"gem\",\"STORE_TYPE\":\"1\"}";
    }

    /** The Qitian events the app posted in this test, in order. */
    private List<String> events() {
        return sent("/qitian/event").stream()
                .map(request -> form(request).get("event")).toList();
    }

    private static <T> T last(List<T> list) {
        // Throws if the list is empty, so callers wait until at least one request has been sent.
        return list.get(list.size() - 1);
    }
}
