// Missing from the first commit; written from its caller (SearchAddressActivity): saves the user's school, as SchoolItemClickListener posts it.
package com.tallanex.mobile.presenter;

import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ResultTask;

import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Posts the picked school to saveSchoolUrl; success is an empty 101.
 */
public class AddSchoolPresenter extends ResultTask {

    /**
     * Every field comes from the picked place; the school is not checked against any list here.
     */
    public void save(PoiItem poiItem) {
        ByteArrayEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("baseParam", buildBaseParam());
            // With no snippet, the address is city name and district name run together with no
            // separator, e.g. "A" and "B" give "AB".
            json.put("schoolAddr",
                    AppUtils.isNotEmpty(poiItem.getSnippet()) ? poiItem.getSnippet() : poiItem.getCityName() + poiItem.getAdName());
            json.put("schoolName", poiItem.getTitle());
            // As in the address update, addrX is the longitude and addrY the latitude.
            json.put("addrX", poiItem.getLatLonPoint().getLongitude());
            json.put("addrY", poiItem.getLatLonPoint().getLatitude());
            json.put("schoolNum", poiItem.getPoiId());
            json.put("provinceCode", poiItem.getProvinceCode());
            json.put("cityCode", poiItem.getCityCode());
            json.put("areaCode", poiItem.getAdCode());
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiUrls2.saveSchoolUrl, entity);
    }
}
