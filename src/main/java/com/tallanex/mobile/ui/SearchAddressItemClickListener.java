// Missing from the first commit; written from its caller (SearchAddressActivity), like QueryAddressItemClickListener.
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.R;

/**
 * Remembers the tapped result as the selection (saved by the save button) and marks it on the map.
 */
class SearchAddressItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    SearchAddressItemClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the row's tag, not from the position, so it matches what the row
        // shows. A row without a tag does nothing.
        PoiItem item = (PoiItem) view.getTag(R.layout.layout_school_item);
        if (item != null) {
            activity.selectedItem = item;
            activity.addressEdit.setText(item.getTitle());
            // The list is hidden so the marked spot on the map stays visible.
            activity.resultListView.setVisibility(View.GONE);
            SearchAddressActivity.addMarker(activity,
                    new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        }
    }
}
