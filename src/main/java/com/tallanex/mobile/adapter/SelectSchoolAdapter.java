/*
 * Shows PoiItemV2 search results as selectable rows of a title and an address line. The address
 * joins city, area name and snippet, falling back to city and area with a separator when the
 * snippet is empty. Rows are recycled through a holder in the plain tag, and the bound item is
 * attached under a keyed tag.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppUtils;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.R;

import java.util.List;

public class SelectSchoolAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiItemV2> poiItems;

	public SelectSchoolAdapter(Context context, List<PoiItemV2> list) {
		this.inflater = LayoutInflater.from(context);
		this.poiItems = list;
	}

	@Override
	public int getCount() {
		return (poiItems == null ? 0 : poiItems.size());
	}

	@Override
	public Object getItem(int position) {
		return (poiItems == null ? null : poiItems.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Returns the current list size for any position, so every row reports the same id.
		return poiItems.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SelectSchoolViewHolder holder = null;
		PoiItemV2 poiItem = poiItems.get(position);
		if (view == null) {
			holder = new SelectSchoolViewHolder();
			view = inflater.inflate(R.layout.layout_select_school_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.pc_name_tv);
			holder.addressView = (TextView) view.findViewById(R.id.pc_address_tv);
			view.setTag(holder);
		} else {
			holder = (SelectSchoolViewHolder) view.getTag();
		}

		holder.nameView.setText(poiItem.getTitle());
		// Example: city A, area B and no snippet give "A--B"; snippet C gives "ABC" with no
		// separator.
		holder.addressView.setText(AppUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getCityName() + "--" + poiItem.getAdName() : poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());

		// Readers of the item must use the layout_select_school_item key.
		view.setTag(R.layout.layout_select_school_item, poiItem);
		return view;
	}

	static class SelectSchoolViewHolder {
		TextView nameView, addressView;
	}
}
