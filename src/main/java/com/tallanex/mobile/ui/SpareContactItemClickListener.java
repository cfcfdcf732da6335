/*
 * Opens the add-child screen for a tapped child. The row's ChildModel, read from its view tag,
 * goes in the childModel extra, and type is always passed as 1.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ChildModel;

class SpareContactItemClickListener implements AdapterView.OnItemClickListener {
    final SpareContactActivity activity;

    SpareContactItemClickListener(SpareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ChildModel childModel = (ChildModel) view.getTag(R.layout.layout_child_info_item);
        Intent intent = new Intent(this.activity, AddChildActivity.class);
        intent.putExtra("childModel", childModel);
        intent.putExtra("type", 1);
        this.activity.startActivity(intent);
    }
}
