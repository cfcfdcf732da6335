// Missing from the first commit: the ButterKnife binding of OrderRemarkActivity, in the style of the checked-in bindings.
package com.tallanex.mobile.v4.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public final class OrderRemarkActivity_ViewBinding implements Unbinder {
  private OrderRemarkActivity target;

  private View backImgView;

  private View titleRightView;

  @UiThread
  public OrderRemarkActivity_ViewBinding(final OrderRemarkActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderRemarkNumTv = Utils.findRequiredViewAsType(source, R.id.order_remark_num_tv, "field 'orderRemarkNumTv'", TextView.class);
    target.orderRemarkEt = Utils.findRequiredViewAsType(source, R.id.order_remark_et, "field 'orderRemarkEt'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.orderRemarkNumTv = null;
    target.orderRemarkEt = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
