/*
 * Drives a screen that either creates a new school route (type 0) or joins an existing line (type
 * 1). It collects the home and school addresses, weekday arrival and leave times, the riding count
 * and a start month, then submits them through request objects whose replies come back to the
 * nested handler classes. Address and time choices are made in other screens and come back as
 * EventBus events. These events refresh the labels and, for addresses, query prices again. After a
 * successful submit, the chosen school and home address are copied into the login model where it
 * has none, a journey event is posted and the route detail screen opens.
 */
package com.tallanex.mobile.ui.route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItemV2;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.DateGridAdapter;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.event.NameListEvent;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.JPriceListModel;
import com.tallanex.mobile.model.pay.JPriceModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.TimeModel;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.PriceQueryHandler;
import com.tallanex.mobile.request.RouteStopHandler;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.StoryActivity;
import com.tallanex.mobile.wheelview.BirthdayWheel;
import com.tallanex.mobile.wheelview.TimeWheelAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 创建路线
 */
public class CreateRouteActivity extends BaseActivity {

    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.appointment_carpool_tv)
    TextView appointCarpoolTv;
    @BindView(R.id.appointment_chartered_tv)
    TextView appointCharteredTv;
    /**
     * showPrice writes to this label and carpoolTv only while this field is non-null, because
     * ButterKnife's unbind in onDestroy sets bound views back to null.
     */
    @BindView(R.id.route_chartered_tv)
    TextView charteredTv;
    @BindView(R.id.route_carpool_tv)
    TextView carpoolTv;
    @BindView(R.id.route_home_address_tv)
    TextView homeAddTv;
    @BindView(R.id.route_school_address_tv)
    TextView schoolAddTv;
    @BindView(R.id.route_enter_time_iv)
    ImageView enterTimeIv;
    @BindView(R.id.create_route_chartered_iv)
    ImageView charteredIv;
    @BindView(R.id.create_route_carpool_iv)
    ImageView carpoolIv;
    @BindView(R.id.route_leave_time_iv)
    ImageView leaveTimeIv;
    @BindView(R.id.see_price_iv)
    ImageView seePriceIv;
    @BindView(R.id.route_school_address_iv)
    ImageView schoolAddIv;
    @BindView(R.id.riding_num_tv)
    TextView ridingNumTv;
    @BindView(R.id.calculate_money_ll)
    LinearLayout calculateMoneyll;
    /**
     * These five leave labels and the five enter labels are filled by position: label n shows
     * index n-1 of a NameListEvent list, and in join mode the time whose weekDay is n+1.
     */
    @BindView(R.id.leave_week_1_tv)
    TextView leaveWeekTv1;
    @BindView(R.id.leave_week_2_tv)
    TextView leaveWeekTv2;
    @BindView(R.id.leave_week_3_tv)
    TextView leaveWeekTv3;
    @BindView(R.id.leave_week_4_tv)
    TextView leaveWeekTv4;
    @BindView(R.id.leave_week_5_tv)
    TextView leaveWeekTv5;
    @BindView(R.id.enter_week_1_tv)
    TextView enterWeekTv1;
    @BindView(R.id.enter_week_2_tv)
    TextView enterWeekTv2;
    @BindView(R.id.enter_week_3_tv)
    TextView enterWeekTv3;
    @BindView(R.id.enter_week_4_tv)
    TextView enterWeekTv4;
    @BindView(R.id.enter_week_5_tv)
    TextView enterWeekTv5;
    /**
     * Used only in create mode; its replies go to a CreateRouteHandler.
     */
    private CreateLineRequest createRouteRequest;
    /**
     * Used only in join mode; it gets its own CreateRouteHandler, so joining and creating share
     * the same success and failure handling.
     */
    private RouteStopHandler routeRequest;
    /**
     * The line being joined, read from the "line" extra; it is required when type is 1, since
     * onCreate reads its school and times without a null check.
     */
    private LineModel line;
    /**
     * Other values fill no default times, and the submit buttons then do nothing after validation
     * passes.
     */
    private int type = 0; // 0 创建行程 1加入行程

    BirthdayWheel timePicker;
    Dialog timeDialog;
    Dialog ridingNumDialog;
    private SchoolModel school;
    /**
     * Set from the "schoolPoi" extra or by a school PoiEvent; when present it takes priority over
     * school in requestRoutePrice and saveRouteInfo.
     */
    private PoiItemV2 schoolPoi;
    /**
     * Set only by a home PoiEvent, so it stays null until the user picks a home address, even when
     * the label already shows a saved address.
     */
    private PoiItemV2 homePoi;
    /**
     * Starts at "1", the first option in the riding-count sheet, so validation passes without
     * opening it.
     */
    String ridingNum = "1";
    String startDate;
    /**
     * In create mode both lists hold five times, one per weekday label. NameListEvent replaces a
     * list as a whole. In join mode both lists stay empty, which is why validateInput checks them
     * only for type 0.
     */
    private ArrayList<String> enterTimes = new ArrayList<>();
    private ArrayList<String> leaveTimes = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Page name for the TalkingData begin and end calls; onCreate switches it to the join title
     * before onResume runs, so both calls use the same name.
     */
    private String title = "创建行程";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_route);
        unbinder = ButterKnife.bind(this);
        // Registering here lets the address and time screens send their PoiEvent and NameListEvent
        // results back; onDestroy unregisters.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        type = getIntent().getIntExtra("type", 0);
        line = (LineModel) getIntent().getSerializableExtra("line");
        school = (SchoolModel) getIntent().getSerializableExtra("school");
        schoolPoi = getIntent().getParcelableExtra("schoolPoi");
        if (type == 1) {
            title = "加入行程";
        }
        titleTv.setText(title);
        // The home label starts from the address name saved in the login model, while homePoi is
        // still null at this point.
        LoginModel loginModel = app.getLoginModel();
        if (AppUtils.isNotEmpty(loginModel.appUser.addrName)) {
            homeAddTv.setText(loginModel.appUser.addrName);
        } else {
            homeAddTv.setText("");
        }
        // The label is cleared, then set from school, then from schoolPoi, so the POI title wins
        // when both extras are present.
        schoolAddTv.setText("");
        if (null != school) {
            schoolAddTv.setText(school.schoolName);
        }
        if (null != schoolPoi) {
            schoolAddTv.setText(schoolPoi.getTitle());
        }
        // Carpool starts selected and chartered does not; the toggles in onClick keep exactly one
        // selected only when the two start in opposite states.
        carpoolIv.setSelected(true);

        // All three requests are wired before requestRoutePrice runs at the end of onCreate, which
        // depends on priceListRequest.
        priceListRequest = new PriceQueryHandler();
        priceListRequest.setHandler(new PriceListHandler(this));

        createRouteRequest = new CreateLineRequest();
        createRouteRequest.setHandler(new CreateRouteHandler(this));

        routeRequest = new RouteStopHandler();
        routeRequest.setHandler(new CreateRouteHandler(this));

        // Join mode locks the school, times and rent type: icons are hidden, both toggles are
        // disabled and the chartered booking button is gone, so only "确认预约" remains.
        if (type == 1) { //加入行程
            schoolAddIv.setVisibility(View.GONE);
            enterTimeIv.setVisibility(View.INVISIBLE);
            leaveTimeIv.setVisibility(View.INVISIBLE);
            charteredIv.setEnabled(false);
            carpoolIv.setEnabled(false);
            appointCharteredTv.setVisibility(View.GONE);
            appointCarpoolTv.setText("确认预约");
            // Replaces any school extra with the line's school, so price queries and saveRouteInfo
            // use the line's school.
            school = line.school;
            schoolAddTv.setText(school.schoolName);
            // weekDay 2 to 6 map to labels 1 to 5, so weekDay 4 fills enterWeekTv3. Other weekDay
            // values are skipped, and a day with no TimeModel keeps the layout's text.
            for (TimeModel model : line.joinTimes) {
                switch (model.weekDay) {
                    case 2:
                        enterWeekTv1.setText(model.happenTime);
                        break;
                    case 3:
                        enterWeekTv2.setText(model.happenTime);
                        break;
                    case 4:
                        enterWeekTv3.setText(model.happenTime);
                        break;
                    case 5:
                        enterWeekTv4.setText(model.happenTime);
                        break;
                    case 6:
                        enterWeekTv5.setText(model.happenTime);
                        break;
                }
            }
            for (TimeModel model : line.leaveTimes) {
                switch (model.weekDay) {
                    case 2:
                        leaveWeekTv1.setText(model.happenTime);
                        break;
                    case 3:
                        leaveWeekTv2.setText(model.happenTime);
                        break;
                    case 4:
                        leaveWeekTv3.setText(model.happenTime);
                        break;
                    case 5:
                        leaveWeekTv4.setText(model.happenTime);
                        break;
                    case 6:
                        leaveWeekTv5.setText(model.happenTime);
                        break;

                }
            }
        } else if (type == 0) {
            // These defaults are not written to the labels here, so the layout text shows until a
            // NameListEvent arrives.
            enterTimes.add("07:00");
            enterTimes.add("07:00");
            enterTimes.add("07:00");
            enterTimes.add("07:00");
            enterTimes.add("07:00");

            leaveTimes.add("15:00");
            leaveTimes.add("15:00");
            leaveTimes.add("15:00");
            leaveTimes.add("15:00");
            leaveTimes.add("15:00");
        }

        ridingNumTv.setText(ridingNum);
        // The default start is the current year-month as AppUtils formats it; the start-date
        // dialog is the only other place it can change.
        startDate = AppUtils.currentYearMonth();
        startDateTv.setText(startDate);

        // Queries only if the home label is non-empty and a school or school POI is known;
        // otherwise the price labels keep their layout text.
        requestRoutePrice();

    }

    /**
     * Neither launcher passes "type", so the screen opens in create mode. Join mode needs a caller
     * that sets "type" to 1 and passes "line".
     */
    public static void startWithSchoolPoi(Context context, PoiItemV2 school) {
        Intent intent = new Intent(context, CreateRouteActivity.class);
        intent.putExtra("schoolPoi", school);
        context.startActivity(intent);
    }

    public static void startWithSchool(Context context, SchoolModel school) {
        Intent intent = new Intent(context, CreateRouteActivity.class);
        intent.putExtra("school", school);
        context.startActivity(intent);
    }

    // 查询价格
    private PriceQueryHandler priceListRequest;

    /**
     * schoolPoi is checked before school, so a picked school POI outranks a SchoolModel. The check
     * reads the home label text, not homePoi, so homePoi may still be null when it is passed on.
     */
    private void requestRoutePrice() {
        if (AppUtils.isNotEmpty(homeAddTv.getText().toString()) && null != schoolPoi) { //按定点查询价格
            priceListRequest.submitPriceByStart(homePoi, schoolPoi, "");
        } else if (AppUtils.isNotEmpty(homeAddTv.getText().toString()) && null != school) { //按学校查询价格
            priceListRequest.submitPriceBySchool(homePoi, school, "");
        }
    }

    /**
     * One handler serves every bound click; the view id selects the action.
     */
    @OnClick({R.id.title_back_img, R.id.route_home_address_ll, R.id.see_price_ll, R.id.help_iv,
            R.id.route_school_address_ll, R.id.route_enter_time_ll, R.id.route_leave_time_ll,
            R.id.create_route_chartered_iv, R.id.create_route_carpool_iv,
            R.id.riding_num_tv, R.id.start_date_tv, R.id.create_route_submit_iv,
            R.id.appointment_carpool_tv, R.id.appointment_chartered_tv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.route_home_address_ll:
                // The 1 here and the 2 below are the same values that onEventMainThread(PoiEvent)
                // treats as home and school.
                QueryAddressV3Activity.startForAdd(this, 1);
                break;
            case R.id.route_school_address_ll:
                QueryAddressV3Activity.startForAdd(this, 2);
                break;
            case R.id.route_enter_time_ll:
                // Arrival passes "mArrivedTimes" with type 1, and leave passes "mLeaveTimes" with
                // type 2; these match the NameListEvent values 1 and 2 handled below.
                intent = new Intent(this, ArrivedTimeActivity.class);
                intent.putStringArrayListExtra("mArrivedTimes", enterTimes);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.route_leave_time_ll:
                intent = new Intent(this, ArrivedTimeActivity.class);
                intent.putStringArrayListExtra("mLeaveTimes", leaveTimes);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.create_route_chartered_iv:
                // Carpool takes chartered's old state before chartered flips. With chartered off
                // and carpool on, tapping chartered turns chartered on and carpool off. Tapping an
                // already selected icon also flips both, so one stays selected.
                carpoolIv.setSelected(charteredIv.isSelected());
                charteredIv.setSelected(!charteredIv.isSelected());
                break;
            case R.id.create_route_carpool_iv:
                charteredIv.setSelected(carpoolIv.isSelected());
                carpoolIv.setSelected(!carpoolIv.isSelected());
                break;
            case R.id.riding_num_tv:
                // Builds a bottom sheet offering "1", "2" and "3"; the item listener gets the same
                // list to map a tap back to a count.
                final View mNumView = LayoutInflater.from(this).inflate(R.layout.layout_riding_num_layout, null);
                List<String> mRidingNum = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    mRidingNum.add(i + "");
                }

                ListView dateGrid = (ListView) mNumView.findViewById(R.id.riding_num);
                final DateGridAdapter mRidingAdapter = new DateGridAdapter(this, mRidingNum);
                dateGrid.setAdapter(mRidingAdapter);
                dateGrid.setOnItemClickListener(new RidingNumItemClickListener(this, mRidingNum));

                // Size is set after show(): the width is the screen width and the height is 35% of
                // the screen height, so a 2000 px tall screen gives 700 px.
                ridingNumDialog = new Dialog(this, R.style.CustomDialog);
                ridingNumDialog.setContentView(mNumView);
                Window window = ridingNumDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.mystyle);
                ridingNumDialog.show();
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p2 = window.getAttributes(); // 获取对话框当前的参数值
                p2.width = d.getWidth(); // 宽度设置为屏幕
                p2.height = (int) (d.getHeight() * 0.35); // 高度设置为屏幕的0.35
                window.setAttributes(p2);
                break;

            case R.id.start_date_tv:
                // Calendar.MONTH is zero-based (March gives 2), and this raw value goes to both
                // the wheel and the confirm listener.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                View timeView = LayoutInflater.from(this).inflate(R.layout.layout_birthday_layout, null);
                TextView sure = (TextView) timeView.findViewById(R.id.birthday_sure_tv);
                sure.setOnClickListener(new StartDateClickListener(this, year, month));
                LinearLayout timePickerContainer = (LinearLayout) timeView
                        .findViewById(R.id.timePicker1);
                // The adapter's only use here is to supply a height to the wheel.
                TimeWheelAdapter outerView = new TimeWheelAdapter(this);
                timePicker = new BirthdayWheel(timePickerContainer);
                timePicker.screenHeight = outerView.getHeight();
                timePicker.setDate(year, month, day);
                // Unlike the riding-count sheet, only the width is forced; the height follows the
                // content.
                timeDialog = new Dialog(this, R.style.CustomDialog);
                timeDialog.setContentView(timeView);
                Window timeWindow = timeDialog.getWindow();
                timeWindow.setGravity(Gravity.BOTTOM);
                timeWindow.setWindowAnimations(R.style.mystyle);
                timeDialog.show();
                Display d1 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p3 = timeWindow.getAttributes(); // 获取对话框当前的参数值
                p3.width = d1.getWidth(); // 宽度设置为屏幕
                timeWindow.setAttributes(p3);
                break;

            case R.id.see_price_ll:
                // The selected state of seePriceIv tracks whether the price panel is shown;
                // INVISIBLE hides the panel but keeps its space in the layout.
                if (seePriceIv.isSelected()) {
                    calculateMoneyll.setVisibility(View.INVISIBLE);
                } else {
                    calculateMoneyll.setVisibility(View.VISIBLE);
                }
                seePriceIv.setSelected(!seePriceIv.isSelected());
                break;

            case R.id.appointment_chartered_tv: //包车预约或创建
            case R.id.appointment_carpool_tv: //拼车预约或创建
                // Booking buttons validate first, as does the submit icon below.
                if (!validateInput()) {
                    break;
                }
                // The chartered button sends allType 1 and the carpool button sends 0. The loading
                // view stays up until a CreateRouteHandler reply calls hideLoading.
                if (type == 1 || type == 0) {
                    showLoading(getString(R.string.submit_data_prompt), false);
                    submitRoute(view.getId() == R.id.appointment_chartered_tv ? 1 : 0);
                }
                break;

            case R.id.create_route_submit_iv: //提交
                if (!validateInput()) {
                    break;
                }
                if (type == 1 || type == 0) {
                    showLoading(getString(R.string.submit_data_prompt), false);
                    // The submit icon takes the rent type from the toggle state rather than from
                    // which button was pressed.
                    submitRoute(charteredIv.isSelected() ? 1 : 0);
                }
                break;

            case R.id.help_iv:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 16);
                startActivity(intent);
                break;
        }
    }

    /**
     * Joining (type 1) books a stop on the line; creating (type 0) sends a new line, chartered
     * (allType 1) or carpool (allType 0). Both replies reach CreateRouteHandler.
     */
    private void submitRoute(int allType) {
        // Joining sends only the line id, home POI, count and start date; the line already fixes
        // the school and the times.
        if (type == 1) {
            routeRequest.submitRoute(line.lineId, homePoi, ridingNum, startDate, "");
        } else {
            // Creating sends both schoolPoi and school, so whichever one the user supplied reaches
            // the request, along with the five-entry time lists.
            createRouteRequest.createLine(homePoi, schoolPoi, allType, ridingNum, startDate, enterTimes, leaveTimes, school, "3", "");
        }
    }

    /**
     * Checks run in this order: home, school, the time lists (create mode only), start date,
     * riding count. The first failure shows a toast and returns false, so an empty school label
     * reports "请输入学校地址" even when the start date is also empty.
     */
    private boolean validateInput() {
        String message = "";
        if (AppUtils.isEmpty(homeAddTv.getText().toString())) {
            message = "请输入家庭地址";
        } else if (AppUtils.isEmpty(schoolAddTv.getText().toString())) {
            message = "请输入学校地址";
        } else {
            if (type == 0) {
                if (enterTimes.size() == 0) {
                    AppUtils.showShortToast(this, "请输入到校时间");
                    return false;
                }
                if (leaveTimes.size() == 0) {
                    AppUtils.showShortToast(this, "请输入离校时间");
                    return false;
                }
            }
            if (AppUtils.isEmpty(startDate)) {
                message = "请选择开始日期";
            } else if (AppUtils.isEmpty(ridingNum)) {
                message = "请选择乘车人数";
            } else {
                return true;
            }
        }
        AppUtils.showShortToast(this, message);
        return false;
    }

    /**
     * Static so the static CreateRouteHandler can call it with the activity from the reply. A
     * school is written only when the user has none: join mode uses the line's school, and create
     * mode prefers schoolPoi over the school extra.
     */
    static void saveRouteInfo(CreateRouteActivity activity) {
        if (BaseApplication.getInstance().getLoginModel().appUser.school == null) {
            if (activity.type == 1) {
                BaseApplication.getInstance().getLoginModel().appUser.school = activity.line.school;
            } else if (activity.type == 0 && null != activity.schoolPoi) { //设置用户的学校信息
                SchoolModel school = new SchoolModel();
                school.schoolName = activity.schoolPoi.getTitle();
                // Longitude goes into addrX and latitude into addrY, each as the decimal string
                // made by concatenating with "".
                school.addrX = "" + activity.schoolPoi.getLatLonPoint().getLongitude();
                school.addrY = "" + activity.schoolPoi.getLatLonPoint().getLatitude();
                school.schoolAddr = activity.schoolPoi.getSnippet();
                school.schoolNum = activity.schoolPoi.getPoiId();
                school.provinceCode = activity.schoolPoi.getProvinceCode();
                school.cityCode = activity.schoolPoi.getCityCode();
                school.areaCode = activity.schoolPoi.getAdCode();
                BaseApplication.getInstance().getLoginModel().appUser.school = school;
            } else if (activity.type == 0 && null != activity.school) {
                BaseApplication.getInstance().getLoginModel().appUser.school = activity.school;
            }
        }

        //保存家庭住址
        if (AppUtils.isEmpty(BaseApplication.getInstance().getLoginModel().appUser.addrName) && null != activity.homePoi) {
            // Runs only when no address name is stored and a home POI was picked, so an existing
            // saved address is never overwritten.
            activity.app.getLoginModel().appUser.provinceCode = activity.homePoi.getProvinceCode();
            activity.app.getLoginModel().appUser.cityCode = activity.homePoi.getCityCode();
            activity.app.getLoginModel().appUser.areaCode = activity.homePoi.getAdCode();
            activity.app.getLoginModel().appUser.daddrX = "" + activity.homePoi.getLatLonPoint().getLongitude();
            activity.app.getLoginModel().appUser.daddrY = "" + activity.homePoi.getLatLonPoint().getLatitude();
            activity.app.getLoginModel().appUser.addrName = activity.homePoi.getTitle();
            activity.app.getLoginModel().appUser.detailAddr = activity.homePoi.getSnippet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        // Stops events from reaching a destroyed activity whose bound views are already null.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    /**
     * Value 1 means arrival times and 2 means leave times; other values are ignored. names must
     * hold at least five entries, since indexes 0 to 4 are read; extra entries stay in the list
     * without being shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameListEvent event) {
        if (null == event) {
            return;
        }
        switch (event.value) {
            case 1: //到校时间
                // clear and addAll replace the contents in place, keeping the same list object
                // that is passed to the time screen and to createLine.
                enterTimes.clear();
                enterTimes.addAll(event.names);
                enterWeekTv1.setText(event.names.get(0));
                enterWeekTv2.setText(event.names.get(1));
                enterWeekTv3.setText(event.names.get(2));
                enterWeekTv4.setText(event.names.get(3));
                enterWeekTv5.setText(event.names.get(4));
                break;
            case 2: //离校时间
                leaveTimes.clear();
                leaveTimes.addAll(event.names);
                leaveWeekTv1.setText(event.names.get(0));
                leaveWeekTv2.setText(event.names.get(1));
                leaveWeekTv3.setText(event.names.get(2));
                leaveWeekTv4.setText(event.names.get(3));
                leaveWeekTv5.setText(event.names.get(4));
                break;
        }
    }

    /**
     * Value 1 sets the home POI and 2 the school POI; each then queries prices again. A school
     * pick then outranks any SchoolModel extra in requestRoutePrice and saveRouteInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoiEvent event) {
        if (null == event) {
            return;
        }
        switch (event.value) {
            case 1: //家庭地址
                homePoi = event.poiItem;
                homeAddTv.setText(event.poiItem.getTitle());
                requestRoutePrice();
                break;
            case 2: //学校地址
                schoolPoi = event.poiItem;
                schoolAddTv.setText(event.poiItem.getTitle());
                requestRoutePrice();
                break;
        }
    }

    /**
     * ErrorHandler is given the activity, and handleResult receives it back as object; what 101
     * means success.
     */
    static class PriceListHandler extends ErrorHandler {

        public PriceListHandler(CreateRouteActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message message) {
            CreateRouteActivity activity = (CreateRouteActivity) object;
            activity.hideLoading();
            switch (message.what) {
                case 101:
                    Bundle data = message.getData();
                    // On success the price list arrives in the message bundle under "data".
                    JPriceListModel priceModel = (JPriceListModel) data.get("data");
                    showPrice(activity, priceModel);
                    break;
                default:
                    activity.hideLoading();
                    // Failure shows the server text under "ERRORMSG" through showLoading, passing
                    // true where the submit passes false.
                    activity.showLoading(message.getData().getString("ERRORMSG"), true);
                    break;
            }
        }
    }

    /**
     * A single pass over the entries: rentType 1 is chartered, 2 is a two-person carpool and 3 is
     * three or more. Other rent types are ignored, and a repeated rent type overwrites the earlier
     * one. A null or empty model blanks both labels.
     */
    static void showPrice(CreateRouteActivity activity, JPriceListModel priceModel) {
        String chartered = "";
        String carpool = "";
        String carpoolThree = "";
        if (null != priceModel && null != priceModel.data && priceModel.data.size() > 0) {
            for (JPriceModel model : priceModel.data) {
                switch (model.rentType) {
                    case 1:
                        // Each line is the formatted distance, then "km" and text, then the price
                        // and unit; for a distance d and price p this gives "<d>km  约<p>元/月".
                        chartered = AppUtils.formatMoneyOrZero(Double.valueOf(model.stopDistance)) + "km  约";
                        chartered += model.xbPrice + "元/月";
                        break;
                    case 2:
                        carpool = AppUtils.formatMoneyOrZero(Double.valueOf(model.stopDistance)) + "km  二人拼车 约";
                        carpool += model.xbPrice + "元/月/人";
                        break;
                    case 3:
                        carpoolThree = AppUtils.formatMoneyOrZero(Double.valueOf(model.stopDistance)) + "km  三人及以上拼车 约";
                        carpoolThree += model.xbPrice + "元/月/人";
                        break;
                }
            }
        }
        if (null != activity.charteredTv) {
            activity.charteredTv.setText(AppUtils.isEmpty(chartered) ? "" : chartered);
            // The carpool label is always two lines joined by "\n"; if only rentType 3 came back,
            // the first line is empty.
            activity.carpoolTv.setText((AppUtils.isEmpty(carpool) ? "" : carpool) + "\n" + (AppUtils.isEmpty(carpoolThree) ? "" : carpoolThree));
        }
    }

    /**
     * On 101 it shows a toast by type, then calls saveRouteInfo before posting JourneyEvent(11),
     * so the login model is already updated when the event goes out. It then opens the detail
     * screen and finishes. Other codes show the error text.
     */
    static class CreateRouteHandler extends ErrorHandler {

        public CreateRouteHandler(CreateRouteActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message message) {
            CreateRouteActivity activity = (CreateRouteActivity) object;
            activity.hideLoading();
            switch (message.what) {
                case 101:
                    AppUtils.showShortToast(activity, activity.type == 1 ? "加入行程成功" : "创建行程成功");
                    saveRouteInfo(activity);
                    EventBusHelper.getInstance().post(new JourneyEvent(11));
                    MyRouteDetailActivity.launch(activity, 1);
                    activity.finish();
                    break;
                default:
                    activity.hideLoading();
                    activity.showLoading(message.getData().getString("ERRORMSG"), true);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page with the same title that onResume began it with.
        TalkingDataSDK.onPageEnd(this, title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, title);
    }
}
