/*
 * Shows a newcomer gift screen driven by a status flag from the Intent. updateButtons sets the
 * title and button texts for the current status, and onClick handles the back image and the get
 * button. Pressing the button while logged out opens LoginActivityV3. When logged in, status 0
 * calls VerifyRequest.requestVerify and status 1 closes the screen. PrivilegeHandler receives the
 * verify reply: on what 101 it sets status to 1, shows a toast and reruns updateButtons, and
 * otherwise it shows ERRORMSG through showLoading.
 */
package com.tallanex.mobile.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.VerifyRequest;
import com.tallanex.mobile.ui.LoginActivityV3;
import app.util.AppUtils;

/**
 *  新人礼包
 */

public class NewPrivilegeActivity extends BaseActivity {

    private VerifyRequest dataRequest;
    private Unbinder unbinder;

    private String pageTitle = "新人礼包";
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.new_privilage_title_tv)
    TextView newPriTitleTv;
    @BindView(R.id.new_privilage_get_tv)
    TextView newPriGetTv;
    @BindView(R.id.new_privilage_money_tv)
    TextView newPriMoneyTv;

    private int status = 0;//优惠券领取状态 0没领取 1已领取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_privilege);
        unbinder = ButterKnife.bind(this);
        // start passes no extra, so that path opens with status 0. startWithStatus can pass any
        // int.
        status = getIntent().getIntExtra("status", 0);
        titleTv.setText(pageTitle);

        dataRequest = new VerifyRequest();
        dataRequest.setHandler(new PrivilegeHandler(this));

        // This runs after the views are bound, because it writes into newPriTitleTv and
        // newPriGetTv.
        updateButtons();
    }

    public static void start(Context context){
        Intent starter = new Intent(context, NewPrivilegeActivity.class);
        context.startActivity(starter);
    }
    public static void startWithStatus(Context context, int status){
        Intent starter = new Intent(context, NewPrivilegeActivity.class);
        starter.putExtra("status", status);
        context.startActivity(starter);
    }

    private void updateButtons(){
        // Any status other than 0 or 1 leaves the texts that the layout supplies.
        if(status == 1){
            newPriTitleTv.setText("新人专享红包已领取！");
            newPriGetTv.setText("点击使用");
        }else if(status == 0){
            newPriTitleTv.setText("新人专享红包待领取！！");
            newPriGetTv.setText("立即领取");
        }
    }

    @OnClick({R.id.title_back_img, R.id.new_privilage_get_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:

                finish();
                break;
            case R.id.new_privilage_get_tv:

                // The login check comes before the status check, so a logged-out user is always
                // sent to login whatever the status.
                if(!BaseApplication.getInstance().isLoggedIn()){
                    LoginActivityV3.start(this);
                    break;
                }
                // With a status other than 0 or 1, a logged-in tap on the button does nothing.
                if(status == 1){
                    finish();
                } else if(status == 0){
                    dataRequest.requestVerify();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, pageTitle);
    }

    static class PrivilegeHandler extends ErrorHandler {

        public PrivilegeHandler(NewPrivilegeActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message msg) {

            NewPrivilegeActivity activity = (NewPrivilegeActivity) object;
            // Loading is hidden before the result is examined, on both the success and the error
            // path.
            activity.hideLoading();
            if(msg.what == 101){

                // status is set before updateButtons so that the texts switch to the claimed
                // state. After that, a later tap finishes the screen instead of sending another
                // verify request.
                activity.status = 1;
                AppUtils.showShortToast(activity, "领取成功");
                activity.updateButtons();

            } else {
                // On failure, status stays unchanged, so the user can tap again to retry the
                // verify request.
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
