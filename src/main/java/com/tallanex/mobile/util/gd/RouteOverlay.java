/*
 * Base for an AMap route overlay: it adds start and end markers, frames the camera on the two
 * endpoints, toggles extra markers and removes what was added. The map, endpoints and lists are
 * protected state that must be set before use, because addEndpointMarkers and computeBounds read
 * them without null checks.
 */
package com.tallanex.mobile.util.gd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径叠加层基类。
 */
public class RouteOverlay {
	protected AMap aMap;
	protected Marker startMarker;
	protected Marker endMarker;
	/**
	 * Holds markers beyond start and end. clear removes them from the map and setMarkersVisible
	 * toggles them, but neither empties the list.
	 */
	protected List<Marker> markers = new ArrayList<Marker>();
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected boolean visible = true;
	/**
	 * clear recycles each cached bitmap that is non-null and then resets it to null, so a repeated
	 * clear skips it.
	 */
	private Bitmap cachedBitmap1;
	private Bitmap cachedBitmap2;
	private Bitmap cachedBitmap3;
	private Bitmap cachedBitmap4;
	private Bitmap cachedBitmap5;

	public RouteOverlay(Context context) {
	}

	protected void addEndpointMarkers() {
		 startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_carpool_home_marker_icon))
				.title("起点"));
		 endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_carpool_school_marker_icon))
				.title("终点"));
	}
	
	protected int getRouteColor() {
		return Color.parseColor("#FF3ABCA3");
	}
	
	/**
	 * 计算包含起点和终点的范围。
	 */
	protected LatLngBounds computeBounds() {
		// Copies of both points go into the builder, which gives the smallest box holding them in
		// either order. For example, start (30.0,120.0) and end (30.1,120.2) give southwest
		// (30.0,120.0) and northeast (30.1,120.2).
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		return b.build();
	}

	/**
	 * 移动镜头到起点和终点的范围。
	 */
	public void zoomToSpan() {
		// A null start point or map makes this a no-op. A null endPoint instead throws inside
		// computeBounds, and the catch below prints that exception.
		if (startPoint != null) {
			if (aMap == null) {
				return;
			}
			try {
				LatLngBounds bounds = computeBounds();
				// The arguments after bounds are left, right, top and bottom padding, so only the
				// bottom padding differs from the 200 used on the other sides.
				aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200,200,200, DeviceUtils.dpToPx(241)));
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public void clear() {
		if (startMarker != null) {
			startMarker.remove();
		}
		if (endMarker != null) {
			endMarker.remove();
		}
		for (Marker marker : markers) {
			marker.remove();
		}
		for (Polyline line : polylines) {
			line.remove();
		}
		if (cachedBitmap1 != null) {
			cachedBitmap1.recycle();
			cachedBitmap1 = null;
		}
		if (cachedBitmap2 != null) {
			cachedBitmap2.recycle();
			cachedBitmap2 = null;
		}
		if (cachedBitmap3 != null) {
			cachedBitmap3.recycle();
			cachedBitmap3 = null;
		}
		if (cachedBitmap4 != null) {
			cachedBitmap4.recycle();
			cachedBitmap4 = null;
		}
		if (cachedBitmap5 != null) {
			cachedBitmap5.recycle();
			cachedBitmap5 = null;
		}
	}
	
	public void setMarkersVisible(boolean isVisible) {
		 try{
		   // The flag is stored before the loop, so it is kept even when the list is empty or a
		   // marker call throws.
		   this.visible = isVisible;
		   if(markers!=null&&markers.size()>0){
			   for (int i = 0; i < markers.size(); i++) {
				   markers.get(i).setVisible(isVisible);
			   }
		   }

		 }catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
