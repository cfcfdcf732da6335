/*
 * Exercises two overlay services, YQService and RedEnvelopesService, with overlay drawing allowed.
 * MainActivity's setup starts YQService with type 0 and its pause starts it with type 1. The test
 * feeds those intents to the service to show its icon and then remove it. Taps are checked through
 * nextOpened, which reads the activity start the application recorded.
 */
package com.tallanex.mobile.service;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.WebViewActivity;
import com.tallanex.mobile.v4.ui.ActivityFlutter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/** The floating badges shown over other apps: their icons, and the screens their taps open from a service. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBadgesTest {

    /**
     * Takes the next activity start recorded on the application, and throws if none was made.
     */
    static Intent nextOpened() {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A start from a service context has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue("opened outside a task", (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return opened;
    }

    @Test
    public void thePublicityBadgeFollowsTheMainScreenAndOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The service intent that MainActivity sent on setup is reused to build the service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(0, start.getIntExtra("type", -1));
        YQService badge = Robolectric.buildService(YQService.class, start).create().startCommand(0, 1).get();
        assertTrue(badge.iconView.isAttachedToWindow());

        badge.iconView.performClick();
        Intent page = nextOpened();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://event.example/publicity", page.getStringExtra("url"));

        main.pause();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(1, stop.getIntExtra("type", -1));
        // The stop intent is delivered by hand. After it, the service has dropped its icon view.
        badge.onStartCommand(stop, 0, 2);
        assertNull(badge.iconView);
        main.destroy();
    }

    @Test
    public void theRedEnvelopeRotatesAndOpensLoginOrTheRecommendPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowChoreographer.setPaused(true);                      // frames only as time passes: the swing never stops
        RedEnvelopesService envelope = Robolectric.buildService(RedEnvelopesService.class,
                new Intent(app, RedEnvelopesService.class).putExtra("type", 0)).create().startCommand(0, 1).get();
        // Advances the clock 2 s so the paused choreographer runs the swing's frames.
        idle(2000);
        assertTrue(envelope.envelopeView.isAttachedToWindow());
        float angle = envelope.envelopeIcon.getRotation();
        // After 2 s the icon must be turned to somewhere between -285 and -245 degrees.
        assertTrue("rotation " + angle, angle <= -245 && angle >= -285);
        idle(3000);
        assertNotEquals(angle, envelope.envelopeIcon.getRotation(), 0.01);   // still swinging

        envelope.envelopeView.performClick();                     // logged out
        assertEquals(LoginActivityV3.class.getName(), nextOpened().getComponent().getClassName());
        // After sign-in, the same tap opens the Flutter screen on route "recommend" instead of
        // login.
        signIn("13900010051");
        envelope.envelopeView.performClick();
        Intent recommend = nextOpened();
        assertEquals(ActivityFlutter.class.getName(), recommend.getComponent().getClassName());
        assertEquals("recommend", recommend.getStringExtra("route"));
    }
}
