/*
 * Applies a city picked from the grouped city list. The city becomes the current one, the screen
 * switches back from city search to the result list, and the search is run again in that city with
 * the text already in the search field.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.location.CityModel;

class QueryCityChildClickListener implements ExpandableListView.OnChildClickListener {
    final QueryAddressV3Activity activity;

    QueryCityChildClickListener(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                int childPosition, long id) {
        CityModel cityModel = (CityModel) view.getTag(R.layout.layout_select_city_item);
        activity.currentCity = cityModel.cityName;
        activity.curCityTv.setVisibility(View.VISIBLE);
        activity.mListView.setVisibility(View.VISIBLE);
        activity.queryCityEt.setVisibility(View.GONE);
        activity.queryCityLl.setVisibility(View.GONE);
        activity.curCityTv.setText(activity.currentCity);

        String schoolName = activity.searchSchoolEt.getText().toString();
        //置空原始数据
        activity.poiItems.clear();
        activity.poiAdapter.notifyDataSetChanged();
        activity.searchPois(schoolName);

        // The extra keyword request goes out only for non-empty text, while searchPois above runs
        // even when the text is empty.
        if (AppUtils.isNotEmpty(schoolName)) {
            activity.addressSearchRequest.submitKeyName(schoolName);
        }

        return true;
    }
}
