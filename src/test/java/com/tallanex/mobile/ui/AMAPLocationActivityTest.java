/*
 * Covers both modes of AMAPLocationActivity. Opened by the IM kit's location request from a chat,
 * it sends a LocationMessage for the map centre and the address shown for it into that chat, then
 * finishes. Opened with a LocationMessage under "location", it centres on that message and hides
 * the send button.
 */
package com.tallanex.mobile.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AMAPLocationActivityTest {

    @Test
    public void chatsLocationRequestSendsWhereThePinWasDraggedIntoThatChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.signIn("13900110071");
        GroupsTest.connectIm();
        ChatListActivity chat = AppDriver.open(ChatListActivity.class, new Intent());
        // Asks the IM kit for a location in group "g7". The picker opens as the next screen.
        RongIM.getInstance().startLocation(chat, Conversation.ConversationType.GROUP, "g7");
        AMAPLocationActivity screen = AppDriver.nextScreen(AMAPLocationActivity.class);
        // Lets the map settle before it is moved.
        AppDriver.idle(1500);
        AMap map = ((TextureMapView) screen.findViewById(R.id.map)).getMap();
        // The sent position is expected to be this camera centre, as checked below.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.6215, 111.3290)));
        TextView address = screen.findViewById(R.id.location);
        // Waits for the address shown for the new centre.
        AppDriver.waitFor(() -> address.getText().toString().contains("青石"));
        AppDriver.tap(screen, R.id.title_right_tv);
        assertTrue(screen.isFinishing());
        // get(0) takes the first message stored for "g7", which is the one just sent.
        LocationMessage picked = (LocationMessage) RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, "g7").get(0).getContent();
        assertEquals(30.6215, picked.getLat(), 1e-6);
        assertEquals(111.3290, picked.getLng(), 1e-6);
        assertEquals(address.getText().toString(), picked.getPoi());
    }

    @Test
    public void viewModeShowsTheSentLocationOnly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMAPLocationActivity.class)
                .putExtra("location", LocationMessage.obtain(30.6302, 111.3401, "学府路6号", null));
        AMAPLocationActivity screen = Robolectric.buildActivity(AMAPLocationActivity.class, intent).setup().get();
        AMap map = ((TextureMapView) screen.findViewById(R.id.map)).getMap();
        assertEquals(30.6302, map.getCameraPosition().target.latitude, 1e-6);
        assertFalse(screen.findViewById(R.id.title_right_tv).isShown());
    }
}
