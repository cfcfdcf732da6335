// Stand-in for the AMap search SDK's V2 keyword place search: searches the places file, answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchV2 {
    public static final String EXTENSIONS_ALL = "all";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Name or address contains the keyword, type and city as the query says; one page of it. */
    public void searchPOIAsyn() {
        final Query q = query;
        final List<SuggestionCity> suggestions = new ArrayList<>();
        final ArrayList<PoiItemV2> pois = new ArrayList<>();
        for (Places.Place p : PoiSearch.page(q, suggestions)) {
            pois.add(PoiSearch.fill(new PoiItemV2(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address), p));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResultV2(q, pois, suggestions), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public static class Query extends PoiSearch.Query {
        public Query(String queryString, String category, String city) {
            super(queryString, category, city);
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }
}
