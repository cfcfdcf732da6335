/*
 * Adds one draggable marker to the fragment's map at the given position, using an icon rendered
 * from iconView. It then records the new marker in the given MarkerMode and appends that mode to
 * the fragment's markerModes.
 */
package com.tallanex.mobile.fragment.bus;

import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tallanex.mobile.model.MarkerMode;

class MarkerAddTask implements Runnable{
	
	final BusOnTheWayFragment fragment;
	final LatLng position;
	final View iconView;
	final MarkerMode markerMode;
	
	MarkerAddTask(BusOnTheWayFragment fragment, LatLng position, View iconView, MarkerMode markerMode){
		this.fragment = fragment;
		this.position = position;
		this.iconView = iconView;
		this.markerMode = markerMode;
	}
	
	@Override
	public void run () {
		Marker marker = fragment.map.addMarker(new MarkerOptions()
				.position(position)
				.icon(BitmapDescriptorFactory.fromView(iconView)).draggable(true).period(50));
		// The marker is stored before the mode is listed, so every entry this task adds to
		// markerModes already has its marker set.
		markerMode.marker = marker;
		fragment.markerModes.add(markerMode);
	}
}
