/*
 * Builds and posts a route-creation body made of base parameters, schedule fields, join and leave
 * times expanded into weekday arrays, a home stop and a school. The home stop comes from a map POI
 * or the logged-in user, and the school from a POI or a SchoolModel. Any exception while building
 * is printed and the post still runs. The reply's code decides between sending
 * CreateLineResponse.data with 101 and messageCn with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 创建路线
public class CreateLineRequest extends BaseTask {

    /**
     * school is read only when schoolPoi is null; when both are null the body has no school fields
     * at all.
     */
    public void createLine(PoiItemV2 linePoi, PoiItemV2 schoolPoi, int allType, String stopNums, String beginYm, List<String> joinTimes, List<String> leaveTimes, SchoolModel school, String pickUpMode, String orderRemark) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());

            obj.put("allType", allType);
            obj.put("beginYm", beginYm);
            obj.put("stopNums", stopNums);
            obj.put("pickUpMode", pickUpMode);
            obj.put("orderRemark", orderRemark);

            // The join and leave lists go through the same expansion, so both arrays share one
            // weekday layout.
            JSONArray joinDateTimes = buildWeekTimes(joinTimes);

            obj.put("joinTimes", joinDateTimes);

            JSONArray leaveDateTimes = buildWeekTimes(leaveTimes);

            obj.put("leaveTimes", leaveDateTimes);

            // A null linePoi falls back to the session user, so BaseApplication.getInstance().getLoginModel().appUser must
            // be set before this call.
            if (linePoi != null) {
                obj.put("provinceCode", linePoi.getProvinceCode());
                obj.put("cityCode", linePoi.getCityCode());
                obj.put("areaCode", linePoi.getAdCode());
                obj.put("lineHaddrX", linePoi.getLatLonPoint().getLongitude());
                obj.put("lineHaddrY", linePoi.getLatLonPoint().getLatitude());
                obj.put("lineHaddr", linePoi.getSnippet());
                obj.put("stopName", linePoi.getTitle());
            } else {
                obj.put("provinceCode", BaseApplication.getInstance().getLoginModel().appUser.provinceCode);
                obj.put("cityCode", BaseApplication.getInstance().getLoginModel().appUser.cityCode);
                obj.put("areaCode", BaseApplication.getInstance().getLoginModel().appUser.areaCode);
                obj.put("lineHaddrX", BaseApplication.getInstance().getLoginModel().appUser.daddrX);
                obj.put("lineHaddrY", BaseApplication.getInstance().getLoginModel().appUser.daddrY);
                obj.put("lineHaddr", BaseApplication.getInstance().getLoginModel().appUser.detailAddr);
                obj.put("stopName", BaseApplication.getInstance().getLoginModel().appUser.addrName);
            }

            // From a POI, the id becomes schoolNum and the title becomes schoolName. Longitude
            // goes to the X field and latitude to the Y field, matching the home-stop fields.
            if (schoolPoi != null) {
                obj.put("lineSchaddrX", schoolPoi.getLatLonPoint().getLongitude());
                obj.put("lineSchaddrY", schoolPoi.getLatLonPoint().getLatitude());
                obj.put("lineSchaddr", schoolPoi.getSnippet());
                obj.put("schoolNum", schoolPoi.getPoiId());
                obj.put("schoolName", schoolPoi.getTitle());
                obj.put("sprovinceCode", schoolPoi.getProvinceCode());
                obj.put("scityCode", schoolPoi.getCityCode());
                obj.put("sareaCode", schoolPoi.getAdCode());
            } else if (school != null) {
                obj.put("lineSchaddrX", school.addrX);
                obj.put("lineSchaddrY", school.addrY);
                obj.put("lineSchaddr", school.schoolAddr);
                obj.put("schoolNum", school.schoolNum);
                obj.put("schoolName", school.schoolName);
                obj.put("sprovinceCode", school.provinceCode);
                obj.put("scityCode", school.cityCode);
                obj.put("sareaCode", school.areaCode);
            }

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.CREATE_LINE, entity);
    }

    /**
     * Day 1 and day 7 are always added with an empty happenTime, and list item k becomes day k +
     * 2. For ["07:30", "07:40"] the result is {1,""}, {"2","07:30"}, {"3","07:40"}, {7,""}, so
     * five times fill days 2 to 6. An empty list yields only days 1 and 7.
     */
    private JSONArray buildWeekTimes(List<String> times) {
        JSONArray arr = new JSONArray();
        JSONObject firstDay = new JSONObject();
        try {
            firstDay.put("weekDay", 1);
            firstDay.put("happenTime", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        arr.put(firstDay);

        // A null list throws at times.size(), outside the local catches; createLine's catch
        // absorbs it and entity stays null.
        for (int i = 2; i <= (times.size() + 1); i++) {
            JSONObject obj = new JSONObject();
            try {
                // The middle day numbers go out as strings such as "2", while days 1 and 7 are
                // JSON numbers.
                obj.put("weekDay", "" + i);
                obj.put("happenTime", times.get(i - 2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(obj);
        }

        JSONObject lastDay = new JSONObject();
        try {
            lastDay.put("weekDay", 7);
            lastDay.put("happenTime", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        arr.put(lastDay);

        return arr;
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // A reply without an integer code throws here, so code stays -1 and neither
                // callback runs. If code reads but messageCn is missing, the nonzero code is
                // returned without sendError.
                code = responseObj.getInt("code");
                if (code == 0) {
                    // Only on success is the whole reply mapped to CreateLineResponse, and only
                    // its data member is passed on.
                    CreateLineResponse model = AppUtils.fromJsonClass(responseObj.toString(), CreateLineResponse.class);
                    sendResult(101, model.data);
                } else {
                    sendError(102, responseObj.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return code;
    }

}
