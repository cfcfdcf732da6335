/*
 * Shows one driver's profile. onCreate binds the layout, reads the driver id from the launching
 * intent and starts a request whose reply arrives in DriverHandler. On the success code, the
 * handler passes the returned DriverModel to bindDriverInfo, which fills the text and image views
 * and stores the model in the driver field. The chat and call buttons have no driver data to act
 * on until that field is set. Page start and end are reported to analytics on resume and pause
 * under the same page name.
 */
package com.tallanex.mobile.ui.route;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.model.route.DriverModel;
import com.tallanex.mobile.request.DriverRequest;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import io.rong.imkit.RongIM;

public class DriverActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.driver_age_tv)
    TextView driverAgeTv;
    @BindView(R.id.driver_drivering_year_tv)
    TextView driverYearTv;
    @BindView(R.id.driver_id_tv)
    TextView driverTv;
    @BindView(R.id.driver_car_model_tv)
    TextView carModelTv;
    @BindView(R.id.driver_car_num_tv)
    TextView carNumTv;
    @BindView(R.id.driver_car_iv)
    ImageView carIv;
    @BindView(R.id.driver_head_iv)
    ImageView headIv;

    /**
     * Read once from the intent extra "driverId" and passed unchanged to the request; it is null
     * if the extra is absent.
     */
    private String driverId;

    private Unbinder unbinder;

    /**
     * Null until a successful response is bound, and the chat and call handlers check for that.
     */
    private DriverModel driver;

    private DriverRequest driverInfoLoader;
    /**
     * Used both as the title text and as the analytics page key, so onResume and onPause must keep
     * using this same value for each begin/end pair to match.
     */
    private String pageName = "接送员信息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        unbinder = ButterKnife.bind(this);

        driverId = getIntent().getStringExtra("driverId");

        titleTv.setText(pageName);
        driverInfoLoader = new DriverRequest();
        // The handler is set before requestDriver so the reply has somewhere to go. It receives
        // this activity so that handleResult can cast back to it.
        driverInfoLoader.setHandler(new DriverHandler(this));
        driverInfoLoader.requestDriver(driverId);
    }

    @OnClick({R.id.driver_phone_iv, R.id.driver_meaage_iv, R.id.title_back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.driver_meaage_iv:
                if (driver == null) {
                    break;
                }
                // The chat title is the first character of realName followed by 师傅, or empty when
                // realName is empty; for example, realName "Abc" gives "A师傅".
                RongIM.getInstance().startPrivateChat(this, driver.userId,
                        AppUtils.isEmpty(driver.realName) ? "" : driver.realName.charAt(0) + "师傅");
                break;
            case R.id.driver_phone_iv:
                // StatusEvent(1) is posted on every tap, whether or not a phone number is
                // available to dial.
                EventBusHelper.getInstance().post(new StatusEvent(1));
                if (driver != null && AppUtils.isNotEmpty(driver.phoneNum)) {
                    DeviceUtils.callPhone(driver.phoneNum);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, pageName);
    }

    /**
     * Static nested class, so it reaches the activity only through the ErrorHandler it extends and
     * not through an implicit outer reference.
     */
    static class DriverHandler extends ErrorHandler {

        public DriverHandler(DriverActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message msg) {

            DriverActivity activity = (DriverActivity) object;
            activity.hideLoading();

            // 101 is the success code, and the model is read from the message bundle under "data".
            // Any other code shows the bundle's "ERRORMSG" text through showLoading.
            int code = msg.what;
            if (code == 101) {
                bindDriverInfo(activity, (DriverModel) msg.getData().get("data"));
            } else {
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    /**
     * Static so the handler can call it with the activity it was given. It expects a non-null
     * driver and views that are still bound.
     */
    static void bindDriverInfo(DriverActivity activity, DriverModel driver) {
        activity.driver = driver;

        // 设置界面显示信息
        activity.driverNameTv.setText(AppUtils.isEmpty(driver.realName) ? "" :
                activity.driver.realName.charAt(0) + "师傅");
        // Age and driving years get their suffix only when present; otherwise the view is set to
        // an empty string rather than left unchanged.
        activity.driverAgeTv.setText(AppUtils.isEmpty(activity.driver.age) ? "" :
                new StringBuilder().append(activity.driver.age).append("岁").toString());
        activity.driverYearTv.setText(AppUtils.isEmpty(activity.driver.driverAge) ? "" :
                new StringBuilder().append(activity.driver.driverAge).append("年驾龄").toString());
        activity.driverTv.setText(AppUtils.isEmpty(activity.driver.driverNum) ? "" :
                new StringBuilder("ID:").append(activity.driver.driverNum).toString());

        // 车牌号中间两位打码
        if (AppUtils.isNotEmpty(activity.driver.carNum)) {
            char[] carNumChars = activity.driver.carNum.toCharArray();
            // Masking needs at least five characters: "AB12345" becomes "AB**345", while a plate
            // of four or fewer characters is shown unmasked. An empty plate leaves carNumTv
            // untouched.
            if (carNumChars.length > 4) {
                carNumChars[2] = '*';
                carNumChars[3] = '*';
            }
            activity.carNumTv.setText(new String(carNumChars));
        }
        // carInfo is colour and model joined by two spaces, so "White" and "Sedan" give "White
        // Sedan". With no colour, the result starts with the two spaces; with neither, it is
        // empty.
        String carInfo = AppUtils.isNotEmpty(activity.driver.carColor) ? activity.driver.carColor : "";

        if (AppUtils.isNotEmpty(activity.driver.carModel)) {
            carInfo = new StringBuilder(carInfo).append("  ")
                    .append(activity.driver.carModel)
                    .toString();
        }
        activity.carModelTv.setText(carInfo);

        // Each image loads only when its URL is non-empty; otherwise the layout's default image
        // stays.
        if (AppUtils.isNotEmpty(activity.driver.userImgUrl)) {
            DeviceUtils.displayAvatar(activity.driver.userImgUrl, activity.headIv);
        }
        if (AppUtils.isNotEmpty(activity.driver.carImgUrl)) {
            DeviceUtils.displayImage(activity.driver.carImgUrl, activity.carIv);
        }
    }
}
