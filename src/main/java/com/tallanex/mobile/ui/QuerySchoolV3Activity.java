/*
 * Lets the user pick a school by combining an AMap keyword search for places in the chosen city
 * with a backend lookup by school name, then returns the tapped item to the caller as a PoiItem
 * extra and finishes. The city comes from a one-shot location fix, a tap in the grouped city list,
 * or the located-city label. Each of these paths clears the shared poiItems list, restarts the map
 * search and, for a non-empty name, asks SpecificAddrHandler for matches. Map results are appended
 * in onPoiSearched, while backend schools are inserted at the front by SchoolPoiHandler, so both
 * sources feed the one SchoolAdapter. CityListRequest replies reach CityListCallback, which
 * rebuilds cityGroups and the expandable city list.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.prefs.AppPrefs;
import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.CityGroupAdapter;
import com.tallanex.mobile.adapter.SchoolAdapter;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.CityListModel;
import com.tallanex.mobile.model.list.SpecificAddrListModel;
import com.tallanex.mobile.model.location.CityGroupModel;
import com.tallanex.mobile.model.location.CityModel;
import com.tallanex.mobile.pinyin.AssortView;
import com.tallanex.mobile.request.CityListRequest;
import com.tallanex.mobile.request.SpecificAddrHandler;
import com.tallanex.mobile.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for both POI search and location callbacks, so both update this
 * instance's list, adapter and city fields.
 */
public class QuerySchoolV3Activity extends BaseActivity implements PoiSearch.OnPoiSearchListener , AMapLocationListener {
    @BindView(R.id.search_school_listview)
    ListView mListView;

    /**
     * Backing list handed to SchoolAdapter and filled by both the map search and the backend
     * lookup. It is cleared before each new search, and the adapter is notified after each change
     * because it reads this same list instance.
     */
    List<PoiItem> poiItems = new ArrayList<>();
    SchoolAdapter schoolAdapter;

    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 by searchPoi, so only the first page is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Holds the most recent query; onPoiSearched compares each reply's query against it and drops
     * replies that belong to an older search.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    PoiItem selectedItem;
    private String keyword;//搜索关键字
    private PoiSearch poiSearch;

    /**
     * Created and started in onCreate, then stopped and destroyed in onDestroy.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * These stay empty until a successful location fix; city is what the located-city label
     * applies, so tapping it before a fix sets an empty city.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Area passed to PoiSearch.Query; it is null until a location fix or a city selection sets it.
     */
    String cityName;

    /**
     * Backend lookup by school name; its replies arrive in SchoolPoiHandler.
     */
    SpecificAddrHandler schoolModel;

    /**
     * Backend city lookup; its replies arrive in CityListCallback.
     */
    CityListRequest cityModel;

    @BindView(R.id.cur_city_tv)
    TextView curCityTv;

    @BindView(R.id.query_city_et)
    EditText queryCityEt;

    @BindView(R.id.search_school_et)
    EditText searchSchoolEt;

    @BindView(R.id.query_city_ll)
    LinearLayout queryCityLl;


    @BindView(R.id.location_city_tv)
    TextView locationCityTv;

    CityGroupAdapter cityGroupAdapter;

    @BindView(R.id.city_group_hover_name_tv)
    TextView hoverNameTv;


    @BindView(R.id.city_listview)
    ExpandableListView cityListView;

    //按首字母分组的城市
    List<CityGroupModel> cityGroups = new ArrayList<>();

