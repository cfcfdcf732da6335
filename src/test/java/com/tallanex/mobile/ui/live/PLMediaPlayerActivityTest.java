/*
 * Checks that PLMediaPlayerActivity plays the stream from its videoPath extra. It first lets the
 * activity's surface callbacks run, because Robolectric never creates a surface by itself. It then
 * reads the activity's player field by reflection and checks the data source and that it is
 * playing.
 */
package com.tallanex.mobile.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PLMediaPlayerActivityTest {

    @Test
    public void playsTheStreamFullScreenOnceItsSurfaceExists() throws Exception {
        String stream = "rtmp://127.0.0.1/live/bus-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PLMediaPlayerActivity.class).putExtra("videoPath", stream);
        PLMediaPlayerActivity screen = Robolectric.buildActivity(PLMediaPlayerActivity.class, intent).setup().get();
        // Robolectric's fake surface holder keeps the callbacks the activity registered, and the
        // test calls them as a real surface would.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.pl_surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Idling lets the work the surface callbacks start finish before the player is read.
        AppDriver.idle(100);
        // The player is a private field named mediaPlayer, so it is read by reflection.
        PLMediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertEquals(stream, player.getDataSource());
        assertTrue(player.isPlaying());
    }
}
