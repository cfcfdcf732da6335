/*
 * Drives a four-tab home screen in which tabs 1, 2 and 4 share one RecyclerView and tab 3 swaps
 * the list for an AMap view of parent markers around a school. selectTab stores tabIndex, restyles
 * both tab strips, installs the tab's adapter and calls that tab's loader. Swipe refresh, onResume
 * and onHiddenChanged then use tabIndex through reloadCurrentTab to repeat the load. Tabs 2 and 3
 * take their school from selectedPoi, set through the search page and a PoiEvent, and otherwise
 * from the logged-in user's school. A one-shot high-accuracy location fix fills latitude and
 * longitude for the line-list request, and EventBus events re-pick the starting tab or refresh the
 * unread-message dot.
 */
package com.tallanex.mobile.v4.ui.fragment;

import com.tallanex.mobile.util.PermissionUtils;
import app.view.common.base.StringBuilderUtils;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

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
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItemV2;
import com.google.android.material.appbar.AppBarLayout;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.adapter.re.v4.DriverV4Adapter;
import com.tallanex.mobile.adapter.re.v4.JourV4Adapter;
import com.tallanex.mobile.adapter.re.v4.SamLineV4Adapter;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.ui.v3.CarpoolRouteDetailActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.DriverV4Vo;
import com.tallanex.mobile.v4.http.response.DynamicListResponse;
import com.tallanex.mobile.v4.http.response.MyDriverListResponse;
import com.tallanex.mobile.v4.http.response.NoReadMessageResponse;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;
import com.tallanex.mobile.v4.http.response.SamSchPreListResponse;
import com.tallanex.mobile.v4.http.response.TodayJourListResponse;
import com.tallanex.mobile.v4.ui.ActivityFlutter;
import com.tallanex.mobile.v4.ui.DialogFlutter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the marker-click, map-loaded and camera-change callbacks of AMap and the location
 * callback; setupMap and onActivityCreated register this instance for each, and only onMarkerClick
 * and onLocationChanged do any work.
 */
