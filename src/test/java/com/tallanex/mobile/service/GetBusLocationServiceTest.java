package com.tallanex.mobile.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.api.bus.SbgRouteApi;
import com.tallanex.mobile.model.bus.SbLKPModel;
import com.tallanex.mobile.model.bus.SbgRouteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import shuttle.server.Social;

@RunWith(RobolectricTestRunner.class)
public class GetBusLocationServiceTest {

    static SbLKPModel point(int order, String sblsId, String location) {
        SbLKPModel p = new SbLKPModel();
        p.routePointOrder = order;
        p.sblsId = sblsId;
        p.location = location;
        return p;
    }

    static SbgRouteModel route() throws Exception {
        final Message[] got = new Message[1];
        SbgRouteApi api = new SbgRouteApi();
        api.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        });
        api.requestRoute();
        AppDriver.waitFor(() -> got[0] != null);
        return (SbgRouteModel) got[0].getData().getSerializable("data");
    }

    @Test
    public void snapsTheBusToItsRouteAndReportsStationsItEnters() throws Exception {
        String admin = AppDriver.signIn("13900090071");
        Social social = AppDriver.server().social;
        String sbgId = social.createBusGroup("LS0003", "青石校车", admin, "青石家园站", "学府雅苑站");
        String sbrId = social.startBusRun(sbgId);
        SbgRouteModel stations = route();
        ArrayList<SbLKPModel> points = new ArrayList<>();
        points.add(point(1, stations.list.get(0).sblsId, "111.300100,30.600100"));
        points.add(point(2, stations.list.get(1).sblsId, "111.310000,30.610000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetBusLocationService.class)
                .putExtra("sbrId", sbrId).putParcelableArrayListExtra("sbLineRoutePoints", points);
        Robolectric.buildService(GetBusLocationService.class, intent).create().startCommand(0, 1);
        AppDriver.waitFor(() -> "111.300100,30.600100".equals(social.busLocation(sbgId)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GetBusLocationService.GEOFENCE_BROADCAST_ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("event", 2).putExtra("fenceid", sbrId + "、云A12345、2、f2"));
        String second = stations.list.get(1).sblsId;
        AppDriver.waitFor(() -> "111.310000,30.610000".equals(social.stationLocation(sbgId, second)));
    }
}
