/*
 * Reports the device's position for a group. The AMap client, set to a 15-second interval in
 * onCreate, calls onLocationChanged, and each successful fix is sent to GroupLocationApi as
 * "lon,lat" together with the group id taken from the start intent. Failed fixes are only logged.
 */
package com.tallanex.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.api.GroupLocationApi;

public class GetLocationService extends Service implements AMapLocationListener {

  private String groupId;
  private GroupLocationApi locationReporter;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent comes from a sticky restart, so the group id that the last real start saved to
    // the user config is read back.
    if (null != intent) {
      groupId = intent.getStringExtra("groupid");
      BaseApplication.getInstance().getUserConfig().setGroupId(groupId);
    } else {
      groupId = BaseApplication.getInstance().getUserConfig().getGroupId();
    }
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    //初始化定位
    try {
      // If client setup throws, the trace is printed, locationClient stays null and no fixes
      // arrive; onDestroy checks for null before stopping the client.
      locationClient = new AMapLocationClient(getApplicationContext());
      //设置定位回调监听
      locationClient.setLocationListener(this);
      AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
      mLocationOption.setInterval(15 * 1000);
      //给定位客户端对象设置定位参数
      locationClient.setLocationOption(mLocationOption);
      locationClient.startLocation();
    } catch (Exception e) {
      e.printStackTrace();
    }
    locationReporter = new GroupLocationApi();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != locationClient) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
    }
  }

  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    if (amapLocation.getErrorCode() == 0) {
      double lat = amapLocation.getLatitude();
      double lon = amapLocation.getLongitude();
      locationReporter.setGroupLocation(lon + "," + lat, groupId);
    } else {
      amapLocation.getErrorCode();
      amapLocation.getErrorInfo();
      Log.v("locationservice", "request error");
      //定位失败
    }
  }

  public AMapLocationClient locationClient = null;
}
