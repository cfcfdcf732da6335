/*
 * Connects the activity's annotated fields and its click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor finds each required view by id, casts the five
 * weekday fields to TextView, and routes clicks on the five fields, the back image and the save
 * image to the activity's single onClick. References to the clicked views are kept so that unbind
 * can remove their listeners after clearing the activity's fields.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

/**
 * ButterKnife.bind(this) in ArrivedTimeActivity.onCreate builds this object from the activity's
 * window view and returns it as the Unbinder.
 */
public class ArrivedTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ArrivedTimeActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View week1View;

  private View week2View;

  private View week3View;

  private View week4View;

  private View week5View;

  private View titleBackView;

  private View saveView;

  @UiThread
  public ArrivedTimeActivity_ViewBinding(final ArrivedTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // instead of leaving the field null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.week_1_et, "field 'week1Et' and method 'onClick'");
    target.week1Et = Utils.castView(view, R.id.week_1_et, "field 'week1Et'", TextView.class);
    week1View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a field
    // reaches onClick once and opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_2_et, "field 'week2Et' and method 'onClick'");
    target.week2Et = Utils.castView(view, R.id.week_2_et, "field 'week2Et'", TextView.class);
    week2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_3_et, "field 'week3Et' and method 'onClick'");
    target.week3Et = Utils.castView(view, R.id.week_3_et, "field 'week3Et'", TextView.class);
    week3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_4_et, "field 'week4Et' and method 'onClick'");
    target.week4Et = Utils.castView(view, R.id.week_4_et, "field 'week4Et'", TextView.class);
    week4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_5_et, "field 'week5Et' and method 'onClick'");
    target.week5Et = Utils.castView(view, R.id.week_5_et, "field 'week5Et'", TextView.class);
    week5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and save views bind only the click method, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrived_time_save_iv, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedTimeActivity target = this.target;
    // A second unbind fails here; ArrivedTimeActivity.onDestroy calls it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no view references after unbind.
    target.titleTv = null;
    target.week1Et = null;
    target.week2Et = null;
    target.week3Et = null;
    target.week4Et = null;
    target.week5Et = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks.
    week1View.setOnClickListener(null);
    week1View = null;
    week2View.setOnClickListener(null);
    week2View = null;
    week3View.setOnClickListener(null);
    week3View = null;
    week4View.setOnClickListener(null);
    week4View = null;
    week5View.setOnClickListener(null);
    week5View = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
