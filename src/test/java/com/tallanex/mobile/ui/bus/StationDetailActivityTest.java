package com.tallanex.mobile.ui.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.bus.JoinByInviteApi;
import com.tallanex.mobile.api.bus.SbgRouteApi;
import com.tallanex.mobile.model.bus.SbgRouteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {

    public static SbgRouteModel route() throws Exception {
        SbgRouteApi api = new SbgRouteApi();
        return (SbgRouteModel) AppDriver.reply(api, api::requestRoute).getData().getSerializable("data");
    }

    @Test
    public void aMemberChoosesTheStationShownInDetail() throws Exception {
        String admin = AppDriver.signIn("13900090051");
        String sbgId = AppDriver.server().social.createBusGroup("LS0001", "一中校车", admin, "湖景花园站", "学府雅苑站");
        String code = AppDriver.server().social.busInviteCode(sbgId);
        AppDriver.signIn("13900090052");
        JoinByInviteApi join = new JoinByInviteApi();
        assertEquals(101, AppDriver.reply(join, () -> join.requestJoin(code)).what);
        String station = route().list.get(1).sblsId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class)
                .putExtra("sbgId", sbgId).putExtra("sblsId", station);
        StationDetailActivity screen = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
        AppDriver.waitFor(() -> screen.detailModel != null);
        assertEquals("学府雅苑站", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        AppDriver.tap(screen, R.id.activity_station_choose_btn);
        AppDriver.tapInDialog(R.id.dialog_ok);
        Button choose = screen.findViewById(R.id.activity_station_choose_btn);
        AppDriver.waitFor(() -> !choose.isEnabled());
        assertEquals(screen.getString(R.string.stationdetail_select_stationed), choose.getText().toString());
        assertEquals(station, route().stationId);
    }
}
