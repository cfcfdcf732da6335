// Missing from the first commit; written from its callers (LoginActivityV3, BindPhone*Watcher): binds a phone to a WeChat login.
package com.tallanex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.request.CheckCodeLoginTask;
import com.tallanex.mobile.request.VerifyCodeRequest;

import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

import java.lang.ref.WeakReference;

/**
 * A WeChat user with no account yet enters a phone and its SMS code; the code login then carries
 * the WeChat openid, so the server binds the two. Type 1 comes from the WeChat login.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    EditText bindPhoneEt;
    TextView bindSendCodeTv;
    private EditText bindCodeEt;
    Button loginBt;
    private ImageView backImg;
    private int type;
    private String openid;
    private VerifyCodeRequest sendCodeRequest;
    private CheckCodeLoginTask loginTask;

    public static void start(Context context, int type, String openid) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openid", openid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Without the extra, the type is 1, the WeChat login.
        type = getIntent().getIntExtra("type", 1);
        openid = getIntent().getStringExtra("openid");
        backImg = (ImageView) findViewById(R.id.title_back_img);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.bind_phone_title));
        bindPhoneEt = (EditText) findViewById(R.id.bind_phone_et);
        bindSendCodeTv = (TextView) findViewById(R.id.bind_send_code_tv);
        bindCodeEt = (EditText) findViewById(R.id.bind_code_et);
        loginBt = (Button) findViewById(R.id.bind_login_bt);
        // Both buttons start disabled and stay that way until something enables them.
        bindSendCodeTv.setEnabled(false);
        loginBt.setEnabled(false);
        bindPhoneEt.addTextChangedListener(new BindPhoneNumberWatcher(this));
        bindCodeEt.addTextChangedListener(new BindPhoneCodeWatcher(this));
        backImg.setOnClickListener(this);
        bindSendCodeTv.setOnClickListener(this);
        loginBt.setOnClickListener(this);

        sendCodeRequest = new VerifyCodeRequest();
        // Each request gets its own handler. The flag tells a login reply from a send-code reply,
        // since both report success as 101.
        sendCodeRequest.setHandler(new ResultHandler(this, false));
        loginTask = new CheckCodeLoginTask();
        loginTask.setHandler(new ResultHandler(this, true));
    }

    /** The phone without the two display spaces. */
    private String phone() {
        // Every space is removed, not only two. For example, "123 4567 8901" becomes
        // "12345678901".
        return bindPhoneEt.getText().toString().replace(" ", "");
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == bindSendCodeTv) {
            // The request is sent before the loading text is shown. The handler hides the loading
            // text on success and on failure alike.
            sendCodeRequest.requestVerifyCode(phone(), 4);
            showLoading(getString(R.string.register_activity_load_code), false);
        } else if (v == loginBt) {
            // The openid goes with the code login, and that is what binds this phone to the WeChat
            // account.
            loginTask.requestLogin(phone(), StringBuilderUtils.textOf(bindCodeEt), openid);
            showLoading(getString(R.string.submit_data_prompt), false);
        }
    }

    /** After the bound login: the shell reloads, and a user without kid name or school sets up the profile. */
    void onLoggedIn() {
        // The event is posted before this screen closes.
        EventBusHelper.getInstance().post(new CreateLineEvent(4));
        // Profile setup opens only when appUser exists and either its kidName is empty or its
        // school is null. finish() runs in every case, so Back never returns to this screen.
        if (app.getLoginModel().appUser != null && (AppUtils.isEmpty(app.getLoginModel().appUser.kidName) || app.getLoginModel().appUser.school == null)) {
            startActivity(new Intent(this, UserInfoInitActivity.class));
        }
        finish();
    }

    static class ResultHandler extends Handler {
        private final WeakReference<BindPhoneActivity> activityRef;
        private final boolean login;

        ResultHandler(BindPhoneActivity activity, boolean login) {
            activityRef = new WeakReference<>(activity);
            this.login = login;
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Hidden for every result before it is branched on.
            activity.hideLoading();
            if (msg.what != 101) {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            } else if (login) {
                activity.onLoggedIn();
            } else {
                activity.showToast(activity.getString(R.string.register_activity_code_sended));
            }
        }
    }
}
