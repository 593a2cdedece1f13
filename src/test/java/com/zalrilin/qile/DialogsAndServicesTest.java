/*
 * Drives the permission request flow, the prevent-discount server check and the app's dialog
 * helpers through a started GameActivity, then checks what each one reports back. In each test,
 * listeners append strings to a list, so both the order and the count of callbacks can be checked.
 * Dialogs are reached through Robolectric's latest-dialog shadows and clicked directly, and
 * advance(0) then runs whatever the clicks posted to the main looper. Replies from the server are
 * waited for with await. A test that stops the shared server restarts it in a finally block, so
 * later tests still find it.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.DownloadDialog;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.dialog.ShowWebViewDialog;
import com.zalrilin.qile.dialog.TipsDefaultDialog;
import com.zalrilin.qile.dialog.TipsDialog;
import com.zalrilin.qile.listener.PreventDiscountListener;
import com.zalrilin.qile.model.PreventDiscount;
import com.zalrilin.qile.permission.PermissionListener;
import com.zalrilin.qile.permission.PermissionsControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

/** Jobs 4, 21 and 22: permission request, prevent-discount check, the dialogs offered to callers. */
public class DialogsAndServicesTest extends GameTestBase {

    /**
     * These are the two permissions asked for in every request. The expected denied message is
     * built from this array's order, so reordering it changes the strings the first check
     * compares.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void permissionRequestShowsTipThenReportsDeniedOrGranted() {
        GameActivity game = startGame();
        // Each callback appends one entry, so the list's size shows how many times the listener
        // fired, and an index shows which request produced that answer.
        List<String> results = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                results.add("granted " + permissions.length);
            }

            @Override
            public void permissionDenied(String[] permissions) {
                results.add("denied " + Arrays.toString(permissions));
            }
        };
        // The title, message, and negative and positive button texts for the explanation dialog
        // shown before the system request. The title is what the dialog check below matches.
        PermissionsControl.TipInfo tip = new PermissionsControl.TipInfo("权限", "需要存储和电话权限", "取消", "确定");
        // With nothing granted yet, the explanation dialog appears first. No system request starts
        // until its positive button is pressed.
        PermissionsControl.requestPermission(game, listener, PERMISSIONS, true, tip);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限", shadowOf(dialog).getTitle().toString());
        // Pressing the negative button reports every requested permission as denied, without
        // asking the system at all.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        assertEquals("denied " + Arrays.toString(PERMISSIONS), results.get(0));

        // With storage already granted, the next request should ask the system only for the phone
        // permission, as answerPermissionRequest asserts on the started intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsControl.requestPermission(game, listener, PERMISSIONS, true, tip);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        // There is still only one result: the positive click launches the system screen, but
        // nothing is reported until that screen answers.
        assertEquals(1, results.size());
        // A denial lists only the permission that was actually asked for, not the one already
        // held.
        answerPermissionRequest(game, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertEquals("denied [" + Manifest.permission.READ_PHONE_STATE + "]", results.get(1));

        PermissionsControl.requestPermission(game, listener, PERMISSIONS, true, tip);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        assertEquals(2, results.size());
        // The shadow grant comes before the answer so that a later check sees the permission held.
        // The listener then receives the full array of two.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answerPermissionRequest(game, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted 2", results.get(2));

        // Kept so the final request can be shown to build no new dialog.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // With both permissions held, the listener answers at once, with no looper step, and no
        // explanation dialog is built, so the latest dialog is still the same object.
        PermissionsControl.requestPermission(game, listener, PERMISSIONS, true, tip);
        assertEquals("granted 2", results.get(3));
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The system's permission screen answers the way Android delivers it: as that screen's activity result. */
    private void answerPermissionRequest(GameActivity game, String permission, int result) {
        // The positive click started the system request screen as an activity, and its intent
        // names the permissions being asked for.
        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{permission},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Feeds back a result intent with the names and results arrays in matching order, which is
        // how the answer reaches the activity.
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void preventDiscountAllowsNewDevicesAndPreventsOldOnesOrOnABadReply() {
        startGame();
        List<String> results = new ArrayList<>();
        PreventDiscountListener listener = new PreventDiscountListener() {
            @Override
            public void allow() {
                results.add("allow");
            }

            @Override
            public void prevent() {
                results.add("prevent");
            }
        };
        // The two-argument form sends userType taken from the game_userType string resource. A
        // device the server has not marked gets allow.
        PreventDiscount.check(app, listener);
        await("allow", () -> results.size() == 1);
        assertEquals("allow", results.get(0));
        // sent returns only requests made during this test, so index 0 is this check's request.
        GameServer.Request request = sent("/user/discount").get(0);
        assertEquals(string("game_userType"), request.query().get("userType"));

        // Marks the device id the app just sent, so the server treats that device as old on the
        // next check.
        server.markOldDevice(request.query().get("device_id"));
        // The overload with an explicit userType sends that value in place of the resource, as the
        // query check below shows.
        PreventDiscount.check(app, "2", listener);
        await("prevent", () -> results.size() == 2);
        assertEquals("prevent", results.get(1));
        assertEquals("2", sent("/user/discount").get(1).query().get("userType"));

        // With the server stopped, the request fails, and the listener must still be called with
        // prevent rather than not at all.
        server.stop();
        try {
            PreventDiscount.check(app, listener);
            await("prevent", () -> results.size() == 3);
            assertEquals("prevent", results.get(2));
        } finally {
            // Restarts the static server that startHost reuses, so tests run afterwards can still
            // reach it.
            server = GameServer.start(GameServer.DEFAULT_PORT);
        }
    }

    @Test
    public void tipsDialogsShowTheirTextAndCallTheListenerOnClose() {
        GameActivity game = startGame();
        // One counter per dialog, held in an array so the lambdas can change it.
        int[] clicks = new int[2];
        // TipsDialog shows the message in the view with id tips and calls the listener from its
        // close view.
        TipsDialog.showTipsDialog(game, "网络异常", () -> clicks[0]++);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("网络异常", ((TextView) tips.findViewById(R.id.tips)).getText().toString());
        // One click on close both calls the listener and dismisses the dialog, with no looper step
        // needed in between.
        tips.findViewById(R.id.close).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(tips.isShowing());

        // TipsDefaultDialog builds a platform AlertDialog, so its message is read through the
        // alert shadow rather than by view id.
        TipsDefaultDialog.showDialog(game, "提示", "更新完成", "好的", () -> clicks[1]++);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新完成", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive-button callback is counted only after advance(0) has run the work the click
        // posted.
        advance(0);
        assertEquals(1, clicks[1]);
        assertFalse(alert.isShowing());
    }

    @Test
    public void webViewDialogLoadsThePageAndCallsTheListenerOnClose() {
        GameActivity game = startGame();
        int[] clicks = new int[1];
        // The address is checked through getLastLoadedUrl, which records what was handed to the
        // web view with id web.
        ShowWebViewDialog.showDialog(game, "http://127.0.0.1:18089/agreement", () -> clicks[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.web);
        assertEquals("http://127.0.0.1:18089/agreement", shadowOf(web).getLastLoadedUrl());
        // The close view calls the listener once and dismisses the dialog.
        dialog.findViewById(R.id.close).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadAndLoadingDialogsShowProgressAndClose() {
        GameActivity game = startGame();
        // DownloadDialog is used as an instance. Its percent, size, tips and close views are
        // fields that the test reads directly once the dialog is shown.
        DownloadDialog download = new DownloadDialog();
        download.showDownloadDialog(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The arguments are progress, percent text, size text and tip text, in that order, as the
        // three checks below confirm.
        download.updateDownloadView(40, "40%", "2.00M", "正在下载");
        assertEquals("40%", download.percent.getText().toString());
        assertEquals("2.00M", download.size.getText().toString());
        assertEquals("正在下载", download.tips.getText().toString());
        // A negative progress leaves the earlier texts in place, so 40% is still shown.
        download.updateDownloadView(-1, "", "", "");
        assertEquals("40%", download.percent.getText().toString());
        download.close.performClick();
        assertFalse(dialog.isShowing());

        // The loading dialog is held statically: while one is showing, a second show call reuses
        // it instead of building another.
        LoadingDialog.showLoadingDialog(game, "支付中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("支付中", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
        LoadingDialog.showLoadingDialog(game);
        assertSame(loading, ShadowDialog.getLatestDialog());
        // After stopLoadingDialog, the next show call builds a fresh dialog, and that new dialog
        // is showing.
        LoadingDialog.stopLoadingDialog();
        assertFalse(loading.isShowing());
        LoadingDialog.showLoadingDialog(game);
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
