/*
 * Starts the main shell as a user who is already signed in and checks what the start does. It
 * lands on the my-lines tab, uploads the channel, switches fragments on tab taps and on a
 * CreateLineEvent, and offers the newcomer gift. The second test makes the stored token stale by
 * signing the same phone in again. It then fires two kinds of requests and checks that only one
 * quit-login dialog appears and that confirming it logs out to the login screen. signedIn sets up
 * by hand the state that an earlier start with consent would leave behind.
 */
package com.tallanex.mobile.v4.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.ui.LoginActivityV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The main shell for a user who starts the app signed in: tabs, today's trips and lines, channel, newcomer gift, expiry. */
@RunWith(RobolectricTestRunner.class)
public class MainV4ActivityTest {

    /** A user who gave consent and location, signed in and filled the first profile before. */
    private static void signedIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the consent flag is stored before initServices runs,
        // matching a start that finds consent already given.
        app.getSharedPreferences("xb_mobile_sp", 0).edit().putBoolean("privcy_protocol", true).commit();
        BaseApplication.getInstance().initServices(); // as a start with the consent stored does
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(phone);
        fillProfile("Ava");
    }

    private static boolean shown(MainV4Activity main, String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        // Hide and show are fragment transactions that may still be pending after a tap, so they
        // are run first. A tag that was never added would make findFragmentByTag return null and
        // this line throw.
        fm.executePendingTransactions();
        return !fm.findFragmentByTag(tag).isHidden();
    }

    @Test
    public void signedInStartLoadsTripsAndLinesSwitchesTabsAndOffersTheGift() throws Exception {
        signedIn("13900004041");
        PoiItemV2 home = new PoiItemV2("LS0006", new LatLonPoint(30.6010, 111.3010), "湖景花园", "湖景路1号");
        PoiItemV2 school = new PoiItemV2("LS0001", new LatLonPoint(30.6031, 111.3055), "云澜市第一中学", "明湖路88号");
        CreateLineRequest create = new CreateLineRequest();
        List<String> times = Collections.singletonList("07:30");
        // The line is created before launch so that the start's loads find it; the same single
        // time serves both directions.
        assertEquals(101, reply(create, () -> create.createLine(home, school, 0, "1", "2026-09", times, times, null, "1", "")).what);

        MainV4Activity main = (MainV4Activity) StartApp.launch();
        waitFor(() -> shown(main, "myLineV4Fragment")); // today's trips: waiting for a driver, so my line
        assertTrue(BaseApplication.getInstance().isChannelUploaded());
        tap(main, R.id.main_tab1_iv);
        assertTrue(shown(main, "homeV4Fragment"));
        tap(main, R.id.main_tab3_iv);
        assertTrue(shown(main, "meV4Fragment"));
        tap(main, R.id.main_tab2_iv);
        assertTrue("the line list found my line", shown(main, "myLineV4Fragment"));
        // Event type 2 must show busLineFragment and hide my-lines, so both are asserted together.
        EventBusHelper.getInstance().post(new CreateLineEvent(2));
        assertTrue(shown(main, "busLineFragment") && !shown(main, "myLineV4Fragment"));

        tapInDialog(R.id.dialog_ok_tv); // the session check found the newcomer gift unclaimed
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming the gift starts the Flutter page on route newerGifts; getNextStartedActivity
        // takes that intent off the queue.
        Intent gifts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityFlutter.class.getName(), gifts.getComponent().getClassName());
        assertEquals("newerGifts", gifts.getStringExtra("route"));
    }

    @Test
    public void expiredSessionAsksOnceThenLogsOut() throws Exception {
        String phone = "13900004042";
        signedIn(phone);
        StartApp.launch();
        // The old token is kept, the phone signs in again, and the old token is put back, leaving
        // the app holding a token that the second sign-in superseded.
        String token = BaseApplication.getInstance().getUserConfig().getToken();
        signIn(phone); // the same account signs in on another device
        BaseApplication.getInstance().getUserConfig().setToken(token);
        // Dialogs already shown, such as the gift offer, are excluded by index when counting
        // below.
        int before = ShadowDialog.getShownDialogs().size();

        tapInDialog(R.id.dialog_ok_tv); // the newcomer gift: a loopj request, ErrorHandler reads the expired message
        EventBusHelper.getInstance().post(new CreateLineEvent(4)); // Retrofit requests, TokenResultFilter reads 0011
        // Gives both failing requests time to come back and their handlers time to react before
        // counting.
        idle(1500);
        int quitDialogs = 0;
        // Two separate failure paths each see the expired session, yet exactly one quit-login
        // dialog may appear among the new ones.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            quitDialogs += d.findViewById(R.id.app_quit_login_iv) != null ? 1 : 0;
        }
        assertEquals(1, quitDialogs);

        tapInDialog(R.id.app_quit_login_iv);
        nextScreen(LoginActivityV3.class);
        // Confirming the dialog both opens login and clears the signed-in state.
        assertFalse(BaseApplication.getInstance().isLoggedIn());
    }
}
