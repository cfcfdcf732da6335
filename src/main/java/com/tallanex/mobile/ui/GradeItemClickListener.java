/*
 * Fills the school name on the modify-info screen from a tapped list row. The tag is read under
 * the grade item layout key but holds a DistrictsModel, whose name and id become the school text
 * and schoolId before the list hides.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

class GradeItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyInfoActivity activity;

    GradeItemClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DistrictsModel districtsModel = (DistrictsModel) view.getTag(R.layout.layout_grade_item);
        activity.schoolNameText.setText(districtsModel.name);
        activity.schoolId = districtsModel.id;
        activity.schoolListView.setVisibility(View.GONE);
    }
}
