/*
 * Runs a form for entering or editing a child's profile: nickname, name, birthday, home and school
 * districts, detailed home address, school, floor number, grade and class. onCreate gives each API
 * task its own static Handler subclass. Results come back as Messages: what == 101 means success,
 * with the payload under "data", and any other code carries an "ERRORMSG" string. The three
 * district lists share one dialog, steered by pickLevel and pickTarget, and applyDistricts chains
 * loads from provinces to cities to counties. The detailed address and the school arrive as
 * PoiEvents on the EventBus. A valid submit calls submitter.addChild, and success moves on to
 * ParentInfoActivity.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;


import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ChildInfoApi;
import com.tallanex.mobile.api.ChildRequest;
import com.tallanex.mobile.api.DefaultApiTask;
import com.tallanex.mobile.api.DistrictListApi;
import com.tallanex.mobile.api.GradeListTask;
import com.tallanex.mobile.api.DefaultApiTask;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.ChildInfoModel;
import com.tallanex.mobile.model.DistrictsModel;
import com.tallanex.mobile.view.MyListView;
import com.tallanex.mobile.wheelview.DateWheelPicker;
import com.tallanex.mobile.wheelview.ScreenInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText nicknameEdit;
	private EditText classEdit;
	private EditText floorNumEdit;
	TextView gradeView;
	TextView birthdayView;
	private TextView homeAddressView;
	private EditText nameEdit;
	TextView addressDetailView;
	TextView schoolView;
	private TextView schoolAddressView;
	private ImageView backImage;
	private Button submitButton;
	ChildInfoApi childInfoLoader;
	private ChildInfoModel childModel;
	DateWheelPicker birthdayWheel;

	private View districtView;
    private TextView disSureView;
    private ListView provinceList;
    private ListView cityList;
    private ListView countyList;
    String homeProvince;
    String homeCity;
    String homeDistrict;
    com.tallanex.mobile.adapter.DistrictAdapter provinceAdapter;
    com.tallanex.mobile.adapter.DistrictAdapter cityAdapter;
    com.tallanex.mobile.adapter.DistrictAdapter countyAdapter;
    String schoolProvince;
    String schoolCity;
    String schoolDistrict;

    /**
     * Level of the next district load: 1 provinces, 2 cities, 3 counties. applyDistricts reads it
     * to pick the adapter and advances it, and list clicks set it before each fetch; after a full
     * chain it stays at 3.
     */
    private int pickLevel = 1;
    DistrictListApi districtLoader;
    Dialog gradeDialog;

    /**
     * Grade id sent with the submission; it stays 0 unless fillFormFromModel parses one from the
     * loaded model.
     */
    int gradeId = 0;
    DefaultApiTask schoolLoader;
    GradeListTask gradeLoader;
    /**
     * An empty value blocks submission. It is filled from the loaded model or from a PoiEvent with
     * value 2.
     */
    String schoolId = "";
    Dialog districtDialog;
    Dialog birthdayDialog;
	MyListView schoolListView;
	MyListView addressListView;
	DefaultApiTask addressLoader;
	/**
	 * Submission requires this to be true. It is set by a PoiEvent with value 1, or by a loaded
	 * model that has a home district name.
	 */
	boolean addressValid = false;
	/**
	 * County id from the home county list or the loaded model; a click on the detailed address is
	 * refused while it is empty.
	 */
	private String homeDistrictId;
	private String schoolDistrictId;
	/**
	 * 1 routes district list clicks to the home fields, 2 to the school fields; it is set just
	 * before the district dialog opens.
	 */
	private int pickTarget = 1;

    private com.tallanex.mobile.api.ChildRequest submitter;
	/**
	 * Intent extra; "check_info" switches the screen to edit mode, which loads the existing record
	 * first and relabels the submit button.
	 */
	private String flag = "";
	private ScrollView scrollView;
	/**
	 * The first positive screen Y measured by showAddressList is cached here, and later calls
	 * scroll to that same value; 0 means not yet measured.
	 */
	int addressScrollY = 0;
	int schoolScrollY = 0;


	// 点击EditText以外的区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN. The event is always passed on to super, so hiding the keyboard
		// never swallows the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = this.getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// A focused view that is not attached to a window has no token, and then there is
				// no keyboard to hide.
				IBinder token = v.getWindowToken();
				if (token != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the touch position with the view's window location and size. The bounds are strict,
	 * so a touch exactly on an edge counts as outside. A null or non-EditText focus returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the clicked view with the stored fields. The listener is only
		// attached in bindListeners, so clicks do nothing before that runs.
		if(v == backImage){
			this.finish();
		}else if(v == submitButton){//提交数据
			String nick =  StringBuilderUtils.textOf(nicknameEdit);
			String address=addressDetailView.getText().toString().trim();
			String school=schoolView.getText().toString().trim();
			String name = StringBuilderUtils.textOf(nameEdit);
			String birthday=birthdayView.getText().toString().trim();

			String floorNum = StringBuilderUtils.textOf(floorNumEdit);
			String grade=gradeView.getText().toString().trim();
			String className = StringBuilderUtils.textOf(classEdit);
			// The birthday text is expected as "year-month-day". Only year and month are compared
			// with today, and Calendar.MONTH is zero-based, hence the +1. In month 5 of year Y,
			// "Y-06-01" is rejected and "Y-05-30" passes, even though that day may still be ahead.
			if(!TextUtils.isEmpty(birthday)){
				//生日不能晚于当前月份
				Calendar now = Calendar.getInstance();
				int currYear = now.get(Calendar.YEAR);
				int currMonth = now.get(Calendar.MONTH)+1;
				// Text without a '-' or with non-numeric parts makes the split or the parse throw
				// here.
				String[] cIdentityDate = birthday.split("-");
				int chYear = Integer.parseInt(cIdentityDate[0]) ;
				int chMonth = Integer.parseInt(cIdentityDate[1]) ;
				boolean checkResult;
				if(chYear <currYear || (chYear == currYear  && chMonth <= currMonth)){
					checkResult = true;
				}else{
					checkResult = false;
				}
				if(!checkResult){
					showToast(getString(R.string.childinfo_birthday_prompt));
					return;
				}
			}
			TextUtils.isEmpty(grade);
			// Only nickname, detailed address and school are required. Name, birthday, floor,
			// grade and class may be left empty.
			if(TextUtils.isEmpty(nick) || TextUtils.isEmpty(address) ||  TextUtils.isEmpty(school) ){
				showToast(getString(R.string.childinfo_add_info_complete));
				return;
			}
			// Filled text is not enough: the school must have come from a search result
			// (schoolId), and the detailed address must have been confirmed through a PoiEvent
			// (addressValid).
			if(TextUtils.isEmpty(schoolId) || !addressValid){
				showToast(getString(R.string.childinfo_select_right_address));
				return;
			}
			// The server reply reaches SubmitHandler, which hides this loading prompt.
			submitter.addChild(nick,name,birthday,address,floorNum,schoolId,gradeId,className,homeDistrictId,schoolDistrictId);
			showLoading(getString(R.string.submit_data_prompt),false);
		}else if(v == gradeView){
			// Grades are loaded only once a school is set; the list arrives in GradeHandler, which
			// opens the picker dialog.
			if(TextUtils.isEmpty(schoolView.getText().toString().trim())){
				showToast(getString(R.string.childinfo_school_not_null));
			}else{
				gradeLoader.loadGradeList();
				showLoading(getString(R.string.load_data_prompt),false);
			}
		}else if(v == birthdayView){
			// Builds a new dialog and wheel on each click, starting at today's date;
			// Calendar.MONTH is passed zero-based as it is. The confirm listener gets this
			// activity and can reach birthdayWheel and birthdayDialog, which are package-visible.
			LayoutInflater factory = LayoutInflater.from(this);
			View view1 = factory.inflate(R.layout.layout_birthday_layout,null);
			TextView sureTV=(TextView) view1.findViewById(R.id.birthday_sure_tv);
			sureTV.setOnClickListener(new ChildInfoPickConfirmListener(this));

			LinearLayout timePicker = (LinearLayout) view1.findViewById(R.id.timePicker1);
			ScreenInfo adapter = new ScreenInfo(this);
			birthdayWheel = new DateWheelPicker(timePicker);
			birthdayWheel.screenHeight = adapter.getHeight();
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			birthdayWheel.initDatePicker(year,month,day);

			birthdayDialog = new Dialog(this,R.style.CustomDialog);
			birthdayDialog.setContentView(view1);
			Window win = StringBuilderUtils.setupDialogWindow(birthdayDialog, 80,R.style.mystyle);
			birthdayDialog.show();
			//设置宽度为充满全屏
			Display display = this.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params =win.getAttributes();
			params.width = display.getWidth();
			win.setAttributes(params);
		}else if(v == homeAddressView || v == schoolAddressView){
			// Only the target changes here; the shared lists still show whatever was last loaded,
			// from either target.
			pickTarget = v == this.homeAddressView ? 1 : 2;
			showDistrictDialog();
		}else if(v == addressDetailView){
			// The home search is opened with 1 and the school search with 2, the same two values
			// onEventMainThread tells apart.
			if(AppUtils.isNotEmpty(homeDistrictId)){
				QueryAddressV3Activity.startForAdd(this, 1);
			}else{
				AppUtils.showShortToast(this,getString(R.string.childinfo_select_address));
			}
		}else if(v == schoolView){
			if(AppUtils.isNotEmpty(schoolDistrictId)){
				QueryAddressV3Activity.startForAdd(this, 2);
			}else{
				AppUtils.showShortToast(this, getString(R.string.childinfo_select_address));
			}
		}
	}

	/**
	 * The dialog is built once and reused for home and school picks, so the adapters and list
	 * contents carry over between them. The width is only set on the first show.
	 */
	private void showDistrictDialog() {
		if(districtDialog == null){
			districtDialog = new Dialog(this,R.style.CustomDialog);
			districtDialog.setContentView(districtView);
			Window win = StringBuilderUtils.setupDialogWindow(districtDialog, 80,R.style.mystyle);
			districtDialog.show();
			//设置宽度为充满全屏
			Display display = this.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params =win.getAttributes();
			params.width = display.getWidth();
			win.setAttributes(params);
		}else{
			districtDialog.show();
		}
	}

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_childinfo);
		flag = getIntent().getStringExtra("flag");
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		provinceAdapter = new com.tallanex.mobile.adapter.DistrictAdapter(this,new ArrayList<DistrictsModel>());
		cityAdapter = new com.tallanex.mobile.adapter.DistrictAdapter(this,new ArrayList<DistrictsModel>());
		countyAdapter = new com.tallanex.mobile.adapter.DistrictAdapter(this,new ArrayList<DistrictsModel>());
		childInfoLoader = new ChildInfoApi();
		childInfoLoader.setHandler(new ChildInfoHandler(this));
		districtLoader = new DistrictListApi();
		districtLoader.setHandler(new DistrictHandler(this));
        submitter = new ChildRequest();
		submitter.setHandler(new SubmitHandler(this));

		schoolLoader = new DefaultApiTask();
		gradeLoader = new GradeListTask();
		schoolLoader.setHandler(new SchoolHandler(this));
		gradeLoader.setHandler(new GradeHandler(this));

		addressLoader = new DefaultApiTask();
		addressLoader.setHandler(new AddressHandler(this));

		backImage=(ImageView)findViewById(R.id.title_back_img);
		((TextView)findViewById(R.id.title_tv)).setText(getString(R.string.childinfo));
		nicknameEdit= (EditText) findViewById(R.id.childinfo_xiaoming_ed);
		addressDetailView= (TextView) findViewById(R.id.childinfo_address_xq_ed);
		homeAddressView= (TextView) findViewById(R.id.childinfo_address_tv);
		schoolView= (TextView) findViewById(R.id.childinfo_school_ed);
		schoolAddressView= (TextView) findViewById(R.id.childinfo_school_address_tv);

		nameEdit = (EditText) findViewById(R.id.childinfo_name_ed);
		birthdayView = (TextView)findViewById(R.id.childinfo_birthday_ed);
		floorNumEdit = (EditText) findViewById(R.id.childinfo_address_number_ed);
		gradeView = (TextView)findViewById(R.id.childinfo_grade_ed);
		classEdit = (EditText) findViewById(R.id.childinfo_class_ed);
		submitButton=(Button)findViewById(R.id.childinfo_sure_btn);
		if(!TextUtils.isEmpty(flag) && flag.equals("check_info")){
			submitButton.setText(R.string.next);
		}
		districtView = LayoutInflater.from(this).inflate(R.layout.layout_districts_dialog, null);
		provinceList = (ListView)districtView.findViewById(R.id.districts_sheng_listview);
		provinceList.setAdapter(provinceAdapter);
		cityList = (ListView)districtView.findViewById(R.id.districts_shi_listview);
		cityList.setAdapter(cityAdapter);
		countyList = (ListView)districtView.findViewById(R.id.districts_xian_listview);
		countyList.setAdapter(countyAdapter);
		disSureView = (TextView)districtView.findViewById(R.id.dis_sure_tv);
		disSureView.setOnClickListener(new ChildInfoDismissListener(this));

		schoolListView = (MyListView) findViewById(R.id.childinfo_school_listview);
		schoolListView.setOnItemClickListener(new ChildInfoDistrictListener(this));

		addressListView = (MyListView) findViewById(R.id.address_listview);
		addressListView.setOnItemClickListener(new ChildInfoOptionListener(this));

		// In edit mode, bindListeners waits until fillFormFromModel has filled the form from the
		// fetched record; in add mode it runs at once.
		if("check_info".equals(flag)){
			childInfoLoader.fetchChildInfo();
			showLoading(getString(R.string.load_data_prompt), false);
		}else{
			bindListeners();
		}
		// Starts the province load in both modes. Through applyDistricts, it goes on to load the
		// cities of the first province and then that city's counties.
		districtLoader.fetchDistricts("", pickLevel);
		showLoading(getString(R.string.load_data_prompt), false);
		// The check keeps this activity from being registered twice; onDestroy unregisters it the
		// same way.
		if(!EventBusHelper.getInstance().isRegistered(this)){
			EventBusHelper.getInstance().registerIfAbsent(this);
		}
	}

	/**
	 * Binds the click handlers and the three district-list item handlers. Each handler reads the
	 * DistrictsModel that the adapter stored on the row view under the layout_pc_item key.
	 */
	protected void bindListeners() {
		backImage.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		homeAddressView.setOnClickListener(this);
		schoolAddressView.setOnClickListener(this);
		addressDetailView.setOnClickListener(this);
		schoolView.setOnClickListener(this);

		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DistrictsModel model = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
				// A province pick keeps its name and clears the county from any earlier pick. It
				// then loads that province's cities at level 2, and applyDistricts follows with
				// the counties of the first city, so both lower lists refresh.
				if(pickTarget == 1){
					homeProvince = model.name;
					homeAddressView.setText(homeProvince);
					// Choosing a new province clears the chosen county name and the county id from
					// an earlier pick.
					homeDistrict = null;
					homeDistrictId = null;
				}else{
					schoolProvince = model.name;
					schoolAddressView.setText(schoolProvince);
					schoolDistrict = null;
					schoolDistrictId = null;
				}
				// The city name is not cleared here; applyDistricts presets it to the first city
				// that loads.
				pickLevel = 2;
				districtLoader.fetchDistricts(model.id, pickLevel);
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DistrictsModel model = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
				if(pickTarget == 1){
					// The province check passes right after startup as well, because
					// applyDistricts presets both province names to the first province in the
					// list.
					if(TextUtils.isEmpty(homeProvince)){
						AppUtils.showShortToast(ChildInfoActivity.this, getString(R.string.childinfo_select_province));
						return;
					}else{
						homeCity = model.name;
						homeAddressView.setText(homeProvince+homeCity);
						homeDistrict = null;
					}
				}else{
					if(TextUtils.isEmpty(schoolProvince)){
						AppUtils.showShortToast(ChildInfoActivity.this, getString(R.string.childinfo_select_province));
						return;
					}else{
						schoolCity = model.name;
						schoolAddressView.setText(schoolProvince + schoolCity);
						schoolDistrict = null;
					}
				}

				// Loads the counties for this city. applyDistricts fills the county list at level
				// 3 and stops without fetching further.
				pickLevel = 3;
				districtLoader.fetchDistricts(model.id, pickLevel);

			}
		});
		countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DistrictsModel model = (DistrictsModel) view.getTag(R.layout.layout_pc_item);
				if(pickTarget == 1){
					if(TextUtils.isEmpty(homeProvince) || TextUtils.isEmpty(homeCity)){
						AppUtils.showShortToast(ChildInfoActivity.this, getString(R.string.childinfo_select_province));
						return;
					}else{
						// The county id is the value that submission and the detailed-address gate
						// depend on. Picking a county is the only list step that closes the
						// dialog.
						homeDistrictId = model.id;
						homeAddressView.setText(homeProvince + homeCity + model.name);
						homeDistrict = model.name;
					}
				}else{
					if(TextUtils.isEmpty(schoolProvince) || TextUtils.isEmpty(schoolCity)){
						AppUtils.showShortToast(ChildInfoActivity.this, getString(R.string.childinfo_select_city));
						return;
					}else{
						schoolDistrictId = model.id;
						schoolAddressView.setText(schoolProvince + schoolCity + model.name);
						schoolDistrict = model.name;
					}
				}
				districtDialog.dismiss();
			}
		});
	}

	/**
	 * Copies the fetched record into the form and the id fields, then binds the listeners, so edit
	 * mode only becomes interactive after this runs.
	 */
	public void fillFormFromModel() {
		nicknameEdit.setText(childModel.let_name);
		addressDetailView.setText(childModel.address);
		schoolView.setText(childModel.school_address);
		nameEdit.setText(childModel.name);
		birthdayView.setText(childModel.birthday);
		floorNumEdit.setText(childModel.floor_num);
		gradeView.setText(AppUtils.isEmpty(childModel.grade_name)? "" : childModel.grade_name);
		classEdit.setText(childModel.mClass);
		schoolId = childModel.school_id;
		if(!TextUtils.isEmpty(childModel.grade_id)){
			// A non-numeric grade_id makes parseInt throw; an empty one leaves gradeId at 0.
			gradeId = Integer.parseInt(childModel.grade_id);
		}
		homeDistrictId = childModel.home_district_id;
		schoolDistrictId = childModel.school_district_id;
		// The loaded record counts as a confirmed address only when it has a home district name.
		if(!TextUtils.isEmpty(childModel.home_district_name)){
			addressValid = true;
		}
		homeAddressView.setText(childModel.home_district_name);
		schoolAddressView.setText(childModel.school_district_name);
		bindListeners();
	}

	/**
	 * Passes "modify" on to the next screen when editing. finish() keeps this form out of the back
	 * stack.
	 */
	public void openParentInfo() {
		Intent intent = new Intent(this,ParentInfoActivity.class);
		if("check_info".equals(flag)){
			intent.putExtra("flag", "modify");
		}
		this.startActivity(intent);
		finish();
	}

	public void showSchoolList(List<DistrictsModel> list) {
		// Posted so the measuring runs after layout. It caches the first positive screen Y of the
		// detailed-address view and scrolls there; later calls reuse the cached value.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int[] location = {0,0};
				addressDetailView.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				if(y > 0 && schoolScrollY == 0){
					schoolScrollY = y;
				}
				scrollView.smoothScrollTo(0, schoolScrollY);
			}
		});
		// The school results use DistrictAdapter2, while the address results use DistrictAdapter.
		com.tallanex.mobile.adapter.DistrictAdapter2 adapter = new com.tallanex.mobile.adapter.DistrictAdapter2(this,list);
		schoolListView.setAdapter(adapter);
		schoolListView.setVisibility(View.VISIBLE);
	}

	public void showAddressList(List<DistrictsModel> list) {
		// Same scroll approach as showSchoolList, but it measures the nickname field and caches
		// into addressScrollY.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int[] location = {0,0};
				nicknameEdit.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				if(y > 0 && addressScrollY == 0){
					addressScrollY = y;
				}
				scrollView.smoothScrollTo(0, addressScrollY);
			}
		});
		com.tallanex.mobile.adapter.DistrictAdapter adapter = new com.tallanex.mobile.adapter.DistrictAdapter(this,list);
		addressListView.setAdapter(adapter);
		addressListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each handler is static and holds the activity weakly, so a reply that arrives late does not
	 * keep a finished activity in memory, and it is dropped once the activity has been collected.
	 * Code 101 is success; any other code shows the error text through showLoading(..., true).
	 */
	static
	class ChildInfoHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public ChildInfoHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				// The record arrives as a Serializable under "data" and is filled in at once.
				activity.childModel = (ChildInfoModel) msg.getData().getSerializable("data");
				activity.fillFormFromModel();
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Passes each district list to applyDistricts, which uses pickLevel to decide which list it
	 * fills.
	 */
	static
	class DistrictHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public DistrictHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				ChildInfoActivity.applyDistricts(activity,msg.getData().getParcelableArrayList("data"));
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * A successful submit leaves this screen through openParentInfo.
	 */
	static
	class SubmitHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public SubmitHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				activity.openParentInfo();
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Each successful grade load builds a fresh picker dialog through showGradeDialog.
	 */
	static
	class GradeHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public GradeHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				ChildInfoActivity.showGradeDialog(activity, msg.getData().getParcelableArrayList("data"));
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * An empty result hides the school list and asks the user to choose again. A failed request
	 * hides the list without showing an error message.
	 */
	static
	class SchoolHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public SchoolHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				List list = msg.getData().getParcelableArrayList("data");
				if (list != null && list.size() > 0) {
					activity.showSchoolList(list);
				} else {
					activity.schoolListView.setVisibility(View.GONE);
					activity.showToast(activity.getString(R.string.childinfo_again_select_school));
				}
			} else {
				activity.schoolListView.setVisibility(View.GONE);
				activity.hideLoading();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Same handling as SchoolHandler, applied to the address result list.
	 */
	static
	class AddressHandler extends Handler {
		private WeakReference<ChildInfoActivity> activityRef;

		public AddressHandler(ChildInfoActivity activity) {
			activityRef = new WeakReference<ChildInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChildInfoActivity activity = this.activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				List list = msg.getData().getParcelableArrayList("data");
				if (list != null && list.size() > 0) {
					activity.showAddressList(list);
				} else {
					activity.showToast(activity.getString(R.string.childinfo_no_adress_again_select));
					activity.addressListView.setVisibility(View.GONE);
				}
			} else {
				activity.addressListView.setVisibility(View.GONE);
				activity.hideLoading();
			}
			super.handleMessage(msg);
		}
	}


	/**
	 * Unregisters only if registered, so PoiEvents stop after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(EventBusHelper.getInstance().isRegistered(this)){
			EventBusHelper.getInstance().unregister(this);
		}
	}

	/**
	 * Value 1 is the picked home address and marks the address valid; value 2 is the picked school
	 * and gives its id. Other values do not clear an earlier valid state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PoiEvent event){
		// Value 1 marks the address valid even when poiItem is null; in that case the address text
		// is left unchanged.
		if(event != null && event.value == 1){
			addressValid = true;
			if(event.poiItem != null){
				addressDetailView.setText(event.poiItem.getTitle());
			}
		}else if(event != null && event.value == 2 && event.poiItem != null){
			schoolId = event.poiItem.getPoiId();
			schoolView.setText(event.poiItem.getTitle());
		}
	}

	/**
	 * Expects a non-empty list, since get(0) throws on an empty one. Startup trace: level 1 fills
	 * provinces, presets both provinces to the first entry, moves to level 2 and fetches its
	 * cities. Level 2 fills cities, presets both cities, moves to 3 and fetches the first city's
	 * counties. Level 3 only fills the counties and stops.
	 */
	static void applyDistricts(ChildInfoActivity activity, List districts) {
		String current;
		if(activity.pickLevel == 1){
			activity.provinceAdapter.setDistricts(districts);
			activity.provinceAdapter.notifyDataSetChanged();
			// Presetting the home and school names here lets the city and county checks pass even
			// before the user picks anything.
			activity.homeProvince = ((DistrictsModel)districts.get(0)).name;
			activity.schoolProvince = ((DistrictsModel)districts.get(0)).name;
			activity.pickLevel = 2;
		}else if(activity.pickLevel == 2){
			activity.cityAdapter.setDistricts(districts);
			activity.cityAdapter.notifyDataSetChanged();
			activity.homeCity = ((DistrictsModel)districts.get(0)).name;
			activity.schoolCity = ((DistrictsModel)districts.get(0)).name;
			activity.pickLevel = 3;
		}else{
			current = ((DistrictsModel)districts.get(0)).name;
			current = ((DistrictsModel)districts.get(0)).name;
			activity.countyAdapter.setDistricts(districts);
			activity.countyAdapter.notifyDataSetChanged();
			return;
		}
		// Reached only from levels 1 and 2; it loads the children of the first entry at the level
		// just set.
		activity.districtLoader.fetchDistricts(((DistrictsModel)districts.get(0)).id,activity.pickLevel);
	}

	/**
	 * Builds a new dialog for each load and stores it in gradeDialog, replacing the earlier one.
	 * The item listener gets the activity, which gives it access to that field.
	 */
	static void showGradeDialog(final ChildInfoActivity activity, List grades) {
		LayoutInflater factory = LayoutInflater.from(activity);
		View view1 = factory.inflate(R.layout.layout_grade_dialog, null);
		ListView gradeListView = (ListView)view1.findViewById(R.id.grade_listview);
		gradeListView.setAdapter(new com.tallanex.mobile.adapter.GradeAdapter(activity,grades));
		// The item listener receives the activity and can reach gradeDialog through it.
		gradeListView.setOnItemClickListener(new ChildGradeClickListener(activity));
		activity.gradeDialog = new Dialog(activity, R.style.CustomDialog);
		activity.gradeDialog.setContentView(view1);
		Window win = StringBuilderUtils.setupDialogWindow(activity.gradeDialog, 80,R.style.mystyle);
		activity.gradeDialog.show();
		//设置宽度为充满全屏
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params =win.getAttributes();
		params.width = display.getWidth();
		win.setAttributes(params);
	}

	/**
	 * Ends the page-tracking session; it uses the same page name string as onResume so the two
	 * calls pair up.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(this, "孩子信息");

	}

	/**
	 * Starts page tracking for each visible period; onPause ends it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this,"孩子信息");
	}
}
