// Stand-in for the Pili live player (no video is decoded here): keeps play state and reports "prepared" on the main looper.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Serves both listener generations the app uses: the nested OnXxxListener interfaces and the
 * top-level PLOnXxxListener ones. prepareAsync() posts onPrepared to the main looper unless the
 * player has been released by then. No info, size, buffering, completion or error events are sent.
 */
public class PLMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START;
    public static final int MEDIA_INFO_BUFFERING_START = PLOnInfoListener.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = PLOnInfoListener.MEDIA_INFO_BUFFERING_END;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private PLOnPreparedListener plOnPrepared;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        plOnPrepared = listener;
    }

    /**
     * This and every listener setter below it, apart from the prepared ones, drop the listener, so
     * size, completion, error, info and buffering callbacks never fire, unlike the Pili player,
     * which reports them during playback.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        prepared = false;
    }

    /**
     * The holder is ignored and nothing is drawn, whereas the Pili player renders video onto this
     * surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepareAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(PLMediaPlayer.this);
                }
                if (plOnPrepared != null) {
                    // Always reports 0 here, where the Pili player passes the time preparation
                    // took.
                    plOnPrepared.onPrepared(0);
                }
            }
        });
    }

    public void start() {
        playing = prepared && !released;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        playing = false;
        prepared = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Always empty here, unlike the Pili player, which returns the stream's metadata.
     */
    public HashMap<String, String> getMetadata() {
        return new HashMap<String, String>();
    }
}
