/*
 * Supplies one list row per journey: a nested list of stations, the driver's name and avatar, a
 * status icon, and buttons for the driver profile, a phone call, a chat and a departure action.
 * getView orders the school and the stops by joinFlag. It uses addStopStations to mark the
 * logged-in user's own stop, and hands the result to a RouteStationAdapter. Rows are recycled
 * through JourneyViewHolder, so every value and listener that depends on the journey is set again
 * on each bind. The journeys list is kept by reference, so a caller changing it must call
 * notifyDataSetChanged.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.model.route.JourneyModel;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.ui.route.DriverActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.MyListView;

import app.util.AppUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/** 行程班车  */
public class JourneyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JourneyModel> journeys;
	/**
	 * Kept for building the nested station adapter and for starting the driver screen and the chat
	 * from click listeners.
	 */
	private Context context;

	public JourneyAdapter(Context context, List<JourneyModel> journeys) {
		this.inflater = LayoutInflater.from(context);
		this.journeys = journeys;
		this.context = context;
	}

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position in
        // that case.
        return journeys == null ? 0 : journeys.size();
    }

    @Override
    public Object getItem(int position) {
        return journeys == null ? null : journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return journeys.size();
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	JourneyViewHolder mJourneyViewHolder;
    	// Final so the click listeners created below capture the journey bound on this call, not
    	// one from an earlier bind of a recycled row.
    	final JourneyModel journey = journeys.get(position);
        // 判断view是否为null
        if (convertView == null) {
        	mJourneyViewHolder = new JourneyViewHolder();
            // Inflated without a parent, which is what the InflateParams suppression covers; the
            // root's XML layout params are therefore not applied.
            convertView = inflater.inflate(R.layout.layout_main_journey_item, null);
            // 地址列表
            mJourneyViewHolder.addressList = (MyListView) convertView.findViewById(R.id.address_lv);
            // 操作
            mJourneyViewHolder.operateIv = (ImageView) convertView.findViewById(R.id.journey_operate_iv);
            mJourneyViewHolder.typeText = (TextView) convertView.findViewById(R.id.journey_type_tv);
            mJourneyViewHolder.driverNameText = (TextView) convertView.findViewById(R.id.jour_driver_nickname_tv);
            mJourneyViewHolder.driverHeadIv = (ImageView) convertView.findViewById(R.id.jour_driver_head_iv);
            mJourneyViewHolder.phoneIv = (ImageView) convertView.findViewById(R.id.journey_phone_iv);
            mJourneyViewHolder.chatIv = (ImageView) convertView.findViewById(R.id.journey_chat_iv);
            mJourneyViewHolder.statusIv = (ImageView) convertView.findViewById(R.id.journey_status_iv);
            mJourneyViewHolder.operateBtnIv = (ImageView) convertView.findViewById(R.id.journey_operate_iv);
            // The holder goes in the untagged slot so the else branch can fetch it when the list
            // passes back a recycled row.
            convertView.setTag(mJourneyViewHolder);
        } else {
        	mJourneyViewHolder = (JourneyViewHolder) convertView.getTag();
        }
        
        // 添加站点
        double wholePercent = journey.stopUsers.size() + 1;
        // 第一个站点为学校
        wholePercent = wholePercent / 4.00;
        // Built fresh on every bind, so the nested list never mixes in stations from a journey
        // this row showed before.
        List<RouteStationModel> stations = new ArrayList<RouteStationModel>();
        // joinFlag 0 puts the school first, timed by plEndTime, then the stops. joinFlag 1 puts
        // the stops first, then the school timed by plBeginTime. Any other value adds no stations
        // and leaves the type label as the recycled row had it.
        if (journey.joinFlag == 0) {
        	// 放学 站点与上车站点顺序相反
			stations.add(new RouteStationModel(journey.line.school.schoolName, "", "", 2, journey.plEndTime));
			addStopStations(journey.stopUsers, stations);
			// 放学
			mJourneyViewHolder.typeText.setText("放学");
		} else if (journey.joinFlag == 1) {
			// 上学
			mJourneyViewHolder.typeText.setText("上学");
			addStopStations(journey.stopUsers, stations);
			stations.add(new RouteStationModel(journey.line.school.schoolName, "", "", 2, journey.plBeginTime));
		}
        RouteStationAdapter stationAdapter = new RouteStationAdapter(context, stations);
        ImageView infoIv = mJourneyViewHolder.operateIv;
        // Example: 3 stop users give 4 stations, 4 / 4 = 1.0, so 95 dp. One stop user gives 2 / 4
        // = 0.5, so 47.5 is cut to 47 dp before dpToPx turns it into pixels.
        int topMargin = (int) (95 * wholePercent);
        topMargin = DeviceUtils.dpToPx(topMargin);
        // 底部边距
        int bottomMargin = DeviceUtils.dpToPx(25);
        // Copies the view's current width and height into new LinearLayout params so that only the
        // margins change.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(infoIv.getLayoutParams());
        layoutParams.setMargins(0, topMargin, 0, bottomMargin);
        infoIv.setLayoutParams(layoutParams);
        mJourneyViewHolder.addressList.setAdapter(stationAdapter);
        // 司机名称
        mJourneyViewHolder.driverNameText.setText(AppUtils.isEmpty(journey.driver.realName) ? "接送员" : journey.driver.realName.charAt(0) + "师傅");
        // 司机头像
        if (AppUtils.isEmpty(journey.driver.userImgUrl)) {
        	// An empty URL sets the default image explicitly, so a recycled row does not keep
        	// another driver's avatar.
        	mJourneyViewHolder.driverHeadIv.setImageResource(R.drawable.bg_head_default_img);
		} else {
			DeviceUtils.displayAvatar(journey.driver.userImgUrl,
					mJourneyViewHolder.driverHeadIv);
		}
        // 事件绑定
        mJourneyViewHolder.driverHeadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the driver screen, passing the journey's driverId as the "driverId" extra.
				Intent intent = new Intent(context, DriverActivity.class);
				intent.putExtra("driverId", journey.driverId);
				context.startActivity(intent);
			}
		});
        mJourneyViewHolder.phoneIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Posts a StatusEvent(1) before dialing; the dial
                // itself does not depend on it.
                EventBusHelper.getInstance().post(new StatusEvent(1));
				DeviceUtils.callPhone(journey.driver.phoneNum);
			}
		});
        // 聊天
        mJourneyViewHolder.chatIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like the name label above, a driver with no real name gets the default title.
				RongIM.getInstance().startPrivateChat(context, journey.driver.userId, 
						AppUtils.isEmpty(journey.driver.realName) ? "接送员" : journey.driver.realName.charAt(0) + "师傅");
			}
		});
        // 发车，到站状态
        if (journey.beginFlag == 0) {
			// 未发车
        	mJourneyViewHolder.statusIv.setImageResource(R.drawable.jour_status_no_start_img);
        	// beginFlag 0 means not started. The operate button is drawn unselected with the
        	// not-started icon. beginFlag values other than 0 and 1 change neither the icon nor
        	// the selection.
        	mJourneyViewHolder.operateBtnIv.setSelected(false);
		} else {
			// 已发车
			if (journey.beginFlag == 1 && journey.finishFlag == 0) {
				// Started and not finished: the button is drawn selected and the on-the-way icon
				// is shown.
				mJourneyViewHolder.operateBtnIv.setSelected(true);
				mJourneyViewHolder.statusIv.setImageResource(R.drawable.jour_status_way_img);
			} else if (journey.beginFlag == 1) {
				// Started with any finishFlag other than 0 counts as arrived, so the button is
				// unselected and the finished icon is shown.
				mJourneyViewHolder.operateBtnIv.setSelected(false);
				// 到站了
				mJourneyViewHolder.statusIv.setImageResource(R.drawable.jour_status_finish_img);
			}
		}
        
        // 发车操作
        mJourneyViewHolder.operateBtnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decision uses getGoStatus(), not beginFlag. Only a result of 1 acts, posting
				// a JourneyEvent with code 6 and this journey for an event-bus subscriber; 0 and
				// other values post nothing.
				if (journey.getGoStatus() == 0) {
					// 未发车
				} else if (journey.getGoStatus() == 1) {
					// 已发车
					EventBusHelper.getInstance().post(new JourneyEvent(6, journey));
				} else {
					journey.getGoStatus();
				}
			}
		});
        // Stores the journey under a resource-id key, separate from the holder in the untagged
        // slot, so code holding the row view can recover its journey.
        convertView.setTag(R.layout.layout_main_journey_item, journey);
        return convertView;
    }
    
    // 添加站点
 	public void addStopStations(List<StopUserModel> stopUsers, List<RouteStationModel> stations) {
 		// Keeps the order of stopUsers. A stop becomes type 3 when its userId equals the logged-in
 		// user's id, and type 1 otherwise; callers use type 2 for the school. It requires a login
 		// model with a non-null user id and a userInfo on every stop. An empty list adds nothing.
 		for(StopUserModel stopUser : stopUsers) {
 			// 判断此站点是不是主用户的站点
 			if (!BaseApplication.getInstance().getLoginModel().appUser.userId.equals(stopUser.userId)) {
 				stations.add(new RouteStationModel(stopUser.stopName, stopUser.stopDistance, stopUser.userInfo.userImgUrl, 1, stopUser.happenTime));
 			} else {
 				// 此站点是主用户的站点
 				stations.add(new RouteStationModel(stopUser.stopName, stopUser.stopDistance, stopUser.userInfo.userImgUrl, 3, stopUser.happenTime));
 			}
 		}
 	}
    
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class JourneyViewHolder {
    	MyListView addressList;
    	ImageView operateIv;
    	TextView typeText;
    	ImageView driverHeadIv;
    	TextView driverNameText;
    	ImageView phoneIv;
    	ImageView chatIv;
    	ImageView statusIv;
    	ImageView operateBtnIv;
    }
    
}
