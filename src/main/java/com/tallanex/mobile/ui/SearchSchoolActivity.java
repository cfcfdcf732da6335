/*
 * Lets the user find a school through AMap keyword POI searches, using the city from a one-shot
 * high-accuracy location fix. Search results go into poiItems, the list SchoolAdapter displays.
 * SchoolListHandler turns server school lists into PoiItems and puts them at the top of that same
 * list. onCreate also asks for fine location permission while a stored flag is unset. Otherwise it
 * fills the search field with the user's saved school name. Typing and list clicks are handled by
 * SchoolSearchTextWatcher and SchoolItemClickListener.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import app.util.AppUtils;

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
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.SchoolAdapter;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.SpecificAddrListModel;
import com.tallanex.mobile.request.BasicResultHandler;
import com.tallanex.mobile.request.SpecificAddrHandler;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.prefs.AppPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
	用高德地图POI搜索学校
*/
public class SearchSchoolActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMapLocationListener {

	/**
	 * Assigned by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy.
	 */
	@BindView(R.id.search_address_et)
	EditText addressEt;
	@BindView(R.id.search_school_listview)
	ListView mListView;

	@BindView(R.id.title_tv)
	TextView titleTv;

	@BindView(R.id.search_cancel_iv)
	ImageView searchCancelIv;
	private Unbinder unbinder;

	BasicResultHandler  schoolStore;

	// 当前位置
	private String province="", city="", district="";

	PoiItem   selectedPoi;
	SchoolAdapter schoolAdapter;

	//声明AMapLocationClientOption对象
	public AMapLocationClientOption locationOption = null;
	//声明AMapLocationClient类对象
	public AMapLocationClient locationClient;


	/**
	 * Backing list shared with SchoolAdapter by reference; POI results are appended and server
	 * schools are inserted at index 0, each followed by notifyDataSetChanged.
	 */
	List<PoiItem> poiItems = new ArrayList<>();

	private PoiSearch poiSearch;
	/**
	 * Kept so that onPoiSearched can drop results belonging to any query other than the latest
	 * one.
	 */
	private PoiSearch.Query poiQuery;
	private PoiResult  poiResult;


	/*分页*/
	private int pageNum = 0;

	SpecificAddrHandler  schoolRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		unbinder = ButterKnife.bind(this);

		titleTv.setText("查询同校路线");

		schoolStore = new BasicResultHandler();

		mListView.setOnItemClickListener(new SchoolItemClickListener(this));

		addressEt.addTextChangedListener(new SchoolSearchTextWatcher(this));

		schoolAdapter = new SchoolAdapter(this, poiItems);
		mListView.setAdapter(schoolAdapter);

		// Location setup failures are printed and ignored; city then keeps its initial value for
		// later searches.
		try {
			//初始化定位
			locationClient = new AMapLocationClient(getApplicationContext());
			//设置定位回调监听
			locationClient.setLocationListener(this);
			//初始化AMapLocationClientOption对象
			locationOption = new AMapLocationClientOption();
			//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// One-shot mode, so each startLocation yields a single fix in onLocationChanged.
			locationOption.setOnceLocation(true);
			//设置定位参数
			locationClient.setLocationOption(locationOption);

			//启动定位
			locationClient.startLocation();
		}
		catch (Exception e2) {
			e2.printStackTrace();
		}

		schoolRequest = new SpecificAddrHandler();
		schoolRequest.setHandler(new SchoolListHandler<SearchSchoolActivity>(this));

