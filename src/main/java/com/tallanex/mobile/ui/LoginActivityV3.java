/*
 * Runs the login screen: a phone field that formats itself into three-four-four digit groups, an
 * agreement toggle that must be ticked before either login path, and WeChat authorization. Phone
 * login strips the spaces, checks the number and hands it to CodeActivityV3. WeChat login sends an
 * auth request, receives the code as an EventBus EventMessage and posts it to the server through
 * loginPresenter. The reply reaches LoginHandler on the main thread, which passes a successful
 * LoginModel to handleLoginResult to store the session or go to phone binding. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.CountEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.request.LoginResultRequest;
import com.tallanex.mobile.api.ApiUrls2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.LoginModel;

import java.lang.ref.WeakReference;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivityV3 extends BaseActivity {

    private IWXAPI wxApi;
    @BindView(R.id.login_protocol_tv)
    TextView loginProtocolTv;
    @BindView(R.id.login_v3_phone_tv)
    TextView loginv4GetCodeTv;
    @BindView(R.id.login_v4_code_close_tv)
    ImageView codeCloseIv;
    @BindView(R.id.login_v3_agree_iv)
    ImageView loginV3AgreeIv;
    @BindView(R.id.logon_v4_phone_et)
    EditText phoneEt;
    /**
     * Posts the WeChat login body. Its handler is attached in onCreate, before any event can
     * trigger a post.
     */
    private LoginResultRequest loginPresenter;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        unbinder = ButterKnife.bind(this);
        // From here until onDestroy, onFinishEvent and onEventMainThread receive posted events on
        // the main thread.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        loginPresenter = new LoginResultRequest();
        // The handler holds the activity only weakly, so a reply that arrives after the screen is
        // gone is dropped.
        loginPresenter.setHandler(new LoginHandler<LoginActivityV3>(this));

        //登陆协议
        SpannableStringBuilder spannable = new SpannableStringBuilder("我已阅读并同意《乐途用户协议》、《乐途接送及陪伴信息平台服务协议》和《隐私政策》。");
        // Each range covers one bracketed title in the text, brackets included. 7 to 15 is the
        // eight characters after the seven-character lead-in, 16 to 33 is the second title after
        // the separator, and 34 to 40 is the last one. Changing the wording means recomputing all
        // six offsets.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF5A54")), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF5A54")), 16, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF5A54")), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LoginAgreementSpan(this), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LoginPrivacySpan(this), 16, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LoginPolicySpan(this), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets clickable spans in the text react to taps. The transparent
        // highlight removes the tint that would otherwise flash over a tapped range.
        loginProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        loginProtocolTv.setHighlightColor(Color.TRANSPARENT);
        loginProtocolTv.setText(spannable);

        // The phone button starts disabled. The watcher enables it only once the formatted number
        // is 13 characters long.
        loginv4GetCodeTv.setEnabled(false);
        loginv4GetCodeTv.setSelected(false);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty text needs no formatting, and it would make the last-character check
                // further down fail on an empty builder.
                if (s == null || s.length() == 0)
                    return;
                // Rebuilds the text with spaces only at indexes 3 and 8. Any other space is
                // dropped, and when the rebuilt text reaches 4 or 9 characters ending in a digit,
                // a space goes in before that digit. Typing 1381 builds 138, then appends 1 to
                // reach length 4 and becomes "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText below fires this watcher again. The next pass either finds the text
                // unchanged or only trims a trailing space, so the recursion ends.
                if (!sb.toString().equals(s.toString())) {
                    // By default the cursor goes after the typed character. Typing the fourth
                    // digit gives start 3 and before 0; index 3 of "138 1" is the inserted space,
                    // so index becomes 5, right after the new digit.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                            phoneEt.setText(sb.subSequence(0, sb.length() - 1));
                        }
                    } else {
                        // A single deleted character with no space at the cursor puts the cursor
                        // back at start, where that character was.
                        if (before == 1) {
                            index--;
                        }
                    }
                    phoneEt.setText(sb.toString());
                    // Math.min keeps the cursor inside the text when removed spaces make the
                    // rebuilt text shorter than the computed index.
                    phoneEt.setSelection(Math.min(index, sb.length()));
                } else if (sb.charAt(sb.length() - 1) == ' ') {
                    sb.deleteCharAt(sb.length() - 1);
                    phoneEt.setText(sb.toString());
                    phoneEt.setSelection(sb.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 13 characters is eleven digits plus the two separator spaces. This is the only
                // length that enables the button and hides the keyboard.
                if (s.length() == 13) {
                    loginv4GetCodeTv.setEnabled(true);
                    loginv4GetCodeTv.setBackgroundResource(R.drawable.login_v4_code_hight_img);
                    DeviceUtils.hideKeyboard(LoginActivityV3.this, phoneEt.getWindowToken());
                } else {
                    loginv4GetCodeTv.setEnabled(false);
                    loginv4GetCodeTv.setBackgroundResource(R.drawable.login_v4_code_gray_img);
                }
                // The clear icon shows only while there is text to clear.
                if (AppUtils.isEmpty(s.toString())){
                    codeCloseIv.setVisibility(View.GONE);
                }else {
                    codeCloseIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivityV3.class);
        context.startActivity(intent);
    }

    /**
     * All five ids are routed here by LoginActivityV3_ViewBinding. The phone-login id is the same
     * view as loginv4GetCodeTv, so it gets clicks only while the watcher has it enabled.
     */
    @OnClick({R.id.login_v3_close_tv, R.id.login_v3_phone_tv, R.id.login_v3_wechat_iv, R.id.login_v4_code_close_tv,R.id.login_v3_agree_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_v3_close_tv:
                //关闭
                DeviceUtils.hideKeyboard(LoginActivityV3.this, phoneEt.getWindowToken());
                finish();
                break;
            case R.id.login_v3_phone_tv:
                //手机号登陆
                if (!loginV3AgreeIv.isSelected()){
                    AppUtils.showShortToast(LoginActivityV3.this,"请先勾选同意下方用户协议");
                    return;
                }
                Editable editable = phoneEt.getText();
                // Removes the two separator spaces. The later one at index 8 goes first, so the
                // first space is still at index 3 when it is deleted; the reverse order would
                // shift it. The button is enabled only at 13 characters, so both indexes exist.
                editable.delete(8, 9);
                editable.delete(3, 4);
                boolean validPhone = DeviceUtils.isValidPhone(editable.toString());
                if (validPhone) {
                    CodeActivityV3.start(LoginActivityV3.this,editable.toString());
                } else {
                    AppUtils.showShortToast(this, getString(R.string.loginactivity_phone_error));
                }
                break;
            case R.id.login_v3_wechat_iv:
                if (!loginV3AgreeIv.isSelected()){
                    AppUtils.showShortToast(LoginActivityV3.this,"请先勾选同意下方用户协议");
                    return;
                }
                // Without the WeChat app there is nothing to authorize through, so the user gets a
                // message and no request is sent.
                boolean installed = wxApi.isWXAppInstalled();
                if (!installed) {
                    AppUtils.showShortToast(this, getString(R.string.we_chat_login_not_install));
                    return;
                }
                // The outcome is not returned here. onEventMainThread handles the EventMessage
                // that carries the resulting code.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat";
                wxApi.sendReq(req);
                break;
            case R.id.login_v4_code_close_tv:
                phoneEt.setText("");
                break;
            case R.id.login_v3_agree_iv:
                loginV3AgreeIv.setSelected(!loginV3AgreeIv.isSelected());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(CountEvent event) {
        if (event != null) {
            // Only a count of 2 closes this screen; other counts are ignored.
            if (event.count == 2) {
                finish();
            }
        }
    }

    /**
     * 微信登陆回调：event.type 为 1，event.errCode 为 0 时 event.code 为微信的 CODE
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            if (event.type == 1) {
                if (event.errCode == 0) {
                    // 向我们的服务器发出微信登陆请求
                    ByteArrayEntity entity = null;
                    try {
                        // The body is JSON encoded as UTF-8. It holds the shared base parameters,
                        // the WeChat code and type 2.
                        JSONObject object = new JSONObject();
                        object.put("baseParam", loginPresenter.buildBaseParam());
                        object.put("code", event.code);
                        object.put("type", 2);
                        entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply goes to LoginHandler, which hides the loading indicator and
                    // branches on msg.what.
                    loginPresenter.post(ApiUrls2.WECHAT_LOGIN, entity);
                } else {
                    AppUtils.showShortToast(this, event.errMsg);
                }
            }
        }
    }

    /**
     * Handles loginPresenter replies on the main looper. The weak reference lets the activity be
     * collected while a request is in flight, and a reply for a collected activity is ignored. A
     * what of 101 carries a LoginModel under the key "data"; any other code is shown as an error
     * read from "ERRORMSG". The cast in the success branch requires the handler to be built for a
     * LoginActivityV3.
     */
    static class LoginHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public LoginHandler(T t) {
            activityRef = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                Bundle data = msg.getData();
                LoginModel loginResult = (LoginModel) data.get("data");
                handleLoginResult((LoginActivityV3) activity, loginResult);
            } else {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * A reply with no appUser sends the user to bind a phone, passing type 1 and the openid.
     * Otherwise the session fields are copied into the application's login model, the user is
     * marked logged in, and the token, user id and phone are stored in the user config. In both
     * cases the login screen finishes.
     */
    static void handleLoginResult(LoginActivityV3 activity, LoginModel loginResult) {
        if (loginResult.appUser == null) {
            // appUser 为空，进入绑定手机的页面，并传递 type 和 openid
            BindPhoneActivity.start(activity, 1, loginResult.openid);
        } else {
            // 保存登录信息，并发送更新的事件
            BaseApplication.getInstance().getLoginModel().appUser = loginResult.appUser;
            BaseApplication.getInstance().getLoginModel().token = loginResult.token;
            BaseApplication.getInstance().getLoginModel().openid = loginResult.openid;
            BaseApplication.getInstance().getLoginModel().childModel = loginResult.childModel;
            BaseApplication.getInstance().getLoginModel().parentModel = loginResult.parentModel;
            BaseApplication.getInstance().setLoggedIn(true);
            activity.app.getUserConfig().setToken(loginResult.token);
            activity.app.getUserConfig().setUserId(loginResult.appUser.userId);
            activity.app.getUserConfig().setPhoneNum(loginResult.appUser.phoneNum);
            // ryToken is written only when it is present, so a reply without one keeps any stored
            // value.
            if (AppUtils.isNotEmpty(loginResult.ryToken)) {
                activity.app.getUserConfig().setRyToken(loginResult.ryToken);
            }
            // A missing kid name or school opens the profile setup screen before this screen
            // finishes.
            if (AppUtils.isEmpty(activity.app.getLoginModel().appUser.kidName)||activity.app.getLoginModel().appUser.school==null){
                activity.startActivity(new Intent(activity, UserInfoInitActivity.class));
            }
            // Posted after the session is stored, whether or not the setup screen was opened.
            EventBusHelper.getInstance().post(new CreateLineEvent(4));
        }
        activity.finish();

    }

}
