package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.LoginRequest2;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import android.content.Intent;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.LineDetailHandler;
import com.tallanex.mobile.request.RouteStopHandler;

import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Steps the line tests share: a parent reaching the main screen, lines made by other parents, the address picker. */
public final class LineSteps {

    /** Schools of the places file: number, name, address, longitude, latitude, district. */
    public static final String[] SCHOOL_1 = {"LS0001", "云澜市第一中学", "明湖路88号", "111.3055", "30.6031", "910102"};
    public static final String[] SCHOOL_3 = {"LS0003", "青石实验学校", "青石大道200号", "111.3290", "30.6215", "910103"};
    public static final String[] SCHOOL_4 = {"LS0004", "云澜外国语学校", "学府路6号", "111.3401", "30.6302", "910103"};

    private LineSteps() {
    }

    public static MainV4Activity start(String phone) throws Exception {
        return start(phone, SCHOOL_1);
    }

    /** Signs in, fills the child's profile as the first-start screen does, starts the app and agrees to the privacy notes. */
    public static MainV4Activity start(String phone, String[] s) throws Exception {
        AppDriver.signIn(phone);
        LoginRequest2 init = new LoginRequest2();
        JSONObject json = new JSONObject().put("baseParam", init.buildBaseParam()).put("kidName", "Kid" + phone.substring(7))
                .put("childRelation", "1").put("grade", "1").put("schoolNum", s[0]).put("schoolName", s[1])
                .put("schoolAddr", s[2]).put("saddrX", s[3]).put("saddrY", s[4])
                .put("sprovinceCode", "910000").put("scityCode", "0911").put("sareaCode", s[5]);
        ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        AppDriver.reply(init, () -> init.post(ApiUrls2.USER_INFO_INIT, entity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The home tab's red-packet icon swings forever: frames run only as the tests let time pass.
        ShadowChoreographer.setPaused(true);
        StartApp.launch();
        AppDriver.tapInDialog(R.id.grant_privacy_ok_tv);
        return AppDriver.nextScreen(MainV4Activity.class);
    }

    public static String lineBy(String phone) throws Exception {
        return lineBy(phone, SCHOOL_1);
    }

    /** A parent creates a shared line to the school through the app's request, stopping at "Home " + phone; returns its id. */
    public static String lineBy(String phone, String[] s) throws Exception {
        return lineBy(phone, s, 0);
    }

    /** As above, allType 0 a shared line, 1 a chartered one. */
    public static String lineBy(String phone, String[] s, int allType) throws Exception {
        AppDriver.signIn(phone);
        PoiItemV2 home = new PoiItemV2("H" + phone, new LatLonPoint(30.6100, 111.3000), "Home " + phone, "湖滨街1号");
        SchoolModel school = new SchoolModel();
        school.schoolNum = s[0];
        school.schoolName = s[1];
        school.addrX = s[3];
        school.addrY = s[4];
        List<String> times = Arrays.asList("07:00", "07:00", "07:00", "07:00", "07:00");
        CreateLineRequest create = new CreateLineRequest();
        Message reply = AppDriver.reply(create, () -> create.createLine(home, null, allType, "1", "2026-09", times, times, school, "3", ""));
        return ((CreateLineResponse.Data2Model) reply.getData().getSerializable("data")).lineId;
    }

    /** A parent joins the line through the app's request, stopping at 湖景花园. */
    public static void joinBy(String phone, String lineId) throws Exception {
        AppDriver.signIn(phone);
        PoiItemV2 stop = new PoiItemV2("LS0006", new LatLonPoint(30.6008, 111.2990), "湖景花园", "明湖路15号");
        RouteStopHandler join = new RouteStopHandler();
        assertEquals(101, AppDriver.reply(join, () -> join.submitRoute(lineId, stop, "1", null, "")).what);
    }

    /** Waits for the Flutter popup of the type and answers it as its Dart side does, closing it with the argument. */
    public static void closePopup(String type, Object argument) throws Exception {
        assertEquals(type, popup());
        DialogFlutter popup = Robolectric.buildActivity(DialogFlutter.class, lastPopup).setup().get();
        popup.getFlutterEngine().getDartExecutor().invokeMethod("xb/native", "closePopView", argument,
                new io.flutter.plugin.common.MethodChannel.Result() {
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

    /** The line as the app's line-detail request reads it, for the signed-in parent. */
    public static LineModel detail(String lineId) throws Exception {
        LineDetailHandler detail = new LineDetailHandler();
        return (LineModel) AppDriver.reply(detail, () -> detail.requestLineDetail(lineId)).getData().getSerializable("data");
    }

    /** Another parent's phone ends her order on the line (she leaves it), with her own session. */
    public static void leaveOnOtherPhone(String token, String orderId) throws Exception {
        byte[] body = new JSONObject().put("baseParam", new JSONObject().put("token", token)).put("orderId", orderId)
                .toString().getBytes("UTF-8");
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                AppDriver.server().url() + "app/paOrder/orderEnd").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(body);
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    /** Taps the button of the list row that shows the text. */
    public static void tapInRow(android.view.ViewGroup list, String text, int buttonId) throws Exception {
        for (int n = 0; n < list.getChildCount(); n++) {
            android.view.View row = list.getChildAt(n);
            if (ScreenText.of(row).contains("\"" + text + "\"")) {
                row.findViewById(buttonId).performClick();
                AppDriver.idle(100);
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + ScreenText.of(list));
    }

    /** In the address picker the app opened: searches the words and taps the first place found. */
    public static void pick(String words) throws Exception {
        QueryAddressV3Activity picker = AppDriver.nextScreen(QueryAddressV3Activity.class);
        ((EditText) picker.findViewById(R.id.search_school_et)).setText(words);
        ListView list = picker.findViewById(R.id.search_school_listview);
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppDriver.idle(200);
    }

    /** Taps a view, then lets a moment pass (ButterKnife drops a second tap within the same frame). */
    public static void tap(android.app.Activity activity, int id) throws Exception {
        AppDriver.tap(activity, id);
        AppDriver.idle(100);
    }

    /** The intent of the last popup seen by popup(). */
    public static Intent lastPopup;

    /** The type of the Flutter popup the app opens next. */
    public static String popup() throws Exception {
        Intent[] found = new Intent[1];
        lastPopup = null;
        AppDriver.waitFor(() -> found[0] != null || (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DialogFlutter.class.getName(), found[0].getComponent().getClassName());
        lastPopup = found[0];
        return found[0].getStringExtra("type");
    }

    /** The texts of the markers on a map. */
    public static String markers(AMap map) {
        StringBuilder out = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers()) {
            out.append(m.getIcon() != null && m.getIcon().getView() != null ? ScreenText.of(m.getIcon().getView()) : "marker\n");
        }
        return out.toString();
    }
}
