// Missing from the first commit; written from its callers (JourV4Adapter, JourSelectChildV4Adapter, MapWayDialogCallback) and the
// ApiClient calls it owns: the trip screen, with the trip's school and riders on the map, the driver, and the children riding the line.
package com.tallanex.mobile.v4.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.v4.JourStopUserV4Adapter;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.model.list.ChildListModel;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.network.model.BaseResponse;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.JourDetailResponse;
import com.tallanex.mobile.v4.ui.dialog.JourSelectChildDialog;

import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one trip by its id. onCreate reads the id and loadJourDetail fetches the trip.
 * showJourDetail fills the driver card and the rider strip, and refreshMarkers redraws the map
 * from the same users list the strip shows. The child dialog adds children to the trip's line
 * through toggleChild, and when the dialog closes the whole trip is loaded again, so the strip and
 * the markers pick up the change. Every request is registered in disposables, which onDestroy
 * disposes.
 */
public class ActivityV4MapWay extends BaseActivity {

    /**
     * Filled by findViewById in onCreate before any other method here uses them.
     */
    ImageView backImg;
    TextView titleTv;
    TextureMapView mapView;
    ImageView driverHeadIv;
    TextView driverNameTv;
    TextView carTv;
    TextView statusTv;
    RecyclerView userRecyclerView;
    TextView selectChildTv;

    /**
     * Taken from mapView in onCreate; refreshMarkers draws nothing while it is null.
     */
    private AMap aMap;
    /**
     * The trip id from the "jourId" extra that launch sets; sent as it is to the detail request.
     */
    private String jourId;
    /** The loaded trip; null until app/jour/jourDetail answers. */
    JourDetailResponse.JourDetail jourDetail;
    /**
     * Backing list of userAdapter. showJourDetail clears and refills it in place instead of
     * replacing it, so the adapter keeps the same list object, and refreshMarkers reads the rider
     * homes from it.
     */
    private final List<JourDetailResponse.PrUserInfo> users = new ArrayList<>();
    private JourStopUserV4Adapter userAdapter;
    /** The user's children, shared with the child dialog's adapter. */
    final List<ChildModel> children = new ArrayList<>();
    /**
     * Built on the first successful child load and reused afterwards; its adapter keeps the
     * children list and the lineId the trip had at that moment.
     */
    JourSelectChildDialog childDialog;
    /**
     * One entry per rider marker, rebuilt from nothing on every refreshMarkers; the school and
     * riders without coordinates have no entry.
     */
    final List<MarkerMode> markerModes = new ArrayList<>();
    /**
     * Holds every subscription this screen starts, so onDestroy can cancel replies still on their
     * way.
     */
    final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts the screen for one trip; the id travels as the "jourId" extra that onCreate reads.
     */
    public static void launch(Context context, String jourId) {
        Intent intent = new Intent(context, ActivityV4MapWay.class);
        intent.putExtra("jourId", jourId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v4_map_way);
        backImg = findViewById(R.id.title_back_img);
        titleTv = findViewById(R.id.title_tv);
        mapView = findViewById(R.id.map_way_map);
        driverHeadIv = findViewById(R.id.map_way_driver_head_iv);
        driverNameTv = findViewById(R.id.map_way_driver_name_tv);
        carTv = findViewById(R.id.map_way_car_tv);
        statusTv = findViewById(R.id.map_way_status_tv);
        userRecyclerView = findViewById(R.id.map_way_user_recyclerview);
        selectChildTv = findViewById(R.id.map_way_select_child_tv);

        jourId = getIntent().getStringExtra("jourId");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The map view gets onCreate with the saved state before getMap is asked for the map; the
        // lifecycle overrides below forward resume, pause, save and destroy in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Riders scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        userRecyclerView.setLayoutManager(layoutManager);
        userAdapter = new JourStopUserV4Adapter(this, users);
        userRecyclerView.setAdapter(userAdapter);

        // The listener holds this screen and reads jourDetail at click time, so a tap before the
        // trip has loaded does nothing.
        selectChildTv.setOnClickListener(new ChildSelectListener(this));
        loadJourDetail();
    }

