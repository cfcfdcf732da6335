/*
 * Renders station rows with a school or stop icon and the station name; unless mode is 1, each row
 * also shows a distance line. In both modes the name gets a 25 dp left margin and the row
 * container is set to 42 dp high. Mode 1 hides the distance and returns before formatting it.
 * Otherwise type 3 shows a fixed your-location label and other types show the distance in
 * kilometres.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.RouteStationModel;

import app.util.AppUtils;

import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

/** 站点适配器 */
public class RouteStationDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RouteStationModel> stations;
	/**
	 * The default of 0 is always replaced by the constructor; LineAdapter passes 1.
	 */
	private int mode = 0;

	public RouteStationDetailAdapter(Context context, List<RouteStationModel> stations, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.stations = stations;
		this.mode = mode;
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
    	RouteStationDetailViewHolder mStationViewHolder;
    	RouteStationModel station = stations.get(position);
        // 判断view是否为null
        if (convertView == null) {
        	mStationViewHolder = new RouteStationDetailViewHolder();
            convertView = inflater.inflate(R.layout.layout_route_station_item, null);
            mStationViewHolder.container = (LinearLayout) convertView.findViewById(R.id.route_station_ll);
            mStationViewHolder.icon = (ImageView) convertView.findViewById(R.id.route_station_iv);
            mStationViewHolder.nameText = (TextView) convertView.findViewById(R.id.route_station_name_tv);
            mStationViewHolder.distanceText = (TextView) convertView.findViewById(R.id.route_station_distance_tv);
            convertView.setTag(mStationViewHolder);
        } else {
        	mStationViewHolder = (RouteStationDetailViewHolder) convertView.getTag();
        }
        // icon
        if (station.type == 2) {
			mStationViewHolder.icon.setImageResource(R.drawable.icon_station_school_img);
		} else {
			mStationViewHolder.icon.setImageResource(R.drawable.icon_station_img);
		}
        mStationViewHolder.nameText.setText(AppUtils.isEmpty(station.name) ? "" : station.name);
        // 同一条线路
        if (mode == 1) {
        	// 距离设为不可见
        	mStationViewHolder.distanceText.setVisibility(View.GONE);
        	// 站点名称的左侧边距
    		int leftMarginPx = DeviceUtils.dpToPx(25);
    		// 设置左侧间距
			AppUtils.setMargins(mStationViewHolder.nameText, leftMarginPx, 0, 0, 0);
			// 调整高度
			ViewGroup.LayoutParams layoutParams = mStationViewHolder.container.getLayoutParams();
			// Both branches set the same 42 dp height and 25 dp name margin, so only the distance
			// handling differs between modes.
			layoutParams.height = DeviceUtils.dpToPx(42);
			mStationViewHolder.container.setLayoutParams(layoutParams);
			// Mode 1 tags the row and returns here, so the distance text is never computed and
			// stays GONE.
			convertView.setTag(R.layout.layout_station_item, station);
			return convertView;
		} else {
			// 可见
			mStationViewHolder.distanceText.setVisibility(View.VISIBLE);
			// 设置左侧间距
			int leftMarginPx = DeviceUtils.dpToPx(25);
			AppUtils.setMargins(mStationViewHolder.nameText, leftMarginPx, 0, 0, 0);
			// 调整高度
			ViewGroup.LayoutParams layoutParams = mStationViewHolder.container.getLayoutParams();
			layoutParams.height = DeviceUtils.dpToPx(42);
			mStationViewHolder.container.setLayoutParams(layoutParams);
		}
        
        // 距离
        if (station.type == 3) {
			// Type 3, the user's own stop, gets a fixed "your location" label instead of a
			// distance.
			mStationViewHolder.distanceText.setText("您的位置");
		} else {
			// The distance string is in metres and is divided by 1000, so "2500" gives 2.5. That
			// value is passed to AppUtils.formatMoneyOrZero and "km" is appended. An empty string
			// shows nothing. Non-numeric text makes Double.valueOf throw NumberFormatException.
			mStationViewHolder.distanceText
			.setText(AppUtils.isEmpty(station.distance) ? "" : new StringBuilder("距您")
					.append(AppUtils.formatMoneyOrZero(Double.valueOf(station.distance) / 1000))
					.append("km").toString());
		}
        // Stores the station under a resource-id key, apart from the holder in the untagged slot.
        convertView.setTag(R.layout.layout_station_item, station);
        return convertView;
    }
    
    /**
     * The container is kept so each bind can set the row height.
     */
    static class RouteStationDetailViewHolder {
    	ImageView icon;
    	TextView nameText;
    	TextView distanceText;
    	LinearLayout container;
    }
    
}
