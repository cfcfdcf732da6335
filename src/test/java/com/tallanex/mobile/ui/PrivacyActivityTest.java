package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Privacy settings (SettingActivity opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void visibilityIsSetOnTheServerAndPushFollowsTheToggle() throws Exception {
        signIn("13900081071");
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)).setup().get();
        ImageView hidden = screen.findViewById(R.id.activity_privacy_setting_img);
        tap(screen, R.id.activity_privacy_setting_img); // the server answers before the box changes
        waitFor(() -> shadowOf(hidden.getDrawable()).getCreatedFromResId() == R.drawable.img_select_pressed_bg);
        tap(screen, R.id.activity_privacy_setting_img);
        waitFor(() -> shadowOf(hidden.getDrawable()).getCreatedFromResId() == R.drawable.img_select_normal_bg);

        boolean on = BaseApplication.getInstance().getUserConfig().isPushEnabled();
        tap(screen, R.id.activity_privacy_push_img);
        assertEquals(!on, BaseApplication.getInstance().getUserConfig().isPushEnabled());
        assertEquals(!on, PushManager.getInstance().isPushTurnedOn(screen));
    }
}
