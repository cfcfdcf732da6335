package com.tallanex.mobile.v4.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.LoginRequest2;
import com.tallanex.mobile.v4.ui.ActivityV4MapWay;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeV4FragmentTest {

    /** Signs in and saves the first profile as the profile screen does: a child at school LS0001, home at (lng, lat). */
    public static String signInWithProfile(String phone, double lng, double lat) throws Exception {
        String userId = AppDriver.signIn(phone);
        LoginRequest2 init = new LoginRequest2();
        JSONObject json = new JSONObject().put("baseParam", init.buildBaseParam()).put("kidName", "Kid" + phone)
                .put("childRelation", "1").put("grade", "3").put("daddrX", lng).put("daddrY", lat)
                .put("addrName", "Home" + phone).put("detailAddr", "Road " + phone).put("provinceCode", "910000")
                .put("cityCode", "0911").put("areaCode", "910102")
                .put("schoolNum", "LS0001").put("schoolName", "云澜市第一中学").put("schoolAddr", "明湖路88号")
                .put("saddrX", 111.3055).put("saddrY", 30.6031).put("sprovinceCode", "910000").put("scityCode", "0911")
                .put("sareaCode", "910102");
        ByteArrayEntity body = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        assertEquals(101, AppDriver.reply(init, () -> init.post(ApiUrls2.USER_INFO_INIT, body)).what);
        return userId;
    }

    /** The signed-in user creates a carpool line from home to school, to and from school on weekdays; returns its id. */
    public static String createLine() throws Exception {
        CreateLineRequest create = new CreateLineRequest();
        final java.util.List<String> times = Arrays.asList("07:30", "07:30", "07:30", "07:30", "07:30");
        android.os.Message reply = AppDriver.reply(create, () -> create.createLine(null, null, 0, "1", "2026-12", times,
                Arrays.asList("16:30", "16:30", "16:30", "16:30", "16:30"),
                BaseApplication.getInstance().getLoginModel().appUser.school, "3", ""));
        assertEquals(101, reply.what);
        return ((CreateLineResponse.Data2Model) reply.getData().getSerializable("data")).lineId;
    }

    /** Starts the app (consent already given) to its main screen and returns the home tab. */
    public static HomeV4Fragment launchHome() throws Exception {
        // The home tab's red-packet icon swings for ever: frames run only as test time passes.
        ShadowChoreographer.setPaused(true);
        AppPrefs.setBoolean(RuntimeEnvironment.getApplication(), "privcy_protocol", true);
        MainV4Activity main = (MainV4Activity) StartApp.launch();
        return (HomeV4Fragment) main.getSupportFragmentManager().findFragmentByTag("homeV4Fragment");
    }

    /** The list's row at position, once laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void realToday() throws Exception {
        AppDriver.server().lines.setToday(null);
    }

    /** On a school day a member of a line with a driver sees both of today's trips; "see detail" opens the trip. */
    @Test
    public void todaysTripsOpenTheTripScreen() throws Exception {
        AppDriver.server().lines.setToday(LocalDate.of(2026, 12, 14)); // a Monday
        signInWithProfile("13900051001", 111.2990, 30.6008);
        String lineId = createLine();
        AppDriver.server().lines.assignDriver(lineId, "Wang", "13800051001", "LS-51001");

        HomeV4Fragment home = launchHome();
        AppDriver.waitFor(() -> home.recyclerView.getAdapter() != null && home.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("今日行程", home.homeTipsTv.getText().toString());
        View first = row(home.recyclerView, 0);
        assertTrue(text(first, R.id.jour_time_tv), text(first, R.id.jour_time_tv).startsWith("上学   2026-12-14"));
        RecyclerView stops = first.findViewById(R.id.recyclerView);
        assertEquals(2, stops.getAdapter().getItemCount());

        first.findViewById(R.id.see_jour_detail_tv).performClick();
        ActivityV4MapWay trip = AppDriver.nextScreen(ActivityV4MapWay.class);
        AppDriver.waitFor(() -> ((TextView) trip.findViewById(R.id.map_way_driver_name_tv)).getText().toString().startsWith("Wang"));
        System.out.println(StartApp.show(trip));
    }
}
