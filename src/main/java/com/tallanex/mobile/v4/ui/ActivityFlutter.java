/*
 * Hosts a Flutter screen and bridges it to native Android features. configureFlutterEngine opens
 * two channels. Pushes to Dart go over the "xb/native_post" event sink, which is stored in result.
 * Calls from Dart arrive on "xb/native", which opens pickers, runs WeChat share, login and
 * payment, logs out and toggles push. Results from native screens and SDK callbacks come back as
 * EventBus events, registered in onCreate, or as handler messages, and are turned into JSON
 * strings tagged with a "type" key. Those strings are sent only once Dart has listened and result
 * is set.
 */
package com.tallanex.mobile.v4.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.services.core.PoiItemV2;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.dialog.QuitAppDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.event.NoticeEvent;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.event.ResultEvent;
import com.tallanex.mobile.model.InfoModel;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.model.pay.OrderInfoModel;
import com.tallanex.mobile.model.pay.PayDetailModel;
import com.tallanex.mobile.model.pay.PayInfoModel;
import com.tallanex.mobile.request.PayDetailRequest;
import com.tallanex.mobile.request.VerifyCodeTask;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.util.WxShareHelper;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.v4.ui.activity.CancelAccountActivity;
import com.tallanex.mobile.v4.ui.activity.SelectInfoActivity;

import app.util.AppUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * flutter 项目
 */
public class ActivityFlutter extends FlutterActivity {

    /**
     * Read from the Intent in onCreate, where it may become null if the extra is absent. The
     * literal.equals comparisons in onListen tolerate that.
     */
    private String route = "";
    /**
     * Last place picked in the address screen, kept even when no Dart listener exists yet.
     */
    PoiItemV2 poiItem;
    /**
     * Null until onListen runs. Each push outside onListen checks it first, directly or, for
     * pushBlidStatus, through sendBlidStatus.
     */
    EventChannel.EventSink result;
    Handler handler = new PayResultHandler(this);

    /**
     * Built lazily by showSuitDialogOnce and reused on later calls.
     */
    private QuitAppDialog suitDialog;
    /**
     * Exchanges the WeChat auth code from onWechatLoginEvent. Its reply goes to a WeakHandler.
     */
    private VerifyCodeTask loader;
    /**
     * Queries the server for the payment in wxPayId. Replies are handled by PayCheckHandler.
     */
    private PayDetailRequest payCheck;
    /**
     * Non-null while a WeChat payment is pending. sendWechatPay sets it, and PayCheckHandler
     * clears it once the server reports the payment as paid.
     */
    private String wxPayId;


