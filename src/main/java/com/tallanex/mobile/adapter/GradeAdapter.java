/*
 * Lists GradeModel entries by name, one text row each. Row views are recycled through a holder in
 * the plain tag, and the bound model is stored under the layout id tag. A null list shows as an
 * empty list.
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
import com.tallanex.mobile.model.GradeModel;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GradeModel> grades;

	public GradeAdapter(Context context, List<GradeModel> grades) {
		inflater = LayoutInflater.from(context);
		this.grades = grades;
	}

	public int getCount() {
		return (grades == null) ? 0 : grades.size();
	}

	public Object getItem(int position) {
		return (grades == null) ? null : grades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return grades.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeHolder holder = null;
		GradeModel model = grades.get(position);
		// The child view lookup runs only once per inflated row; recycled rows reuse the holder.
		if (convertView == null) {
			holder = new GradeHolder();
			convertView = inflater.inflate(R.layout.layout_grade_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.grade_item_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (GradeHolder) convertView.getTag();
		}
		holder.nameText.setText(model.getName());
		// Keyed by the layout id so the holder in the plain tag is not overwritten.
		convertView.setTag(R.layout.layout_grade_item, model);
		return convertView;
	}

	static class GradeHolder {
		TextView nameText;
	}
}
