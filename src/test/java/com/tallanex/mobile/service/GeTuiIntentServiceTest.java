/*
 * Checks the push callback service after the user consents at first launch. startAndConsent
 * publishes a version with no upgrade, launches the app and taps the privacy consent. It then
 * confirms that PushManager names GeTuiIntentService and builds that service so the tests can call
 * it directly. One test feeds a transmitted message and checks the feedback, the notification and
 * its tap intent. The other feeds a client id before and after sign-in and checks the server's
 * binding.
 */
package com.tallanex.mobile.service;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.ui.WelComeActivity;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import shuttle.server.Users;

/** Push: the service the app registers with the push SDK after consent shows pushed notices and binds its client id. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    /** Starts the app and agrees to the privacy terms; returns the push callback service the app registered. */
    static GTIntentService startAndConsent() throws Exception {
        server().publishVersion(1, false, "");                    // no newer version to offer
        StartApp.launch();
        tapInDialog(R.id.grant_privacy_ok_tv);
        // The registration is read after consent, so it is checked as a result of that tap.
        Class<?> registered = PushManager.getInstance().getIntentServiceClass();
        assertEquals(GeTuiIntentService.class, registered);
        return Robolectric.buildService(GeTuiIntentService.class).create().get();
    }

    @Test
    public void aTransmittedNoticeShowsANotificationThatOpensTheApp() throws Exception {
        GTIntentService push = startAndConsent();
        Context app = RuntimeEnvironment.getApplication();
        // The inner "content" is itself a JSON string, so the text shown sits two levels down in
        // the notice.
        String notice = new JSONObject().put("title", "Bus arriving").put("noticeType", 3)
                .put("content", new JSONObject().put("content", "Your bus is 5 minutes away").toString()).toString();
        // The notice sits under "payload" in the message bytes. "task7" and "msg7" are the task
        // and message ids that the feedback below must echo.
        push.onReceiveMessageData(app, new GTTransmitMessage("app", "task7", "msg7",
                new JSONObject().put("payload", notice).toString().getBytes("UTF-8"), app.getPackageName(), "cid"));

        assertTrue(PushManager.getInstance().getSentFeedback().contains("task7:msg7:90001"));
        // get(0) takes the first notification the manager holds.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Bus arriving", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your bus is 5 minutes away", shadowOf(shown).getContentText().toString());
        // getSavedIntent unwraps the intent held by the notification's PendingIntent.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelComeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("push_notice", opens.getStringExtra("from"));
    }

    @Test
    public void theClientIdIsBoundWhenLoggedInOrOnceTheUserLogsIn() throws Exception {
        GTIntentService push = startAndConsent();
        ShadowChoreographer.setPaused(true);                      // frames only as time passes (the home screen animates on)
        nextScreen(MainV4Activity.class);
        Context app = RuntimeEnvironment.getApplication();
        String cid = PushManager.getInstance().getClientid(app);
        // channelOf gives the client id the server has bound to a phone.
        Users users = server().users;
        push.onReceiveClientId(app, cid);                          // logged out: kept for later
        String phone = "13900010041";
        signIn(phone);
        EventBusHelper.getInstance().post(new CreateLineEvent(4));  // what each login screen posts on success
        // Polls until the server has bound the kept id to the newly signed-in phone.
        waitFor(() -> cid.equals(users.channelOf(phone)));

        String other = "13900010042";
        signIn(other);
        push.onReceiveClientId(app, cid);                          // logged in: bound at once
        // Both the app's own flag and the server's record must show the binding for the second
        // phone.
        waitFor(() -> BaseApplication.getInstance().isPushBound() && cid.equals(users.channelOf(other)));
    }
}
