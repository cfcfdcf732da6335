package com.tallanex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tallanex.mobile.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shuttle.server.ShuttleServer;

/**
 * The start command (README): starts the server stand-in, launches the manifest's launcher through
 * the application as the host does, follows the screens it opens and prints the one it reaches.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the launcher and follows each screen it starts, letting time pass, up to the one it stays on. */
    public static Activity open() throws Exception {
        // The shared server is up before the launcher is built, because the first screen sends its
        // request as soon as it is set up.
        ShuttleServer.shared();
        AppDriver.freshStatics();
        // Frames come with the passing clock, so an endless animation (the main shell's swinging icon) can't spin idle().
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The intent the launcher icon would fire, so the manifest decides the first screen.
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** As open(), passing the guide that a first start stays on with its Skip, as a person does. */
    public static Activity launch() throws Exception {
        Activity current = open();
        if (current instanceof GuideActivity) {
            // The guide's Skip. The screen it starts is read from the application's started list,
            // as it comes from the tap and not from follow's loop.
            AppDriver.tap(current, R.id.fragment_tv);
            current = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        return current;
    }

    /**
     * Builds each started screen in turn, at most 8 hops. It stops when a screen starts nothing
     * within its ticks, starts an intent with no component, or shows a new dialog. Returns the
     * last screen built, or null if the first intent is null or names no component.
     */
    private static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = null;
        // A dialog already up before this launch must not end the wait, so only a different,
        // showing one counts.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int hop = 0; intent != null && intent.getComponent() != null && hop < 8; hop++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(screen, intent).setup().get();
            intent = null;
            // Replies come in real time: at 40 ms a tick, a cold first request (the splash's version check) has over a
            // second to come back within the 5 s a screen is given.
            for (int tick = 0; tick < 50 && intent == null && !newDialog(before); tick++) {
                // The main looper's clock moves 100 ms a tick while the thread sleeps 40 ms of
                // real time. Over 50 ticks that is 5 s of app time and 2 s of real time for
                // replies from the server's threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(40);
                // One started screen is taken per tick; a later one waits for the next hop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return current;
    }

    /** A dialog this launch showed, that is still up. */
    private static boolean newDialog(Dialog before) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != before && latest.isShowing();
    }

    /** The screen as text, with the dialog shown over it, if any. */
    public static String show(Activity activity) {
        StringBuilder out = new StringBuilder(ScreenText.of(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog ---\n").append(ScreenText.of(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        // Prints the reached screen for a reader and asserts nothing.
        System.out.println(show(open()));
    }
}
