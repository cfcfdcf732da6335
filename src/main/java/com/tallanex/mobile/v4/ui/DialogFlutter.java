/*
 * Opens a transparent Flutter page on the "popview" route and passes its launch extras to Dart.
 * Each static starter builds an Intent that makes a new engine, tags it with a "type" and the
 * fields that type needs, and starts this activity. onCreate copies those extras into fields. When
 * Dart subscribes to "xb/native_post", one JSON message is built from the fields and sent. Dart
 * closes the page through "closePopView" on "xb/native", which may post an app event or open a
 * share first, and always answers true and finishes.
 */
package com.tallanex.mobile.v4.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IntegerEvent;
import com.tallanex.mobile.util.WxShareHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogFlutter extends FlutterActivity {


    public static void startPopView(Context context,String type) {
        // NewEngineIntentBuilder gives each launch its own new FlutterEngine, so no Dart state
        // carries over from one popup to the next.
        Intent intent = new DialogIntentBuilder(DialogFlutter.class)
                .initialRoute("popview").build(context);
        // "background_mode" is the extra FlutterActivity reads for its background mode, so this
        // has the same effect as the builder's own transparent option.
        intent.putExtra("background_mode", "transparent");
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startLinePopView(Context context,String type,String lineId,String inviteCode) {
        Intent intent = new DialogIntentBuilder(DialogFlutter.class)
                .initialRoute("popview").build(context);
        intent.putExtra("background_mode", "transparent");
        intent.putExtra("type", type);
        intent.putExtra("lineId", lineId);
        intent.putExtra("inviteCode", inviteCode);
        context.startActivity(intent);
    }


    public static void startSendMsgPopView(Context context, String type,String img,String schoolNum,String userId) {
        Intent intent = new DialogIntentBuilder(DialogFlutter.class)
                .initialRoute("popview").build(context);
        intent.putExtra("background_mode", "transparent");
        intent.putExtra("type", type);
        intent.putExtra("img", img);
        intent.putExtra("schoolNum", schoolNum);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    public static void startOverTwoLinesPopView(Context context,String addOrCreated) {
        Intent intent = new DialogIntentBuilder(DialogFlutter.class)
                .initialRoute("popview").build(context);
        intent.putExtra("background_mode", "transparent");
        // The type is fixed here; the onListen branch for "overTwoLines" packs addOrCreated under
        // "data".
        intent.putExtra("type", "overTwoLines");
        intent.putExtra("addOrCreated", addOrCreated);
        context.startActivity(intent);
    }

    /**
     * Exists only because FlutterActivity.NewEngineIntentBuilder's constructor is protected;
     * subclassing lets the starters pass DialogFlutter.class as the target activity.
     */
    public static class DialogIntentBuilder extends FlutterActivity.NewEngineIntentBuilder {

        protected DialogIntentBuilder(Class<? extends FlutterActivity> cls) {
            super(cls);
        }
    }

    /**
     * Filled from the launch extras in onCreate and read later by onListen; a missing extra leaves
     * the field null.
     */
    String type;
    String img;
    String schoolNum;
    String userId;

    String lineId;
    String inviteCode;
    String addOrCreated;

    FlutterEngine flutterEngine;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.flutterEngine = flutterEngine;
        // The handler does not read the fields when it is registered. It reads them only when Dart
        // starts listening, and then it builds one JSON payload and emits it.
        new EventChannel(flutterEngine.getDartExecutor(), "xb/native_post").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink reply) {
                DialogFlutter.this.reply = reply;
                // Example: startOverTwoLinesPopView(ctx, "add") sends
                // {"type":"overTwoLines","data":{"addOrCreated":"add"}}. With org.json, putting a
                // null value removes the key, so an extra that was never set is simply absent from
                // the payload.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    if ("kefu".equals(type)) { //发送客服
                        // For "kefu" the current user's id from the application config is sent,
                        // not an extra.
                        jsonObject.put("userId", BaseApplication.getInstance().getUserConfig().getUserId());
                    } else if ("sendMsgTo".equals(type)) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("userId", userId);
                        dataJson.put("img", img);
                        dataJson.put("schoolNum", schoolNum);
                        jsonObject.put("data", dataJson);
                    } else if("createdLineSuccess".equals(type)) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("lineId", lineId);
                        dataJson.put("inviteCode", inviteCode);
                        jsonObject.put("data", dataJson);
                    } else if("addLineSuccess".equals(type)) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("lineId", lineId);
                        dataJson.put("inviteCode", inviteCode);
                        jsonObject.put("data", dataJson);
                    } else if("overTwoLines".equals(type)) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("addOrCreated", addOrCreated);
                        jsonObject.put("data", dataJson);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even if a put failed, so Dart always gets at least the object built up to
                // that point.
                reply.success(jsonObject.toString());
            }

            @Override
            public void onCancel(Object o) {

            }
        });

        new MethodChannel(flutterEngine.getDartExecutor(), "xb/native").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Any method other than "closePopView" is reported to Dart as not implemented.
                if (call.method.equals("closePopView")) {
                    // A string argument picks one app-wide event to post before closing. A map
                    // argument whose "type" is "invited" instead starts a route share with its
                    // lineId and inviteCode. The numbers inside the events are read by subscribers
                    // elsewhere.
                    if (call.arguments != null) {
                        if("createLine".equals(call.arguments)) {
                            EventBusHelper.getInstance().post(new CreateLineEvent(2));
                        } else if("cancleLine".equals(call.arguments)) {
                            EventBusHelper.getInstance().post(new CreateLineEvent(3));
                        } else if ("exitNowView".equals(call.arguments)) {
                            EventBusHelper.getInstance().post(new IntegerEvent(0));
                        } else if ("invited".equals(call.argument("type"))) {
                            String id = call.argument("lineId");
                            String code = call.argument("inviteCode");
                            WxShareHelper.shareRoute(DialogFlutter.this, "", id, code);
                        }
                    }
                    // Every "closePopView" call, with or without arguments, is answered true and
                    // then ends the activity. The answer goes out before finish so Dart's call
                    // completes.
                    result.success(true);
                    DialogFlutter.this.finish();
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /**
     * Holds the sink from the most recent Dart subscription.
     */
    EventChannel.EventSink reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed-orientation request from a translucent activity, and this
        // page is launched with a transparent background. The portrait lock is therefore skipped
        // on that API level only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; onListen only fires once Dart subscribes, so these values are
        // ready when the payload is built.
        type = getIntent().getStringExtra("type");
        img = getIntent().getStringExtra("img");
        schoolNum = getIntent().getStringExtra("schoolNum");
        userId = getIntent().getStringExtra("userId");

        lineId = getIntent().getStringExtra("lineId");
        inviteCode = getIntent().getStringExtra("inviteCode");

        addOrCreated = getIntent().getStringExtra("addOrCreated");

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
    }
    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
        } catch (Exception e) {

        }
    }
}
