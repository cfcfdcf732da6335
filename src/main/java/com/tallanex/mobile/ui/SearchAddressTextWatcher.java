// Missing from the first commit; written from its caller (SearchAddressActivity), like AddressSearchTextWatcher.
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

/**
 * Runs a new map and server search as the user types, and shows the clear icon only when there is
 * text.
 */
class SearchAddressTextWatcher implements TextWatcher {
    final SearchAddressActivity activity;

    SearchAddressTextWatcher(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only pure insertions, where nothing is replaced, start a search. Deleting or pasting
        // over a selection keeps the old results.
        if (before == 0) {
            activity.poiItems.clear();
            activity.poiAdapter.notifyDataSetChanged();
            SearchAddressActivity.searchPoi(activity, s.toString(), activity.searchType);
            // The map search runs regardless, but the server search is skipped when the text is
            // empty.
            if (AppUtils.isNotEmpty(s.toString())) {
                activity.schoolListPresenter.submitKeyName(s.toString());
            }
        }
        // Runs on every change, deletions included.
        activity.cancelIcon.setVisibility(AppUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
