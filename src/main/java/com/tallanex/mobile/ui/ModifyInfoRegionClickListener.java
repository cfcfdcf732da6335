/*
 * Handles the middle level of the modify-info district picker. The target is home when selectType
 * is 1 and school otherwise. With no province chosen for that target, it shows a select-province
 * toast and stops. Otherwise it stores the row's name as the city, shows it after the province and
 * clears any earlier county. It then fetches the next level's districts for the picked id.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class ModifyInfoRegionClickListener implements AdapterView.OnItemClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoRegionClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DistrictsModel districtsModel = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
        if (activity.selectType == 1) {
            if (TextUtils.isEmpty(activity.provinceName)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.childinfo_select_province));
                return;
            }
            activity.cityName = districtsModel.name;
            StringBuilderUtils.setJoinedText(new StringBuilder().append(activity.provinceName), activity.cityName, activity.homeDistrictText);
            // Clearing the county keeps a county picked under the previous city from remaining.
            // The last-level handler refuses to continue until the city set here is non-empty.
            activity.countyName = null;
        } else {
            if (TextUtils.isEmpty(activity.selectedProvince)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.childinfo_select_province));
                return;
            }
            activity.selectedCity = districtsModel.name;
            StringBuilderUtils.setJoinedText(new StringBuilder().append(activity.selectedProvince), activity.selectedCity, activity.schoolDistrictText);
            activity.selectedCounty = null;
        }
        // Level 3 is both stored and passed to the fetch, as the top-level handler does with level
        // 2.
        activity.districtLevel = 3;
        activity.districtPresenter.fetchDistricts(districtsModel.id, activity.districtLevel);
    }
}
