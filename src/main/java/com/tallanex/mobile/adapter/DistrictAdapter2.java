/*
 * Adapts a list of DistrictsModel entries for an adapter view, inflating one single-text row per
 * district and showing its name. Rows are recycled through a holder kept in the view's plain tag,
 * and the bound district is also attached under a keyed tag.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.DistrictsModel;

import java.util.List;

public class DistrictAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DistrictsModel> districts;

	public DistrictAdapter2(Context context, List<DistrictsModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.districts = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return (districts == null ? 0 : districts.size());
	}

	@Override
	public Object getItem(int position) {
		return (districts == null ? null : districts.get(position));
	}

	@Override
	public long getItemId(int position) {
		return districts.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DistrictViewHolder holder = null;
		DistrictsModel district = districts.get(position);
		if (view == null) {
			holder = new DistrictViewHolder();
			view = inflater.inflate(R.layout.layout_grade_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.grade_item_name_tv);
			view.setTag(holder);
		} else {
			holder = (DistrictViewHolder) view.getTag();
		}

		holder.nameView.setText(district.name);

		// Keyed by a resource id, so the district sits beside the holder in the plain tag rather
		// than replacing it.
		view.setTag(R.layout.layout_grade_item, district);
		return view;
	}

	static class DistrictViewHolder {
		TextView nameView;
	}

}
