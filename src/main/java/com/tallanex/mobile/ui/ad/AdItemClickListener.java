/*
 * Opens WebViewActivity with the page title and link of the ADModel at the tapped row, reading
 * that model from the NewPeopleActivity's adModelList.
 */
package com.tallanex.mobile.ui.ad;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.ui.WebViewActivity;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final NewPeopleActivity activity;

    AdItemClickListener(NewPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes adModelList directly, so that list must hold the rows in the order
        // the adapter shows them.
        ADModel aDModel = activity.adModelList.get(i);
        WebViewActivity.start(activity, aDModel.pageTitle, aDModel.pageLink);
    }
}
