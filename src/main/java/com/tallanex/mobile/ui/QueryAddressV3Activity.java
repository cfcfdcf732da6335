/*
 * Lets the user pick an address or a school on a map screen. The AMap client takes one location
 * fix, which centres the map, records province, city and district, and starts two searches with
 * the typed keyword: an AMap POI search limited to the current city, and, when the keyword is not
 * empty, a server search whose schools are put at the top of the same list. A city picker lets the
 * user load a city list from the server, and tapping the located city switches back to it and runs
 * both searches again. Every result path writes into the shared poiItems list that backs
 * poiAdapter. Closing the screen or pressing back posts PoiEvent code 3 on the event bus.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.util.PermissionUtils;
import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.IReGeoLocationCallback;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.CityGroupAdapter;
import com.tallanex.mobile.adapter.SelectSchoolAdapter;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.CityListModel;
import com.tallanex.mobile.model.list.SpecificAddrListModel;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.model.location.CityGroupModel;
import com.tallanex.mobile.model.location.CityModel;
import com.tallanex.mobile.pinyin.AssortView;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.request.BasicResultHandlerThree;
import com.tallanex.mobile.request.CityListRequest;
import com.tallanex.mobile.request.OperationTask;
import com.tallanex.mobile.request.SpecificAddrHandler;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own POI search listener and location listener, so search results and
 * location fixes arrive in onPoiSearched and onLocationChanged.
 */
public class QueryAddressV3Activity extends BaseActivity implements PoiSearchV2.OnPoiSearchListener, AMapLocationListener {
    @BindView(R.id.search_school_listview)
    ListView mListView;
    @BindView(R.id.query_address__map)
    MapView mapView;

    @BindView(R.id.cur_city_tv)
    TextView curCityTv;
    @BindView(R.id.query_city_et)
    EditText queryCityEt;
    @BindView(R.id.query_city_ll)
    LinearLayout queryCityLl;
    @BindView(R.id.location_city_tv)
    TextView locationCityTv;

    @BindView(R.id.city_listview)
    ExpandableListView cityListView;
    @BindView(R.id.assort_view)
    AssortView assortView;
    @BindView(R.id.city_group_hover_name_tv)
    TextView hoverNameTv;
    @BindView(R.id.search_school_et)
    EditText searchSchoolEt;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which clears the bound view
     * fields.
     */
    private Unbinder unbinder;
    private UiSettings uiSettings;
    /**
     * Only valid after mapView.onCreate has run, because it comes from mapView.getMap().
     */
    private AMap aMap;
    /**
     * Set to null in onDestroy, and stays null if construction in onCreate throws, so
     * onRequestPermissionsResult checks it before restarting location.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * The newest query; onPoiSearched compares each result's query string against it to drop
     * replies to older keywords.
     */
    private PoiSearchV2.Query poiQuery;
    private PoiSearchV2 poiSearch;
    private PoiResultV2 poiResult;

    SelectSchoolAdapter poiAdapter;
    CityGroupAdapter cityGroupAdapter;

    /**
     * The one list behind poiAdapter: AMap POI results are appended to it and server schools are
     * inserted at its head. Callers clear it before each new search.
     */
    List<PoiItemV2> poiItems = new ArrayList<PoiItemV2>();

    /**
     * Each request object gets its result handler in onCreate before any request is sent.
     */
    OperationTask addressSaveRequest;
    BasicResultHandlerThree schoolListRequest;
    SpecificAddrHandler addressSearchRequest;
    CityListRequest cityListRequest;

    // 地址类型，2 代表学校地址
    int addressType = 0;
    /**
     * 1 means an existing address is being modified (the "modify" extra), 0 means adding;
     * SaveResultHandler picks its success toast from this.
     */
    int mode = 0;

    AddressModel addressModel;
    PoiItemV2 poiItem;
    /**
     * The city that POI searches are limited to; set from each successful location fix and from a
     * tap on the located city.
     */
    String currentCity;

    String tag = QueryAddressV3Activity.class.getSimpleName();//调试TAG

    /**
     * Reset to 0 on every search, so only the first page of POI results is ever requested.
     */
    private int pageNum = 0;
    /**
     * These three stay empty strings until a location fix or reverse geocode succeeds.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    private String searchKeyword;

    /**
     * Holds one group per key of the server's city map and is rebuilt on every city list response.
     */
    List<CityGroupModel> cityGroups = new ArrayList<>();

