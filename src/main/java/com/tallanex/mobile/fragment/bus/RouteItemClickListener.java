/*
 * Handles item taps from a BaseReAdapter list by looking up the tapped position in the fragment's
 * childItems and reading that item's type.
 */
package com.tallanex.mobile.fragment.bus;

import android.view.View;

import com.tallanex.mobile.adapter.re.BaseReAdapter;

class RouteItemClickListener implements BaseReAdapter.OnItemClickListener {
	final BusRouteFragment fragment;

	RouteItemClickListener(BusRouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int i) {
		// i indexes childItems directly, so the adapter's positions must match that list's order
		// and size.
		int type = fragment.childItems.get(i).type;
	}
}
