/*
 * Lets the user pick an address or a school on a map screen. Typed text drives an asynchronous
 * keyword POI search scoped to the city from a one-shot location fix, and the results fill a
 * shared list that SchoolAdapter displays. Saving the selected item either posts an
 * AddressSelectedEvent or hands it to a presenter, whose reply arrives through SaveResultHandler.
 * AddressListHandler places server-supplied schools at the front of the same list. The "type" and
 * "modify" intent extras choose the hint, the search category and the save path.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.util.DeviceUtils;
import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.SchoolAdapter;
import com.tallanex.mobile.event.AddressSelectedEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.SpecificAddrListModel;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.presenter.AddAddressPresenter;
import com.tallanex.mobile.presenter.AddSchoolPresenter;
import com.tallanex.mobile.request.SpecificAddrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AMapLocationListener {
    private PoiSearch.Query searchQuery;
    private PoiSearch poiSearch;

    private PoiResult searchResult;

    private ImageView backImage;

    private MapView mapView;

    AMap aMap;

    private UiSettings uiSettings;

    EditText addressEdit;

    ListView resultListView;

    ImageView cancelIcon;

    private ImageView cancelButton;

    private TextView saveText;

    /**
     * Taken from the "type" extra. A value of 2 changes the hint, the search category and the
     * empty-selection toast, 3 sends saves to addSchoolPresenter, and any other value posts an
     * event.
     */
    int searchType = 0;
    /**
     * 0 adds and 1 modifies. With any other value, save does nothing after the selection check.
     */
    private int mode = 0;
    /**
     * Must be non-null before save proceeds, otherwise a toast is shown instead.
     */
    PoiItem selectedItem;
    private AddSchoolPresenter addSchoolPresenter;
    private AddAddressPresenter addAddressPresenter;
    private AddressModel addressModel;

    SchoolAdapter poiAdapter;

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;

    /**
     * The same instance is handed to the adapter, so changes here followed by notifyDataSetChanged
     * refresh the list view.
     */
    List<PoiItem> poiItems = new ArrayList<>();

    /**
     * Reset to 0 on every search, so only the first page is ever requested.
     */
    private int pageNum = 0;

    /**
     * These stay as empty strings until a successful location fix. city is passed unchanged as the
     * search scope.
     */
    String province = "";
    String city = "";
    String district = "";

    SpecificAddrHandler schoolListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        searchType = getIntent().getIntExtra("type",0);
        mode = getIntent().getIntExtra("modify",0);
        // Modify mode expects an AddressModel extra, and its addrType overrides the "type" extra.
        if (mode == 1) {//修改地址
            addressModel = (AddressModel) getIntent().getSerializableExtra("addressModel");
            searchType = addressModel.addrType;
        }
        mapView = findViewById(R.id.search_map);
        // MapView needs each lifecycle call forwarded to it. This call pairs with the onResume,
        // onPause, onSaveInstanceState and onDestroy forwarding below.
        mapView.onCreate(savedInstanceState);
        backImage = findViewById(R.id.title_back_img);
        addressEdit = findViewById(R.id.search_address_et);
        saveText = findViewById(R.id.activity_search_save_tv);
        cancelIcon = findViewById(R.id.search_cancel_iv);

        addSchoolPresenter = new AddSchoolPresenter();
        // Each presenter gets its own handler, which holds the activity only weakly.
        addSchoolPresenter.setHandler(new SaveResultHandler(this));
        addAddressPresenter = new AddAddressPresenter();
        addAddressPresenter.setHandler(new SaveResultHandler(this));

        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setTrafficEnabled(true);

        if(searchType == 2){
            addressEdit.setHint(getString(R.string.child_school));
        }else {
            addressEdit.setHint(getString(R.string.search_address));
        }

        // This is the same view id as cancelIcon. Click handling compares against this field.
        cancelButton = findViewById(R.id.search_cancel_iv);
        resultListView = findViewById(R.id.search_address_listview);

        poiAdapter = new SchoolAdapter(this,poiItems);
        resultListView.setAdapter(poiAdapter);
        resultListView.setOnItemClickListener(new SearchAddressItemClickListener(this));

        backImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveText.setOnClickListener(this);

        addressEdit.addTextChangedListener(new SearchAddressTextWatcher(this));

        // If construction fails the exception is only printed, and locationClient may stay null.
        // onDestroy and the permission callback both check for that.
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationClient.setLocationListener(this);
            //设置定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a single fix, so onLocationChanged is expected to deliver one position
            // rather than a stream.
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        schoolListPresenter = new SpecificAddrHandler();
        schoolListPresenter.setHandler(new AddressListHandler<BaseActivity>(this));
        // Location starts before permission is confirmed. When the request below is granted,
        // onRequestPermissionsResult starts location again. Code 103 must match the check there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            //权限请求
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
        }
    }

    /**
     * 开始进行poi搜索
     */
    static void searchPoi(SearchAddressActivity activity, String keywords, int type) {
        // Paging and the shared list are reset before the query is sent, so rows from the previous
        // keywords disappear at once instead of when results arrive.
        activity.pageNum = 0;
        activity.poiItems.clear();
        activity.poiAdapter.notifyDataSetChanged();
        if(type == 2){
            // Type 2 restricts results to a fixed category code, while other types pass an empty
            // category.
            activity.searchQuery = new PoiSearch.Query(keywords, "140000", activity.city);
        }else {
            activity.searchQuery = new PoiSearch.Query(keywords, "", activity.city);
        }
        // 20 items per page, page 0 only.
        activity.searchQuery.setPageSize(20);
        activity.searchQuery.setPageNum(activity.pageNum);
        activity.searchQuery.setExtensions("all");//设置返回POI的详细信息
        try {
            // A new PoiSearch is made on each call and searchQuery is replaced. onPoiSearched
            // compares the returned query with this field and drops answers to superseded
            // searches.
            activity.poiSearch = new PoiSearch(activity, activity.searchQuery);
            activity.poiSearch.setOnPoiSearchListener(activity);
            activity.poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在地图上标记选中的位置
     */
    static void addMarker(SearchAddressActivity activity, LatLng latLng) {
        // Builds a draggable marker with a custom icon at latLng and adds it to the map. Earlier
        // markers are not removed here.
        MarkerOptions markerOptions = StringBuilderUtils.createMarkerOptions(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.select_addresss_img))).draggable(true).period(50);
        activity.aMap.addMarker(markerOptions);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view identity against the stored fields.
        if(view == backImage){
            finish();
        } else if(view == cancelButton){ //清空输入框内容

            addressEdit.setText("");
        } else if(view == saveText){ //保存

            // The toast text follows searchType: 2 asks for a school and anything else asks for an
            // address.
            if(selectedItem == null){
                AppUtils.showShortToast(this,searchType == 2?"请选择学校":"请选择地址");
                return;
            }

            if(mode == 0){//添加
                // Only type 3 goes through a presenter, and SaveResultHandler finishes the screen
                // on success. Other types post the event and finish immediately without waiting
                // for any reply.
                if(searchType == 3){//添加学校
                    addSchoolPresenter.save(selectedItem);
                }else {//添加地址
                    EventBusHelper.getInstance().post(new AddressSelectedEvent(searchType,selectedItem));
                    finish();
                }

            }else if(mode == 1){//修改
                // Modify passes both the new selection and the original model, and the reply comes
                // back through SaveResultHandler.
                addAddressPresenter.save(selectedItem,addressModel);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check covers a client whose construction threw in onCreate.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * 获取当前定位地址
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success. On any other code, province, city and district keep their
        // previous values.
        if (aMapLocation.getErrorCode() == 0) {
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Zoom is set first, then the camera is centred, as two separate moves.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        }
    }

    /**
     * 通过搜索添加地址
     * @param result poi搜索结果
     * @param rcode 返回码，1000为成功
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000){
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // The query comparison discards late results from an earlier search, so they can't
                // mix into the current list.
                if (result.getQuery().equals(searchQuery)) {// 是否是同一条
                    searchResult = result;
                    List<PoiItem> poiItems2   = searchResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = searchResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议城市
                    if (poiItems2 != null && poiItems2.size() > 0) {
                        // Results are appended to the shared list, which searchPoi clears
                        // when a new search starts, so rows from earlier keywords are not kept;
                        // the adapter reads this same list instance.
                        this.poiItems.addAll(poiItems2);
                        poiAdapter.notifyDataSetChanged();
                        resultListView.setVisibility(View.VISIBLE);
                    } else if (suggestionCities != null) {
                        suggestionCities.size();
                    }
                }
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The page name must match the one in onPageBegin so the pair is tracked as one page.
        TalkingDataSDK.onPageEnd(this,"搜索地址或学校界面");
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 103 is handled here. A grant restarts the one-shot location so a city can
        // be obtained.
        if(requestCode != 103){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //已获取权限
            if (null != locationClient) {
                locationClient.startLocation();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this,"搜索地址或学校界面");
        // The keyboard is shown with a delay on every resume, not only on first display.
        DeviceUtils.showKeyboardDelayed(addressEdit);
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Holds the activity weakly so a pending reply does not keep a finished screen alive, and
     * drops the message if the activity is gone. On what 101 it shows a toast chosen by mode
     * (nothing for other modes) and finishes. Otherwise it reads the "ERRORMSG" string and shows
     * it through showLoading.
     */
    static class SaveResultHandler extends Handler {
        private WeakReference<SearchAddressActivity> activityRef;

        public SaveResultHandler(SearchAddressActivity mActivity) {
            activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchAddressActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            mActivity.hideLoading();
            if (msg.what == 101) {
                String retMsg = "";
                if(mActivity.mode == 0){
                    retMsg = "添加成功";
                    AppUtils.showShortToast(mActivity,retMsg);//添加成功
                }else if(mActivity.mode == 1){
                    retMsg = "修改成功";
                    AppUtils.showShortToast(mActivity,retMsg);//修改成功
                }

                mActivity.finish();
            } else {
                mActivity.hideLoading();

                String erroMsg = msg.getData().getString("ERRORMSG");
                mActivity.showLoading(erroMsg, true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Declared generic over BaseActivity, but the handler casts to SearchAddressActivity to reach
     * poiItems and poiAdapter, so it must be built with one.
     */
    static class AddressListHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public AddressListHandler(T mActivity) {
            activityRef = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            mActivity.hideLoading();
            if (msg.what == 101) {
                // The reply is read from the "data" key and cast to SpecificAddrListModel.
                SpecificAddrListModel model = (SpecificAddrListModel) msg.getData().get("data");
                List<SchoolModel> schoolList = model.schoolVos;
                if (schoolList != null && schoolList.size() > 0){
                    for (SchoolModel schoolModel:model.schoolVos){
                        // addrY is used as latitude and addrX as longitude when building the
                        // point.
                        PoiItem poiItem = new PoiItem(schoolModel.schoolNum,new LatLonPoint(Double.parseDouble(schoolModel.addrY),
                                Double.parseDouble(schoolModel.addrX)), schoolModel.schoolName,schoolModel.schoolAddr);
                        poiItem.setProvinceCode(schoolModel.provinceCode);
                        poiItem.setCityCode(schoolModel.cityCode);
                        poiItem.setAdCode(schoolModel.areaCode);
                        poiItem.setProvinceName(schoolModel.provinceName);
                        poiItem.setCityName(schoolModel.cityName);
                        poiItem.setAdName(schoolModel.areaName);
                        ((SearchAddressActivity)mActivity).poiItems.add(0,poiItem);
                    }
                    ((SearchAddressActivity)mActivity).poiAdapter.notifyDataSetChanged();
                }


            } else {
                // Failures are reported through the shared utility using the same "ERRORMSG" key
                // as SaveResultHandler.
                StringBuilderUtils.showErrorMessage(mActivity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

}
