/*
 * Butter Knife view binding for CarpoolAddActivity. The constructor looks up each required view in
 * the source layout by ID, casts it to the field's type and stores it on the activity. Nine
 * clickable views also get a debouncing listener that forwards to the activity's single
 * onClick(View), which must tell them apart by view. Those nine views are kept in this object so
 * that unbind can detach their listeners. unbind must be called once, after the views are no
 * longer in use; it nulls every bound field and listener, and a second call throws.
 */
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class CarpoolAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind so that a repeated unbind can be detected.
   */
  private CarpoolAddActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can clear that
   * listener; they are distinct from the activity's fields, and the last two views have no
   * activity field at all.
   */
  private View startDateView;
  private View ridingNumView;
  private View childStopView;
  private View joinLineView;
  private View invitateView;
  private View backView;
  private View seePriceView;
  private View addLineView;
  private View orderRemarkView;

  /**
   * Must run on the main thread, because it reads views from the layout and sets listeners on
   * them.
   */
  @UiThread
  public CarpoolAddActivity_ViewBinding(CarpoolAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is not found in source or the
    // view has another type, and the quoted text names the field in that message; a layout missing
    // any of these IDs fails here.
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
    // For views that need both a field and a click handler, the view is looked up once, cast for
    // the field, and reused for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onClick'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable runs on the
    // main thread, so a fast double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_num_tv, "field 'ridingNumTv' and method 'onClick'");
    target.ridingNumTv = Utils.castView(view, R.id.riding_num_tv, "field 'ridingNumTv'", TextView.class);
    ridingNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_stop_tv, "field 'childStopTv' and method 'onClick'");
    target.childStopTv = Utils.castView(view, R.id.child_stop_tv, "field 'childStopTv'", TextView.class);
    childStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The joinLineTv field receives the view with ID create_new_line_tv, so code reading
    // joinLineTv is working with that view.
    view = Utils.findRequiredView(source, R.id.create_new_line_tv, "field 'joinLineTv' and method 'onClick'");
    target.joinLineTv = Utils.castView(view, R.id.create_new_line_tv, "field 'joinLineTv'", TextView.class);
    joinLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.evaluateDesTv = Utils.findRequiredViewAsType(source, R.id.evaluate_des_tv, "field 'evaluateDesTv'", TextView.class);
    target.pickupModePromptTv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_prompt_tv, "field 'pickupModePromptTv'", TextView.class);
    // The pickupModeIv field receives the view with ID pickup_mode_tv, which must be an ImageView
    // or the cast fails.
    target.pickupModeIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_tv, "field 'pickupModeIv'", ImageView.class);
    target.pickupModeComeGoIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_come_go_iv, "field 'pickupModeComeGoIv'", ImageView.class);
    // These two fields keep their underscore names exactly as declared on the activity; renaming
    // them there requires changing both places here and in unbind.
    target.enter_week_ll = Utils.findRequiredViewAsType(source, R.id.enter_week_ll, "field 'enter_week_ll'", LinearLayout.class);
    target.leave_week_ll = Utils.findRequiredViewAsType(source, R.id.leave_week_ll, "field 'leave_week_ll'", LinearLayout.class);
    target.nodeProgressView = Utils.findRequiredViewAsType(source, R.id.node_progress, "field 'nodeProgressView'", NodeProgressView.class);
    target.stopRecyclerView = Utils.findRequiredViewAsType(source, R.id.stop_recyclerview, "field 'stopRecyclerView'", RecyclerView.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerview, "field 'userRecyclerView'", RecyclerView.class);
    target.stopDateNumLl = Utils.findRequiredViewAsType(source, R.id.stop_date_num_ll, "field 'stopDateNumLl'", LinearLayout.class);
    target.carpoolAddLl = Utils.findRequiredViewAsType(source, R.id.carpool_add_ll, "field 'carpoolAddLl'", LinearLayout.class);
    target.v4AddBeforeLl = Utils.findRequiredViewAsType(source, R.id.v4_add_before_ll, "field 'v4AddBeforeLl'", LinearLayout.class);
    // The order of lookups follows the field declarations, so an exception names the first missing
    // or mistyped view.
    view = Utils.findRequiredView(source, R.id.v4_invitate_iv, "field 'v4InvitateIv' and method 'onClick'");
    target.v4InvitateIv = Utils.castView(view, R.id.v4_invitate_iv, "field 'v4InvitateIv'", ImageView.class);
    invitateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.orderRemarkDesTv = Utils.findRequiredViewAsType(source, R.id.order_remark_des_tv, "field 'orderRemarkDesTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.carpool2PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_2_price_tv, "field 'carpool2PriceTv'", TextView.class);
    target.carpool3PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_3_price_tv, "field 'carpool3PriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_price_iv, "field 'seePriceIv' and method 'onClick'");
    target.seePriceIv = Utils.castView(view, R.id.see_price_iv, "field 'seePriceIv'", ImageView.class);
    seePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.estimatePriceLl = Utils.findRequiredViewAsType(source, R.id.estimate_price_ll, "field 'estimatePriceLl'", LinearLayout.class);
    // This view and the order-remark view below have only a click binding; no activity field
    // refers to them, so they can be reached only through addLineView and orderRemarkView.
    view = Utils.findRequiredView(source, R.id.v4_add_line_iv, "method 'onClick'");
    addLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_remark_tv, "method 'onClick'");
    orderRemarkView = view;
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
    CarpoolAddActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the activity's fields again and
    // call setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, and the local copy is used for the rest of the
    // method, so this binding no longer holds the activity once unbind returns.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer points at the views;
    // any of its code that runs afterwards sees null.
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
    target.childStopTv = null;
    target.joinLineTv = null;
    target.driverHeadIv = null;
    target.driverNameTv = null;
    target.evaluateDesTv = null;
    target.pickupModePromptTv = null;
    target.pickupModeIv = null;
    target.pickupModeComeGoIv = null;
    target.enter_week_ll = null;
    target.leave_week_ll = null;
    target.nodeProgressView = null;
    target.stopRecyclerView = null;
    target.userRecyclerView = null;
    target.stopDateNumLl = null;
    target.carpoolAddLl = null;
    target.v4AddBeforeLl = null;
    target.v4InvitateIv = null;
    target.scrollView = null;
    target.orderRemarkDesTv = null;
    target.titleTv = null;
    target.backIv = null;
    target.ratingBar = null;
    target.carpool2PriceTv = null;
    target.carpool3PriceTv = null;
    target.seePriceIv = null;
    target.estimatePriceLl = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the activity and would keep it reachable through the view otherwise.
    startDateView.setOnClickListener(null);
    startDateView = null;
    ridingNumView.setOnClickListener(null);
    ridingNumView = null;
    childStopView.setOnClickListener(null);
    childStopView = null;
    joinLineView.setOnClickListener(null);
    joinLineView = null;
    invitateView.setOnClickListener(null);
    invitateView = null;
    backView.setOnClickListener(null);
    backView = null;
    seePriceView.setOnClickListener(null);
    seePriceView = null;
    addLineView.setOnClickListener(null);
    addLineView = null;
    orderRemarkView.setOnClickListener(null);
    orderRemarkView = null;
  }
}
