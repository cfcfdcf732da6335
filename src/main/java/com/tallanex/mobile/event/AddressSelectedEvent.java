// Missing from the first commit; written from its only caller, ui/SearchAddressActivity: an address picked with the older PoiItem search.
package com.tallanex.mobile.event;

import com.amap.api.services.core.PoiItem;

/**
 * The PoiItem counterpart of PoiEvent: value is the search type, poiItem the picked place.
 */
public class AddressSelectedEvent {
    /**
     * Boxed, but the constructor takes an int, so it is never null when built here.
     */
    public Integer value;
    public PoiItem poiItem;

    public AddressSelectedEvent(int value, PoiItem poiItem) {
        this.value = value;
        this.poiItem = poiItem;
    }
}
