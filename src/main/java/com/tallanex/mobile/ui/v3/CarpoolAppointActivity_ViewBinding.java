/*
 * Connects the carpool appointment screen's layout to its activity. The constructor finds each
 * required view by id under the given root and assigns it to a field on the target activity.
 * Clickable views also get a debounced listener that passes every click to the activity's single
 * onClick(View). Those clickable views are kept in this object's own fields so unbind() can later
 * detach their listeners. The constructor must run first, and unbind() at most once, since a
 * second unbind() throws.
 */
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class CarpoolAppointActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, which is how a repeated
   * unbind() is detected.
   */
  private CarpoolAppointActivity target;

  /**
   * Each viewXxx field holds a clickable view only so unbind() can remove its listener; nothing
   * else in this class reads them.
   */
  private View viewAppointSchool;

  private View viewAppointStop;

  private View viewEnterWeek1;

  private View viewEnterWeek2;

  private View viewEnterWeek3;

  private View viewEnterWeek4;

  private View viewEnterWeek5;

  private View viewLeaveWeek1;

  private View viewLeaveWeek2;

  private View viewLeaveWeek3;

  private View viewLeaveWeek4;

  private View viewLeaveWeek5;

  private View viewStartDate;

  private View viewRidingNum;

  private View viewPickupMode;

  private View viewBack;

  private View viewCreateNewLine;

  private View viewOrderRemark;

  /**
   * Must run on the main thread, since it touches views and installs listeners. Lookups happen in
   * the order written, so the first missing or mistyped view stops binding with an exception.
   * Fields assigned before that point stay set, and later ones are never reached.
   */
  @UiThread
  public CarpoolAppointActivity_ViewBinding(CarpoolAppointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent under source. The description
    // string only feeds that error message, naming the field and method that expected the view.
    view = Utils.findRequiredView(source, R.id.appoint_school_tv, "field 'appointSchoolTv' and method 'onClick'");
    // castView checks that the found view is a TextView and fails with a similarly described error
    // if the layout declares another type.
    target.appointSchoolTv = Utils.castView(view, R.id.appoint_school_tv, "field 'appointSchoolTv'", TextView.class);
    // Kept so unbind() can detach the listener installed next.
    viewAppointSchool = view;
    // DebouncingOnClickListener drops a click that lands while another debounced click is still
    // being handled, so a quick double tap triggers at most one action. The real work is in
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All bound views share this one handler, so the activity must tell them apart by the view
        // passed in, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appoint_stop_tv, "field 'appointStopTv' and method 'onClick'");
    target.appointStopTv = Utils.castView(view, R.id.appoint_stop_tv, "field 'appointStopTv'", TextView.class);
    viewAppointStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five enter-week and five leave-week day views repeat the same find, cast, keep and
    // listen steps, one block per id.
    view = Utils.findRequiredView(source, R.id.enter_week_1_tv, "field 'enterWeek1Tv' and method 'onClick'");
    target.enterWeek1Tv = Utils.castView(view, R.id.enter_week_1_tv, "field 'enterWeek1Tv'", TextView.class);
    viewEnterWeek1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_2_tv, "field 'enterWeek2Tv' and method 'onClick'");
    target.enterWeek2Tv = Utils.castView(view, R.id.enter_week_2_tv, "field 'enterWeek2Tv'", TextView.class);
    viewEnterWeek2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_3_tv, "field 'enterWeek3Tv' and method 'onClick'");
    target.enterWeek3Tv = Utils.castView(view, R.id.enter_week_3_tv, "field 'enterWeek3Tv'", TextView.class);
    viewEnterWeek3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_4_tv, "field 'enterWeek4Tv' and method 'onClick'");
    target.enterWeek4Tv = Utils.castView(view, R.id.enter_week_4_tv, "field 'enterWeek4Tv'", TextView.class);
    viewEnterWeek4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_5_tv, "field 'enterWeek5Tv' and method 'onClick'");
    target.enterWeek5Tv = Utils.castView(view, R.id.enter_week_5_tv, "field 'enterWeek5Tv'", TextView.class);
    viewEnterWeek5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_1_tv, "field 'leaveWeek1Tv' and method 'onClick'");
    target.leaveWeek1Tv = Utils.castView(view, R.id.leave_week_1_tv, "field 'leaveWeek1Tv'", TextView.class);
    viewLeaveWeek1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_2_tv, "field 'leaveWeek2Tv' and method 'onClick'");
    target.leaveWeek2Tv = Utils.castView(view, R.id.leave_week_2_tv, "field 'leaveWeek2Tv'", TextView.class);
    viewLeaveWeek2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_3_tv, "field 'leaveWeek3Tv' and method 'onClick'");
    target.leaveWeek3Tv = Utils.castView(view, R.id.leave_week_3_tv, "field 'leaveWeek3Tv'", TextView.class);
    viewLeaveWeek3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_4_tv, "field 'leaveWeek4Tv' and method 'onClick'");
    target.leaveWeek4Tv = Utils.castView(view, R.id.leave_week_4_tv, "field 'leaveWeek4Tv'", TextView.class);
    viewLeaveWeek4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_5_tv, "field 'leaveWeek5Tv' and method 'onClick'");
    target.leaveWeek5Tv = Utils.castView(view, R.id.leave_week_5_tv, "field 'leaveWeek5Tv'", TextView.class);
    viewLeaveWeek5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start date and riding number follow the same clickable TextView pattern as the week views.
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onClick'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_num_tv, "field 'ridingNumTv' and method 'onClick'");
    target.ridingNumTv = Utils.castView(view, R.id.riding_num_tv, "field 'ridingNumTv'", TextView.class);
    viewRidingNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are display-only. findRequiredViewAsType combines the find and cast steps, and
    // no listener or kept reference is needed, so unbind() has nothing to detach for them.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.lineDisTv = Utils.findRequiredViewAsType(source, R.id.line_dis_tv, "field 'lineDisTv'", TextView.class);
    target.carpool2PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_2_price_tv, "field 'carpool2PriceTv'", TextView.class);
    target.carpool3PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_3_price_tv, "field 'carpool3PriceTv'", TextView.class);
    target.pickupModePromptTv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_prompt_tv, "field 'pickupModePromptTv'", TextView.class);
    // pickup_mode_tv is bound here as a clickable TextView, while the prompt view just above it is
    // display-only.
    view = Utils.findRequiredView(source, R.id.pickup_mode_tv, "field 'pickupModeTv' and method 'onClick'");
    target.pickupModeTv = Utils.castView(view, R.id.pickup_mode_tv, "field 'pickupModeTv'", TextView.class);
    viewPickupMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderRemarkDesTv = Utils.findRequiredViewAsType(source, R.id.order_remark_des_tv, "field 'orderRemarkDesTv'", TextView.class);
    target.enter_week_ll = Utils.findRequiredViewAsType(source, R.id.enter_week_ll, "field 'enter_week_ll'", LinearLayout.class);
    target.leave_week_ll = Utils.findRequiredViewAsType(source, R.id.leave_week_ll, "field 'leave_week_ll'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The title bar back image is cast to ImageView rather than TextView, but its click still
    // reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound for create_new_line_tv and order_remark_tv. No activity field
    // receives them, so the description names just the method, and the kept reference is the sole
    // handle unbind() uses.
    view = Utils.findRequiredView(source, R.id.create_new_line_tv, "method 'onClick'");
    viewCreateNewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_remark_tv, "method 'onClick'");
    viewOrderRemark = view;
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
    CarpoolAppointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the listed activity view fields so the activity no longer holds these views once the
    // layout is released.
    target.appointSchoolTv = null;
    target.appointStopTv = null;
    target.enterWeek1Tv = null;
    target.enterWeek2Tv = null;
    target.enterWeek3Tv = null;
    target.enterWeek4Tv = null;
    target.enterWeek5Tv = null;
    target.leaveWeek1Tv = null;
    target.leaveWeek2Tv = null;
    target.leaveWeek3Tv = null;
    target.leaveWeek4Tv = null;
    target.leaveWeek5Tv = null;
    target.startDateTv = null;
    target.ridingNumTv = null;
    target.scrollview = null;
    target.lineDisTv = null;
    target.carpool2PriceTv = null;
    target.carpool3PriceTv = null;
    target.orderRemarkDesTv = null;
    target.titleTv = null;
    target.backIv = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners still hold
    // the activity, so without this step a later tap would call onClick on an activity whose view
    // fields are now null.
    viewAppointSchool.setOnClickListener(null);
    viewAppointSchool = null;
    viewAppointStop.setOnClickListener(null);
    viewAppointStop = null;
    viewEnterWeek1.setOnClickListener(null);
    viewEnterWeek1 = null;
    viewEnterWeek2.setOnClickListener(null);
    viewEnterWeek2 = null;
    viewEnterWeek3.setOnClickListener(null);
    viewEnterWeek3 = null;
    viewEnterWeek4.setOnClickListener(null);
    viewEnterWeek4 = null;
    viewEnterWeek5.setOnClickListener(null);
    viewEnterWeek5 = null;
    viewLeaveWeek1.setOnClickListener(null);
    viewLeaveWeek1 = null;
    viewLeaveWeek2.setOnClickListener(null);
    viewLeaveWeek2 = null;
    viewLeaveWeek3.setOnClickListener(null);
    viewLeaveWeek3 = null;
    viewLeaveWeek4.setOnClickListener(null);
    viewLeaveWeek4 = null;
    viewLeaveWeek5.setOnClickListener(null);
    viewLeaveWeek5 = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewRidingNum.setOnClickListener(null);
    viewRidingNum = null;
    viewPickupMode.setOnClickListener(null);
    viewPickupMode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreateNewLine.setOnClickListener(null);
    viewCreateNewLine = null;
    viewOrderRemark.setOnClickListener(null);
    viewOrderRemark = null;
  }
}
