package com.tallanex.mobile.fragment.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.v3.CarpoolAppointActivity;
import com.tallanex.mobile.ui.v3.CharteredAppointActivity;
import com.tallanex.mobile.ui.v3.LineSteps;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusLineFragmentTest {

    /** Line map tab: district bubbles once located, the schools and the school's line count, a bubble's schools, then create or "can not create". */
    @Test
    public void lineMapShowsSchoolsAndOpensCreate() throws Exception {
        // Another user's line at the same school, so the school's marker shows a count of 1.
        LineSteps.lineBy("13900060001", LineSteps.SCHOOL_3, 0);
        MainV4Activity main = LineSteps.start("13900060002", LineSteps.SCHOOL_3);
        BusLineFragment line = (BusLineFragment) main.getSupportFragmentManager().findFragmentByTag("busLineFragment");
        AMap map = line.mapView.getMap();
        // Time for the location fix and the district markers to arrive.
        AppDriver.idle(500);
        // 明湖区 has three schools, 青石区 two
        assertEquals("TextView #aera_num_tv \"3\"\nTextView #aera_num_tv \"2\"\n", LineSteps.markers(map));

        AppDriver.tap(main, R.id.main_tab2_iv);
        AppDriver.idle(500);
        // the schools around the user's school, and its own line count
        assertTrue(LineSteps.markers(map), LineSteps.markers(map).contains("\"青石实验... 1\""));
        assertTrue(LineSteps.markers(map), LineSteps.markers(map).contains("\"青石实验学校  1条路线\""));
        map.moveCamera(CameraUpdateFactory.zoomTo(11.5f)); // the user zooms out to the district bubbles
        AppDriver.idle(100);
        line.onMarkerClick(map.getMapScreenMarkers().get(0)); // 明湖区
        AppDriver.idle(100);
        // A school in the clicked district with no lines shows 0; long names are cut to four
        // characters and "...".
        assertTrue(LineSteps.markers(map), LineSteps.markers(map).contains("\"明湖幼儿... 0\""));
        AppDriver.tap(main, R.id.line_order_school_tv);
        LineSteps.pick("第一中学");
        AppDriver.tap(main, R.id.line_order_stop_tv);
        LineSteps.pick("湖景花园");
        // Picking a school and then a stop on the map tab opens the chartered booking screen.
        AppDriver.nextScreen(CharteredAppointActivity.class);
        // The carpool type on that flow opens the carpool booking screen instead.
        AppDriver.tap(main, R.id.js_type_carpooling_tv);
        AppDriver.nextScreen(CarpoolAppointActivity.class);

        // Booking is reopened in finally, so the shared server stays open for other tests even if
        // an assert fails.
        AppDriver.server().lines.setBookingOpen(false);
        try {
            AppDriver.tap(main, R.id.line_order_school_tv);
            LineSteps.pick("第一中学"); // the new destination's own answer decides, not the one before it
            assertEquals("canNotCreateLine", LineSteps.popup());
            // Leaving the tab, coming back and letting 3 s pass; the stop picker must still meet
            // the closed booking.
            AppDriver.tap(main, R.id.main_tab1_iv);
            AppDriver.idle(100);
            AppDriver.tap(main, R.id.main_tab2_iv);
            AppDriver.idle(3000);
            AppDriver.tap(main, R.id.line_order_stop_tv);
            LineSteps.pick("湖景花园");
            assertEquals("canNotCreateLine", LineSteps.popup());
        } finally {
            AppDriver.server().lines.setBookingOpen(true);
        }
    }
}
