/*
 * Plays a live stream into a SurfaceView with PLMediaPlayer and rebuilds the player after
 * recoverable errors. A player is built when the surface is first created and started once
 * preparation finishes. When the surface is destroyed the player only loses its display and keeps
 * running. The error listener releases the player, and for the listed codes it asks retryHandler
 * to rebuild it 500 ms later from the shared avOptions and streamUrl. That rebuild is skipped
 * while paused and is retried for as long as the network is down. Audio focus is requested in
 * initView and abandoned in onDestroy.
 */
package com.tallanex.mobile.fragment.live;

import com.tallanex.mobile.util.DeviceUtils;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLMediaPlayer.OnBufferingUpdateListener;
import com.pili.pldroid.player.PLMediaPlayer.OnCompletionListener;
import com.pili.pldroid.player.PLMediaPlayer.OnErrorListener;
import com.pili.pldroid.player.PLMediaPlayer.OnInfoListener;
import com.pili.pldroid.player.PLMediaPlayer.OnPreparedListener;
import com.pili.pldroid.player.PLMediaPlayer.OnVideoSizeChangedListener;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;

import java.io.IOException;

public class LivePullFragment extends BaseFragment {

	private View rootView;
	private SurfaceView surfaceView;
	private View loadingView;

	private String streamUrl = "";

	/**
	 * Surface size from surfaceChanged, used as the bounding box when onVideoSizeChanged fits the
	 * video.
	 */
	private int videoWidth = 0;
	private int videoHeight = 0;

	private boolean startPending = false;

	private PLMediaPlayer mediaPlayer;

