/*
 * Binds CancelAccountActivity's title bar and its cancel-account button. The back image and the
 * cancel button both send clicks to the activity's onClick, and the title and right-hand title
 * text are bound as fields only. unbind clears the fields and both listeners, and it can be called
 * once only.
 */
package com.tallanex.mobile.v4.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public final class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View backImgView;

  private View cancelAccountView;

  @UiThread
  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.title_back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Bound as a field only, so a click on it does nothing here.
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    // The cancel button gets a listener but no field, so the activity can only tell it apart by id
    // in onClick.
    view = Utils.findRequiredView(source, R.id.cancel_account_tv, "method 'onClick'");
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    // Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.titleRightTv = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
  }
}
