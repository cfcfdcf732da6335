package com.tallanex.mobile.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.api.CreateGroupRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import shuttle.server.Social;

@RunWith(RobolectricTestRunner.class)
public class GetLocationServiceTest {

    @Test
    public void sharesEachFixWithTheGroupEvery15sUntilStopped() throws Exception {
        String me = AppDriver.signIn("13900090061");
        Social social = AppDriver.server().social;
        final Message[] got = new Message[1];
        CreateGroupRequest create = new CreateGroupRequest();
        create.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        });
        create.createGroup();
        AppDriver.waitFor(() -> got[0] != null);
        String groupId = got[0].getData().getString("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetLocationService.class).putExtra("groupid", groupId);
        ServiceController<GetLocationService> service = Robolectric.buildService(GetLocationService.class, intent).create().startCommand(0, 1);
        try {
            AppDriver.idle(15100);
            assertEquals("111.3,30.6", social.groupLocation(groupId, me));
            System.setProperty("amap.location", "30.61,111.31,澜山省,云澜市,青石区,910103");
            AppDriver.idle(15000);
            assertEquals("111.31,30.61", social.groupLocation(groupId, me));
            service.destroy();
            System.clearProperty("amap.location");
            AppDriver.idle(15000);
            assertEquals("111.31,30.61", social.groupLocation(groupId, me));
        } finally {
            System.clearProperty("amap.location");
        }
    }
}
