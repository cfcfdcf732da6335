/*
 * Shows a privacy page with two checkboxes: a visibility setting kept on the server and a push
 * toggle kept in the local user config. On create, UsersAroundTask loads the current visibility.
 * Its StatusHandler stores is_visible in settingState and redraws the checkbox through
 * updateSettingImage. Tapping the visibility checkbox asks VisibilityApi for the opposite value.
 * SettingHandler flips settingState and the image only when the reply code is 101, so the screen
 * changes only after the request succeeds. The push toggle takes effect at once, with no request,
 * and both handlers hold the activity weakly so late replies are dropped once it is gone.
 */
package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.UsersAroundTask;
import com.tallanex.mobile.api.VisibilityApi;

import java.lang.ref.WeakReference;

/**
 * @ClassName: PrivacyActivity
 * @Description: 隐私设置页面
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sends visibility change requests, and its replies are delivered to SettingHandler.
     */
    private VisibilityApi settingRequester;

    private ImageView backImg;
    private ImageView settingImg;
    private ImageView pushImg;
    /**
     * Fetches the current visibility when the page opens, and its reply is delivered to
     * StatusHandler.
     */
    private UsersAroundTask statusLoader;

    // 0：选中 1：不选中
    private int settingState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        settingRequester = new VisibilityApi();
        settingRequester.setHandler(new SettingHandler(PrivacyActivity.this));

        // The handler is attached before loadUsersAround runs further down, so the reply always
        // has a receiver.
        statusLoader = new UsersAroundTask();
        statusLoader.setHandler(new StatusHandler(PrivacyActivity.this));

        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.activity_privacy));

        settingImg = (ImageView) findViewById(R.id.activity_privacy_setting_img);
        pushImg = (ImageView) findViewById(R.id.activity_privacy_push_img);
        // The push checkbox reflects the stored config flag, not a value read back from the push
        // SDK.
        if (BaseApplication.getInstance().getUserConfig().isPushEnabled()) {
            pushImg.setImageResource(R.drawable.img_select_pressed_bg);
        } else {
            pushImg.setImageResource(R.drawable.img_select_normal_bg);
        }

        backImg.setOnClickListener(this);
        settingImg.setOnClickListener(this);
        pushImg.setOnClickListener(this);

        // The prompt stays up until one of the handlers calls hideLoading.
        statusLoader.loadUsersAround();
        showLoading(getString(R.string.load_data_prompt), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            // settingState is not changed here; it flips only in SettingHandler after a 101 reply.
            // For example, state 1 sends 0 and state 0 sends 1, and any other value falls through
            // to the default of 1.
            case R.id.activity_privacy_setting_img:
                // request the opposite of the current state
                int visibility = 1;
                if (settingState == 0) {
                    visibility = 1;
                } else if (settingState == 1) {
                    visibility = 0;
                }
                settingRequester.setVisibility(visibility);
                showLoading("正在设置数据,请稍后...", false);
                break;
            case R.id.activity_privacy_push_img:
                // The image, the push SDK and the stored flag are updated together and at once, so
                // a later read of isPushEnabled sees the new value. For example, true becomes
                // false after turnOffPush.
                boolean tmpIsPush = BaseApplication.getInstance().getUserConfig().isPushEnabled();
                if (tmpIsPush) {
                    pushImg.setImageResource(R.drawable.img_select_normal_bg);
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                } else {
                    pushImg.setImageResource(R.drawable.img_select_pressed_bg);
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                }
                BaseApplication.getInstance().getUserConfig().setPushEnabled(!tmpIsPush);
                break;

            default:
                break;
        }
    }

    /**
     * Receives VisibilityApi replies on the main thread. A weak reference lets a reply that
     * arrives after the activity is collected be ignored instead of touching dead views.
     */
    static class SettingHandler extends Handler {
        private WeakReference<PrivacyActivity> activityRef;

        public SettingHandler(PrivacyActivity activity) {
            activityRef = new WeakReference<PrivacyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrivacyActivity instance = activityRef.get();
            if (instance == null) {
                return;
            }
            instance.hideLoading();
            // Code 101 confirms the change and flips the checkbox. Any other code leaves
            // settingState unchanged and shows the ERRORMSG text from the reply bundle in the
            // loading prompt, passing true.
            if (msg.what == 101) {
                toggleSettingImage(instance);
            } else {
                instance.hideLoading();
                instance.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Flips settingState between 0 and 1 and sets the matching image, so 1 becomes 0 with the
     * pressed image. Any other value is left as it is, with no redraw.
     */
    static void toggleSettingImage(PrivacyActivity activity) {
        if (activity.settingState == 0) {
            activity.settingState = 1;
            activity.settingImg.setImageResource(R.drawable.img_select_normal_bg);
        } else if (activity.settingState == 1) {
            activity.settingState = 0;
            activity.settingImg.setImageResource(R.drawable.img_select_pressed_bg);
        }
    }

    /**
     * Receives the initial visibility load. It uses the same weak-reference guard and the same
     * 101-versus-error split as SettingHandler.
     */
    static class StatusHandler extends Handler {
        private WeakReference<PrivacyActivity> activityRef;

        public StatusHandler(PrivacyActivity activity) {
            activityRef = new WeakReference<PrivacyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrivacyActivity instance = activityRef.get();
            if (instance == null) {
                return;
            }
            instance.hideLoading();
            if (msg.what == 101) {
                Bundle data = msg.getData();
                // Stores the server's is_visible as is, so only 0 or 1 gives a known checkbox state.
                instance.settingState = data.getInt("is_visible");
                updateSettingImage(instance);
            } else {
                instance.hideLoading();
                instance.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Draws the image for the current settingState without changing it: 0 shows the pressed image
     * and 1 the normal one. Any other value keeps whatever image the layout set.
     */
    static void updateSettingImage(PrivacyActivity activity) {
        if (activity.settingState == 0) {
            activity.settingImg.setImageResource(R.drawable.img_select_pressed_bg);
        } else if (activity.settingState == 1) {
            activity.settingImg.setImageResource(R.drawable.img_select_normal_bg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics timing under the page title, and onPause ends it with the same string
        // so each start is matched by an end.
        TalkingDataSDK.onPageBegin(this,getString(R.string.activity_privacy));
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this,getString(R.string.activity_privacy));
    }
}
