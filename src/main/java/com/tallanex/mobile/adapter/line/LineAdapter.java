/*
 * Supplies one list row per line. Each row shows a status icon, the school followed by its stops
 * in a nested list that takes no input, and a seat count with a can-join or full label. getView
 * builds the station list on each bind and hands it to RouteStationDetailAdapter in mode 1, which
 * hides distances. The seat figure comes from adding up stopNums over the stop users and comparing
 * the sum with the driver's seat count. Rows are recycled through LineViewHolder.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.view.MyListView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** 主页车次/路线适配器 */
public class LineAdapter extends BaseAdapter {

	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局

    // 上下文变量
    private Context context;

	// 数据实体
    private List<LineModel> lines;

	public LineAdapter(Context context, List<LineModel> lines) {
		this.inflater = LayoutInflater.from(context);
		this.lines = lines;
        this.context = context;
	}

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never reached for it.
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines == null ? null : lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return lines.size();
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LineViewHolder mRouteViewHolder;
    	LineModel route = lines.get(position);
        // 判断view是否为null
        if (convertView == null) {
            mRouteViewHolder = new LineViewHolder();
            convertView = inflater.inflate(R.layout.layout_samsch_line_item, null);
            // 状态图标
            mRouteViewHolder.statusIv = (ImageView) convertView.findViewById(R.id.route_status_iv);
            // 地址列表
            mRouteViewHolder.stopList = (MyListView) convertView.findViewById(R.id.address_lv);
            // 座位情况
            mRouteViewHolder.seatsText = (TextView) convertView.findViewById(R.id.line_num_tv);
            // 能/不能加入的状态
            mRouteViewHolder.joinStatusText = (TextView) convertView.findViewById(R.id.line_join_status_tv);
            convertView.setTag(mRouteViewHolder);
        } else {
        	mRouteViewHolder = (LineViewHolder) convertView.getTag();
        }
        // 添加站点
        List<RouteStationModel> stations = new ArrayList<RouteStationModel>();
        // The school is always first, as type 2, followed by each stop in list order as type 1.
        // This uses the three-argument RouteStationModel constructor, which carries no time.
        stations.add(new RouteStationModel(route.school.schoolName, "", 2));
        for (StopUserModel stop : route.stopUsers) {
        	stations.add(new RouteStationModel(stop.stopName, stop.stopDistance, 1));
		}
        mRouteViewHolder.stopList.setPadding(0, 0, 0, 0);
        // 状态图标
        if (route.lineStatus == 1) {
        	mRouteViewHolder.statusIv.setImageResource(R.drawable.route_status_carpool_img);
		} else if (route.lineStatus == 2 || route.lineStatus == 3) {
			mRouteViewHolder.statusIv.setImageResource(R.drawable.route_status_waiting_img);
		} else if (route.lineStatus == 4 || route.lineStatus == 5 || 
				route.lineStatus == 9) {
			mRouteViewHolder.statusIv.setImageResource(R.drawable.route_status__running_img);
		}
        // 事件分发,设置false,则不会有item的点击事件
        mRouteViewHolder.stopList.setFocusable(false);
        mRouteViewHolder.stopList.setEnabled(false);
        mRouteViewHolder.stopList.setSelected(false);
        mRouteViewHolder.stopList.setClickable(false);
        // Each stop adds its stopNums rather than one, so stops with 1 and 2 riders give 3.
        int hasJoinedNum = 0;
        for (StopUserModel stop : route.stopUsers) {
        	hasJoinedNum += stop.stopNums;
		}
        SpannableString mSpannableString;
        int seatsNum = 3;
        // allType 0 takes the seat count from driverSeats when it is set, or 3 when it is empty.
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        if (route.allType == 0) {
			// 座位数，未设置时默认为3
        	seatsNum = AppUtils.isEmpty(route.driverSeats) ? seatsNum : Integer.parseInt(route.driverSeats);
        	mSpannableString = new SpannableString(new StringBuilder()
        			// 已加入人数
        			.append(hasJoinedNum)
        			.append("/")
        			// 总座位数
        			.append(seatsNum)
        			.toString());
        	// Colors only the first character of the text, for example the "2" in "2/3".
        	mSpannableString
			.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5a54")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	mRouteViewHolder.seatsText.setText(mSpannableString);
        	// Example: 2 joined out of 3 seats shows the can-join label. 3 or more out of 3 shows
        	// full.
        	if (hasJoinedNum < seatsNum) {
        		mRouteViewHolder.joinStatusText.setText("可加入");
			} else {
				mRouteViewHolder.joinStatusText.setText("已满员");
			}
		} else if (route.allType == 1) {
			// 已满员
			mSpannableString = new SpannableString(new StringBuilder()
        			// 已加入人数
        			.append(hasJoinedNum)
        			.append("/")
        			// 满员时总数即已加入人数
        			.append(hasJoinedNum)
        			.toString());
        	// With allType 1 the total is the joined count itself, so 4 riders show "4/4". allType
        	// values other than 0 and 1 set neither the seat text nor the status label.
        	mSpannableString
			.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5a54")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	mRouteViewHolder.seatsText.setText(mSpannableString);
        	// 状态
        	mRouteViewHolder.joinStatusText.setText("已满员");
		}
        
        // Mode 1 makes the detail adapter hide the distance text and skip computing it.
        RouteStationDetailAdapter stationAdapter = new RouteStationDetailAdapter(context, stations, 1);
        mRouteViewHolder.stopList.setAdapter(stationAdapter);
        // Stores the line under a resource-id key, apart from the holder kept in the untagged
        // slot.
        convertView.setTag(R.layout.layout_main_route_item, route);
        return convertView;
    }
    
    static class LineViewHolder {
    	ImageView statusIv;
    	MyListView stopList;
    	TextView seatsText;
    	TextView joinStatusText;
    }
    
}
