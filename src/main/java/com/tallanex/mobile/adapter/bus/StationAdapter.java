/*
 * Lists bus stations as rows from layout_station_item. Each row shows the station order and name,
 * and a check icon that is visible only for the station whose sblsId equals the selected id.
 * Callers set that id through setSelectedId. Views are cached in a StationViewHolder on first
 * inflation, and the station is stored under the layout id key.
 */
package com.tallanex.mobile.adapter.bus;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.bus.StationModel;

import java.util.List;

public class StationAdapter extends BaseAdapter {
	
	private List<StationModel> stations;
	
	private LayoutInflater inflater;
	
	private String selectedId = "";
	
	public StationAdapter(Context context, List<StationModel> stations) {
		inflater = LayoutInflater.from(context);
		this.stations = stations;
	}
	
	/**
	 * Only stores the id; visible rows change only after the caller calls notifyDataSetChanged. A
	 * null id matches no station.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}
	
	@Override
	public int getCount() {
		return stations == null ? 0 : stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations == null ? null : stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return stations.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationModel station = stations.get(position);
		StationViewHolder holder;
		if (convertView == null) {
			holder = new StationViewHolder();
			convertView = inflater.inflate(R.layout.layout_station_item, null);
			holder.chooseIcon = (ImageView) convertView.findViewById(R.id.station_item_choose);
			holder.nameText = (TextView) convertView.findViewById(R.id.station_item_name_tv);
			convertView.setTag(holder);
		}else {
			holder = (StationViewHolder) convertView.getTag();
		}
		
		if (AppUtils.isNotEmpty(station.name)) {
			// Shows "<order>.<name>"
			StringBuilderUtils.setJoinedText(new StringBuilder().append(station.order).append("."), station.name, holder.nameText);
		}
		// sblsId must be non-null, since equals is called on it.
		boolean isSelected = station.sblsId.equals(selectedId);
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
		// the selection changes.
		holder.chooseIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
		convertView.setTag(R.layout.layout_station_item, station);
		return convertView;
	}
	
	static class StationViewHolder {
		ImageView chooseIcon;
		TextView  nameText;
	}

}
