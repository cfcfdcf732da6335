/*
 * Lists ADModel entries as rows from layout_new_people_item, each showing a formatted creation
 * time, the page title and the page image. The ViewHolder caches the three views on first
 * inflation. getView then rebinds all of them on every call and attaches the model under the
 * layout id key.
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
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class NewPeopleAdapter extends BaseAdapter {
	
	private List<ADModel> peoples;
	
	private LayoutInflater inflater;
	
	public NewPeopleAdapter(Context context, List<ADModel> peoples) {
		inflater = LayoutInflater.from(context);
		this.peoples = peoples;
	}
	
	@Override
	public int getCount() {
		return peoples == null ? 0 : peoples.size();
	}

	@Override
	public Object getItem(int position) {
		return peoples == null ? null : peoples.get(position);
	}

	@Override
	public long getItemId(int position) {
		return peoples.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ADModel people = peoples.get(position);
		NewPeopleViewHolder holder;
		if (convertView == null) {
			holder = new NewPeopleViewHolder();
			convertView = inflater.inflate(R.layout.layout_new_people_item, null);
			
			// The time view is looked up by the id activity_time_tv, which must therefore exist in
			// layout_new_people_item or timeText is null.
			holder.timeText = (TextView) convertView.findViewById(R.id.activity_time_tv);
			holder.titleText = (TextView) convertView.findViewById(R.id.new_people_title_tv);
			holder.image = (ImageView) convertView.findViewById(R.id.activity_new_peo_iv);
			convertView.setTag(holder);
		}else {
			holder = (NewPeopleViewHolder) convertView.getTag();
		}
		
		// createTime goes to AppUtils.formatDate and pageImage to DeviceUtils.displayImage on
		// every call, so a recycled row is always rebound to the current model.
		holder.timeText.setText(AppUtils.formatDate(people.createTime));
		holder.titleText.setText(AppUtils.isEmpty(people.pageTitle) ? "" : people.pageTitle);
		DeviceUtils.displayImage(people.pageImage, holder.image);
		
		convertView.setTag(R.layout.layout_new_people_item, people);
		return convertView;
	}
	
	static class NewPeopleViewHolder {
		TextView timeText;
		TextView titleText;
		ImageView image;
	}

}
