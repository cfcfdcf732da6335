/*
 * A message handler for a weakly held target. A message whose "ERRORMSG" extra equals either
 * session-error text triggers expiry handling on the target and a one-shot quit dialog. Any other
 * message goes to the subclass's handleResult and then to the base Handler.
 */
package com.tallanex.mobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallanex.mobile.dialog.QuitAppDialog;
import com.tallanex.mobile.prefs.AppPrefs;

import java.lang.ref.WeakReference;

public abstract class ErrorHandler<T> extends Handler {

  /**
   * The target is held weakly so queued messages do not keep it alive; once it is collected,
   * messages are dropped.
   */
  private WeakReference<T> targetRef;
  public String expiredMessage = "您的账号登录已过期，或已在其他设备上登录";
  public String illegalOperationMessage = "非法操作";
  private QuitAppDialog suitDialog;

  public ErrorHandler(T target) {
    targetRef = new WeakReference<T>(target);
  }

  public abstract void handleResult(T arg0, Message tMsg);

  @Override
  public void handleMessage(Message tMsg) {
    T targetObj = targetRef.get();
    if (targetObj == null) {
      return;
    }
    Bundle tExtras = tMsg.getData();
    String tErrorMsg = tExtras.getString("ERRORMSG");
    // Calling equals on the fixed texts lets a missing "ERRORMSG" extra (null) fall through to
    // handleResult.
    if (expiredMessage.equals(tErrorMsg)
        || illegalOperationMessage.equals(tErrorMsg)) {
      Context context = null;
      if (targetObj instanceof BaseActivity) {
        BaseActivity activity = (BaseActivity) targetObj;
        activity.onSessionExpired();
        context = activity;
      } else if (targetObj instanceof BaseFragment) {
        BaseFragment fragment = (BaseFragment) targetObj;
        fragment.onSessionExpired();
        // A fragment has no Context of its own, so its host activity is used for the dialog.
        context = fragment.getHostActivity();

        showSuitDialog(context);
        return;
      } else if (targetObj instanceof MainActivity) {
        MainActivity activity = (MainActivity) targetObj;
        context = activity;
      } else {
        // Any other target type ignores the session error entirely.
        return;
      }

        showSuitDialog(context);

    } else {
      handleResult(targetObj, tMsg);
      super.handleMessage(tMsg);
    }
  }

  private void showSuitDialog(Context context) {
    // Once "dialogSuitShow" is true, every later call returns without showing anything.
    if (context.getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE).getBoolean("dialogSuitShow", false)) {
      return;
    }
    if (suitDialog == null) {
      // The dialog is built once per handler and reused, and stays bound to the first context
      // passed in.
      suitDialog = new QuitAppDialog(context, new DialogLogoutCallback(this, context));
    }
    AppPrefs.setBoolean(context, "dialogSuitShow", true);
    suitDialog.show();
  }
}
