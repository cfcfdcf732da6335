/*
 * Shows a fixed menu as ListView rows, each an icon and a title taken at the same position from
 * two parallel arrays of resource ids. Rows are recycled through a MeItemHolder kept in the view's
 * tag.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;

public class MeItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] titles;
	private int[] iconResIds;

	static class MeItemHolder {
		TextView text;
		ImageView icon;
	}

	/**
	 * iconResIds must hold at least as many entries as titles, since getCount follows titles and
	 * getView indexes both arrays with the same position.
	 */
	public MeItemAdapter(Context context, int[] iconResIds, int[] titles) {
		inflater = LayoutInflater.from(context);
		this.iconResIds = iconResIds;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title's string resource id, or 0 when no titles were given.
		return titles == null ? 0 : titles[position];
	}

	@Override
	public long getItemId(int position) {
		return titles.length;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MeItemHolder holder;
		if (view == null) {
			holder = new MeItemHolder();
			view = inflater.inflate(R.layout.layout_fragment_me_item, null);
			holder.icon = view.findViewById(R.id.me_v2_img);
			holder.text = view.findViewById(R.id.me_v2_tv);
			view.setTag(holder);
		} else {
			holder = (MeItemHolder) view.getTag();
		}
		holder.text.setText(titles[position]);
		holder.icon.setBackgroundResource(iconResIds[position]);
		view.setTag(R.layout.layout_fragment_me_item, "");
		return view;
	}

}
