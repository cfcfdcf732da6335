/*
 * Shows the user's pending friend and group requests in a list, above a map of the user's own
 * position. Every onResume starts a member fetch, and MembersLoadHandler stores the result and
 * calls refreshMemberList to fill the list or show the empty tip. submitFriendRequest and
 * submitGroupRequest record the choice in accepted and the target id in the pending fields, then
 * send the request. The matching handler reads that state when the reply arrives, and either opens
 * a chat or reloads the list. showMemberLocation redraws the map with the user's marker and the
 * chosen member's home marker.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.NewFriendAdapter;
import com.tallanex.mobile.api.GreetApplyApi;
import com.tallanex.mobile.api.GroupApplyRequest;
import com.tallanex.mobile.api.MembersRequest;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.DeviceUtils;


import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加新的朋友
 */
public class NewFriendsActivity extends BaseActivity implements AMap.OnMapLoadedListener {

	/**
	 * Set in onCreate to the newest instance, so code outside this class can reach it; nothing
	 * here clears it.
	 */
	public static NewFriendsActivity current;
	
	private ImageView titleBackImg;
	private MapView mapView;
	private AMap aMap;
	private ListView friendsListView;
	private TextView tipText;
	
	private MembersRequest membersLoader;
	private GroupApplyRequest groupRequester;
	private GreetApplyApi friendRequester;
	
	/**
	 * True when the last submitted request was an accept (status 1). The reply handlers read it to
	 * choose between opening a chat and reloading the list.
	 */
	private boolean accepted;
	/**
	 * Hold the targets of the last submission, because the handlers run later and need to know
	 * which group to open.
	 */
	public String pendingUserId, pendingRemark, pendingGroupId;
	
	private List<MembersModel> members = new ArrayList<MembersModel>();
	
