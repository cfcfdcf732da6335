/*
 * Binds AppH5Activity's title text, WebView and back image by id. A click on the back image
 * finishes the activity directly, without going through an activity method. unbind clears the
 * three fields and the listener, and it can be called once only.
 */
package com.tallanex.mobile.v4.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class AppH5Activity_ViewBinding implements Unbinder {
  private AppH5Activity target;

  private View backIvView;

  @UiThread
  public AppH5Activity_ViewBinding(final AppH5Activity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The id check means only the back image closes the page, even though the listener sits on
        // that view alone.
        if (v.getId() == R.id.title_back_img) {
          target.finish();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mWebView = null;
    target.backIv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
