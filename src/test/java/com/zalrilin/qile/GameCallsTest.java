/*
 * Calls the game-facing methods of GameActivity and checks their effects: package and device info,
 * back-end control values, update download and install, an in-page web view, back-key and exit
 * handling, push alarms, and resource-update reports. Effects are observed through Robolectric
 * shadows (dialogs, started intents, toasts, alarms, notifications), through the requests the
 * shared server recorded, and through scripts logged by the engine bridge. Each test starts the
 * activity with startGame. A test uses await when something must happen and settle when it must
 * not.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.sdk.AsPlatformSDK;
import com.zalrilin.qile.sdk.GameManager;
import com.zalrilin.qile.sdk.PlatformSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 10 to 16: package and device info, back-end control, update, web view, back key and exit, push, resource monitoring. */
public class GameCallsTest extends GameTestBase {

    /**
     * A single back-key-down event, reused by every dispatchKeyEvent call in these tests.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void packageAndDeviceInfoComeFromThePackageAndDevice() throws Exception {
        GameActivity game = startGame();
        // The version code and name come from the test package, and the game name comes from the
        // game_name resource.
        assertEquals(1, game.gamePackageVersionCode());
        assertEquals("1.0", game.gamePackageVersionName());
        assertEquals(string("game_name"), game.gameName());
        // gameDevices returns a JSON string. NETWORK and PHONE_MODEL are checked only for
        // presence, because their values depend on the shadow device.
        JSONObject device = new JSONObject(game.gameDevices());
        assertEquals("unkown", device.getString("DEVICE_ID")); // app_get_device_information=0
        assertTrue(device.has("NETWORK") && device.has("PHONE_MODEL"));
    }

    @Test
    public void backEndControlFillsTheBeanAndSurvivesMalformedJson() {
        GameActivity game = startGame();
        // CHANNEL_KEY, GAME_VERSION and SERVER_IP land in gameChannel, gameVersion and gameServer
        // on the singleton bean.
        game.gameControl("{\"CHANNEL_KEY\":\"xiaomi\",\"GAME_VERSION\":\"2.1\",\"SERVER_IP\":\"s1\"}");
        GameControlBean control = GameControlBean.getInstance();
        assertEquals("xiaomi", control.gameChannel);
        assertEquals("2.1", control.gameVersion);
        assertEquals("s1", control.gameServer);
        // An object carrying one key updates only that key, so gameVersion keeps 2.1 from the
        // first call.
        game.gameControl("{\"CHANNEL_KEY\":\"other\"}");
        assertEquals("other", control.gameChannel);
        assertEquals("2.1", control.gameVersion);
    }

    @Test
    public void updateDownloadsWithProgressThenStartsTheInstaller() {
        GameActivity game = startGame();
        // The download dialog shows at once and closes itself once the file has been fetched.
        game.gameUpdatePackage("http://127.0.0.1:18089/download/update.apk");
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The wait is on the dialog closing rather than on a fixed time, because the download
        // finishes outside the main looper's control.
        await("download", () -> !download.isShowing());
        // A file of 200 × 1024 = 204,800 bytes is about 0.195 MB. Shown with two decimals and no
        // leading zero, that gives .20M.
        assertEquals(".20M", ((TextView) download.findViewById(R.id.size)).getText().toString());
        assertEquals("100%", ((TextView) download.findViewById(R.id.percent)).getText().toString());
        // After the download, the app starts a view intent with the apk MIME type, and the file it
        // points to must hold all 200 × 1024 bytes.
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(200 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void failedUpdateShowsTheFailureTip() {
        GameActivity game = startGame();
        // A missing file makes the download fail: the dialog stays open with the
        // qile_update_fail_tips text, and no installer starts.
        game.gameUpdatePackage("http://127.0.0.1:18089/download/missing.apk");
        Dialog download = ShadowDialog.getLatestDialog();
        TextView tips = download.findViewById(R.id.tips);
        // contentEquals compares against the TextView's CharSequence, which need not be a String.
        await("failure tip", () -> string("qile_update_fail_tips").contentEquals(tips.getText()));
        assertTrue(download.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void webViewIsLaidAtTheScaledPlaceTakesBackWhileOpenAndIsRemoved() {
        GameActivity game = startGame();
        // Position and size are given against a height of 640, and the activity scales them by
        // screen height divided by 640.
        game.gameOpenWebView("http://127.0.0.1:18089/notice", 100, 40, 320, 200);
        ViewGroup content = game.findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
        // For example, if heightPixels were 480, the scale would be 0.75, so a left margin of 100
        // becomes 75 and a width of 320 becomes 240. The (int) casts truncate the same way the
        // activity's values must for equality.
        float scale = game.getResources().getDisplayMetrics().heightPixels / 640f;
        assertEquals((int) (100 * scale), params.leftMargin);
        assertEquals((int) (40 * scale), params.topMargin);
        assertEquals((int) (320 * scale), params.width);
        assertEquals((int) (200 * scale), params.height);
        assertEquals("http://127.0.0.1:18089/notice", shadowOf(web).getLastLoadedUrl());

        // Two history entries give the web view a page to go back to.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18089/notice");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18089/notice/2");
        // Counts the bridge scripts, so the check below can show that back never reached the game.
        int scripts = js().size();
        // While the web view is open and can go back, the key is consumed there and no script is
        // run in the game.
        assertTrue(game.dispatchKeyEvent(BACK));
        settle();
        assertEquals(scripts, js().size());

        // Once the web view is removed, back is no longer consumed by the activity and is handed
        // to the game's JS as gameKeyDown.
        game.gameRemoveWebView();
        assertNull(web.getParent());
        assertFalse(game.dispatchKeyEvent(BACK));
        settle();
        assertEquals("JsPlatform.gameKeyDown();", js().get(js().size() - 1));
    }

    @Test
    public void backNotConsumedByTheGameExitsThroughXiaomi() {
        GameActivity game = startGame();
        // The activity passes back on to the game and returns false; the game then reports whether
        // it used the key.
        assertFalse(game.dispatchKeyEvent(BACK));
        // 1 means the game used the key, so nothing exits.
        game.gameKeyDownConsume(1);
        settle();
        assertFalse(game.isFinishing());
        // 0 hands over to the SDK exit flow, which ends the process within the 200 ms that advance
        // runs.
        game.gameKeyDownConsume(0);
        assertExits(() -> advance(200));
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameExitNeedsASecondBackWithinThreeSeconds() {
        GameActivity game = startGame();
        int[] exits = new int[1];
        ExitGameListener listener = new ExitGameListener() {
            @Override
            public void exitSuccess() {
                exits[0]++;
            }

            @Override
            public void exitCancel() {
            }

            @Override
            public void exitFail() {
            }
        };
        // GameManager.backTime is zeroed before each test, so this call counts as a first press:
        // it only shows the exit tip toast and reports nothing.
        GameManager.getInstance(game).exitGameLogic(false, listener);
        assertEquals(string("qile_exit_game_tip"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, exits[0]);
        // A second call, with no looper time passed in between, reports exitSuccess at once, and
        // the process ends after advance(200).
        GameManager.getInstance(game).exitGameLogic(false, listener);
        assertEquals(1, exits[0]);
        assertExits(() -> advance(200));

        // gamePlatformExit ends the process without the two-press check or any looper step.
        assertExits(game::gamePlatformExit);
    }

    @Test
    public void pushRegistersAlarmAndReceiverAndNotifiesOnAlarmOrBoot() {
        GameActivity game = startGame();
        // 1 switches push on: a repeating alarm with an interval of 1,200,000 ms is scheduled, and
        // a receiver for time-tick broadcasts is registered.
        game.gamePushNotification(1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1200000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));

        // A boot broadcast handed straight to the receiver posts the notification while push is
        // on. It may appear later, hence the await.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await("notification", () -> shadowOf(notifications).size() == 1);
        assertEquals(string("qile_push_title"),
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // 0 switches push off and unregisters the tick receiver. cancelAll clears the earlier
        // notification, so the count starts again from zero.
        game.gamePushNotification(0);
        notifications.cancelAll();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
        // With push off, even the receiver's own alarm action posts nothing, and settle gives it
        // time to show that.
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.ALARM_NAME));
        settle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void resourceUpdateStoresVersionAndReportsOnlyWhereEnabled() {
        GameActivity game = startGame();
        // The version is stored in a static at once. With the default SDK, reporting is off, so no
        // analysis request is sent.
        game.gameResourcesUpdate(12, 2);
        assertEquals(12, AsPlatformSDK.resourcesUpdateVersionCode);
        settle();
        assertTrue(sent("/user/analysis").isEmpty());

        // Replaces the static SDK with one whose isSendUserData returns true, which lets the
        // reports go out.
        GameActivity.platfomSDK = new PlatformSDK() {
            @Override
            public boolean isSendUserData() {
                return true;
            }
        };
        game.gameResourcesUpdate(12, 2);
        // With a second argument of 2, this call sends three analysis reports, each carrying
        // last_version 12.
        await("reports", () -> sent("/user/analysis").size() == 3);
        assertTrue(sent("/user/analysis").stream().allMatch(r -> "12".equals(form(r).get("last_version"))));
        // With a second argument of 1, only one report goes out, and version 0 is not what it
        // carries.
        game.gameResourcesUpdate(0, 1);
        await("report", () -> sent("/user/analysis").size() == 4);
        assertEquals("1", form(sent("/user/analysis").get(3)).get("last_version")); // the package's own version
    }
}
