/*
 * Shows PoiItem search results from the map services library as rows of a title and an address
 * line. The address is built from the item's city, area name and snippet, with a separator only
 * when the snippet is empty. Rows are recycled through a holder in the plain tag.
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
import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.R;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiItem> items;

	public SchoolAdapter(Context context, List<PoiItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.items = list;
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		return (items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return items.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SchoolViewHolder holder = null;
		PoiItem item = items.get(position);
		if (view == null) {
			holder = new SchoolViewHolder();
			view = inflater.inflate(R.layout.layout_school_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.pc_name_tv);
			holder.addressView = (TextView) view.findViewById(R.id.pc_address_tv);
			view.setTag(holder);
		} else {
			holder = (SchoolViewHolder) view.getTag();
		}

		holder.nameView.setText(item.getTitle());
		// Example: city A, area B and an empty snippet give "A--B"; with snippet C the three parts
		// are joined without a separator as "ABC".
		holder.addressView.setText(AppUtils.isEmpty(item.getSnippet()) ? item.getCityName() + "--" + item.getAdName() : item.getCityName() + item.getAdName() + item.getSnippet());

		// Stored under the layout id key, next to the holder kept in the plain tag.
		view.setTag(R.layout.layout_school_item, item);
		return view;
	}

	static class SchoolViewHolder {
		TextView nameView, addressView;
	}
}
