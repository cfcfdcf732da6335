// Stand-in for the AMap location SDK's client (no device): reports the position in system property "amap.location".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

public class AMapLocationClient {
    /** Format "lat,lng,province,city,district,adCode"; read at each fix. */
    public static final String LOCATION_PROPERTY = "amap.location";
    public static final String DEFAULT_LOCATION = "30.6000,111.3000,澜山省,云澜市,明湖区,910102";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private IReGeoLocationCallback reGeoCallback;
    private AMapLocation lastLocation;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            lastLocation = fromSetting();
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    /**
     * The context is ignored here, while the SDK client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one fix at once (posted), then one per interval unless the option asks for a single fix. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        reGeoCallback = null;
    }

    /**
     * Gives null until the first posted fix has run, while the SDK can return a location cached
     * from an earlier session.
     */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void setReGeoLocationCallback(IReGeoLocationCallback callback) {
        reGeoCallback = callback;
    }

    /** Answers the callback (posted) with the given point's nearest place from the places file. */
    public void getReGeoLocation(AMapLocation location) {
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (reGeoCallback == null) {
                    return;
                }
                Places.Place p = Places.nearest(lat, lng);
                AMapLocation result = new AMapLocation("lbs");
                result.setLatitude(lat);
                result.setLongitude(lng);
                result.province = p.province;
                result.city = p.city;
                result.district = p.district;
                result.adCode = p.adCode;
                result.cityCode = p.cityCode;
                result.road = p.address;
                result.poiName = p.name;
                result.address = p.province + p.city + p.district + p.address;
                reGeoCallback.onReGeoLocation(result);
            }
        });
    }

    /**
     * Fixes never fail here: the error code stays 0 and the position comes from the system
     * property, while the SDK reports nonzero codes when it cannot locate the device.
     */
    private static AMapLocation fromSetting() {
        String[] f = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        double lat = Double.parseDouble(f[0].trim());
        double lng = Double.parseDouble(f[1].trim());
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(10f);
        loc.setTime(System.currentTimeMillis());
        loc.province = f[2].trim();
        loc.city = f[3].trim();
        loc.district = f[4].trim();
        loc.adCode = f[5].trim();
        loc.cityCode = Places.cityCodeOf(loc.city);
        Places.Place near = Places.nearest(lat, lng);
        loc.road = near.address;
        loc.poiName = near.name;
        loc.address = loc.province + loc.city + loc.district + near.address;
        return loc;
    }
}
