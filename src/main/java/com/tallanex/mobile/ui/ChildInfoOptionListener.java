/*
 * Fills the address detail field from a tapped suggestion row, marks the address as valid and
 * hides the suggestion list.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class ChildInfoOptionListener implements
    android.widget.AdapterView.OnItemClickListener {

  final ChildInfoActivity activity;

    ChildInfoOptionListener(ChildInfoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	// Each row must carry its DistrictsModel under the layout_pc_item tag key; the position
    	// and id arguments are not used.
    	DistrictsModel districtitem = (DistrictsModel)view.getTag(R.layout.layout_pc_item);
        activity.addressDetailView.setText(districtitem.name);
        activity.addressValid = true;
        activity.addressListView.setVisibility(View.GONE);
    }
}
