/*
 * Applies an item tapped in the feedback picker. The item's text, kept as a view tag, becomes the
 * activity's remark and is shown in its text field, and then the picker dialog is dismissed.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;

class FeedBackItemClickListener implements AdapterView.OnItemClickListener {
    final FeedBackActivity activity;

    FeedBackItemClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.remark = (String) view.getTag(R.layout.layout_com_item);
        activity.endDateText.setText(activity.remark);
        activity.dateDialog.dismiss();
    }
}
