package com.tallanex.mobile.fragment.bus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.v3.LineSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BusJourneyFragmentTest {

    @After
    public void realToday() throws Exception {
        // A null today puts the shared server back on the real date, so later tests don't inherit
        // the fixed Monday.
        AppDriver.server().lines.setToday(null);
    }

    /** The stops of a trip, each "name time", as the trip's row lists them. */
    static String stations(ListView trips, int position) {
        // Builds the trip's row straight from the adapter, with no recycled view, and reads the
        // stop list inside it; the rows need not be on screen.
        ListView stops = trips.getAdapter().getView(position, null, trips).findViewById(R.id.address_lv);
        StringBuilder out = new StringBuilder();
        for (int n = 0; n < stops.getAdapter().getCount(); n++) {
            View row = stops.getAdapter().getView(n, null, stops);
            out.append(((TextView) row.findViewById(R.id.jour_station_name_tv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.jour_station_time_tv)).getText()).append('\n');
        }
        return out.toString();
    }

    /** The journey page (nothing hosts it): today's and tomorrow's date tabs, and each stop at its own time on the way. */
    @Test
    public void dateTabsAndEachStopsTime() throws Exception {
        // A fixed date makes the tabs read 12月14日 and 12月15日 whatever day the test runs.
        AppDriver.server().lines.setToday(LocalDate.of(2026, 12, 14)); // a Monday
        String lineId = LineSteps.lineBy("13900062001", LineSteps.SCHOOL_1, 0);
        LineSteps.joinBy("13900062002", lineId);
        AppDriver.server().lines.assignDriver(lineId, "Zhou", "13800062001", "LS-62001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, so the fragment's views exist before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusJourneyFragment()).commitNow();
        TextView today = host.findViewById(R.id.journey_date_left_tv);
        String before = today.getText().toString();
        // The dates arrive with a server reply after the fragment is added, so the test waits for
        // the tab's first text to change.
        AppDriver.waitFor(() -> !before.equals(today.getText().toString()));
        assertEquals("12月14日", today.getText().toString());
        assertEquals("12月15日", ((TextView) host.findViewById(R.id.journey_date_right_tv)).getText().toString());
        ListView trips = host.findViewById(R.id.journey_listview);
        // to school (07:00) the stops in line order before it; back from school (07:00) the other way round after it
        assertEquals("Home 13900062001 06:40\n湖景花园 06:50\n云澜市第一中学 07:00\n", stations(trips, 0));
        // The way back runs the same 10-minute steps from the school: 07:00, 07:10, 07:20.
        assertEquals("云澜市第一中学 07:00\n湖景花园 07:10\nHome 13900062001 07:20\n", stations(trips, 1));
    }
}
