/*
 * Handles picking a school from the search results. The tapped PoiItem, read from its view tag, is
 * stored as the activity's selection, and a null tag does nothing. For a logged-in user, the
 * school is posted to the save-school endpoint as a JSON body built from the POI and the task's
 * base parameters. For every user, the title is saved as the school name and the POI is copied for
 * the same-school line screen. That screen is then opened, and this activity finishes.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.ui.route.SamSchoolLineActivity;

import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SearchSchoolActivity activity;

    SchoolItemClickListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedPoi = (PoiItem) view.getTag(R.layout.layout_school_item);
        if (activity.selectedPoi != null) {
            if (BaseApplication.getInstance().isLoggedIn()) {
                BaseTask task = activity.schoolStore;
                PoiItem poiItem = activity.selectedPoi;
                // schoolStore must be set, or throw null raises a NullPointerException before
                // anything is built or sent.
                if (task == null) {
                    throw null;
                }
                ByteArrayEntity entity = null;
                try {
                    JSONObject json = new JSONObject();
                    json.put("baseParam", task.buildBaseParam());
                    json.put("schoolAddr",
                            AppUtils.isNotEmpty(poiItem.getSnippet()) ? poiItem.getSnippet() : poiItem.getCityName() + poiItem.getAdName());
                    json.put("schoolName", poiItem.getTitle());
                    // addrX carries the longitude and addrY the latitude.
                    json.put("addrX", poiItem.getLatLonPoint().getLongitude());
                    json.put("addrY", poiItem.getLatLonPoint().getLatitude());
                    json.put("schoolNum", poiItem.getPoiId());
                    json.put("provinceCode", poiItem.getProvinceCode());
                    json.put("cityCode", poiItem.getCityCode());
                    json.put("areaCode", poiItem.getAdCode());
                    // The body is UTF-8 JSON with an explicit content type. If building it throws,
                    // the exception is only printed, entity stays null, and post is still called
                    // with it.
                    entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
                    entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                task.post(ApiUrls2.saveSchoolUrl, entity);
            }
            // Saved whether or not the user is logged in, before the screen switch.
            BaseApplication.getInstance().getUserConfig().saveSchoolName(activity.selectedPoi.getTitle());
            // The same-school screen takes the search API's newer item type.
            PoiItem picked = activity.selectedPoi;
            // Only id, coordinates, title and snippet go through the constructor. The province,
            // city and district codes and names are copied by setters one by one, then 2 is passed
            // to start.
            PoiItemV2 school = new PoiItemV2(picked.getPoiId(), picked.getLatLonPoint(), picked.getTitle(), picked.getSnippet());
            school.setProvinceCode(picked.getProvinceCode());
            school.setCityCode(picked.getCityCode());
            school.setAdCode(picked.getAdCode());
            school.setProvinceName(picked.getProvinceName());
            school.setCityName(picked.getCityName());
            school.setAdName(picked.getAdName());
            SamSchoolLineActivity.start(activity, school, 2);
            activity.finish();
        }
    }
}
