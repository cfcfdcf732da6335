/*
 * Event object pairing an int value with an AMap PoiItemV2 search result for subscribers.
 */
package com.tallanex.mobile.event;

import com.amap.api.services.core.PoiItemV2;

public class PoiEvent {
	public Integer value;
	public PoiItemV2 poiItem;
	public PoiEvent(int value,PoiItemV2 poiItem){
		this.value = value;
		this.poiItem = poiItem;
	}
}
