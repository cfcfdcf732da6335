/*
 * Screen for editing a child's profile and the parent's relation to the child, loading current
 * values from the server and sending both back on confirm. onCreate pairs each API task with a
 * static Handler that reports results to the activity on the main thread and fires three loads:
 * identities, districts starting at province level, and child info. The district dialog fills in a
 * cascade, province to city to county, with each result triggering the next request. Home address
 * and school picks come back as PoiEvent messages on the event bus. After validation, the child
 * and parent submits run in parallel, and the screen closes only once both report success.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.DistrictAdapter;
import com.tallanex.mobile.adapter.DistrictAdapter2;
import com.tallanex.mobile.api.ChildInfoApi;
import com.tallanex.mobile.api.ChildRequest;
import com.tallanex.mobile.api.DefaultApiTask;
import com.tallanex.mobile.api.DistrictListApi;
import com.tallanex.mobile.api.IdentitiesTask;
import com.tallanex.mobile.api.ParentInfoApi;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.ChildInfoModel;
import com.tallanex.mobile.model.DistrictsModel;
import com.tallanex.mobile.model.IdentitiesModel;
import com.tallanex.mobile.model.ParentModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all form and picker state as fields, which the static handlers and listeners reach through
 * the activity reference they are given.
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ScrollView scrollView;
	private ImageView titleBackImage;
    private EditText nicknameEdit,childNameEdit,classEdit;
    private TextView relationText;
    TextView addressText,schoolNameText,schoolDistrictText,homeDistrictText;
    private Button sureButton;
    private LinearLayout relationLayout;

	ParentInfoApi parentPresenter;
	IdentitiesTask identitiesPresenter;
    /**
     * Stays null until IdentitiesHandler stores a successful result; the relation click checks it
     * to decide whether to build rows or request again.
     */
    List<IdentitiesModel> identities;
	ChildInfoApi userInfoPresenter;
	private ChildRequest submitPresenter;
	private ChildInfoModel childInfo;
	private ParentModel parentInfo;
	
	MyListView addressListView,schoolListView;
	DistrictListApi districtPresenter;
	private DefaultApiTask addressPresenter; //获取小区/街道列表
	private DefaultApiTask schoolPresenter; //获取学校列表
	
	Dialog districtsDialog;
	private View districtsDialogView;
	private ListView provinceListView,cityListView,countyListView;
	private DistrictAdapter provinceAdapter;
	private DistrictAdapter cityAdapter;
	private DistrictAdapter countyAdapter;
	/**
	 * When each level loads, onDistrictsLoaded sets the name and selected-name pair for province
	 * and for city to that level's first entry.
	 */
	String provinceName,cityName,countyName,selectedProvince,selectedCity,selectedCounty;
	/**
	 * Only schoolId starts as an empty string; the two district ids stay null until fillChildInfo
	 * copies them from the loaded child, and the address and school clicks refuse to open the
	 * picker while they are empty.
	 */
	String homeDistrictId,schoolDistrictId,schoolId = "";
	/**
	 * Set true by fillChildInfo when the child already has a home district name, or when a home
	 * address is picked; nothing here sets it back to false.
	 */
	boolean hasHomeDistrict = false;

	/**
	 * Level of the next district result to expect: 1 province, 2 city, 3 county. onDistrictsLoaded
	 * advances it and leaves it at 3 after the county list arrives.
	 */
	int districtLevel = 1;
	/**
	 * Set to 1 when the dialog is opened from the home district field and to 2 from the school
	 * district field; both fields share one dialog view.
	 */
	int selectType = 1;
	/**
	 * Defaults to 1 and is replaced by the parent's numeric identity_id in fillChildInfo; it is
	 * sent as the third argument of submitParentInfo.
	 */
	int sendType = 1;
	/**
	 * Counts successful submit replies; reset to 0 before each submit, and finishIfDone closes the
	 * screen when it reaches 2.
	 */
	private int successCount = 0;

	/**
	 * Screen y of the nickname field, captured once per list on the first positive reading and
	 * reused for every later scroll.
	 */
	int addressScrollY = 0,schoolScrollY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_modify_info);
		// Registration is guarded so a second onCreate pass does not subscribe twice; onDestroy
		// undoes it with the same check.
		if(!EventBusHelper.getInstance().isRegistered(this)){
			EventBusHelper.getInstance().registerIfAbsent(this);
		}
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		parentPresenter = new ParentInfoApi();
		identitiesPresenter = new IdentitiesTask();
		parentPresenter.setHandler(new ParentSubmitHandler(this));
		identitiesPresenter.setHandler(new IdentitiesHandler(this));
		userInfoPresenter = new ChildInfoApi();
		userInfoPresenter.setHandler(new ChildInfoHandler(this));
		titleBackImage = (ImageView) this.findViewById(R.id.title_back_img);
		titleText = (TextView) this.findViewById(R.id.title_tv);
		titleText.setText(this.getString(R.string.modify_info));
		relationText = (TextView) this.findViewById(R.id.parentinfo_relation_tv);
		sureButton = (Button)this.findViewById(R.id.parentinfo_sure_btn);
		relationLayout = (LinearLayout) this.findViewById(R.id.parentinfo_relation_layout);
		submitPresenter = new ChildRequest();
		submitPresenter.setHandler(new ChildSubmitHandler(this));
		districtPresenter = new DistrictListApi();
		districtPresenter.setHandler(new DistrictsHandler(this));
		addressPresenter = new DefaultApiTask();
		addressPresenter.setHandler(new AddressListHandler(this));
		schoolPresenter = new DefaultApiTask();
		schoolPresenter.setHandler(new SchoolListHandler(this));
		
		provinceAdapter = new DistrictAdapter(this,new ArrayList<DistrictsModel>());
		cityAdapter = new DistrictAdapter(this,new ArrayList<DistrictsModel>());
		countyAdapter = new DistrictAdapter(this,new ArrayList<DistrictsModel>());
		// The dialog content is inflated once here and reused by showDistrictsDialog, so the three
		// adapters keep their lists between openings.
		districtsDialogView = LayoutInflater.from(this).inflate(R.layout.layout_districts_dialog, null);
		provinceListView = (ListView)districtsDialogView.findViewById(R.id.districts_sheng_listview);
		provinceListView.setAdapter(provinceAdapter);
		cityListView = (ListView)districtsDialogView.findViewById(R.id.districts_shi_listview);
		cityListView.setAdapter(cityAdapter);
		countyListView = (ListView)districtsDialogView.findViewById(R.id.districts_xian_listview);
		countyListView.setAdapter(countyAdapter);

		nicknameEdit = (EditText) this.findViewById(R.id.childinfo_xiaoming_ed);
		addressText = (TextView) this.findViewById(R.id.childinfo_address_xq_ed);
		homeDistrictText = (TextView) this.findViewById(R.id.childinfo_address_tv);
		schoolNameText = (TextView) this.findViewById(R.id.childinfo_school_ed);
		schoolDistrictText = (TextView) this.findViewById(R.id.childinfo_school_address_tv);//学校所在区域
		addressListView = (MyListView) this.findViewById(R.id.address_listview);
		addressListView.setOnItemClickListener(new DistrictItemClickListener(this));
		schoolListView = (MyListView) this.findViewById(R.id.childinfo_school_listview);
		schoolListView.setOnItemClickListener(new GradeItemClickListener(this));
		childNameEdit = (EditText) this.findViewById(R.id.childinfo_name_ed);
		classEdit = (EditText) this.findViewById(R.id.childinfo_class_ed);
		titleBackImage.setOnClickListener(this);
		relationText.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		schoolNameText.setOnClickListener(this);
		homeDistrictText.setOnClickListener(this);
		schoolDistrictText.setOnClickListener(this);
		provinceListView.setOnItemClickListener(new ModifyInfoAreaClickListener(this));
		cityListView.setOnItemClickListener(new ModifyInfoRegionClickListener(this));
		countyListView.setOnItemClickListener(new ModifyInfoCityClickListener(this));

		// Three requests run at once, each with its own handler; every handler calls hideLoading
		// on its reply, so the first reply to arrive clears this prompt.
		identitiesPresenter.loadIdentities();
		// An empty parent id with districtLevel 1 asks for the top level; the reply starts the
		// province, city, county cascade.
		districtPresenter.fetchDistricts("",districtLevel);
		userInfoPresenter.fetchChildInfo();
		showLoading(this.getString(R.string.load_data_prompt),false);
	}

	@Override
	public void onClick(View arg0) {
		if(arg0 == titleBackImage){
			finish();
		}else if(arg0 == relationText){
			DeviceUtils.hideKeyboard(this,relationText.getWindowToken());
			// Visibility is toggled first, so rows are rebuilt below both when opening and when
			// closing.
			if(relationLayout.getVisibility() == View.GONE){
		 		 relationLayout.setVisibility(View.VISIBLE);
		    }else{
		 		 relationLayout.setVisibility(View.GONE);
		    }
			if(identities != null){
				//动态添加textview
				LinearLayout relationLayout2 = relationLayout;
				TextView relationText2 = relationText;
				if(identities != null){
 		 			// Clears old rows before adding, so repeated taps do not duplicate entries.
 		 			// Each identity adds a text row tagged with its id plus a divider image,
 		 			// giving two children per identity.
 		 			relationLayout2.removeAllViews();
 		 			for (int i = 0; i < identities.size(); i++) {
 		 				TextView tv = new TextView(this);
 		 				ImageView line = new ImageView(this);
 		 				line.setBackgroundResource(R.drawable.bg_info_lines_img);
 			 			tv.setText(identities.get(i).name);
 			 			tv.setGravity(Gravity.CENTER_VERTICAL);
 			 			int paddingleft = this.getResources().getDimensionPixelOffset(R.dimen.tv_padding_left);
 			 			int padding28 = this.getResources().getDimensionPixelOffset(R.dimen.space_30);
 			 			tv.setPadding(paddingleft, padding28, 0, padding28);
 			 			tv.setTag(identities.get(i).id);
 			 			tv.setOnClickListener(new ModifyInfoOptionListener(this,relationLayout2,0,relationText2,identities));
 			 			relationLayout2.addView(tv);
 			 			relationLayout2.addView(line);
 		 			}
 	 			}
 			}else{
 				// When identities have not arrived yet, the tap asks for them again, and the user
 				// must tap again once they load.
 				identitiesPresenter.loadIdentities();
 			}
		}else if(arg0 == sureButton){
			String relation = relationText.getText().toString().trim();
			String nickname = StringBuilderUtils.textOf(nicknameEdit),
			address = addressText.getText().toString().trim(),
			schoolName = schoolNameText.getText().toString().trim(),
			classStr = StringBuilderUtils.textOf(classEdit),
			childNameStr = StringBuilderUtils.textOf(childNameEdit);
			// Checks run in a fixed order and only the first missing item is reported: nickname,
			// relation, school, home address, class, then child name.
			int strId = 0;
			if(AppUtils.isEmpty(nickname)){//小名
				strId = R.string.userinfoinit_nickname_write_prompt;
			}else if(AppUtils.isEmpty(relation)){//关系
				strId = R.string.userinfoinit_realtion_select_prompt;
			}else if(TextUtils.isEmpty(schoolId) || AppUtils.isEmpty(schoolName)){//学校
				strId = R.string.userinfoinit_select_right_school_prompt;
			}else if(!hasHomeDistrict || AppUtils.isEmpty(address)){//小区
				strId = R.string.userinfoinit_select_right_home_prompt;
			}else if(AppUtils.isEmpty(classStr)){
				strId = R.string.modify_info_class_prompt;
			}else if(AppUtils.isEmpty(childNameStr)){
				strId = R.string.modify_info_name_prompt;
			}else{
				// Relies on childInfo and parentInfo having been set by fillChildInfo. Both
				// requests go out without waiting for each other, and their handlers each add one
				// to successCount.
				successCount = 0;
				submitPresenter.addChild(nickname, childNameStr, childInfo.birthday, address, childInfo.floor_num, schoolId, AppUtils.toInt(childInfo.grade_id), classStr, homeDistrictId, schoolDistrictId);
				showLoading(this.getString(R.string.submit_data_prompt),false);
				// Resends the parent's stored nickname, photo, flags and work address unchanged;
				// only the relation value, sendType, comes from this screen.
				parentPresenter.submitParentInfo(parentInfo.nickname, parentInfo.photo, sendType, AppUtils.toInt(parentInfo.is_all), AppUtils.toInt(parentInfo.send_type), parentInfo.work_address);
				showLoading(this.getString(R.string.submit_data_prompt),false);
				return;
			}
			showToast(getString(strId));
		}else if(arg0 == homeDistrictText){
			selectType = 1;
			this.showDistrictsDialog();
		}else if(arg0 == schoolDistrictText){
			selectType = 2;
			showDistrictsDialog();
		}else if(arg0 == addressText){
			// The picker mode passed here, 1 for home and 2 for school, comes back as
			// PoiEvent.value and decides which field onEventMainThread updates.
			if(AppUtils.isNotEmpty(homeDistrictId)){
				QueryAddressV3Activity.startForAdd(this, 1);
			}else{
				AppUtils.showShortToast(this, getString(R.string.childinfo_select_address));
			}
		}else if(arg0 == schoolNameText){
			if(AppUtils.isNotEmpty(schoolDistrictId)){
				QueryAddressV3Activity.startForAdd(this, 2);
			}else{
				AppUtils.showShortToast(this, getString(R.string.childinfo_select_address));
			}
		}
	}
	
	 /**
	  * Builds the dialog on first use only, anchored at the bottom. The width is changed after the
	  * first show through the window attributes, making it as wide as the screen; later calls just
	  * show it again.
	  */
	 private void showDistrictsDialog() {
		if(districtsDialog == null){
			districtsDialog = new Dialog(this,R.style.CustomDialog);
		    districtsDialog.setContentView(districtsDialogView);
		    Window window = StringBuilderUtils.setupDialogWindow(districtsDialog, Gravity.BOTTOM, R.style.mystyle);//设置位于底部 
		    districtsDialog.show();
		    Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高 
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值 
            p.width = (int) d.getWidth(); //宽度为屏幕宽度
            window.setAttributes(p);
		}else{
			districtsDialog.show();
		}
	}

	 /**
	  * Handles one level of the cascade per call and expects a non-empty list, since each level
	  * reads its first entry. Example: level 1 fills provinces, selects the first, sets the level
	  * to 2 and requests that province's cities; the city reply selects the first city, sets the
	  * level to 3 and requests its counties; the county reply fills the county list and stops
	  * without a further request.
	  */
	 static void onDistrictsLoaded(ModifyInfoActivity activity, List data) {
	    	int level = activity.districtLevel;
			if(level == 1){//载入省
				activity.provinceAdapter.setDistricts(data);
				activity.provinceAdapter.notifyDataSetChanged();
				activity.provinceName = ((DistrictsModel)data.get(0)).name;
				activity.selectedProvince = ((DistrictsModel)data.get(0)).name;
				activity.districtLevel = 2;
			}else if(level == 2){//载入市
				activity.cityAdapter.setDistricts(data);
				activity.cityAdapter.notifyDataSetChanged();
				activity.cityName = ((DistrictsModel)data.get(0)).name;
				activity.selectedCity = (((DistrictsModel)data.get(0)).name);
				activity.districtLevel = 3;
			}else{//载入县区
				String county = ((DistrictsModel)data.get(0)).name;
				String selectedCountyName = ((DistrictsModel)data.get(0)).name;
				activity.countyAdapter.setDistricts(data);
				activity.countyAdapter.notifyDataSetChanged();
				return;
			}
			// The next request uses the first entry's id as parent, so the lower lists always open
			// on the first item of the level above.
			activity.districtPresenter.fetchDistricts(((DistrictsModel)data.get(0)).id, activity.districtLevel);
		}
	
    /**
     * Called by both submit handlers, so the screen closes only after the second of the two
     * successes, in whichever order they arrive.
     */
    public void finishIfDone(){
    	if(2 == successCount)
        finish();
    }

	 /**
	  * Copies the loaded child into the form and into the id fields that validation and submit
	  * read, then takes the parent record from the logged-in model in BaseApplication.
	  */
	 static void fillChildInfo(ModifyInfoActivity activity, ChildInfoModel childInfo) {
		activity.childInfo = childInfo;
		activity.nicknameEdit.setText(childInfo.let_name);
		activity.addressText.setText(activity.childInfo.address);
		activity.schoolNameText.setText(activity.childInfo.school_address);
		activity.childNameEdit.setText(activity.childInfo.name);
		activity.classEdit.setText(activity.childInfo.mClass);
		// These ids are what submit sends, so a child saved with a school and districts passes
		// validation without the user picking again.
		activity.schoolId = activity.childInfo.school_id;
		activity.homeDistrictId = activity.childInfo.home_district_id;
		activity.schoolDistrictId = activity.childInfo.school_district_id;
		if(!TextUtils.isEmpty(activity.childInfo.home_district_name))
			activity.hasHomeDistrict = true;
		activity.homeDistrictText.setText(activity.childInfo.home_district_name);
		activity.schoolDistrictText.setText(activity.childInfo.school_district_name);
		activity.parentInfo = BaseApplication.getInstance().getLoginModel().parentModel;
		activity.relationText.setText(activity.parentInfo.identity);
		// Example: identity_id "3" sets sendType to 3; an empty identity_id leaves the default 1.
		if (AppUtils.isNotEmpty(activity.parentInfo.identity_id))
			activity.sendType = Integer.parseInt(activity.parentInfo.identity_id);
	}

	/**
	 * Shows a new adapter over the given schools and scrolls the page so the list is in view. The
	 * scroll is posted so it runs after the list becomes visible and the layout has positions.
	 */
	public void showSchoolList(List<DistrictsModel> list) {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				nicknameEdit.getLocationOnScreen(location);
				int y = location[1];
				// Example: a first reading of y = 420 is stored and scrolled to; a later reading
				// taken while the page is already scrolled does not replace it, so the page
				// returns to 420.
				if(y > 0 && schoolScrollY == 0){
					schoolScrollY = y;
				}
				scrollView.smoothScrollTo(0, schoolScrollY);
			}
		});
 		DistrictAdapter2 adapter = new DistrictAdapter2(this, list);
 		schoolListView.setAdapter(adapter);
 		schoolListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as showSchoolList but for the address list, with its own cached scroll position.
	 */
	public void showAddressList(List<DistrictsModel> list) {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				nicknameEdit.getLocationOnScreen(location);
				int y = location[1];
				if(y > 0 && addressScrollY == 0){
					addressScrollY = y;
				}
				scrollView.smoothScrollTo(0, addressScrollY);
			}
		});

		DistrictAdapter adapter = new DistrictAdapter(this, list);
 		addressListView.setAdapter(adapter);
 		addressListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each handler holds the activity weakly so a pending reply does not keep a closed screen
	 * alive, and it drops the message if the activity is gone. The code treats what == 101 as
	 * success; any other value shows the "ERRORMSG" text from the bundle through showLoading with
	 * true.
	 */
	static class ParentSubmitHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;
	    public ParentSubmitHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				activity.successCount++;
				activity.finishIfDone();
			}else{
				activity.hideLoading();
				Bundle data = msg.getData();
	    		String errorMsg = data.getString("ERRORMSG");
	    		activity.showLoading(errorMsg,true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Mirrors ParentSubmitHandler for the child submit; the two share successCount.
	 */
	static class ChildSubmitHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public ChildSubmitHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				activity.successCount++;
				activity.finishIfDone();
			}else{
				activity.hideLoading();
				Bundle data = msg.getData();
				String errorMsg = data.getString("ERRORMSG");
				activity.showLoading(errorMsg,true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * On success, passes the serializable "data" entry to fillChildInfo; submit depends on this
	 * having run.
	 */
	static class ChildInfoHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public ChildInfoHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				fillChildInfo(activity, (ChildInfoModel)msg.getData().getSerializable("data"));
			}else{
				activity.hideLoading();
				Bundle data = msg.getData();
				String errorMsg = data.getString("ERRORMSG");
				activity.showLoading(errorMsg,true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * On success, passes the parcelable list under "data" to onDistrictsLoaded, which reads
	 * districtLevel to know which list it is.
	 */
	static class DistrictsHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public DistrictsHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				List data = msg.getData().getParcelableArrayList("data");
				onDistrictsLoaded(activity, data);
			}else{
				activity.hideLoading();
				Bundle data = msg.getData();
				String errorMsg = data.getString("ERRORMSG");
				activity.showLoading(errorMsg,true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * An empty result hides the school list and asks the user to choose again; a failure hides the
	 * list silently with no message.
	 */
	static class SchoolListHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public SchoolListHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				List schoolList = msg.getData().getParcelableArrayList("data");
				if(schoolList != null && schoolList.size() >0)
					activity.showSchoolList(schoolList);
				else {
					activity.schoolListView.setVisibility(View.GONE);
					activity.showToast(activity.getString(R.string.childinfo_again_select_school));
				}
			}else{
				activity.schoolListView.setVisibility(View.GONE);
				activity.hideLoading();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Same pattern as SchoolListHandler for the address list, with an empty result also giving a
	 * prompt.
	 */
	static class AddressListHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public AddressListHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				List addressList = msg.getData().getParcelableArrayList("data");
				if(addressList != null && addressList.size()>0)
					activity.showAddressList(addressList);
				else {
					activity.showToast(activity.getString(R.string.childinfo_no_adress_again_select));
					activity.addressListView.setVisibility(View.GONE);
				}
			}else{
				activity.addressListView.setVisibility(View.GONE);
				activity.hideLoading();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Stores the serializable "identities" list; until this succeeds, the relation field cannot
	 * show choices.
	 */
	static class IdentitiesHandler extends Handler {
		private WeakReference<ModifyInfoActivity> activityRef;

		public IdentitiesHandler(ModifyInfoActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyInfoActivity activity = activityRef.get();
			if (activity == null) return;
			activity.hideLoading();
			if (msg.what == 101) {
				List sendtypes = (List)msg.getData().getSerializable("sendtypes");
				activity.identities = (List<IdentitiesModel>)msg.getData().getSerializable("identities");
			}else{
				activity.hideLoading();
				Bundle data = msg.getData();
				String errorMsg = data.getString("ERRORMSG");
				activity.showLoading(errorMsg,true);
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(EventBusHelper.getInstance().isRegistered(this)){
			EventBusHelper.getInstance().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PoiEvent event) {
		if(event != null && event.value == 1){
			hasHomeDistrict = true;
			if(event.poiItem != null){
				addressText.setText(event.poiItem.getTitle());
			}
		}else if(event != null && event.value == 2 && event.poiItem != null){
			schoolId = event.poiItem.getPoiId();
			schoolNameText.setText(event.poiItem.getTitle());
		}
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page view begun in onResume under the same page name, so the two
		// names must match.
		TalkingDataSDK.onPageEnd(this, "修改信息");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "修改信息");
	}
}
