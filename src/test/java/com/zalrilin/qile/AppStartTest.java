/*
 * Drives the real application, SplashActivity and GameActivity under Robolectric, and checks what
 * each start path shows, starts, stores and sends. Several checks read static state of the app
 * (GameActivity.isDeeplink, AppActivity.cocos2dxInit, ConfigPublic's properties). That is why the
 * deep-link test resets the flag itself before its second launch.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.activity.SplashActivity;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.controller.CrashHandler;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.sdk.GameApplication;
import com.zalrilin.qile.sdk.PlatformSDK;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Properties;

/** Jobs 1, 2, 3 and 17: process start, splash and privacy, game start-up, deep-link launch. */
public class AppStartTest extends GameTestBase {

    @Test
    public void applicationStartsXiaomiSdkWithConfiguredIdsAndNoStatisticsWithoutIds() throws Exception {
        Properties config = config();
        config.clear(); // as in a new process, before any activity has read the configuration
        ((GameApplication) app).onCreate();
        // These values can only come from onCreate reading the configuration again, since the
        // properties were emptied just before.
        assertEquals("2882303761500000001", GameApplication.appInfo.getAppId());
        assertEquals("5150000000001", GameApplication.app_key);
        assertTrue(ShadowLog.getLogsForTag("MiStatInterface").isEmpty()); // no statistics id and key
    }

    @Test
    public void splashShowsAgreementAndAgreeOpensGameRememberedNextLaunch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A first launch with no stored agreement opens the privacy dialog during setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("防沉迷"));

        // tv2 is the agree button: it starts GameActivity, finishes the splash and closes the
        // dialog.
        privacy.findViewById(R.id.tv2).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(privacy.isShowing());

        Activity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(GameActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Passes only if no new dialog appeared, or one did but is not showing; the stored
        // agreement skips the dialog on later launches.
        assertFalse(ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // tv1 refuses; the test expects the process exit path and a finishing splash.
        assertExits(() -> privacy.findViewById(R.id.tv1).performClick());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartsSdkShowsLogoThenLoadingAndUploadsFirstStartOnce() {
        // Stores the agreement the splash would have saved, so GameActivity starts as it would
        // after consent.
        app.getSharedPreferences("privacy_agreement", 0).edit().putString("agree", "1").commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(GameActivity.platfomSDK instanceof PlatformSDK);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        await("first-start upload and real-name switch",
                () -> sent("/user/data").size() == 1 && sent("/user/control").size() == 1);
        // The first-start upload carries an empty openId because no login has happened yet.
        assertEquals("", sent("/user/data").get(0).query().get("openId"));

        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(R.drawable.game_logo,
                shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
        // Right after setup only the logo is up; the engine has not been started yet.
        assertFalse(AppActivity.cocos2dxInit);

        advance(3000);
        assertTrue(AppActivity.cocos2dxInit); // engine started under the loading dialog
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // After 2000 more (5000 in total), the loading dialog is gone and the game view shows the
        // text "game".
        advance(2000);
        assertFalse(loading.isShowing());
        assertNotNull(findText(content, "game"));

        game.finish();
        Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        // A second GameActivity in the same process adds no /user/data request, so the first-start
        // upload happens only once.
        assertEquals(1, sent("/user/data").size());
    }

    @Test
    public void deepLinkLaunchEndsTheAppOnBack() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zalrilin.qile://open"));
        app.getSharedPreferences("privacy_agreement", 0).edit().putString("agree", "1").commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, view).setup().get();
        // Only the app's own scheme marks the launch as a deep link.
        assertTrue(GameActivity.isDeeplink);
        assertExits(() -> game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.isFinishing());

        // The flag is static; resetting it lets the next launch prove that another scheme leaves
        // it false.
        GameActivity.isDeeplink = false;
        Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("other://open"))).setup();
        assertFalse(GameActivity.isDeeplink);
    }

    /**
     * Returns the live Properties held in ConfigPublic's private static params field, so clearing
     * it empties the app's configuration.
     */
    private static Properties config() throws Exception {
        Field field = ConfigPublic.class.getDeclaredField("params");
        field.setAccessible(true);
        return (Properties) field.get(null);
    }
}
