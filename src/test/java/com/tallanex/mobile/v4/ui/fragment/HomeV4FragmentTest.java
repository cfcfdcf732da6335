package com.tallanex.mobile.v4.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.Places;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.LoginRequest2;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.ui.v3.LineSteps;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.v4.ui.ActivityFlutter;
import com.tallanex.mobile.v4.ui.ActivityV4MapWay;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeV4FragmentTest {

    /** Signs in and saves the first profile (child's school, home: place ids) through the profile screen's request. */
    public static String signInWithProfile(String phone, String schoolId, String homeId) throws Exception {
        // The whole phone goes into kidName and addrName, which keeps those names distinct per
        // user.
        String userId = AppDriver.signIn(phone);
        LoginRequest2 init = new LoginRequest2();
        JSONObject json = new JSONObject().put("baseParam", init.buildBaseParam()).put("kidName", "Kid" + phone)
                .put("schoolNum", schoolId).put("addrName", "Home" + phone);
        // The home coordinates are looked up by place id; an id not in Places leaves daddrX and
        // daddrY unset.
        for (Places.Place p : Places.all()) {
            if (p.id.equals(homeId)) {
                json.put("daddrX", p.lng).put("daddrY", p.lat);
            }
        }
        ByteArrayEntity body = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        assertEquals(101, AppDriver.reply(init, () -> init.post(ApiUrls2.USER_INFO_INIT, body)).what);
        return userId;
    }

    /** The signed-in user creates a carpool line from home to school, both ways on weekdays; returns its id. */
    public static String createLine() throws Exception {
        CreateLineRequest create = new CreateLineRequest();
        List<String> times = Collections.nCopies(5, "07:30");
        // With null home and school, the line runs for the last signed-in user, whose school comes
        // from the login model.
        Message reply = AppDriver.reply(create, () -> create.createLine(null, null, 0, "1", "2026-12", times, times,
                BaseApplication.getInstance().getLoginModel().appUser.school, "3", ""));
        assertEquals(101, reply.what);
        return ((CreateLineResponse.Data2Model) reply.getData().getSerializable("data")).lineId;
    }

    /** Starts the app (consent already given) to its main screen and returns the home tab. */
    public static HomeV4Fragment launchHome() throws Exception {
        // The home tab's red-packet icon swings for ever: frames run only as test time passes.
        ShadowChoreographer.setPaused(true);
        // ButterKnife's tap debounce is static: a test that ended right after a tap left taps off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        AppDriver.server().publishVersion(1, false, ""); // this build is the latest
        AppPrefs.setBoolean(RuntimeEnvironment.getApplication(), "privcy_protocol", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainV4Activity main = (MainV4Activity) StartApp.launch();
        return (HomeV4Fragment) main.getSupportFragmentManager().findFragmentByTag("homeV4Fragment");
    }

    public static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition is null until that row is laid out, so the wait comes
        // first.
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the app started next, checked but not built (other issues make those screens work). */
    public static Intent opened(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is checked before it is read, so a missing start fails with a readable
        // message and not a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The fixed date is held by the shared server, so it is reset after every test to keep one
     * test's date from reaching the next.
     */
    @After
    public void realToday() throws Exception {
        AppDriver.server().lines.setToday(null);
    }

    /** A member of a line with a driver, on a school day, at the home tab. */
    public static HomeV4Fragment homeWithTripsToday(String phone, String driver) throws Exception {
        // On this weekday the line's weekday times give trips today, one each way, hence the 2
        // rows awaited below.
        AppDriver.server().lines.setToday(LocalDate.of(2026, 12, 14)); // a Monday
        signInWithProfile(phone, "LS0001", "LS0006");
        // For phone "13900051001" the driver's phone is "13800051001" and the plate "LS-51001".
        AppDriver.server().lines.assignDriver(createLine(), driver, "138" + phone.substring(3), "LS-" + phone.substring(6));
        HomeV4Fragment home = launchHome();
        AppDriver.waitFor(() -> home.recyclerView.getAdapter() != null && home.recyclerView.getAdapter().getItemCount() == 2);
        return home;
    }

    /** Both of today's trips are listed with their stops; "see detail" opens the trip. */
    @Test
    public void todaysTripsOpenTheTripScreen() throws Exception {
        HomeV4Fragment home = homeWithTripsToday("13900051001", "Wang");
        assertEquals("今日行程", home.homeTipsTv.getText().toString());
        View first = row(home.recyclerView, 0);
        assertTrue(text(first, R.id.jour_time_tv), text(first, R.id.jour_time_tv).startsWith("上学   2026-12-14"));
        RecyclerView stops = first.findViewById(R.id.recyclerView);
        assertEquals(2, stops.getAdapter().getItemCount());
        assertEquals("07:20", text(row(stops, 0), R.id.stop_time_tv)); // the one stop, 10 minutes before the school

        first.findViewById(R.id.see_jour_detail_tv).performClick();
        ActivityV4MapWay trip = AppDriver.nextScreen(ActivityV4MapWay.class);
        AppDriver.waitFor(() -> text(trip.getWindow().getDecorView(), R.id.map_way_driver_name_tv).startsWith("Wang"));
    }

    /** A school picked in the search, with one location fix: its lines page by page, distances from here; a row opens joining. */
    @Test
    public void pickedSchoolsLinesOpenJoining() throws Exception {
        signInWithProfile("13900053002", "LS0004", "LS0008");
        // Eleven lines from another user at the picked school fill a first page of 10, and the
        // eleventh arrives only after scrolling.
        for (int n = 0; n < 11; n++) {
            createLine();
        }
        // The searching user's own profile school differs from the one picked in the search.
        signInWithProfile("13900053001", "LS0001", "LS0006");
        HomeV4Fragment home = launchHome();
        home.searchSchoolTv.performClick();
        QueryAddressV3Activity search = AppDriver.nextScreen(QueryAddressV3Activity.class);
        ((EditText) search.findViewById(R.id.search_school_et)).setText("云澜外国语");
        ListView found = search.findViewById(R.id.search_school_listview);
        AppDriver.waitFor(() -> found.getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        AppDriver.waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 10);
        assertEquals("云澜外国语学校", home.searchSchoolTv.getText().toString());
        View first = row(home.recyclerView, 0);
        RecyclerView stops = first.findViewById(R.id.recyclerView);
        assertTrue(text(row(stops, 0), R.id.stop_dis_tv).contains("公里"));
        // The far scroll reaches the end of the list, which loads the next page.
        home.recyclerView.scrollBy(0, 100000);
        AppDriver.waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 11);

        // first is the row captured before the scroll.
        first.findViewById(R.id.see_line_detail_tv).performClick();
        opened(CarpoolAddActivity.class);
    }

    /** A chartered line of the school is full: its row says so and opens the line-full notice, not joining. */
    @Test
    public void charteredSchoolLineIsFull() throws Exception {
        LineSteps.lineBy("13900053101", LineSteps.SCHOOL_3, 1);
        MainV4Activity main = LineSteps.start("13900053102", LineSteps.SCHOOL_3);
        LineSteps.seeSchoolLine(main, "Home 13900053101");
        assertTrue(AppDriver.dialogText(), AppDriver.dialogText().contains("本条路线已满员"));
        // The full notice replaces joining, so no screen is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The school's parents on the map: a parent with a line opens joining it, one without offers a message. */
    @Test
    public void schoolParentsMapOpensJoiningOrMessage() throws Exception {
        String withLine = signInWithProfile("13900054002", "LS0005", "LS0006");
        createLine();
        String without = signInWithProfile("13900054003", "LS0005", "LS0010");
        signInWithProfile("13900054001", "LS0005", "LS0009");
        HomeV4Fragment home = launchHome();
        home.getView().findViewById(R.id.main_home_tab3_ll).performClick();
        // This waits until both other parents are placed.
        AppDriver.waitFor(() -> home.markerModes.size() >= 2);
        // the user's home, the school and the other two parents
        assertEquals(home.markerModes.size() + 2, home.samParMap.getMap().getMapScreenMarkers().size());
        for (MarkerMode mode : home.markerModes) {
            if (mode.parentInfo.userId.equals(withLine)) {
                home.onMarkerClick(mode.marker);
                opened(CarpoolAddActivity.class);
            } else if (mode.parentInfo.userId.equals(without)) {
                home.onMarkerClick(mode.marker);
                assertEquals(without, opened(DialogFlutter.class).getStringExtra("userId"));
            }
        }
        // Each branch consumed its own start, so nothing else was opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The drivers the operator matched to the user's lines. */
    @Test
    public void myDriversListsTheLinesDrivers() throws Exception {
        signInWithProfile("13900055001", "LS0001", "LS0006");
        AppDriver.server().lines.assignDriver(createLine(), "Zhao", "13800055001", "LS-55001");
        HomeV4Fragment home = launchHome();
        home.getView().findViewById(R.id.main_home_tab4_ll).performClick();
        AppDriver.waitFor(() -> home.recyclerView.getAdapter() != null && home.recyclerView.getAdapter().getItemCount() == 1);
        View driver = row(home.recyclerView, 0);
        // Only the first letter of the driver's name is shown, followed by a fixed suffix.
        assertEquals("Z先生", text(driver, R.id.v4_mydriver_name_tv));
        assertTrue(text(driver, R.id.v4_mydriver_car_tv).startsWith("LS-55001"));
    }

    /** The header: the published ads, the unread dot refreshed on a push, and the message and red-packet pages. */
    @Test
    public void headerShowsAdsAndUnreadDotAndOpensItsPages() throws Exception {
        AppDriver.server().notices.publishAd("Ad 56", "", "https://example.org/ad56");
        String userId = signInWithProfile("13900056001", "LS0001", "LS0006");
        HomeV4Fragment home = launchHome();
        AppDriver.waitFor(() -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() > 0);
        // The published ad is the last page of the header.
        assertEquals("Ad 56", home.viewPager.getAdapter().getPageTitle(home.viewPager.getAdapter().getCount() - 1));
        assertEquals(View.GONE, home.noReadIv.getVisibility());

        AppDriver.server().notices.send(userId, 4, "Hello", "Welcome aboard");
        // The new notice alone does not show the dot; this event makes the tab refresh it.
        EventBusHelper.getInstance().post(new IndexEvent(6)); // as the push service does when a notice arrives
        AppDriver.waitFor(() -> home.noReadIv.getVisibility() == View.VISIBLE);

        home.getView().findViewById(R.id.v4_mian_message_iv).performClick();
        assertEquals("myMsg", opened(ActivityFlutter.class).getStringExtra("route"));
        // Opening the messages hides the dot at once, without waiting for a reload.
        assertEquals(View.GONE, home.noReadIv.getVisibility());
        AppDriver.idle(100); // taps are apart in time
        home.getView().findViewById(R.id.mian_hb_rl).performClick();
        assertEquals("recommend", opened(ActivityFlutter.class).getStringExtra("route"));
    }
}
