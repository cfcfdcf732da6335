/*
 * Checks that GetLocationService, started with a group id, shares the current fix with that group
 * on a 15 s cycle and stops after destroy. The clock is stepped with idle, and the fix is changed
 * through the amap.location system property.
 */
package com.tallanex.mobile.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
    public void sharesTheFixWithTheGroupEvery15sUntilStopped() throws Exception {
        String me = AppDriver.signIn("13900090061");
        Social social = AppDriver.server().social;
        CreateGroupRequest create = new CreateGroupRequest();
        String groupId = AppDriver.reply(create, create::createGroup).getData().getString("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetLocationService.class).putExtra("groupid", groupId);
        ServiceController<GetLocationService> service = Robolectric.buildService(GetLocationService.class, intent).create().startCommand(0, 1);
        try {
            AppDriver.idle(14900);
            AppDriver.waitFor(() -> "111.3,30.6".equals(social.groupLocation(groupId, me)));
            // Latitude comes first here, but the server stores longitude first, so 30.61,111.31 is
            // expected back as 111.31,30.61.
            System.setProperty("amap.location", "30.61,111.31,澜山省,云澜市,青石区,910103");
            AppDriver.idle(14000);
            // 14 s after the change the old fix still stands, so the new one waits for the next
            // cycle.
            assertEquals("111.3,30.6", social.groupLocation(groupId, me));
            AppDriver.waitFor(() -> "111.31,30.61".equals(social.groupLocation(groupId, me)));
            service.destroy();
            System.clearProperty("amap.location");
            // With the property cleared, a further share would send a different fix, so an
            // unchanged value shows that sharing stopped.
            AppDriver.idle(15000);
            assertEquals("111.31,30.61", social.groupLocation(groupId, me));
        } finally {
            // Cleared again in case an assertion failed first, so later tests see the default fix.
            System.clearProperty("amap.location");
        }
    }
}
