/*
 * Acts on a place tapped in the address search results, read from the row's view tag into the
 * activity's poiItem. In mode 0 with address type 3, it posts a new address to the server. In mode
 * 0 with any other type, it hands the place back through an event bus PoiEvent, hides the keyboard
 * and closes the screen. In mode 1, it posts an update to the activity's existing address. Both
 * server calls send a JSON body built from the place's fields together with the base parameters of
 * the request.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.util.DeviceUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class QueryAddressItemClickListener implements AdapterView.OnItemClickListener {
    final QueryAddressV3Activity activity;

    QueryAddressItemClickListener(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.poiItem = (PoiItemV2) view.getTag(R.layout.layout_select_school_item);
        // A row without this tag yields null, and the tap is then ignored.
        if (activity.poiItem != null) {

            // A mode other than 0 or 1 does nothing with the tap.
            if (activity.mode == 0) {
                if (activity.addressType == 3) {
                    BaseTask request = activity.schoolListRequest;
                    PoiItemV2 poiItem = activity.poiItem;
                    ByteArrayEntity entity = null;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("baseParam", request.buildBaseParam());
                        object.put("addrType", 3);
                        object.put("detailAddr", poiItem.getSnippet());
                        object.put("stopName", poiItem.getTitle());
                        // addrX carries the longitude and addrY the latitude of the place.
                        object.put("addrX", poiItem.getLatLonPoint().getLongitude());
                        object.put("addrY", poiItem.getLatLonPoint().getLatitude());
                        object.put("provinceCode", poiItem.getProvinceCode());
                        object.put("cityCode", poiItem.getCityCode());
                        object.put("areaCode", poiItem.getAdCode());
                        // The body is UTF-8 encoded JSON with an explicit application/json content
                        // type.
                        entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This path neither posts an event nor closes the screen; only the request is
                    // sent.
                    request.post(ApiUrls2.ADD_ADDRESS_URL, entity);
                } else {
                    // The address type travels with the place, so receivers can tell which kind of
                    // address was chosen.
                    EventBusHelper.getInstance().post(new PoiEvent(activity.addressType, activity.poiItem));
                    DeviceUtils.hideKeyboard(activity, activity.searchSchoolEt.getWindowToken());
                    activity.finish();
                }
            } else if (activity.mode == 1) {
                BaseTask request = activity.addressSaveRequest;
                PoiItemV2 poiItem = activity.poiItem;
                AddressModel model = activity.addressModel;
                ByteArrayEntity entity = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("baseParam", request.buildBaseParam());
                    // The update keeps the stored address id and type from the activity's
                    // addressModel and replaces the location fields. Unlike the add request, it
                    // also sends the place's POI id as schoolNum.
                    object.put("addrId", model.addrId);
                    object.put("addrType", model.addrType);
                    object.put("detailAddr", poiItem.getSnippet());
                    object.put("stopName", poiItem.getTitle());
                    object.put("schoolNum", poiItem.getPoiId());
                    object.put("addrX", poiItem.getLatLonPoint().getLongitude());
                    object.put("addrY", poiItem.getLatLonPoint().getLatitude());
                    object.put("provinceCode", poiItem.getProvinceCode());
                    object.put("cityCode", poiItem.getCityCode());
                    object.put("areaCode", poiItem.getAdCode());
                    entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                    entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.post(ApiUrls2.UPDATE_ADDRESS_URL, entity);
            }

        }
    }

}
