/*
 * Holds the process-wide session state that screens and requests reach through the static instance
 * set in onCreate. onCreate makes the stored-settings holder and both HTTP clients. It then starts
 * the push SDK, but only if the privacy consent flag is already stored; otherwise onPrivacyAgreed
 * starts it later. The settings and client getters call init first, so once this object exists
 * they never hand out null. setLoginModel copies credentials into the stored settings, while the
 * other session flags live only in memory and start over with each process.
 */
package com.tallanex.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.prefs.UserConfig;
import com.tallanex.mobile.service.GTPushService;
import com.tallanex.mobile.service.GeTuiIntentService;

/**
 * The application and its session: the login flag and model of the signed-in user, the stored
 * credentials and settings ({@link UserConfig}), push and location state, and the HTTP clients.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; field initializers such as BaseActivity's app read it, so they
     * rely on the application having been created first.
     */
    private static BaseApplication instance;

    private UserConfig userConfig;
    /**
     * Never null: setLoginModel swaps a null argument for an empty model.
     */
    private LoginModel loginModel = new LoginModel();
    private boolean loggedIn;
    private boolean autoLogin = true;
    private boolean infoComplete;
    private boolean channelUploaded;
    private boolean pushBound;
    /**
     * Guards initServices so the push SDK is set up at most once per process.
     */
    private boolean servicesStarted;
    private String clientId;
    private LatLng location;
    private LatLng homeLocation;
    private int count;
    private AsyncHttpClient httpClient;
    private SyncHttpClient syncHttpClient;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init and initServices, so anything they reach can already use
        // getInstance or getContext.
        instance = this;
        init();
        initServices();
    }

    /** Makes the session holders and HTTP clients once; later calls do nothing. */
    public void init() {
        // userConfig serves as the marker for all three objects, so the first call makes them
        // together and later calls skip the block.
        if (userConfig == null) {
            userConfig = new UserConfig(this);
            httpClient = new AsyncHttpClient();
            syncHttpClient = new SyncHttpClient();
        }
    }

    /** Starts the outside services once, and only after the privacy consent is stored. */
    public void initServices() {
        // Without the stored consent flag (default false), this returns before setting
        // servicesStarted, so a call after consent, through onPrivacyAgreed, can still start the
        // services.
        if (servicesStarted || !getSharedPreferences("xb_mobile_sp", MODE_PRIVATE).getBoolean("privcy_protocol", false)) {
            return;
        }
        // Set before the SDK calls, so a repeated call returns at the guard above.
        servicesStarted = true;
        PushManager.getInstance().initialize(this, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        // The stored push switch is read only here, when the services start; a later change to it
        // is not applied by this method.
        if (getUserConfig().isPushEnabled()) {
            PushManager.getInstance().turnOnPush(this);
        } else {
            PushManager.getInstance().turnOffPush(this);
        }
    }

    public void onPrivacyAgreed() {
        initServices();
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Falls back to the package name when the service or the process list is unavailable or no
        // entry has this pid.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public UserConfig getUserConfig() {
        init();
        return userConfig;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    /** Keeps the model and stores the credentials it carries. */
    public void setLoginModel(LoginModel model) {
        // Only non-null fields are written, so a model without a token leaves the previously
        // stored token in place.
        loginModel = model == null ? new LoginModel() : model;
        if (loginModel.token != null) {
            getUserConfig().setToken(loginModel.token);
        }
        if (loginModel.ryToken != null) {
            getUserConfig().setRyToken(loginModel.ryToken);
        }
        if (loginModel.appUser != null) {
            if (loginModel.appUser.userId != null) {
                getUserConfig().setUserId(loginModel.appUser.userId);
            }
            if (loginModel.appUser.phoneNum != null) {
                getUserConfig().setPhoneNum(loginModel.appUser.phoneNum);
            }
        }
    }

    /**
     * These flags and locations are kept only in memory and reset when the process restarts.
     */
    public boolean isLoggedIn() { return loggedIn; }
    public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }
    public boolean isAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
    public boolean isInfoComplete() { return infoComplete; }
    public void setInfoComplete(boolean infoComplete) { this.infoComplete = infoComplete; }
    public boolean isChannelUploaded() { return channelUploaded; }
    public void setChannelUploaded(boolean uploaded) { this.channelUploaded = uploaded; }
    public boolean isPushBound() { return pushBound; }
    public void setPushBound(boolean bound) { this.pushBound = bound; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public LatLng getHomeLocation() { return homeLocation; }
    public void setHomeLocation(LatLng homeLocation) { this.homeLocation = homeLocation; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public AsyncHttpClient getHttpClient() {
        init();
        return httpClient;
    }

    /**
     * loopj's SyncHttpClient extends AsyncHttpClient and runs each request on the calling thread,
     * so it is returned under the async type but blocks its caller.
     */
    public AsyncHttpClient getSyncHttpClient() {
        init();
        return syncHttpClient;
    }
}
