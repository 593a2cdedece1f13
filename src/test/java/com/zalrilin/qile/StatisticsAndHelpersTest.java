/*
 * Checks YDDataHelper through the request strings and signatures it writes to the "hz" log tag,
 * and its saved role info. It also checks three helpers: the key-ordered parameter join in
 * PackageUtils, the HMAC-SHA1 hex and Base64 signatures in SignUtils, and typed storage and JSON
 * merging in PreferenceUtils. The helpers read the log back through ShadowLog, keeping the last
 * message with a given prefix.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravitor.data.YDChannel;
import com.bravitor.data.YDDataHelper;
import com.bravitor.util.PackageUtils;
import com.bravitor.util.PreferenceUtils;
import com.bravitor.util.SignUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 18 and 23: YD statistics requests built and signed, preferences and signing helpers. */
public class StatisticsAndHelpersTest extends GameTestBase {

    @Test
    public void ydBuildsSignedRequestsAndRegisterUploadIsSent() throws Exception {
        // Initialising with the XIAOMI channel sets sdkChannelId and logs a channel request whose
        // ext JSON holds the app's package name and "XIAOMI".
        YDDataHelper.init(app, "app", "key", YDChannel.XIAOMI);
        settle();
        assertEquals("XIAOMI", YDDataHelper.sdkChannelId);
        String channelRequest = logged("getChannelId:");
        assertTrue(channelRequest.startsWith("appID=app&ext={"));
        JSONObject ext = new JSONObject(channelRequest.substring("appID=app&ext=".length()));
        assertEquals(app.getPackageName(), ext.getString("packageName"));
        assertEquals("XIAOMI", ext.getString("channelId"));
        // The logged sign is the hex HMAC of the whole logged request string, keyed with the app
        // key.
        assertEquals(SignUtils.getSign16(channelRequest, "key"), logged("sign:"));

        YDDataHelper.onEventRegister("u1");
        settle();
        assertTrue(hz().contains("REGISTER"));

        // A createRole update logs a CREATE_ROLE request whose parameters are in key order.
        // rolecreatetime 1700000000 becomes createRoleTimestamp, and the gender "女" is sent as 2.
        YDDataHelper.onEventUpdateRole("u1", "{\"type\":\"createRole\",\"gender\":\"女\",\"zoneid\":3,\"zonename\":\"s3\","
                + "\"roleid\":\"r7\",\"rolename\":\"hero\",\"rolelevel\":5,\"vip\":1,\"rolecreatetime\":1700000000}");
        assertTrue(logged("CREATE_ROLE:").startsWith("actionType=1&appID=app&channelId=XIAOMI&createRoleTimestamp=1700000000&"));
        assertTrue(logged("CREATE_ROLE:").contains("&gender=2&"));
        // The role JSON is saved under "role_info"; getString turns the numeric zoneid 3 into "3".
        assertEquals("3", new JSONObject(PreferenceUtils.getPrefString("role_info", "")).getString("zoneid"));
    }

    @Test
    public void parametersAreJoinedInKeyOrderAndSignedAsHmacSha1() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("zoneId", 3);
        params.put("appID", "app");
        params.put("money", 600);
        // HashMap order is arbitrary, yet the join comes out sorted by key: appID, money, zoneId,
        // with numbers written out by their string form.
        assertEquals("appID=app&money=600&zoneId=3", PackageUtils.mapToString(params));

        // RFC 2202 test case 2
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", SignUtils.getSign16("what do ya want for nothing?", "Jefe"));
        // the Base64 form signs with the secret followed by "&"
        assertEquals("/k0g9aDVnhS67tsWyuxJqU4jDC0=", SignUtils.getSign("what do ya want for nothing?", "Jefe"));
        assertEquals("7jAOMltf/dhbgae/8KnGg5gK3eo=", SignUtils.getSign("app", "{}", "ext", "key"));
    }

    @Test
    public void preferencesStoreTypedValuesAndMergeJsonOnlyOnceInitialised() throws Exception {
        // Before initialisation with a context, writes are dropped and reads return the given
        // default.
        PreferenceUtils.initPreferenceUtils(null);
        PreferenceUtils.setPrefString("name", "lost");
        assertEquals("none", PreferenceUtils.getPrefString("name", "none"));
        assertFalse(PreferenceUtils.hasKey("name"));

        PreferenceUtils.initPreferenceUtils(app);
        PreferenceUtils.setPrefString("name", "hero");
        PreferenceUtils.setPrefInt("level", 5);
        PreferenceUtils.setPrefBoolean("vip", true);
        PreferenceUtils.setPrefFloat("rate", 0.5f);
        PreferenceUtils.setSettingLong("time", 1700000000000L);
        assertEquals("hero", PreferenceUtils.getPrefString("name", ""));
        assertEquals(5, PreferenceUtils.getPrefInt("level", 0));
        assertTrue(PreferenceUtils.getPrefBoolean("vip", false));
        assertEquals(0.5f, PreferenceUtils.getPrefFloat("rate", 0f), 0f);
        // A value written with setSettingLong is read back by getPrefLong, so both use the same
        // store.
        assertEquals(1700000000000L, PreferenceUtils.getPrefLong("time", 0L));
        assertTrue(PreferenceUtils.hasKey("name"));

        // Each call adds its key to the JSON object stored under "roles" and keeps earlier keys,
        // so after "a" then "b" both entries remain.
        PreferenceUtils.setPrefJsonNoWriteOver("roles", "a", new JSONObject("{\"lv\":1}"));
        PreferenceUtils.setPrefJsonNoWriteOver("roles", "b", new JSONObject("{\"lv\":2}"));
        JSONObject roles = new JSONObject(PreferenceUtils.getPrefString("roles", ""));
        assertEquals(1, roles.getJSONObject("a").getInt("lv"));
        assertEquals(2, roles.getJSONObject("b").getInt("lv"));
    }

    private static List<String> hz() {
        // Messages logged under tag "hz" since the test began, oldest first.
        return ShadowLog.getLogsForTag("hz").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The text logged after prefix by the last log line that starts with it. */
    private static String logged(String prefix) {
        // Returns null if no message matches, and a later match replaces an earlier one.
        String found = null;
        for (String message : hz()) {
            if (message.startsWith(prefix)) {
                found = message.substring(prefix.length());
            }
        }
        return found;
    }
}