    //字母导航
    @BindView(R.id.assort_view)
    AssortView assortView;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Listeners registered here use schoolAdapter, schoolModel and cityModel, which are only
     * assigned further down this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Android 8.0 以外的版本才设置方向
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            // The portrait lock is skipped on exactly API 26 and applied on every other version.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_school_v3);

        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        searchSchoolEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the EditText still focuses and
                // edits normally.
                return false;
            }
        });

        //监听选中学校
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes poiItems directly, since the adapter displays that same
                // list.
                selectedItem = poiItems.get(position);

                Intent intent = new Intent();
                // Callers read the chosen place under this key; the activity finishes with
                // RESULT_OK.
                intent.putExtra("selectedPoiItem", selectedItem);
                setResult(RESULT_OK, intent);
                QuerySchoolV3Activity.this.finish();
            }
        });

        //字母导航 选中后的操作
        assortView.setOnLetterChangeListener(new AssortView.OnLetterChangeListener() {
            @Override
            public void onLetterSelected(String str) {
            }

            @Override
            public void onReleased() {
            }
        });

        //扩展列表/分组点击事件
        cityListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index cityGroups and its cityModelList, the same lists
                // CityGroupAdapter was built from.
                CityModel city = cityGroups.get(groupPosition).cityModelList.get(childPosition);
                // Collapses the city picker back to the current-city header.
                curCityTv.setVisibility( View.VISIBLE);
                curCityTv.setText(city.cityName);
                queryCityEt.setVisibility(View.GONE);
                queryCityLl.setVisibility(View.GONE);

                cityName = city.cityName;

                String curSchoolName = searchSchoolEt.getText().toString();
                // Clearing first makes the new city's results replace the old ones instead of
                // mixing with them.
                poiItems.clear();
                schoolAdapter.notifyDataSetChanged();

                // The map search runs even for an empty name, but the backend lookup runs only
                // when a name was typed.
                searchPoi(curSchoolName);
                if(AppUtils.isNotEmpty(curSchoolName)) {
                    schoolModel.submitKeyName(curSchoolName);
                }
                return true;
            }
        });

        //滚动时更新悬浮的首字母
        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {

           @Override
           public void onScrollStateChanged(AbsListView view, int scrollState) {

           }

           @Override
           public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is a flat row index and is converted to a group index. For
                // example, if group A is expanded with 3 children, flat rows 0 to 3 belong to A
                // and row 4 is group B's header, so the label shows B's letter.
                if (totalItemCount > 0 && firstVisibleItem != AbsListView.INVALID_POSITION) {
                    CityGroupModel curGroup = cityGroups.get(ExpandableListView.getPackedPositionGroup(cityListView.getExpandableListPosition(firstVisibleItem)));
                    if(curGroup == null) return;
                    hoverNameTv.setText(curGroup.firstLetter);
                }
           }
        });


        //查询城市名称
        queryCityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Empty input sends no request; onClick sends an empty name itself when it opens
                // the list.
                String curCityName = queryCityEt.getText().toString();
                //输入为空时不查询
                if(curCityName.equals(""))
                {
                    return;
                }
                //按名称查询城市
                cityModel.requestCityList(curCityName);
            }
        });


        //监听输入学校
        searchSchoolEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String newText = arg0.toString();
                if (newText == null) {
                    return;
                }
                // Every edit clears the list and starts a new search, so results always match the
                // latest text.
                poiItems.clear();
                schoolAdapter.notifyDataSetChanged();
                searchPoi(newText);
                //学校，根据名称查询
                if(AppUtils.isNotEmpty(newText)) {
                    schoolModel.submitKeyName(newText);
                }
            }
        });


        // The adapter wraps the poiItems list itself, which is why later code mutates that list
        // and then calls notifyDataSetChanged.
        schoolAdapter = new SchoolAdapter(this, poiItems);
        mListView.setAdapter(schoolAdapter);

        // If the location client cannot be created or started, the exception is only logged, city
        // stays empty and cityName stays null.
        try{
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);

            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次
            locationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);

            // The single fix is delivered to onLocationChanged.
            locationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }

        //获取学校列表
        schoolModel = new SpecificAddrHandler();
        // The handler holds the activity through a WeakReference, so a late reply does not keep a
        // destroyed activity alive.
        schoolModel.setHandler(new SchoolPoiHandler<>(this));
        //获取城市列表
        cityModel = new CityListRequest();
        cityModel.setHandler(new CityListCallback(this));

        // Asks for fine location only on API 23 and above, only when it is not granted and only
        // when the LOCATION_REQUEST_PERMISSIONS flag read here is false. After asking, the flag is
        // set through AppPrefs. Location was already started above, whatever the outcome.
        SharedPreferences sp = this.getSharedPreferences("xb_mobile_sp", MODE_PRIVATE);
        boolean hasRequested = sp.getBoolean("LOCATION_REQUEST_PERMISSIONS", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !hasRequested &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
            //需要动态申请"定位"权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
            AppPrefs.setBoolean(this, "LOCATION_REQUEST_PERMISSIONS", true);
        }
    }

    /**
     * Receives backend school replies and returns early when the activity is gone.
     */
    static class SchoolPoiHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public SchoolPoiHandler(T act) {
            super();
            this.activityRef = new WeakReference<T>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseActivity act = this.activityRef.get();

            if (act == null)
                return;

            // Loading is dismissed before branching, so success and error replies both clear it.
            act.hideLoading();
            // A what of 101 carries the list under "data"; any other value is shown as an error
            // taken from the "ERRORMSG" data key.
            if(msg.what == 101){
                Bundle b = msg.getData();
                SpecificAddrListModel model = (SpecificAddrListModel) b.get("data");
                List<SchoolModel> schoolList = model.schoolVos;
                if(schoolList != null && schoolList.size() > 0) {
                    // Each school becomes a PoiItem, with addrY passed as latitude and addrX as
                    // longitude.
                    for (SchoolModel schoolModel : model.schoolVos) {
                        //把学校poiItem 放到schoolAdapter的poiItems中
                        PoiItem curItem = new PoiItem(
                                schoolModel.schoolNum,
                                new LatLonPoint(
                                        Double.parseDouble(schoolModel.addrY),
                                        Double.parseDouble(schoolModel.addrX)
                                ),
                                schoolModel.schoolName,
                                schoolModel.schoolAddr
                        );
                        curItem.setProvinceCode(schoolModel.provinceCode);
                        curItem.setCityCode(schoolModel.cityCode);
                        curItem.setAdCode(schoolModel.areaCode);
                        curItem.setProvinceName(schoolModel.provinceName);
                        curItem.setCityName(schoolModel.cityName);
                        curItem.setAdName(schoolModel.areaName);

                        ((QuerySchoolV3Activity) act).poiItems.add(0, curItem);
                    }
                    ((QuerySchoolV3Activity) act).schoolAdapter.notifyDataSetChanged();
                }
            }
            else {
                StringBuilderUtils.showErrorMessage(act, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Receives backend city-list replies; the target passed to handleResult is cast to this
     * activity.
     */
    static class CityListCallback extends ErrorHandler {
        public CityListCallback(QuerySchoolV3Activity act) {
            super(act);
        }

        @Override
        public void handleResult(Object target, Message msg) {
            final QuerySchoolV3Activity act = (QuerySchoolV3Activity) target;
            act.hideLoading();
            if(msg.what == 101){
                Bundle b = msg.getData();
                CityListModel model = (CityListModel) b.get("data");
                Map<String, List<CityModel>> cityMap = model.data;

                if(cityMap!=null && cityMap.size()>0) {
                    Map<String, List<CityModel>> cityList = model.data;
                    // The old groups are dropped only when the reply has a non-empty map, so an
                    // empty reply leaves the current list on screen.
                    act.cityGroups.clear();

                    List<CityModel> curList = new ArrayList<>();
                    if (cityList != null) {
                        Iterator<Map.Entry<String, List<CityModel>>> entries = cityList.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<String, List<CityModel>> entry = entries.next();
                            //按字母填充
                            String key = entry.getKey();
                            List<CityModel> value = entry.getValue();

                            // One group is created per map key, in the map's iteration order; no
                            // sorting by letter happens here.
                            CityGroupModel curGroup = new CityGroupModel();
                            curGroup.firstLetter = key;
                            curGroup.cityModelList = value;
                            act.cityGroups.add(curGroup);
                        }
                        // A new adapter is built on every reply instead of notifying the old one.
                        act.cityGroupAdapter = new CityGroupAdapter(act, act.cityGroups);
                        act.cityListView.setAdapter(act.cityGroupAdapter);

                        // Every group is expanded so all cities are visible without tapping the
                        // letter headers.
                        for(int i=0; i< act.cityGroups.size(); i++){
                            act.cityListView.expandGroup(i);
                        }
                    }
                }
            }
            else {
                act.hideLoading();
                // The error text is shown through showLoading.
                act.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    /**
     * Starts a fresh first-page asynchronous search in cityName. Replacing poiQuery makes
     * onPoiSearched ignore any reply to the previous query.
     */
    final void searchPoi(String word){
        currentPage = 0;
        // 第一个参数表示搜索字符串，
        // 第二个参数表示poi搜索类型，
        // 第三个参数表示poi搜索区域
        poiQuery = new PoiSearch.Query(word, "140000", cityName);//在当前城市下搜索
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(20);
        // 设置查第一页
        poiQuery.setPageNum(currentPage);

        poiQuery.setExtensions(PoiSearch.EXTENSIONS_ALL);

        // If the PoiSearch cannot be created, the exception is only logged and no map results
        // arrive.
        try {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn(); // 异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }


    //监听顶部地址栏按钮
    @OnClick({R.id.cur_city_tv, R.id.query_city_close_tv, R.id.location_city_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cur_city_tv:
                //切换为修改输入框和列表
                curCityTv.setVisibility( View.GONE);
                queryCityEt.setVisibility(View.VISIBLE);
                queryCityLl.setVisibility(View.VISIBLE);
                // Loads the city list with an empty name when the picker opens; typing then
                // narrows it through the text watcher.
                cityModel.requestCityList("");
                //让输入框获得焦点，并且触发软键盘
                queryCityEt.requestFocus();
                DeviceUtils.showKeyboardDelayed(queryCityEt);
                break;
            case R.id.query_city_close_tv:
                // Closing hides the keyboard and finishes without calling setResult, so the caller
                // receives RESULT_CANCELED and no item.
                DeviceUtils.hideKeyboard(this, queryCityEt.getWindowToken());
                this.finish();
                break;
            //选择定位到的城市
            case R.id.location_city_tv:
                curCityTv.setVisibility(View.VISIBLE);
                queryCityEt.setVisibility(View.GONE);
                queryCityLl.setVisibility(View.GONE);

                // Uses the city from the last location fix, which is empty if no fix has arrived.
                curCityTv.setText(city);
                cityName = city;

                keyword = searchSchoolEt.getText().toString();
                poiItems.clear();
                schoolAdapter.notifyDataSetChanged();

                searchPoi(keyword);
                if(AppUtils.isNotEmpty(keyword)) {
                    schoolModel.submitKeyName(keyword);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and destroyed before its reference is dropped.
        if(null != locationClient){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if(null != locationOption){
            locationOption = null;
        }
        // Unbinding nulls the bound view fields and removes their click listeners.
        if(null != unbinder){
            unbinder.unbind();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only error code 0 updates the city; a failed fix changes nothing on screen.
        if(loc.getErrorCode() == 0){
            this.province = loc.getProvince();
            this.city = loc.getCity();
            this.district = loc.getDistrict();

            // Applies the located city to both labels and reruns the same refresh path used for a
            // city tap.
            cityName = city;
            curCityTv.setText(city);
            locationCityTv.setText(city);
            String curSchoolName = searchSchoolEt.getText().toString();
            poiItems.clear();
            schoolAdapter.notifyDataSetChanged();
            searchPoi(curSchoolName);
            if(AppUtils.isNotEmpty(curSchoolName)) {
                schoolModel.submitKeyName(curSchoolName);
            }

            LatLng curPoint = new LatLng(loc.getLatitude(), loc.getLongitude());
        }

    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only rcode 1000 is handled; a reply with any other code is dropped.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply for any query other than the latest poiQuery is dropped, so results from
                // slow earlier searches never mix in.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    // This local list shadows the field, which is why the append below goes
                    // through this.poiItems.
                    final List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();//如果搜索关键字明显为误输入，则result.getPois()为空
                    if (poiItems != null && poiItems.size() > 0) {
                            // Map results are appended after any backend schools already inserted
                            // at the front.
                            this.poiItems.addAll(poiItems);
                            schoolAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null) {
                        suggestionCities.size();
                    }
                }
            }
        }
    }

    /**
     * Required by OnPoiSearchListener; this class never starts a single-item lookup.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageBegin in onResume under the same page name, so time is tracked only
        // while the page is visible.
        TalkingDataSDK.onPageEnd(this, "添加学校界面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "添加学校界面");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved, so cityName, poiItems and the query are lost on
        // recreation.
        super.onSaveInstanceState(outState);
    }
}
