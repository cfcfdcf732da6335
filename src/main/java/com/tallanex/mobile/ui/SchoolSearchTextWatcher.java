/*
 * Drives the school search as the query field changes. Each real edit empties the result list,
 * refreshes the adapter and starts a new POI search with the whole text. A non-empty query is also
 * submitted through schoolRequest.
 */
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

class SchoolSearchTextWatcher implements TextWatcher {
    final SearchSchoolActivity activity;

    SchoolSearchTextWatcher(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i1 is the number of characters replaced and i2 the number added, so the search runs on
        // every change, deletions and replacements included.
        if (i1 != 0 || i2 != 0) {
            // The old results are removed and the list redrawn before the new search is issued, so
            // earlier matches are not left on screen.
            this.activity.poiItems.clear();
            this.activity.schoolAdapter.notifyDataSetChanged();
            SearchSchoolActivity.startPoiSearch(activity, charSequence.toString());
            if (AppUtils.isNotEmpty(charSequence.toString())) {
                activity.schoolRequest.submitKeyName(charSequence.toString());
            }
        }
        // Runs on every call, even when nothing was replaced or added, so the clear icon shows
        // only while the field holds text.
        if (AppUtils.isEmpty(charSequence.toString())) {
            activity.searchCancelIv.setVisibility(View.GONE);
        } else {
            activity.searchCancelIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
