/*
 * Map screen for chat location messages, with two modes chosen by whether the Intent carries a
 * "location" extra. With the extra it only displays that LocationMessage as a fixed marker.
 * Without it, it takes a single high-accuracy fix, places a pin at the centre of the map view, and
 * reverse-geocodes the camera centre after every move so the user can pick a point. Moving the
 * camera raises the pin and slides the address bar up; when the camera settles the pin bounces,
 * the bar returns, and the geocoder's answer replaces locationMessage. Views are set up only once
 * fine location permission is held, and Confirm hands locationMessage to the static
 * locationCallback.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

public class AMAPLocationActivity extends BaseActivity implements View.OnClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, AMap.OnCameraChangeListener {

    /**
     * Map view whose lifecycle is forwarded from this activity's onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    TextureMapView mapView;
    AMap aMap;

    private TextView titleView;
    private TextView rightTextView;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Pick-mode pin, created on the first location fix; it is null before that, which is why the
     * camera callbacks check it.
     */
    Marker locationMarker;
    /**
     * Pin image, loaded only in pick mode.
     */
    BitmapDescriptor markerIcon;
    // 定位需要的声明
    public AMapLocationClient locationClient = null;//定位发起端
    // 定位参数
    public AMapLocationClientOption locationOption = null;//定位参数
    private TextView addressView;
    private ImageView myLocationButton;
    private ImageView backButton;

    private Handler handler = new Handler();
    /**
     * Position of the first fix, used by the my-location button; the button does nothing while
     * this is null.
     */
    private LatLng currentLatLng = null;

    /**
     * What Confirm sends. In display mode it comes from the Intent; in pick mode the first fix
     * sets it and each successful reverse geocode replaces it. Confirm is ignored while it is
     * null.
     */
    private LocationMessage locationMessage;
    /** Set by the IM's location request (ChatListActivity.onStartLocation) before it opens this screen to pick. */
    static RongIM.LocationProvider.LocationCallback locationCallback;
    private GeocodeSearch geocodeSearch; //地理编码搜索

    /**
     * onCameraChange fires many times during one drag; this flag limits the raise effect to the
     * first call until the camera settles.
     */
    private boolean isPinRaised = false; //标记Marker是否已抬起
    /**
     * Marker从中间抬起的动画
     */
    private ValueAnimator pinBounceAnimator = null;
    /**
     * true表示Intent带有位置信息，只显示该位置。false，常规定位使用
     */
    private boolean hasLocationExtra;

    private SupportMapFragment mapFragment;  //使用地图Fragment绑定MapView
    /**  true使用地图的Fragment */
    private boolean useMapFragment = false;

    /**
     * Needs mapView from onCreate, so it runs only after the location permission check passes; it
     * also sets hasLocationExtra, which both callers read right after it returns.
     */
    protected void initViews() {
        myLocationButton = (ImageView) findViewById(R.id.myLocation);
        backButton = (ImageView) findViewById(R.id.title_back_img);
        addressView = (TextView) findViewById(R.id.location);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.rong_location_title));
        rightTextView = (TextView) findViewById(R.id.title_right_tv);
        rightTextView.setText(getString(R.string.common_dialog_ok));

        // The map is fetched once; later calls reuse it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Display mode: the Intent's LocationMessage is shown read-only, so the address bar and
        // the my-location button are hidden.
        if (getIntent().hasExtra("location")) {
            hasLocationExtra = true;
            locationMessage = getIntent().getParcelableExtra("location");  //收到的
            addressView.setVisibility(View.GONE);
            myLocationButton.setVisibility(View.GONE);
            // Fragment path: zoom 18, tilted 30°, zooming allowed but panning turned off.
            if(useMapFragment){
                //位置定位
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(locationMessage.getLat(), locationMessage.getLng())).zoom(18).bearing(0).tilt(30).build();
                AMapOptions options = new AMapOptions();
                options.zoomGesturesEnabled(true);//启用缩放手势
                options.scrollGesturesEnabled(false);
                options.camera(cameraPosition);
                if (mapFragment == null) {
                    mapFragment = SupportMapFragment.newInstance(options);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.commit();
                }
            }else {
                //设置Marker
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(locationMessage.getLat(), locationMessage.getLng()))
                        .title(locationMessage.getPoi())
                        .snippet(locationMessage.getLat() + "," + locationMessage.getLng())
                        .draggable(false));
                //移动到相应的位置
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(locationMessage.getLat(), locationMessage.getLng()))
                        .zoom(16)
                        .bearing(0)
                        .tilt(30)
                        .build()));
            }

        } else {
            // Pick mode: registering this LocationSource makes the map call activate() to start
            // locating and deactivate() to stop.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            //取消放大缩小按钮放大缩小按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Initial zoom 15, set before any fix arrives.
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
            aMap.moveCamera(cameraUpdate);

            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_usecarnow_position_succeed);
            //地理编辑搜索
            try {
                // The constructor can throw AMapException; geocodeSearch then stays null, and
                // camera moves skip the address lookup.
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (locationMarker != null && isPinRaised == false) {
            isPinRaised = true;
            //更换标记
             locationMarker.setIcon(markerIcon);
            //地址栏上移
            ObjectAnimator animator = ObjectAnimator.ofFloat(addressView,"TranslationY",-2*addressView.getHeight());
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * 地图移动之后的回调
     */

    @Override
    public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        // When the camera settles, the centre is reverse-geocoded and the pin bounces; the answer
        // arrives later in onRegeocodeSearched.
        LatLng latLng = cameraPosition.target;
        // 位置查询.设置搜索条件
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Search radius of 50 m around the centre, with coordinate type "autonavi".
        final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 50f, "autonavi");
        if (geocodeSearch != null) {
            //得到回调后的位置信息
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
        //把定位标记落下
        if (locationMarker != null) {
            // Clearing the flag lets the next camera move raise the pin again.
            isPinRaised = false;
            // Built once and lazily, because the map's height is known only after layout; on an
            // 800 px map the value runs from 400 to 370 and back.
            if (pinBounceAnimator == null) {
                pinBounceAnimator = ValueAnimator.ofFloat(mapView.getHeight() / 2,mapView.getHeight() / 2 - 30);
                pinBounceAnimator.setInterpolator(new DecelerateInterpolator());
                pinBounceAnimator.setDuration(150);
                // One repeat in REVERSE mode gives an up and a down, 150 ms each, 300 ms in all.
                pinBounceAnimator.setRepeatCount(1);
                pinBounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                pinBounceAnimator.addUpdateListener(new MarkerAnimationUpdateListener(this));
                pinBounceAnimator.addListener(new MarkerIconAnimatorListener(this));
            }
            pinBounceAnimator.start();
        }
        //地址栏复位
        ObjectAnimator animator =ObjectAnimator.ofFloat(addressView,"TranslationY",0f);
        animator.setDuration(200);
        animator.start();
    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        //判断6.0权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If a rationale is due, the request goes out at once; otherwise a dialog is shown
            // first and the request is made only on OK.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                new AlertDialog.Builder(this).setMessage(getString(R.string.rong_location_permission_location)).setPositiveButton(getString(R.string.common_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    }
                }).setNegativeButton(getString(R.string.common_dialog_cancel), null).create().show();
            }
        } else {
            // initViews must run before the listeners are attached, since it looks up those views
            // and sets hasLocationExtra.
            initViews();
            myLocationButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            rightTextView.setOnClickListener(this);
            //判断是从创建视图还是接收的时候进入地图的，有信息就为接收进入
            if (hasLocationExtra) {
                rightTextView.setVisibility(View.GONE);
            } else {
                rightTextView.setVisibility(View.VISIBLE);
            }
            //设置MyLocation绘制样式
            setupMyLocationStyle();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {  //地图访问
                // Proceeds only if the first result is a grant for ACCESS_FINE_LOCATION; the steps
                // then mirror the granted branch of onCreate.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    initViews();
                    myLocationButton.setOnClickListener(this);
                    backButton.setOnClickListener(this);
                    rightTextView.setOnClickListener(this);
                    //判断是从创建视图还是接收的时候进入地图的，有信息就为接收进入
                    if (hasLocationExtra) {
                        rightTextView.setVisibility(View.GONE);
                    } else {
                        rightTextView.setVisibility(View.VISIBLE);
                    }
                    //设置MyLocation绘制样式
                    setupMyLocationStyle();
                }
                break;
            }

            default: {
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    /**
     * 用高德URL获取静态地图。
     *
     * @return URI
     */
    private Uri buildStaticMapUri(double lat, double lng) {
        // Builds a static map image address for the message, with longitude before latitude. For
        // example, lat 31.23 and lng 121.47 give location=121.47,31.23, plus zoom 16, scale 2, a
        // 408*240 image and a marker labelled A at the same point.
        StringBuilder MapURL = new StringBuilder();
        MapURL.append("http://restapi.amap.com/v3/staticmap?location=");
        MapURL.append(lng).append(",").append(lat);
        MapURL.append("&zoom=16&scale=2&size=408*240&markers=mid,,A:");
        MapURL.append(lng).append(",").append(lat);
        MapURL.append("&key=YOUR_AMAP_KEY");

        return Uri.parse(MapURL.toString());
    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation amapLocation) {
        // Only error code 0 counts as a usable fix; any other result is dropped without feedback.
        if (amapLocation.getErrorCode() == 0) {
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
            //得到经纬度，加载地图然后移动到相应位置
            currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The address text is the road, street number and POI name joined with no separator;
            // for example, "Road" + "12" + "Mall" gives "Road12Mall".
            String address = amapLocation.getRoad() + amapLocation.getStreet() + amapLocation.getPoiName();
            addressView.setText(address);
            //获取路名
            amapLocation.getRoad();
            //获取街道号码
            amapLocation.getStreet();
            //获取POI信息
            amapLocation.getPoiName();

            double lat = amapLocation.getLatitude();
            double lng = amapLocation.getLongitude();
            // Until a reverse geocode succeeds, this first-fix message is what Confirm sends.
            locationMessage = LocationMessage.obtain(lat, lng, address, buildStaticMapUri(lat,lng));
            // Stopping after the first fix keeps later results from adding more markers.
            locationClient.stopLocation();

            //添加标记到当前位置
            MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).icon(markerIcon);
            locationMarker = aMap.addMarker(markerOptions);
            //设置Marker位置
            locationMarker.setPositionByPixels(mapView.getWidth() / 2,mapView.getHeight() / 2);
            // ZoomCameraRunnable runs one second later on the main thread, because the Handler was
            // created along with the activity.
            handler.postDelayed(new ZoomCameraRunnable(this), 1000);

        }
    }

    /**
     * GeoCoder方法 移动结束回调方法,获取详细地址
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // CODE_AMAP_SUCCESS is the only success path. A result that arrives mid-bounce ends the
        // animation early.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                if (pinBounceAnimator != null && pinBounceAnimator.isRunning()){
                    pinBounceAnimator.end();
                }
                //改变定位标志的icon
                locationMarker.setIcon(markerIcon);
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                //去除地址中的省、市、区
                String addressStr = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Each replace removes every occurrence; for example, "ProvinceCityDistrictRoad
                // 12" becomes "Road 12".
                addressStr = addressStr.replace(address.getProvince(),"");
                addressStr = addressStr.replace(address.getCity(),"");
                addressStr = addressStr.replace(address.getDistrict(),"");
                addressView.setText(addressStr);
                //传给locationMessage
                double lat = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                double lng = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                locationMessage = LocationMessage.obtain(lat, lng, addressStr, buildStaticMapUri(lat, lng));
            } else {
                AppUtils.showShortToast(this,getString(R.string.rong_location_search_no_result));
            }
        } else {
            AppUtils.showShortToast(this,getString(R.string.rong_location_search_result_fail));
        }
    }

    /**
     * GeoCoder方法 得到经纬度，获取地址
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Also releases the location client; locationClient is null afterwards.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 自定义图标我的位置展示样式
     */
    private void setupMyLocationStyle() {
        // Custom location dot with a zero-width border and fill colour 0, which is fully
        // transparent.
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));// 设置自定义定位蓝点图标
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(R.color.main_theme_color);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(0);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//定位蓝点
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept so each fix can also be passed to the map's own location layer.
        locationChangedListener = onLocationChangedListener;
        try {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位方式为高精度
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            locationOption.setOnceLocation(true);
            //单次定位时取最新的定位结果
            locationOption.setOnceLocationLatest(true);
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            // On failure the error is only printed and no fix arrives, so no pin is added.
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     */
    @Override
    public void deactivate() {
        // The null check lets onPause call this even when no client was ever started.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @TargetApi(23)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;

            case R.id.title_right_tv:
                //判断6.0权限
                if (locationMessage == null) {  //需要发送的位置信息
                    break;
                }
                // On Android 6.0+, sending first needs external storage write permission; without
                // it the user is asked instead, and nothing is sent on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    } else {
                        new AlertDialog.Builder(this).setMessage(getString(R.string.rong_location_permission_write)).setPositiveButton(getString(R.string.common_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                            }
                        }).setNegativeButton(getString(R.string.common_dialog_cancel), null).create().show();
                    }

                } else {
                    // The picked point goes back to the chat that asked, through the IM's callback.
                    locationCallback.onSuccess(locationMessage);
                    // Closes the picker once the message has been handed back.
                    finish();
                }
                break;

            case R.id.myLocation:
                // Recentres on the first fix without changing the zoom.
                if (currentLatLng != null) {
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(currentLatLng);
                    aMap.animateCamera(update);
                }
                break;

            default:
                break;
        }
    }


}
