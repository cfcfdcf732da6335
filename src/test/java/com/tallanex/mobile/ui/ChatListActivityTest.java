/*
 * Checks ChatListActivity against the test server and the IM kit. The notice list fills from
 * notices sent to the signed-in user, and a row opens InformActivity. The IM kit's lookups of an
 * unknown user, or of a matched driver, are answered from the server after the screen opens.
 */
package com.tallanex.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.ui.ad.InformActivity;
import com.tallanex.mobile.ui.pay.PayActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

import shuttle.server.Notices;

/** The message centre (registered in the manifest; nothing opens it). */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Test
    public void categoriesShowLatestNoticesAndRowOpensItsList() throws Exception {
        String uid = AppDriver.signIn("13900110011");
        AppDriver.server().notices.send(uid, Notices.TRIP, "Trip", "Bus left school");
        AppDriver.server().notices.send(uid, Notices.SYSTEM, "System", "Welcome aboard");
        ChatListActivity chat = AppDriver.open(ChatListActivity.class, new Intent());
        AppDriver.waitFor(() -> ScreenText.of(chat).contains("Welcome aboard"));
        ListView rows = chat.findViewById(R.id.system_message_lv);
        // There are four rows after only two notices because the list shows categories, not single
        // notices.
        assertEquals(4, rows.getCount());
        assertTrue(ScreenText.of(chat).contains("Bus left school"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(3, AppDriver.nextScreen(InformActivity.class).getIntent().getIntExtra("noticeType", -1));
    }

    @Test
    public void imAsksForUnknownUserAndGetsThemFromServer() throws Exception {
        String other = AppDriver.signIn("13900110012");
        // Switches to another parent, so the first one is a user this session has not seen.
        AppDriver.signIn("13900110013");
        AppDriver.open(ChatListActivity.class, new Intent());
        // The first lookup answers null, and the server's reply arrives later.
        assertNull(RongIM.getInstance().getUserInfo(other));
        AppDriver.waitFor(() -> RongIM.getInstance().getUserInfo(other) != null);
        assertEquals(other, RongIM.getInstance().getUserInfo(other).getUserId());
    }

    @Test
    public void imAsksForTheDriverAndShowsTheServersNameAsMaster() throws Exception {
        PayActivityTest.orderToPay("13966000201");                 // a line with a driver "Wang" matched
        // The driver id is taken from the order that PayActivityTest set up.
        String driver = PayActivityTest.orders().data.futureOrder.driverId;
        AppDriver.open(ChatListActivity.class, new Intent());
        assertNull(RongIM.getInstance().getUserInfo(driver));
        AppDriver.waitFor(() -> RongIM.getInstance().getUserInfo(driver) != null);
        // The driver "Wang" is shown by initial and title: W师傅.
        assertEquals("W师傅", RongIM.getInstance().getUserInfo(driver).getName());
    }
}
