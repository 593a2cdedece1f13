package com.zalrilin.qile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.TestMiCommplatform;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.controller.PushContent;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.dialog.ShowWebViewDialog;
import com.zalrilin.qile.dialog.TipsDialog;
import com.zalrilin.qile.sdk.AsPlatformSDK;
import com.zalrilin.qile.sdk.GameApplication;
import com.zalrilin.qile.sdk.GameManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Runs the app as it runs on a device: Robolectric creates GameApplication and the activities from
 * the manifest, the game-server stand-in answers on the port the shipped settings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTestBase {

    protected static GameServer server;
    protected Application app;
    protected TestMiCommplatform mi;
    private int seen;

    @Before
    public void startHost() {
        if (server == null) {
            server = GameServer.start(GameServer.DEFAULT_PORT);
        }
        seen = server.requests().size();
        app = RuntimeEnvironment.getApplication();
        mi = TestMiCommplatform.install();
        // the app keeps these in statics, which outlive one test in the shared sandbox
        GameActivity.isDeeplink = false;
        AppActivity.cocos2dxInit = false;
        PushContent.control = 1;
        GameManager.backTime = 0;
        GameApplication.app_pay_way = "money";
        AsPlatformSDK.sdk_openID = "";
        AsPlatformSDK.game_openID = "";
        AsPlatformSDK.app_gid = null;
        AsPlatformSDK.app_qid = null;
    }

    @After
    public void stopHost() {
        TestMiCommplatform.uninstall();
        LoadingDialog.stopLoadingDialog();
        TipsDialog.stopTipsgDialog();
        ShowWebViewDialog.stopDialog();
    }

    /** Starts GameActivity as SplashActivity does once the privacy agreement is accepted. */
    protected GameActivity startGame() {
        app.getSharedPreferences("privacy_agreement", 0).edit().putString("agree", "1").commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        advance(6000);
        return game;
    }

    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the pool threads and the server answer, running the main looper until done holds. */
    protected void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            pump();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets background work settle, for a test that checks that something did not happen. */
    protected void settle() {
        for (int i = 0; i < 25; i++) {
            pump();
        }
    }

    private void pump() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The requests that reached the game server at path during this test. */
    protected List<GameServer.Request> sent(String path) {
        List<GameServer.Request> found = new ArrayList<>();
        List<GameServer.Request> all = server.requests();
        for (GameServer.Request request : all.subList(seen, all.size())) {
            if (request.path().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The fields of a form body the app posted. */
    protected static Map<String, String> form(GameServer.Request request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.body().split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** The scripts the app ran in the game's JS through the engine bridge. */
    protected List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected String string(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** Runs action and asserts that it ends the process, which the run itself survives. */
    protected static void assertExits(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            action.run();
            fail("the process was not ended");
        } catch (ExitCalled expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static class ExitCalled extends SecurityException {
    }
}
