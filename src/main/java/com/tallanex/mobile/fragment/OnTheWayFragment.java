/*
 * Runs one school-run trip screen: it loads the trip, lets the user open the school or home leg,
 * and shows it either as a member list (tripMode 1) or as a map of the driver and members.
 * onCreateView inflates the layout once, and initViews creates every task together with a handler
 * that holds the fragment through a weak reference. onActivityCreated starts tripInfoTask, and
 * TripInfoHandler stores tripInfo and calls applyTripInfo. After that, clicks drive the screen:
 * the go button runs statusTask, and AdvanceHandler then calls advanceTripStatus, which starts or
 * stops GetLocationService. In map mode routeTask feeds updateLocation, which re-arms
 * timeoutHandler with message 1 unless go_status is 2.
 */
package com.tallanex.mobile.fragment;

import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.GeoUtils;
import com.tallanex.mobile.util.DeviceUtils;
import app.util.AppUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.TripListAdapter;
import com.tallanex.mobile.dialog.ChoiceDialog;
import com.tallanex.mobile.dialog.ConfirmDialog;
import com.tallanex.mobile.dialog.ContactsDialog;
import com.tallanex.mobile.dialog.GuideDialog;
import com.tallanex.mobile.task.MembersTask;
import com.tallanex.mobile.task.StartTripTask;
import com.tallanex.mobile.task.TripInfoTask;
import com.tallanex.mobile.task.RouteTask;
import com.tallanex.mobile.task.TripStatusTask;
import com.tallanex.mobile.task.ReminderTask;
import com.tallanex.mobile.task.StopTripTask;
import com.tallanex.mobile.task.BoardingTask;
import com.tallanex.mobile.model.ContactModel;
import com.tallanex.mobile.model.MemberMarker;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.TripInfo;
import com.tallanex.mobile.service.GetLocationService;
import com.tallanex.mobile.ui.InfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 正在接送行程界面
 */