		SharedPreferences sp = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
		// Read from xb_mobile_sp; once the flag is true the dialog is never requested from here
		// again.
		boolean LOCATION_REQUEST_PERMISSIONS = sp.getBoolean("LOCATION_REQUEST_PERMISSIONS", false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(!LOCATION_REQUEST_PERMISSIONS && this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// After the request the flag is set through AppPrefs, and onCreate returns early,
				// so this launch skips prefilling the school name.
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);

				AppPrefs.setBoolean(SearchSchoolActivity.this, "LOCATION_REQUEST_PERMISSIONS", true);
				return;
			}
		}

		String school = BaseApplication.getInstance().getUserConfig().getSchoolName();
		if(AppUtils.isNotEmpty(school)) {
			// setText fires the TextWatcher registered above, as typing would; setSelection then
			// moves the cursor to the end.
			addressEt.setText(school);
			addressEt.setSelection(school.length());
		}
	}

	/**
	 * 通过关键字和区域进行检索
	 * */
	static void  startPoiSearch(SearchSchoolActivity searchSchoolActivity, String keyWord) {

		//keyWord表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示搜索城市

		searchSchoolActivity.pageNum = 0;
		// Each search restarts at page 0 and builds a fresh Query, with the given type code and
		// the city from the last location fix.
		searchSchoolActivity.poiQuery = new PoiSearch.Query(keyWord, "140000", searchSchoolActivity.city);
		// Twenty results per page with all extensions requested.
		searchSchoolActivity.poiQuery.setPageSize(20);
		searchSchoolActivity.poiQuery.setPageNum(searchSchoolActivity.pageNum);
		searchSchoolActivity.poiQuery.setExtensions("all");

		try {
			searchSchoolActivity.poiSearch = new PoiSearch(searchSchoolActivity, searchSchoolActivity.poiQuery);

			searchSchoolActivity.poiSearch.setOnPoiSearchListener(searchSchoolActivity);

			// Asynchronous; results arrive in onPoiSearched through the listener set just above,
			// and constructor errors are only printed.
			searchSchoolActivity.poiSearch.searchPOIAsyn();
		}
		catch (AMapException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only successful results whose query equals the latest poiQuery are used. The local
		// poiItems shadows the field, and this.poiItems is the adapter's list.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果

				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

					if (poiItems != null && poiItems.size() > 0) {
						this.poiItems.addAll(poiItems);

						schoolAdapter.notifyDataSetChanged();

					} else if (suggestionCities != null) {
						int count = suggestionCities.size();
					}
				}
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "查询学校界面");

		// The keyboard opens on every resume, not only the first.
		DeviceUtils.showKeyboardDelayed(addressEt);
	}


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Typed over BaseActivity but casts to SearchSchoolActivity, so it must only be built with
	 * that activity.
	 */
	static class SchoolListHandler<T extends BaseActivity> extends Handler{
		protected WeakReference<T> activityRef;

		public SchoolListHandler(T activity){
			activityRef = new WeakReference<T>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			T activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.hideLoading();
			if (msg.what == 101) {

				// what 101 carries a SpecificAddrListModel under data; other codes go to
				// showErrorMessage.
				SpecificAddrListModel state = (SpecificAddrListModel) msg.getData().get("data");

				List<SchoolModel> schoolModels = state.schoolVos;
				if(schoolModels != null && schoolModels.size() > 0){

					for(SchoolModel schoolModel : state.schoolVos){
						// addrY is parsed as latitude and addrX as longitude; a non-numeric value
						// throws NumberFormatException.
						PoiItem  poiItem = new PoiItem(schoolModel.schoolNum, new LatLonPoint(Double.parseDouble(schoolModel.addrY), Double.parseDouble(schoolModel.addrX)), schoolModel.schoolName, schoolModel.schoolAddr);
						poiItem.setProvinceCode(schoolModel.provinceCode);
						poiItem.setCityCode(schoolModel.cityCode);
						poiItem.setAdCode(schoolModel.areaCode);
						poiItem.setProvinceName(schoolModel.provinceName);
						poiItem.setCityName(schoolModel.cityName);
						poiItem.setAdName(schoolModel.areaName);

						((SearchSchoolActivity) activity).poiItems.add(0, poiItem);
					}

					((SearchSchoolActivity) activity).schoolAdapter.notifyDataSetChanged();
				}

			} else {
				StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
			}

			super.handleMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and destroying the client keeps location callbacks from reaching a destroyed
		// activity; unbind nulls the bound views.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 means success; province, city and district are replaced, and city feeds the
		// next search.
		if (amapLocation.getErrorCode() == 0) {
			//可在其中解析amapLocation获取相应内容。
			province = amapLocation.getProvince();
			//市区信息
			city = amapLocation.getCity();
			district = amapLocation.getDistrict();

			new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
		}
	}

	@OnClick({R.id.title_back_img, R.id.search_cancel_iv})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.title_back_img:
				finish();
				break;
			// Clearing the text also fires the TextWatcher.
			case R.id.search_cancel_iv:
				addressEt.setText("");
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(this, "查询学校界面");
	}

	/**
	 * Convenience launcher; a non-activity context would need FLAG_ACTIVITY_NEW_TASK, which is not
	 * added here.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, SearchSchoolActivity.class));
	}
}
