/*
 * Map screen for choosing a start point and a school destination, then opening a carpool or
 * chartered booking screen. A one-shot location fix in onLocationChanged centres the map and asks
 * CityLineSchRequest for the city's school lines. FragmentHandler stores the reply in
 * cityLineModel, and refreshMarkers redraws markers after each camera move: area bubbles below
 * zoom 14, single school markers at or above it. Start and destination come back from
 * QueryAddressV3Activity as PoiEvents, accepted only while a bottom-bar tap has set
 * waitingForAddress. A new destination clears openFlag and loadSchoolLines fetches its line count;
 * the reply stores openFlag and calls navigateToAppoint, which opens booking only when openFlag is
 * 1.
 */
package com.tallanex.mobile.fragment.bus;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.location.CityLineSchModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.request.CityLineSchRequest;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.v3.CarpoolAppointActivity;
import com.tallanex.mobile.ui.v3.CharteredAppointActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.SamLineNumResponse;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.view.NoUnderlineClickSpan;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusLineFragment extends BaseFragment implements AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener, View.OnClickListener, AMap.OnCameraChangeListener, AMapLocationListener {

    /**
     * Taken from mapView in onActivityCreated; the static helpers reach it through the fragment
     * reference, so they must not run before that.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    @BindView(R.id.map)
    TextureMapView mapView;
    Unbinder unbinder;
    /**
     * Markers drawn by refreshMarkers, one MarkerMode per drawn marker; onMarkerClick finds the
     * clicked marker by id here. The location marker and the marker from addSchoolMarker are never
     * added, so clicks on them match nothing.
     */
    List<MarkerMode> markers = new ArrayList<>();
    private CityLineSchRequest linePresenter;
    private AMapLocationClient locationClient;
    /**
     * Null until FragmentHandler receives a success message; refreshMarkers returns early while it
     * is null.
     */
    private CityLineSchModel cityLineModel;
    private LatLng currentLatLng;
    /**
     * Starts at 0, so any refreshMarkers call before the first camera-change callback draws area
     * bubbles.
     */
    private float zoomLevel;
    /**
     * The school marker drawn with the expanded label; it is only ever set to a type 1 entry, so
     * its schoolModel is present.
     */
    private MarkerMode selectedMarker;
    private PoiItemV2 startPoi;
    private PoiItemV2 endPoi;
    private SchoolModel selectedSchool;
    /**
     * Set from the line-count reply; null while a reload is pending. navigateToAppoint treats null
     * and any value other than 1 as "no line here".
     */
    Integer openFlag;
    /**
     * POI id of a destination whose line count is still awaited. The reply navigates only when its
     * school number equals this id, then clears it, so later reloads of the same destination do
     * not navigate again.
     */
    private String pendingLineCountId;

    @BindView(R.id.js_type_carpooling_tv)
    TextView carpoolingTv;
    @BindView(R.id.js_type_chartered_tv)
    TextView charteredTv;

    @BindView(R.id.line_order_school_tv)
    TextView schoolTv;
    @BindView(R.id.line_order_stop_tv)
    TextView stopTv;

    /**
     * navigateToAppoint treats every value other than 0 as chartered, while updateTabStyles styles
     * only 0 and 1.
     */
    private int tabIndex = 1;//0:拼车  1:包车

    /**
     * Set just before the address picker opens; the PoiEvent handler drops events while it is
     * false and resets it, so each pick is handled once.
     */
    private boolean waitingForAddress = false;
    /**
     * Last city code passed to requestCityLineSch; onLocationChanged fills it through a local
     * variable of the same name.
     */
    private String cityCode = "";

    private String className = BusLineFragment.class.getSimpleName();

    /**
     * Delay in ms before a booking screen opens; the start point is cleared 1500 ms after that.
     */
    private int delayMillis = 900;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.fragment_line, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * mapView.onCreate must run before getMap, and setupMapUi needs both aMap and uiSettings. Any
     * earlier map's markers are cleared when the activity is re-created.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView.onCreate(savedInstanceState);  //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        if (aMap != null) {
            aMap.clear();
        }
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        setupMapUi();
        BaseApplication.getInstance();
        linePresenter = new CityLineSchRequest();
        linePresenter.setHandler(new FragmentHandler(this));
        // One fix: onLocationChanged centres the map and requests the city's lines.
        try {
            locationClient = new AMapLocationClient(getHostActivity().getApplicationContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // A single fix, so onLocationChanged runs once per start and the city lines are
            // requested once.
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            // Failures are only printed, which leaves no location fix and no city lines loaded.
            e.printStackTrace();
        }

        // Applies the initial chartered styling; its trailing navigateToAppoint call returns at
        // once because no start point is set yet.
        updateTabStyles();
    }


    @Override
    protected void initListeners() {

    }


    /**
     * Receives address picks on the main thread. Value 1 is a start point and value 2 a
     * destination; other values are dropped after clearing the waiting flag.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoiEvent event) {
        String logMsg = new StringBuilder()
                .append("SearchAddressEvent:")
                .append(event.value)
                .append(":isSelectAddress:")
                .append(waitingForAddress)
                .toString();

        // Events that arrive when no pick was requested from this screen are ignored.
        if (!waitingForAddress) {
            return;
        }
        waitingForAddress = false;  // 设置任务结束，不再接收消息

        switch (event.value) {
            // A start point alone can complete a booking if a destination or school is already
            // known, so this case falls through to navigateToAppoint.
            case 1: // 起点
                startPoi = event.poiItem;
                stopTv.setText(startPoi.getTitle());
                break;

            case 2: // 目的地
                endPoi = event.poiItem;
                schoolTv.setText(endPoi.getTitle());
                // This reloads the line count for the new destination asynchronously.
                // navigateToAppoint runs once that response has stored the new openFlag.
                openFlag = null;
                pendingLineCountId = endPoi.getPoiId();
                loadSchoolLines(); //目的地是学校,单独请求线路
                return;

            default:
                return;
        }
        navigateToAppoint();
    }

    /**
     * Needs a start point plus either a picked destination or the user's school. Both tabs apply
     * the same openFlag rule and differ only in which booking activity opens. Runnables are posted
     * on schoolTv, so they run on the main thread after the delay.
     */
    private void navigateToAppoint() {
        if (startPoi == null) {
            return;
        }
        if (endPoi == null && selectedSchool == null) {
            return;
        }

        // Without openFlag 1 the user gets the "canNotCreateLine" popup instead of a booking
        // screen.
        if (tabIndex == 0) {
            //拼车
            //判断当前位置有没有拼车的线路
            if (openFlag == null || openFlag != 1) {
                DialogFlutter.startPopView(getHostActivity(), "canNotCreateLine");

            } else {
                // With delayMillis 900 the booking screen opens about 900 ms after this call.
                schoolTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CarpoolAppointActivity.start(getHostActivity(), startPoi, endPoi, selectedSchool);

                    }
                }, delayMillis);

            }
        } else {
            //包车
            if (openFlag == null || openFlag != 1) {
                DialogFlutter.startPopView(getHostActivity(), "canNotCreateLine");
            } else {
                schoolTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CharteredAppointActivity.start(getHostActivity(), startPoi, endPoi, selectedSchool);
                    }
                }, delayMillis);
            }
        }

        // Scheduled whether or not a booking opened. With delayMillis 900 this runs at 2400 ms and
        // clears the start point, so another booking needs a new start pick. stopTv is
        // null-checked because ButterKnife's unbind in onDestroy nulls bound views.
        schoolTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPoi = null;
                if (stopTv != null) {
                    stopTv.setText("");
                }
            }
        }, delayMillis + 1500);
    }

    /**
     * The map view must get every lifecycle call. Each resume then reloads the destination marker
     * and its line count, which also refreshes openFlag.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        loadSchoolLines();
    }

    /**
     * Hides the zoom buttons, turns off rotate and tilt, lifts the logo 30 dp, and routes marker
     * clicks, map load and camera moves to this fragment.
     */
    private void setupMapUi() {
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setLogoBottomMargin(DeviceUtils.dpToPx(30));
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
    }


    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // refreshMarkers reads this zoom to choose between area bubbles (below 14) and single
        // school markers, and redraws them for the new camera.
        this.zoomLevel = position.zoom;
        refreshMarkers(this);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }


    /**
     * Clears the map, redraws the city's markers and draws one marker for the destination. A picked
     * destination POI takes priority over the logged-in user's school. Without either, schoolNum
     * stays empty and only the city's markers are drawn.
     */
    private void loadSchoolLines() {
        // Clearing removes every marker, the location marker included; refreshMarkers then redraws
        // the city markers if the city data has arrived.
        aMap.clear();
        refreshMarkers(this);
        String schoolName = "";
        LatLng curLatLng = null;
        String areaCode = "";
        String schoolNum = "";

        if (endPoi == null) {
            AppUserModel user = BaseApplication.getInstance().getLoginModel().appUser;
            if (user != null && user.school != null) {
                selectedSchool = BaseApplication.getInstance().getLoginModel().appUser.school;
                schoolTv.setText(selectedSchool.schoolName);
                schoolName = selectedSchool.schoolName;
                schoolNum = selectedSchool.schoolNum;
                areaCode = selectedSchool.areaCode;
                // addrY is used as latitude and addrX as longitude; a non-numeric value makes
                // parseDouble throw NumberFormatException.
                curLatLng = new LatLng(Double.parseDouble(selectedSchool.addrY), Double.parseDouble(selectedSchool.addrX));
                // Zoom 14 is the level at which refreshMarkers switches from area bubbles to
                // single schools.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(14.0f));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(curLatLng));
            }
        } else {
            schoolTv.setText(endPoi.getTitle());
            schoolName = endPoi.getTitle();
            schoolNum = endPoi.getPoiId();
            areaCode = endPoi.getAdCode();
            curLatLng = new LatLng(endPoi.getLatLonPoint().getLatitude(), endPoi.getLatLonPoint().getLongitude());
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14.0f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(curLatLng));
        }

        // With no destination POI and no school on the login model there is nothing to count, so
        // no request is sent.
        if (AppUtils.isEmpty(schoolNum)) {
            return;
        }
        final LatLng finalCurLatLng = curLatLng;
        final String finalSchoolName = schoolName;
        final String finalSchoolNum = schoolNum;
        ProgressSubscriber<SamLineNumResponse> subscriber = new ProgressSubscriber<SamLineNumResponse>(getHostActivity(), false) {
            @Override
            protected void onSuccess(SamLineNumResponse samLineNumResponse) {
                String lineNumStr = String.valueOf(samLineNumResponse.data.lineCounts);
                // Stored before the pending check so navigateToAppoint reads this destination's
                // flag.
                openFlag = samLineNumResponse.data.openFlag;
                // This marker is not added to markers, so a later refreshMarkers that clears the
                // map removes it.
                addSchoolMarker(BusLineFragment.this, finalCurLatLng, finalSchoolName, lineNumStr);
                // If pendingLineCountId is null, equals returns false and a plain reload does not
                // navigate.
                if (finalSchoolNum.equals(pendingLineCountId)) {
                    pendingLineCountId = null;
                    navigateToAppoint();
                }
            }
        };
        ApiClient.getInstance().getSchoolLineCount(subscriber, schoolNum, areaCode);
    }

    /**
     * No-op until a location fix has set currentLatLng.
     */
    private void addLocationMarker() {
        if (aMap == null || currentLatLng == null) {
            return;
        }
        aMap.addMarker(new MarkerOptions()
                .position(currentLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fragment_sam_line_cur_location_img))
                .draggable(true)
                .period(50));
    }

    /**
     * Static and given the fragment, so it reaches aMap through that reference. It draws one label
     * marker reading school name, two spaces, count and the three-character suffix.
     */
    static void addSchoolMarker(BusLineFragment fragment, LatLng curLatLng, String schoolName, String lineNumStr) {
        View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_layout, null);
        TextView markerContent = commonIconView.findViewById(R.id.sam_line_title_tv);  // 学校和线路数
        String str = schoolName + "  " + lineNumStr + "条路线";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(12, true);
        int spanEnd = str.length();
        // The 12 dp span covers the last five characters. For count "12" that is "12条路线"; for
        // count "3" it is the second space plus "3条路线".
        int numStart = spanEnd - 5;
        builder.setSpan(labelSizeSpan, numStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        markerContent.setText(builder);
        // Measuring with UNSPECIFIED gives the text's natural width, used below to size the
        // background image before the view is rendered.
        markerContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ImageView trianImg = commonIconView.findViewById(R.id.sam_line_shade_iv);
        ViewGroup.LayoutParams lp = trianImg.getLayoutParams();
        // The background is the text width plus 5 dp wide and fixed at 46 dp high; fromView
        // renders the view with these sizes.
        lp.width = markerContent.getMeasuredWidth() + DeviceUtils.dpToPx(5);
        lp.height = DeviceUtils.dpToPx(46);
        trianImg.setLayoutParams(lp);

        fragment.aMap.addMarker(StringBuilderUtils.createMarkerOptions(curLatLng)
                .icon(BitmapDescriptorFactory.fromView(commonIconView))
                .draggable(true)
                .period(50));
    }


    /**
     * Redraws all city markers for the current zoom, clearing the map and the markers list first.
     * Nothing changes while the needed lists are null.
     */
    static void refreshMarkers(BusLineFragment fragment) {
        if (fragment.cityLineModel == null) {
            return;
        }
        // Below 14 there is one bubble per area, showing the area's school count at its first
        // school's position; empty areas get no bubble and the location marker is not redrawn.
        if (fragment.zoomLevel < 14) {
            if (fragment.cityLineModel.areaSchoolList != null) {
                fragment.aMap.clear();
                fragment.markers.clear();
                for (Map.Entry<String, List<SchoolModel>> entry : fragment.cityLineModel.areaSchoolList.entrySet()) {
                    String areaCode = entry.getKey();
                    List<SchoolModel> modelList = entry.getValue();
                    if (modelList != null && modelList.size() > 0) {
                        LatLng latLng = new LatLng(Double.parseDouble(modelList.get(0).addrY),
                                Double.parseDouble(modelList.get(0).addrX));
                        int num = modelList.size();
                        MarkerMode marker = new MarkerMode();
                        marker.type = 2; // 区域
                        marker.aeraCode = areaCode;
                        marker.latlng = latLng;
                        View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_circle_layout, null);
                        TextView line = commonIconView.findViewById(R.id.aera_num_tv);
                        line.setText(num + "");
                        marker.marker = fragment.aMap.addMarker(StringBuilderUtils.createMarkerOptions(latLng)
                                .icon(BitmapDescriptorFactory.fromView(commonIconView))
                                .draggable(true)
                                .period(50));
                        fragment.markers.add(marker);
                    }
                }
            }
        } else {
            // Zoom 14 or above needs both lists: schools come from areaSchoolList and their line
            // counts from schoolLineList.
            if (fragment.cityLineModel.schoolLineList != null
                    && fragment.cityLineModel.areaSchoolList != null) {
                fragment.aMap.clear();
                fragment.markers.clear();
                // 1、加载当前位置
                fragment.addLocationMarker();
                // 2、根据显示范围加载学校
                for (Map.Entry<String, List<SchoolModel>> entry : fragment.cityLineModel.areaSchoolList.entrySet()) {
                    List<SchoolModel> modelList = entry.getValue();
                    for (SchoolModel schoolModel : modelList) {
                        LatLng latLng = new LatLng(Double.parseDouble(schoolModel.addrY),
                                Double.parseDouble(schoolModel.addrX));
                        List<LineModel> schoolLines = fragment.cityLineModel.schoolLineList.get(schoolModel.schoolNum);
                        // A school with no entry in schoolLineList shows a count of 0.
                        int num = schoolLines == null ? 0 : schoolLines.size();
                        // 当前显示区域内的学校
                        if (fragment.aMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
                            MarkerMode marker = new MarkerMode();
                            marker.type = 1; // 学校
                            marker.schoolModel = schoolModel;
                            marker.num = num;
                            // 将marker 设置为已选状态
                            if (fragment.selectedMarker != null && schoolModel.schoolNum.equals(fragment.selectedMarker.schoolModel.schoolNum)) {

                                View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_layout, null);
                                TextView markerContent = commonIconView.findViewById(R.id.sam_line_title_tv);
                                String str = schoolModel.schoolName + "  " + num + "条路线";
                                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                                AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(12, true);
                                int spanEnd = str.length();
                                // Here the span covers the last four characters, e.g. "5条路线" for
                                // count 5.
                                int numStart = spanEnd - 4;
                                builder.setSpan(labelSizeSpan, numStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                markerContent.setText(builder);
                                markerContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                ImageView trianImg = commonIconView.findViewById(R.id.sam_line_shade_iv);
                                ViewGroup.LayoutParams lp = trianImg.getLayoutParams();
                                lp.width = markerContent.getMeasuredWidth() + DeviceUtils.dpToPx(5);
                                lp.height = DeviceUtils.dpToPx(46);
                                trianImg.setLayoutParams(lp);
                                marker.marker = fragment.aMap.addMarker(StringBuilderUtils.createMarkerOptions(latLng)
                                        .icon(BitmapDescriptorFactory.fromView(commonIconView))
                                        .draggable(true)
                                        .period(50));
                                // The old selectedMarker points at a marker the clear above
                                // removed, so it is replaced by this newly drawn entry.
                                fragment.selectedMarker = marker;
                            } else {
                                View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_v3_layout, null);
                                TextView markerContent = commonIconView.findViewById(R.id.sam_line_title_tv);
                                // Names longer than four characters are cut to four plus "... ",
                                // e.g. a six-character name with count 7 becomes its first four
                                // characters, "... 7".
                                String str = schoolModel.schoolName.length() > 4 ? schoolModel.schoolName.substring(0, 4) + "... " + num : schoolModel.schoolName + " " + num;
                                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                                AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(12, true);
                                int spanEnd = str.length();
                                // The span covers only the final character, so for count 12 just
                                // the "2" is enlarged.
                                int numStart = spanEnd - 1;
                                builder.setSpan(labelSizeSpan, numStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                markerContent.setText(builder);
                                marker.marker = fragment.aMap.addMarker(StringBuilderUtils.createMarkerOptions(latLng)
                                        .icon(BitmapDescriptorFactory.fromView(commonIconView))
                                        .draggable(true)
                                        .period(50));
                            }
                            fragment.markers.add(marker);
                        }
                    }
                }
            }
        }

    }


    /**
     * An error code of 0 means a fix was obtained. Either way the map is centred at zoom 11.5,
     * below 14, so area bubbles show, and the city's lines are requested.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String cityCode = "";
        if (aMapLocation.getErrorCode() == 0) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11.5f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
            addLocationMarker();

            cityCode = aMapLocation.getAdCode();
            if (!AppUtils.isNotEmpty(cityCode)) {
                return;
            }
            // Keeps the first four digits of the district code and appends "00" to get the
            // city-level code, e.g. "123456" becomes "123400". A code shorter than four characters
            // would make substring throw.
            cityCode = cityCode.substring(0, 4) + "00";
        } else {
            // 定位失败
            LatLng defaultLatLng = new LatLng(31.230378, 121.473657);
            // Without a fix the map uses fixed fallback coordinates and a fixed city code, and
            // currentLatLng stays null, so no location marker is drawn.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11.5f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(defaultLatLng));
            cityCode = "310100";

            if (!AppUtils.isNotEmpty(cityCode)) {
                return;
            }
        }

        this.cityCode = cityCode;
        // 请求城市所有线路
        linePresenter.requestCityLineSch(cityCode);
    }

    /**
     * Handles clicks only on markers listed in markers. A school marker becomes the single
     * expanded selection; an area bubble zooms in on its area.
     */
    @Override
    // marker 点击事件
    public boolean onMarkerClick(Marker marker) {
        for (final MarkerMode model : markers) {
            // Matching is by marker id, because the Marker objects handed to this callback are
            // compared with the ones stored at add time.
            if (marker.getId().equals(model.marker.getId())) {
                switch (model.type) {
                    case 1: // 学校
                        // 将之前的marker 改回未选中状态
                        if (selectedMarker != null) {
                            View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_v3_layout, null);
                            TextView markerContent = commonIconView.findViewById(R.id.sam_line_title_tv);
                            SchoolModel schoolModel = selectedMarker.schoolModel;
                            // Restores the previous selection's compact label with the same
                            // four-character cut and the count stored in its MarkerMode.
                            String str = schoolModel.schoolName.length() > 4 ? schoolModel.schoolName.substring(0, 4) + "... " + selectedMarker.num : schoolModel.schoolName + " " + selectedMarker.num;
                            SpannableStringBuilder builder = new SpannableStringBuilder(str);
                            AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(12, true);
                            int spanEnd = str.length();
                            int numStart = spanEnd - 1;
                            builder.setSpan(labelSizeSpan, numStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            markerContent.setText(builder);
                            selectedMarker.marker.setIcon(BitmapDescriptorFactory.fromView(commonIconView));
                        }
                        selectedMarker = model;
                        View commonIconView = StringBuilderUtils.inflate(R.layout.marker_san_line_layout, null);
                        TextView markerContent = commonIconView.findViewById(R.id.sam_line_title_tv);
                        String str = model.schoolModel.schoolName + "  " + model.num + "条路线";
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(12, true);
                        int spanEnd = str.length();
                        // Same four-character span as in refreshMarkers, covering a one-digit
                        // count plus its suffix.
                        int numStart = spanEnd - 4;
                        builder.setSpan(labelSizeSpan, numStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        markerContent.setText(builder);
                        markerContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        ImageView trianImg = commonIconView.findViewById(R.id.sam_line_shade_iv);
                        ViewGroup.LayoutParams lp = trianImg.getLayoutParams();
                        lp.width = markerContent.getMeasuredWidth() + DeviceUtils.dpToPx(5);
                        lp.height = DeviceUtils.dpToPx(46);
                        trianImg.setLayoutParams(lp);

                        model.marker.setIcon(BitmapDescriptorFactory.fromView(commonIconView));
                        break;
                    case 2: // 区域
                        // 14.3 is just above the threshold of 14, so the next redraw after this
                        // move shows the area's single schools.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                        break;
                }
            }
        }
        // Returning true tells AMap the click is handled, so its default marker behaviour is
        // skipped, even for unmatched markers.
        return true;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Showing a hidden fragment does not call onResume, so the destination reload is repeated
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadSchoolLines();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);  //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Registers with EventBus once, in onCreate, so PoiEvents reach this fragment while the
     * address picker is in front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
    }

    /**
     * Releases the event subscription, the location client, the map view and the view bindings;
     * delayed runnables that fire later see unbound views as null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 底部bottom 点击事件
    @OnClick({R.id.line_order_school_tv, R.id.line_order_stop_tv, R.id.js_type_carpooling_tv, R.id.js_type_chartered_tv})
    public void OnClick(final View v) {
        // Address taps and tab taps all require login; when logged out each opens the login screen
        // instead.
        switch (v.getId()) {
            case R.id.line_order_school_tv:
                if (BaseApplication.getInstance().isLoggedIn()) {
                    // Set before launching the picker so the PoiEvent sent back for this pick is
                    // accepted.
                    waitingForAddress = true;
                    QueryAddressV3Activity.startForAdd(getHostActivity(), 2); // 目的地
                } else {
                    LoginActivityV3.start(getHostActivity());
                }
                break;
            case R.id.line_order_stop_tv:
                if (BaseApplication.getInstance().isLoggedIn()) {
                    waitingForAddress = true;
                    QueryAddressV3Activity.startForAdd(getHostActivity(), 1); // 起点
                } else {
                    LoginActivityV3.start(getHostActivity());
                }
                break;
            case R.id.js_type_carpooling_tv:
                if (BaseApplication.getInstance().isLoggedIn()) {
                    tabIndex = 0;
                    updateTabStyles();
                } else {
                    LoginActivityV3.start(getHostActivity());
                }
                break;
            case R.id.js_type_chartered_tv:
                if (BaseApplication.getInstance().isLoggedIn()) {
                    tabIndex = 1;
                    updateTabStyles();
                } else {
                    LoginActivityV3.start(getHostActivity());
                }
                break;
        }
    }

    /**
     * The selected tab is bold with a NoUnderlineClickSpan. The other tab is normal weight with an
     * underline. The spans cover the whole current text of each view.
     */
    private void updateTabStyles() {
        if (tabIndex == 0) {
            carpoolingTv.setSelected(true);
            carpoolingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            SpannableString str = new SpannableString(carpoolingTv.getText());
            NoUnderlineClickSpan clickableSpan = new NoUnderlineClickSpan(getHostActivity());
            str.setSpan(clickableSpan, 0, carpoolingTv.getText().length(), 0);
            carpoolingTv.setText(str);


            charteredTv.setSelected(false);
            charteredTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SpannableString str2 = new SpannableString(charteredTv.getText());
            UnderlineSpan span = new UnderlineSpan();
            str2.setSpan(span, 0, charteredTv.getText().length(), 0);
            charteredTv.setText(str2);
        } else if (tabIndex == 1) {
            carpoolingTv.setSelected(false);
            carpoolingTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SpannableString str = new SpannableString(carpoolingTv.getText());
            UnderlineSpan span = new UnderlineSpan();
            str.setSpan(span, 0, carpoolingTv.getText().length(), 0);
            carpoolingTv.setText(str);

            charteredTv.setSelected(true);
            charteredTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            SpannableString str2 = new SpannableString(charteredTv.getText());
            NoUnderlineClickSpan clickableSpan = new NoUnderlineClickSpan(getHostActivity());
            str2.setSpan(clickableSpan, 0, charteredTv.getText().length(), 0);
            charteredTv.setText(str2);
        }

        // A tab change when start and destination are already set goes straight to booking,
        // subject to openFlag.
        navigateToAppoint();
    }


    /**
     * Receives CityLineSchRequest results with the fragment passed as object.
     */
    static class FragmentHandler extends ErrorHandler {

        public FragmentHandler(BusLineFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleResult(Object object, Message msg) {
            BusLineFragment fragment = (BusLineFragment) object;
            fragment.hideLoading();
            // Message 101 carries the city line model under the "data" key; storing it and
            // redrawing fills the map for the first time.
            if (msg.what == 101) {
                fragment.cityLineModel = (CityLineSchModel) msg.getData().get("data");
                refreshMarkers(fragment);
            } else {
                fragment.hideLoading();
                // Any other message shows the text stored under "ERRORMSG".
                fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
