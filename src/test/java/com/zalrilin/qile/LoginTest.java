/*
 * Checks login through the platform SDK: the user-agreement gate, the saved login info and uploads
 * that follow, how real-name replies shape the gameAntiAddiction script sent to the game, changing
 * account, and the RealName service used on its own. The login helper agrees, logs in and waits
 * until the real-name check has produced its script, then returns the openid that later expected
 * scripts are built from. Results are read from scripts logged by the engine bridge and from
 * requests the shared server recorded. A test that stops the server restarts it in finally.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.RealNameListener;
import com.zalrilin.qile.model.RealName;
import com.zalrilin.qile.sdk.AsPlatformSDK;
import com.zalrilin.qile.sdk.PlatformSDK;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/** Jobs 5, 9 and 20: login with the real-name check, change account, the real-name service. */
public class LoginTest extends GameTestBase {

    @Test
    public void loginNeedsAgreementThenSavesLoginInfoUploadsAndChecksRealName() {
        GameActivity game = startGame();
        // Without agreement, gameLoginSDK only asks the game to show the agreement view and sends
        // nothing to the login endpoint.
        game.gameLoginSDK();
        settle();
        assertEquals("JsPlatform.gameShowUserAgreementView();", last(js()));
        assertTrue(sent("/web_service/xiaomi_login").isEmpty());

        String uid = login(game);
        // The saved login info holds the openid and the SDK token, with the last two fields empty.
        assertTrue(js().contains("JsPlatform.gameSaveLoginInfo(\"" + uid + "\",\"" + AsPlatformSDK.sdk_token + "\",\"\",\"\");"));
        assertTrue(sent("/web_service/xiaomi_login").get(0).body().contains("\"uid\":\"" + uid + "\""));
        assertEquals("JsPlatform.gameAntiAddiction(\"1\",\"20000101\",\"" + uid + "\");", last(js())); // 407
        // The activation upload at start and the login upload run on separate pool threads.
        await("login uploads", () -> sent("/user/login").size() == 1
                && sent("/user/data").stream().anyMatch(r -> uid.equals(r.query().get("openId"))));
        // The form posted to /user/login carries the openid as oid, with type login.
        assertEquals(uid, form(sent("/user/login").get(0)).get("oid"));
        assertEquals("login", form(sent("/user/login").get(0)).get("type"));
    }

    @Test
    public void realNameRepliesDecideAntiAddictionAndAFailedLookupFallsBack() {
        GameActivity game = startGame();
        String uid = login(game);
        // Once the server holds 16 for this openid, the next login's script carries 20050101
        // instead of 20000101.
        server.putRealName(uid, 16);
        login(game);
        assertEquals("JsPlatform.gameAntiAddiction(\"1\",\"20050101\",\"" + uid + "\");", last(js()));
        // With 30, the second field of the script becomes 0.
        server.putRealName(uid, 30);
        login(game);
        assertEquals("JsPlatform.gameAntiAddiction(\"1\",\"0\",\"" + uid + "\");", last(js()));
        // a reply that lacks a field, handed on as checkRealName hands on every reply
        ((PlatformSDK) GameActivity.platfomSDK).handler.obtainMessage(12, "{\"adult\":409}").sendToTarget();
        // A reply without the needed field sets the second field back to 20000101, as in the first
        // login.
        settle();
        assertEquals("JsPlatform.gameAntiAddiction(\"1\",\"20000101\",\"" + uid + "\");", last(js()));

        // With the server down, the lookup fails, but the game still gets a gameAntiAddiction
        // script with 20000101.
        server.stop();
        try {
            int before = js().size();
            game.gameLoginSDK();
            // Requires more than one new script, with the last being gameAntiAddiction, so the
            // save-info script alone does not end the wait.
            await("fallback", () -> js().size() > before + 1 && last(js()).contains("gameAntiAddiction"));
            assertEquals("JsPlatform.gameAntiAddiction(\"1\",\"20000101\",\"" + uid + "\");", last(js()));
        } finally {
            server = GameServer.start(GameServer.DEFAULT_PORT);
        }
    }

