/*
 * Plays a live stream full screen. onCreate reads the stream address and waits for the
 * SurfaceView's surface. surfaceCreated then builds a PLMediaPlayer on that surface, sets the
 * source, prepares it asynchronously and starts playback from the prepared callback. Failures
 * while preparing or playing show a toast through the UI thread. The player lives only as long as
 * the surface: surfaceDestroyed and onDestroy both release it.
 */
package com.tallanex.mobile.ui.live;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

import java.io.IOException;

/**
 * Full-screen live player for the stream in extra "videoPath".
 */
public class PLMediaPlayerActivity extends BaseActivity implements SurfaceHolder.Callback {

    Toast toast;
    private PLMediaPlayer mediaPlayer;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_media_player);
        videoPath = getIntent().getStringExtra("videoPath");
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.pl_surface_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AVOptions options = new AVOptions();
        // Marks the source as a live stream for the player.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        mediaPlayer = new PLMediaPlayer(this, options);
        mediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object extraData) {
                showToastTips(getString(R.string.live_play_failed));
                // Returning true reports the error as handled by this listener.
                return true;
            }
        });
        // The surface is attached before the source is set and preparation starts.
        mediaPlayer.setDisplay(holder);
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On this failure no player start follows, since onPrepared never fires.
            showToastTips(getString(R.string.live_play_failed));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Setting the field to null makes a second call, say from onDestroy after
            // surfaceDestroyed, do nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    void showToastTips(String message) {
        // Posting through runOnUiThread lets player callbacks show a toast whichever thread they
        // run on.
        runOnUiThread(new ToastRunnable(this, message));
    }
}
