package com.tallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.request.CheckCodeLoginTask;
import com.tallanex.mobile.request.VerifyCodeRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shuttle.server.ShuttleServer;

/** Drives the app as a person would, for the job tests: time, screens, taps, and signing in through the app's requests. */
public final class AppDriver {

    private AppDriver() {
    }

    public static ShuttleServer server() throws Exception {
        return ShuttleServer.shared();
    }

    /** Lets time pass on the main looper while replies from the server stand-in arrive. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Waits (up to 10 s) until the condition holds, letting replies arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** The next screen the app started, built and shown, or null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start a screen of the given class and shows it. */
    public static <T extends Activity> T nextScreen(Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> found[0] != null || (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    public static void tap(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        assertNotNull("no view " + viewId, view);
        view.performClick();
    }

    public static void tapInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(viewId).performClick();
    }

    /** Runs a request task and waits for its reply message. */
    public static Message reply(BaseTask task, Runnable send) throws InterruptedException {
        final Message[] got = new Message[1];
        task.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        });
        send.run();
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Signs in with an SMS code through the app's own requests, as the code screen does; returns the user id. */
    public static String signIn(String phone) throws Exception {
        server();
        VerifyCodeRequest sms = new VerifyCodeRequest();
        assertEquals(101, reply(sms, () -> sms.requestVerifyCode(phone, 4)).what);
        CheckCodeLoginTask login = new CheckCodeLoginTask();
        String code = server().users.lastSmsCode(phone);
        assertEquals(101, reply(login, () -> login.requestLogin(phone, code, "")).what);
        return BaseApplication.getInstance().getUserConfig().getUserId();
    }
}