    @Test
    public void changeAccountClearsLoginAndReturnsToLoginOnlyAfterEnteringAServer() {
        GameActivity game = startGame();
        login(game);
        // Before any server is entered, changing account clears the openid and saves empty login
        // info, and no gameReturnLogin follows.
        game.gameChangeAccount();
        settle();
        assertEquals("", AsPlatformSDK.sdk_openID);
        assertEquals("JsPlatform.gameSaveLoginInfo(\"\",\"\",\"\",\"\");", last(js()));

        login(game);
        // After a server is entered, changing account also sends gameReturnLogin, right after the
        // empty save.
        game.gameEnterServer("{\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"hero\",\"SERVER_ID\":\"3\"}");
        game.gameChangeAccount();
        settle();
        List<String> scripts = js();
        assertEquals("JsPlatform.gameSaveLoginInfo(\"\",\"\",\"\",\"\");", scripts.get(scripts.size() - 2));
        assertEquals("JsPlatform.gameReturnLogin();", last(scripts));
    }

    @Test
    public void realNameUploadsOnlyWhenSwitchedOnAndAnswersEachRefusal() throws Exception {
        startGame();
        List<String> results = new ArrayList<>();
        RealName.setRealNameListener(new RealNameListener() {
            @Override
            public void realNameOpenResult(int ret) {
                results.add("open " + ret);
            }

            @Override
            public void uploadLoginResult(String ret) {
                results.add(ret);
            }
        });
        // An empty channel or openid is refused synchronously: the open result is -1 and the
        // upload reports params error.
        RealName.realNameOpen(app, "");
        RealName.uploadLogin(app, "", "login", "device");
        assertEquals("open -1", results.get(0));
        assertEquals("{\"code\":-1,\"msg\":\"params error\"}", results.get(1));

        // The private static switch is set by reflection: -1 gives init error and 0 gives control
        // not open, and neither sends a request.
        realNameOpen().setInt(null, -1);
        RealName.uploadLogin(app, "u1", "login", "device");
        assertEquals("{\"code\":-1,\"msg\":\"init error\"}", last(results));
        realNameOpen().setInt(null, 0);
        RealName.uploadLogin(app, "u1", "login", "device");
        assertEquals("{\"code\":-1,\"msg\":\"control not open\"}", last(results));
        settle();
        assertTrue(sent("/user/login").isEmpty());

        // A non-empty channel asks the server. The switch reports 1 later, and after that uploads
        // go out.
        RealName.realNameOpen(app, "xiaomi");
        await("switch", () -> last(results).equals("open 1"));
        RealName.uploadLogin(app, "u1", "logout", "device");
        // A code of 0 marks an upload that went through, and the posted type is the one passed in,
        // here logout.
        await("upload", () -> last(results).startsWith("{\"code\":0"));
        assertEquals("logout", form(sent("/user/login").get(0)).get("type"));
    }

    /** Agrees to the user agreement and logs in through the Xiaomi SDK; returns the openid. */
    private String login(GameActivity game) {
        // Agreement 1 lets gameLoginSDK go on to the SDK login instead of showing the agreement
        // view.
        game.gameUserAgreement(1);
        // Counts are taken first, so the wait below ends only on this login's request and scripts.
        int before = sent("/web_service/xiaomi_login").size();
        int scripts = js().size();
        game.gameLoginSDK();
        await("real-name check", () -> sent("/web_service/xiaomi_login").size() > before
                && js().size() > scripts + 1 && last(js()).contains("gameAntiAddiction"));
        // The SDK login must leave a non-empty openid in the static, which is then returned.
        assertFalse(AsPlatformSDK.sdk_openID.isEmpty());
        return AsPlatformSDK.sdk_openID;
    }

    private static Field realNameOpen() throws Exception {
        // Looks the field up by name; setAccessible lets setInt reach it, and the null target
        // works because the field is static.
        Field field = RealName.class.getDeclaredField("realNameOpen");
        field.setAccessible(true);
        return field;
    }

    /**
     * Expects a non-empty list; an empty one throws IndexOutOfBoundsException.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
