/*
 * Applies a tapped district row as the chosen school: it shows the row's name, stores its id in
 * schoolId and hides the list.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class ChildInfoDistrictListener implements
    android.widget.AdapterView.OnItemClickListener {

  final ChildInfoActivity activity;

    ChildInfoDistrictListener(ChildInfoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	// The position arguments are ignored; each row view must carry its DistrictsModel as the
    	// tag keyed by layout_grade_item, or the cast fails.
    	DistrictsModel districtitem = (DistrictsModel)view.getTag(R.layout.layout_grade_item);
        activity.schoolView.setText(districtitem.name);
        activity.schoolId = districtitem.id;
        activity.schoolListView.setVisibility(View.GONE);
    }
}
