/*
 * Tests how a member of a school bus group chooses a station. An admin creates the group with two
 * stations, and a second user joins it with the group's invite code. That user then opens the
 * second station from BusStationFragment's list and chooses it. route reads the member's route
 * from the server, once before choosing to get the station id and once after to check it was
 * stored.
 */
package com.tallanex.mobile.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.bus.JoinByInviteApi;
import com.tallanex.mobile.api.bus.SbgRouteApi;
import com.tallanex.mobile.fragment.bus.BusStationFragment;
import com.tallanex.mobile.model.bus.SbgRouteModel;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {

    /**
     * Sends the route request through AppDriver.reply and returns the SbgRouteModel the reply
     * carries in its "data" extra.
     */
    public static SbgRouteModel route() throws Exception {
        SbgRouteApi api = new SbgRouteApi();
        return (SbgRouteModel) AppDriver.reply(api, api::requestRoute).getData().getSerializable("data");
    }

    @Test
    public void aMemberChoosesTheStationShownInDetail() throws Exception {
        String admin = AppDriver.signIn("13900090051");
        // The group is created for school LS0001 with two stations in order, so the second is
        // 学府雅苑站.
        String sbgId = AppDriver.server().social.createBusGroup("LS0001", "一中校车", admin, "湖景花园站", "学府雅苑站");
        String code = AppDriver.server().social.busInviteCode(sbgId);
        AppDriver.signIn("13900090052");
        JoinByInviteApi join = new JoinByInviteApi();
        // The join reply must come back with what 101 before the route can be read as a member.
        assertEquals(101, AppDriver.reply(join, () -> join.requestJoin(code)).what);
        // The id of the station at index 1 is kept to compare with the route after choosing.
        String station = route().list.get(1).sblsId;
        // BusStationFragment is hosted by nothing in the app: built in a plain host, it lists the stations and opens one.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusStationFragment()).commitNow();
        ListView list = host.findViewById(R.id.school_bus_station_listview);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
        String end = ((TextView) host.findViewById(R.id.school_bus_end_time)).getText().toString();
        // The end-time text has to contain a date written as four digits, two digits and two
        // digits, joined by slashes.
        assertTrue(end, end.matches(".*\\d{4}/\\d\\d/\\d\\d.*"));
        // Clicking row 1 opens the detail for the second station, and the title shows its name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        StationDetailActivity screen = AppDriver.nextScreen(StationDetailActivity.class);
        AppDriver.waitFor(() -> screen.detailModel != null);
        assertEquals("学府雅苑站", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        AppDriver.tap(screen, R.id.activity_station_choose_btn);
        AppDriver.tapInDialog(R.id.dialog_ok);
        Button choose = screen.findViewById(R.id.activity_station_choose_btn);
        // The button is disabled only after the server accepts the choice, so the test polls for
        // that.
        AppDriver.waitFor(() -> !choose.isEnabled());
        assertEquals(screen.getString(R.string.stationdetail_select_stationed), choose.getText().toString());
        // Reading the route again proves the server stored the station picked in the detail
        // screen.
        assertEquals(station, route().stationId);
    }
}
