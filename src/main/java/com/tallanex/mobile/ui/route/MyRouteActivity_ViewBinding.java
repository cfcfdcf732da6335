/*
 * Connects MyRouteActivity's annotated fields and onClick to views inside a given source view. The
 * constructor finds the title text, list, find-line button and empty text and casts each to its
 * field type. It routes clicks on the find-line button and back image through a
 * DebouncingOnClickListener to target.onClick. Those two clicked views are kept so unbind can
 * detach their listeners after it nulls the four activity fields.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class MyRouteActivity_ViewBinding implements Unbinder {
  private MyRouteActivity target;

  private View titleBackView;

  private View samSchLineView;

  @UiThread
  public MyRouteActivity_ViewBinding(final MyRouteActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.routeLv = Utils.findRequiredViewAsType(source, R.id.route_listview, "field 'routeLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.sam_sch_line_btn, "field 'samSchLineBt' and method 'onClick'");
    target.samSchLineBt = Utils.castView(view, R.id.sam_sch_line_btn, "field 'samSchLineBt'", Button.class);
    samSchLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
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
    MyRouteActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw, instead of clearing an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.routeLv = null;
    target.samSchLineBt = null;
    target.emptyTv = null;

    samSchLineView.setOnClickListener(null);
    samSchLineView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
