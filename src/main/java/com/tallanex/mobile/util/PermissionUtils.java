package com.tallanex.mobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.v4.ui.dialog.PermissionDialog;

/** Location permission check and the permission tip dialog. */
public final class PermissionUtils {

    /** Set once the location permission has been asked for (MainV4Activity, QuerySchoolV3Activity). */
    private static final String KEY_ASKED = "LOCATION_REQUEST_PERMISSIONS";
    /**
     * Only the most recently shown tip is kept here, so that the next show or dismiss can close
     * it.
     */
    private static PermissionDialog permissionDialog;

    private PermissionUtils() {
    }

    /**
     * True when the location permission is missing and has not been asked for yet: it then posts
     * StatusEvent(3), on which MainV4Activity shows the tip and asks, and the caller drops the tap.
     */
    public static boolean needRequestPermissions() {
        Context context = BaseApplication.getInstance();
        // Only ACCESS_FINE_LOCATION is checked. Once KEY_ASKED is set this returns false for good,
        // even if the permission is still denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || AppPrefs.getBoolean(context, KEY_ASKED, false)) {
            return false;
        }
        EventBusHelper.getInstance().post(new StatusEvent(3));
        return true;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform defines no such dimen, and then the height is
        // 0.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the tip for permissionType (1 location, 2 camera ...) over activity. */
    public static void showPermissionDialog(Activity activity, int permissionType) {
        // The dialog needs the support fragment manager, so any other Activity gets no tip.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Keeps at most one tip on screen.
        dismissPermissionDialog();
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putInt("permissionType", permissionType);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "permission");
        permissionDialog = dialog;
    }

    public static void dismissPermissionDialog() {
        if (permissionDialog != null) {
            // dismissAllowingStateLoss lets this run after onSaveInstanceState without throwing.
            permissionDialog.dismissAllowingStateLoss();
            permissionDialog = null;
        }
    }
}
