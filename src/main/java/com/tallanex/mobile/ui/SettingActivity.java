/*
 * Settings screen. onCreate looks up each row, shows the logout button only when the app is logged
 * in, and routes every row's clicks to this activity's onClick. Most branches start another screen
 * or open a dialog or chat and return, keeping this page. The back and logout branches fall
 * through to finish(). Logout resets the stored credentials and the app's login flags, restarts
 * MainActivity in a fresh task and logs out of RongIM. ProfileProgressHandler turns a completion
 * fraction from DefaultApiTask into either the "complete" label or an incomplete row showing a
 * percentage.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.DefaultApiTask;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.InfoModel;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView titleBackImg;
    /**
     * 修改信息
     */
    private LinearLayout modifyInfoLayout;
    /**
     * 不完整信息
     */
    private LinearLayout modifyInfoIncompleteLayout;

    /**
     * 下载区域图
     */
    private LinearLayout downloadMapLayout;
    /**
     * 修改密码
     */
    private LinearLayout modifyPwLayout;
    /**
     * 关于
     */
    private LinearLayout aboutLayout;

    /**
     * Opens ShareActivity with "from" set to 0.
     */
    private LinearLayout shareLayout;
    /**
     * 联系客服
     */
    private LinearLayout customerLayout;
    /**
     * 退出按钮
     */
    private Button logoutBtn;
    /**
     * 好评
     */
    private LinearLayout praiseLayout;
    /**
     * 请完善信息
     */
    private TextView modifyInfoIncompleteTv;
    /**
     * Shown only when the reported progress is exactly 1, in place of the incomplete row.
     */
    private TextView modifyInfoCompleteTv;

    private LinearLayout privacyLayout;
    private TextView downloadComTv;

    /**
     * Replies from this task go to ProfileProgressHandler.
     */
    private DefaultApiTask profileLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        profileLoader = new DefaultApiTask();
        profileLoader.setHandler(new ProfileProgressHandler(this));
        titleBackImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.setting_activity));
        modifyInfoLayout = (LinearLayout) findViewById(R.id.info_modifyinfo_layout);
        modifyPwLayout = (LinearLayout) findViewById(R.id.info_modifypw_layout);
        aboutLayout = (LinearLayout) findViewById(R.id.info_about_layout);
        shareLayout = (LinearLayout) findViewById(R.id.info_share_layout);
        customerLayout = (LinearLayout) findViewById(R.id.info_customer_layout);
        logoutBtn = (Button) findViewById(R.id.setting_logout_btn);
        // Visibility is decided once in onCreate, so a login state change while the page is open
        // is not reflected.
        if (BaseApplication.getInstance().isLoggedIn()) {
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
        praiseLayout = (LinearLayout) findViewById(R.id.info_praise_layout);
        modifyInfoIncompleteLayout = (LinearLayout) findViewById(R.id.info_modifyinfo_incomplete_layout);
        modifyInfoIncompleteTv = (TextView) findViewById(R.id.info_modifyinfo_incomplete);
        modifyInfoCompleteTv = (TextView) findViewById(R.id.info_modifyinfo_complete);
        privacyLayout = (LinearLayout) findViewById(R.id.setting_privacy_layout);
        downloadMapLayout = (LinearLayout) findViewById(R.id.download_map_layout);
        downloadComTv = (TextView) findViewById(R.id.download_com_tv);
        // Every row uses this activity as its listener, and onClick tells them apart by comparing
        // view references.
        titleBackImg.setOnClickListener(SettingActivity.this);
        modifyInfoLayout.setOnClickListener(SettingActivity.this);
        modifyPwLayout.setOnClickListener(SettingActivity.this);
        aboutLayout.setOnClickListener(SettingActivity.this);
        customerLayout.setOnClickListener(SettingActivity.this);
        shareLayout.setOnClickListener(SettingActivity.this);
        logoutBtn.setOnClickListener(SettingActivity.this);
        praiseLayout.setOnClickListener(SettingActivity.this);
        downloadMapLayout.setOnClickListener(SettingActivity.this);
        privacyLayout.setOnClickListener(SettingActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        // Empty branch: back reaches the finish() at the end.
        if (v == titleBackImg) {

        } else if (v == modifyInfoLayout) {
            Intent intent = new Intent(SettingActivity.this, ChildInfoActivity.class);
            intent.putExtra("flag", "check_info");
            startActivity(intent);
            return;
        } else if (v == modifyPwLayout) {
            Intent intent = new Intent(SettingActivity.this, ResetPasswordActivity.class);
            startActivity(intent);
            return;
        } else if (v == aboutLayout) {
            Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
            startActivity(intent);
            return;
        } else if (v == customerLayout) {
            // Opens a RongIM public-service chat titled with chat_customer_title, and keeps this
            // page.
            RongIM.getInstance().startConversation(SettingActivity.this, Conversation.ConversationType.APP_PUBLIC_SERVICE, "YOUR_KEFU_ID", getString(R.string.chat_customer_title));

            return;
        } else if (v == shareLayout) {  //分享
            Intent intent = new Intent(SettingActivity.this, ShareActivity.class);
            intent.putExtra("from", 0);
            startActivity(intent);
            return;
        } else if (v == praiseLayout) {  //好评
            // Confirming tries to open an app market; when DeviceUtils reports failure, a long
            // toast explains it. Cancel does nothing.
            TwoButtonDialog dialog =
                    new TwoButtonDialog(this, getString(R.string.setting_activity_prsise_cancel), getString(R.string.setting_activity_prsise_ok),
                            getString(R.string.setting_activity_prsise), false, new TwoButtonDialog.TwoButtonDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (DeviceUtils.openAppMarketFailed(SettingActivity.this)) {
                                AppUtils.showLongToast(SettingActivity.this, getString(R.string.setting_activity_prsise_no_market));
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
            dialog.show();
            return;
        } else if (v == logoutBtn) { //退出登录

            // The token, account and password are blanked, and the login model and flags are
            // reset. An empty InfoModel is saved before MainActivity starts, so the new screen
            // sees the logged-out state.
            app.getUserConfig().setToken("");
            app.getUserConfig().setAccount("");
            app.getUserConfig().setPassword("");
            app.setLoginModel(new LoginModel());
            app.setLoggedIn(false);
            app.setChannelUploaded(false);
            app.setAutoLogin(false);
            app.getUserConfig().saveInfo(this, new InfoModel());
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the existing task, so back cannot return to
            // screens from the logged-in session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            RongIM.getInstance().logout();
            // Logout is the only action besides back that falls through to finish().
            Toast.makeText(SettingActivity.this, getString(R.string.setting_activity_quit_sucess), Toast.LENGTH_SHORT).show();
        } else if (v == privacyLayout) {
            Intent intent = new Intent(SettingActivity.this, PrivacyActivity.class);
            startActivity(intent);
            return;
        } else if (v == downloadMapLayout) {  //下载区域图
            // Returns without doing anything or finishing.
            return;
        } else {
            return;
        }
        // Reached only from the back and logout branches; every other branch returns first.
        finish();

    }

    /**
     * Shows profile completion from a fraction under "data".
     */
    static class ProfileProgressHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        public ProfileProgressHandler(SettingActivity context) {
            activityRef = new WeakReference<SettingActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                double progress = msg.getData().getDouble("data");
                // Exact comparison with 1. For example, 0.75 shows "75%"; since the (int) cast
                // truncates, 0.999 shows "99%" and the incomplete row stays visible.
                if (progress == 1) {
                    activity.modifyInfoIncompleteLayout.setVisibility(View.GONE);
                    activity.modifyInfoCompleteTv.setVisibility(View.VISIBLE);
                } else {
                    activity.modifyInfoIncompleteLayout.setVisibility(View.VISIBLE);
                    activity.modifyInfoCompleteTv.setVisibility(View.GONE);
                    activity.modifyInfoIncompleteTv.setText(activity.getString(R.string.setting_activity_info_complete,
                            (int) (progress * 100) + "%"));
                }
            } else {
                // The error text is shown through showLoading with true, after hiding any current
                // indicator.
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(msg);
        }
    }
}