@SuppressLint("InflateParams")
public class OnTheWayFragment extends BaseFragment implements View.OnClickListener,
		AMap.OnMarkerClickListener {

	/**
	 * Kept across onCreateView calls so the view tree and its listeners are built once per
	 * fragment instance.
	 */
	private View rootView;
	private LinearLayout stepOneLayout;// 判断选择上学／放学布局
	private ImageView goToSchoolImg;// 开始上学
	private ImageView goHomeImg;// 开始放学
	private RelativeLayout stepTwoLayout;// 显示列表布局
	private ListView listView;
	private Button goButton;
	private Button resetButton;
	/**
	 * Panel shown instead of the list when tripMode is not 1; its head, name, address and phone
	 * views describe the driver or the member picked on the map.
	 */
	private RelativeLayout stepThreeLayout;
	private ImageView headImg;
	private TextView nameText;
	private TextView addressText;
	private ImageView phoneImg;
	// 地图
	private MapView mapView;
	AMap map;
	private UiSettings uiSettings;
	/**
	 * Removed at the start of every updateLocation; onMarkerClick treats a click on it as choosing
	 * the driver.
	 */
	Marker selfMarker;
	/**
	 * Searched by onMarkerClick to turn a clicked map marker back into its member.
	 */
	List<MemberMarker> memberMarkers = new ArrayList<MemberMarker>();
	/**
	 * Null until a member marker is clicked; while null, the phone and head clicks fall back to
	 * tripInfo.driver.
	 */
	private MembersModel selectedMember;
	private TripListAdapter listAdapter;
	/**
	 * Copied from tripInfo.period in applyTripInfo; 1 is the school leg and any other value the
	 * home leg, and onClick refuses the image of the other leg.
	 */
	public int stage;
	/**
	 * 0 means not started and 1 means under way; showTripView treats any other value as finished,
	 * and advanceTripStatus moves 0 to 1 and 1 to 2.
	 */
	public int tripStatus = 0;
	private DisplayImageOptions displayOptions;
	private ReminderTask reminderTask;
	private BoardingTask boardingTask;
	/**
	 * Refreshed by StopTripHandler after a trip is stopped successfully; if it is null, the
	 * refresh is skipped.
	 */
	ShoolFragment schoolFragment;
	/**
	 * Reused list that showContactsDialog clears and refills on every call.
	 */
	List<ContactModel> contacts = new ArrayList<ContactModel>();
	/**
	 * Single contact object that selectMember overwrites with the chosen member's phone and short
	 * name before the contacts request.
	 */
	private ContactModel selfContact = new ContactModel();
	private MembersTask membersTask;
	/**
	 * Each of these tasks gets its handler once, in initViews.
	 */
	public TripInfoTask tripInfoTask;
	public StartTripTask startTripTask;
	public StopTripTask stopTripTask;
	TripStatusTask statusTask;
	RouteTask routeTask;
	/**
	 * Set in onActivityCreated, so it holds the most recently created fragment.
	 */
	public static OnTheWayFragment instance;

	/**
	 * Derived from the member's displayName in selectMember and passed to ContactsDialog as its
	 * title group.
	 */
	private String groupName;
	/**
	 * Stays null until TripInfoHandler receives a successful result; applyTripInfo, showTripView
	 * and the click handlers all read it.
	 */
	TripInfo tripInfo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Map view lifecycle calls are forwarded from here and from onResume, onPause,
		// onSaveInstanceState and onDestroy; the map view needs this onCreate before
		// mapView.getMap is used in showTripView.
		mapView.onCreate(savedInstanceState);
		instance = this;
		// Shared options for every avatar this fragment loads, with exact scaling and RGB_565
		// bitmaps.
		displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.a(R.drawable.bg_head_default_img)
				.b(R.drawable.bg_head_default_img)
				.c(R.drawable.bg_head_default_img)
				.b(true)
				.c(true)
				.a()
				.displayer(new com.nostra13.universalimageloader.core.c.b(100))
				.a(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.a(0)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// The result arrives in TripInfoHandler on the main thread, and that handler also hides
		// this progress indicator.
		tripInfoTask.execute();
		showProgress("正在获取资料...", false);
		// The avatar stays unclickable until showTripView's map branch or showMemberInfo enables
		// it, so it cannot open InfoActivity before a user is known.
		headImg.setEnabled(false);
	}

	/**
	 * Needed so StopTripHandler can refresh the school screen after a successful stop.
	 */
	public void setSchoolFragment(ShoolFragment fragment) {
		this.schoolFragment = fragment;
	}

	/*
	 * 根据行程信息确定当前阶段和行程状态
	 */
	public void applyTripInfo() {
		// The period picks which status applies; for example, period 2 with homeStatus 1 gives
		// stage 2 and tripStatus 1. Only the first step is shown here, and the user then picks a
		// leg in onClick.
		stage = tripInfo.period;
		if (tripInfo.period == 1) {
			tripStatus = tripInfo.schoolStatus;
		} else {
			tripStatus = tripInfo.homeStatus;
		}
		stepOneLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the chosen leg. List mode sets up the adapter and the go and reset buttons from
	 * tripStatus. Map mode shows the driver's details, places the driver's address marker and the
	 * member markers, then asks routeTask for the driver's position.
	 */
	public void showTripView() {
		// 列表模式
		if (tripInfo.tripMode == 1) {
			// 选择上学或放学的行程
			if (tripInfo.period == 1) {
				listAdapter = new TripListAdapter(getActivity(),
						tripInfo.schoolMembers, tripInfo.period, this);
			} else {
				listAdapter = new TripListAdapter(getActivity(),
						tripInfo.homeMembers, tripInfo.period, this);
			}
			// Three cases: 0 shows a go label and disables reset, 1 shows the arrive or finish
			// label and keeps location upload running, and any other value locks the go button as
			// done.
			if (tripStatus == 0) {// 初始状态是未出发状态
				goButton.setText("出发");
				resetButton
						.setBackgroundResource(R.drawable.btn_sure_pressed_img);
				resetButton.setEnabled(false);
			} else if (tripStatus == 1) {// 已经出发
				if (stage == 1) {
					goButton.setText("到达");
				} else {
					goButton.setText("结束");
				}
				resetButton.setBackgroundResource(R.drawable.btn_sure_img);
				resetButton.setEnabled(true);
				// 启动后台上传位置服务
				Intent intent = new Intent(getActivity(),
						GetLocationService.class);
				intent.putExtra("groupid", tripInfo.groupId);
				// Started again whenever the list opens on a trip that is already under way, so
				// location upload resumes without pressing go a second time.
				getActivity().startService(intent);
			} else {
				// A finished trip stops the upload service, even if this screen never started it.
				getActivity().stopService(
						new Intent(getActivity(), GetLocationService.class));
				if (stage == 1) {
					goButton.setText("已到达");
				} else {
					goButton.setText("已结束");
				}
				goButton.setEnabled(false);
				goButton.setBackgroundResource(R.drawable.btn_sure_pressed_img);
				resetButton.setBackgroundResource(R.drawable.btn_sure_img);
				resetButton.setEnabled(true);
			}
			// The status is set before the adapter is attached, so the first rows are drawn with
			// it.
			listAdapter.setStatus(tripStatus);// 设置行程的状态
			listView.setAdapter(listAdapter);
		} else {
			// The map is fetched and configured on the first map-mode call; later calls reuse it.
			if (map == null) {
				map = mapView.getMap();
				uiSettings = map.getUiSettings();
				initMap();
			}
			// The driver position comes back through LocationHandler to updateLocation.
			routeTask.execute(tripInfo.groupId);// 开始获取位置信息
			LatLng latlng = null;
			List<MembersModel> list = new ArrayList<MembersModel>();
			headImg.setEnabled(true);
			nameText.setText(tripInfo.driver.displayName);
			addressText.setText(tripInfo.driver.address);
			if (!TextUtils.isEmpty(tripInfo.driver.headUrl)) {
				ImageLoader.getInstance().displayImage(tripInfo.driver.headUrl, headImg,
						displayOptions);
			}
			// 当前是上学行程
			if (stage == 1) {
				list.addAll(tripInfo.schoolMembers);
				String location = tripInfo.driver.addressLocation;
				if (!TextUtils.isEmpty(location)) {
					// Locations are stored as "longitude,latitude", so index 1 is the latitude;
					// for example "120.5,30.2" becomes LatLng(30.2, 120.5).
					String[] ll = location.split(",");
					latlng = new LatLng(Double.parseDouble(ll[1]),
							Double.parseDouble(ll[0]));
				}
				// 设置目的地的图标
				if (latlng != null) {
					// On the school leg the driver's address is the destination, so it gets the
					// end icon.
					addEndMarker(latlng);
				}
			} else {
				list.addAll(tripInfo.homeMembers);
				String location = tripInfo.driver.addressLocation;
				if (!TextUtils.isEmpty(location)) {
					String[] ll = location.split(",");
					latlng = new LatLng(Double.parseDouble(ll[1]),
							Double.parseDouble(ll[0]));
				}
				// 设置出发地的图标
				if (latlng != null) {
					// On the home leg the same driver address is the starting point, so it gets
					// the start icon.
					addStartMarker(latlng);
				}
			}
			// 加载其他人的位置信息
			addMemberMarkers(list);
			// Zoom is set first and the centre second, so the address ends up in the middle at
			// zoom level 14.
			map.moveCamera(CameraUpdateFactory.zoomTo(14));
			// If the driver has no addressLocation, latlng is still null here and the camera keeps
			// its current centre.
			if (latlng != null) {
				map.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
			}
		}
	}

	/*
	 * 更新位置信息到地图上
	 */
	public void updateLocation(String location, int flags) {
		// The old driver marker goes even when the new location is empty or the literal text
		// "null", so such a result clears it from the map.
		if (selfMarker != null) {
			selfMarker.remove();
		}
		if (!TextUtils.isEmpty(location) && !"null".equals(location)) {
			String[] locs = location.split(",");
			// The marker view is inflated from the application context, and the driver's avatar
			// starts loading into it before the marker is made.
			View selfView = LayoutInflater.from(BaseApplication.getInstance()).inflate(
					R.layout.layout_found_mine_head, null);
			ImageView selfImg = (ImageView) selfView
					.findViewById(R.id.found_self_head_img);
			ImageLoader.getInstance().displayImage(tripInfo.driver.headUrl, selfImg,
					displayOptions);
			// SelfMarkerRunnable gets the split location and the avatar view and is posted on
			// phoneImg's queue to run 1500 ms later.
			phoneImg.postDelayed(new SelfMarkerRunnable(this, locs, selfView), 1500);

		}
		// A go_status of 2 cancels the pending timeout message. Any other value queues message 1
		// again after timeoutMillis (15000 ms) and does not remove messages queued earlier.
		if (2 == flags) {
			timeoutHandler.removeMessages(1);// 终止定时器任务执行
		} else {
			timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
		}
	}

	/**
	 * Data comes from tripInfoTask, which onActivityCreated starts, so nothing is loaded here.
	 */
	@Override
	protected void loadData() {
	}

	/**
	 * Called once, from onCreateView, when the layout is first inflated. Tasks are created before
	 * the views, and each handler refers back to this fragment through a weak reference.
	 */
	@Override
	protected void initViews() {// 初始化组件
		stopTripTask = new StopTripTask();
		stopTripTask.setHandler(new StopTripHandler(this));
		tripInfoTask = new TripInfoTask();
		tripInfoTask.setHandler(new TripInfoHandler(this));
		startTripTask = new StartTripTask();
		startTripTask.setHandler(new StartTripHandler(this));
		reminderTask = new ReminderTask();
		boardingTask = new BoardingTask();
		statusTask = new TripStatusTask();
		statusTask.setHandler(new AdvanceHandler(this));
		routeTask = new RouteTask();
		routeTask.setHandler(new LocationHandler(this));
		membersTask = new MembersTask();
		membersTask.setHandler(new MembersHandler(this));

		stepOneLayout = (LinearLayout) rootView
				.findViewById(R.id.ontheway_one_layout);
		goToSchoolImg = (ImageView) rootView
				.findViewById(R.id.zt_gotoschool_img);
		goHomeImg = (ImageView) rootView.findViewById(R.id.zt_fangxue_img);

		stepTwoLayout = (RelativeLayout) rootView
				.findViewById(R.id.ontheway_two_layout);
		listView = (ListView) rootView.findViewById(R.id.onetheway_listview);
		goButton = (Button) rootView.findViewById(R.id.onetheway_go_btn);
		resetButton = (Button) rootView.findViewById(R.id.onetheway_reset_btn);

		stepThreeLayout = (RelativeLayout) rootView
				.findViewById(R.id.ontheway_three_layout);
		headImg = (ImageView) rootView.findViewById(R.id.ontheway_three_head_img);
		nameText = (TextView) rootView.findViewById(R.id.ontheway_three_name_tv);
		addressText = (TextView) rootView
				.findViewById(R.id.ontheway_three_address_tv);
		phoneImg = (ImageView) rootView.findViewById(R.id.ontheway_three_phone_img);
		mapView = (MapView) rootView.findViewById(R.id.ontheway_map);
	}

	/**
	 * The fragment handles the button and image clicks itself; list rows go to
	 * TripItemClickListener.
	 */
	@Override
	protected void setListeners() {// 设置点击事件Listenner
		goToSchoolImg.setOnClickListener(this);
		goHomeImg.setOnClickListener(this);
		goButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		phoneImg.setOnClickListener(this);
		headImg.setOnClickListener(this);
		listView.setOnItemClickListener(new TripItemClickListener(this));

	}

	/*
	 * 提醒
	 */
	public void sendReminder(String memberId) {
		// A new handler is attached on every call; it hides the progress shown below and reports
		// the result.
		reminderTask.setHandler(new ReminderHandler(this));
		reminderTask.execute(memberId, tripInfo.groupId);
		showProgress("正在提醒。。。", false);
	}

	/*
	 * 确认上车事件
	 */
	public void confirmBoarding(String memberId, final TextView tv) {
		// The question depends on the period: boarding on the school leg and getting off on the
		// home leg. BoardingConfirmListener receives memberId and the row's TextView.
		String msg = "";
		if (tripInfo.period == 1) {
			msg = "确认孩子已上车？";
		} else {
			msg = "确认孩子已下车？";
		}
		ChoiceDialog dialog = new ChoiceDialog(getActivity(), "取消", "确认", msg,
				false, new BoardingConfirmListener(this, memberId, tv));
		dialog.show();
	}

	/*
	 * 提交上车
	 */
	final void submitBoarding(String memberId, TextView tv) {
		// The row TextView is handed to BoardingHandler, which restyles it when the server accepts
		// the boarding.
		boardingTask.setHandler(new BoardingHandler(this, tv));
		boardingTask.execute(tripInfo.groupId, memberId);
		showProgress("正在提交。。。", false);
	}

	/*
	 * 设置地图
	 */
	private void initMap() {
		// Relies on map and uiSettings being assigned first, which showTripView does just before
		// calling this.
		uiSettings.setZoomControlsEnabled(false);// 去掉缩放按钮
		uiSettings.setRotateGesturesEnabled(false);// 关闭地图旋转手势
		uiSettings.setTiltGesturesEnabled(false);// 关闭地图倾斜手势

		map.setOnMarkerClickListener(this);
		map.setTrafficEnabled(true);// 显示实时交通状况
	}

	/*
	 * 设置出发地的图标
	 */
	private void addStartMarker(LatLng ll) {
		// Start marker built from a bitmap decoded from resources at tripInfo's driver address.
		MarkerOptions options = new MarkerOptions()
				.position(ll)
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.img_map_start_bg))).draggable(true)
				.period(50);
		map.addMarker(options);
	}

	/*
	 * 设置目的地的图标
	 */
	private void addEndMarker(LatLng ll) {
		MarkerOptions options = new MarkerOptions()
				.position(ll)
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.img_map_end_bg))).draggable(true)
				.period(50);
		map.addMarker(options);
	}

	/*
	 * 获取其他人位置信息
	 */
	private void addMemberMarkers(List<MembersModel> models) {
		// Members without currentLocation get no marker. The others go through the same
		// "longitude,latitude" parsing, and each gets its own inflated avatar view.
		for (int i = 0, size = models.size(); i < size; i++) {
			if (!TextUtils.isEmpty(models.get(i).currentLocation)) {
				MemberMarker marker = new MemberMarker();
				marker.userId = models.get(i).userId;
				marker.member = models.get(i);
				String[] ll = models.get(i).currentLocation.split(",");
				LatLng latlng = new LatLng(Double.parseDouble(ll[1]),
						Double.parseDouble(ll[0]));
				View imageView = LayoutInflater.from(getActivity())
						.inflate(R.layout.layout_found_others_head, null);
				// This local headImg shadows the field, so the panel avatar is not touched here.
				ImageView headImg = (ImageView) imageView
						.findViewById(R.id.found_others_head_img);
				if (!TextUtils.isEmpty(models.get(i).headUrl)) {
					ImageLoader.getInstance().displayImage(models.get(i).headUrl, headImg,
							displayOptions);
				}
				// MemberMarkerRunnable gets the position, the avatar view and the MemberMarker
				// holding userId and member, and runs 1500 ms later on phoneImg's queue.
				phoneImg.postDelayed(new MemberMarkerRunnable(this, latlng, imageView, marker), 1500);
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 获取页面布局
		// The layout is inflated once. On later calls the cached view is detached from its old
		// parent, because Android throws if a view with a parent is added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_ontheway, null);
			mapView = (MapView) rootView.findViewById(R.id.map);
			initViews();
			setListeners();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the view with the stored fields.
		if (v == goToSchoolImg) {// 接学
			// The leg that does not match stage is refused with a tip.
			if (stage == 2) {
				showTip("当前属于放学阶段");
				return;
			}
			// List mode opens without checking the status. Map mode opens only when the leg's
			// status is neither 0 (driver not departed) nor 2 (trip over).
			if (tripInfo.tripMode == 1) {
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				stepThreeLayout.setVisibility(View.GONE);
			} else {
				if (tripInfo.schoolStatus == 0) {
					showTip("接送者还没有出发");
					return;
				}
				if (tripInfo.schoolStatus == 2) {
					showTip("行程已结束");
					return;
				}
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.GONE);
				stepThreeLayout.setVisibility(View.VISIBLE);
			}
			showTripView();
		} else if (v == goHomeImg) {// 放学
			if (stage == 1) {
				showTip("当前属于上学阶段");
				return;
			}

			if (tripInfo.tripMode == 1) {
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				stepThreeLayout.setVisibility(View.GONE);
			} else {
				if (tripInfo.homeStatus == 0) {
					showTip("接送者还没有出发");
					return;
				}
				if (tripInfo.homeStatus == 2) {
					showTip("行程已结束");
					return;
				}
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.GONE);
				stepThreeLayout.setVisibility(View.VISIBLE);
			}
			showTripView();
		} else if (v == goButton) {// 到达下一个状态
			// While under way, the go button asks to end the trip through EndTripListener.
			// Otherwise it checks GPS and asks the server for the next status; for example,
			// tripStatus 0 on stage 1 runs statusTask with (groupId, 1, 1).
			if (tripStatus == 1) {// 已经出发，确认结束行程
				String content = "确认行程结束了吗？确认结束后，位置将不再更新。";
				ChoiceDialog dialog = new ChoiceDialog(getActivity(), "取消",
						"确认", content, false, new EndTripListener(this));
				dialog.show();
			} else {// 未出发，提交出发
				if (!GeoUtils.isGpsEnabled(getActivity())) {
					// 提示打开GPS服务
					ConfirmDialog dialog = new ConfirmDialog(getActivity(),
							"确认", "请开启GPS定位", new GpsDialogListener(this));
					dialog.show();
				} else {
					statusTask.execute(tripInfo.groupId, stage, tripStatus + 1);
					showProgress("正在提交。。。", false);
				}
			}
		} else if (v == phoneImg) {// 打电话
			// Calls whoever is selected on the map, or else the driver.
			if (selectedMember != null) {
				selectMember(selectedMember);
			} else {
				selectMember(tripInfo.driver);
			}
		} else if (v == headImg) {// 点击头像,进入个人信息页
			Intent intent = new Intent(getActivity(), InfoActivity.class);
			if (selectedMember != null) {
				intent.putExtra(InfoActivity.EXTRA_USER_ID, selectedMember.userId);
			} else {
				intent.putExtra(InfoActivity.EXTRA_USER_ID, tripInfo.driver.userId);
			}
			startActivity(intent);
		} else if (v == resetButton) {// 重设选择
			// This dialog is built with the arguments "是" then "否", which differ from the "取消"
			// then "确认" used elsewhere; ResetTripListener handles the answer.
			String content = "取消当前的行程重新选择吗？";
			ChoiceDialog cDialog = new ChoiceDialog(getActivity(), "是", "否",
					content, false, new ResetTripListener(this));
			cDialog.show();
		}
	}

	/*
	 * 选中车内成员通信录
	 */
	public void selectMember(MembersModel member) {
		// Members without a userId are ignored. The contacts request result goes to MembersHandler
		// and then to showContactsDialog, which reads selfContact and groupName set here.
		if (member != null && member.userId != null) {
			selfContact.phone = member.phone;
			// The last two characters of displayName become the contact name, and everything
			// before the last three characters becomes the group name. For example, "张三的爸爸" gives
			// name "爸爸" and group "张三". Names shorter than three characters keep the whole
			// name as the contact name and get an empty group name.
			selfContact.name = member.displayName.substring(Math.max(0, member.displayName.length() - 2));
			groupName = member.displayName.substring(0, Math.max(0, member.displayName.length() - 3));
			membersTask.execute(member.userId);// 获取联系人
		}
	}

	/*
	 * 显示联系人dialog
	 */
	private void showContactsDialog(List<ContactModel> models) {
		// The fetched contacts come first, then the member's own phone is placed at index 0 if
		// DeviceUtils accepts it. With no entries at all, a toast is shown instead of the dialog.
		contacts.clear();
		if (models != null && models.size() > 0) {
			contacts.addAll(models);
		}
		if (selfContact != null && DeviceUtils.isValidPhone(selfContact.phone)) {// 添加该成员的电话
			contacts.add(0, selfContact);
		}
		if (contacts.size() > 0) {
			new ContactsDialog(getActivity(), contacts, groupName).show();
		} else {
			Toast.makeText(getActivity(), "对方没有留手机号哦，请线下联系", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * 提示信息
	 */
	private void showTip(String msg) {
		// Every tip uses the same one-button ConfirmDialog with TipDialogListener.
		new ConfirmDialog(getActivity(), "OK", msg, new TipDialogListener(this)).show();
	}

	/************************ Marker ****************************/
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Marker ids are compared to find the clicked member. If nothing matches, selectedMember
		// keeps its previous value. Returning false lets the map run its default marker-click
		// behaviour.
		if (selfMarker == null || selfMarker.getId() != marker.getId()) {
			for (int i = 0; i < memberMarkers.size(); i++) {
				if (marker.getId() == memberMarkers.get(i).marker.getId()) {
					selectedMember = memberMarkers.get(i).member;
					break;
				}
			}
		} else {
			selectedMember = tripInfo.driver;
		}
		showMemberInfo(selectedMember);
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1);
		}
	}

	/**
	 * Pause and resume are forwarded to the map view, as its lifecycle requires.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/*
	 * 刷新选中信息
	 */
	private void showMemberInfo(MembersModel member) {
		// A null member changes nothing. If the member has no headUrl, the previous avatar image
		// stays on screen.
		if (member != null) {
			headImg.setEnabled(true);
			nameText.setText(member.displayName);
			addressText.setText(member.address);
			if (!TextUtils.isEmpty(member.headUrl)) {
				ImageLoader.getInstance().displayImage(member.headUrl, headImg, displayOptions);
			}
		}
	}

	/************** 处理WorkHandler ********************/
	static class TripInfoHandler extends Handler {
		/**
		 * A weak reference, so a pending message does not keep a destroyed fragment alive;
		 * messages that arrive after the fragment is collected are dropped.
		 */
		private WeakReference<OnTheWayFragment> f;

		public TripInfoHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				// A what value of 101 is treated as success with the TripInfo under "data". Any
				// other value is a failure whose ERRORMSG text is compared with AppHelper's
				// messages for three codes to choose a guide dialog or a plain tip.
				if (msg.what == 101) {
					fragment.tripInfo =  (TripInfo) msg.getData().get("data");
					fragment.applyTripInfo();
				} else {
					// 显示提示信息
					if (AppHelper.getErrorMessage(3019).equals(
							msg.getData().getString("ERRORMSG"))) {
						// A matching error text opens a GuideDialog instead of the generic tip.
						new GuideDialog(fragment.getActivity(),
								2, 0).show();
					} else if (AppHelper.getErrorMessage(3013).equals(
							msg.getData().getString("ERRORMSG"))
							|| AppHelper.getErrorMessage(3017).equals(
									msg.getData().getString("ERRORMSG"))) {
						new GuideDialog(fragment.getActivity(),
								3, 2).show();
					} else {
						fragment.showTip(msg.getData().getString("ERRORMSG"));
					}
				}
				super.handleMessage(msg);
			}
		}
	}

	static class StopTripHandler extends Handler {
		private WeakReference<OnTheWayFragment> f;

		public StopTripHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				// On success, the upload service is stopped and the school screen refreshed; on
				// failure, the error text goes to showLoading.
				if (msg.what == 101) {
					// 关闭上传位置服务
					fragment.getActivity().stopService(
							new Intent(fragment.getActivity(),
									GetLocationService.class));
					if (fragment.schoolFragment != null) {
						fragment.schoolFragment.refresh();
					}
				} else {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	static class AdvanceHandler extends Handler {

		private WeakReference<OnTheWayFragment> f;

		public AdvanceHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				// Success advances the local state; advanceTripStatus relies on tripStatus still
				// holding the value the request was built from.
				if (msg.what == 101) {
						fragment.advanceTripStatus();
				} else {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	static class BoardingHandler extends Handler {
		/**
		 * Unlike the fragment, the row TextView is held directly, so the handler keeps that view
		 * reachable until it is collected.
		 */
		private TextView textView;
		private WeakReference<OnTheWayFragment> f;

		public BoardingHandler(OnTheWayFragment fragment, TextView v) {
			f = new WeakReference<OnTheWayFragment>(fragment);
			this.textView = v;
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				if (msg.what == 101) {
					// Greyed out and disabled so the same member cannot be confirmed twice, with
					// the label chosen by stage.
					textView.setBackgroundResource(R.drawable.bg_already_geton_img);
					textView.setTextColor(0xff999999);
					textView.setEnabled(false);
					if (fragment.stage == 1) {
						textView.setText("已上车");
					} else {
						textView.setText("已下车");
					}
				} else {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	static class ReminderHandler extends Handler {
		private WeakReference<OnTheWayFragment> f;

		public ReminderHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				// Success shows a toast; failure shows the error text through showLoading.
				if (msg.what == 101) {
					Toast.makeText(fragment.getActivity(), "提醒成功",
							Toast.LENGTH_SHORT).show();
				} else {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	static class MembersHandler extends Handler {
		private WeakReference<OnTheWayFragment> f;

		public MembersHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				// The dialog is opened even on failure, with models left null, so the member's own
				// phone can still be offered.
				List<ContactModel> models = null;
				if (msg.what == 101) {
					models = msg.getData().getParcelableArrayList(
							"data");
				}
				fragment.showContactsDialog(models);
				super.handleMessage(msg);
			}
		}
	}

	static class LocationHandler extends Handler {
		private WeakReference<OnTheWayFragment> f;

		public LocationHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				// No hideLoading here, because route requests show no progress; the location text
				// and go_status are passed straight to updateLocation.
				if (msg.what == 101) {
					fragment.updateLocation(msg.getData().getString("location"),
							msg.getData().getInt("go_status"));
				} else {
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	static class StartTripHandler extends Handler {
		private WeakReference<OnTheWayFragment> f;

		public StartTripHandler(OnTheWayFragment fragment) {
			f = new WeakReference<OnTheWayFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OnTheWayFragment fragment = f.get();
			if (fragment != null) {
				fragment.hideLoading();
				// Success needs no further step here beyond hiding the progress.
				if (msg.what != 101) {
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
				super.handleMessage(msg);
			}
		}
	}

	/*
	 * 进入下一行程状态：出发，或到达终点
	 */
	public void advanceTripStatus() {
		// Status 0 moves to 1: labels change, reset is enabled, the adapter is told the trip
		// started, and the upload service starts with the group id. Any other status moves to 2.
		if (tripStatus == 0) {// 出发
			if (stage == 1) {// 上学行程
				goButton.setText("到达");
			} else {
				goButton.setText("结束");
			}
			resetButton.setBackgroundResource(R.drawable.btn_sure_img);
			resetButton.setEnabled(true);
			listAdapter.setStarted(true);// 设置出发状态
			listAdapter.notifyDataSetChanged();
			tripStatus = 1;
			// 启动后台上传位置服务
			Intent intent = new Intent(getActivity(), GetLocationService.class);
			intent.putExtra("groupid", tripInfo.groupId);
			getActivity().startService(intent);
		} else {
			// count defaults to 2 and becomes 3 when the driver's displayName contains none of the
			// five listed words; for example "张三妈妈" gives 3, which picks the alternative
			// background in showArrivedDialog.
			int count = 2;
			tripStatus = 2;
			if (stage == 1) {// 到达上学目的地
				goButton.setText("已到达");
			} else {
				goButton.setText("已结束");
			}
			resetButton.setBackgroundResource(R.drawable.btn_sure_img);
			resetButton.setEnabled(true);
			goButton.setEnabled(false);
			goButton.setBackgroundResource(R.drawable.btn_sure_pressed_img);
			String name = "";
			if (tripInfo!=null) {
				if (tripInfo.driver != null&&tripInfo.driver.displayName!=null) {
					if (!tripInfo.driver.displayName.contains("爸爸")&&!tripInfo.driver.displayName.contains("爷爷")&&!tripInfo.driver.displayName.contains("哥哥")&&!tripInfo.driver.displayName.contains("叔叔")&&!tripInfo.driver.displayName.contains("外公")) {
						count = 3;
					}
					name= tripInfo.driver.displayName;
				}
			}
			// The arrival dialog is shown before the upload service is stopped.
			showArrivedDialog(count,name);// 到达提示
			// 关闭上传位置服务
			getActivity().stopService(
					new Intent(getActivity(), GetLocationService.class));
		}
		// The adapter exists only after showTripView has run in list mode, so the null check
		// covers map mode.
		if (listAdapter != null) {
			listAdapter.setStatus(tripStatus);
		}
	}

	/**
	 * Holds the last arrival dialog built by showArrivedDialog.
	 */
	Dialog shareDialog;

	private void showArrivedDialog(final int count,String name) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_arrived_share_dialog, null);
		TextView tvTitle = (TextView) v
				.findViewById(R.id.dialog_title_tv);
		TextView firstContentTV = (TextView) v
				.findViewById(R.id.dialog_share_content_first_tv);
		Button cancelBtn = (Button) v
				.findViewById(R.id.arrived_share_dialog_cancel);
		Button okButton = (Button) v
				.findViewById(R.id.arrived_share_dialog_ok);
		/*对应的布局为boy*/
		if (count==3) {
			v.setBackgroundResource(R.drawable.arrived_share_boy_bg);
		}
		// Every "和" is removed from the name; an empty name gives an empty title.
		tvTitle.setText(AppUtils.isEmpty(name)?"":name.replace("和",""));
		// Fallback word used when the member list for the period is null.
		String str = "两";
		if (tripInfo.period == 2) {// 放学
			// The child count shown is the member count plus one, spelled by
			// AppUtils.toChineseNumber; for example, two home members give toChineseNumber(3).
			firstContentTV.setText("下午接"
					+ (tripInfo.homeMembers != null ? AppUtils.toChineseNumber(tripInfo.homeMembers.size() + 1)
							: str) + "个孩子放学，辛苦啦！");
		} else {
			firstContentTV.setText("大清早的送"
					+ (tripInfo.schoolMembers != null ? AppUtils.toChineseNumber(tripInfo.schoolMembers.size() + 1)
							: str) + "个孩子上学，辛苦啦！");
		}
		if (AppUtils.isEmpty(name)) {
			tvTitle.setText("");
		} else {
			tvTitle.setText(name.replace("和", ""));
		}
		cancelBtn.setOnClickListener(new ShareCancelListener(this));
		okButton.setOnClickListener(new ShareOkListener(this, count));
		shareDialog = new Dialog(getActivity(), R.style.CustomDialog);
		shareDialog.setContentView(v);
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);// 添加动画
		shareDialog.show();
		// The width is changed after show, to 90% of the display width; for example, a
		// 1080-pixel-wide display gives 972.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕宽度的0.9
		window.setAttributes(p);
	}

	/*
	 * 位置更新超时时长（毫秒）
	 */
	public final long timeoutMillis = 15000;

	/**
	 * Receives message 1; updateLocation arms and cancels it, and onDestroy clears it.
	 */
	private final Handler timeoutHandler = new TimeoutHandler(this);
}
