// Missing from the first commit; written from its caller (QueryAddressV3Activity), like QuerySchoolV3Activity's inline city watcher.
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Queries the city list by name as the city field changes; an empty field is ignored, since
 * opening the city panel already requests the full list.
 */
class CityQueryTextWatcher implements TextWatcher {
    final QueryAddressV3Activity activity;

    CityQueryTextWatcher(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String cityName = s.toString();
        // An empty field sends nothing.
        if (cityName.equals("")) {
            return;
        }
        // Every non-empty edit sends its own request, with no delay between keystrokes.
        activity.cityListRequest.requestCityList(cityName);
    }
}
