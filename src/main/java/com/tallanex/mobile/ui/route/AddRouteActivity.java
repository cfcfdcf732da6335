/*
 * Shows one route's detail screen: it reads a line id from the launching intent, asks
 * LineDetailHandler for the line, and fills weekday times, riders, a station list and map markers
 * from the reply. The request's result comes back as a Message to WeakActivityHandler, which hands
 * a successful reply to populateLine on this activity. The line field stays null until that reply
 * arrives and is what the edit button forwards to CreateRouteActivity. Each lifecycle callback
 * also forwards to the embedded map view, and an EventBus CountEvent with count 1 closes the
 * screen.
 */
package com.tallanex.mobile.ui.route;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.RouteChildAdapter;
import com.tallanex.mobile.adapter.line.RouteStationDetailAdapter;
import com.tallanex.mobile.event.CountEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.model.route.TimeModel;
import com.tallanex.mobile.request.LineDetailHandler;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.view.MapContainer;
import com.tallanex.mobile.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRouteActivity extends BaseActivity {

    /**
     * Used both as the visible title and as the page name passed to TalkingDataSDK on resume and
     * pause, so the two stay matched.
     */
    private String pageTitle = "路线详情";

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.route_enter_time_iv)
    ImageView enterTimeIv;
    @BindView(R.id.enter_week_1_tv)
    TextView enterWeekTv1;
    @BindView(R.id.enter_week_2_tv)
    TextView enterWeekTv2;
    @BindView(R.id.enter_week_3_tv)
    TextView enterWeekTv3;
    @BindView(R.id.enter_week_4_tv)
    TextView enterWeekTv4;
    @BindView(R.id.enter_week_5_tv)
    TextView enterWeekTv5;
    @BindView(R.id.route_leave_time_iv)
    ImageView leaveTimeIv;
    @BindView(R.id.leave_week_1_tv)
    TextView leaveWeekTv1;
    @BindView(R.id.leave_week_2_tv)
    TextView leaveWeekTv2;
    @BindView(R.id.leave_week_3_tv)
    TextView leaveWeekTv3;
    @BindView(R.id.leave_week_4_tv)
    TextView leaveWeekTv4;
    @BindView(R.id.leave_week_5_tv)
    TextView leaveWeekTv5;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.same_tran_gridview)
    GridView tranGridView;
    @BindView(R.id.same_tran_tv)
    TextView sameTranTv;
    @BindView(R.id.address_lv)
    MyListView addressLv;
    @BindView(R.id.line_map)
    TextureMapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;

    /**
     * Sends the detail request; its reply is delivered to the handler set in onCreate, so
     * setHandler must run before requestLineDetail.
     */
    private LineDetailHandler presenter;
    private Unbinder unbinder;
    private String lineId;
    /**
     * Stays null until populateLine runs with a non-null reply, and that null is what onClick
     * forwards if the user taps edit too early.
     */
    private LineModel line;

    /**
     * Holds the activity only weakly, so a reply that arrives after the screen is closed does not
     * keep it in memory.
     */
    static class WeakActivityHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public WeakActivityHandler(T activity) {
            activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            // A collected or finishing activity means its views may already be unbound, so the
            // reply is dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Loading is hidden on every reply, success or error, before it is handled.
            activity.hideLoading();
            // Code 101 carries the LineModel in the message bundle under "data"; any other code is
            // passed to the error display with the "ERRORMSG" key.
            if (msg.what == 101) {
                populateLine((AddRouteActivity) activity,
                        (LineModel) msg.getData().get("data"));
            } else {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Static so the handler can call it with its weakly held activity; a null reply only clears
     * line and leaves the screen unchanged.
     */
    static void populateLine(
            AddRouteActivity activity,
            LineModel data) {
        activity.line = data;
        if (activity.line != null) {
            activity.startDateTv.setText(activity.line.beginYm);
            for (TimeModel timeModel : activity.line.joinTimes) {
                // weekDay values 2 through 6 fill the first through fifth views; any other value
                // is skipped, and a later entry with the same day overwrites an earlier one.
                switch (timeModel.weekDay) {
                    case 2:
                        activity.enterWeekTv1.setText(timeModel.happenTime);
                        break;
                    case 3:
                        activity.enterWeekTv2.setText(timeModel.happenTime);
                        break;
                    case 4:
                        activity.enterWeekTv3.setText(timeModel.happenTime);
                        break;
                    case 5:
                        activity.enterWeekTv4.setText(timeModel.happenTime);
                        break;
                    case 6:
                        activity.enterWeekTv5.setText(timeModel.happenTime);
                        break;
                }
            }

            for (TimeModel timeModel : activity.line.leaveTimes) {
                switch (timeModel.weekDay) {
                    case 2:
                        activity.leaveWeekTv1.setText(timeModel.happenTime);
                        break;
                    case 3:
                        activity.leaveWeekTv2.setText(timeModel.happenTime);
                        break;
                    case 4:
                        activity.leaveWeekTv3.setText(timeModel.happenTime);
                        break;
                    case 5:
                        activity.leaveWeekTv4.setText(timeModel.happenTime);
                        break;
                    case 6:
                        activity.leaveWeekTv5.setText(timeModel.happenTime);
                        break;
                }
            }

            // Sum of each stop's stopNums, shown as the shared count; stops with 3 and 4 give "7".
            int stopNums = 0;
            ArrayList<RouteChildModel> routeChildModels =
                    new ArrayList<>();
            ArrayList<RouteStationModel> routeStationModels =
                    new ArrayList<>();
            LatLngBounds.Builder builder =
                    new LatLngBounds.Builder();
            // One pass builds the rider grid, the station list and the map markers together, so
            // the three stay in the same stop order.
            for (StopUserModel stopUserModel :
                    activity.line.stopUsers) {
                stopNums = stopNums + stopUserModel.stopNums;
                AppUserModel appUserModel = stopUserModel.userInfo;
                routeChildModels.add(new RouteChildModel(
                        appUserModel.kidName,
                        appUserModel.userImgUrl,
                        2, 1));
                routeStationModels.add(new RouteStationModel(stopUserModel.stopName,
                        stopUserModel.stopDistance, 1));
                // AMap's LatLng takes latitude then longitude, so the Y string is latitude and X
                // is longitude; a null or non-numeric string makes parseDouble throw and stops the
                // whole fill.
                LatLng stopLatLng = new LatLng(
                        Double.parseDouble(stopUserModel.saddrY),
                        Double.parseDouble(stopUserModel.saddrX));
                // Each stop widens the bounds so the final camera move frames every stop.
                builder.include(stopLatLng);
                Bitmap stopBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance()
                        .getResources(), R.drawable.line_station_img);
                activity.aMap.addMarker(new
                        MarkerOptions().title(stopUserModel.stopName).
                        position(stopLatLng)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(stopBitmap))
                        .draggable(true).period(50));
            }
            RouteChildAdapter routeChildAdapter =
                    new RouteChildAdapter(activity,
                            routeChildModels, 1);
            activity.tranGridView.setAdapter(routeChildAdapter);
            activity.sameTranTv.setText(stopNums + "");
            // The school is appended after all stops with type 2, so it is always the last row of
            // the station list.
            routeStationModels.add(new RouteStationModel(activity.line.school.schoolName,
                    activity.line.schooleDis, 2));
            RouteStationDetailAdapter routeStationDetailAdapter =
                    new RouteStationDetailAdapter(activity, routeStationModels, 1);
            activity.addressLv.setAdapter(routeStationDetailAdapter);

            LatLng schoolLatLng = new LatLng(
                    Double.parseDouble(data.school.addrY),
                    Double.parseDouble(data.school.addrX));
            // The school is always included, so the bounds have at least one point even when there
            // are no stops.
            builder.include(schoolLatLng);
            Bitmap schoolBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance()
                    .getResources(), R.drawable.line_school_img);
            activity.aMap.addMarker(new
                    MarkerOptions().title(data.school.schoolName).
                    position(schoolLatLng)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(schoolBitmap))
                    .draggable(true).period(50));
            // Moves the camera to fit every stop and the school, with 50 pixels of padding.
            activity.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_route);
        // Binding must come before any view field is used below.
        unbinder = ButterKnife.bind(this);
        // The guard keeps a second registration from being attempted for the same instance.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        lineId = getIntent().getStringExtra("lineId");
        // The map view needs onCreate before getMap returns a usable controller.
        mapView.onCreate(savedInstanceState);

        titleTv.setText(pageTitle);
        enterTimeIv.setVisibility(View.INVISIBLE);
        leaveTimeIv.setVisibility(View.INVISIBLE);
        startDateTv.setCompoundDrawables(null, null, null, null);
        // Disabled and stripped of its drawables because the start date is only shown here, not
        // edited.
        startDateTv.setEnabled(false);
        presenter = new LineDetailHandler();
        presenter.setHandler(new WeakActivityHandler<>(this));

        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。

        // Gives the map container the outer scroll view so map gestures and page scrolling can be
        // told apart.
        mapContainer.setScrollView(scrollView);
        // Last step, so the handler, map and views are all ready when the reply comes back.
        presenter.requestLineDetail(lineId);
    }

    /**
     * The extra key must match the "lineId" read in onCreate.
     */
    public static void start(Context context, String lineId) {
        Intent intent = new Intent(context,
                AddRouteActivity.class);
        intent.putExtra("lineId", lineId);
        context.startActivity(intent);
    }

    @OnClick({R.id.activity_detail_route_iv, R.id.title_back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_detail_route_iv:
                // A logged-in user goes to CreateRouteActivity with type 1 and the loaded line,
                // and this screen closes; otherwise the login screen opens and this one stays.
                if (BaseApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, CreateRouteActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("line", line);
                    startActivity(intent);
                    finish();
                } else {
                    LoginActivityV3.start(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        // Runs before unbind because unbind sets mapView to null.
        mapView.onDestroy();//在activity执行ondestroy时执行mapView.ondestroy()，实现地图生命周期管理
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountEvent event) {
        if (event != null) {
            // Only a count of exactly 1 closes the screen; other counts and a null event are
            // ignored.
            if (event.count.intValue() == 1) {
                this.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, pageTitle);
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, pageTitle);
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
