/*
 * Binds MainV4Activity's three tab images by view id. It stores each one on the activity and sends
 * all their clicks to the activity's single onClick, which tells them apart by the clicked view.
 * unbind reverses every step, and it works once only.
 */
package com.tallanex.mobile.v4.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public final class MainV4Activity_ViewBinding implements Unbinder {
  private MainV4Activity target;

  private View mainTab1View;

  private View mainTab2View;

  private View mainTab3View;

  @UiThread
  public MainV4Activity_ViewBinding(final MainV4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.main_tab1_iv, "method 'onClick'");
    target.mainTab1Iv = Utils.castView(view, R.id.main_tab1_iv, "field 'mainTab1Iv'", ImageView.class);
    // Kept apart from the activity's field so unbind can still detach the listener after that
    // field is nulled.
    mainTab1View = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main
    // thread's next message, so a quick double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab2_iv, "method 'onClick'");
    target.mainTab2Iv = Utils.castView(view, R.id.main_tab2_iv, "field 'mainTab2Iv'", ImageView.class);
    mainTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab3_iv, "method 'onClick'");
    target.mainTab3Iv = Utils.castView(view, R.id.main_tab3_iv, "field 'mainTab3Iv'", ImageView.class);
    mainTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainV4Activity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTab1Iv = null;
    target.mainTab2Iv = null;
    target.mainTab3Iv = null;

    mainTab1View.setOnClickListener(null);
    mainTab1View = null;
    mainTab2View.setOnClickListener(null);
    mainTab2View = null;
    mainTab3View.setOnClickListener(null);
    mainTab3View = null;
  }
}
