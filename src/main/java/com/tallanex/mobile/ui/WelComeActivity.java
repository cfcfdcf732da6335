/*
 * Runs the splash screen's startup sequence. onCreate posts a version check, and VersionHandler
 * routes the reply either to handleVersion, which may offer an update downloaded through
 * DownloadHandler, or straight to checkPrivacyAndLaunch. That method shows the privacy dialog
 * until it is accepted, sets push on or off, and then either logs in again with a saved token or
 * opens the main screen after splashDelayMillis. LaunchHandler finishes the login step by
 * navigating on or by clearing the stored credentials. The three static handler classes keep only
 * a weak reference, so a finished activity is not held and late messages are dropped.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.igexin.sdk.PushManager;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.dialog.GrantPrivacyDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.InfoModel;
import com.tallanex.mobile.model.VersionModel;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.request.LoginHandler;
import com.tallanex.mobile.request.VersionTask;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class WelComeActivity extends BaseActivity {

	private BaseApplication app;

	private LoginHandler accountController;
	private VersionTask versionApi;
	private VersionModel version;
	/**
	 * Splash wait in milliseconds before the main screen opens without a login; 2000 means 2
	 * seconds.
	 */
	private int splashDelayMillis = 2000;
	private String fromSource = "";

  DownloadHandler downloadHandler = new DownloadHandler(this);

  /**
   * At most one download thread runs; startDownload starts a new one only when this is null or no
   * longer alive.
   */
  private Thread downloadThread;

	static class LaunchHandler extends Handler {
	    private WeakReference<WelComeActivity> activityRef;

	    public LaunchHandler(WelComeActivity activity) {
	        this.activityRef = new WeakReference<WelComeActivity>(activity);
	    }

		@Override
		public void handleMessage(Message msg) {
			WelComeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.hideLoading();
			// what 101 means the saved-token login succeeded; any other code drops the saved
			// token, account, password and user info, then opens the main screen after the splash
			// delay as a logged-out user.
			if (msg.what == 101) {
				// 登录成功
				activity.app.setLoggedIn(true);
				activity.navigateAfterLogin();
			} else {
				activity.app.setLoggedIn(false);
                activity.app.getUserConfig().setToken("");
                activity.app.getUserConfig().setAccount("");
                activity.app.getUserConfig().setPassword("");
				activity.app.getUserConfig().saveInfo(activity, new InfoModel());
				activity.mainHandler.sendEmptyMessageDelayed(0, activity.splashDelayMillis);
			}

			super.handleMessage(msg);
		}
	}

	static class VersionHandler extends Handler {
	    private WeakReference<WelComeActivity> activityRef;

	    public VersionHandler(WelComeActivity activity) {
	        this.activityRef = new WeakReference<WelComeActivity>(activity);
	    }

		@Override
		public void handleMessage(Message msg) {
			WelComeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.hideLoading();
			// what 101 carries the server's VersionModel under the "data" bundle key; any other
			// code skips the update check and goes on with the launch.
			if (msg.what == 101) {
				activity.handleVersion((VersionModel) msg.getData().get("data"));
			} else {
				activity.checkPrivacyAndLaunch();
			}

			super.handleMessage(msg);
		}
	}

  static class DownloadHandler extends Handler {
    private WeakReference<WelComeActivity> activityRef;

    public DownloadHandler(WelComeActivity activity) {
      this.activityRef = new WeakReference<WelComeActivity>(activity);
    }

    public void handleMessage(Message msg) {
      WelComeActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      switch (msg.what) {
        // what 4 reports progress as {max, current}; the percent is rounded to two decimals, then
        // truncated: 1 of 3 gives 3333.33, rounded to 3333, then 33.33, shown as "33%".
        case 4:
          int[] progress = (int[]) msg.obj;
          if (progress != null) {
            double max = progress[0];
            double value = progress[1];

            activity.updateLoading(activity.getString(R.string.welcome_downloading) + (int) (Math.round(value / max * 100 * 100) / 100.0) + "%");
          }
          break;
        // what 2 carries the downloaded APK path and opens the system installer; from API 24 the
        // file is shared through a FileProvider content URI with read permission granted, since
        // plain file URIs cannot be passed to another app there.
        case 2:
          String apkPath = (String) msg.obj;
          if (!TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
              Intent intent = new Intent();
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.setAction(Intent.ACTION_VIEW);
              Uri uri;
              if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", apkFile);
              } else {
                uri = Uri.fromFile(apkFile);
              }
              intent.setDataAndType(uri, "application/vnd.android.package-archive");
              activity.startActivity(intent);
            }
          }
          activity.hideLoading();
          break;
        // what 3 drops the update, continues the normal launch and removes the loading view.
        case 3:
          activity.checkPrivacyAndLaunch();
          activity.hideLoading();
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  }

	/**
	 * Any message here leaves the splash for MainV4Activity and finishes; it is used by every path
	 * that opens the main screen without a login result.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(WelComeActivity.this, MainV4Activity.class);
			startActivity(intent);
			finish();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		app = BaseApplication.getInstance();
		accountController = new LoginHandler();
		accountController.setHandler(new LaunchHandler(this));

		versionApi = new VersionTask();
		versionApi.setHandler(new VersionHandler(this));
		fromSource = getIntent().getStringExtra("from");

		// The request body is the JSON {"type":1,"appType":2} as UTF-8; if building it throws, the
		// entity stays null and the post still goes out.
		ByteArrayEntity entity = null;
		try {
			JSONObject object = new JSONObject();
			object.put("type", 1);
			object.put("appType", 2);
			entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionApi.post(ApiUrls2.CHECK_VERSION_URL, entity);
	}

	public void checkPrivacyAndLaunch() {
		SharedPreferences preferences = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
		// Until the privacy flag is true the dialog blocks startup; declining it finishes this
		// screen.
		if (!preferences.getBoolean("privcy_protocol", false)) {
			GrantPrivacyDialog GrantPrivacyDialog = new GrantPrivacyDialog(this, new GrantPrivacyDialog.PrivacyDialogListener() {

				@Override
				public void onConfirm() {
					// After consent the application is notified through onPrivacyAgreed, then the
					// same token check as the other branch chooses between re-login and the
					// delayed main screen.
					AppPrefs.setBoolean(WelComeActivity.this, "privcy_protocol", true);
					BaseApplication.getInstance().onPrivacyAgreed();
					if(AppUtils.isNotEmpty(app.getUserConfig().getToken())) {
						accountController.requestLogin();
					} else {
						mainHandler.sendEmptyMessageDelayed(0, splashDelayMillis);
					}
				}

				@Override
				public void cancel() {
					WelComeActivity.this.finish();
				}
			});
			GrantPrivacyDialog.show();
		} else {
			// On launches after consent, push is switched to match the user's saved setting; the
			// consent branch above does not do this.
			if (BaseApplication.getInstance().getUserConfig().isPushEnabled()) {
				PushManager.getInstance().turnOnPush(getApplicationContext());
			} else {
				PushManager.getInstance().turnOffPush(getApplicationContext());
			}
			// A non-empty saved token starts a login whose result arrives in LaunchHandler;
			// otherwise the main screen opens after the splash delay.
			if(AppUtils.isNotEmpty(app.getUserConfig().getToken())) {
				accountController.requestLogin();
			} else {
				mainHandler.sendEmptyMessageDelayed(0, splashDelayMillis);
			}
		}
	}

	public void showUpdateDialog(final String apkUrl, int forceUpdate) {
		boolean isForce = false;
		// Only forceUpdate 1 makes the dialog mandatory; 0 or any other value lets the user
		// decline and continue the launch.
		if (forceUpdate == 1)
			isForce = true;

		TwoButtonDialog TwoButtonDialog = new TwoButtonDialog(this, "", "", getString(R.string.welcome_update_prompt), isForce, new TwoButtonDialog.TwoButtonDialogListener() {

			@Override
			public void onConfirm() {
				// Confirming with an empty APK URL starts no download.
				if (!TextUtils.isEmpty(apkUrl)) {
					startDownload(WelComeActivity.this, apkUrl);
				}
			}

			@Override
			public void cancel() {
				checkPrivacyAndLaunch();
			}
		});
		TwoButtonDialog.show();
	}

	/**
	 * Shows the downloading message, then runs WelcomeDelayRunnable with the URL on a new thread
	 * unless an earlier download thread is still alive, so repeated confirms do not start parallel
	 * downloads.
	 */
	static void startDownload(final WelComeActivity activity, String apkUrl) {
	  activity.showLoading(activity.getString(R.string.welcome_downloading), false);
	  if ((activity.downloadThread == null) || (!activity.downloadThread.isAlive())) {
      activity.downloadThread = new Thread(new WelcomeDelayRunnable(activity, apkUrl));
      activity.downloadThread.start();
    }
  }

	public void handleVersion(VersionModel version) {
		this.version = version;
		try {
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// An update is offered only when the server's appVersion is greater than the installed
			// versionCode: server 35 against installed 34 offers it, while 34 or lower continues
			// the launch, as does a null model.
			if (version != null && version.appVersion > versionCode) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
          int hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          // Without storage permission the update dialog waits for onRequestPermissionsResult
          // under request code 101.
          if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
          } else {
            showUpdateDialog(version.apkUrl, version.upgrade);
          }
        } else {
          showUpdateDialog(version.apkUrl, version.upgrade);
        }
			} else {
				checkPrivacyAndLaunch();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void navigateAfterLogin() {
		// The setup screen opens only when a user record exists and lacks a child name or a
		// school; a null user record goes to the main screen, which also receives the launch
		// "from" extra.
		if ((app.getLoginModel().appUser != null) && ((AppUtils.isEmpty(app.getLoginModel().appUser.kidName)) || (app.getLoginModel().appUser.school == null))) {
			Intent intent = new Intent(WelComeActivity.this, UserInfoInitActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(WelComeActivity.this, MainV4Activity.class);
			intent.putExtra("from", this.fromSource);
			startActivity(intent);
		}
		finish();
	}

  @Override
  @TargetApi(23)
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 101:
        // Request 101 is the storage request from handleVersion: if granted, the update dialog
        // shows for the stored version; if denied, the update is skipped and the launch continues.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (version != null) {
						showUpdateDialog(version.apkUrl, version.upgrade);
					}
        } else {
          checkPrivacyAndLaunch();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page timing ends here and begins in onResume under the same fixed page name.
		TalkingDataSDK.onPageEnd(this, "欢迎页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "欢迎页");
	}
}
