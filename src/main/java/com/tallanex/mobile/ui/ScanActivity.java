/*
 * Runs a full-screen QR scanner whose camera follows the preview surface and the activity's resume
 * and pause. The camera opens only once a surface exists and the activity is resumed. A failed
 * open posts an IntValueEvent, which this same activity receives and turns into a single dialog. A
 * decoded text starting with "uid:" sends a friend request, one starting with "inviteCode:" asks
 * to join a group, and anything else shows a dialog; both request handlers finish the screen on
 * success.
 */
package com.tallanex.mobile.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.camera.CameraManager;
import com.tallanex.mobile.decoding.CaptureActivityHandler;
import com.tallanex.mobile.decoding.InactivityTimer;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IntValueEvent;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.api.AddFriendRequest;
import com.tallanex.mobile.api.bus.JoinByInviteApi;
import com.tallanex.mobile.view.ViewfinderView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. onResume uses it to choose between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on every resume; it is false whenever the ringer is silent or set to vibrate.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private ImageView backButton;
	private AddFriendRequest addFriendApi;
	private JoinByInviteApi addGroupApi;
	/**
	 * Blocks the camera-failure dialog. It is set while the permission prompt is pending and after
	 * the dialog has shown once, and cleared when the permission result arrives.
	 */
	private boolean cameraErrorShown = false;

	/**
	 * Request code 102 is matched again in onRequestPermissionsResult. The flag is set so that a
	 * failure during the prompt shows no dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cameraErrorShown = false;
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_scan);
		backButton = (ImageView) findViewById(R.id.addmember_back_img);
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		addFriendApi = new AddFriendRequest();
		addFriendApi.setHandler(new AddFriendsHandler(this));
		
		addGroupApi = new JoinByInviteApi();
		addGroupApi.setHandler(new MainJumpHandler(this));
		backButton.setOnClickListener(new ScanCloseClickListener(this));
		if (!EventBusHelper.getInstance().isRegistered(this)) {
			EventBusHelper.getInstance().registerIfAbsent(this);
		}

		TalkingDataSDK.onPageBegin(ScanActivity.this, "二维码扫描");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { android.Manifest.permission.CAMERA }, 102);
				cameraErrorShown = true;
			}
		}

	}

	/**
	 * Only value 1 with the guard clear shows the dialog, and the guard is then set, so repeated
	 * failures give a single dialog. Confirming closes the screen after 200 ms; cancelling leaves
	 * it open.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntValueEvent event) {
		if (event != null && event.value == 1&&!cameraErrorShown) {
			new TwoButtonDialog(this, "", "", getString(R.string.camera_not_open_prompt), true, new TwoButtonDialog.TwoButtonDialogListener() {

				@Override
				public void onConfirm() {
					backButton.postDelayed(new Runnable() {
						public void run() {
							
							ScanActivity.this.finish();
						}
					}, 200);
				}

				@Override
				public void cancel() {
					
				}
			}).show();
			cameraErrorShown = true;
		}
	}

	/**
	 * The surface callback is added only when no surface exists yet, and surfaceCreated then opens
	 * the camera. The beep player is built once and kept across resumes. If loading the raw
	 * resource throws, the player stays null and scans make no sound.
	 */
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		if (playBeep && beepPlayer == null) {
			// 这个volume作用是相机扫描出来 播放beep时的声音大小 范围0～1
			float volume = 0.1f;
			// 我们需要将当前activity的音量控制键与music关联
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();

			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);

			// The descriptor is closed right after setDataSource and before prepare.
			AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				beepPlayer.setVolume(volume, volume);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
		vibrate = true;
	}

	/**
	 * Only clears the dialog guard. Grant and denial end in the same state, so a later failed open
	 * can show the dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 102) {
			cameraErrorShown = false;
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			} else {
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Stops the inactivity timer before the superclass teardown, then unregisters from the event
	 * bus if still registered.
	 */
	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
		EventBusHelper eventBusHelper = EventBusHelper.getInstance();
		if (eventBusHelper.isRegistered(this)) {
			eventBusHelper.unregister(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(ScanActivity.this, "二维码扫描");
		// Quitting and clearing the field make the next initCamera build a fresh
		// CaptureActivityHandler after resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().stopPreview();

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ioe.getMessage();
			EventBusHelper.getInstance().post(new IntValueEvent(1));
			return;
		} catch (RuntimeException e) {
			e.getMessage();
			EventBusHelper.getInstance().post(new IntValueEvent(1));
			return;
		}
		// Open failures post IntValueEvent(1) (the "camera not open" dialog) and return early with no
		// handler, so no decoding starts until a later resume succeeds.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the driver twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 处理扫描结果
	 *
	 * @param result
	 */
	public void handleDecode(Result result) {
		// Feedback comes first: a beep only when the ringer allows it and the player was prepared,
		// then a 200 ms vibration.
		inactivityTimer.onActivity();
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		String resultString = result.getText();
		// Matches the prefix, then takes the text after the first colon. For example, "uid:42"
		// gives "42".
		if (resultString.startsWith("uid:")) {
			// The split limit of 2 keeps any later colons, so "uid:a:b" gives "a:b".
			String uid = resultString.split(":", 2)[1];
			addFriendApi.addFriend(uid);
			showLoading(getString(R.string.scanactivity_add_friends), false);
		} else if (resultString.startsWith("inviteCode:")) {
			String code = resultString.split(":", 2)[1];
			addGroupApi.requestJoin(code);
			showLoading(getString(R.string.scanactivity_add_group), false);
			
		} else {
			// Text with neither prefix sends no request. The dialog's one button is wired to
			// ScanDialogDismissListener.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(R.string.scanactivity_result));
			dialog.setMessage(getString(R.string.scanactivity_is_not_xioaban_user));
			dialog.setPositiveButton(getString(R.string.cancel), new ScanDialogDismissListener(this));
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
		}
		new AlertDialog.Builder(this);
	}

	/**
	 * 播放声音结束监听
	 *
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		// Rewinds after each play, so the next decode starts the beep from the beginning.
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	/**
	 * Returns null while the camera is not open and after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * On success it toasts and finishes; on failure it shows the error text and keeps the activity
	 * open.
	 */
	static class AddFriendsHandler extends Handler {

		private WeakReference<ScanActivity> mCReference;

		public AddFriendsHandler(ScanActivity activity) {
			mCReference = new WeakReference<ScanActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ScanActivity activity = mCReference.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				activity.showToast(activity.getString(R.string.scanactivity_add_friends_sucess));
				activity.finish();
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * On success it posts a JourneyEvent, opens MainActivity and finishes; on failure it shows the
	 * error text.
	 */
	static class MainJumpHandler extends Handler {

		private WeakReference<ScanActivity> mCReference;

		public MainJumpHandler(ScanActivity activity) {
			mCReference = new WeakReference<ScanActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ScanActivity activity = mCReference.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				EventBusHelper.getInstance().post(new JourneyEvent(4, 1));
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

}
