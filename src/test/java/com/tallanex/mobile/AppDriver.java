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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.request.CheckCodeLoginTask;
import com.tallanex.mobile.request.LoginRequest2;
import com.tallanex.mobile.request.VerifyCodeRequest;
import com.tallanex.mobile.util.DeviceUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        // 50 ms of looper time per step, with a 5 ms real sleep so server replies on other threads
        // can arrive. idle(1000) runs 20 steps and sleeps about 100 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Waits (up to 30 s) until the condition holds, letting replies arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked before any idling, so a condition that already holds costs nothing.
        boolean met = condition.getAsBoolean();
        // The 30 s limit is in real time. Each round idles 20 ms of looper time and sleeps 20 ms.
        for (long end = System.nanoTime() + 30_000_000_000L; !met && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        if (!met) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** The next screen the app started, built and shown, or null. */
    public static Activity next() throws Exception {
        // Taking the intent off the started list means each started screen is returned once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Needs an explicit intent, since the class comes from its component.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the screen visible, so its views are laid
        // out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start a screen of the given class and shows it. */
    public static <T extends Activity> T nextScreen(Class<T> type) throws Exception {
        // Only the first started screen is checked, so an earlier unexpected one fails the
        // assertion.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent found = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), found.getComponent().getClassName());
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** Builds and shows a screen with the intent its caller would send. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Reset before building, so the new screen registers on a cleared bus.
        freshStatics();
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The text of the dialog shown last, or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : ScreenText.of(dialog.getWindow().getDecorView());
    }

    private static Object freshApplication;

    /**
     * A new process has a new event bus and click debounce; under Robolectric both are static across tests, so the
     * screens of earlier tests would still get (and answer) this test's events, and a debounce left on by an earlier
     * test (its re-enabling message dropped with that test's looper queue) would swallow every ButterKnife click, as
     * would DeviceUtils' last-click time, set on an earlier test's clock. Once per test (application).
     */
    static void freshStatics() {
        // The application is new for each test, so its identity marks whether this test was
        // already reset.
        if (freshApplication == RuntimeEnvironment.getApplication()) {
            return;
        }
        freshApplication = RuntimeEnvironment.getApplication();
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            // Turns ButterKnife's debounce back on for this test.
            debounce.setBoolean(null, true);
            Field lastClick = DeviceUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Far in the past, with room to spare. Subtracting it from a current time gives about
            // now + 2^62 without overflow, where Long.MIN_VALUE would wrap.
            lastClick.setLong(null, Long.MIN_VALUE / 2);
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            EventBus bus = EventBus.getDefault();
            // Copied first, since unregistering changes the map being walked.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
            // Sticky events would otherwise reach the next subscriber as soon as it registers.
            bus.removeAllStickyEvents();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails every test at once rather than leaving state behind.
            throw new AssertionError(e);
        }
    }


    public static void tap(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        assertNotNull("no view " + viewId, view);
        // A person's taps are frames apart: what the last tap posted (e.g. ButterKnife's click debounce) has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.performClick();
    }

    public static void tapInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Acts on the latest shown dialog, whichever screen opened it. Nothing is idled before the
        // click.
        dialog.findViewById(viewId).performClick();
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent), after letting a frame lay it out. */
    public static void tapText(Activity activity, String text) throws InterruptedException {
        // 100 ms of looper time lets posted layout and adapter work finish before the search.
        idle(100);
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Text inside a list row is clicked as an item click, since rows answer through the list's
        // listener, not their own click.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Otherwise climb to the first clickable ancestor. If there is none, the root gets the
        // click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so only text a person could see is matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Edit fields are left out, so a field holding the same typed text is not tapped instead
        // of its label. The first match in depth-first order wins.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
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

    /** Saves the first profile (kid name, school LS0001 from the places file) through the app's own request. */
    public static void fillProfile(String kidName) throws Exception {
        // baseParam is built by the app's own request class, so the body carries the same common
        // fields the app sends.
        JSONObject body = new JSONObject().put("baseParam", new LoginRequest2().buildBaseParam()).put("kidName", kidName)
                .put("childRelation", "1").put("grade", "1").put("schoolNum", "LS0001").put("schoolName", "云澜市第一中学").put("saddrX", 111.3055).put("saddrY", 30.6031);
        LoginRequest2 profile = new LoginRequest2();
        assertEquals(101, reply(profile, () -> profile.post(ApiUrls2.USER_INFO_INIT, new ByteArrayEntity(body.toString().getBytes()))).what);
    }

    /** Runs a request task and waits for its reply message. */
    public static Message reply(BaseTask task, Runnable send) throws InterruptedException {
        return reply(task::setHandler, send);
    }

    /** Runs an older form-post request (api.BaseRequest) and waits for its reply message. */
    public static Message reply(com.tallanex.mobile.api.BaseRequest request, Runnable send) throws InterruptedException {
        return reply(request::setHandler, send);
    }

    private static Message reply(Consumer<Handler> setHandler, Runnable send) throws InterruptedException {
        final Message[] got = new Message[1];
        // Replies come on the main looper, so they are delivered only while it is idled, as
        // waitFor does.
        setHandler.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the delivered Message is recycled once handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        });
        // The handler is set before sending, so a fast reply is not missed.
        send.run();
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Signs in with an SMS code through the app's own requests, as the code screen does; returns the user id. */
    public static String signIn(String phone) throws Exception {
        // Reset before signing in, so login events go only to this test's subscribers.
        freshStatics();
        server();
        VerifyCodeRequest sms = new VerifyCodeRequest();
        assertEquals(101, reply(sms, () -> sms.requestVerifyCode(phone, 4)).what);
        CheckCodeLoginTask login = new CheckCodeLoginTask();
        // The test server keeps the last code texted to each number.
        String code = server().users.lastSmsCode(phone);
        assertEquals(101, reply(login, () -> login.requestLogin(phone, code, "")).what);
        // The login task stores the user id in the app's config, and it is read back from there.
        return BaseApplication.getInstance().getUserConfig().getUserId();
    }
}
