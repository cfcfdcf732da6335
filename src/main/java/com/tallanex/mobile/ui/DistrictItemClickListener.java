/*
 * Fills the modify-info address field from a tapped district suggestion. The row's DistrictsModel
 * comes from its view tag, and its name becomes the address text. hasHomeDistrict is then set, and
 * the suggestion list hides.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyInfoActivity activity;

    DistrictItemClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DistrictsModel districtsModel = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
        activity.addressText.setText(districtsModel.name);
        activity.hasHomeDistrict = true;
        activity.addressListView.setVisibility(View.GONE);
    }
}
