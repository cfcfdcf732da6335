/*
 * Shows carpool options between a home and a school. onCreate reads both locations from the
 * launching intent, marks them on an AMap map and starts an asynchronous driving route search; for
 * entry types 1 and 2 it also requests prices and existing lines. Results arrive later:
 * onDriveRouteSearched redraws the map with the route, CarpoolPriceCallback fills the price panel
 * through updatePriceViews, and CarpoolLineCallback refills the shared lines list and sets
 * listMode. updateListLayout turns listMode into either the full-map layout or the line-list
 * layout, and onClick switches between the two. The callbacks check a bound view first because
 * unbind nulls every view in onDestroy.
 */
package com.tallanex.mobile.ui.v3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.LineListAdapter;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.CountEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.JPriceListModel;
import com.tallanex.mobile.model.list.LineListModel;
import com.tallanex.mobile.model.pay.JPriceModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.request.LineListRequest;
import com.tallanex.mobile.request.PriceQueryHandler;
import com.tallanex.mobile.util.gd.RouteDrawer;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车接送
 */
public class CarpoolingActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private Unbinder unbinder;
    /**
     * Bound fields are package-private so that the generated binding class in this package can
     * assign them directly.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.map)
    TextureMapView mapView;
    @BindView(R.id.title_back_img)
    ImageView backIv;
    @BindView(R.id.map_see_line_ll)
    LinearLayout mapSeeLineLl;
    @BindView(R.id.line_price_ll)
    LinearLayout linePriceLl;
    @BindView(R.id.line_dis_tv)
    TextView lineDisTv;
    @BindView(R.id.carpool_2_price_tv)
    TextView carpool2PriceTv;
    @BindView(R.id.carpool_3_price_tv)
    TextView carpool3PriceTv;
    @BindView(R.id.same_line_not_exist_tv)
    TextView sameLineNotExistTv;
    @BindView(R.id.same_line_exist_ll)
    LinearLayout sameLineExistLL;
    @BindView(R.id.create_new_line_tv)
    TextView createNewLineTv;
    @BindView(R.id.sam_line_listview)
    ListView samlineLv;
    @BindView(R.id.standard_line_view)
    View standardLineView;

    private AMap aMap;
    private UiSettings uiSettings;

    private SchoolModel school;
    private PoiItemV2 schoolPoi;
    PoiItemV2 homePoi;
    private String title = "拼车接送";
    int listMode = 0;//0 非线路/全屏地图 1 线路列表

    String tag = CarpoolingActivity.class.getSimpleName();

    /**
     * Backing list shared with lineAdapter. CarpoolLineCallback refills this same instance with
     * clear and addAll, so the adapter shows the new rows after notifyDataSetChanged.
     * updateListLayout reads its size to choose between the exist and not-exist hints.
     */
    List<LineModel> lines = new ArrayList<>();

    /**
     * Collects the home and school positions in onCreate so that the first camera animation can
     * frame both of them.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private LineListAdapter lineAdapter;
    /**
     * Read from the intent extra "type", defaulting to 0; only the values 1 and 2 trigger the
     * price and line requests.
     */
    private int entryType;
    /**
     * Stays null if the RouteSearch constructor throws, and in that case no route is requested.
     */
    RouteSearch routeSearch;
    private PriceQueryHandler priceRequester;
    private LineListRequest lineRequester;

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_carpooling);

        // Binding must happen before any view field is used, because mapView is null until this
        // line. The map view also needs onCreate forwarded to it before getMap is called.
        unbinder = ButterKnife.bind(this);
        mapView.onCreate(savedInstancesState);
        // school, schoolPoi and homePoi may each be absent; the marker, route and request steps
        // below branch on which of them are non-null.
        school = (SchoolModel) getIntent().getSerializableExtra("school");
        schoolPoi = getIntent().getParcelableExtra("schoolPoi");
        homePoi = getIntent().getParcelableExtra("homePoi");
        entryType = getIntent().getIntExtra("type", 0);

        titleTv.setText(title);
        backIv.setImageResource(R.drawable.back_icon_gray);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("暂无同校路线 请发起新路线（行程确认前不扣费）");
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FFEF5A54"));
        // The span covers character indexes 8 to 12, the phrase 发起新路线, and colors only that
        // phrase; changing the text means moving these offsets.
        stringBuilder.setSpan(fcs, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sameLineNotExistTv.setText(stringBuilder);

        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setTrafficEnabled(false);

        // Each requester reports back through one of the static callback classes below, which
        // receives this activity as its host.
        priceRequester = new PriceQueryHandler();
        priceRequester.setHandler(new CarpoolPriceCallback(this));

        lineRequester = new LineListRequest();
        lineRequester.setHandler(new CarpoolLineCallback(this));

        lineAdapter = new LineListAdapter(this, lines);
        samlineLv.setAdapter(lineAdapter);

        try {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        samlineLv.setOnScrollListener(new CarpoolingScrollListener(this));
        samlineLv.setOnItemClickListener(new CarpoolingItemClickListener(this));

        //绘制边界和标注点
        LatLonPoint from = null, to = null;

        // With a home location, the camera first jumps to zoom 14.3 centered on home, and the
        // bounds animation below then replaces that framing. Without a home location, from stays
        // null.
        if (homePoi != null) {
            LatLng homeLatLng = new LatLng(homePoi.getLatLonPoint().getLatitude(),
                    homePoi.getLatLonPoint().getLongitude());
            aMap.addMarker(new MarkerOptions().position(homeLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_carpool_home_marker_icon)).draggable(true).period(50));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(homeLatLng));
            boundsBuilder.include(homeLatLng);
            from = new LatLonPoint(homePoi.getLatLonPoint().getLatitude(), homePoi.getLatLonPoint().getLongitude());
        }

        // schoolPoi takes precedence over the school model. Otherwise addrY is parsed as latitude
        // and addrX as longitude, so addrY "30.5" with addrX "114.3" gives LatLng(30.5, 114.3).
        if (schoolPoi != null) {
            LatLng schoolLatLng = new LatLng(schoolPoi.getLatLonPoint().getLatitude(),
                    schoolPoi.getLatLonPoint().getLongitude());
            aMap.addMarker(new MarkerOptions().position(schoolLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_carpool_school_marker_icon)).draggable(true).period(50));
            boundsBuilder.include(schoolLatLng);
            to = new LatLonPoint(schoolPoi.getLatLonPoint().getLatitude(), schoolPoi.getLatLonPoint().getLongitude());
        } else if (school != null) {
            LatLng schoolLatLng = new LatLng(Double.parseDouble(school.addrY),
                    Double.parseDouble(school.addrX));
            aMap.addMarker(new MarkerOptions().position(schoolLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_carpool_school_marker_icon)).draggable(true).period(50));
            boundsBuilder.include(schoolLatLng);
            to = new LatLonPoint(Double.parseDouble(school.addrY),
                    Double.parseDouble(school.addrX));
        }

        // Animates to a box around every point included above, with 200 pixels of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200));

        //绘制路径
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // The route is computed asynchronously and delivered to onDriveRouteSearched, because this
        // activity is the registered listener.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                null, null, "");
        if (routeSearch != null)
            routeSearch.calculateDriveRouteAsyn(query);

        // Entry type 1 keys both requests on the SchoolModel, with lines looked up by schoolNum.
        // Type 2 keys them on the school POI, with lines looked up by its POI id. Any other type
        // sends neither request, so the price panel and line list stay as first laid out.
        if (entryType == 1) {
            priceRequester.submitPriceBySchool(homePoi, school, "");
            lineRequester.requestLines(school.schoolNum);
        } else if (entryType == 2) {
            priceRequester.submitPriceByStart(homePoi, schoolPoi, "");
            lineRequester.requestLines(schoolPoi.getPoiId());
        }

        // Registered so that a CountEvent can close this screen; onDestroy unregisters it.
        if (!EventBusHelper.getInstance().isRegistered(this))
            EventBusHelper.getInstance().registerIfAbsent(this);
    }

    /**
     * Reached through the generated binding, which wraps each of these four views in a debouncing
     * click listener.
     */
    @OnClick({R.id.same_line_exist_ll, R.id.map_see_line_ll, R.id.create_new_line_tv, R.id.title_back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.same_line_exist_ll:
                // Tapping the existing-lines hint switches to the list layout, and tapping the map
                // row below switches back to the map.
                listMode = 1;
                updateListLayout();
                break;
            case R.id.map_see_line_ll:
                listMode = 0;
                updateListLayout();
                break;
            case R.id.create_new_line_tv:
                // Starts a new line with whatever home POI, school POI and school model this
                // screen was opened with; any of them may be null.
                CarpoolAppointActivity.start(this, homePoi, schoolPoi, school);
                break;
        }
    }

    /**
     * Applies listMode to the layout. Mode 0 shows the map and exactly one of the two hints,
     * depending on whether lines is empty; it also pins the list's top to standardLineView's top
     * and anchors the price panel to the bottom. Mode 1 hides the map and both hints and shows the
     * back-to-map row. It places the price panel 58 dp and the list 181 dp from the top. Any other
     * value changes nothing.
     */
    void updateListLayout() {
        // Returns when the views are already unbound, which happens if a request finishes after
        // onDestroy.
        if (mapSeeLineLl == null)
            return;

        if (listMode == 0) {
            mapSeeLineLl.setVisibility(View.GONE);
            if (lines.size() > 0) {
                sameLineExistLL.setVisibility(View.VISIBLE);
                sameLineNotExistTv.setVisibility(View.GONE);
            } else {
                sameLineExistLL.setVisibility(View.GONE);
                sameLineNotExistTv.setVisibility(View.VISIBLE);
            }
            mapView.setVisibility(View.VISIBLE);
            // getTop is only set once a layout pass has run; before the first layout it returns 0.
            int listTop = standardLineView.getTop();
            RelativeLayout.LayoutParams listP = (RelativeLayout.LayoutParams) samlineLv.getLayoutParams();
            listP.topMargin = listTop;
            samlineLv.setLayoutParams(listP);
            RelativeLayout.LayoutParams priceP = (RelativeLayout.LayoutParams) linePriceLl.getLayoutParams();
            priceP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linePriceLl.setLayoutParams(priceP);
        } else if (listMode == 1) {
            mapSeeLineLl.setVisibility(View.VISIBLE);
            int size = lines.size();
            sameLineExistLL.setVisibility(View.GONE);
            sameLineNotExistTv.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) linePriceLl.getLayoutParams();
            // Dropping the bottom anchor lets the top margin alone decide where the panel sits.
            priceParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            priceParams.topMargin = DeviceUtils.dpToPx(58);
            linePriceLl.setLayoutParams(priceParams);

            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) samlineLv.getLayoutParams();
            listParams.topMargin = DeviceUtils.dpToPx(181);
            samlineLv.setLayoutParams(listParams);
        }
    }

    /**
     * Shows a two-button dialog saying this line is full and suggesting other lines or a new one;
     * the button handling is in CarpoolingDialogListener.
     */
    static void showLineFullDialog(final CarpoolingActivity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity, "", "", "本条路线已满员，去看看其他可加入的路线吧，或者发起新路线。", true, new CarpoolingDialogListener(activity));
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so that the map view can save its own state together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this))
            EventBusHelper.getInstance().unregister(this);

        // Map teardown must come before unbind, because unbind sets mapView to null.
        mapView.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TalkingData page timing is keyed on the title and paired with onPageEnd in onPause.
        TalkingDataSDK.onPageBegin(this, title);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, title);
        mapView.onPause();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Clears every overlay, including the home and school markers added in onCreate, whether
        // or not a route came back; a failed search therefore leaves the map empty.
        aMap.clear();
        // Only result code 1000 with at least one path gets drawn, and only the first path is
        // used.
        if (rCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null
                && driveRouteResult.getPaths().size() > 0) {
            final DrivePath path = driveRouteResult.getPaths().get(0);
            RouteDrawer routeDrawer =
                    new RouteDrawer(this, aMap, path, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
            routeDrawer.setNodeIconVisible(false);
            routeDrawer.setColorfulLine(false);
            // Any earlier drawing by this drawer is removed before adding. zoomToSpan then frames
            // the route, replacing the bounds framing set in onCreate.
            routeDrawer.removeFromMap();
            routeDrawer.addToMap();
            routeDrawer.zoomToSpan();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountEvent countEvent) {
        // Closes the screen only for a count of 4; null events and any other count are ignored.
        if (countEvent != null) {
            if (countEvent.count == 4)
                finish();
        }
    }

    /**
     * Handles the line-list response. Being static, it keeps no implicit reference to an outer
     * activity and works on the target it is given.
     */
    static class CarpoolLineCallback extends ErrorHandler {
        public CarpoolLineCallback(CarpoolingActivity host) {
            super(host);
        }

        @Override
        public void handleResult(Object target, Message msg) {
            final CarpoolingActivity activity = (CarpoolingActivity) target;
            // Every message, whether success or error, first ends the loading indicator.
            activity.hideLoading();

            switch (msg.what) {
                // A what of 101 carries a LineListModel under the bundle key "data". Any other
                // value is treated as an error, and the text under "ERRORMSG" is shown as a toast.
                case 101:
                    LineListModel listModel = (LineListModel) msg.getData().get("data");
                    List<LineModel> lines = listModel.lines;
                    // A non-empty result replaces the shared list's rows and switches to list
                    // mode. A null or empty result switches to map mode without clearing the list.
                    if (lines != null && lines.size() > 0) {
                        activity.lines.clear();
                        activity.lines.addAll(listModel.lines);
                        activity.lineAdapter.notifyDataSetChanged();
                        // The break skips updateListLayout once the views are unbound, but the
                        // list data above is still updated.
                        if (activity.sameLineExistLL == null)
                            break;
                        activity.sameLineExistLL.setVisibility(View.VISIBLE);
                        activity.sameLineNotExistTv.setVisibility(View.GONE);
                        activity.listMode = 1;
                    } else {
                        if (activity.sameLineExistLL == null)
                            break;
                        activity.sameLineExistLL.setVisibility(View.GONE);
                        activity.sameLineNotExistTv.setVisibility(View.VISIBLE);
                        activity.listMode = 0;
                    }
                    activity.updateListLayout();
                    break;
                default:
                    activity.hideLoading();
                    String errMessage = msg.getData().getString("ERRORMSG");
                    activity.showToast(errMessage);
                    break;
            }
        }
    }

    /**
     * Handles the price response the same way. A what of 101 passes the JPriceListModel from
     * "data" to updatePriceViews, and anything else shows the "ERRORMSG" text as a toast.
     */
    static class CarpoolPriceCallback extends ErrorHandler {
        public CarpoolPriceCallback(CarpoolingActivity host) {
            super(host);
        }

        @Override
        public void handleResult(Object target, Message msg) {
            final CarpoolingActivity activity = (CarpoolingActivity) target;
            activity.hideLoading();

            switch (msg.what) {
                case 101:
                    JPriceListModel lModel = (JPriceListModel) msg.getData().get("data");
                    CarpoolingActivity.updatePriceViews(activity, lModel);
                    break;
                default:
                    activity.hideLoading();
                    String errMessage = msg.getData().getString("ERRORMSG");
                    activity.showToast(errMessage);
                    break;
            }
        }
    }

    /**
     * Fills the price panel from a price list. Each entry overwrites the distance, so the last
     * entry's stopDistance is shown. rentType 2 fills carpool2PriceTv and rentType 3 fills
     * carpool3PriceTv, later entries of the same type winning; other types are ignored. For
     * example, entries {rentType 2, xbPrice 300} and {rentType 3, xbPrice 200} give "300元/月" and
     * "200元/月". A null or empty list leaves all three strings empty, which blanks the texts.
     */
    static void updatePriceViews(CarpoolingActivity activity, JPriceListModel lModel) {
        String dis = "", price2 = "", price3 = "";
        if (lModel != null && lModel.data != null && lModel.data.size() > 0) {
            for (JPriceModel model : lModel.data) {
                dis = AppUtils.formatMoneyText(model.stopDistance);
                switch (model.rentType) {
                    case 2:
                        price2 = model.xbPrice + "元/月";
                        break;
                    case 3:
                        price3 = model.xbPrice + "元/月";
                        break;
                }
            }
        }

        // Parsing runs first, but nothing is written once the views are unbound.
        if (activity.carpool2PriceTv == null)
            return;

        activity.carpool2PriceTv.setText(AppUtils.isEmpty(price2) ? "" : price2);
        activity.carpool3PriceTv.setText(AppUtils.isEmpty(price3) ? "" : price3);
        // The distance line gets its label only when a distance was formatted; otherwise it is set
        // blank.
        activity.lineDisTv.setText(AppUtils.isEmpty(dis) ? "" : "预计费用：（ " + dis + "公里 ）");
    }
}
