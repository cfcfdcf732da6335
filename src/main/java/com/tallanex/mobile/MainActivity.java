package com.tallanex.mobile;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.tallanex.mobile.api.common.PlainApi;
import com.tallanex.mobile.dialog.FirstEnterDialog;
import com.tallanex.mobile.dialog.NewPeopleDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.CountEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ChannelSubscribeHandler;
import com.tallanex.mobile.request.ImTokenRequest;
import com.tallanex.mobile.request.SessionHandler;
import com.tallanex.mobile.request.VerifyRequest;
import com.tallanex.mobile.service.YQService;
import com.tallanex.mobile.ui.InvitateFriendActivity;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.ad.NewPrivilegeActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.ui.ActivityFlutter;
import com.tallanex.mobile.widget.DragLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen hosting the drag drawer, chat entry and invite entry; also listens for IM
 * unread-count changes and keeps the floating YQService running while the app is in use.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, RongIM.OnReceiveUnreadCountChangedListener {

    private LinearLayout chatLayout, meLayout, recomPrizeLayout;
    private ImageView unreadCountView;
    ImageView titleMeImage;
    FrameLayout dragBgLayout;
    /**
     * True while the drawer page is shown (JourneyEvent 6); decides whether tapping the "me" area
     * opens the drawer or posts JourneyEvent 12 to close it.
     */
    private boolean meSelected = false;
    public PlainApi adLoader;
    BaseApplication app;
    private SessionHandler chatManager;
    private ChannelSubscribeHandler imManager;
    VerifyRequest privilegeRequest;
    private ImTokenRequest apiRequest;
    public DragLayout dragLayout;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Guarded so that a second onCreate on the same instance cannot register it twice with the
        // bus.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        app = BaseApplication.getInstance();
        imManager = new ChannelSubscribeHandler();
        titleMeImage = (ImageView) findViewById(R.id.title_me_img);
        chatLayout = (LinearLayout) findViewById(R.id.main_chat_rl);
        meLayout = (LinearLayout) findViewById(R.id.main_me_rl);
        recomPrizeLayout = (LinearLayout) findViewById(R.id.main_recom_prize_rl);
        dragLayout = (DragLayout) findViewById(R.id.dl);
        dragBgLayout = (FrameLayout) findViewById(R.id.drag_crl_bg);
        unreadCountView = (ImageView) findViewById(R.id.main_count_tv);

        chatLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
        recomPrizeLayout.setOnClickListener(this);
        dragLayout.setDragListener(new DragAlphaListener(this));

        // Each request object gets its own handler; those handlers hold this activity only weakly,
        // so a late reply after the activity is destroyed is dropped.
        adLoader = new PlainApi();
        adLoader.setHandler(new AdHandler(this));
        apiRequest = new ImTokenRequest();
        apiRequest.setHandler(new ConnectHandler(this));
        chatManager = new SessionHandler();
        chatManager.setHandler(new DialogHandler(this));
        privilegeRequest = new VerifyRequest();
        privilegeRequest.setHandler(new ReceivePrizeHandler(this));

        // A non-numeric user id throws NumberFormatException here and aborts onCreate.
        String uid = BaseApplication.getInstance().getUserConfig().getUserId();
        if (AppUtils.isNotEmpty(uid)) {
            // the parsed id and the time are not used further
            Long.parseLong(uid);
            System.currentTimeMillis();
        }
        // initRongIM runs before the session request so the IM token is requested or used as early
        // as possible.
        initRongIM();

        // Logged-in users get a session check, whose code-101 reply shows the login dialog;
        // logged-out users see that dialog straight away.
        if (BaseApplication.getInstance().isLoggedIn()) {
            chatManager.requestSession();
        } else {
            new NewPeopleDialog(MainActivity.this, new ReloginCallback(MainActivity.this)).show();
        }
    }

    /**
     * Status 1 asks for the call permission (request 104), status 2 for location and storage
     * (request 105); other statuses are ignored. Before API 23 nothing is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusEvent tEvent) {
        if (tEvent != null) {
            switch (tEvent.status) {
                case 1: {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                            //动态申请权限
                            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 104);
                        }
                    }
                    break;
                }
                case 2: {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int location = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
                        int storage = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        // Only the permissions still missing are requested, so the result loop
                        // never sees one that was already granted.
                        if (location != PackageManager.PERMISSION_GRANTED
                                && storage != PackageManager.PERMISSION_GRANTED) {
                            //动态申请权限
                            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
                        } else if (location != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 105);
                        } else if (storage != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does nothing when logged out. It is also re-run on JourneyEvent 14, so each step must
     * tolerate repeats.
     */
    private void initRongIM() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            // The channel id is uploaded at most once per login: the flag is set only on reply 101
            // and cleared again by DialogLogoutCallback.
            if (!app.isChannelUploaded() && AppUtils.isNotEmpty(app.getClientId())) {
                if (app.getUserConfig().shouldUploadChannel()) {
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 101) {
                                app.setChannelUploaded(true);
                            }
                            super.handleMessage(msg);
                        }
                    };
                    imManager.setHandler(handler);
                    imManager.submitChannel(app.getClientId());
                }
            }
            String chatToken = app.getUserConfig().getRyToken();
            if (AppUtils.isEmpty(chatToken)) {
                // no IM token yet: request one, ConnectHandler connects once it arrives
                ByteArrayEntity entity = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("baseParam", apiRequest.buildBaseParam());
                    entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                    entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                apiRequest.post(ApiUrls2.IM_TOKEN_URL, entity);
            } else {
                connectRongIM(chatToken);
            }

            // Only private conversations drive onMessageIncreased.
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this,
                    new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});
        }
    }

    /**
     * Back shows a quit confirmation and is consumed, so the screen stays until the user confirms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.confirm_quit));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.common_dialog_ok), new QuitClickListener(this));
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static void showLoginDialog(MainActivity context) {
        NewPeopleDialog mDialog = new NewPeopleDialog(context, new ReloginCallback(context));
        mDialog.show();
    }

    /**
     * The badge only ever shows 0 or 1, not the real count. The unread dot is made visible here
     * but never hidden again.
     */
    @Override
    public void onMessageIncreased(int count) {
        if (count > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            DeviceUtils.updateBadgeCount(app, 1);
        } else {
            DeviceUtils.updateBadgeCount(app, 0);
        }
    }

    /**
     * Type 1 tells YQService the app went to the background; onResume and onActivityResult send
     * type 0 to start it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = new Intent(this, YQService.class);
        intent.putExtra("type", 1);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 23+ the service is started only once overlay permission is granted; without it
        // the user is sent to settings via request 106.
        if (!YQService.isRunning) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(MainActivity.this)) {
                    new TwoButtonDialog(this, "", "", "请到设置中打开悬浮窗权限", false,
                            new OverlayPermissionCallback(this)).show();
                } else {
                    Intent intent = new Intent(this, YQService.class);
                    intent.putExtra("type", 0);
                    startService(intent);
                }
            } else {
                Intent intent = new Intent(this, YQService.class);
                intent.putExtra("type", 0);
                startService(intent);
            }
        }
    }

    /**
     * Connects only in the main process, because the IM library may run in other processes that
     * share this application. Connect results are only logged.
     */
    private void connectRongIM(String s) {
        String packageName = this.getApplicationInfo().packageName;
        String curProcessName = BaseApplication.getCurProcessName(this.getApplicationContext());
        if ((packageName.equals(curProcessName))) {
            RongIM.connect(s, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    Log.d("MainActivity", "--onSuccess" + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("MainActivity", "--onError" + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.d("MainActivity", "--onTokenIncorrect");
                }
            });
        }
    }

    /**
     * Kills the whole process after logging out of IM, so nothing in this process runs after this
     * call.
     */
    static void logoutAndExit(MainActivity activity){
        RongIM.getInstance().logout();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Request 106 comes back from the overlay settings screen; the permission is checked again
     * because the result code says nothing about it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                AppUtils.showShortToast(this, "授权悬浮窗权限失败");
            } else {
                Intent intent = new Intent(this, YQService.class);
                intent.putExtra("type", 0);
                startService(intent);
            }
        }
    }

    //*******************************************界面View 点击回调*****************************************************************
    @Override
    public void onClick(View v) {
        if (v == meLayout) {
            if (meSelected) {
                EventBusHelper.getInstance().post(new JourneyEvent(12));
            } else {
                dragLayout.open();
            }
        } else if (v == chatLayout) {
            ActivityFlutter.startRoute(this, "");
        } else if (v == recomPrizeLayout) {
            if (BaseApplication.getInstance().isLoggedIn()) {
                InvitateFriendActivity.start(MainActivity.this);
            } else {
                LoginActivityV3.start(MainActivity.this);
            }
        }
    }

    //取消注册;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    /**
     * A count of 3 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountEvent tEvent) {
        if (tEvent != null) {
            if (tEvent.count == 3) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JourneyEvent tEvent) {
        if (tEvent != null) {
            switch (tEvent.value) {
                case 6: {
                    meSelected = true;
                    titleMeImage.setImageResource(R.drawable.icon_chat_back_img);
                    break;
                }
                // Events 11 and 12 both mean the drawer page was left, so the title icon is reset.
                case 11:
                case 12: {
                    meSelected = false;
                    titleMeImage.setImageResource(R.drawable.main_title_head_selected);
                    break;
                }
                // Event 14 re-runs IM setup and the session check, for example after a new login.
                case 14: {
                    initRongIM();
                    chatManager.requestSession();
                    break;
                }
            }
        }
    }

    /**
     * Both handled cases also fall through to the super call after the switch, so super runs twice
     * for unknown codes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 105: {
                // One dialog may open per denied permission; a rationale text is used when the
                // user can still be asked again. A granted location is announced as StatusEvent
                // 21.
                for (int i = 0; i < permissions.length; i++) {
                    AlertDialog.Builder builder = null;
                    if (permissions[i].equals("android.permission.ACCESS_FINE_LOCATION")) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(permissions[i])) {
                                builder = new AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.permission_prompt_deny_location));
                            } else {
                                builder = new AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.rong_location_permission_location));
                            }
                        } else {
                            EventBusHelper.getInstance().post(new StatusEvent(21));
                        }
                    } else if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(permissions[i])) {
                                builder = new AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.permission_prompt_deny_map_write));
                            } else {
                                builder = new AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.permission_prompt_map_write));
                            }
                        }
                    }
                    if (builder != null) {
                        builder.setPositiveButton(getString(R.string.common_dialog_ok), null);
                        builder.setNegativeButton(getString(R.string.common_dialog_cancel), null);
                        builder.create().show();
                    }
                }
                break;
            }
            case 104: {
                AlertDialog.Builder builder = null;
                // Guards the empty result array that comes with a cancelled request.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.permission_prompt_deny_call));
                    } else {
                        builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.permission_prompt_call));
                    }
                }
                if (builder != null) {
                    builder.setPositiveButton(getString(R.string.common_dialog_ok), null);
                    builder.setNegativeButton(getString(R.string.common_dialog_cancel), null);
                    builder.create().show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reply to the privilege claim: 101 shows success and opens the privilege page with mode 1;
     * any other code toasts the "ERRORMSG" text. Session-expiry errors are caught earlier by
     * ErrorHandler.
     */
    static class ReceivePrizeHandler extends ErrorHandler<MainActivity> {

        public ReceivePrizeHandler(MainActivity mainActivity) {
            super(mainActivity);
        }

        @Override
        public void handleResult(MainActivity mainActivity, Message tMsg) {
            if (tMsg.what == 101) {
                AppUtils.showShortToast(mainActivity, "领取成功");
                NewPrivilegeActivity.startWithStatus(mainActivity, 1);
            } else {
                Bundle tExtras = tMsg.getData();
                String tErrorMsg = tExtras.getString("ERRORMSG");
                AppUtils.showShortToast(mainActivity, tErrorMsg);
            }
        }
    }

    /**
     * Shows the first-entry ad dialog when reply 101 carries a non-empty "admodels" list, and
     * records when it was shown.
     */
    static class AdHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public AdHandler(MainActivity context) {
            activityRef = new WeakReference<MainActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {//弱引用;
                return;
            }
            switch (msg.what) {
                case 101: {
                    Bundle tBundle = msg.getData();
                    List models = (List) tBundle.getSerializable("admodels");
                    if (models != null && models.size() > 0) {
                        FirstEnterDialog dialog = new FirstEnterDialog(activity, models);
                        dialog.show();
                        BaseApplication.getInstance().getUserConfig().setAdShowTime("" + System.currentTimeMillis());
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Reply 101 means the IM token was fetched and stored on the user, so the connection can now
     * be made.
     */
    static class ConnectHandler extends Handler {

        private WeakReference<MainActivity> activityRef;

        public ConnectHandler(MainActivity context) {
            activityRef = new WeakReference<MainActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 101) {//登录融云;
                activity.connectRongIM(BaseApplication.getInstance().getUserConfig().getRyToken());
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Session reply 101 prompts the user to log in again.
     */
    static class DialogHandler extends Handler {

        protected WeakReference<MainActivity> activityRef;

        public DialogHandler(MainActivity context) {
            activityRef = new WeakReference<MainActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 101) {
                MainActivity.showLoginDialog(activity);
            }
            super.handleMessage(msg);
        }
    }
}
