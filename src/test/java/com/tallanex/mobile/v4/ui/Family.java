package com.tallanex.mobile.v4.ui;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.LoginRequest2;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

/** A signed-in family with a first profile (and lines), set up through the app's own requests; then the app's start. */
public final class Family {

    /**
     * Every family's child attends this school; poi takes the longitude before the latitude.
     */
    public static final PoiItemV2 SCHOOL = poi("LS0002", 111.2962, 30.5978, "云澜市明湖小学", "湖滨街12号");

    private Family() {
    }

    /**
     * The argument order is lng, lat, but LatLonPoint wants lat first; the swap happens here.
     * Every place gets the same province, city and area codes.
     */
    public static PoiItemV2 poi(String id, double lng, double lat, String title, String address) {
        PoiItemV2 p = new PoiItemV2(id, new LatLonPoint(lat, lng), title, address);
        p.setProvinceCode("910000");
        p.setCityCode("0911");
        p.setAdCode("910102");
        return p;
    }

    /** Signs in and saves the first profile as UserInfoInitActivity does; returns the user id. */
    public static String signUp(String phone) throws Exception {
        String userId = AppDriver.signIn(phone);
        LoginRequest2 init = new LoginRequest2();
        JSONObject json = new JSONObject();
        json.put("baseParam", init.buildBaseParam());
        // For an 11-digit phone this keeps the last four digits: "13900007401" gives "Kid7401". A
        // phone shorter than 8 characters throws here.
        json.put("kidName", "Kid" + phone.substring(7));
        json.put("childRelation", "2");
        json.put("grade", "3");
        json.put("schoolNum", SCHOOL.getPoiId());
        json.put("schoolName", SCHOOL.getTitle());
        json.put("schoolAddr", SCHOOL.getSnippet());
        // saddrX carries the longitude and saddrY the latitude.
        json.put("saddrX", SCHOOL.getLatLonPoint().getLongitude());
        json.put("saddrY", SCHOOL.getLatLonPoint().getLatitude());
        ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        // reply hands back the Message the request produced; any code other than 101 fails the
        // sign-up here.
        assertEquals(101, AppDriver.reply(init, () -> init.post(ApiUrls2.USER_INFO_INIT, entity)).what);
        return userId;
    }

    /** Creates a line from home to the school as the create screens do (allType 0 carpool, 1 chartered). */
    public static String createLine(int allType, double lng) throws Exception {
        CreateLineRequest create = new CreateLineRequest();
        // The home id comes from the longitude, so 111.30 gives "H111.3". Lines made with
        // different longitudes get distinct homes, all at latitude 30.60.
        PoiItemV2 home = poi("H" + lng, lng, 30.60, "Home", "Home street");
        Message reply = AppDriver.reply(create, () -> create.createLine(home, SCHOOL, allType, "1", "2025-09",
                Arrays.asList("07:30", "07:30", "07:30", "07:30", "07:30"), Arrays.asList("16:30", "16:30", "16:30", "16:30", "16:30"),
                null, "3", ""));
        assertEquals(101, reply.what);
        return ((CreateLineResponse.Data2Model) reply.getData().getSerializable("data")).lineId;
    }

    /** WeChat is on the phone: a package the WeChat SDK accepts (its requests then start WeChat's screens). */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The next screen the app started (not shown), or fails. */
    public static Intent started() {
        // Each call consumes one started intent, so two calls in a row read two different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** Plays the Dart side: subscribes to "xb/native_post" and collects what the app pushes. */
    public static List<Object> listen(FlutterActivity page) {
        List<Object> got = new ArrayList<>();
        // Fails at once if the subscription on the push channel did not take.
        assertTrue(page.getFlutterEngine().getDartExecutor().listen("xb/native_post", got::add));
        return got;
    }

    /** Plays a Dart call on "xb/native"; returns what the app answered (null when it did not answer). */
    public static Object call(FlutterActivity page, String method, Object args) {
        // A one-slot array lets the anonymous Result hand back a value. Only an answer given
        // during invokeMethod is seen; a later one is lost and null is returned.
        Object[] answer = new Object[1];
        page.getFlutterEngine().getDartExecutor().invokeMethod("xb/native", method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    /** Taps the (clickable parent of the) shown text, as a finger on it would. */
    public static void tapText(View root, String text) {
        // contentEquals compares the characters, so a styled text still matches. Every matching
        // TextView under root is tapped, and each match needs a clickable ancestor.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Once the line list has loaded (the tab icon says "my lines"), taps the line tab. */
    public static void openMyLines(MainV4Activity main) throws Exception {
        ImageView tab = main.findViewById(R.id.main_tab2_iv);
        // Tapping before the icon changes would open the tab before the line list is known.
        AppDriver.waitFor(() -> shadowOf(tab.getDrawable()).getCreatedFromResId() == R.drawable.v4_main_my_line);
        tab.performClick();
        AppDriver.idle(500);
    }

    /** The app's start, with the privacy consent and the location permission already given, up to the screen it stays on. */
    public static Activity start() throws Exception {
        // commit writes synchronously, so the consent is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("privcy_protocol", true).commit();
        // ButterKnife's click debounce is static and re-armed by a post on the main looper: a post
        // left pending when an earlier test of this JVM ended would keep every bound click dead
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The home tab's red-packet icon swings for ever: frames run only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        Activity main = StartApp.launch();
        // the start's replies arrive (today's trips pick the tab): the app's HTTP client stays idle a while
        OkHttpClient http = (OkHttpClient) ((Retrofit) ReflectionHelpers.getField(ApiClient.getInstance(), "retrofit")).callFactory();
        // quiet counts consecutive 100 ms idles with no running call, and any running call resets
        // it to 0. The loop therefore ends after at least a second of quiet, and never ends while
        // calls keep running.
        for (int quiet = 0; quiet < 10; quiet = http.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0) {
            AppDriver.idle(100);
        }
        return main;
    }
}