	/**
	 * The launching intent's "from" extra, which is null when the extra is missing.
	 */
	String source = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriends);
		
		source = getIntent().getStringExtra("from");
		accepted = true;
		current = this;
		
		// Each request object gets its handler before any call is made, since results come back
		// only through that handler.
		membersLoader = new MembersRequest();
		membersLoader.setHandler(new MembersLoadHandler(this));
		
		groupRequester = new GroupApplyRequest();
		groupRequester.setHandler(new GroupChatHandler(this));
		
		friendRequester = new GreetApplyApi();
		friendRequester.setHandler(new AddFriendHandler(this));
		
		titleBackImg = (ImageView) findViewById(R.id.title_back_img);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(getString(R.string.newfriends_activity));
		
		friendsListView = (ListView) findViewById(R.id.newfriends_listview);
		mapView = (MapView) findViewById(R.id.newfriends_map);
		tipText = (TextView) findViewById(R.id.newfriends_tip_tv);

		titleBackImg.setOnClickListener(new NewFriendsDoneListener(this));
		friendsListView.setOnItemClickListener(new NewFriendsItemListener(this));
		
		// The map view needs the saved state before getMap is called; the other lifecycle methods
		// below forward the same way to the map view.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
		}
	}

	@Override
	public void onMapLoaded() {
		// The location can be null, and then the map keeps its default camera and shows no marker.
		LatLng latlng = BaseApplication.getInstance().getLocation();
		if (latlng != null) {
			// The camera centres first, then zooms to level 13, each as a separate move.
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
			
			// The marker icon is an inflated layout turned into a bitmap by fromView, so the
			// avatar is set on the view first.
			View customView = LayoutInflater.from(this).inflate(R.layout.layout_found_mine_head, null);	
			ImageView headImg = (ImageView)customView.findViewById(R.id.found_self_head_img);
			DeviceUtils.displayAvatar(ownPhoto(), headImg);
		
			aMap.addMarker(
					new MarkerOptions().position(BaseApplication.getInstance().getLocation())
						.icon(BitmapDescriptorFactory.fromView(customView)).draggable(true).period(50));
		}
	}
	
	// The old parent profile may be unset (sign-in by phone code): the own marker then shows the default head.
	static String ownPhoto() {
		return BaseApplication.getInstance().getLoginModel().parentModel == null ? null
				: BaseApplication.getInstance().getLoginModel().parentModel.photo;
	}

	/**
	 * Any status other than 1 counts as a decline. The loading prompt is hidden by
	 * GroupChatHandler when the reply arrives.
	 */
	public void submitGroupRequest(String groupId, int status) {
		if (status == 1)accepted = true;
		else accepted = false;
		
		pendingGroupId = groupId;
		groupRequester.requestGroupApply(BaseApplication.getInstance().getUserConfig().getUserId(), groupId, status);
		showLoading(getString(R.string.submit_data_prompt), false);
	}
	
	public void showMemberLocation(MembersModel model) {
		// Returns without touching the map when there is no home location, including the literal
		// text "null".
		if(TextUtils.isEmpty(model.home_location) || "null".equals(model.home_location)) return;
		
		// Clearing removes every earlier marker, so only the user's marker and this member's
		// marker remain.
		if (aMap != null) aMap.clear();
		
		View customView = LayoutInflater.from(NewFriendsActivity.this)
				.inflate(R.layout.layout_found_mine_head, null);
		
		// Unlike the marker in onMapLoaded, this copy of the user's head hides its point image.
		ImageView point = (ImageView) customView.findViewById(R.id.found_point_img);
		point.setVisibility(View.GONE);
		ImageView headImg = (ImageView) customView.findViewById(R.id.found_self_head_img);
		DeviceUtils.displayAvatar(ownPhoto(), headImg);
		
		// Uses the current position again, with the same null check that onMapLoaded makes.
		if (BaseApplication.getInstance().getLocation() != null)
		aMap.addMarker(
				new MarkerOptions().position(BaseApplication.getInstance().getLocation())
					.icon(BitmapDescriptorFactory.fromView(customView)).draggable(true).period(50));
			
		// home_location is stored as "longitude,latitude"
		String[] parms = model.home_location.split(",");
		// For example, "116.4,39.9" splits into ["116.4","39.9"], giving LatLng(39.9, 116.4). A
		// value without a comma or with non-numeric parts throws here.
		LatLng latlng = new LatLng(
				Double.parseDouble(parms[1]), 
				Double.parseDouble(parms[0]));
		
		View otherView = LayoutInflater.from(NewFriendsActivity.this)
				.inflate(R.layout.layout_found_others_head, null);
		
		ImageView otherImg = (ImageView) otherView.findViewById(R.id.found_others_head_img);
		if (!TextUtils.isEmpty(model.photo))
			DeviceUtils.displayAvatar(model.photo, otherImg);;
		
		// The options for the member's position come from a helper, and then get the member's head
		// view as their icon.
		MarkerOptions options = StringBuilderUtils.createMarkerOptions(latlng);
		aMap.addMarker(options
				.icon(BitmapDescriptorFactory
				.fromView(otherView))
				.draggable(true)
				.period(50));
			
		// The camera follows the member's location, not the user's own.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
	}
	
	/**
	 * Works like submitGroupRequest; pendingRemark takes the alias argument.
	 */
	public void submitFriendRequest(String userId, int status, String alias, String remark) {
		if (status == 1)accepted = true;
		else accepted = false;
		
		pendingUserId = userId;
		pendingRemark = alias;
		friendRequester.applyGreet(BaseApplication.getInstance().getUserConfig().getUserId(), userId, status);
		showLoading(getString(R.string.submit_data_prompt), false);
	}
	
	/**
	 * Holds the activity only through a weak reference, so a queued reply does not keep a
	 * destroyed activity alive; such replies are dropped.
	 */
	static class AddFriendHandler extends Handler {

		private WeakReference<NewFriendsActivity> activityRef;
		
		public AddFriendHandler(NewFriendsActivity activity) {
			activityRef = new WeakReference<NewFriendsActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			NewFriendsActivity activity = activityRef.get();
			if (activity == null) return ;
			
			activity.hideLoading();
			// On an accepted reply, the list is reloaded and a dialog offers to start chatting. On
			// a declined reply, the list is reloaded behind a loading prompt that
			// MembersLoadHandler hides.
			if (msg.what == 101) {
				if (activity.accepted) {
					activity.membersLoader.fetchMembers();
					
					String OK = activity.getString(R.string.newfriends_start_chat);
					String tip = activity.getString(R.string.newfriends_chat_prompt);
					
					TwoButtonDialog dlg = new TwoButtonDialog(
							activity,
							"",
							OK,
							tip,
							true,
							new NewFriendsChatDialogListener(activity, true));
					dlg.show();
				} else {
					activity.membersLoader.fetchMembers();
					activity.showLoading(activity.getString(R.string.load_data_prompt), false);
				}
			} else {
				activity.hideLoading();
				// Any other what value shows the ERRORMSG text from the message data by calling
				// showLoading with true.
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
		
	}
	
	static class GroupChatHandler extends Handler {

		private WeakReference<NewFriendsActivity> activityRef;
		
		public GroupChatHandler(NewFriendsActivity activity) {
			activityRef = new WeakReference<NewFriendsActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			NewFriendsActivity activity = activityRef.get();
			if (activity == null) return ;
			
			activity.hideLoading();
			if (msg.what == 101) {
				// The "data" string goes to startGroupChat together with pendingGroupId, which
				// submitGroupRequest set.
				String job = msg.getData().getString("data");
				
				if (activity.accepted) {
					RongIM.getInstance().startGroupChat(activity, activity.pendingGroupId, job);
				} else {
					// A declined group request only refreshes the list; MembersLoadHandler hides
					// this prompt later.
					activity.membersLoader.fetchMembers();
					activity.showLoading(activity.getString(R.string.submit_data_prompt), false);
				}
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
		
	}
	
	static class MembersLoadHandler extends Handler {

		private WeakReference<NewFriendsActivity> activityRef;
		
		public MembersLoadHandler(NewFriendsActivity activity) {
			activityRef = new WeakReference<NewFriendsActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			NewFriendsActivity activity = activityRef.get();
			if (activity == null) return ;
			
			activity.hideLoading();
			if (msg.what == 101) {
				// The list is replaced as a whole, not merged, so rows already handled drop out
				// once the server leaves them out.
				activity.members = msg.getData().getParcelableArrayList("data");
				activity.refreshMemberList();
			} else {
				// On failure, the tip takes the place of both the list and the map, as it does for
				// an empty result.
				activity.tipText.setVisibility(View.VISIBLE);
				activity.friendsListView.setVisibility(View.GONE);
				activity.mapView.setVisibility(View.GONE);
				
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
		
	}

	/**
	 * A new adapter is built on each refresh instead of notifying the old one.
	 */
	public void refreshMemberList() {
		// An empty result hides the list and map; a later non-empty one shows them again.
		if (members.size() > 0) {
			NewFriendAdapter adapter = new NewFriendAdapter(this, members, friendsListView);
			friendsListView.setAdapter(adapter);
			tipText.setVisibility(View.GONE);
			friendsListView.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.VISIBLE);
		} else {
			tipText.setVisibility(View.VISIBLE);
			friendsListView.setVisibility(View.GONE);
			mapView.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the page tracking that onResume began, under the same page name, so the two calls
	 * always come in pairs.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		TalkingDataSDK.onPageEnd(this, "\u65b0\u7684\u670b\u53cb");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		TalkingDataSDK.onPageBegin(this, "\u65b0\u7684\u670b\u53cb");
		
		// Reloading on every resume means that returning from a chat shows the current requests.
		membersLoader.fetchMembers();
		showLoading(getString(R.string.load_data_prompt), false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * The map view is released along with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
