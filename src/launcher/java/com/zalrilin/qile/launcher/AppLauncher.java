/*
 * Runs the app under Robolectric as one JUnit test that acts like a user. It starts a local
 * GameServer on port 18089, builds the manifest's launcher activity, and clicks the labelled
 * button in the privacy dialog if one is showing. It then builds the activity that was started
 * next and advances the looper clock through three stages, and at each stage show prints the
 * visible text and saves PNGs. The server stops in finally, even when a step throws.
 */
package com.zalrilin.qile.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import gameserver.GameServer;

/**
 * Starts the app on this host: Robolectric plays the Android device. It starts the game-server
 * stand-in, lets Robolectric create the Application and the manifest's launcher activity, answers
 * the privacy dialog as a user would, runs the main looper through logo and loading, and prints
 * what the screen shows (screenshots under target/screens).
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppLauncher {

    /**
     * Relative to the working directory, so under Maven the PNGs land in the module's target
     * folder.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts saved screenshots over the run, so file names sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(18089);
        try {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("[app] " + context.getClass().getName() + " created");
            // The package manager supplies the manifest's launcher intent, so the test follows
            // whatever activity the manifest marks as the entry point.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its layout and any dialog it opens exist before the looper is idled.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            idle(0);
            show("launcher", splash);

            // Only the most recent dialog is checked; if none was opened, or it is already closed,
            // the test goes straight on.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                View agree = find(privacy.getWindow().getDecorView(), "同意");
                System.out.println("[user] taps " + ((TextView) agree).getText());
                agree.performClick();
            }
            // Robolectric records startActivity calls instead of launching them, so the intent
            // started after the click is taken here and its activity is built by hand.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity game = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Clock offsets add up: logo at 500 ms after the game activity is built, loading at
            // 3500 ms and the game screen at 5500 ms of looper time.
            idle(500);
            show("logo", game);
            idle(3000);
            show("loading", game);
            idle(2000);
            show("game", game);
        } finally {
            server.stop();
        }
    }

    private void idle(long millis) throws InterruptedException {
        Thread.sleep(200); // lets the pool threads' server replies reach the main looper
        // idleFor advances the main looper's fake clock by millis and runs every task due by then;
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void show(String name, Activity activity) throws Exception {
        System.out.println("[screen] " + name + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        save(name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[screen] " + name + " dialog:");
            print(dialog.getWindow().getDecorView());
            save(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    /**
     * Depth-first walk that prints only shown TextViews with text, indenting continuation lines by
     * the same four spaces.
     */
    private void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText().toString().replace("\n", "\n    "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View find(View view, String text) {
        // contentEquals compares with the CharSequence directly, so styled text still matches; the
        // first match in depth-first order wins, and null means none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(String name, View root) throws Exception {
        // A root that is not laid out has zero size and cannot back a bitmap, so nothing is saved
        // and the counter stays put.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        // E.g. a launcher screen with a dialog gives 01-launcher.png then 02-launcher-dialog.png,
        // and the next shot is 03.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    (screenshot " + file.getPath() + ")");
    }
}
