package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;

import android.content.Intent;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Avatar only (MeFragment's camera icon opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarActivityTest {

    @Test
    public void uploadButtonPicksCropsAndUploads() throws Exception {
        signIn("13900081021");
        UploadAvatarActivity screen = Robolectric.buildActivity(UploadAvatarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadAvatarActivity.class)).setup().get();
        MyInfoV3ActivityTest.pickAndCrop(screen, R.id.parent_upload_head_btn);
        String files = server().url() + "files/";
        waitFor(() -> BaseApplication.getInstance().getLoginModel().appUser.userImgUrl.startsWith(files));
    }
}
