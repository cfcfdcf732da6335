/*
 * Applies a grade picked in the child info grade dialog: the row's GradeModel, read from its view
 * tag, sets the shown grade name and the activity's gradeId, then the dialog closes.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.GradeModel;

class ChildGradeClickListener implements AdapterView.OnItemClickListener {
    final ChildInfoActivity activity;

    ChildGradeClickListener(ChildInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GradeModel gradeModel = (GradeModel) view.getTag(R.layout.layout_grade_item);
        activity.gradeView.setText(gradeModel.getName());
        activity.gradeId = gradeModel.getId();
        activity.gradeDialog.dismiss();
    }
}