    /**
     * The type extra becomes addressType; mode stays 0, so a save reports an addition.
     */
    public static void startForAdd(Activity context, int type) {
        Intent i = new Intent(context, QueryAddressV3Activity.class);
        i.putExtra("type", type);
        context.startActivity(i);
        context.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    /**
     * The int argument is stored under "modify", not "type". Passing 1 makes onCreate read
     * addressModel and take addressType from its addrType.
     */
    public static void startForModify(Activity context, int type, AddressModel addressModel) {
        Intent i = new Intent(context, QueryAddressV3Activity.class);
        i.putExtra("modify", type);
        i.putExtra("addressModel", addressModel);
        context.startActivity(i);
        context.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is locked to portrait on every SDK level except O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_address_v3);

        // Both extras are read before binding; a missing extra gives 0.
        addressType = getIntent().getIntExtra("type", 0);
        mode = getIntent().getIntExtra("modify", 0);
        unbinder = ButterKnife.bind(this);

        // mapView must get onCreate before getMap; the other lifecycle calls reach it from
        // onPause, onResume, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setTrafficEnabled(true);

        // In modify mode the addressModel extra must be present, because its addrType is read
        // directly and replaces the "type" extra.
        if (mode == 1) {
            addressModel = (AddressModel) getIntent().getSerializableExtra("addressModel");
            addressType = addressModel.addrType;
        }
        // Type 2 is a school address, so the hint asks for a school; every other type asks for a
        // general address.
        if (addressType == 2) {
            searchSchoolEt.setHint(getString(R.string.child_school));
        } else {
            searchSchoolEt.setHint(getString(R.string.search_address));
        }

        // Filters run in array order, each on the previous one's output. Pasting "a b\nc" first
        // loses the newline and becomes "a bc", then loses the space and becomes "abc".
        InputFilter filter = (source, start, end, dest, dstart, dend) -> source.toString().replace("\n", "");
        //过滤空格
        InputFilter wordFilter = (source, start, end, dest, dstart, dend) -> {
            String str = source.toString();
            return str.replace(" ", "");
        };
        searchSchoolEt.setFilters(new InputFilter[]{filter,wordFilter});
        searchSchoolEt.setOnTouchListener(new QueryAddressTouchListener(this));
        mListView.setOnItemClickListener(new QueryAddressItemClickListener(this));
        assortView.setOnLetterChangeListener(new QueryAddressLetterListener(this));

        cityListView.setOnChildClickListener(new QueryCityChildClickListener(this));
        cityListView.setOnScrollListener(new AddressListScrollListener(this));

        queryCityEt.addTextChangedListener(new CityQueryTextWatcher(this));
        searchSchoolEt.addTextChangedListener(new AddressSearchTextWatcher(this));

        // The adapter wraps the poiItems list itself, so later changes to that list show after
        // notifyDataSetChanged.
        poiAdapter = new SelectSchoolAdapter(this, poiItems);
        mListView.setAdapter(poiAdapter);

        // Asks for a single high-accuracy fix, delivered to onLocationChanged. Any exception here
        // is only printed, and the screen works without location.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            // Fires after onLocationChanged calls getReGeoLocation. On error code 0 it rewrites
            // the same location fields and labels.
            locationClient.setReGeoLocationCallback(new IReGeoLocationCallback() {
                @Override
                public void onReGeoLocation(AMapLocation aMapLocation) {
                    int resultCode = aMapLocation.getErrorCode();
                    if (resultCode == 0) {
                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();
                        district = aMapLocation.getDistrict();
                        currentCity = city;
                        curCityTv.setText(currentCity);
                        locationCityTv.setText(city);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyword search uses SchoolListHandler, which holds the activity weakly. The city
        // list request uses CityListHandler. Both the school list request and the save request
        // report through SaveResultHandler.
        addressSearchRequest = new SpecificAddrHandler();
        addressSearchRequest.setHandler(new SchoolListHandler<>(this));

        cityListRequest = new CityListRequest();
        cityListRequest.setHandler(new CityListHandler(this));

        schoolListRequest = new BasicResultHandlerThree();
        schoolListRequest.setHandler(new SaveResultHandler(this));

        addressSaveRequest = new OperationTask();
        addressSaveRequest.setHandler(new SaveResultHandler(this));

        // The permission prompt appears at most once. After the flag is written through AppPrefs,
        // later launches skip both the dialog and the request, even if the user denied it.
        SharedPreferences locPermissionSp = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
        boolean hasRequest = locPermissionSp.getBoolean("LOCATION_REQUEST_PERMISSIONS", false);
        //判断android 6.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasRequest) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showPermissionDialog(QueryAddressV3Activity.this, 1);
                // Request code 103 is matched in onRequestPermissionsResult.
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
                AppPrefs.setBoolean(this, "LOCATION_REQUEST_PERMISSIONS", true);
            }
        }
    }

    @OnClick({R.id.cur_city_tv, R.id.location_city_tv, R.id.query_city_close_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the city picker: hides the current city and the result list, shows the city
            // input, asks for the full city list with an empty filter, and focuses the input with
            // the keyboard.
            case R.id.cur_city_tv:
                curCityTv.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                queryCityEt.setVisibility(View.VISIBLE);
                queryCityLl.setVisibility(View.VISIBLE);
                cityListRequest.requestCityList("");
                queryCityEt.requestFocus();
                DeviceUtils.showKeyboardDelayed(queryCityEt);
                break;
            // Leaves the picker and returns to the located city. It clears old results first, then
            // reruns the POI search and, for a non-empty keyword, the server search.
            case R.id.location_city_tv:
                curCityTv.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                queryCityEt.setVisibility(View.GONE);
                queryCityLl.setVisibility(View.GONE);

                curCityTv.setText(city);
                currentCity = city;
                searchKeyword = searchSchoolEt.getText().toString();

                poiItems.clear();
                poiAdapter.notifyDataSetChanged();

                searchPois(searchKeyword);

                if (AppUtils.isNotEmpty(searchKeyword)) {
                    addressSearchRequest.submitKeyName(searchKeyword);
                }


                break;
            // Hides the keyboard, tells listeners the screen was dismissed with PoiEvent code 3,
            // and finishes. onKeyDown posts the same event for the back key.
            case R.id.query_city_close_tv:
                DeviceUtils.hideKeyboard(QueryAddressV3Activity.this, searchSchoolEt.getWindowToken());
                EventBusHelper.getInstance().post(new PoiEvent(3, null));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new query for the keyword in currentCity. School type adds the "140000" category,
     * and other types add none. It asks for page 0 with 20 items and returns at once; results come
     * to onPoiSearched. The method does not clear poiItems, so callers clear it first. An
     * AMapException is only printed, and the list then stays empty.
     */
    final void searchPois(String searchKeyword) {
        pageNum = 0;
        if (addressType == 2) {
            poiQuery = new PoiSearchV2.Query(searchKeyword, "140000", currentCity);
        } else {
            poiQuery = new PoiSearchV2.Query(searchKeyword, "", currentCity);
        }
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);

        try {
            poiSearch = new PoiSearchV2(QueryAddressV3Activity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and destroys the location client and the map, then unbinds the views. After this the
     * bound view fields are null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (locationOption != null) {
            locationOption = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The PoiEvent is posted before default handling, so listeners hear about a back-press
        // dismissal just as they do for the close button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            EventBusHelper.getInstance().post(new PoiEvent(3, null));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only when the error code is 0. It zooms to 14 and then centres on the fix, stores the
     * location, requests a reverse geocode, and then clears the list and reruns both searches with
     * the current keyword.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            LatLng myPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(myPosition));

            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            currentCity = city;
            curCityTv.setText(city);
            locationCityTv.setText(city);
            if (locationClient != null) {
                locationClient.getReGeoLocation(aMapLocation);
            }

            String keyword = searchSchoolEt.getText().toString();
            poiItems.clear();
            poiAdapter.notifyDataSetChanged();
            searchPois(keyword);

            if (AppUtils.isNotEmpty(keyword)) {
                addressSearchRequest.submitKeyName(keyword);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end call pairs with the page-begin call in onResume and uses the same page
        // name.
        TalkingDataSDK.onPageEnd(this, "添加学校界面");
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // startLocation in onCreate runs before the user answers the request, so a grant starts it
        // again. The permission dialog is dismissed whatever the answer.
        if (requestCode == 103) {
            PermissionUtils.dismissPermissionDialog();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && locationClient != null) {
                locationClient.startLocation();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "添加学校界面");
        mapView.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int i) {
        // Only result code 1000 is handled; every other code and every null result is ignored.
        if (i == 1000) {
            if (poiResultV2 != null && poiResultV2.getQuery() != null) {
                // 是否是同一条
                if (poiResultV2.getQuery().getQueryString().equals(poiQuery.getQueryString())) {
                    poiResult = poiResultV2;
                    List<PoiItemV2> poiItemList = poiResult.getPois();// 取得第一页的poiItem数据,页数从数字0开始
                    if (poiItemList != null && poiItemList.size() > 0) {
                        // Results are appended, not replacing the list, so server schools already
                        // inserted at the head stay ahead of AMap POIs.
                        poiItems.addAll(poiItemList);
                        poiAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {

    }

    /**
     * Code 101 means success: it shows an add or modify toast according to mode and closes the
     * screen. Any other code shows the ERRORMSG text from the message data through showLoading
     * with true.
     */
    static class SaveResultHandler extends ErrorHandler {

        public SaveResultHandler(QueryAddressV3Activity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object activity, Message msg) {
            QueryAddressV3Activity queryAddressV3Activity = (QueryAddressV3Activity) activity;
            queryAddressV3Activity.hideLoading();
            if (msg.what == 101) {
                if(queryAddressV3Activity.mode== 0){
                    AppUtils.showShortToast(queryAddressV3Activity, "添加成功");
                }else if(queryAddressV3Activity.mode == 1){
                    AppUtils.showShortToast(queryAddressV3Activity, "修改成功");
                }
                queryAddressV3Activity.finish();
            } else {
                queryAddressV3Activity.hideLoading();
                queryAddressV3Activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    /**
     * Holds the activity weakly, so a message handled after the activity is gone is dropped. The
     * activity is cast to QueryAddressV3Activity when it is used.
     */
    static class SchoolListHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public SchoolListHandler(T activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final T activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            activity.hideLoading();

            if (msg.what == 101) {

                // On code 101 the list model comes from the "data" bundle entry.
                SpecificAddrListModel list = (SpecificAddrListModel) msg.getData().get("data");
                List<SchoolModel> schoolModelList = list.schoolVos;

                if (schoolModelList != null && schoolModelList.size() > 0) {

                    for (SchoolModel schoolModel : list.schoolVos) {

                        // addrY is read as latitude and addrX as longitude, because LatLonPoint
                        // takes latitude first.
                        PoiItemV2 poiItemV2 = new PoiItemV2(
                                schoolModel.schoolNum, new LatLonPoint(Double.parseDouble(schoolModel.addrY), Double.parseDouble(schoolModel.addrX)),
                                schoolModel.schoolName, schoolModel.schoolAddr);
                        poiItemV2.setProvinceCode(schoolModel.provinceCode);
                        poiItemV2.setCityCode(schoolModel.cityCode);
                        poiItemV2.setAdCode(schoolModel.areaCode);
                        poiItemV2.setProvinceName(schoolModel.provinceName);
                        poiItemV2.setCityName(schoolModel.cityName);
                        poiItemV2.setAdName(schoolModel.areaName);
                        ((QueryAddressV3Activity) activity).poiItems.add(0, poiItemV2);
                    }
                    ((QueryAddressV3Activity) activity).poiAdapter.notifyDataSetChanged();
                }

            } else {
                // Any code other than 101 is shown as the ERRORMSG error text from the message.
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }

            super.handleMessage(msg);
        }
    }

    /**
     * On code 101 it rebuilds cityGroups from the server map, one group per key, in the map's
     * iteration order. It sets a new adapter and expands every group. Nothing happens if the
     * response map is null or empty, or if the views are already unbound.
     */
    static class CityListHandler extends ErrorHandler {

        public CityListHandler(QueryAddressV3Activity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object activity, Message msg) {
            QueryAddressV3Activity queryAddressV3Activity = (QueryAddressV3Activity) activity;
            queryAddressV3Activity.hideLoading();
            if (msg.what == 101) {
                CityListModel cityListModel = (CityListModel) msg.getData().get("data");
                Map<String, List<CityModel>> cityListMap = cityListModel.data;
                if (cityListMap != null && cityListMap.size() > 0) {

                    Map<String, List<CityModel>> cityListMap2 = cityListModel.data;
                    if (queryAddressV3Activity.cityListView != null) {
                        // cityGroups2 ends up as the activity's own cityGroups list, so clearing
                        // here and adding below rebuild the list the adapter shows.
                        queryAddressV3Activity.cityGroups.clear();
                        List<CityGroupModel> cityGroups2 = new ArrayList<>();
                        cityGroups2 = queryAddressV3Activity.cityGroups;
                        if (cityListMap2 != null) {
                            for (Map.Entry<String, List<CityModel>> entry : cityListMap2.entrySet()) {
                                String key = entry.getKey();
                                List<CityModel> value = entry.getValue();
                                CityGroupModel cityGroupModel = new CityGroupModel();
                                cityGroupModel.firstLetter = key;
                                cityGroupModel.cityModelList = value;
                                cityGroups2.add(cityGroupModel);
                            }
                            queryAddressV3Activity.cityGroupAdapter = new CityGroupAdapter(queryAddressV3Activity, cityGroups2);
                            queryAddressV3Activity.cityListView.setAdapter(queryAddressV3Activity.cityGroupAdapter);
                            // Every group is expanded so each city shows under its letter without
                            // a tap.
                            for (int i = 0; i < queryAddressV3Activity.cityGroups.size(); i++) {
                                queryAddressV3Activity.cityListView.expandGroup(i);
                            }
                        }
                    }
                }
            } else {
                queryAddressV3Activity.hideLoading();
                queryAddressV3Activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
