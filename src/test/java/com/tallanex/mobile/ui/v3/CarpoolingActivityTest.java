/*
 * Starts the route search map directly, with home and school places in its intent, and checks what
 * it computes: one drive route from home, a monthly price, and the lines already going to the same
 * school. A line created beforehand by another parent for that school must show up in that list.
 * Its stop distances are measured from the signed-in parent's home. Ending with the create button
 * proves the screen hands over to the booking screen.
 */
package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Polyline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.v4.ui.fragment.HomeV4FragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarpoolingActivityTest {

    /** The search map nothing in the app opens, as its callers would start it: drive route, price, same-school lines, create. */
    @Test
    public void searchMapShowsRoutePriceAndSameSchoolLines() throws Exception {
        String lineId = LineSteps.lineBy("13900060061", LineSteps.SCHOOL_4, 0);
        HomeV4FragmentTest.signInWithProfile("13900060062", "LS0004", "LS0006"); // home at 湖景花园
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarpoolingActivity.class)
                .putExtra("type", 2)
                .putExtra("homePoi", new PoiItemV2("LS0006", new LatLonPoint(30.6008, 111.2990), "湖景花园", "明湖路15号"))
                .putExtra("schoolPoi", new PoiItemV2("LS0004", new LatLonPoint(30.6302, 111.3401), "云澜外国语学校", "学府路6号"));
        CarpoolingActivity screen = Robolectric.buildActivity(CarpoolingActivity.class, intent).setup().get();
        // The route and price come back asynchronously, and half a second of idle time lets them
        // land before the map is read.
        AppDriver.idle(500);
        List<Polyline> route = screen.mapView.getMap().getPolylines();
        assertEquals(1, route.size());
        // The route starts at the home place's longitude, showing it is drawn from home.
        assertEquals(111.2990, route.get(0).getPoints().get(0).longitude, 1e-6);
        assertEquals("303元/月", LineSteps.text(screen, R.id.carpool_2_price_tv));
        LineSteps.tap(screen, R.id.same_line_exist_ll);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sam_line_listview).getVisibility());
        assertTrue(screen.lines.stream().anyMatch(line -> line.lineId.equals(lineId)));
        ListView rows = screen.findViewById(R.id.sam_line_listview);
        ListView stops = rows.getAdapter().getView(0, null, rows).findViewById(R.id.address_lv);
        // 1.03 km matches the straight distance from the home at 30.6008, 111.2990 to lineBy's
        // stop at 30.6100, 111.3000: about 1.02 km north and 0.10 km east.
        assertEquals("距您1.03公里", ((TextView) stops.getAdapter().getView(1, null, stops).findViewById(R.id.route_station_distance_tv)).getText().toString());
        LineSteps.tap(screen, R.id.create_new_line_tv);
        AppDriver.nextScreen(CarpoolAppointActivity.class);
    }
}
