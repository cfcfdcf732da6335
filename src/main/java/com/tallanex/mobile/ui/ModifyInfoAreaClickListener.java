/*
 * Handles a tap at the top level of the modify-info district picker. When selectType is 1, the
 * row's name goes to provinceName and the home district text. Any other value writes
 * selectedProvince and the school district text. Either way, a county from an earlier pick is
 * cleared.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class ModifyInfoAreaClickListener implements AdapterView.OnItemClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoAreaClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DistrictsModel districtsModel = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
        if (activity.selectType == 1) {
            activity.provinceName = districtsModel.name;
            activity.homeDistrictText.setText(activity.provinceName);
            activity.countyName = null;
        } else {
            activity.selectedProvince = districtsModel.name;
            activity.schoolDistrictText.setText(activity.selectedProvince);
            activity.selectedCounty = null;
        }
        // The level is stored before the fetch because this same field is passed as the level
        // argument. The picked row's id selects which children are fetched.
        activity.districtLevel = 2;
        activity.districtPresenter.fetchDistricts(districtsModel.id, activity.districtLevel);
    }
}
