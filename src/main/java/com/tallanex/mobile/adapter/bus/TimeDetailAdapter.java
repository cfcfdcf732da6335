/*
 * Shows TimeDetailModel entries as day-and-time rows from layout_school_time_item. Both TextViews
 * are found once per inflated row and kept in a TimeDetailViewHolder on the row tag. Each bind
 * writes the day and the time, or "" when a value is empty, and attaches the detail under a second
 * tag key.
 */
package com.tallanex.mobile.adapter.bus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppUtils;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.bus.TimeDetailModel;

import java.util.List;

public class TimeDetailAdapter extends BaseAdapter {
	
	private List<TimeDetailModel> details;
	
	private LayoutInflater inflater;
	
	public TimeDetailAdapter(Context context, List<TimeDetailModel> details) {
		inflater = LayoutInflater.from(context);
		this.details = details;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows; getView itself assumes a non-null list.
		return details == null ? 0 : details.size();
	}

	@Override
	public Object getItem(int position) {
		return details == null ? null : details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return details.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeDetailModel detail = details.get(position);
		TimeDetailViewHolder holder;
		if (convertView == null) {
			holder = new TimeDetailViewHolder();
			convertView = inflater.inflate(R.layout.layout_school_time_item, null);
			// The ids week and time must exist in layout_school_time_item, or the holder fields
			// are null and setText fails on the first bind.
			holder.weekText = (TextView) convertView.findViewById(R.id.week);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else {
			holder = (TimeDetailViewHolder) convertView.getTag();
		}
		
		// Empty values clear the text, so a recycled row does not keep the previous day or time text.
		if (AppUtils.isNotEmpty(detail.day)) {
			holder.weekText.setText(detail.day);
		} else {
			holder.weekText.setText("");
		}
		if (AppUtils.isNotEmpty(detail.time)) {
			holder.timeText.setText(detail.time);
		} else {
			holder.timeText.setText("");
		}
		// The key is a resource id, as View.setTag(int, Object) requires, and is separate from the
		// default tag slot that holds the holder.
		convertView.setTag(R.layout.layout_station_item, detail);
		return convertView;
	}
	
	static class TimeDetailViewHolder {
		TextView weekText;
		TextView timeText;
	}

}
