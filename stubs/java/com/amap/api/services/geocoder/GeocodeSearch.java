// Stand-in for the AMap search SDK's geocoder: reverse geocodes to the nearest place of the places file, on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's radius and coordinate type are never read here, and the listener always gets
        // CODE_AMAP_SUCCESS, unlike the AMap geocoder, which searches within the radius and can
        // answer with an error code.
        Places.Place p = Places.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        final RegeocodeAddress address = new RegeocodeAddress(
                p.province + p.city + p.district + p.address, p.province, p.city, p.district);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
