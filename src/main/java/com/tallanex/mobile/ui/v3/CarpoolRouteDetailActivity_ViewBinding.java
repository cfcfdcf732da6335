/*
 * Binds the carpool route detail screen's layout to its activity. The constructor looks up
 * required views by id under source, casts each to its field's type and stores it on the activity.
 * The few clickable views also get a debounced listener forwarding to the activity's onClick(View)
 * and are kept here for later detachment. Most of this screen is display-only, unlike the
 * appointment screen, where the week and date views are clickable. unbind() runs once, nulling the
 * activity's listed fields and detaching each kept listener; calling it again throws.
 */
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.view.NodeProgressView;

public class CarpoolRouteDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind(), and that null is the flag that
   * rejects a second unbind().
   */
  private CarpoolRouteDetailActivity target;

  /**
   * Clickable views kept only so unbind() can clear their listeners; none is read for any other
   * purpose here.
   */
  private View viewCancelOrder;

  private View viewModifyThankCost;

  private View viewLineInvitateCodeCopy;

  private View viewLineInvitateCode;

  private View viewLineNoInvitateCode;

  private View viewSeePrice;

  private View viewOrderRemark;

  private View viewBack;

  private View viewTitleRight;

  /**
   * Must be called on the main thread. A missing id or a view of the wrong class under source
   * throws at that lookup. Fields bound before it stay set, and the rest are left untouched.
   */
  @UiThread
  public CarpoolRouteDetailActivity_ViewBinding(CarpoolRouteDetailActivity target, View source) {
    this.target = target;

    View view;
    // The week, date and rider-count views are display-only on this screen. findRequiredViewAsType
    // finds and casts in one step, and no listener is added.
    target.enterWeek1Tv = Utils.findRequiredViewAsType(source, R.id.enter_week_1_tv, "field 'enterWeek1Tv'", TextView.class);
    target.enterWeek2Tv = Utils.findRequiredViewAsType(source, R.id.enter_week_2_tv, "field 'enterWeek2Tv'", TextView.class);
    target.enterWeek3Tv = Utils.findRequiredViewAsType(source, R.id.enter_week_3_tv, "field 'enterWeek3Tv'", TextView.class);
    target.enterWeek4Tv = Utils.findRequiredViewAsType(source, R.id.enter_week_4_tv, "field 'enterWeek4Tv'", TextView.class);
    target.enterWeek5Tv = Utils.findRequiredViewAsType(source, R.id.enter_week_5_tv, "field 'enterWeek5Tv'", TextView.class);
    target.leaveWeek1Tv = Utils.findRequiredViewAsType(source, R.id.leave_week_1_tv, "field 'leaveWeek1Tv'", TextView.class);
    target.leaveWeek2Tv = Utils.findRequiredViewAsType(source, R.id.leave_week_2_tv, "field 'leaveWeek2Tv'", TextView.class);
    target.leaveWeek3Tv = Utils.findRequiredViewAsType(source, R.id.leave_week_3_tv, "field 'leaveWeek3Tv'", TextView.class);
    target.leaveWeek4Tv = Utils.findRequiredViewAsType(source, R.id.leave_week_4_tv, "field 'leaveWeek4Tv'", TextView.class);
    target.leaveWeek5Tv = Utils.findRequiredViewAsType(source, R.id.leave_week_5_tv, "field 'leaveWeek5Tv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.ridingNumTv = Utils.findRequiredViewAsType(source, R.id.riding_num_tv, "field 'ridingNumTv'", TextView.class);
    target.thankCostTv = Utils.findRequiredViewAsType(source, R.id.thank_cost_tv, "field 'thankCostTv'", TextView.class);
    // Modify-thank-cost is the first clickable view: it is found, cast to TextView, kept for
    // unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.modify_thank_cost_tv, "field 'modifyThankCostTv' and method 'onClick'");
    target.modifyThankCostTv = Utils.castView(view, R.id.modify_thank_cost_tv, "field 'modifyThankCostTv'", TextView.class);
    viewModifyThankCost = view;
    // DebouncingOnClickListener ignores a click arriving while another debounced click is in
    // progress, so rapid taps trigger onClick once. Every listener in this class forwards to that
    // same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.driverCarDesTv = Utils.findRequiredViewAsType(source, R.id.driver_car_des_tv, "field 'driverCarDesTv'", TextView.class);
    // The cast only requires that the layout's node_progress view is a NodeProgressView or a
    // subclass of it.
    target.nodeProgressView = Utils.findRequiredViewAsType(source, R.id.node_progress, "field 'nodeProgressView'", NodeProgressView.class);
    // Only the RecyclerView references are bound here; no adapter or layout manager is attached by
    // this binding.
    target.stopRecyclerView = Utils.findRequiredViewAsType(source, R.id.stop_recyclerview, "field 'stopRecyclerView'", RecyclerView.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerview, "field 'userRecyclerView'", RecyclerView.class);
    target.estimatePriceLl = Utils.findRequiredViewAsType(source, R.id.estimate_price_ll, "field 'estimatePriceLl'", LinearLayout.class);
    target.activityAcarpooLl = Utils.findRequiredViewAsType(source, R.id.activity_carpool_ll, "field 'activityAcarpooLl'", LinearLayout.class);
    target.stopDateNumll = Utils.findRequiredViewAsType(source, R.id.stop_date_num_ll, "field 'stopDateNumll'", LinearLayout.class);
    target.carpool2PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_2_price_tv, "field 'carpool2PriceTv'", TextView.class);
    target.carpool3PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_3_price_tv, "field 'carpool3PriceTv'", TextView.class);
    // see_price_iv is an ImageView that reacts to taps. The activity receives it through the
    // shared onClick and must branch on the view.
    view = Utils.findRequiredView(source, R.id.see_price_iv, "field 'seePriceIv' and method 'onClick'");
    target.seePriceIv = Utils.castView(view, R.id.see_price_iv, "field 'seePriceIv'", ImageView.class);
    viewSeePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pickupModePromptTv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_prompt_tv, "field 'pickupModePromptTv'", TextView.class);
    // The id pickup_mode_tv is cast to ImageView here, so on this screen's layout that id must
    // name an ImageView. The appointment binding casts the same id name to TextView.
    target.pickupModeIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_tv, "field 'pickupModeIv'", ImageView.class);
    target.pickupModeComeGoIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_come_go_iv, "field 'pickupModeComeGoIv'", ImageView.class);
    target.enter_week_ll = Utils.findRequiredViewAsType(source, R.id.enter_week_ll, "field 'enter_week_ll'", LinearLayout.class);
    target.leave_week_ll = Utils.findRequiredViewAsType(source, R.id.leave_week_ll, "field 'leave_week_ll'", LinearLayout.class);
    // The three invite-code views are each clickable, in the order copy icon, code text, then
    // no-code text, and each is kept for unbind().
    view = Utils.findRequiredView(source, R.id.line_invitate_code_copy_iv, "field 'lineInvitateCodeCopyIv' and method 'onClick'");
    target.lineInvitateCodeCopyIv = Utils.castView(view, R.id.line_invitate_code_copy_iv, "field 'lineInvitateCodeCopyIv'", ImageView.class);
    viewLineInvitateCodeCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_invitate_code_tv, "field 'lineInvitateCodeTv' and method 'onClick'");
    target.lineInvitateCodeTv = Utils.castView(view, R.id.line_invitate_code_tv, "field 'lineInvitateCodeTv'", TextView.class);
    viewLineInvitateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_no_invitate_code_tv, "field 'lineNoInvitateCodeTv' and method 'onClick'");
    target.lineNoInvitateCodeTv = Utils.castView(view, R.id.line_no_invitate_code_tv, "field 'lineNoInvitateCodeTv'", TextView.class);
    viewLineNoInvitateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderRemarkDesTv = Utils.findRequiredViewAsType(source, R.id.order_remark_des_tv, "field 'orderRemarkDesTv'", TextView.class);
    // This screen looks up R.id.scrollView, spelled with a capital V. That is a different id from
    // the scrollview used by the appointment binding.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollview'", ScrollView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.lineIdTv = Utils.findRequiredViewAsType(source, R.id.line_id_tv, "field 'lineIdTv'", TextView.class);
    // The cancel, back and title-right images follow the same find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.cancel_order_iv, "field 'cancelOrderIv' and method 'onClick'");
    target.cancelOrderIv = Utils.castView(view, R.id.cancel_order_iv, "field 'cancelOrderIv'", ImageView.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClick'");
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // order_remark_tv binds only a click. No activity field is set, so the kept view is the only
    // reference through which unbind() reaches it.
    view = Utils.findRequiredView(source, R.id.order_remark_tv, "method 'onClick'");
    viewOrderRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it. The target is copied to a local and the field
   * nulled first, so the guard catches a repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarpoolRouteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the listed activity view fields so the activity stops referencing views from the
    // released layout.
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
    target.thankCostTv = null;
    target.modifyThankCostTv = null;
    target.driverHeadIv = null;
    target.driverNameTv = null;
    target.driverCarDesTv = null;
    target.nodeProgressView = null;
    target.stopRecyclerView = null;
    target.userRecyclerView = null;
    target.estimatePriceLl = null;
    target.carpool2PriceTv = null;
    target.carpool3PriceTv = null;
    target.seePriceIv = null;
    target.pickupModePromptTv = null;
    target.pickupModeIv = null;
    target.pickupModeComeGoIv = null;
    target.enter_week_ll = null;
    target.leave_week_ll = null;
    target.lineInvitateCodeCopyIv = null;
    target.lineInvitateCodeTv = null;
    target.lineNoInvitateCodeTv = null;
    target.orderRemarkDesTv = null;
    target.scrollview = null;
    target.titleTv = null;
    target.lineIdTv = null;
    target.cancelOrderIv = null;
    target.backIv = null;
    target.titleRightIv = null;

    // Listeners are detached before each kept reference is dropped. The listeners capture the
    // activity, so leaving them would let a later tap reach onClick on an activity whose view
    // fields are now null.
    viewModifyThankCost.setOnClickListener(null);
    viewModifyThankCost = null;
    viewSeePrice.setOnClickListener(null);
    viewSeePrice = null;
    viewLineInvitateCodeCopy.setOnClickListener(null);
    viewLineInvitateCodeCopy = null;
    viewLineInvitateCode.setOnClickListener(null);
    viewLineInvitateCode = null;
    viewLineNoInvitateCode.setOnClickListener(null);
    viewLineNoInvitateCode = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewOrderRemark.setOnClickListener(null);
    viewOrderRemark = null;
  }
}
