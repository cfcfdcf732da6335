/*
 * Static helpers that run against the application instance from BaseApplication whenever no
 * Context is passed, so they can be called from anywhere once the application exists. Image
 * display goes through one lazily initialised ImageLoader. The tap throttle keeps its last
 * accepted time in a static field that every caller shares. downloadApk works on its own thread
 * and reports only through the caller's Handler. signParams builds the WeChat pay signature from a
 * sorted parameter map and the class's merchant key.
 */
package com.tallanex.mobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device helpers: sizes, images, keyboard, phone, clipboard, network, app store, launcher badge,
 * APK download and the WeChat checks.
 */
public final class DeviceUtils {

    /** WeChat pay signing key (merchant API key), filled in for a real merchant account. */
    private static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";
    private static final long CLICK_INTERVAL_MS = 1000;
    /**
     * Time of the last accepted tap on the elapsedRealtime clock, shared by all callers. Because
     * it starts at 0, the first call is allowed once the device has been up for more than a
     * second.
     */
    private static long lastClickTime;

    private DeviceUtils() {
    }

    /**
     * Context for the helpers that take none, so they depend on BaseApplication.getInstance()
     * returning the running application.
     */
    private static Context app() {
        return BaseApplication.getInstance();
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * app().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Width of the current display metrics in pixels, so it follows the current orientation.
        return app().getResources().getDisplayMetrics().widthPixels;
    }

    private static ImageLoader imageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialises the shared loader with the default configuration on first use, so both
        // display methods work without any setup elsewhere.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(app()));
        }
        return loader;
    }

    /** Shows a user's avatar, or the default avatar when the url is empty or fails. */
    public static void displayAvatar(String url, ImageView view) {
        // The options are rebuilt on each call. The default avatar stands in while loading, for a
        // null or empty url and when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader().displayImage(url, view, options);
    }

    public static void displayImage(String url, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Same memory and disk caching as avatars, but with no placeholder images.
        imageLoader().displayImage(url, view, options);
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown; the call does nothing when the
            // service is unavailable.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** Focuses the field and shows the keyboard once the window is ready. */
    public static void showKeyboardDelayed(final EditText edit) {
        // The 300 ms delay gives the window time to attach. Focus is requested before
        // showSoftInput because the input method only shows for the focused view.
        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: "12345678901" passes, while "+8612345678901" and
        // a 10-digit number fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Required because the activity is started from the application context rather than from
        // an activity. ACTION_DIAL only fills in the dialer and places no call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // Replaces whatever is on the clipboard, with "text" as the clip label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** False when the previous allowed tap was less than a second ago. */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // If the last accepted tap was at 5000 ms, a tap at 5600 is refused and leaves
        // lastClickTime unchanged, while a tap at 6000 is accepted and becomes the new reference.
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /** Opens this app's page in an app store; true when no store could be opened. */
    public static boolean openAppMarketFailed(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return true;
        }
        context.startActivity(intent);
        return false;
    }

    /** Sets the launcher icon's badge count through the launchers' badge broadcast. */
    public static void updateBadgeCount(Context context, int count) {
        // With no launch intent, the class name extra is sent empty. The broadcast goes out either
        // way, and only launchers that listen for this action react.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * Downloads the APK at url on a background thread, posting to handler: what 4 with
     * int[]{total, done} while it runs, 2 with the file path when done, 3 on failure.
     */
    public static void downloadApk(final Context context, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Falls back to a Downloads folder under internal storage when external
                    // storage is unavailable.
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
                    }
                    // The mkdirs result is not checked. If the folder cannot be created, the
                    // FileOutputStream below throws and the catch posts what 3.
                    dir.mkdirs();
                    // The fixed name means each download truncates and overwrites the previous
                    // file.
                    File apk = new File(dir, "update.apk");
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 posts what 3 and returns, and the outer finally
                    // still disconnects.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        handler.obtainMessage(3).sendToTarget();
                        return;
                    }
                    // -1 when the server sends no length, so progress consumers must allow total <
                    // done.
                    int total = conn.getContentLength();
                    int done = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // One message per read of up to 8192 bytes: for total 20000 with full
                            // reads, the messages are {20000,8192}, {20000,16384} and
                            // {20000,20000}.
                            handler.obtainMessage(4, new int[]{total, done}).sendToTarget();
                        }
                    } finally {
                        // The streams are closed before the path is posted, so the file is
                        // complete on disk when what 2 arrives.
                        out.close();
                        in.close();
                    }
                    handler.obtainMessage(2, apk.getAbsolutePath()).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a malformed url, an I/O error or a timeout, ends in
                    // what 3.
                    handler.obtainMessage(3).sendToTarget();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /** False (with a toast) when WeChat is not installed. */
    public static boolean checkWeChatAvailable(Context context, IWXAPI api) {
        // Every caller that gets false has already been told by the toast, so it only needs to
        // stop.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.we_chat_login_not_install, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * WeChat pay signature: the parameters sorted by name as k=v joined with '&', then
     * "&key=" + the merchant key, MD5 in upper-case hex.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by String natural order: {b=2, a=1, c=""} yields "a=1&b=2&"
        // and then the key part.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            // Null and empty values are left out of the signed text entirely, including their
            // names.
            if (e.getValue() == null || e.getValue().length() == 0) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // Appended after the trailing '&' of the last parameter, giving "...&key=" followed by the
        // merchant key.
        sb.append("key=").append(WX_API_KEY);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return AppHelper.bytesToHex(md.digest(sb.toString().getBytes("UTF-8"))).toUpperCase();
        } catch (Exception e) {
            // Checked exceptions from getInstance and getBytes are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
