/*
 * Checks GetBusLocationService on one bus run. An admin creates a bus group with two stations and
 * starts a run, and the service is given two route points built from route()'s stations. The test
 * waits for the server to show the bus at the first point. It then sends a geofence broadcast and
 * waits for the second station's location to be set.
 */
package com.tallanex.mobile.service;

import android.content.Context;
import android.content.Intent;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.model.bus.SbLKPModel;
import com.tallanex.mobile.model.bus.StationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shuttle.server.Social;

import static com.tallanex.mobile.ui.bus.StationDetailActivityTest.route;

@RunWith(RobolectricTestRunner.class)
public class GetBusLocationServiceTest {

    @Test
    public void snapsTheBusToItsRouteAndReportsStationsItEnters() throws Exception {
        String admin = AppDriver.signIn("13900090071");
        Social social = AppDriver.server().social;
        String sbgId = social.createBusGroup("LS0003", "青石校车", admin, "青石家园站", "学府雅苑站");
        String sbrId = social.startBusRun(sbgId);
        List<StationModel> stations = route().list;
        ArrayList<SbLKPModel> points = new ArrayList<>();
        String[] at = {"111.300100,30.600100", "111.310000,30.610000"};
        for (int n = 0; n < 2; n++) {
            SbLKPModel p = new SbLKPModel();
            // Orders are 1-based. Each point takes the matching station's sblsId and its own
            // coordinate string.
            p.routePointOrder = n + 1;
            p.sblsId = stations.get(n).sblsId;
            p.location = at[n];
            points.add(p);
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GetBusLocationService.class).putExtra("sbrId", sbrId).putParcelableArrayListExtra("sbLineRoutePoints", points);
        Robolectric.buildService(GetBusLocationService.class, intent).create().startCommand(0, 1);
        AppDriver.waitFor(() -> at[0].equals(social.busLocation(sbgId)));
        // setPackage keeps the broadcast inside the app. The fence id begins with the run id, and
        // its fields are joined by "、".
        app.sendBroadcast(new Intent(GetBusLocationService.GEOFENCE_BROADCAST_ACTION).setPackage(app.getPackageName())
                .putExtra("event", 2).putExtra("fenceid", sbrId + "、云A12345、2、f2"));
        AppDriver.waitFor(() -> at[1].equals(social.stationLocation(sbgId, stations.get(1).sblsId)));
    }
}
