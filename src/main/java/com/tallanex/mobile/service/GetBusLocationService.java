/*
 * Follows a bus run in the background. It is started with a run id and the route's points, takes
 * fixes from the AMap location client, and on every third callback sends the raw position and the
 * nearest route point to RouteCorrectionApi. Geofence broadcasts report arrival at a route point's
 * station through SbrLocationApi. The run id and points are saved to the user config so a sticky
 * restart can rebuild them, and routePoints mirrors linePoints item for item, so nearestPoint's
 * curIndex also indexes linePoints. Upload replies return through ServiceHandler, which may stop
 * the service.
 */
package com.tallanex.mobile.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.api.bus.RouteCorrectionApi;
import com.tallanex.mobile.api.bus.SbrLocationApi;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.event.SizeEvent;
import com.tallanex.mobile.model.bus.SbLKPModel;
import com.tallanex.mobile.model.bus.UpdLoModel;
import com.tallanex.mobile.model.location.CPoint;
import com.tallanex.mobile.util.GeoUtils;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetBusLocationService extends Service implements AMapLocationListener {

  private String sbrId;
  private RouteCorrectionApi uploader;
  private List<SbLKPModel> linePoints;
  private SbrLocationApi fenceManager;
  /**
   * Fence events are skipped and counted while ignoredEvents is below threshold; with threshold at
   * 0, the first event already passes the check.
   */
  private int ignoredEvents = 0;
  private int threshold = 0;
  private List<CPoint> routePoints = new ArrayList<>();
  /** Action of the geofence broadcasts (extras "event" and "fenceid") that fenceReceiver takes. */
  public static final String GEOFENCE_BROADCAST_ACTION = "com.tallanex.mobile.action.GEOFENCE";
  private BroadcastReceiver screenReceiver;
  private BroadcastReceiver fenceReceiver;

  public GetBusLocationService() {
    //手机锁屏广播
    screenReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
        }
      }
    };
    //围栏广播
    fenceReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        // The fence id packs four fields joined by "、": run id, sbrLp, route point order and fence
        // id. With "R1、L2、5、F9", arrival is reported for run R1 at the point whose routePointOrder
        // is 5. This local sbrId shadows the field, so the fence's own run id is the one sent.
        Bundle bundle = intent.getExtras();
        int actionId = bundle.getInt("event");
        String fenceIdString = bundle.getString("fenceid");
        if (AppUtils.isEmpty(fenceIdString)) return;
        String sbrId = fenceIdString.split("、")[0];
        String sbrLp = fenceIdString.split("、")[1];
        String routePointOrder = fenceIdString.split("、")[2];
        String fenceId = fenceIdString.split("、")[3];
        if (ignoredEvents >= threshold) {
          // Only event 2 is reported, with the station of the route point the fence belongs to.
          if (actionId == 2 && linePoints != null) {
            // Only the first point with a matching order is reported; nothing is sent if
            // linePoints is null or no order matches.
            for (SbLKPModel point : linePoints) {
              if (routePointOrder.equals(String.valueOf(point.routePointOrder))) {
                fenceManager.reportLocation(sbrId, point.sblsId, point.location);
                break;
              }
            }
          }
        } else {
          ignoredEvents++;
        }
      }
    };
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent means the system restarted this sticky service, so the else branch reads back
    // what the last real start saved. An empty points string is restored as a null linePoints.
    if (null != intent) {
      sbrId = intent.getStringExtra("sbrId");
      linePoints = intent.getParcelableArrayListExtra("sbLineRoutePoints");
      BaseApplication.getInstance().getUserConfig().setSbrId(sbrId);
      Gson gson = new Gson();
      if (null != linePoints) {
        String json = gson.toJson(linePoints);
        BaseApplication.getInstance().getUserConfig().setLinePointsJson(json);
      } else {
        BaseApplication.getInstance().getUserConfig().setLinePointsJson("");
      }
    } else {
      sbrId = BaseApplication.getInstance().getUserConfig().getSbrId();
      if (AppUtils.isNotEmpty(BaseApplication.getInstance().getUserConfig().getLinePointsJson())) {
        linePoints = AppUtils.fromJsonToken(BaseApplication.getInstance().getUserConfig().getLinePointsJson(),
            new TypeToken<List<SbLKPModel>>() {
            }, null);
      } else {
        linePoints = null;
      }
    }
    routePoints.clear();
    if (null != linePoints) {
      for (SbLKPModel point : linePoints) {
        // The location string's second field goes first, matching the CPoint(lat, lon) built for
        // each fix; for example, "116.40,39.90" becomes CPoint(39.90, 116.40).
        routePoints.add(new CPoint(Double.valueOf(point.location.split(",")[1]),
            Double.valueOf(point.location.split(",")[0])));
      }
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

    try {
      // A failed client setup is swallowed and leaves locationClient null, which onDestroy checks
      // before using it.
      locationClient = new AMapLocationClient(getApplicationContext());
      locationClient.setLocationListener(this);
      locationClient.startLocation();
    } catch (Exception ignored) {

    }

    uploader = new RouteCorrectionApi();
    // ServiceHandler holds the service only weakly and ignores replies that arrive after the
    // service has been collected.
    uploader.setHandler(new ServiceHandler(this));

    fenceManager = new SbrLocationApi();

    IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    screenFilter.addAction(Intent.ACTION_USER_PRESENT);
    IntentFilter fenceFilter = new IntentFilter(GEOFENCE_BROADCAST_ACTION);
    // From API 33 the receivers are registered as not exported, so they get broadcasts only from
    // the system and this app. The screen actions are system broadcasts, so they still arrive.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
      registerReceiver(fenceReceiver, fenceFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(screenReceiver, screenFilter);
      registerReceiver(fenceReceiver, fenceFilter);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(screenReceiver);
    unregisterReceiver(fenceReceiver);
    if (null != locationClient) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
    }
  }

  static class ServiceHandler extends Handler {

    private WeakReference<GetBusLocationService> serviceRef;

    public ServiceHandler(GetBusLocationService service) {
      this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      GetBusLocationService service = serviceRef.get();
      if (null == service) return;
      // Message 101 carries an UpdLoModel under "data". A go status of 2 stops the service, yet
      // the SizeEvent with the live video status is still posted; a missing model or sbRun posts
      // nothing.
      if (msg.what == 101) {
        UpdLoModel model = (UpdLoModel) msg.getData().getSerializable("data");
        if (null != model) {
          if (null != model.sbRun && model.sbRun.getGoStatus() == 2) {
            service.stopSelf();
          }
        }
        if (null == model || null == model.sbRun) return;
        EventBusHelper.getInstance()
            .post(new SizeEvent(1, model.sbRun.liveVideoStatus));
      }
    }
  }

  public AMapLocationClient locationClient = null;

  private boolean pendingFirst = true;

  private long elapsedMillis = 0;

  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    // elapsedMillis counts 2 seconds per callback, not wall time. Trace: callback 1 reaches 2000
    // and reports while pendingFirst is true, callback 2 reaches 4000, and callback 3 reaches
    // 6000, reports and restarts the count, so reports go out on every third callback. Reaching
    // 6000 here also ends pendingFirst, so a first fix is awaited for at most three callbacks.
    if (elapsedMillis >= 6 * 1000) {
      elapsedMillis = 0;
      pendingFirst = false;
    }
    elapsedMillis = elapsedMillis + 2 * 1000;
    if (!GeoUtils.isGpsEnabled(BaseApplication.getInstance())) {
      EventBusHelper.getInstance().post(new JourneyEvent(7));
      return;
    }
    if (amapLocation.getErrorCode() == 0) {
      String gpsType = "";
      gpsType = "Acc:" + amapLocation.getAccuracy() + ":GPS:" +
          amapLocation.getGpsAccuracyStatus() + ":locType:" + amapLocation.getLocationType() +
          ":speed:" + amapLocation.getSpeed();
      float speed = amapLocation.getSpeed();
      // Fixes of location type 6, or with accuracy worse than 250 metres, are dropped before any
      // report.
      if (amapLocation.getLocationType() == 6 || amapLocation.getAccuracy() > 250) {
        return;
      }
      double lat = amapLocation.getLatitude();
      double lon = amapLocation.getLongitude();

      // A fix dropped while the count is 6000 is not retried. The next callback finds 6000 at the
      // top, resets the count, and the next report comes three callbacks later.
      if (elapsedMillis == 6 * 1000 || pendingFirst) {
        if (!pendingFirst) {
          elapsedMillis = 0;
        }
        if (lat != 0 && lon != 0) {
          // These values are sent as they are when no route point is matched: an empty corrected
          // location, id 0 and distance 1000.
          float distance = 1000;
          int CorrectionId = 0;
          String corrLocation = "";
          if (null != linePoints && linePoints.size() != 0) {
            CPoint nearest = GeoUtils.nearestPoint(routePoints, new CPoint(lat, lon));
            if (nearest != null) {
              corrLocation = String.format("%.6f", nearest.y) + "," + String.format(
                  "%.6f", nearest.x);
              distance = nearest.corrDistance;
              CorrectionId = linePoints.get(nearest.curIndex).routePointOrder;
              uploader.reportCorrection(corrLocation, lon + "," + lat, sbrId,
                  gpsType, CorrectionId, speed, distance);
            } else {
              uploader.reportCorrection(corrLocation, lon + "," + lat, sbrId,
                  gpsType, CorrectionId, speed, distance);
            }
          } else {
            uploader.reportCorrection(corrLocation, lon + "," + lat, sbrId,
                gpsType, CorrectionId, speed, distance);
          }
        }
        pendingFirst = false;
      }
    }
  }
}
