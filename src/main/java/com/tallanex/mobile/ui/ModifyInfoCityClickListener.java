/*
 * Handles the last level of the modify-info district picker. When selectType is 1 it needs
 * provinceName and cityName; for any other value it needs selectedProvince and selectedCity. If
 * either is empty, it shows a select-city toast and returns, leaving the districts dialog open.
 * Otherwise the row's id becomes the home or school district id. The joined name is shown, the row
 * name is stored as the county, and the dialog closes.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class ModifyInfoCityClickListener implements AdapterView.OnItemClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoCityClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DistrictsModel districtsModel = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
        if (activity.selectType == 1) {
            if (TextUtils.isEmpty(activity.provinceName) || TextUtils.isEmpty(activity.cityName)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.childinfo_select_city));
                return;
            }
            activity.homeDistrictId = districtsModel.id;
            // The prefix is province and city appended without a separator, for example A and B
            // give AB. It is passed with the row name to setJoinedText, which writes into the home
            // district text view.
            StringBuilderUtils.setJoinedText(new StringBuilder().append(activity.provinceName).append(activity.cityName), districtsModel.name, activity.homeDistrictText);
            activity.countyName = districtsModel.name;
        } else {
            if (TextUtils.isEmpty(activity.selectedProvince) || TextUtils.isEmpty(activity.selectedCity)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.childinfo_select_city));
                return;
            }
            activity.schoolDistrictId = districtsModel.id;
            // Same steps for the school target, using the selected province, city and county
            // fields in place of the home ones.
            StringBuilderUtils.setJoinedText(new StringBuilder().append(activity.selectedProvince).append(activity.selectedCity), districtsModel.name, activity.schoolDistrictText);
            activity.selectedCounty = districtsModel.name;
        }
        activity.districtsDialog.dismiss();
    }
}
