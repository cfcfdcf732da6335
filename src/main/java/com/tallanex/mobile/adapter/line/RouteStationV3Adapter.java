/*
 * Renders station rows in two styles chosen by type. A type 2 school row shows the school icon and
 * dark text with no distance. Any other row shows a stop icon, lighter text and a distance in
 * kilometres (公里). Colors and visibility are set on both branches, since a recycled row may have
 * shown the other style.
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

import java.util.List;

/** 站点适配器 */
public class RouteStationV3Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RouteStationModel> stations;
    /**
     * Used only to read color resources when styling each row.
     */
    private Context context;

	public RouteStationV3Adapter(Context context, List<RouteStationModel> stations) {
		this.inflater = LayoutInflater.from(context);
		this.stations = stations;
        this.context = context;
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
    	RouteStationV3ViewHolder mStationViewHolder;
    	RouteStationModel station = stations.get(position);
        // 判断view是否为null
        if (convertView == null) {
        	mStationViewHolder = new RouteStationV3ViewHolder();
            convertView = inflater.inflate(R.layout.layout_route_station_v3_item, null);
            mStationViewHolder.container = (LinearLayout) convertView.findViewById(R.id.route_station_ll);
            mStationViewHolder.icon = (ImageView) convertView.findViewById(R.id.route_station_iv);
            mStationViewHolder.nameText = (TextView) convertView.findViewById(R.id.route_station_name_tv);
            mStationViewHolder.distanceText = (TextView) convertView.findViewById(R.id.route_station_distance_tv);
            convertView.setTag(mStationViewHolder);
        } else {
        	mStationViewHolder = (RouteStationV3ViewHolder) convertView.getTag();
        }

        mStationViewHolder.nameText.setText(AppUtils.isEmpty(station.name) ? "" : station.name);

        // Only type 2 counts as the school. Type 3 stops are styled like type 1 here and get no
        // special label.
        if (station.type == 2) {
			mStationViewHolder.icon.setImageResource(R.drawable.same_line_school_icon);
            mStationViewHolder.distanceText.setVisibility(View.GONE);
            mStationViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_333333));
		} else {
			mStationViewHolder.icon.setImageResource(R.drawable.same_line_stop_icon);
            mStationViewHolder.distanceText.setVisibility(View.VISIBLE);
            mStationViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            mStationViewHolder.distanceText.setTextColor(context.getResources().getColor(R.color.text_color_999999));
            // The distance in metres is divided by 1000, so "800" gives 0.8 before
            // formatMoneyOrZero formats it and "公里" is appended. An empty string shows nothing,
            // and non-numeric text makes Double.valueOf throw NumberFormatException.
            mStationViewHolder.distanceText.setText(AppUtils.isEmpty(station.distance) ? "" : new StringBuilder("距您")
                    .append(AppUtils.formatMoneyOrZero(Double.valueOf(station.distance) / 1000))
                    .append("公里").toString());
		}


        // Stores the station under a resource-id key, apart from the holder kept in the untagged
        // slot.
        convertView.setTag(R.layout.layout_station_item, station);
        return convertView;
    }
    
    static class RouteStationV3ViewHolder {
    	ImageView icon;
    	TextView nameText;
    	TextView distanceText;
    	LinearLayout container;
    }
    
}
