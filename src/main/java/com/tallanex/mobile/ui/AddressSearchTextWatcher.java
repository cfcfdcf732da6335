/*
 * Reacts to edits in the address search box. It clears the current POI results, starts a new POI
 * search with the full text, and submits the text as a keyword when it is not empty.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;
import android.text.Editable;
import android.text.TextWatcher;

class AddressSearchTextWatcher implements TextWatcher {
    final QueryAddressV3Activity activity;

    AddressSearchTextWatcher(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before == 0 means no characters were replaced. Only pure insertions trigger a search, so
        // deleting text leaves the current results on screen.
        if (before == 0) {
            activity.poiItems.clear();
            activity.poiAdapter.notifyDataSetChanged();
            activity.searchPois(s.toString());
            if (AppUtils.isNotEmpty(s.toString())) {
                activity.addressSearchRequest.submitKeyName(s.toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