	private AVOptions avOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		streamUrl = "rtmp://pili-live-rtmp.example/mytest2017/andorid";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated and initialised once; on later calls it is detached from its old
		// parent, because a view that still has a parent cannot be added to a new container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_live_pull, null);
			initView();
		} else {
			if (rootView.getParent() != null) {
				ViewGroup rootLayout = (ViewGroup) rootView.getParent();
				rootLayout.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released before audio focus is dropped; the null listener matches the null
		// listener passed to requestAudioFocus in initView.
		releasePlayer();
		AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		audioManager.abandonAudioFocus(null);
	}

	protected final void initView() {

		surfaceView = (SurfaceView) rootView.findViewById(R.id.SurfaceView);
		surfaceView.setVisibility(View.VISIBLE);

		loadingView = rootView.findViewById(R.id.LoadingView);
		loadingView.setVisibility(View.VISIBLE);

		surfaceView.getHolder().addCallback(surfaceCallback);

		// These options are read whenever a player is constructed, so a change made by the error
		// listener applies only to players built afterwards.
		avOptions = new AVOptions();
		avOptions.setInteger("timeout", 10 * 1000);
		avOptions.setInteger("get-av-frame-timeout", 10 * 1000);
		avOptions.setInteger("probesize", 128 * 1024);
		avOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
		avOptions.setInteger("delay-optimization", 1);
		avOptions.setInteger(AVOptions.KEY_MEDIACODEC, 2);
		avOptions.setInteger("start-on-prepared", 0);

		AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	protected final void initData() {

	}

	public final void detachDisplay() {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}

	public final void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private android.view.SurfaceHolder.Callback surfaceCallback = new android.view.SurfaceHolder.Callback() {

		@Override
		public final void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h) {
			videoWidth = w;
			videoHeight = h;
		}

		@Override
		public final void surfaceCreated(SurfaceHolder holder) {
			// A surviving player only needs the new surface attached, because surfaceDestroyed
			// detaches the display without releasing the player.
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceView.getHolder());
			} else {

				try {

					mediaPlayer = new PLMediaPlayer(getActivity(), avOptions);
					mediaPlayer.setOnPreparedListener(preparedListener);
					mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
					mediaPlayer.setOnCompletionListener(completionListener);
					mediaPlayer.setOnErrorListener(errorListener);
					mediaPlayer.setOnInfoListener(infoListener);
					mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
					mediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
					mediaPlayer.setDataSource(streamUrl);
					mediaPlayer.setDisplay(surfaceView.getHolder());
					mediaPlayer.prepareAsync();
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

		@Override
		public final void surfaceDestroyed(SurfaceHolder holder) {
			detachDisplay();
		}
	};

	private OnPreparedListener preparedListener = new OnPreparedListener() {

		@Override
		public final void onPrepared(PLMediaPlayer mp) {
			// Playback starts only here, after asynchronous preparation reports success.
			mediaPlayer.start();
			startPending = false;
		}
	};

	private OnVideoSizeChangedListener videoSizeListener = new OnVideoSizeChangedListener() {

		@Override
		public final void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
			// Scales the video by the larger of the two ratios so it fits inside the surface with
			// its aspect ratio kept. For example, a 1280x720 video on a 1080x1920 surface gives
			// ratios 1.185 and 0.375, so scale is 1.185 and the view becomes 1080x608, centred.
			if (width != 0 && height != 0) {
				float sizeScaleW = (float) width / videoWidth;
				float sizeScaleH = (float) height / videoHeight;
				float scale = Math.max(sizeScaleW, sizeScaleH);
				int targetVideoWidth = (int) (Math.ceil(width / scale));
				int targetVideoHeight = (int) (Math.ceil(height / scale));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetVideoWidth, targetVideoHeight);
				params.gravity = Gravity.CENTER;
				surfaceView.setLayoutParams(params);
			}
		}
	};

	private OnInfoListener infoListener = new OnInfoListener() {

		@Override
		public final boolean onInfo(PLMediaPlayer mp, int what, int extra) {
			switch (what) {
			case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
				// The loading view is shown while buffering and hidden once rendering starts or
				// buffering ends.
				loadingView.setVisibility(View.VISIBLE);
				break;
			case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
				loadingView.setVisibility(View.GONE);
				mediaPlayer.getMetadata();
				break;
			}
			// Returning true reports every info event as handled.
			return true;
		}
	};

	private OnBufferingUpdateListener bufferingListener = new OnBufferingUpdateListener() {

		@Override
		public final void onBufferingUpdate(PLMediaPlayer mp, int percent) {

		}
	};

	private OnCompletionListener completionListener = new OnCompletionListener() {

		@Override
		public final void onCompletion(PLMediaPlayer mp) {
		}
	};

	private OnErrorListener errorListener = new OnErrorListener() {

		@Override
		public final boolean onError(PLMediaPlayer mp, int errorCode) {
			boolean retry = false;
			switch (errorCode) {
			case -2003:
				// switch the decoding mode before retrying
				avOptions.setInteger(AVOptions.KEY_MEDIACODEC, 0);
				retry = true;
				break;
			case -2002:
				retry = true;
				break;
			case -2001:
				retry = true;
				break;
			case -110:
				retry = true;
				break;
			case -11:
				retry = true;
				break;
			case -5:
				retry = true;
				break;
			default:
				break;
			}
			// The player is always released, so a retry finds mediaPlayer null and builds a fresh
			// player; codes outside the list stop playback for good.
			releasePlayer();
			if (retry) {
				loadingView.setVisibility(View.VISIBLE);
				// Clearing earlier messages keeps at most one retry pending, even when several
				// errors arrive close together.
				retryHandler.removeCallbacksAndMessages(null);
				Message msg = retryHandler.obtainMessage(1);
				retryHandler.sendMessageDelayed(msg, 500);
			}
			return true;
		}
	};

	/**
	 * Bound to the main looper, so the view updates and player calls in handleMessage run on the
	 * UI thread.
	 */
	protected Handler retryHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			case 1:
				// A retry that arrives while paused is dropped and not rescheduled.
				if (paused) {
					break;
				}
				// Without a network the same message is posted again every 500 ms until the
				// network returns or the fragment is paused.
				if (!DeviceUtils.isNetworkAvailable(getActivity())) {
					loadingView.setVisibility(View.VISIBLE);
					retryHandler.removeCallbacksAndMessages(null);
					Message newMsg = retryHandler.obtainMessage(1);
					retryHandler.sendMessageDelayed(newMsg, 500);
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.setDisplay(surfaceView.getHolder());
					} else {

						try {
							mediaPlayer = new PLMediaPlayer(getActivity(), avOptions);

							mediaPlayer.setOnPreparedListener(preparedListener);
							mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
							mediaPlayer.setOnCompletionListener(completionListener);
							mediaPlayer.setOnErrorListener(errorListener);
							mediaPlayer.setOnInfoListener(infoListener);
							mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
							mediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
							mediaPlayer.setDataSource(streamUrl);
							mediaPlayer.setDisplay(surfaceView.getHolder());
							mediaPlayer.prepareAsync();
						} catch (UnsatisfiedLinkError e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
				break;
			}
		}
	};
	/**
	 * Starts as true, so a retry fired before the first onResume is ignored.
	 */
	private boolean paused = true;

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

}