    /** Loads the trip (app/jour/jourDetail) and shows it. */
    void loadJourDetail() {
        // An empty reply, or one without data, leaves the screen as it was.
        ProgressSubscriber<JourDetailResponse> subscriber = new ProgressSubscriber<JourDetailResponse>(this, true) {
            @Override
            protected void onSuccess(JourDetailResponse response) {
                if (response != null && response.data != null) {
                    showJourDetail(response.data);
                }
            }
        };
        // Registered before the call so onDestroy can dispose it.
        subscriber.setSubscription(disposables);
        ApiClient.getInstance().getJourDetail(subscriber, jourId);
    }

    void showJourDetail(JourDetailResponse.JourDetail detail) {
        // Stored first, because refreshMarkers, toggleChild and the child listener all read the
        // trip from this field.
        jourDetail = detail;
        // An empty line description keeps whatever title is already shown.
        if (AppUtils.isNotEmpty(detail.lineForwardDesc)) {
            titleTv.setText(detail.lineForwardDesc);
        }
        // An empty state description blanks the status, so a reload never leaves an old state on
        // screen.
        statusTv.setText(AppUtils.isEmpty(detail.jourStateDesc) ? "" : detail.jourStateDesc);

        JourDetailResponse.LineDriver driver = detail.lineDriverVo;
        if (driver != null) {
            // Name and sex text are joined with no separator; a missing name leaves only the sex
            // text.
            driverNameTv.setText(StringBuilderUtils.concat(AppUtils.isEmpty(driver.realName) ? "" : driver.realName, driver.getSexStr()));
            // Plate, two spaces, model, a middle dot, then colour: plate A1, model M and colour C
            // give "A1  M·C".
            carTv.setText(StringBuilderUtils.concat(driver.carNum, "  ", driver.carModel, "·", driver.carColor));
            DeviceUtils.displayAvatar(driver.userImgUrl, driverHeadIv);
        } else {
            driverNameTv.setText("");
            carTv.setText("");
            driverHeadIv.setImageResource(R.drawable.v4_detail_driver_head_bg);
        }

        // A null rider list leaves the strip empty, and the markers drawn next have no riders.
        users.clear();
        if (detail.parentUserInfoVos != null) {
            users.addAll(detail.parentUserInfoVos);
        }
        userAdapter.notifyDataSetChanged();
        refreshMarkers();
    }

