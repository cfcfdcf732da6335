/*
 * Shows a draggable floating icon above other apps and removes it on command. onCreate prepares
 * one shared set of window parameters. Each start command then reads the "type" extra: 0 adds the
 * icon if overlay drawing is allowed and none is shown yet, and any other value removes it. The
 * inner drag listener moves the icon by editing those same parameters, and short taps fall through
 * to PublicityClickListener.
 */
package com.tallanex.mobile.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

public class YQService extends Service {
    private String tag = YQService.class.getSimpleName();
    private  WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    ImageView iconView;
    /**
     * Set in onCreate and cleared when a non-zero command removes the icon; onDestroy leaves it as
     * it is.
     */
    public static boolean isRunning = false;
    int type = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0, so a plain start shows the icon.
        type = intent.getIntExtra("type",0);
        if(type==0){
            // On Android 6.0+ without overlay permission nothing is added, because the window
            // manager refuses overlay windows in that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            } else if (iconView == null) {
                iconView = new ImageView(getApplicationContext());
                iconView.setImageResource(R.drawable.yq_suspension_icon);
                windowManager.addView(iconView, layoutParams);
                iconView.setOnTouchListener(new DragTouchListener());
                iconView.setOnClickListener(new PublicityClickListener(this));
            }
        }else {
            if(iconView!=null){
                windowManager.removeView(iconView);
                iconView = null;
                isRunning = false;
            }
        }
        //START_NOT_STICKY：Service 被系统杀死后不会自动重建。
        return START_NOT_STICKY;
    }

    /** Screens opened from the overlay (a service context) start in a new task. */
    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from a non-activity context without this flag fails on Android, and
        // the overlay's click handlers use the service as their context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From Android 8.0 on, app overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input still reaches the app underneath; not touch-modal, so
        // touches outside the icon pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = DeviceUtils.dpToPx(135);
        layoutParams.height = DeviceUtils.dpToPx(38);
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; x = screen width −
        // 150 dp leaves 15 dp between the 135 dp wide icon and the right edge.
        layoutParams.x = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(150);
        layoutParams.y = DeviceUtils.dpToPx(100);

    }

    @Override
    public void onDestroy() {
        // Removing the view here keeps the overlay window from outliving the service.
        if (iconView != null) {
            windowManager.removeView(iconView);
            iconView = null;
        }
        super.onDestroy();
    }


    /**
     * Moves the icon with the finger and decides whether the release counts as a tap or a drag.
     */
    private class DragTouchListener implements View.OnTouchListener {
        /**
         * lastX/lastY hold the previous event for step-by-step moves; downX/downY keep the press
         * point to measure the whole gesture.
         */
        private int lastX, lastY;
        private int downX, downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean dragged = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    lastX = nowX;
                    lastY = nowY;
                    // Example: last (300, 500) and now (320, 490) move the window by (+20, −10);
                    // updating last on every event keeps the deltas from adding up twice.
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(v, layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A move of more than 10 px on either axis between press and release is a
                    // drag; press (300, 500) with release (305, 508) stays a tap.
                    if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                        dragged = true;
                    } else {
                        dragged = false;
                    }

                    break;
            }

            // True is returned only on a drag release, which consumes that up event so the view's
            // own handling never turns a drag into a click; all other events pass on, so taps
            // reach the click listener.
            return dragged;
        }
    }

}
