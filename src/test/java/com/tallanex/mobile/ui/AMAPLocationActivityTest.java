package com.tallanex.mobile.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import io.rong.message.LocationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AMAPLocationActivityTest {

    @Test
    public void pickModeReturnsWhereThePinWasDragged() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AMAPLocationActivity screen = Robolectric.buildActivity(AMAPLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AMAPLocationActivity.class)).setup().get();
        AppDriver.idle(1500);
        AMap map = ((TextureMapView) screen.findViewById(R.id.map)).getMap();
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.6215, 111.3290)));
        TextView address = screen.findViewById(R.id.location);
        AppDriver.waitFor(() -> address.getText().toString().contains("青石"));
        AppDriver.tap(screen, R.id.title_right_tv);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LocationMessage picked = shadow.getResultIntent().getParcelableExtra("location");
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