    /**
     * Uses the NewEngineIntentBuilder subclass, so each launch gets a fresh engine started at the
     * given route. For example, startRoute(ctx, "myMsg") later makes onListen push the
     * push-enabled state.
     */
    public static void startRoute(Context context, String route) {
        RouteIntentBuilder builder = new RouteIntentBuilder(ActivityFlutter.class);
        builder.initialRoute(route);
        Intent intent = builder.build(context);
        // "background_mode" is the extra FlutterActivity reads to pick its background, so the
        // Flutter view is drawn over a transparent window.
        intent.putExtra("background_mode", "transparent");
        // The same route is stored again under "route", because onCreate reads it from this extra
        // rather than from the engine.
        intent.putExtra("route", route);
        context.startActivity(intent);
    }



    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        //初始化event Channel
        new EventChannel(flutterEngine.getDartExecutor(), "xb/native_post").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Every later push reuses this sink. A second listen replaces it.
                result = events;
                // Only these two routes push an initial state. For "myinfos" the result is
                // {"type":"0","userId":...}.
                if ("myinfos".equals(route)) {
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("type", "0");
                        resultObject.put("userId", BaseApplication.getInstance().getUserConfig().getUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If a put throws, the exception is only printed and whatever was already
                    // added is still sent.
                    result.success(resultObject.toString());
                } else if ("myMsg".equals(route)) {
                    // The flag goes out as the string "1" or "0", not as a boolean.
                    boolean isOpen = BaseApplication.getInstance().getUserConfig().isPushEnabled();
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("isOpen", isOpen ? "1" : "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.success(resultObject.toString());
                }
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        //初始化method Channel
        new MethodChannel(flutterEngine.getDartExecutor(), "xb/native").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if (call.method.equals("backToViewController")) {
                    // The reply is sent before finish so the Dart call completes while the engine
                    // is still attached.
                    result.success(true);
                    ActivityFlutter.this.finish();
                } else if (call.method.equals("openAddressSelected")) {
                    // Argument "1" opens the address search in mode 1 and "0" opens it in mode 2.
                    // Any other argument does nothing. The chosen place returns as a PoiEvent.
                    if ("1".equals(call.arguments)) {
                        QueryAddressV3Activity.startForAdd(ActivityFlutter.this, 1);
                    } else if ("0".equals(call.arguments)) {
                        QueryAddressV3Activity.startForAdd(ActivityFlutter.this, 2);
                    }
                } else if (call.method.equals("openGradeSelected")) {
                    SelectInfoActivity.start(ActivityFlutter.this, 3);
                } else if (call.method.equals("share")) {

                    // Argument "1" builds a timeline share here, and "0" hands off to
                    // WxShareHelper. Other values are ignored.
                    if ("1".equals(call.arguments)) {//分享到朋友圈

                        // The link is the invite URL with the current user id appended. The login
                        // model and its appUser must therefore be set.
                        String uniCode = ApiUrls2.INVITE_SHARE_URL + BaseApplication.getInstance().getLoginModel().appUser.userId;

                        Context context = ActivityFlutter.this;
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = uniCode;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = context.getResources().getString(R.string.activity_invitate_share_title);
                        msg.description = context.getResources().getString(R.string.activity_invitate_share_content);
                        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.activity_invitate_share_logo_img);
                        // The logo is turned into a square JPEG byte array for the message
                        // thumbnail.
                        byte[] thumbBmpArray = AppHelper.bitmapToSquareJpeg(bmp, true);
                        msg.thumbData = thumbBmpArray;


                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Builds a transaction id from the "webpage" tag so the share request can
                        // be identified.
                        req.transaction = WxShareHelper.buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline; //发送到朋友圈


                        // Each WeChat action in this class creates an API object and registers the
                        // app id before sendReq.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        iwxapi.sendReq(req);
                    } else if ("0".equals(call.arguments)) {
                        WxShareHelper.shareInvitation(ActivityFlutter.this);
                    }
                } else if (call.method.equals("authoAction")) {
                    // WeChat login. If the WeChat app is missing, a toast is shown and nothing is
                    // sent.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(ActivityFlutter.this, "YOUR_WECHAT_APP_ID", false);
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                    if (!wxapi.isWXAppInstalled()) {
                        AppUtils.showShortToast(ActivityFlutter.this, getString(R.string.we_chat_login_not_install));
                    } else {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // WeChat returns the state value unchanged with the auth response.
                        req.state = "wechat";
                        wxapi.sendReq(req);
                    }
                } else if (call.method.equals("commentToStore")) {
                    // The helper returns true when no app market could be opened, and only then
                    // does the toast appear.
                    if (DeviceUtils.openAppMarketFailed(ActivityFlutter.this)) {
                        AppUtils.showLongToast(ActivityFlutter.this, ActivityFlutter.this.getString(R.string.setting_activity_prsise_no_market));
                    }
                } else if (call.method.equals("cancelAccount")) {
                    if (ActivityFlutter.this != null) {
                        Intent intent = new Intent(ActivityFlutter.this, CancelAccountActivity.class);
                        ActivityFlutter.this.startActivity(intent);
                    }
                } else if (call.method.equals("exitLogin")) {
                    // Clears the stored token, account and nickname, swaps in an empty login
                    // model, clears both login flags and saves an empty InfoModel, all before
                    // navigating.
                    BaseApplication.getInstance().getUserConfig().setToken("");
                    BaseApplication.getInstance().getUserConfig().setAccount("");
                    BaseApplication.getInstance().getUserConfig().setNickName("");
                    BaseApplication.getInstance().setLoginModel(new LoginModel());
                    BaseApplication.getInstance().setLoggedIn(false);
                    BaseApplication.getInstance().setAutoLogin(false);
                    BaseApplication.getInstance().getUserConfig().saveInfo(ActivityFlutter.this, new InfoModel());

                    Intent intent = new Intent(ActivityFlutter.this, MainV4Activity.class);
                    // CLEAR_TASK needs NEW_TASK. Together they drop every activity in the task, so
                    // Back cannot return to logged-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(ActivityFlutter.this, ActivityFlutter.this.getString(R.string.setting_activity_quit_sucess), Toast.LENGTH_SHORT).show();
                    ActivityFlutter.this.finish();

                } else if (call.method.equals("payAction")) {
                    // The arguments are a map holding payType and data, and data itself wraps
                    // another map under "data". Type "1" pays through WeChat, "2" passes orderStr
                    // to runPayTask, and any other type does nothing.
                    String payType = (String) call.argument("payType");
                    Map dataMap = (Map) call.argument("data");
                    if ("1".equals(payType)) {
                        Map data = (Map) dataMap.get("data");
                        String orderStr = (String) data.get("orderStr");
                        String packageValue = (String) data.get("packageValue");
                        String paySign = (String) data.get("paySign");
                        String payId = (String) data.get("payId");
                        // The Integer cast requires Dart to send an int that fits in 32 bits.
                        // StandardMessageCodec delivers larger values as Long, which this cast
                        // rejects.
                        Integer timestamp = (Integer) data.get("timestamp");

                        PayInfoModel payInfoModel = new PayInfoModel();
                        payInfoModel.orderStr = orderStr;
                        payInfoModel.packageValue = packageValue;
                        payInfoModel.payId = payId;
                        // String.valueOf on a null Integer yields the text "null", which would
                        // then be signed as the timestamp.
                        payInfoModel.timestamp = String.valueOf(timestamp);
                        sendWechatPay(payInfoModel);

                    } else if ("2".equals(payType)) {
                        // The HashMap cast holds because StandardMessageCodec decodes maps into
                        // HashMap.
                        HashMap parentData = (HashMap) dataMap.get("data");
                        String orderStr = (String) parentData.get("orderStr");
                        runPayTask(orderStr);
                    }
                } else if (call.method.equals("seeLinesDetail")) {
                    // The argument must be a String bus line id. The third argument to start is
                    // passed as null.
                    String busLineId = (String) call.arguments;
                    CarpoolAddActivity.start(ActivityFlutter.this, busLineId, null);
                } else if (call.method.equals("reLogin")) {
                    // Shows the quit dialog at most once, since showSuitDialogOnce checks a flag
                    // stored in preferences.
                    showSuitDialogOnce(ActivityFlutter.this, ActivityFlutter.this, "");
                } else if (call.method.equals("openNoti")) {//打开或者关闭通知
                    // Flips the push state: the push SDK is turned off or on with the application
                    // context, then the inverse flag is saved. Nothing is sent back to Dart.
                    boolean isOpen = BaseApplication.getInstance().getUserConfig().isPushEnabled();
                    PushManager manager = PushManager.getInstance();
                    Context context = getApplicationContext();
                    if (isOpen) {
                        manager.turnOffPush(context);
                    } else {
                        manager.turnOnPush(context);
                    }
                    BaseApplication.getInstance().getUserConfig().setPushEnabled(!isOpen);
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive. It is
     * built in onCreate on the main thread, so messages run on the main looper.
     */
    static class WeakHandler extends Handler {
        protected WeakReference<ActivityFlutter> activityRef;

        public WeakHandler(ActivityFlutter activity) {
            activityRef = new WeakReference<ActivityFlutter>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActivityFlutter activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only a bind the server accepted (101) is pushed as the Blid status; a refusal shows its message.
            switch (msg.what) {
                case 101:
                    sendBlidStatus(activity);
                    break;
                default:
                    // Any code other than 101 expects an "ERRORMSG" string in the message data.
                    AppUtils.showShortToast(activity, msg.getData().getString("ERRORMSG"));
                    break;
            }
            super.handleMessage(msg);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 (API 26) throws when a translucent activity requests a fixed orientation.
        // Since this screen uses a transparent background, portrait is locked only on other
        // versions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Sets a white status bar and navigation bar, with dark status-bar icons.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
        route = getIntent().getStringExtra("route");
        // Registration must happen before any picker or SDK result is posted; otherwise these
        // subscribers miss the event.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        // The loader reports the WeChat-code login back through WeakHandler, which then pushes the
        // Blid status on success.
        loader = new VerifyCodeTask();
        loader.setHandler(new WeakHandler(this));
        payCheck = new PayDetailRequest();
        payCheck.setHandler(new PayCheckHandler(this));
        "myChilds".equals(route);
    }

    @Override
    protected void onDestroy() {
        // Exceptions from super.onDestroy are swallowed so the EventBus unregister below still
        // runs and no event reaches a destroyed activity.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoiEvent event) {
        if (event != null) {
            if (event.value == 1 || event.value == 2) {
                poiItem = event.poiItem;
                if (result != null) {
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("type", "1");
                        JSONObject object = new JSONObject();
                        object.put("province", poiItem.getProvinceName());
                        object.put("city", poiItem.getCityName());
                        object.put("district", poiItem.getAdName());
                        object.put("prCode", poiItem.getProvinceCode());
                        object.put("ciCode", poiItem.getCityCode());
                        object.put("arCode", poiItem.getAdCode());
                        object.put("detailAddr", poiItem.getSnippet());
                        object.put("addrName", poiItem.getTitle());
                        // Coordinates go out as strings, for example 116.4 becomes "116.4".
                        object.put("longitude", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                        object.put("latitude", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                        object.put("codeID", poiItem.getPoiId());
                        resultObject.put("address", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.success(resultObject.toString());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultEvent event) {
        if (event != null) {
            // Only code 3 is forwarded, as type "3": the picker reports its own type, and
            // openGradeSelected opens it with type 3. The grade name comes from message and its
            // code from count.
            if (event.code == 3) {
                if (result != null) {
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("type", "3");
                        JSONObject object = new JSONObject();
                        object.put("name", event.message);
                        object.put("code", event.count);
                        resultObject.put("grade", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.success(resultObject.toString());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(NoticeEvent event) {
        // A NoticeEvent may be a push notice, not a pay reply: while a WeChat payment is pending,
        // the server is asked, and only a paid answer is reported to Dart (PayCheckHandler).
        if (event != null && wxPayId != null) {//微信支付后
            // The server's answer reaches PayCheckHandler, which reports only a paid status.
            payCheck.requestPayDetail(wxPayId);
        }
    }

    /** Reports paySuccess "1" to Dart when the server says the pending payment is paid (tranStatus 2). */
    static class PayCheckHandler extends WeakHandler {
        /**
         * Reuses WeakHandler's weak reference, so the activity can still be collected while a
         * query is pending.
         */
        PayCheckHandler(ActivityFlutter activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityFlutter activity = activityRef.get();
            if (activity == null || msg.what != 101 || activity.result == null
                    || ((PayDetailModel) msg.getData().getSerializable("data")).tranStatus != 2) {
                return;
            }
            // Clearing the id first stops later NoticeEvents from querying again, so paySuccess is
            // sent once per payment.
            activity.wxPayId = null;
            try {
                JSONObject resultObject = new JSONObject();
                resultObject.put("paySuccess", "1");
                activity.result.success(resultObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(EventMessage msg) {
        if (null == msg) {
            return;
        }

        // Type 1 carries the WeChat login result. A non-zero errCode shows errMsg. On success the
        // code goes to loader, whose 101 reply leads to sendBlidStatus.
        if (1 == msg.type.intValue()) {
            if (msg.errCode.intValue() != 0) {
                // 登录失败
                AppUtils.showShortToast(ActivityFlutter.this, msg.errMsg);
                return;
            }
            // 微信登录返回数据
            loader.requestVerifyCode(msg.code);
        }
    }

    /**
     * Guards pushBlidStatus, which uses result without checking it.
     */
    static void sendBlidStatus(ActivityFlutter activity) {
        if (activity.result != null) {
            activity.pushBlidStatus();
        }
    }

    /**
     * NewEngineIntentBuilder's constructor is protected, so this subclass is what lets startRoute
     * create the builder.
     */
    public static class RouteIntentBuilder extends FlutterActivity.NewEngineIntentBuilder {
        protected RouteIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

    /**
     * Sends {"type":"2","isBlid":"1"}. The caller must ensure result is set.
     */
    void pushBlidStatus() {
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("type", "2");
            resultObject.put("isBlid", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.success(resultObject.toString());
    }

    /**
     * 开启微信支付
     *
     * @param payInfoModel
     */
    void sendWechatPay(PayInfoModel payInfoModel) {
        // Returns early, leaving wxPayId untouched, when the device check on WeChat fails.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean b = DeviceUtils.checkWeChatAvailable(this, api);
        if (!b) return;

        // orderStr is a JSON string from the server, holding appid, mch_id, prepay_id and
        // nonce_str.
        OrderInfoModel orderInfoModel = AppUtils.fromJsonClass(payInfoModel.orderStr, OrderInfoModel.class);


        // These lowercase keys are the fields WeChat's app-pay signature covers. They must hold
        // exactly the values placed in req below, or WeChat rejects the signature.
        Map<String, String> signParams = new HashMap<>();
        signParams.put("appid", orderInfoModel.appid);//商户appid
        signParams.put("partnerid", orderInfoModel.mch_id);//商户号
        signParams.put("prepayid", orderInfoModel.prepay_id);//预支付id
        signParams.put("package", payInfoModel.packageValue);//扩展字段
        signParams.put("noncestr", orderInfoModel.nonce_str);//随机字符串
        signParams.put("timestamp", payInfoModel.timestamp);//时间戳


        //创建支付请求对象
        PayReq req = new PayReq();
        //填充各项参数
        req.appId = orderInfoModel.appid;//商户appid
        req.partnerId = orderInfoModel.mch_id;//商户号
        req.prepayId = orderInfoModel.prepay_id;//预支付id
        req.packageValue = payInfoModel.packageValue;//扩展字段
        req.nonceStr = orderInfoModel.nonce_str;//随机字符串
        req.timeStamp = payInfoModel.timestamp;//时间戳
        // The signature is computed from signParams, not from req. Changing a req field without
        // changing its signParams entry breaks the payment.
        req.sign = DeviceUtils.signParams(signParams);//签名
        //向微信发送支付请求
        api.sendReq(req);
        // Set only after the request is sent. From then on onWechatPayEvent starts querying the
        // server.
        wxPayId = payInfoModel.payId;
    }

    /**
     * 开启线程调用支付接口
     */
    void runPayTask(String orderStr) {
        // Each call starts a new thread running PayRunnable with this activity and the order
        // string, keeping that work off the main thread.
        Runnable payRunnable = new PayRunnable(this, orderStr);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 仅显示一次提示对话框
     *
     * @param context
     * @param message
     */
    static void showSuitDialogOnce(ActivityFlutter activityFlutter, final Context context, String message) {
        // Shows the dialog only while "dialogSuitShow" in "xb_mobile_sp" is false. The flag is
        // then set through AppPrefs before the dialog appears. The message parameter is not used.
        if (!context.getSharedPreferences("xb_mobile_sp", MODE_PRIVATE).getBoolean("dialogSuitShow", false)) {
            if (activityFlutter.suitDialog == null) {
                // The callback gets both the activity and the context.
                activityFlutter.suitDialog = new QuitAppDialog(context, new FlutterDialogCallback(activityFlutter, context));
            }
            AppPrefs.setBoolean(context, "dialogSuitShow", true);
            activityFlutter.suitDialog.show();
        }
    }

    /**
     * 去登录页面
     *
     * @param activityFlutter
     * @param context
     */
    static void logoutToLogin(ActivityFlutter activityFlutter, Context context) {
        // Unlike exitLogin, this resets only the in-memory login model and flags. The stored
        // token, account and nickname are left as they are before the login screen opens and this
        // screen closes.
        BaseApplication mApp = BaseApplication.getInstance();
        mApp.setLoginModel(new LoginModel());
        mApp.setLoggedIn(false);
        mApp.setAutoLogin(false);
        LoginActivityV3.start(context);
        activityFlutter.finish();
    }
}
