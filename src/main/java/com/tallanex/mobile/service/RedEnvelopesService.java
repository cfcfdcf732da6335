/*
 * Shows a small rotating, draggable icon in an overlay window above other apps. onCreate builds
 * one set of window layout params that every shown view reuses. onStartCommand with type 0
 * inflates the icon, adds it and starts the rotation, and any other type removes it. Dragging
 * moves the window through those params, a tap goes to RecommendClickListener, and onDestroy
 * removes any view still shown.
 */
package com.tallanex.mobile.service;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

public class RedEnvelopesService extends Service {

  View    envelopeView;
  ImageView envelopeIcon;
  private String tag = RedEnvelopesService.class.getSimpleName();
  private WindowManager          windowManager;
  private WindowManager.LayoutParams layoutParams;
  int type = 0;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Every path returns START_NOT_STICKY, so after the service is killed it is not restarted with
    // a null intent.
    type = intent.getIntExtra("type", 0);
    if (type == 0) {

      // Without overlay permission on API 23 and up, the request is dropped and nothing is shown.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

        return START_NOT_STICKY;
      }

      if (null != envelopeView) {
        windowManager.removeView(envelopeView);
      }
      envelopeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_get_hb, null);
      envelopeIcon = envelopeView.findViewById(R.id.mian_hb_100_iv);
      ImageView envelopeIconBg = envelopeView.findViewById(R.id.mian_hb_get_iv);
      // Any view already shown is removed above, so envelopeView always refers to the only
      // attached view.
      windowManager.addView(envelopeView, layoutParams);

      // The touch listener sees each event first; when it returns true on release, the click
      // listener is not called.
      envelopeView.setOnTouchListener(new DragTouchListener());
      envelopeView.setOnClickListener(new RecommendClickListener(this));
      startRotation();
    } else {
      if (null != envelopeView) {
        windowManager.removeView(envelopeView);
        envelopeView = null;
      }
    }

    return START_NOT_STICKY;
  }

  final void startRotation() {
    // Swings from 75° to 115°, then from -245° to -285°. RedEnvelopesAnimListener decides what
    // happens after the second swing.
    ObjectAnimator animator = ObjectAnimator.ofFloat(envelopeIcon, "rotation", 75, 115);
    animator.setInterpolator(new LinearInterpolator());
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(envelopeIcon, "rotation", -245, -285);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addListener(new RedEnvelopesAnimListener(RedEnvelopesService.this));
        animator1.setDuration(1500);
        animator1.start();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    animator.setDuration(1500);
    animator.start();
  }

  /** Screens opened from the overlay (a service context) start in a new task. */
  @Override
  public void startActivity(Intent intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    super.startActivity(intent);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    // TYPE_APPLICATION_OVERLAY is the overlay type allowed from API 26; older versions use
    // TYPE_SYSTEM_ALERT.
    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    // The window is not focusable and not touch-modal, so key input stays with the app below and
    // touches outside the window reach other windows.
    layoutParams.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    layoutParams.width = DeviceUtils.dpToPx(61);
    layoutParams.height = DeviceUtils.dpToPx(61);
    // With TOP|LEFT gravity, x and y are offsets from the top-left corner: the window starts 15dp
    // short of the right edge and 285dp down.
    layoutParams.x = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(15);
    layoutParams.y = DeviceUtils.dpToPx(285);
  }

  @Override
  public void onDestroy() {
    if (null != envelopeView) {
      windowManager.removeView(envelopeView);
      envelopeView = null;
    }
    super.onDestroy();
  }

  private class DragTouchListener implements View.OnTouchListener {

    private int lastX;
    private int lastY;
    private int downX;
    private int downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      boolean dragged = false;
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          lastX = (int) event.getRawX();
          lastY = (int) event.getRawY();
          downX = lastX;
          downY = lastY;
          break;

        case MotionEvent.ACTION_MOVE:
          int currentX = (int) event.getRawX();
          int currentY = (int) event.getRawY();

          int offsetX = currentX - lastX;
          int offsetY = currentY - lastY;

          lastX = currentX;
          lastY = currentY;

          // Each move shifts the shared layoutParams by the finger's change since the previous
          // event, so a re-added view keeps the dragged position.
          layoutParams.x = layoutParams.x + offsetX;
          layoutParams.y = layoutParams.y + offsetY;

          windowManager.updateViewLayout(v, layoutParams);

          break;

        case MotionEvent.ACTION_UP:
          int upX = (int) event.getRawX();
          int upY = (int) event.getRawY();
          // A release more than 10 pixels from the press point on either axis counts as a drag.
          // For example, pressing at (100, 200) and releasing at (105, 215) moves 15 on y, so
          // onTouch returns true and the click is swallowed. Returning false lets a tap reach the
          // click listener.
          if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
            dragged = true;
          }
          break;
      }

      return dragged;
    }
  }
}
