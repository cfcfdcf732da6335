/*
 * Hosts a one-page chat list and gives the messaging library display names, portraits and a
 * location picker. onCreate registers this activity as the user-info and location provider. It
 * also saves the logged-in user to the local database and puts a single ChatFragment in the pager.
 * When the library asks for a user with no stored name, getUserInfo returns null and posts the id
 * to messageHandler. That handler sends ids starting with "1" to the app-user request and ids
 * starting with "2" to the driver request. Their result handlers refresh the library's cache and
 * save the user locally, so later lookups are answered from the database.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.db.DBService;
import com.tallanex.mobile.fragment.ChatFragment;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.model.UsreModel;
import com.tallanex.mobile.model.route.DriverModel;
import com.tallanex.mobile.request.DriverRequest;
import com.tallanex.mobile.request.LoginInfoTask;
import com.tallanex.mobile.view.MyViewPage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ChatListActivity extends FragmentActivity implements RongIM.UserInfoProvider, RongIM.LocationProvider {

    /**
     * Local store of id, name and image URL for each user. getUserInfo reads it; onCreate and both
     * result handlers write to it.
     */
    private DBService dbService;

    /**
     * The {@link FragmentPagerAdapter} that provides the fragments
     * for each of the sections.
     */
    private SectionsPagerAdapter pagerAdapter;

    /**
     * The pager that hosts the section contents.
     */
    private MyViewPage viewPager;

    /**
     * Looks up driver details for ids starting with "2". Results arrive on DriverInfoHandler.
     */
    private DriverRequest driverPresenter;
    /**
     * Looks up app-user details for ids starting with "1". Results arrive on AppUserInfoHandler.
     */
    private LoginInfoTask appUserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        dbService = DBService.getInstance(this);
        driverPresenter = new DriverRequest();
        driverPresenter.setHandler(new DriverInfoHandler(this));
        appUserPresenter = new LoginInfoTask();
        appUserPresenter.setHandler(new AppUserInfoHandler(this));

        // The true argument asks the library to cache the user info this provider returns.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setLocationProvider(this);

        // Create the adapter that will return a fragment for each section.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.chat_list_pager);
        viewPager.setAdapter(pagerAdapter);
        // Since there is only one fragment in the pager, set the offscreen page limit to 1.
        viewPager.setOffscreenPageLimit(1);
        // Returning true consumes every touch on the pager, which turns off swiping between pages.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截滑动
                return true;
            }
        });

        LoginModel loginModel = BaseApplication.getInstance().getLoginModel();
        // The current user is stored so getUserInfo can answer for them without a server request.
        // This is skipped when there is no app user or its id is empty.
        if (loginModel.appUser != null && AppUtils.isNotEmpty(loginModel.appUser.userId)) {
            UsreModel target = new UsreModel(loginModel.appUser.userId, loginModel.appUser.kidName, loginModel.appUser.userImgUrl);
            dbService.save(target);
        }
    }

    /**
     * Holds the activity through a weak reference, so a late result does not keep a destroyed
     * activity alive. Such a result is dropped.
     */
    static class DriverInfoHandler extends Handler {
        private WeakReference<ChatListActivity> activityRef;

        public DriverInfoHandler(ChatListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListActivity a = activityRef.get();
            if (a == null) {
                return;
            }

            switch (msg.what) {
                // 101 is the success code. The driver's display name is the first character of the
                // real name followed by "师傅". A driver whose real name is empty is neither cached
                // nor saved.
                case 101:
                    DriverModel response = (DriverModel) msg.getData().get("data");
                    if (response != null && AppUtils.isNotEmpty(response.realName)) {
                        RongIM.getInstance()
                                .refreshUserInfoCache(new UserInfo(response.userId, response.realName.charAt(0) + "师傅", portrait(response.userImgUrl)));
                        a.dbService.save(new UsreModel(response.userId, response.realName.charAt(0) + "师傅", response.userImgUrl));
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Works like DriverInfoHandler, except that the kid name is used as the display name without
     * change.
     */
    static class AppUserInfoHandler extends Handler {
        private WeakReference<ChatListActivity> activityRef;

        public AppUserInfoHandler(ChatListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatListActivity a = activityRef.get();
            if (a == null) {
                return;
            }

            switch (msg.what) {
                case 101:
                    // Unlike the driver path, there is no empty-name check, so the kid name is
                    // cached and saved exactly as received.
                    LoginModel response = (LoginModel) msg.getData().get("data");
                    RongIM.getInstance()
                            .refreshUserInfoCache(new UserInfo(response.appUser.userId, response.appUser.kidName, portrait(response.appUser.userImgUrl)));
                    a.dbService.save(new UsreModel(response.appUser.userId, response.appUser.kidName, response.appUser.userImgUrl));
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Each registered interceptor sees every touch event before normal dispatch. Their return
     * values are ignored, so they cannot stop the event.
     */
    private ArrayList<TouchInterceptor> touchInterceptors = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchInterceptor i : touchInterceptors) {
            i.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * The library calls this for each user id it needs to show. If the stored entry has an empty
     * name, the details are not known yet. The id is then queued for a server lookup and null is
     * returned, and the lookup's handler later refreshes the library's cache.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UsreModel user = dbService.findById(userId);
        if (TextUtils.isEmpty(user.name)) {
            Message msg = new Message();
            msg.obj = userId;
            msg.what = 1;
            // Sending through messageHandler puts the request on the queue of the thread that
            // created the activity, instead of starting it inside this callback.
            messageHandler.sendMessage(msg);
            return null;
        } else {
            return new UserInfo(user.id, user.getName(), portrait(user.getUrl()));
        }
    }

    /** A user without an image gets no portrait. */
    static Uri portrait(String url) {
        // Maps a null URL to a null portrait rather than parsing it.
        return url == null ? null : Uri.parse(url);
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value of 1 carries a user id in obj. The id's first character picks the
            // backend: "1" for app users and "2" for drivers. Any other id, or an empty one, is
            // ignored.
            if (msg.what == 1) {
                final String s = (String) msg.obj;
                if (AppUtils.isNotEmpty(s)) {
                    if (s.startsWith("1")) {
                        // Request the user's info from the server as a JSON body
                        ByteArrayEntity entity = null;
                        try {
                            JSONObject object = new JSONObject();
                            // The request body is a JSON object with the shared base parameters
                            // and the user id. It is encoded as UTF-8 bytes and labelled
                            // application/json.
                            object.put("baseParam", appUserPresenter.buildBaseParam());
                            object.put("userId", s);
                            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        appUserPresenter.post(ApiUrls2.GET_USER_INFO, entity);
                    } else if (s.startsWith("2")) {
                        driverPresenter.requestDriver(s);
                    }
                }
            }
        }
    };

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 exists, which matches the count of 1 from getCount.
            switch (position) {
                case 0:
                    return new ChatFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 1 total pages.
            return 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 触摸事件监听器
     */
    public interface TouchInterceptor {
        /**
         * dispatchTouchEvent calls this with each event before the activity dispatches it.
         */
        boolean onTouch(MotionEvent ev);
    }


    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // The library's callback reaches AMAPLocationActivity through a static field rather than
        // the Intent. The activity is started from the context the library supplies.
        AMAPLocationActivity.locationCallback = locationCallback;
        context.startActivity(new Intent(context, AMAPLocationActivity.class));
    }
}
