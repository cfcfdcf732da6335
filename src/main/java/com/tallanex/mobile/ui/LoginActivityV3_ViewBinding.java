/*
 * Wires LoginActivityV3's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view in source and stores it in the target's field. For the five
 * click ids it attaches a debouncing listener that forwards to target.onClick. unbind reverses
 * this by nulling the fields and listeners, and it may be called only once.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class LoginActivityV3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private LoginActivityV3 target;

  private View codeCloseView;

  private View agreeView;

  private View closeView;

  private View wechatView;

  /**
   * Kept so unbind can detach its listener. This view is also the target's loginv4GetCodeTv field.
   */
  private View phoneView;

  @UiThread
  public LoginActivityV3_ViewBinding(final LoginActivityV3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description text when the id is missing
    // from the layout. A renamed id therefore breaks here rather than as a later null.
    target.loginProtocolTv = Utils.findRequiredViewAsType(source, R.id.login_protocol_tv, "field 'loginProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_v3_phone_tv, "field 'loginv4GetCodeTv' and method 'onClick'");
    target.loginv4GetCodeTv = Utils.castView(view, R.id.login_v3_phone_tv, "field 'loginv4GetCodeTv'", TextView.class);
    phoneView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_v4_code_close_tv, "field 'codeCloseIv' and method 'onClick'");
    target.codeCloseIv = Utils.castView(view, R.id.login_v4_code_close_tv, "field 'codeCloseIv'", ImageView.class);
    codeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_v3_agree_iv, "field 'loginV3AgreeIv' and method 'onClick'");
    target.loginV3AgreeIv = Utils.castView(view, R.id.login_v3_agree_iv, "field 'loginV3AgreeIv'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.logon_v4_phone_et, "field 'phoneEt'", EditText.class);
    // The close and WeChat views have no field, only the handler, so only the listener view is
    // kept.
    view = Utils.findRequiredView(source, R.id.login_v3_close_tv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_v3_wechat_iv, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityV3 target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginProtocolTv = null;
    target.loginv4GetCodeTv = null;
    target.codeCloseIv = null;
    target.loginV3AgreeIv = null;
    target.phoneEt = null;

    // Detaching the listeners drops the anonymous classes' references to the target activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    codeCloseView.setOnClickListener(null);
    codeCloseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
