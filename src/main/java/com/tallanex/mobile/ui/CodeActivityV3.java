/*
 * Runs a login screen that uses a code sent by SMS to a phone number. onCreate reads the phone
 * number from the Intent, requests a code at once and shows a loading dialog. When CodeView
 * reports a full code, the code and number go to the login request. A successful send starts a
 * countdown on timerHandler that keeps the resend button disabled; a failed send re-enables it. On
 * a successful login, the verify handler posts two events, may open UserInfoInitActivity, and
 * closes the screen.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.CountEvent;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.request.CheckCodeLoginTask;
import com.tallanex.mobile.request.VerifyCodeRequest;
import com.tallanex.mobile.view.CodeView;

import java.lang.ref.WeakReference;

public class CodeActivityV3 extends BaseActivity {

    @BindView(R.id.code_phone_tv)
    TextView phoneTv;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    @BindView(R.id.code_view)
    CodeView codeView;

    Unbinder unbinder;

    private VerifyCodeRequest sendCodePresenter;
    private CheckCodeLoginTask verifyPresenter;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_v3);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // The number needs at least 11 characters, because updateSentHint slices it at positions
        // 3, 7 and 11.
        phoneNumber = intent.getStringExtra("phone");
        codeView.setOnCodeCompleteListener((new CodeView.OnCodeCompleteListener() {
            @Override
            public void onComplete(String str) {
                verifyPresenter.requestLogin(phoneNumber, str, "");
            }
        }));
        sendCodePresenter = new VerifyCodeRequest();
        sendCodePresenter.setHandler(new SendCodeResultHandler<CodeActivityV3>(this));
        verifyPresenter = new CheckCodeLoginTask();
        verifyPresenter.setHandler(new VerifyResultHandler<CodeActivityV3>(this));

        // The resend button repeats this same request with the same arguments.
        sendCodePresenter.requestVerifyCode(phoneNumber, 4);
        showLoading(getString(R.string.register_activity_load_code), false);

        // The hint already says the code was sent before the request returns. A failed send later
        // replaces it.
        updateSentHint(true);
    }

    private void updateSentHint(boolean sent) {
        if (sent) {
            // Splits the number 3-4-4 after the +86 prefix, so 12345678901 is shown as "+86 123
            // 4567 8901".
            phoneTv.setText(StringBuilderUtils.newBuilder("验证码已发送至 +86 ")
                    .append(phoneNumber.substring(0, 3)).append(" ")
                    .append(phoneNumber.substring(3, 7)).append(" ")
                    .append(phoneNumber.substring(7, 11))
                    .toString());
        } else {
            // On failure, the resend button is enabled again and given its active text and colour.
            phoneTv.setText("短信验证码发送失败，请点击重新获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setText(getString(R.string.sendcode));
            getCodeTv.setTextColor(0xffef5a54);
        }
    }

    /**
     * The phone extra is required, because onCreate and updateSentHint use it with no null check.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, CodeActivityV3.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Each message is one tick. Above 1, the counter is decremented, shown, and the next tick is
     * scheduled one second later. At 1 or below, it resets to 60 and the button is enabled.
     * Starting from 60, the button shows 59 down to 1 and is enabled on the 60th tick.
     */
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownSeconds > 1) {
                countdownSeconds--;
                getCodeTv.setEnabled(false);
                getCodeTv.setText(countdownSeconds + " 秒后重新获取验证码");
                getCodeTv.setTextColor(0xff333333);
                timerHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 60;
                getCodeTv.setEnabled(true);
                getCodeTv.setText(getString(R.string.sendcode));
                getCodeTv.setTextColor(0xffef5a54);
            }
        }
    };

    /**
     * The timer and the send handler share this counter. Setting it to 0 makes the next tick take
     * the reset branch.
     */
    private int countdownSeconds = 60;

    /**
     * On success, the two events are posted. A user with no kid name or no school is sent to
     * UserInfoInitActivity before this screen closes.
     */
    static void onVerifySuccess(CodeActivityV3 a) {
        // The profile check reads the login model from the application object. If there is no app
        // user, the redirect is skipped and the screen just closes.
        EventBusHelper.getInstance().post(new CreateLineEvent(Integer.valueOf(4)));
        EventBusHelper.getInstance().post(new CountEvent(2));
        if (a.app.getLoginModel().appUser != null && (AppUtils.isEmpty(a.app.getLoginModel().appUser.kidName) || a.app.getLoginModel().appUser.school == null)) {
            a.startActivity(new Intent(a, UserInfoInitActivity.class));
        }
        a.finish();
    }

    /**
     * The handler is generic over BaseActivity, but the success branch casts to CodeActivityV3.
     */
    static class VerifyResultHandler<T extends BaseActivity> extends Handler {
        private WeakReference<T> activityRef;

        public VerifyResultHandler(T activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T a = activityRef.get();
            if (a == null) {
                return;
            }
            a.hideLoading();
            switch (msg.what) {
                case 101:
                    onVerifySuccess((CodeActivityV3) a);
                    break;
                default:
                    // Any code other than 101 counts as an error, and its text is taken from the
                    // ERRORMSG data key.
                    StringBuilderUtils.showErrorMessage(a, msg, "ERRORMSG", true);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    static class SendCodeResultHandler<T extends BaseActivity> extends Handler {
        private WeakReference<T> activityRef;

        public SendCodeResultHandler(T activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T a = activityRef.get();
            // The null phoneTv check also stops the handler after onDestroy's unbind has cleared
            // the views.
            if (a == null || ((CodeActivityV3) a).phoneTv == null) {
                return;
            }
            a.hideLoading();
            switch (msg.what) {
                case 101:
                    a.showToast(a.getString(R.string.register_activity_code_sended));
                    CodeActivityV3 ac = (CodeActivityV3) a;
                    // Resets to 60 and sends the first tick immediately, so the button shows 59
                    // straight away.
                    ac.countdownSeconds = 60;
                    ac.timerHandler.sendEmptyMessage(0);
                    ac.updateSentHint(true);
                    break;
                default:
                    CodeActivityV3 av3 = (CodeActivityV3) a;
                    // A value of 0 makes any pending tick reset the button instead of counting
                    // down.
                    av3.countdownSeconds = 0;
                    a.hideLoading();
                    av3.updateSentHint(false);
                    // The server's error text is shown through showLoading with the error flag
                    // set.
                    a.showLoading(msg.getData().getString("ERRORMSG"), true);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @OnClick({R.id.login_v3_close_tv, R.id.get_code_tv})
    public void onClick(View v) {
        // One method serves both bound views. The resend branch repeats the request made in
        // onCreate.
        switch (v.getId()) {
            case R.id.get_code_tv:
                sendCodePresenter.requestVerifyCode(phoneNumber, 4);
                showLoading(getString(R.string.register_activity_load_code), false);
                break;
            case R.id.login_v3_close_tv:
                finish();
                break;
            default:
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so none of them runs against views that have been unbound.
        timerHandler.removeMessages(0);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
