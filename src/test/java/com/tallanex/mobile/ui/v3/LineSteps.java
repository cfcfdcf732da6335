package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.LineDetailHandler;
import com.tallanex.mobile.request.LoginRequest2;
import com.tallanex.mobile.request.RouteStopHandler;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.v4.ui.MainV4Activity;
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity;

import io.flutter.plugin.common.MethodChannel;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

/** Steps the line tests share: a parent reaching the main screen, lines of other parents, pickers and popups. */
public final class LineSteps {

    /** Schools of the places file: number, name, address, longitude, latitude, district. */
    public static final String[] SCHOOL_1 = {"LS0001", "云澜市第一中学", "明湖路88号", "111.3055", "30.6031", "910102"};
    /**
     * Fields are longitude then latitude: s[3] goes out as the X coordinate and s[4] as Y, while
     * LatLonPoint takes latitude first.
     */
    public static final String[] SCHOOL_3 = {"LS0003", "青石实验学校", "青石大道200号", "111.3290", "30.6215", "910103"};
    public static final String[] SCHOOL_4 = {"LS0004", "云澜外国语学校", "学府路6号", "111.3401", "30.6302", "910103"};
    /** The intent of the last popup popup() saw. */
    public static Intent lastPopup;

    private LineSteps() {
    }

    /** Signs in, fills the child's profile as the first-start screen does, starts the app, agrees to the privacy notes. */
    public static MainV4Activity start(String phone, String[] s) throws Exception {
        AppDriver.signIn(phone);
        LoginRequest2 init = new LoginRequest2();
        // kidName uses the phone from its eighth character: "13900060021" gives "Kid0021". A phone
        // shorter than 7 characters throws.
        JSONObject json = new JSONObject().put("baseParam", init.buildBaseParam()).put("kidName", "Kid" + phone.substring(7))
                .put("childRelation", "1").put("grade", "1").put("schoolNum", s[0]).put("schoolName", s[1])
                .put("schoolAddr", s[2]).put("saddrX", s[3]).put("saddrY", s[4]).put("scityCode", "0911").put("sareaCode", s[5]);
        ByteArrayEntity profile = entity(json);
        // Sent before StartApp.launch, so the app starts with the profile already filled.
        AppDriver.reply(init, () -> init.post(ApiUrls2.USER_INFO_INIT, profile));
        // Granted before launch, so the app finds the location permission already granted at
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The home tab's red-packet icon swings forever: frames run only as the tests let time pass.
        ShadowChoreographer.setPaused(true);
        StartApp.launch();
        // The privacy notes must be agreed before the main screen opens.
        AppDriver.tapInDialog(R.id.grant_privacy_ok_tv);
        return AppDriver.nextScreen(MainV4Activity.class);
    }

    private static ByteArrayEntity entity(JSONObject json) throws Exception {
        // The names are Chinese, so the body is encoded as UTF-8 explicitly.
        ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        entity.setContentType("application/json");
        return entity;
    }

    /** A parent creates a line (allType 0 shared, 1 chartered) through the app's request, stopping at "Home " + phone. */
    public static String lineBy(String phone, String[] s, int allType) throws Exception {
        AppDriver.signIn(phone);
        // The stop's id and name carry the phone, so each creator's stop is distinct and tapInRow
        // can find it by "Home " + phone.
        PoiItemV2 home = new PoiItemV2("H" + phone, new LatLonPoint(30.6100, 111.3000), "Home " + phone, "湖滨街1号");
        SchoolModel school = new SchoolModel();
        school.schoolNum = s[0];
        school.schoolName = s[1];
        school.addrX = s[3];
        school.addrY = s[4];
        // The same five times serve as both time lists passed to createLine.
        List<String> times = Arrays.asList("07:00", "07:00", "07:00", "07:00", "07:00");
        CreateLineRequest create = new CreateLineRequest();
        return ((CreateLineResponse.Data2Model) AppDriver.reply(create, () -> create.createLine(home, null, allType, "1",
                "2026-09", times, times, school, "3", "")).getData().getSerializable("data")).lineId;
    }

    /** A parent joins the line through the app's request, stopping at 湖景花园. */
    public static void joinBy(String phone, String lineId) throws Exception {
        AppDriver.signIn(phone);
        PoiItemV2 stop = new PoiItemV2("LS0006", new LatLonPoint(30.6008, 111.2990), "湖景花园", "明湖路15号");
        RouteStopHandler join = new RouteStopHandler();
        // Any answer other than what 101 fails the test here.
        assertEquals(101, AppDriver.reply(join, () -> join.submitRoute(lineId, stop, "1", null, "")).what);
    }

