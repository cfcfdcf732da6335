/*
 * Renders one station per row for a journey. Type 2 gets the school icon; any other type gets the
 * station's image URL as an avatar, or the default head image when the URL is empty. Each row also
 * shows the name and a time that is hidden when it is absent. JourneyAdapter feeds it a list of
 * type 1 and type 3 stops plus one type 2 school entry.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.RouteStationModel;

import app.util.AppUtils;

import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

/** 站点适配器 */
public class RouteStationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RouteStationModel> stations;
	

	public RouteStationAdapter(Context context, List<RouteStationModel> stations) {
		this.inflater = LayoutInflater.from(context);
		this.stations = stations;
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

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RouteStationViewHolder mStationViewHolder;
    	RouteStationModel station = stations.get(position);
        // 判断view是否为null
        if (convertView == null) {
        	mStationViewHolder = new RouteStationViewHolder();
            convertView = inflater.inflate(R.layout.layout_journey_station_item, null);
            mStationViewHolder.icon = (ImageView) convertView.findViewById(R.id.jour_station_iv);
            mStationViewHolder.nameText = (TextView) convertView.findViewById(R.id.jour_station_name_tv);
            mStationViewHolder.timeText = (TextView) convertView.findViewById(R.id.jour_station_time_tv);
            convertView.setTag(mStationViewHolder);
        } else {
        	mStationViewHolder = (RouteStationViewHolder) convertView.getTag();
        }
        // icon
        if (station.type == 2) {
			mStationViewHolder.icon.setImageResource(R.drawable.icon_station_school_img);
		} else {
			// Types 1 and 3 look the same here. Setting the default image on an empty URL resets a
			// recycled row that showed someone else's avatar.
			if (AppUtils.isNotEmpty(station.url)) {
				DeviceUtils.displayAvatar(station.url, mStationViewHolder.icon);
			} else {
				mStationViewHolder.icon.setImageResource(R.drawable.bg_head_default_img);
			}
		}
        mStationViewHolder.nameText.setText(AppUtils.isEmpty(station.name) ? "" : station.name);
        // 时间
        if (AppUtils.isEmpty(station.time)) {
        	// Without a time the label is made INVISIBLE rather than GONE, so it keeps its space
        	// in the layout.
        	mStationViewHolder.timeText.setText("7:40");
        	mStationViewHolder.timeText.setVisibility(View.INVISIBLE);
		} else {
			mStationViewHolder.timeText.setText(station.time);
			// Visibility is set on both branches because a recycled row may have been hidden by
			// the branch above.
			mStationViewHolder.timeText.setVisibility(View.VISIBLE);
		}
        // Stores the station under the layout_station_item resource key, apart from the holder in
        // the untagged slot.
        convertView.setTag(R.layout.layout_station_item, station);
        return convertView;
    }
    
    static class RouteStationViewHolder {
    	ImageView icon;
    	TextView nameText;
    	TextView timeText;
    }
    
}
