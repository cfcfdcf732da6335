/*
 * Shows district names in single-text rows, one per DistrictsModel, recycling rows through a
 * holder kept in the plain tag. setDistricts only swaps the list reference, so the caller must
 * call notifyDataSetChanged before the view shows the new districts.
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

public class DistrictAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DistrictsModel> districts;

	public DistrictAdapter(Context context, List<DistrictsModel> districts) {
		inflater = LayoutInflater.from(context);
		this.districts = districts;
	}

	public void setDistricts(List<DistrictsModel> districts) {
		this.districts = districts;
	}

	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return (districts == null) ? 0 : districts.size();
	}

	public Object getItem(int position) {
		return (districts == null) ? null : districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return districts.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DistrictHolder holder = null;
		DistrictsModel model = districts.get(position);
		if (convertView == null) {
			holder = new DistrictHolder();
			convertView = inflater.inflate(R.layout.layout_pc_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.pc_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (DistrictHolder) convertView.getTag();
		}
		holder.nameText.setText(model.name);
		// The model is kept under a keyed tag so the plain tag slot stays free for the holder; it
		// can be read back with getTag(R.layout.layout_pc_item).
		convertView.setTag(R.layout.layout_pc_item, model);
		return convertView;
	}

	static class DistrictHolder {
		TextView nameText;
	}
}
