// Stand-in for the AMap search SDK's keyword place search: searches the places file, answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final String EXTENSIONS_ALL = "all";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Name or address contains the keyword, type and city as the query says; one page of it. */
    public void searchPOIAsyn() {
        final Query q = query;
        final List<SuggestionCity> suggestions = new ArrayList<>();
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : page(q, suggestions)) {
            pois.add(fill(new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address), p));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(q, pois, suggestions), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** The query's page of the matching places; when none match in the query's city, the cities to suggest go to suggestions. */
    static List<Places.Place> page(Query q, List<SuggestionCity> suggestions) {
        List<Places.Place> found = Places.search(q.queryString, q.category, q.city);
        if (found.isEmpty() && q.city != null && !q.city.isEmpty()) {
            suggestions.addAll(Places.suggestionCities(q.queryString, q.category));
        }
        int from = Math.min(found.size(), q.pageNum * q.pageSize);
        return found.subList(from, Math.min(found.size(), from + q.pageSize));
    }

    static <T extends PoiItem> T fill(T item, Places.Place p) {
        item.setProvinceCode(p.provinceCode());
        item.setProvinceName(p.province);
        item.setCityCode(p.cityCode);
        item.setCityName(p.city);
        item.setAdCode(p.adCode);
        item.setAdName(p.district);
        return item;
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private String extensions = "base";

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0, as the app's callers use them. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * This stub keeps extensions but never reads it, so "all" adds nothing here; the AMap
         * search returns extended place details for "all".
         */
        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
