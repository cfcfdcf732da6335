/*
 * Base RxJava Observer that pairs a request with a waiting dialog and turns failures into user
 * feedback. onSubscribe shows the dialog and adds the Disposable to the CompositeDisposable given
 * by setSubscription, and onNext dismisses the dialog and passes the value to the subclass's
 * onSuccess. onError dismisses it too, then reacts by exception type, including the
 * TokenInvalidException and StateErrorException raised by TokenResultFilter. It then calls
 * afterError and logs the error.
 */
package com.tallanex.mobile.network.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.QuitAppDialog;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.v4.http.exception.StateErrorException;
import com.tallanex.mobile.v4.http.exception.TokenInvalidException;
import com.tallanex.mobile.v4.ui.dialog.WaitingDialog;

import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 请求状态回调的封装类，可与Retrofit+RxJava结合使用
 */
public abstract class ProgressSubscriber<T> implements Observer<T> {

  private Context context;//上下文
  private boolean showProgress = true;//是否显示加载框，默认显示
  private CompositeDisposable subscription;
  private WaitingDialog waitingDialog;
  private QuitAppDialog suitDialog;

  /**
   * 构造，可选择是否显示加载框
   *
   * @param context 上下文
   * @param showProgress 是否显示加载框
   */
  public ProgressSubscriber(Context context, boolean showProgress) {
    this.context = context;
    // The dialog is built even when showProgress is false; each show and dismiss below checks that
    // flag instead.
    waitingDialog = new WaitingDialog(context);
    this.showProgress = showProgress;
  }

  /**
   * 成功后的实现方法
   */
  protected abstract void onSuccess(T result);

  /**
   * Empty hook that onError calls after its own toast or dialog handling, for subclasses to
   * override.
   */
  public void afterError(Throwable e) {

  }

  /**
   * Must be set before subscribing, because onSubscribe reads it only once; while it is null the
   * Disposable is not kept anywhere.
   */
  public void setSubscription(CompositeDisposable subscription) {
    this.subscription = subscription;
  }

  /**
   * 完成后关闭加载框
   */
  @Override
  public void onComplete() {
    if (showProgress) {
      waitingDialog.dismiss();
    }
  }

  /**
   * 错误后的处理
   */
  @Override
  public void onError(Throwable e) {
    if (showProgress) {
      waitingDialog.dismiss();
    }
    if (e instanceof TokenInvalidException) {
      //token过期
      boolean dialogSuitShow = context.getSharedPreferences("xb_mobile_sp",
          Context.MODE_PRIVATE).getBoolean("dialogSuitShow", false);
      // The shared-preferences flag stops several failing requests from each opening a quit
      // dialog. It is set before show(), so later token errors skip the dialog for as long as it
      // stays true.
      if (!dialogSuitShow) {
        if (null == suitDialog) {
          suitDialog =
              new QuitAppDialog(context, new LogoutDialogListener(this,
                  context));
        }
        AppPrefs.setBoolean(context, "dialogSuitShow", true);
        suitDialog.show();
      }
    } else if (e instanceof StateErrorException) {
      //业务状态异常
      if (AppUtils.isNotEmpty(e.getMessage())) {
        AppUtils.showShortToast(context, e.getMessage());
      }
    } else if (e instanceof java.net.SocketTimeoutException ||
        e instanceof java.util.concurrent.TimeoutException ||
        e instanceof java.net.ConnectException ||
        e instanceof java.net.UnknownHostException) {
      //网络异常
      int messageResId = R.string.http_server_prompt;
      // netState stays false when there is no active network or when the lookup throws, and that
      // picks R.string.http_prompt; only an available active network keeps http_server_prompt. For
      // example, a timeout on working Wi-Fi shows the server prompt, while the same timeout with
      // no network shows http_prompt.
      boolean netState = false;
      try {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
          netState = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
      } catch (Exception ignored) {
      }
      if (!netState) {
        messageResId = R.string.http_prompt;
      }
      AppUtils.showToastById(context, messageResId);
    } else if (e instanceof retrofit2.HttpException) {
      //HTTP异常,需要细化的话可以在这里进行
      AppUtils.showToastById(context, R.string.http_server_prompt1);
    } else {
      if (AppUtils.isNotEmpty(e.getMessage())) {
        AppUtils.showShortToast(context, e.getMessage());
      }
    }
    afterError(e);
    Log.e("ProgressSubscriber", "错误内容：" + e.toString());
  }

  @Override
  public void onNext(T t) {

    if (showProgress) {
      waitingDialog.dismiss();
    }
    onSuccess(t);
  }

  @Override
  public void onSubscribe(Disposable d) {
    //显示加载框
    if (showProgress) {
      waitingDialog.show();
    }
    if (subscription != null) {
      subscription.add(d);
    }
  }
}
