/*
 * Shows a map with the user's own avatar marker and markers for nearby members, plus a greeting
 * list whose height follows the member count, and sends marker and button taps to network request
 * objects. Each request object reports back through its own static Handler subclass, where message
 * code 101 means success and any other code carries an "ERRORMSG" string. onResume starts the
 * nearby-users load, and MapRefreshHandler then redraws the map and either hides the list behind a
 * privacy image or stores the returned members and adds their markers. Tapping a marker requests
 * that member's detail, and MembersHandler opens the school dialog from the reply. The chat button
 * lists group chats, and AddMemberHandler either offers a group dialog or opens the add-member
 * screen with the current members.
 */
package com.tallanex.mobile.fragment;

import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberAdapter;
import com.tallanex.mobile.api.BatchUserRequest;
import com.tallanex.mobile.api.ChildDetailRequest;
import com.tallanex.mobile.api.DefaultApi;
import com.tallanex.mobile.api.GroupChatListTask;
import com.tallanex.mobile.api.SendMessageRequest;
import com.tallanex.mobile.api.UsersAroundTask;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.GroupDetailsModel;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.UserInfoModel;
import com.tallanex.mobile.ui.AddMemberV2Activity;
import com.tallanex.mobile.ui.PrivacyActivity;
import com.tallanex.mobile.ui.ShareActivity;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements View.OnClickListener,
		AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, OfflineMapManager.OfflineMapDownloadListener {

	private MapView mapView;
	AMap aMap;
	BaseApplication app;
	private View rootView;
	private UiSettings uiSettings;
	private ImageView locationImg;
	private ImageView chatImg;
	private TextView schoolTv;
	private TextView interTv;
	private TextView interTipTv;
	private ListView greetListView;

	private Dialog customerDialog;
	Dialog schoolDialog;

	private LinearLayout greetContentLayout;
	private ImageView privacyHideImg;

	/**
	 * Shared by the adapter, the marker code and startAddMember; MapRefreshHandler replaces the
	 * whole list with the reply's "data" array, which is null if the reply lacks that key.
	 */
	List<UserInfoModel> members = new ArrayList<UserInfoModel>();
	/**
	 * Pairs each other-member Marker with its uid and customer-service flag so onMarkerClick can
	 * map a tapped marker back to a user; it is appended to only inside addOthersMarkers' delayed
	 * runnables.
	 */
	List<MarkerMode> markers = new ArrayList<MarkerMode>();
	private MemberAdapter adapter;

	/**
	 * Assigned 1.5 s after showSelfLocation runs, so it stays null until the first redraw's
	 * runnable fires.
	 */
	Marker selfMarker;
	/**
	 * Filled in onActivityCreated and used by resetMapCamera and resetMap to place the map's
	 * center point on screen.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Each request object below gets a matching handler in onCreateView: nearby users to
	 * MapRefreshHandler, batch users to ChatRequestHandler, member detail to MembersHandler,
	 * greeting to GreetHandler, the default API to ChatStartHandler, group chats to
	 * AddMemberHandler.
	 */
	private UsersAroundTask dataLoader;
	private BatchUserRequest greetHelper;
	private ChildDetailRequest contactRequester;
	private SendMessageRequest greetSender;
	private DefaultApi groupCreator;
	private GroupChatListTask chatHelper;
	/**
	 * Static, so it refers to the last fragment whose onActivityCreated ran.
	 */
	public static FoundFragment instance;

	/**
	 * Both are reassigned each time showSchoolDialog builds a new dialog view.
	 */
	private Button greetBtn;
	private TextView tipTv;

	/**
	 * 根据成员数量调整列表高度并刷新列表
	 */
	private void updateGreetList() {
		// Example with a layout height of 300 px: one member gives 100, two give 200, and zero or
		// three or more keep the full 300.
		if (members != null) {
			ViewGroup.LayoutParams params = greetListView.getLayoutParams();
			// The layout height is captured once, on the first call, as the full-list baseline, so
			// later shrinks never become the new baseline.
			if (lastListHeightValue == 0) {
				lastListHeightValue = params.height;
			}
			if (members.size() == 1) {
				params.height = lastListHeightValue / 3;
			} else if (members.size() == 2) {
				params.height = lastListHeightValue * 2 / 3;
			} else {
				params.height = lastListHeightValue;
			}

		}
		// The adapter gets the current list even when members is null and no resizing happened.
		adapter.setData(members);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only once; later calls reuse the same view, so the map,
		// its listeners and the request objects survive being shown again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_found, null);
			mapView = (MapView) rootView.findViewById(R.id.map);
			// The map view needs the saved state forwarded before its map object is read.
			mapView.onCreate(savedInstanceState);

			if (aMap == null) {
				aMap = mapView.getMap();

				uiSettings = aMap.getUiSettings();
				// Zoom buttons, rotation and tilt are turned off, so the user can only pan and
				// pinch-zoom.
				uiSettings.setZoomControlsEnabled(false);

				uiSettings.setRotateGesturesEnabled(false);
				uiSettings.setTiltGesturesEnabled(false);

				aMap.setOnMarkerClickListener(this);
				aMap.setOnMapLoadedListener(this);

			}
			app = BaseApplication.getInstance();
			locationImg = (ImageView) rootView.findViewById(R.id.school_location_img);
			chatImg = (ImageView) rootView.findViewById(R.id.school_chat_img);

			interTipTv = (TextView) rootView.findViewById(R.id.school_inter_tip_tv);
			schoolTv = (TextView) rootView.findViewById(R.id.school_tv);
			interTv = (TextView) rootView.findViewById(R.id.school_inter_tv);
			greetListView = (ListView) rootView.findViewById(R.id.greet_listview);
			// The adapter starts with the same list object as members; later lists reach it
			// through setData in updateGreetList.
			adapter = new MemberAdapter(getHostActivity(), members);
			greetListView.setAdapter(adapter);

			dataLoader = new UsersAroundTask();
			dataLoader.setHandler(new MapRefreshHandler(FoundFragment.this));

			greetHelper = new BatchUserRequest();
			greetHelper.setHandler(new ChatRequestHandler(FoundFragment.this));

			contactRequester = new ChildDetailRequest();
			contactRequester.setHandler(new MembersHandler(FoundFragment.this));

			greetSender = new SendMessageRequest();
			greetSender.setHandler(new GreetHandler(FoundFragment.this));


			groupCreator = new DefaultApi();
			groupCreator.setHandler(new ChatStartHandler(FoundFragment.this));

			chatHelper = new GroupChatListTask();
			chatHelper.setHandler(new AddMemberHandler(FoundFragment.this));

			privacyHideImg = (ImageView) rootView.findViewById(R.id.privacy_hide_img);
			greetContentLayout = (LinearLayout) rootView.findViewById(R.id.greet_content_layout);


			locationImg.setOnClickListener(this);
			chatImg.setOnClickListener(this);
			schoolTv.setOnClickListener(this);
			interTv.setOnClickListener(this);
			privacyHideImg.setOnClickListener(this);
			
		} else {
			// A reused view may still be attached to its old container; adding a view that already
			// has a parent throws IllegalStateException, so it is detached first.
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}

		return rootView;
	}


	
	/**
	 * 重置地图显示
	 */
	public void resetMapCamera() {
		// Clears every marker, then sets the map's center point to half the width and 100 px above
		// three quarters of the height. On 1080x1920 that is 1920 / 4 = 480, times 3 = 1440, minus
		// 100, giving (540, 1340).
		aMap.clear();
		aMap.setPointToCenter(screenWidth / 2, screenHeight / 4 * 3 - 100);
		showSelfLocation();
	}
	/**
	 * Full list height taken from the layout on the first updateGreetList call; zero means not
	 * captured yet.
	 */
	int lastListHeightValue = 0;
	/**
	 * 显示自己的头像
	 */
	public void showSelfLocation(){
		// Without a location the camera is not moved and no marker is drawn, but the zoom to 14
		// below still runs.
		if (app.getLocation() != null) {
			final LatLng selfLatLng = app.getLocation();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(selfLatLng));
			// The avatar marker needs a login model with a parentModel; otherwise only the camera
			// moves.
			if (app.getLoginModel() != null && app.getLoginModel().parentModel != null) {
				final View headerView = StringBuilderUtils.inflate(R.layout.layout_found_mine_head, null);
				ImageView headImg = (ImageView) headerView.findViewById(R.id.found_self_head_img);
				ImageView pointImg = (ImageView) headerView.findViewById(R.id.found_point_img);
				TextView countTv = (TextView) headerView.findViewById(R.id.found_self_count_tv);
				pointImg.setVisibility(View.VISIBLE);
				// The badge shows the count only when it is positive and is hidden for zero or
				// below.
				if (app.getCount() > 0) {
					countTv.setVisibility(View.VISIBLE);
					countTv.setText("" + app.getCount());
				} else {
					countTv.setVisibility(View.GONE);
				}
				DeviceUtils.displayAvatar(app.getLoginModel().parentModel.photo, headImg);
				// The header view becomes the marker icon only when this runnable runs 1.5 s
				// later, so the marker shows whatever headImg holds by then.
				locationImg.postDelayed(new Runnable() {
					@Override
					public void run() {
						selfMarker = aMap.addMarker(new MarkerOptions()
								.position(selfLatLng)
								.icon(BitmapDescriptorFactory.fromView(headerView))
								.draggable(true)
								.period(50));
					}
				}, 1500);
			}
		}
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
	}
	
	/**
	 * 在地图上添加其他成员的头像Marker
	 */
	@SuppressLint("InflateParams")
	public void addOthersMarkers() {
		// Entries with an empty home_location get no marker but stay in the list.
		for (int i = 0; i < members.size(); i++) {
			final UserInfoModel infoModel = members.get(i);
			if (TextUtils.isEmpty(members.get(i).home_location)){
				continue;
			}
			final MarkerMode marker = new MarkerMode();
			// home_location is read as "longitude,latitude": "116.40,39.90" becomes LatLng(39.90,
			// 116.40). A value without a comma, or with a non-numeric part, throws here and ends
			// the loop.
			final String[] addres = members.get(i).home_location.split(",");
			marker.uid = members.get(i).uid;
			marker.isKefu = members.get(i).isKefu;
			final LatLng latLng = new LatLng(Double.parseDouble(addres[1]), Double.parseDouble(addres[0]));

			final View layout = StringBuilderUtils.inflate(R.layout.layout_found_others_head, null);
			// A schedule_status of 0 picks the grey background, and any other value picks the
			// normal one.
			if (infoModel.schedule_status == 0) {
				layout.setBackgroundResource(R.drawable.icon_others_head_grey_img);
			} else {
				layout.setBackgroundResource(R.drawable.icon_others_head_img);
			}
			ImageView headImg = (ImageView) layout.findViewById(R.id.found_others_head_img);
			if (!TextUtils.isEmpty(members.get(i).photo)) {
				DeviceUtils.displayAvatar(members.get(i).photo, headImg);
			}
			// The MarkerMode record joins markers only when the delayed runnable adds the marker,
			// so taps within the first 1.5 s find no match.
			locationImg.postDelayed(new Runnable() {
				@Override
				public void run() {
					Marker othersMarker = aMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory.fromView(layout))
							.draggable(true)
							.period(50));
					marker.marker = othersMarker;
					markers.add(marker);
				}
			}, 1500);
		}

	}

	/**
	 * 清空地图后显示自己和其他成员的头像
	 */
	public void resetMap() {
		// Same as resetMapCamera but with the center point at one third of the height (1920 / 3 =
		// 640) and member markers added as well.
		aMap.clear();
		aMap.setPointToCenter(screenWidth / 2, screenHeight / 3 * 1);
		showSelfLocation();
		addOthersMarkers();
	}
	
	/**
	 * 客服dialog
	 */
	public void showCustomerDialog() {
		// Contact opens a private chat with the configured customer-service id, or shows a toast
		// when the id is empty. Share opens ShareActivity with "from" set to 1.
		View view = LayoutInflater.from(getHostActivity())
				.inflate(R.layout.layout_found_customer_dialog, null);
		ImageView closeImg = (ImageView) view.findViewById(R.id.customer_dialog_close);
		ImageView contactImg = (ImageView) view.findViewById(R.id.customer_dialog_contact);
		ImageView shareImg = (ImageView) view.findViewById(R.id.customer_dialog_share);

		contactImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners read the customerDialog field when clicked, so they reach the
				// dialog that is assigned below, after they are set.
				customerDialog.dismiss();
				String customerId = BaseApplication.getInstance().getUserConfig().getCustomerServiceId();
				if (AppUtils.isNotEmpty(customerId)) {
					RongIM.getInstance().startPrivateChat(getHostActivity(), customerId, getString(R.string.chat_customer_title));
				} else {
					AppUtils.showShortToast(getHostActivity(),getString(R.string.foundfragment_no_customer));
				}
			}
		});
		shareImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customerDialog.dismiss();
				Intent intent = new Intent(getHostActivity(), ShareActivity.class);
				intent.putExtra("from", 1);
				startActivity(intent);
			}
		});
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customerDialog.dismiss();
			}
		});

		customerDialog = new Dialog(getHostActivity(), R.style.CustomDialog);
		customerDialog.setContentView(view);
		Window window = StringBuilderUtils.setupDialogWindow(customerDialog, Gravity.CENTER, R.style.mystyle);
		customerDialog.show();
		Display d = getHostActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// The width is set after show(), to 90% of the display width, e.g. 1080 px gives 972.
		p.width = (int)(d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		window.setAttributes(p);
	}

	/**
	 * 学校dialog
	 */
	void showSchoolDialog(final MembersModel membersModels) {
		// A new dialog is built only when none is showing, so a detail reply that arrives while
		// one is open is dropped.
		if (schoolDialog == null || !schoolDialog.isShowing()) {
			View view = LayoutInflater.from(getHostActivity())
					.inflate(R.layout.layout_school_dialog, null);
			ImageView closeImg = (ImageView) view.findViewById(R.id.dialog_close_img);
			ImageView arrowImg = (ImageView) view.findViewById(R.id.dialog_arrow_img);
			ImageView headImg = (ImageView) view.findViewById(R.id.dialog_head_img);
			TextView nameTv = (TextView) view.findViewById(R.id.dialog_name_tv);
			TextView schoolTv_dialog = (TextView) view.findViewById(R.id.dialog_school_tv);
			final TextView addressTv = (TextView) view.findViewById(R.id.dialog_home_address_tv);
			tipTv = (TextView) view.findViewById(R.id.dialog_tip_tv);
			greetBtn = (Button) view.findViewById(R.id.dialog_btn);

			DeviceUtils.displayAvatar(membersModels.photo, headImg);
			nameTv.setText(membersModels.child_name);
			// For the user's own card, the school line adds grade and class, and the button
			// depends on the count. For anyone else, the greeting state decides the tip.
			if (BaseApplication.getInstance().getUserConfig().getUserId().equals(membersModels.uid)) {
				addressTv.setText(membersModels.home_address);
				String childClass = app.getLoginModel().childModel.className;
				schoolTv_dialog.setText(membersModels.school_address + (AppUtils.isEmpty(membersModels.grade) ? "" : membersModels.grade) +
						(AppUtils.isEmpty(childClass) ? "" : StringBuilderUtils.newBuilder(childClass).append(getString(R.string.foundfragment_class)).toString()));
				// A count of "0" greys out and disables the button; any other value enables it.
				if (membersModels.count.equals("0")) {
					tipTv.setText(getString(R.string.foundfragment_no_greet));
					greetBtn.setTextColor(0xFF999999);
					greetBtn.setText(getString(R.string.foundfragment_see));
					greetBtn.setBackgroundResource(R.drawable.bg_grey_img);
					greetBtn.setEnabled(false);
				} else {
					tipTv.setText(getString(R.string.foundfragment_greet_see));
					greetBtn.setText(getString(R.string.foundfragment_see));
					greetBtn.setEnabled(true);
				}
			} else {
				addressTv.setText(membersModels.home_address);
				schoolTv_dialog.setText(membersModels.school_address);
				// Each is_greet code picks a tip string. "1" and "2" also switch the button to
				// send-message, and "2" appends the grade. Any other code leaves the tip and
				// button as the layout defines them.
				if (membersModels.is_greet.equals("-2")) {
					tipTv.setText(getString(R.string.foundfragment_black_user));
				} else if (membersModels.is_greet.equals("-1")) {
					tipTv.setText(getString(R.string.foundfragment_greet_already));
				} else if (membersModels.is_greet.equals("0")) {
					tipTv.setText(getString(R.string.foundfragment_greet_give));
				} else if (membersModels.is_greet.equals("1")) {
					tipTv.setText(getString(R.string.foundfragment_chat_give));
					greetBtn.setText(getString(R.string.foundfragment_message_send));
				} else if (membersModels.is_greet.equals("2")) {
					tipTv.setText(getString(R.string.foundfragment_chat_give));
					greetBtn.setText(getString(R.string.foundfragment_message_send));
					schoolTv_dialog.setText(membersModels.school_address + (AppUtils.isEmpty(membersModels.grade) ? "" : membersModels.grade));
				}
			}

			// Each click listener receives the fragment and, except for close, the same model
			// shown in the dialog.
			arrowImg.setOnClickListener(new ArrowClickListener(this, membersModels));
			headImg.setOnClickListener(new HeadClickListener(this, membersModels));
			closeImg.setOnClickListener(new CloseClickListener(this));
			greetBtn.setOnClickListener(new GreetClickListener(this, membersModels));


			schoolDialog = new Dialog(getHostActivity(), R.style.CustomDialog);
			schoolDialog.setContentView(view);
			Window window = StringBuilderUtils.setupDialogWindow(schoolDialog, Gravity.CENTER, R.style.mystyle);
			schoolDialog.show();
			Display d = getHostActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
			p.width = (int)(d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			window.setAttributes(p);
		}
	}

	/**
	 * The two-button dialog is given a GroupCreateCallback that holds this fragment.
	 */
	void showCreateGroupDialog(String secondLine, String sureText, String actionText, boolean isNew) {
		TwoButtonDialog dialog = new TwoButtonDialog(getHostActivity(), secondLine, sureText, actionText, isNew, new GroupCreateCallback(this));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@TargetApi(23)
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Screen size is read here rather than in onCreateView, so resetMap and resetMapCamera
		// need this to have run first.
		instance = this;

		DisplayMetrics dm = new DisplayMetrics();
		getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		if (Build.VERSION.SDK_INT >= 23) {
			// 0 is PackageManager.PERMISSION_GRANTED. The request goes through the parent fragment
			// with code 101, so the parent receives the result.
			if (getHostActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
				getParentFragment().requestPermissions(
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
			}
		}
	}

	public void showMemberDetail(UserInfoModel model) {
		// The reply goes to MembersHandler, which hides the non-cancelable progress dialog and
		// opens the school dialog.
		contactRequester.requestChildDetail(BaseApplication.getInstance().getUserConfig().getUserId(), model.uid);
		showProgressDialog(getString(R.string.load_data_prompt), false);
	}

	@Override
	public void onCheckUpdate(boolean hasNew, String name) {
	}

	@Override
	public void onClick(View v) {
		if (v == locationImg) {
			// Recentres and rezooms on the stored location without redrawing any markers.
			if (app.getLocation() != null) {
				LatLng selfLatLng = app.getLocation();
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(selfLatLng));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
			}
		} else if (v == chatImg) {
			// Ignored when members is null or the only member is the customer-service entry;
			// otherwise the group-chat list goes to AddMemberHandler.
			if (members == null || (members.size() == 1 && members.get(0).isKefu == 1)) {
				return;
			} else {
				chatHelper.loadGroupChats();
			}
		} else if (v == schoolTv) {
			// School tab: its dot is pressed, both dots take the pressed drawable's minimum size,
			// and the location and chat buttons appear while the tip hides.
			Drawable rightSchoolDrawable = getResources().getDrawable(R.drawable.icon_dot_pressed_img);
			rightSchoolDrawable.setBounds(0, 0, rightSchoolDrawable.getMinimumWidth(), rightSchoolDrawable.getMinimumHeight());
			schoolTv.setCompoundDrawables(null, null, null, rightSchoolDrawable);
			Drawable rightInterDrawable = getResources().getDrawable(R.drawable.icon_dot_normal_img);
			rightInterDrawable.setBounds(0, 0, rightSchoolDrawable.getMinimumWidth(), rightSchoolDrawable.getMinimumHeight());
			interTv.setCompoundDrawables(null, null, null, rightInterDrawable);
			schoolTv.setTextColor(0xFFFE616C);
			interTv.setTextColor(0xFF333333);

			interTipTv.setVisibility(View.GONE);
			locationImg.setVisibility(View.VISIBLE);
			chatImg.setVisibility(View.VISIBLE);
		} else if (v == interTv) {
			// The other tab mirrors the school tab and hides the location and chat buttons, so
			// onClick cannot reach them there.
			Drawable rightInterDrawable = getResources().getDrawable(R.drawable.icon_dot_pressed_img);
			rightInterDrawable.setBounds(0, 0, rightInterDrawable.getMinimumWidth(), rightInterDrawable.getMinimumHeight());
			interTv.setCompoundDrawables(null, null, null, rightInterDrawable);
			Drawable rightSchoolDrawable = getResources().getDrawable(R.drawable.icon_dot_normal_img);
			rightSchoolDrawable.setBounds(0, 0, rightInterDrawable.getMinimumWidth(), rightInterDrawable.getMinimumHeight());
			schoolTv.setCompoundDrawables(null, null, null, rightSchoolDrawable);
			schoolTv.setTextColor(0xFF333333);
			interTv.setTextColor(0xFFFE616C);

			interTipTv.setVisibility(View.VISIBLE);
			locationImg.setVisibility(View.GONE);
			chatImg.setVisibility(View.GONE);
		} else if (v == privacyHideImg) {
			startActivity(new Intent(getHostActivity(), PrivacyActivity.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nearby users are reloaded on every resume, so the map and list are rebuilt each time the
		// fragment returns.
		mapView.onResume();
		dataLoader.loadUsersAround();
		showProgressDialog(getString(R.string.load_data_prompt), false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Both dialogs are closed on pause, so showSchoolDialog's isShowing check lets a new one
		// open after resume.
		if (customerDialog != null && customerDialog.isShowing()) {
			customerDialog.dismiss();
		}
		if (schoolDialog != null && schoolDialog.isShowing()) {
			schoolDialog.dismiss();
		}
	}

	@Override
	public void onRemove(boolean success, String name, String describe) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			// The map view keeps its own state in the same bundle that onCreateView later passes
			// to mapView.onCreate.
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onInitView() {

	}

	@Override
	protected void onInitData() {

	}

	@Override
	protected void onInitListener() {

	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The own marker requests the user's own detail, with the same id as both arguments. Other
		// markers are matched against every record in markers: customer-service records open the
		// customer dialog, others request that uid's detail.
		if (selfMarker != null && selfMarker.getId() == marker.getId()) {
			contactRequester.requestChildDetail(BaseApplication.getInstance().getUserConfig().getUserId(), BaseApplication.getInstance().getUserConfig().getUserId());
			showProgressDialog(getString(R.string.load_data_prompt), false);
		} else {
			for (int i=0; i<markers.size(); i++) {
				if (marker.getId() == markers.get(i).marker.getId()
						&& markers.get(i).isKefu == 1) {
					showCustomerDialog();
				} else if (marker.getId() == markers.get(i).marker.getId()) {
					contactRequester.requestChildDetail(BaseApplication.getInstance().getUserConfig().getUserId(), markers.get(i).uid);
					showProgressDialog(getString(R.string.load_data_prompt), false);
				}
			}
		}
		// Returning false leaves the click unconsumed, so the map also runs its default
		// marker-click handling.
		return false;
	}

	@Override
	public void onDownload(int status, int progress, String download) {
		// Only status 102 is logged, together with the download string; other statuses are
		// ignored.
		if (status == 102)  {
			Log.e("amap", "exception_amap:  EXCEPTION_AMAP " + download);
		}
	}
	
	
	/**
	 * Holding the fragment weakly means a pending message does not keep it in memory; replies that
	 * arrive after it is collected are ignored.
	 */
	static class MapRefreshHandler extends Handler {

		private WeakReference<FoundFragment> fragmentRef;
		public MapRefreshHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			// On success the map is cleared and the own marker redrawn. An is_visible of 0 hides
			// the list and shows the privacy image while keeping the previous members.
			if (msg.what == 101) {
				int isVisible = msg.getData().getInt("is_visible");
				if (fragment.aMap != null) {
					fragment.aMap.clear();
				}
				fragment.showSelfLocation();
				// 1 显示周围小伴  0 隐藏周围小伴
				if (isVisible == 0) {
					fragment.greetContentLayout.setVisibility(View.GONE);
					fragment.privacyHideImg.setVisibility(View.VISIBLE);
				} else {
					fragment.greetContentLayout.setVisibility(View.VISIBLE);
					fragment.privacyHideImg.setVisibility(View.GONE);

					// The members reference is replaced here, so the adapter, marker code and
					// startAddMember all see this list from now on.
					fragment.members = msg.getData().getParcelableArrayList("data");
					fragment.updateGreetList();
					// Member markers are added only for a non-empty list; a null or empty list
					// still resizes the list to full height.
					if (fragment.members != null && fragment.members.size() > 0) {
						fragment.addOthersMarkers();
					}
				}
			} else {
				// On failure the map is not cleared; the own marker is added on top of whatever is
				// already drawn.
				fragment.showSelfLocation();
				fragment.hideLoading();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Handles the batch-user request started from ChatStartHandler: success shows a "chat request
	 * sent" toast, and failure shows the error text in a cancelable dialog.
	 */
	static class ChatRequestHandler extends Handler {

		private WeakReference<FoundFragment> fragmentRef;
		public ChatRequestHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			if (msg.what == 101) {
				fragment.showToast("已发送聊天请求");
			} else {
				fragment.hideLoading();
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Handles detail replies for the own marker, member markers and list taps; the "data" value is
	 * cast to MembersModel for the school dialog.
	 */
	static class MembersHandler extends Handler {

		private WeakReference<FoundFragment> fragmentRef;
		public MembersHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			if (msg.what == 101) {
				fragment.showSchoolDialog((MembersModel) msg.getData().get("data"));
			} else {
				fragment.hideLoading();
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Handles the greeting request's reply with a toast on success or the error text on failure.
	 */
	static class GreetHandler extends Handler {

		private WeakReference<FoundFragment> fragmentRef;
		public GreetHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			if (msg.what == 101) {
				fragment.showToast("已向他打过招呼了，等待回应吧");
			} else {
				fragment.hideLoading();
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * On success, a group of any type other than 1 starts a batch-user request for the current
	 * user with a null second argument; type 1 only hides the loading dialog.
	 */
	static class ChatStartHandler extends Handler {

		private WeakReference<FoundFragment> fragmentRef;
		public ChatStartHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			if (msg.what == 101) {
				GroupDetailsModel model = (GroupDetailsModel) msg.getData().get("data");
				if (model.type != 1) {
					fragment.greetHelper.requestUsers(BaseApplication.getInstance().getUserConfig().getUserId(), null);
					fragment.showLoading("发起聊一聊。。。", false);
				}
			} else {
				fragment.hideLoading();
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Handles the group-chat list loaded from the chat button.
	 */
	static class AddMemberHandler extends Handler{
		private WeakReference<FoundFragment> fragmentRef;

		public AddMemberHandler(FoundFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			FoundFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			fragment.hideLoading();
			if (msg.what == 101) {
				ArrayList<GroupDetailsModel> list = msg.getData().getParcelableArrayList("data");
				// Any existing group offers the two-button dialog with isNew false, while a null
				// or empty list goes straight to the add-member screen.
				if (list != null && list.size() >= 1) {
					fragment.showCreateGroupDialog("新建",
							"跳转", "您已经建立了一个聊天群，要跳转到最近一个群组对话吗？", false);
				} else {
					startAddMember(fragment);
				}
			} else {
				// An error equal, ignoring case, to AppHelper.getErrorMessage(0) is treated like
				// an empty list and opens the add-member screen. A null ERRORMSG never matches, so
				// it is shown as an error.
				if (!AppHelper.getErrorMessage(0).equalsIgnoreCase(msg.getData().getString("ERRORMSG"))) {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				} else {
					startAddMember(fragment);
				}
				
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * Passes the current members under "data". The cast holds for both list sources: the initial
	 * ArrayList and the ArrayList returned by getParcelableArrayList.
	 */
	static void startAddMember(FoundFragment fragment) {
		Intent intent = new Intent(fragment.getHostActivity(), AddMemberV2Activity.class);
		intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) fragment.members);
		fragment.getHostActivity().startActivity(intent);
	}
}