    /** School and each rider's home on the map; a rider marker keeps its rider in markerModes. */
    void refreshMarkers() {
        if (aMap == null || jourDetail == null) {
            return;
        }
        // Removes every marker, the school's included, along with the marker records, so each
        // reload draws from nothing instead of piling markers up.
        aMap.clear();
        markerModes.clear();
        LatLng center = null;
        // Both school coordinates must be present. X is the longitude and Y the latitude, because
        // LatLng takes latitude first: X "121.5" and Y "31.2" give LatLng(31.2, 121.5).
        if (AppUtils.isNotEmpty(jourDetail.schoolAddrX) && AppUtils.isNotEmpty(jourDetail.schoolAddrY)) {
            center = new LatLng(Double.valueOf(jourDetail.schoolAddrY), Double.valueOf(jourDetail.schoolAddrX));
            aMap.addMarker(StringBuilderUtils.createMarkerOptions(center)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.v4_sam_pra_sch_icon)));
        }
        for (JourDetailResponse.PrUserInfo user : users) {
            // A rider missing either coordinate gets no marker and no MarkerMode.
            if (AppUtils.isEmpty(user.daddrX) || AppUtils.isEmpty(user.daddrY)) {
                continue;
            }
            LatLng latLng = new LatLng(Double.valueOf(user.daddrY), Double.valueOf(user.daddrX));
            Marker marker = aMap.addMarker(StringBuilderUtils.createMarkerOptions(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.v4_sam_pra_home_icon)));
            MarkerMode mode = new MarkerMode();
            mode.latlng = latLng;
            mode.marker = marker;
            mode.prUserInfo = user;
            markerModes.add(mode);
            // The camera centres on the school when it has coordinates, otherwise on the first
            // rider that has them.
            if (center == null) {
                center = latLng;
            }
        }
        // With no coordinates at all, the camera stays where it was.
        if (center != null) {
            // The zoom is set to 13 first and the centre is moved second; changeLatLng keeps the
            // zoom just set.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
        }
    }

    /**
     * A tap on a child row of the dialog: a child not yet on this trip's line is added to it
     * (app/line/addChildToLine); a child already on it stays.
     */
    public void toggleChild(int position, boolean selected) {
        // Ignored before the trip has loaded, or when the position falls outside the children
        // list, such as a row index left over from an older list.
        if (jourDetail == null || position < 0 || position >= children.size()) {
            return;
        }
        final ChildModel child = children.get(position);
        // A child already on the line only gets a toast; no request is made.
        if (selected) {
            showToast(getString(R.string.map_way_child_on_line));
            return;
        }
        // Read once here, so the reply marks the child with the line the request was sent for,
        // even if jourDetail is reloaded in the meantime.
        final String lineId = jourDetail.lineId;
        ProgressSubscriber<BaseResponse> subscriber = new ProgressSubscriber<BaseResponse>(this, true) {
            @Override
            protected void onSuccess(BaseResponse response) {
                // Marking the child locally lets the dialog show it as on the line at once,
                // without loading the children again.
                child.lineId = lineId;
                if (childDialog != null) {
                    childDialog.refresh();
                }
                showToast(getString(R.string.map_way_child_added));
            }
        };
        subscriber.setSubscription(disposables);
        ApiClient.getInstance().addChildToLine(subscriber, lineId, child.childId);
    }

    /** The child dialog closed: the riders may have changed, so the trip is loaded again. */
    void onSelectChildDialogDismiss() {
        // No reload once the screen is finishing.
        if (!isFinishing()) {
            loadJourDetail();
        }
    }

    /**
     * "Choose children": loads the user's children, each with lineId when it rides this trip's line
     * (app/child/childsByUserId), then shows them in the child dialog, which reports its dismissal
     * through MapWayDialogCallback.
     */
    static class ChildSelectListener implements View.OnClickListener {
        /**
         * The screen whose fields this listener reads and fills.
         */
        final ActivityV4MapWay outer;

        ChildSelectListener(ActivityV4MapWay outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // With no trip there is no line to match children against, so the tap does nothing.
            if (outer.jourDetail == null) {
                return;
            }
            ProgressSubscriber<ChildListModel> subscriber = new ProgressSubscriber<ChildListModel>(outer, true) {
                @Override
                protected void onSuccess(ChildListModel response) {
                    // A reply that arrives while the screen is closing does not open the dialog.
                    if (outer.isFinishing()) {
                        return;
                    }
                    // Refilled in place because the dialog's adapter holds this same list.
                    outer.children.clear();
                    if (response != null && response.data != null) {
                        outer.children.addAll(response.data);
                    }
                    // The dialog is built only once and later taps reuse it, so its lineId is the
                    // one from the first load.
                    if (outer.childDialog == null) {
                        outer.childDialog = new JourSelectChildDialog(outer, outer.children, outer.jourDetail.lineId,
                                new MapWayDialogCallback(ChildSelectListener.this));
                    }
                    // Redraws the rows for the new list before showing.
                    outer.childDialog.refresh();
                    outer.childDialog.show();
                }
            };
            subscriber.setSubscription(outer.disposables);
            ApiClient.getInstance().getChildsByUserId(subscriber, outer.jourDetail.lineId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is handed each lifecycle step of the screen.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the subscriptions are disposed and the map is destroyed.
        if (childDialog != null) {
            childDialog.dismiss();
        }
        // Cancels any request still running, so no reply reaches this destroyed screen.
        disposables.dispose();
        mapView.onDestroy();
        super.onDestroy();
    }
}