public class HomeV4Fragment extends BaseFragment
        implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMapLocationListener {

    /**
     * Second copy of the tab strip, shown only once the app bar has scrolled up by at least 240dp;
     * its labels reach the same onClick cases as the main strip.
     */
    @BindView(R.id.layout_main_v4_navigation_hide) LinearLayout navigationHideLL;

    @BindView(R.id.layout_main_v4_navigation) LinearLayout navigationLL;

    @BindView(R.id.layout_main_v4_ad) RelativeLayout v4AdLL;

    @BindView(R.id.ad_viewpager) ViewPager viewPager;

    /**
     * Icon driven by the swing animations started in onActivityCreated and spinHbIcon.
     */
    @BindView(R.id.mian_hb_100_iv) ImageView mianHb100Iv;

    @BindView(R.id.main_home_tab1_iv) ImageView tab1Iv;

    @BindView(R.id.main_home_tab2_iv) ImageView tab2Iv;

    @BindView(R.id.main_home_tab3_iv) ImageView tab3Iv;

    @BindView(R.id.main_home_tab4_iv) ImageView tab4Iv;

    @BindView(R.id.main_home_tab1_hide_iv) ImageView tab1hideIv;

    @BindView(R.id.main_home_tab2_hide_iv) ImageView tab2hideIv;

    @BindView(R.id.main_home_tab3_hide_iv) ImageView tab3hideIv;

    @BindView(R.id.main_home_tab4_hide_iv) ImageView tab4hideIv;

    @BindView(R.id.main_home_tab1_tv) TextView tab1Tv;

    @BindView(R.id.main_home_tab2_tv) TextView tab2Tv;

    @BindView(R.id.main_home_tab3_tv) TextView tab3Tv;

    @BindView(R.id.main_home_tab4_tv) TextView tab4Tv;

    @BindView(R.id.main_home_tab1_hide_tv) TextView tab1HideTv;

    @BindView(R.id.main_home_tab2_hide_tv) TextView tab2HideTv;

    @BindView(R.id.main_home_tab3_hide_tv) TextView tab3HideTv;

    @BindView(R.id.main_home_tab4_hide_tv) TextView tab4HideTv;

    @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Header row holding homeTipsTv; selectTab hides it for tab 3, and loadSamSchoolPreList shows
     * it again only when no school can be resolved.
     */
    @BindView(R.id.home_one_ll) LinearLayout homeOneLL;

    @BindView(R.id.pager_tab) LinearLayout pagerTab;

    /**
     * Placeholder image shown in place of the list whenever a loader has nothing to display; each
     * loader picks its own drawable for it.
     */
    @BindView(R.id.home_no_data_iv) ImageView homeNoDataIv;

    @BindView(R.id.home_tips_tv) TextView homeTipsTv;

    /**
     * Map for tab 3; as a TextureMapView it needs onCreate, onResume, onPause, onSaveInstanceState
     * and onDestroy forwarded, which the matching lifecycle methods here do.
     */
    @BindView(R.id.sam_pra_map) TextureMapView samParMap;

    /**
     * Unread-message dot, driven by loadNoReadMessage and hidden at once when the message page is
     * opened.
     */
    @BindView(R.id.v4_mian_message_no_read_iv) ImageView noReadIv;

    @BindView(R.id.v4_search_school_tv) TextView searchSchoolTv;

    /**
     * Taken from samParMap in onActivityCreated and set back to null in onDestroyView, so a
     * recreated view fetches the map of its own TextureMapView.
     */
    private AMap aMap;

    private UiSettings uiSettings;

    private Unbinder unbinder;

    io.reactivex.disposables.Disposable disposable;

    String tag = HomeV4Fragment.class.getSimpleName();

    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    List<ADModel> adList = new ArrayList<>();

    int adIndex = 0;

    public AMapLocationClient locationClient;
    /** 定位参数配置 */
    public AMapLocationClientOption locationOption = null;

    /**
     * Selected tab, 1 to 4; it stays 0 until selectTab first runs, and reloadCurrentTab does
     * nothing while it is 0.
     */
    private int tabIndex = 0;

    /**
     * Backing lists handed to the tab adapters; loaders clear and refill them in place and then
     * notify, so each adapter keeps seeing the same list object.
     */
    private List<SamLineListResponse.Line> samLines = new ArrayList<>();
    private List<TodayJourListResponse.Jour> jours = new ArrayList<>();
    private List<DriverV4Vo> drivers = new ArrayList<>();

    private JourV4Adapter jourAdapter;
    private SamLineV4Adapter samLineAdapter;
    private DriverV4Adapter driverAdapter;

    /**
     * Login state seen at the previous onResume; a reload on resume or unhide needs both this and
     * the current state to be true.
     */
    boolean wasLoggedIn = false;

    // set when the school search page is opened, consumed by the returned POI event
    private boolean searchingSchool = false;
    /**
     * Every request subscriber is attached here so that onDestroy can cancel the pending calls
     * with a single clear().
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Paging state for tab 2 only: pageNum is 1-based and goes back to 1 in selectTab(2),
     * reloadCurrentTab and on a new school pick, while pageSize is both the requested page length
     * and the threshold for switching load-more off.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int recordTotal;

    /**
     * Set by refreshMapMarkers when the user's home coordinates produced a marker; it decides
     * whether the camera frames home and school together or only centers on the school.
     */
    boolean hasHomeMarker = false;

    /**
     * Parent markers added by refreshMapMarkers, kept so onMarkerClick can map a clicked Marker
     * back to its ParentInfo by id; emptied together with the map.
     */
    List<MarkerMode> markerModes = new ArrayList<>();
    /**
     * Last successful fix as strings; they stay empty until onLocationChanged succeeds, and
     * onResume restarts location while either one is empty.
     */
    String longitude = "", latitude = "";
    /**
     * Last body of the parents request; when it is non-null, its school coordinates, not
     * selectedPoi, place the school marker in refreshMapMarkers.
     */
    private SamSchPreListResponse.SamPreList samPreList;
    /**
     * School picked on the search page; it overrides the user's own school for tabs 2 and 3 and
     * for marker clicks until the close icon clears it.
     */
    private PoiItemV2 selectedPoi;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_v4, container, false);

        // Binds the @BindView fields and the @OnClick handler to this view; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The TextureMapView keeps its own state, so it has to be handed the bundle explicitly.
        samParMap.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering only when absent keeps the @Subscribe methods from being registered twice if
        // this runs again for the same instance.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        int offset = Math.abs(verticalOffset);
                        appBarLayout.getTotalScrollRange();
                        DeviceUtils.dpToPx(140);

                        // verticalOffset is 0 when the bar is fully expanded and grows more
                        // negative as it collapses; at a density where 240dp is 720 pixels, an
                        // offset of -800 shows the pinned strip and -500 hides it. The null checks
                        // cover callbacks that arrive after the views are unbound.
                        if (offset >= DeviceUtils.dpToPx(240)) {
                            if (navigationHideLL != null) navigationHideLL.setVisibility(View.VISIBLE);
                        } else {
                            if (navigationHideLL != null) navigationHideLL.setVisibility(View.GONE);
                        }
                    }
                });

        // Reports every touch on the pinned strip as handled and expands the app bar on each
        // ACTION_MOVE, so dragging the strip brings the full header back.
        navigationHideLL.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                            appBarLayout.setExpanded(true, true);
                        } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        } else {
                            return true;
                        }
                        event.getY();
                        event.getX();
                        return true;
                    }
                });

        int height = viewPager.getMeasuredHeight();
        int default_height = DeviceUtils.dpToPx(140);

        // onCreate has to run before getMap so the map is built from any saved state.
        samParMap.onCreate(savedInstanceState);
        // 初始化地图
        if (aMap == null) {
            // aMap is null on the first view and again after onDestroyView, so this branch is the
            // usual one; the else branch clears whatever an older map still holds before taking
            // the current map.
            aMap = samParMap.getMap();
            uiSettings = aMap.getUiSettings();
        } else {
            aMap.clear();
            aMap = samParMap.getMap();
            if (aMap != null) {
                uiSettings = aMap.getUiSettings();
            }
        }
        // setupMap returns early when either map object is missing, so the gesture and click
        // listeners are attached only when getMap succeeded.
        setupMap();

        try {
            // 初始化定位
            locationClient = new AMapLocationClient(BaseApplication.getInstance());
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picks and loads the starting tab; for a logged-in user tabIndex is still 0 until this
        // request returns, so a pull-to-refresh in that window loads nothing.
        checkTodayJourTab();

        ProgressSubscriber<DynamicListResponse> subscriber =
                new DynamicListCallback(this, getContext(), false);
        // Attached to compositeDisposable like every other request, so onDestroy cancels it too.
        subscriber.setSubscription(compositeDisposable);
        ApiClient.getInstance().getDynamicPageInfo(subscriber);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The loaders' success and error callbacks all stop the spinner through
                        // stopRefreshing.
                        reloadCurrentTab();
                    }
                });

        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Refresh is allowed only while the first visible row is not cut off at
                        // the top: a top of -12 pixels disables it, so a downward drag in mid-list
                        // scrolls the list instead of refreshing. An empty list counts as 0 and
                        // leaves refresh enabled.
                        int topRowVerticalPosition =
                                recyclerView.getChildCount() == 0
                                        ? 0
                                        : recyclerView.getChildAt(0).getTop();
                        swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                    }
                });

        // Opening swing from 0 to -45 degrees in 375ms, which is 0.12 degrees per millisecond;
        // spinHbIcon runs -45 to 45 degrees in 750ms, the same 0.12 degrees per millisecond.
        ObjectAnimator hbAnim =
                ObjectAnimator.ofFloat(mianHb100Iv, "rotation", 0f, -45f).setDuration(375);
        hbAnim.setInterpolator(new LinearInterpolator()); // 匀速进行
        hbAnim.addListener(new HbSpinListener(this));
        hbAnim.start();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed along with the fragment's view, and aMap is reset so
        // onActivityCreated fetches a fresh map for any new view.
        samParMap.onDestroy();
        aMap = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering comes first so that no event handler runs against views that are about to
        // be unbound.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // clear() disposes what the container holds while leaving it usable for later additions.
        compositeDisposable.clear();
        if (locationClient != null) {
            // stopLocation ends any fix still in progress before onDestroy releases the client.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @OnClick({
            R.id.v4_mian_message_iv,
            R.id.main_home_tab1_ll,
            R.id.main_home_tab2_ll,
            R.id.main_home_tab3_ll,
            R.id.main_home_tab4_ll,
            R.id.main_home_tab1_hide_tv,
            R.id.main_home_tab2_hide_tv,
            R.id.main_home_tab3_hide_tv,
            R.id.main_home_tab4_hide_tv,
            R.id.v4_search_school_tv,
            R.id.v4_search_school_close_iv,
            R.id.mian_hb_rl,
            R.id.home_no_data_iv,
    })
    public void onClick(View view) {
        // Each branch first calls PermissionUtils.needRequestPermissions and drops the click when
        // it returns true. Tabs 1 and 4, the message icon and the mian_hb_rl entry send logged-out
        // users to login, while tabs 2 and 3 and the school search open without a login.
        switch (view.getId()) {
            case R.id.mian_hb_rl:
                if (PermissionUtils.needRequestPermissions()) return;
                if (BaseApplication.getInstance().isLoggedIn()) {
                    ActivityFlutter.startRoute(getContext(), "recommend");
                } else {
                    LoginActivityV3.start(getContext());
                }
                break;
            case R.id.home_no_data_iv:
                if (PermissionUtils.needRequestPermissions()) return;
                if (BaseApplication.getInstance().isLoggedIn()) {

                } else {
                    LoginActivityV3.start(getContext());
                }
                break;
            case R.id.v4_mian_message_iv:
                if (PermissionUtils.needRequestPermissions()) return;
                if (BaseApplication.getInstance().isLoggedIn()) {
                    // The dot is hidden as soon as the message page opens; loadNoReadMessage on a
                    // later resume shows it again only if the server still reports unread
                    // messages.
                    noReadIv.setVisibility(View.GONE);
                    ActivityFlutter.startRoute(getContext(), "myMsg");
                } else {
                    LoginActivityV3.start(getContext());
                }
                break;

            case R.id.v4_search_school_close_iv:
                if (PermissionUtils.needRequestPermissions()) return;
                // Clearing selectedPoi makes tabs 2 and 3 fall back to the user's own school; tabs
                // 1 and 4 do not use a school, so they are not reloaded.
                this.selectedPoi = null;
                searchSchoolTv.setText("");

                if (tabIndex == 2) {
                    loadSamLineList();
                }

                if (tabIndex == 3) {
                    loadSamSchoolPreList();
                }

                break;
            case R.id.v4_search_school_tv:
                if (PermissionUtils.needRequestPermissions()) return;
                // The flag is what lets onEventMainThread accept the next PoiEvent; the 2 passed
                // here is the same value that handler requires in event.value.
                searchingSchool = true;
                QueryAddressV3Activity.startForAdd(getActivity(), 2);
                break;
            // Each tab has two click targets, one in the main strip and one in the pinned copy,
            // and both lead to the same selectTab call.
            case R.id.main_home_tab1_hide_tv:
            case R.id.main_home_tab1_ll:
                if (PermissionUtils.needRequestPermissions()) return;
                if (BaseApplication.getInstance().isLoggedIn()) {
                    selectTab(1);
                } else {
                    LoginActivityV3.start(getContext());
                }
                break;

            case R.id.main_home_tab2_hide_tv:
            case R.id.main_home_tab2_ll:
                if (PermissionUtils.needRequestPermissions()) return;
                selectTab(2);
                break;

            case R.id.main_home_tab3_hide_tv:
            case R.id.main_home_tab3_ll:
                if (PermissionUtils.needRequestPermissions()) return;
                selectTab(3);
                break;

            case R.id.main_home_tab4_hide_tv:
            case R.id.main_home_tab4_ll:
                if (PermissionUtils.needRequestPermissions()) return;
                if (BaseApplication.getInstance().isLoggedIn()) {
                    selectTab(4);
                } else {
                    LoginActivityV3.start(getContext());
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads when the fragment is shown again, under the same logged-in-before-and-now rule
        // as onResume.
        if (!hidden) {
            if (wasLoggedIn && BaseApplication.getInstance().isLoggedIn()) {
                reloadCurrentTab();
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {}

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {}

    private void addSchoolMarker(LatLng latLng) {
        Marker marker =
                aMap.addMarker(
                        StringBuilderUtils.createMarkerOptions(latLng)
                                .icon(
                                        BitmapDescriptorFactory.fromResource(
                                                R.drawable.v4_sam_pra_sch_icon))
                                .draggable(true)
                                .period(50));
        // Z-index 10 lifts the school marker above the parent markers, which get no explicit
        // z-index.
        marker.setZIndex(10);
    }

    @Override
    public void onMapLoaded() {
    }

    void refreshMapMarkers() {
        // Rebuilds every marker on tab 3's map in order: home, school, then the other parents. The
        // recyclerView null check stops the rebuild once the views are unbound, such as when a
        // request finishes after the view is gone.
        this.hasHomeMarker = false;
        if (recyclerView == null) {
            return;
        }
        // Collects the home and school positions so the camera can frame both.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Clearing the map drops the old Marker objects, so markerModes is emptied at the same
        // moment; otherwise onMarkerClick would compare against markers that no longer exist.
        aMap.clear();
        markerModes.clear();
        // Baseline zoom for when neither home nor school is known; the branches below override it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11.5f));

        String userId = "";
        AppUserModel appUser = BaseApplication.getInstance().getLoginModel().appUser;
        // daddrY is read as latitude and daddrX as longitude, matching LatLng(lat, lng). userId
        // stays empty unless home coordinates exist, and its only use is skipping the user's own
        // parent entry.
        if (appUser != null
                && AppUtils.isNotEmpty(appUser.daddrY)
                && AppUtils.isNotEmpty(appUser.daddrX)) {
            userId = appUser.userId;
            LatLng latLng =
                    new LatLng(
                            Double.valueOf(appUser.daddrY), Double.valueOf(appUser.daddrX));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

            Marker marker =
                    aMap.addMarker(
                            StringBuilderUtils.createMarkerOptions(latLng)
                                    .icon(
                                            BitmapDescriptorFactory.fromResource(
                                                    R.drawable.v4_sam_pra_home_icon))
                                    .draggable(true)
                                    .period(50));
            marker.setZIndex(10);
            marker.getZIndex();

            builder.include(latLng);

            this.hasHomeMarker = true;
        } else {
            // With no home marker, the camera centers on the picked school when there is one.
            if (selectedPoi != null) {
                aMap.moveCamera(
                        CameraUpdateFactory.changeLatLng(
                                new LatLng(
                                        selectedPoi.getLatLonPoint().getLatitude(),
                                        selectedPoi.getLatLonPoint().getLongitude())));
            }
        }

        LatLng schoolLatLng;
        // The school position comes from selectedPoi only when no parents response is stored; once
        // samPreList is set, its school coordinates are used.
        if (samPreList == null && selectedPoi != null) {
            schoolLatLng =
                    new LatLng(
                            selectedPoi.getLatLonPoint().getLatitude(),
                            selectedPoi.getLatLonPoint().getLongitude());

            addSchoolMarker(schoolLatLng);
            builder.include(schoolLatLng);
            // With a home marker, the camera animates to a box holding home and school with 200
            // pixels of padding; without one, it sets zoom 12.3 and centers on the school.
            if (this.hasHomeMarker) {
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                builder.build(), 200));
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12.3f));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(schoolLatLng));
            }

        } else if (samPreList != null) {
            // schoolAaddrY is taken as latitude and schoolAddrX as longitude.
            schoolLatLng = new LatLng(
                    Double.valueOf(samPreList.schoolAaddrY),
                    Double.valueOf(samPreList.schoolAddrX));

            addSchoolMarker(schoolLatLng);
            builder.include(schoolLatLng);

            if (this.hasHomeMarker) {
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                builder.build(), 200));
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12.3f));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(schoolLatLng));
            }

            List<SamSchPreListResponse.ParentInfo> sameSchoolParentList =
                    samPreList.sameSchoolParentInfoVoList;
            // A parent gets a marker only when both coordinates are non-empty, and the current
            // user's own entry is skipped by userId.
            if (sameSchoolParentList != null) {
                for (SamSchPreListResponse.ParentInfo parent : sameSchoolParentList) {
                    if (AppUtils.isNotEmpty(parent.parentAddrX)
                            && AppUtils.isNotEmpty(parent.parentAaddrY)) {
                        if (parent.userId.equals(userId)) {
                            continue;
                        }
                        LatLng latLng =
                                new LatLng(
                                        Double.valueOf(parent.parentAaddrY),
                                        Double.valueOf(parent.parentAddrX));
                        aMap
                                .getProjection()
                                .getVisibleRegion()
                                .latLngBounds
                                .contains(latLng);
                        MarkerMode parentMarker = new MarkerMode();
                        // praType 1 marks a parent marker, and onMarkerClick acts only on entries
                        // of this type.
                        parentMarker.praType = 1;
                        parentMarker.parentInfo = parent;

                        // The marker icon is a bitmap of this inflated layout: one badge for a
                        // parent with at least one line id, another for a parent with none, plus
                        // the avatar.
                        View view =
                                StringBuilderUtils.inflate(R.layout.v4_layout_home_sam_pra_item, null);

                        ImageView noLineIv = view.findViewById(R.id.sam_pra_no_line_iv);
                        ImageView hasLineIv = view.findViewById(R.id.sam_pra_has_line_iv);
                        ImageView headIv = view.findViewById(R.id.sam_pra_head_iv);
                        List<String> lineIds = parent.lineIdList;
                        if (lineIds != null && lineIds.size() > 0) {
                            hasLineIv.setVisibility(View.VISIBLE);
                            noLineIv.setVisibility(View.GONE);
                        } else {
                            hasLineIv.setVisibility(View.GONE);
                            noLineIv.setVisibility(View.VISIBLE);
                        }
                        DeviceUtils.displayAvatar(parent.imageUrl, headIv);

                        Marker marker =
                                aMap.addMarker(
                                        StringBuilderUtils.createMarkerOptions(
                                                        latLng)
                                                .icon(BitmapDescriptorFactory.fromView(view))
                                                .draggable(true)
                                                .period(50));
                        // Keeping the Marker lets onMarkerClick find this parent by marker id.
                        parentMarker.marker = marker;
                        markerModes.add(parentMarker);
                    }
                }
            }
        }
    }

    private void setupMap() {
        if (uiSettings == null || aMap == null) {
            return;
        }

        // Turns off the zoom buttons and the rotate and tilt gestures, lifts the logo by 70dp, and
        // routes marker, load and camera callbacks to this fragment.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false); // 禁止旋转手势
        uiSettings.setTiltGesturesEnabled(false); // 禁止倾斜手势
        uiSettings.setLogoBottomMargin(DeviceUtils.dpToPx(70));

        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

        aMap.setAMapGestureListener(
                new AMapGestureListener() {
                    @Override
                    public void onDoubleTap(float v, float v1) {}

                    @Override
                    public void onSingleTap(float v, float v1) {}

                    @Override
                    public void onFling(float v, float v1) {}

                    @Override
                    public void onScroll(float v, float v1) {
                        // Only onScroll reacts: when its second argument exceeds 5 the app bar
                        // collapses with animation, and all other gestures are ignored.
                        if (v1 > 5) {
                            appBarLayout.setExpanded(false, true);
                        }
                    }

                    @Override
                    public void onLongPress(float v, float v1) {}

                    @Override
                    public void onDown(float v, float v1) {}

                    @Override
                    public void onUp(float v, float v1) {}

                    @Override
                    public void onMapStable() {}
                });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the clicked marker in markerModes by id and uses the parent's first line: selfFlag
        // "1" opens that line's route detail, any other flag opens CarpoolAddActivity for it, and
        // a parent with no lineIdVoList gets the message popup with its avatar, user id and the
        // school id. Logged-out users go to login. Returning true on every path marks the click as
        // handled, so AMap skips its default marker handling.
        if (BaseApplication.getInstance().isLoggedIn()) {
            for (MarkerMode mode : markerModes) {
                if (marker.getId().equals(mode.marker.getId()) && mode.praType == 1) {
                    String imagePath = mode.parentInfo.imageUrl;
                    String recUserId = mode.parentInfo.userId;
                    // The school id is the picked POI's id first, then the user's school number,
                    // then an empty string when there is no user.
                    String schoolId = selectedPoi != null ?
                            selectedPoi.getPoiId() :
                            (BaseApplication.getInstance().getLoginModel().appUser != null ? BaseApplication.getInstance().getLoginModel().appUser.school.schoolNum : "");
                    if (mode.parentInfo.lineIdVoList != null && mode.parentInfo.lineIdVoList.size() > 0) {
                        SamSchPreListResponse.LineIdVo line = mode.parentInfo.lineIdVoList.get(0);
                        if ("1".equals(line.selfFlag)) {
                            CarpoolRouteDetailActivity.startWithLineId(getContext(), line.lineId);
                        } else {
                            CarpoolAddActivity.start(getContext(), line.lineId, null);
                        }
                    } else {
                        DialogFlutter.startSendMsgPopView(getContext(), "sendMsgTo", imagePath, schoolId, recUserId);
                    }
                }
            }
        } else {
            LoginActivityV3.start(getContext());
        }
        return true;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code means the fix failed, and the previous strings are kept.
        if (aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            latitude = String.valueOf(aMapLocation.getLatitude());// 获取纬度
            longitude = String.valueOf(aMapLocation.getLongitude());// 获取经度
        }
    }

    /**
     * Shows the dot only when unReadmessageExistFlag is present and above 0, and hides it when the
     * body or flag is missing. Logged-out users get the dot hidden without a request. The noReadIv
     * null check covers replies that arrive after the views are unbound.
     */
    public void loadNoReadMessage() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            ProgressSubscriber<NoReadMessageResponse> subscriber =
                    new ProgressSubscriber<NoReadMessageResponse>(getContext(), false) {
                        @Override
                        protected void onSuccess(NoReadMessageResponse data) {
                            if (noReadIv != null) {
                                noReadIv.setVisibility(
                                        data != null && data.data != null && data.data.unReadmessageExistFlag != null
                                                && data.data.unReadmessageExistFlag > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    };
            subscriber.setSubscription(compositeDisposable);
            ApiClient.getInstance().checkMessageRead(subscriber);
        } else {
            noReadIv.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the drivers list with the response. driverAdapter is created by selectTab(4) before
     * the first call here, and reloadCurrentTab reaches this only while tabIndex is 4.
     */
    private void loadDriverList() {
        ProgressSubscriber<MyDriverListResponse> subscriber =
                new ProgressSubscriber<MyDriverListResponse>(getContext(), false) {
                    @Override
                    protected void onSuccess(MyDriverListResponse data) {
                        stopRefreshing(HomeV4Fragment.this);
                        if (recyclerView == null) {
                            return;
                        }
                        drivers.clear();
                        if (data.data != null && data.data.size() > 0) {
                            homeNoDataIv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            drivers.addAll(data.data);
                        } else {
                            homeNoDataIv.setVisibility(View.VISIBLE);
                            // With no drivers, the empty image depends on the stored cur_line_num:
                            // any value above 0 picks v4_home_no_driver_img, and a missing or 0
                            // value picks v4_home_no_driver_1_img.
                            boolean hasLine = Integer.valueOf(getContext().getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE)
                                    .getInt("cur_line_num", 0)) > 0;
                            if (hasLine) {
                                homeNoDataIv.setImageResource(R.drawable.v4_home_no_driver_img);
                            } else {
                                homeNoDataIv.setImageResource(R.drawable.v4_home_no_driver_1_img);
                            }
                            recyclerView.setVisibility(View.GONE);
                        }
                        driverAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void afterError(Throwable throwable) {
                        stopRefreshing(HomeV4Fragment.this);
                    }
                };
        subscriber.setSubscription(compositeDisposable);
        ApiClient.getInstance().getMyDriverInfo(subscriber);
    }

    private void loadTodayJourList() {
        ProgressSubscriber<TodayJourListResponse> subscriber =
                new ProgressSubscriber<TodayJourListResponse>(getContext(), false) {
                    @Override
                    protected void onSuccess(TodayJourListResponse data) {
                        stopRefreshing(HomeV4Fragment.this);
                        if (recyclerView == null) {
                            return;
                        }
                        jours.clear();
                        // userInfoState chooses the view: "1", "2" and "4" each show their own
                        // empty image, and only "3" shows the list, filled from jourList when that
                        // is non-empty. Any other value leaves the visibilities as they were, with
                        // the list already cleared.
                        if ("1".equals(data.data.userInfoState)) {
                            homeNoDataIv.setVisibility(View.VISIBLE);
                            homeNoDataIv.setImageResource(R.drawable.v4_home_no_jour_1_img);
                            recyclerView.setVisibility(View.GONE);
                        } else if ("2".equals(data.data.userInfoState)) {
                            homeNoDataIv.setVisibility(View.VISIBLE);
                            homeNoDataIv.setImageResource(R.drawable.v4_home_no_jour_2_img);
                            recyclerView.setVisibility(View.GONE);
                        } else if ("3".equals(data.data.userInfoState)) {
                            homeNoDataIv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (data.data.jourList != null && data.data.jourList.size() > 0) {
                                jours.addAll(data.data.jourList);
                            }
                        } else if ("4".equals(data.data.userInfoState)) {
                            homeNoDataIv.setVisibility(View.VISIBLE);
                            homeNoDataIv.setImageResource(R.drawable.v4_home_no_jour_3_img);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // selectTab(1) normally creates jourAdapter first; the else branch covers
                        // a call made while it is still null.
                        if (jourAdapter != null) {
                            jourAdapter.notifyDataSetChanged();
                        } else {
                            jourAdapter = new JourV4Adapter(getContext(), jours);
                            recyclerView.setAdapter(jourAdapter);
                        }
                    }

                    @Override
                    public void afterError(Throwable throwable) {
                        stopRefreshing(HomeV4Fragment.this);
                    }
                };
        subscriber.setSubscription(compositeDisposable);
        ApiClient.getInstance().getMyTodayJour(subscriber);
    }

    private void loadSamLineList() {
        // Resolves the school id from selectedPoi, then the user's school number; with neither, it
        // shows the no-school image and stops the spinner without sending a request.
        String schoolId = selectedPoi != null ? selectedPoi.getPoiId() :
                (BaseApplication.getInstance().getLoginModel().appUser != null && BaseApplication.getInstance().getLoginModel().appUser.school != null ?
                        BaseApplication.getInstance().getLoginModel().appUser.school.schoolNum :
                        "");
        if (AppUtils.isEmpty(schoolId)) {
            homeNoDataIv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            homeNoDataIv.setImageResource(R.drawable.v4_home_no_login_sam_line_img);
            return;
        }

        ProgressSubscriber<SamLineListResponse> subscriber =
                new ProgressSubscriber<SamLineListResponse>(getContext(), false) {
                    @Override
                    protected void onSuccess(SamLineListResponse data) {
                        stopRefreshing(HomeV4Fragment.this);
                        if (samLineAdapter != null) {
                            samLineAdapter.setLoading(false);
                        }
                        if (recyclerView == null) {
                            return;
                        }

                        // Page 1 replaces the list and later pages append to it, which is how
                        // load-more grows the list.
                        if (pageNum == 1) {
                            samLines.clear();
                        }
                        if (data.data.records != null && data.data.records.size() > 0) {
                            samLines.addAll(data.data.records);
                            recordTotal = data.data.total;

                            // A short page ends paging: with pageSize 10, a page of 7 records
                            // turns load-more off, while a full page of 10 leaves it on.
                            if (data.data.records.size() < pageSize) {
                                samLineAdapter.setLoadMoreEnabled(false);
                            } else {
                                samLineAdapter.setLoadMoreEnabled(true);
                            }
                        } else {
                            // An empty later page undoes the increment made in onLoadMore; an
                            // empty page 3 sets pageNum back to 2, so the next load-more asks for
                            // page 3 again.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                        samLineAdapter.notifyDataSetChanged();

                        // The empty image is chosen from the accumulated list, so an empty later
                        // page keeps the earlier rows on screen.
                        if (samLines.size() > 0) {
                            homeNoDataIv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            homeNoDataIv.setVisibility(View.VISIBLE);
                            homeNoDataIv.setImageResource(R.drawable.v4_home_sam_line_no_img);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterError(Throwable throwable) {
                        // A failed page is rolled back the same way, so retrying load-more
                        // requests the same page.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        stopRefreshing(HomeV4Fragment.this);
                        if (samLineAdapter != null) {
                            samLineAdapter.setLoading(false);
                        }
                    }
                };
        subscriber.setSubscription(compositeDisposable);
        // Longitude and latitude are still empty strings if no location fix has arrived.
        ApiClient.getInstance()
                .getSameSchoolLineList(subscriber, schoolId, pageNum, pageSize, longitude, latitude);
    }

    private void loadSamSchoolPreList() {
        // Uses the same school-id fallback as loadSamLineList. Without a school it shows the
        // header and a placeholder and hides the map; with one it hides the header and shows the
        // map before asking for the parent list.
        String schoolId = selectedPoi != null ? selectedPoi.getPoiId() :
                (BaseApplication.getInstance().getLoginModel().appUser != null && BaseApplication.getInstance().getLoginModel().appUser.school != null ?
                        BaseApplication.getInstance().getLoginModel().appUser.school.schoolNum :
                        "");
        if (AppUtils.isEmpty(schoolId)) {
            homeOneLL.setVisibility(View.VISIBLE);
            samParMap.setVisibility(View.GONE);
            homeNoDataIv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            homeNoDataIv.setImageResource(R.drawable.v4_home_no_login_sam_pre_img);
            return;
        } else {
            homeOneLL.setVisibility(View.GONE);
            samParMap.setVisibility(View.VISIBLE);
        }

        ProgressSubscriber<SamSchPreListResponse> subscriber =
                new ProgressSubscriber<SamSchPreListResponse>(getContext(), false) {
                    @Override
                    protected void onSuccess(SamSchPreListResponse data) {
                        stopRefreshing(HomeV4Fragment.this);
                        // The body is stored before refreshMapMarkers because the rebuild reads
                        // samPreList for both the school position and the parent list.
                        samPreList = data.data;
                        refreshMapMarkers();
                    }

                    @Override
                    public void afterError(Throwable throwable) {
                        stopRefreshing(HomeV4Fragment.this);
                    }
                };
        subscriber.setSubscription(compositeDisposable);
        ApiClient.getInstance().getSameSchoolParentList(subscriber, schoolId);
    }

    private void reloadCurrentTab() {
        // Repeats the load for tabIndex without rebuilding adapters or restyling the tabs; tab 2
        // restarts at page 1 so the refresh replaces the list instead of appending to it.
        switch (tabIndex) {
            case 4:
                loadDriverList();
                break;
            case 3:
                loadSamSchoolPreList();
                break;
            case 2:
                pageNum = 1;
                loadSamLineList();
                break;
            case 1:
                loadTodayJourList();
                break;
        }
    }

    private void checkTodayJourTab() {
        // Chooses the starting tab from the today-journey state: "1" and "2" open tab 2, "3" and
        // "4" open tab 1, and any other state leaves the tab unchanged. Logged-out users go
        // straight to tab 2.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ProgressSubscriber<TodayJourListResponse> subscriber =
                    new ProgressSubscriber<TodayJourListResponse>(getContext(), false) {
                        @Override
                        protected void onSuccess(TodayJourListResponse data) {
                            if (recyclerView == null) {
                                return;
                            }
                            jours.clear();
                            if ("1".equals(data.data.userInfoState)
                                    || "2".equals(data.data.userInfoState)) {
                                selectTab(2);
                            } else if ("3".equals(data.data.userInfoState)
                                    || "4".equals(data.data.userInfoState)) {
                                selectTab(1);
                            }
                        }
                    };
            subscriber.setSubscription(compositeDisposable);
            ApiClient.getInstance().getMyTodayJour(subscriber);
        } else {
            selectTab(2);
        }
    }

    private void selectTab(int type) {
        // Resets all eight indicators to INVISIBLE, which keeps their layout space so the strips
        // do not shift, and all eight labels to normal grey. It then marks the chosen tab in both
        // strips with a bold dark label and visible indicators. Each branch sets the header, map
        // and list visibility, installs a fresh adapter where the tab uses the list, and starts
        // the tab's load. A type outside 1 to 4 only stores tabIndex and leaves every tab
        // unmarked.
        tabIndex = type;

        tab1Iv.setVisibility(View.INVISIBLE);
        tab2Iv.setVisibility(View.INVISIBLE);
        tab3Iv.setVisibility(View.INVISIBLE);
        tab4Iv.setVisibility(View.INVISIBLE);

        tab1hideIv.setVisibility(View.INVISIBLE);
        tab2hideIv.setVisibility(View.INVISIBLE);
        tab3hideIv.setVisibility(View.INVISIBLE);
        tab4hideIv.setVisibility(View.INVISIBLE);

        tab1HideTv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab1HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab2HideTv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab2HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab3HideTv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab3HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab4HideTv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab4HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab1Tv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab2Tv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab3Tv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab4Tv.setTextColor(getResources().getColor(R.color.text_color_666666));
        tab4Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (type == 1) {
            tab1Tv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab1HideTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab1HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab1hideIv.setVisibility(View.VISIBLE);
            tab1Iv.setVisibility(View.VISIBLE);

            homeOneLL.setVisibility(View.VISIBLE);
            homeTipsTv.setText("今日行程");

            samParMap.setVisibility(View.GONE);
            jourAdapter = new JourV4Adapter(getContext(), jours);
            recyclerView.setAdapter(jourAdapter);

            loadTodayJourList();
        } else if (type == 2) {
            tab2Tv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab2HideTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab2HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab2hideIv.setVisibility(View.VISIBLE);
            tab2Iv.setVisibility(View.VISIBLE);

            homeOneLL.setVisibility(View.VISIBLE);
            homeTipsTv.setText("同校路线");

            samParMap.setVisibility(View.GONE);
            homeNoDataIv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Tab 2 starts from an empty list at page 1. The load-more listener advances pageNum
            // before each further request, and the callbacks in loadSamLineList undo that step
            // when a page is empty or fails.
            samLines.clear();
            pageNum = 1;
            samLineAdapter = new SamLineV4Adapter(getContext(), samLines);
            samLineAdapter.setOnLoadMoreListener(
                    new BaseReAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int current) {
                            pageNum++;
                            loadSamLineList();
                        }
                    });
            recyclerView.setAdapter(samLineAdapter);
            loadSamLineList();
        } else if (type == 3) {
            tab3Tv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab3HideTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab3HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab3hideIv.setVisibility(View.VISIBLE);
            tab3Iv.setVisibility(View.VISIBLE);

            // Tab 3 swaps the header for the map and leaves the RecyclerView's visibility
            // untouched.
            homeOneLL.setVisibility(View.GONE);
            homeTipsTv.setText("同校家长");

            samParMap.setVisibility(View.VISIBLE);
            loadSamSchoolPreList();
        } else if (type == 4) {
            tab4Tv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab4Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab4HideTv.setTextColor(getResources().getColor(R.color.text_color_333333));
            tab4HideTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tab4hideIv.setVisibility(View.VISIBLE);
            tab4Iv.setVisibility(View.VISIBLE);

            driverAdapter = new DriverV4Adapter(getContext(), drivers);
            recyclerView.setAdapter(driverAdapter);

            homeOneLL.setVisibility(View.VISIBLE);
            homeTipsTv.setText("我的接送员");

            samParMap.setVisibility(View.GONE);

            loadDriverList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeV4Event(CreateLineEvent event) {
        // A CreateLineEvent with type 4 re-runs the starting-tab choice, and other types are
        // ignored.
        if (event != null) {
            if (event.type == 4) {
                checkTodayJourTab();
            }
        }
    }

    /**
     * Static helper called from the request callbacks; the null check covers callbacks that arrive
     * after the views are unbound.
     */
    static void stopRefreshing(HomeV4Fragment fragment) {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the map view, as TextureMapView requires.
        samParMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        samParMap.onResume();

        // Retries location while the one-shot fix from onActivityCreated has not filled both
        // coordinates, for example after a failed fix.
        if (locationClient != null && (AppUtils.isEmpty(longitude) || AppUtils.isEmpty(latitude))) {
            locationClient.startLocation();
        }

        loadNoReadMessage();

        // Reloads only when logged in both at the previous resume and now. On the first resume
        // wasLoggedIn is false, so nothing reloads, because onActivityCreated has already loaded a
        // tab. Later resumes while logged in do reload, and the first resume after a login only
        // records true.
        if (wasLoggedIn && BaseApplication.getInstance().isLoggedIn()) {
            reloadCurrentTab();
        }
        wasLoggedIn = BaseApplication.getInstance().isLoggedIn();
    }

    static void spinHbIcon(HomeV4Fragment fragment) {
        // Swings the icon from -45 to 45 degrees in 750ms at constant speed, then hands the end of
        // the run to HbRepeatSpinListener.
        ObjectAnimator hbAnim =
                ObjectAnimator.ofFloat(fragment.mianHb100Iv, "rotation", -45f, 45f).setDuration(750);
        hbAnim.setInterpolator(new LinearInterpolator()); // 匀速进行
        hbAnim.addListener(new HbRepeatSpinListener(fragment));
        hbAnim.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoiEvent event) {
        // Acts only on the first PoiEvent after the search page was opened from here, and clears
        // the flag even when the value is not 2. For value 2 the picked school is stored and
        // shown; tab 2 restarts its list at page 1, tab 3 reloads the map, and any other tab
        // switches to tab 2.
        if (event != null) {
            if (searchingSchool) {
                searchingSchool = false;
                if (event.value == 2) {
                    this.selectedPoi = event.poiItem;
                    searchSchoolTv.setText(selectedPoi.getTitle());

                    if (tabIndex == 2) {
                        samLines.clear();
                        pageNum = 1;
                        samLineAdapter.notifyDataSetChanged();
                        loadSamLineList();
                    } else if (tabIndex == 3) {
                        loadSamSchoolPreList();
                    } else {
                        selectTab(2);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushlEvent(IndexEvent indexEvent) {
        // IndexEvent index 6 refreshes the unread dot, and other indices are ignored.
        if (indexEvent != null) {
            if (indexEvent.index == 6) {
                loadNoReadMessage();
            }
        }
    }
}
