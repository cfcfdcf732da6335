// Missing from the first commit; written from its caller (SearchAddressActivity): updates a saved address, as QueryAddressItemClickListener posts it.
package com.tallanex.mobile.presenter;

import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.request.ResultTask;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Posts the picked place as the new content of the saved address to UPDATE_ADDRESS_URL; success
 * is an empty 101.
 */
public class AddAddressPresenter extends ResultTask {

    /**
     * addrId and addrType come from the saved address, so the update replaces that record; every
     * other field comes from the picked place.
     */
    public void save(PoiItem poiItem, AddressModel model) {
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("baseParam", buildBaseParam());
            object.put("addrId", model.addrId);
            object.put("addrType", model.addrType);
            object.put("detailAddr", poiItem.getSnippet());
            object.put("stopName", poiItem.getTitle());
            object.put("schoolNum", poiItem.getPoiId());
            // addrX carries the longitude and addrY the latitude.
            object.put("addrX", poiItem.getLatLonPoint().getLongitude());
            object.put("addrY", poiItem.getLatLonPoint().getLatitude());
            object.put("provinceCode", poiItem.getProvinceCode());
            object.put("cityCode", poiItem.getCityCode());
            object.put("areaCode", poiItem.getAdCode());
            // Encoded as UTF-8 so non-ASCII place names reach the server intact.
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiUrls2.UPDATE_ADDRESS_URL, entity);
    }
}
