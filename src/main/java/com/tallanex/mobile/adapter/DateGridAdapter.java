/*
 * Fills text cells from a list of strings, showing each string as it is or, in mode 1, reformatted
 * as a month-and-day label. Row views are recycled through a holder kept in the plain tag, and the
 * raw string is stored under the layout id tag.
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

import com.tallanex.mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> items;

	/**
	 * 1: items are yyyy-MM-dd dates shown as month and day
	 */
	private int mode = 0;

	public DateGridAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public DateGridAdapter(Context context, List<String> items, int mode) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.mode = mode;
	}

	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		String model = items.get(position);
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.layout_com_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.grade_item_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		TextView textView = holder.nameText;
		if (mode == 1) {
			// If the string is empty or fails to parse, str stays empty and the cell shows blank
			// text rather than the raw value.
			String str = "";
			if (!AppUtils.isEmpty(model)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = sdf.parse(model);
					// The pattern drops the year and any leading zeros on the month and day.
					str = new SimpleDateFormat("M月d日").format(date.getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			textView.setText(str);
		} else {
			textView.setText(model);
		}
		// The tag holds the raw string, not the formatted label.
		convertView.setTag(R.layout.layout_com_item, model);
		return convertView;
	}

	static class ItemHolder {
		TextView nameText;
	}
}
