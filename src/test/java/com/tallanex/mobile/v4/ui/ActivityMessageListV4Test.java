/*
 * Builds the message centre after the test server has been given two notices and one published
 * activity for a fresh user. It then checks the preview text of its rows and which list each
 * tapped row opens. Each opened screen is awaited, because its list loads asynchronously from the
 * same server.
 */
package com.tallanex.mobile.v4.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.ad.ActivityActivity;
import com.tallanex.mobile.ui.ad.InformActivity;
import com.tallanex.mobile.v4.ui.activity.ActivityInformV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMessageListV4Test {

    /**
     * Asks the adapter for a fresh view of the position instead of a laid-out child, so rows can
     * be read without layout.
     */
    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Nothing in the app opens the message centre: it is built from its manifest entry. */
    @Test
    public void messageCentrePreviewsOpenTheirLists() throws Exception {
        String userId = AppDriver.signIn("13900057001");
        AppDriver.server().notices.send(userId, 3, "Trip", "Bus left 57");
        AppDriver.server().notices.send(userId, 4, "System", "Rules changed 57");
        AppDriver.server().notices.publishActivity("Picnic 57", "Join us 57", "https://example.org/57");
        ActivityMessageListV4 centre = Robolectric.buildActivity(ActivityMessageListV4.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMessageListV4.class)).setup().get();
        ListView rows = centre.findViewById(R.id.system_message_lv);
        // The preview loads asynchronously; the first row holding the trip notice marks the list
        // as filled.
        AppDriver.waitFor(() -> text(rows, 0, R.id.message_message_tv).equals("Bus left 57"));
        assertEquals("Rules changed 57", text(rows, 2, R.id.message_message_tv));
        assertEquals("Join us 57", text(rows, 3, R.id.message_message_tv));

        // The click is given no row view, so only the row's position picks the screen opened.
        rows.performItemClick(null, 0, 0);
        ListView trips = AppDriver.nextScreen(InformActivity.class).findViewById(R.id.activity_listview);
        AppDriver.waitFor(() -> trips.getCount() == 1);
        assertEquals("Trip", text(trips, 0, R.id.activity_title_tv));
        assertEquals("Bus left 57", text(trips, 0, R.id.activity_content_tv));

        rows.performItemClick(null, 1, 1);
        // Row 1 opens the notice screen, told through its intent which notice type to list.
        assertEquals(2, AppDriver.nextScreen(ActivityInformV4.class).getIntent().getIntExtra("noticeType", 0));

        rows.performItemClick(null, 3, 3);
        ListView activities = AppDriver.nextScreen(ActivityActivity.class).findViewById(R.id.activity_listview);
        // The activity list loads asynchronously, so it is awaited before its first row is read.
        AppDriver.waitFor(() -> activities.getCount() > 0);
        assertEquals("Picnic 57", text(activities, 0, R.id.activity_title_tv));
        assertEquals("Join us 57", text(activities, 0, R.id.activity_content_tv));
    }
}
