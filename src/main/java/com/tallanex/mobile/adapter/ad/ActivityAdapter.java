/*
 * Binds ActivityModel items into rows inflated from layout_activity_inform_item, the same layout
 * NoticeAdapter uses. Each new row has its child views looked up once and cached in an
 * ActivityViewHolder, which is set as the row's default tag. Recycled rows reuse that holder
 * instead of searching the view tree again, and each model is also attached to its row under a
 * second tag key.
 */
package com.tallanex.mobile.adapter.ad;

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
import com.tallanex.mobile.model.ActivityModel;

import java.util.List;

/**
 * Shows activities in the shared notice row: title, content, date and time.
 */
public class ActivityAdapter extends BaseAdapter {
	
	private List<ActivityModel> activities;
	
	private LayoutInflater inflater;
	
	public ActivityAdapter(Context context, List<ActivityModel> activities) {
		inflater = LayoutInflater.from(context);
		this.activities = activities;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows and getView needs no null
		// check of its own.
		return activities == null ? 0 : activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities == null ? null : activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return activities.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityModel model = activities.get(position);
		ActivityViewHolder holder;
		if (convertView == null) {
			holder = new ActivityViewHolder();
			// With no parent passed, the root's layout params from the XML are not applied; the
			// lint warning for this is suppressed above.
			convertView = inflater.inflate(R.layout.layout_activity_inform_item, null);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.activity_time_tv);
			holder.titleText = (TextView) convertView.findViewById(R.id.activity_title_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.activity_inform_iv);
			holder.dateTimeText = (TextView) convertView.findViewById(R.id.activity_date_time_tv);
			holder.contentText = (TextView) convertView.findViewById(R.id.activity_content_tv);
			holder.seeText = (TextView) convertView.findViewById(R.id.activity_see_tv);
			convertView.setTag(holder);
		}else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		
		// Every text field is set on each call, with "" when AppUtils.isEmpty reports the value
		// empty, so a reused row never keeps text from its previous item.
		holder.titleText.setText(AppUtils.isEmpty(model.title) ? "" : model.title);
		holder.contentText.setText(AppUtils.isEmpty(model.content) ? "" : model.content);
		holder.timeText.setText(AppUtils.isEmpty(model.beginTm) ? "" : model.beginTm);
		holder.dateTimeText.setText(AppUtils.formatDate(model.createTime));
		
		// The model is stored under the layout id as key, so it sits beside the holder tag instead
		// of replacing it.
		convertView.setTag(R.layout.layout_activity_inform_item, model);
		return convertView;
	}
	
	static class ActivityViewHolder {
		TextView timeText;
		TextView titleText;
		ImageView imageView;
		TextView dateTimeText;
		TextView contentText;
		TextView seeText;
	}

}