    /** Another parent's phone ends her order on the line, with her own session. */
    public static void leaveOnOtherPhone(String token, String orderId) throws Exception {
        // Posted straight over HTTP with the other parent's token, so the app's own signed-in
        // session stays as it is.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                AppDriver.server().url() + "app/paOrder/orderEnd").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(new JSONObject().put("baseParam", new JSONObject().put("token", token))
                .put("orderId", orderId).toString().getBytes("UTF-8"));
        // Only the HTTP status is checked, not the body.
        assertEquals(200, http.getResponseCode());
    }

    /** The line as the app's line-detail request reads it, for the signed-in parent. */
    public static LineModel detail(String lineId) throws Exception {
        LineDetailHandler detail = new LineDetailHandler();
        // The reply's data bundle holds the LineModel under "data".
        return (LineModel) AppDriver.reply(detail, () -> detail.requestLineDetail(lineId)).getData().getSerializable("data");
    }

    /**
     * The view must be a TextView; any other view makes the cast throw.
     */
    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets a moment pass (ButterKnife drops a second tap within the same frame). */
    public static void tap(Activity activity, int id) throws Exception {
        AppDriver.tap(activity, id);
        AppDriver.idle(100);
    }

    /** Writes a remark on the remark screen the app opens from this screen and brings it back. */
    public static void remark(Activity screen, String text) throws Exception {
        tap(screen, R.id.order_remark_tv);
        OrderRemarkActivity remark = AppDriver.nextScreen(OrderRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.order_remark_et)).setText(text);
        tap(remark, R.id.title_right_tv);
        // Robolectric does not hand results back by itself; the remark screen's result is given to
        // the screen that started it, with the intent it started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
    }

    /** Opens "see line" of the home tab's same-school line stopping at the place. */
    public static void seeSchoolLine(MainV4Activity main, String stop) throws Exception {
        tap(main, R.id.main_home_tab2_ll);
        // Lets the tab's list load before it is searched.
        AppDriver.idle(400);
        tapInRow(main.findViewById(R.id.recyclerView), stop, R.id.see_line_detail_tv);
    }

    /** Opens the first line of the my-line tab. */
    public static void openMyLine(MainV4Activity main) throws Exception {
        tap(main, R.id.main_tab2_iv);
        AppDriver.idle(400);
        tap(main, R.id.line_status_tv);
    }

    /** Scrolls the list to the row that shows the text and taps the row's button. */
    public static void tapInRow(RecyclerView list, String text, int buttonId) throws Exception {
        // A RecyclerView has children only for laid-out rows, so each position is scrolled to
        // before its children are searched.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            AppDriver.idle(100);
            for (int n = 0; n < list.getChildCount(); n++) {
                View row = list.getChildAt(n);
                // The text is sought between quotes, so only a whole quoted text matches and not
                // one that merely contains it.
                if (ScreenText.of(row).contains("\"" + text + "\"")) {
                    row.findViewById(buttonId).performClick();
                    AppDriver.idle(100);
                    return;
                }
            }
        }
        // The list's whole text goes into the failure, to show what was there instead.
        throw new AssertionError("no row with " + text + " in\n" + ScreenText.of(list));
    }

    /** Taps a row of a list (a dialog's choices). */
    public static void choose(ListView list, int position) {
        // A fresh row is built with a null convertView; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** In the address picker the app opened: searches the words and taps the first place found. */
    public static void pick(String words) throws Exception {
        QueryAddressV3Activity picker = AppDriver.nextScreen(QueryAddressV3Activity.class);
        ((EditText) picker.findViewById(R.id.search_school_et)).setText(words);
        ListView list = picker.findViewById(R.id.search_school_listview);
        // Waits for the search to answer before taking the first place.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        choose(list, 0);
        AppDriver.idle(200);
    }

    /** The type of the Flutter popup the app opens next. */
    public static String popup() throws Exception {
        Intent[] found = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so once one is found it is kept
        // in the array and not polled again.
        AppDriver.waitFor(() -> found[0] != null || (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DialogFlutter.class.getName(), found[0].getComponent().getClassName());
        lastPopup = found[0];
        return found[0].getStringExtra("type");
    }

    /** Waits for the popup of the type and closes it with the argument, as its Dart side does. */
    public static void closePopup(String type, Object argument) throws Exception {
        assertEquals(type, popup());
        // The popup activity is not started by Robolectric; it is built from the intent seen.
        DialogFlutter popup = Robolectric.buildActivity(DialogFlutter.class, lastPopup).setup().get();
        // closePopView is sent on the "xb/native" channel, as the Dart side would send it.
        popup.getFlutterEngine().getDartExecutor().invokeMethod("xb/native", "closePopView", argument, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void notImplemented() {
                throw new AssertionError("closePopView not handled");
            }
        });
        AppDriver.idle(300);
    }

    /** The texts of the markers on a map. */
    public static String markers(com.amap.api.maps.AMap map) {
        StringBuilder out = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers()) {
            // A marker without an icon view is counted as the line "marker".
            out.append(m.getIcon() != null && m.getIcon().getView() != null ? ScreenText.of(m.getIcon().getView()) : "marker\n");
        }
        return out.toString();
    }
}
