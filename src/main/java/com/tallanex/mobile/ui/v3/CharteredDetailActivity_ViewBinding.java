// Missing from the first commit: the ButterKnife binding of CharteredDetailActivity, in the style of the checked-in bindings.
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tallanex.mobile.R;
import com.tallanex.mobile.view.NodeProgressView;

/**
 * Binds CharteredDetailActivity's view fields to views found under a source view and sends its 20
 * clickable views to the activity's onClick. unbind clears the 36 fields and the 20 listeners
 * again.
 */
public class CharteredDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to reject a second call.
   */
  private CharteredDetailActivity target;
  /**
   * Saved handles of the clickable views, kept so unbind can remove their listeners.
   * line_invitate_code_copy_iv and order_remark_tv get no activity field, so these handles are the
   * binding's only reference to them.
   */
  private View titleBackImgView;
  private View titleRightIvView;
  private View seePriceIvView;
  private View modifyThankCostTvView;
  private View cancelOrderTvView;
  private View lineInvitateCodeCopyIvView;
  private View lineInvitateCodeTvView;
  private View enterWeek1TvView;
  private View enterWeek2TvView;
  private View enterWeek3TvView;
  private View enterWeek4TvView;
  private View enterWeek5TvView;
  private View leaveWeek1TvView;
  private View leaveWeek2TvView;
  private View leaveWeek3TvView;
  private View leaveWeek4TvView;
  private View leaveWeek5TvView;
  private View orderRemarkTvView;
  private View startDateTvView;
  private View ridingNumTvView;

  /**
   * Runs on the main thread because it touches views. The 18 plain lookups come first, then the
   * clickable views.
   */
  @UiThread
  public CharteredDetailActivity_ViewBinding(final CharteredDetailActivity target, View source) {
    // The target is stored before the lookups. If one of them throws, the fields already assigned
    // on the activity stay set.
    this.target = target;

    // Reused for each clickable view so one lookup serves both the activity field and the handle
    // saved for unbind.
    View view;
    // On this screen pickup_mode_tv is cast to ImageView and gets no click listener.
    // findRequiredViewAsType throws, naming the quoted field, if the view is missing or of another
    // type.
    target.pickupModeIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_tv, "field 'pickupModeIv'", ImageView.class);
    target.pickupModePromptTv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_prompt_tv, "field 'pickupModePromptTv'", TextView.class);
    target.pickupModeComeGoIv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_come_go_iv, "field 'pickupModeComeGoIv'", ImageView.class);
    target.appointStopTv = Utils.findRequiredViewAsType(source, R.id.appoint_stop_tv, "field 'appointStopTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.appointSchoolTv = Utils.findRequiredViewAsType(source, R.id.appoint_school_tv, "field 'appointSchoolTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'nickNameTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.thankCostTv = Utils.findRequiredViewAsType(source, R.id.thank_cost_tv, "field 'thankCostTv'", TextView.class);
    target.orderRemarkDesTv = Utils.findRequiredViewAsType(source, R.id.order_remark_des_tv, "field 'orderRemarkDesTv'", TextView.class);
    target.lineIdTv = Utils.findRequiredViewAsType(source, R.id.line_id_tv, "field 'lineIdTv'", TextView.class);
    // estimate_price_ll is cast to RelativeLayout, so the layout must declare it as one or this
    // lookup throws.
    target.estimatePriceLl = Utils.findRequiredViewAsType(source, R.id.estimate_price_ll, "field 'estimatePriceLl'", RelativeLayout.class);
    // node_progress must be the app's NodeProgressView type, or the cast inside the lookup fails.
    target.nodeProgressView = Utils.findRequiredViewAsType(source, R.id.node_progress, "field 'nodeProgressView'", NodeProgressView.class);
    target.enter_week_ll = Utils.findRequiredViewAsType(source, R.id.enter_week_ll, "field 'enter_week_ll'", LinearLayout.class);
    target.leave_week_ll = Utils.findRequiredViewAsType(source, R.id.leave_week_ll, "field 'leave_week_ll'", LinearLayout.class);
    target.charterPriceLl = Utils.findRequiredViewAsType(source, R.id.charter_price_ll, "field 'charterPriceLl'", LinearLayout.class);
    // scrollview is the last plain lookup. After it, each view is found once, cast for its field,
    // saved for unbind and given a listener.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    titleBackImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All listeners
    // pass the tapped view to the same target.onClick, which can tell the controls apart only by
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title_right_iv is a click target on this screen, while the appoint binding does not look it
    // up at all.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClick'");
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    titleRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // see_price_iv, modify_thank_cost_tv and cancel_order_tv each get the same steps: find, cast
    // for the field, save for unbind, listen.
    view = Utils.findRequiredView(source, R.id.see_price_iv, "field 'seePriceIv' and method 'onClick'");
    target.seePriceIv = Utils.castView(view, R.id.see_price_iv, "field 'seePriceIv'", ImageView.class);
    seePriceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_thank_cost_tv, "field 'modifyThankCostTv' and method 'onClick'");
    target.modifyThankCostTv = Utils.castView(view, R.id.modify_thank_cost_tv, "field 'modifyThankCostTv'", TextView.class);
    modifyThankCostTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_tv, "field 'cancelOrderTv' and method 'onClick'");
    target.cancelOrderTv = Utils.castView(view, R.id.cancel_order_tv, "field 'cancelOrderTv'", TextView.class);
    cancelOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // line_invitate_code_copy_iv only gets a listener, with no activity field, so
    // lineInvitateCodeCopyIvView is the binding's sole handle on it.
    view = Utils.findRequiredView(source, R.id.line_invitate_code_copy_iv, "method 'onClick'");
    lineInvitateCodeCopyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // line_invitate_code_tv is both a field and a click target. A tap on the text or on the copy
    // icon reaches onClick, each with its own view.
    view = Utils.findRequiredView(source, R.id.line_invitate_code_tv, "field 'lineInvitateCodeTv' and method 'onClick'");
    target.lineInvitateCodeTv = Utils.castView(view, R.id.line_invitate_code_tv, "field 'lineInvitateCodeTv'", TextView.class);
    lineInvitateCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All five enter_week_N_tv views are bound before the five leave_week_N_tv views. The appoint
    // binding alternates them instead, and either order gives the same result.
    view = Utils.findRequiredView(source, R.id.enter_week_1_tv, "field 'enterWeek1Tv' and method 'onClick'");
    target.enterWeek1Tv = Utils.castView(view, R.id.enter_week_1_tv, "field 'enterWeek1Tv'", TextView.class);
    enterWeek1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_2_tv, "field 'enterWeek2Tv' and method 'onClick'");
    target.enterWeek2Tv = Utils.castView(view, R.id.enter_week_2_tv, "field 'enterWeek2Tv'", TextView.class);
    enterWeek2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_3_tv, "field 'enterWeek3Tv' and method 'onClick'");
    target.enterWeek3Tv = Utils.castView(view, R.id.enter_week_3_tv, "field 'enterWeek3Tv'", TextView.class);
    enterWeek3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_4_tv, "field 'enterWeek4Tv' and method 'onClick'");
    target.enterWeek4Tv = Utils.castView(view, R.id.enter_week_4_tv, "field 'enterWeek4Tv'", TextView.class);
    enterWeek4TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_week_5_tv, "field 'enterWeek5Tv' and method 'onClick'");
    target.enterWeek5Tv = Utils.castView(view, R.id.enter_week_5_tv, "field 'enterWeek5Tv'", TextView.class);
    enterWeek5TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The leave_week_N_tv views for N from 1 to 5 follow, each kept in its own field and handle.
    view = Utils.findRequiredView(source, R.id.leave_week_1_tv, "field 'leaveWeek1Tv' and method 'onClick'");
    target.leaveWeek1Tv = Utils.castView(view, R.id.leave_week_1_tv, "field 'leaveWeek1Tv'", TextView.class);
    leaveWeek1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_2_tv, "field 'leaveWeek2Tv' and method 'onClick'");
    target.leaveWeek2Tv = Utils.castView(view, R.id.leave_week_2_tv, "field 'leaveWeek2Tv'", TextView.class);
    leaveWeek2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_3_tv, "field 'leaveWeek3Tv' and method 'onClick'");
    target.leaveWeek3Tv = Utils.castView(view, R.id.leave_week_3_tv, "field 'leaveWeek3Tv'", TextView.class);
    leaveWeek3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_4_tv, "field 'leaveWeek4Tv' and method 'onClick'");
    target.leaveWeek4Tv = Utils.castView(view, R.id.leave_week_4_tv, "field 'leaveWeek4Tv'", TextView.class);
    leaveWeek4TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_week_5_tv, "field 'leaveWeek5Tv' and method 'onClick'");
    target.leaveWeek5Tv = Utils.castView(view, R.id.leave_week_5_tv, "field 'leaveWeek5Tv'", TextView.class);
    leaveWeek5TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // order_remark_tv is listener-only. The order_remark_des_tv bound above as orderRemarkDesTv
    // has no listener.
    view = Utils.findRequiredView(source, R.id.order_remark_tv, "method 'onClick'");
    orderRemarkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // start_date_tv and riding_num_tv are bound last here. They are field and click target on both
    // screens.
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onClick'");
    target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    startDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_num_tv, "field 'ridingNumTv' and method 'onClick'");
    target.ridingNumTv = Utils.castView(view, R.id.riding_num_tv, "field 'ridingNumTv'", TextView.class);
    ridingNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable while this.target is cleared straight away.
    CharteredDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 36 activity fields from the constructor are nulled, plain lookups included, so the
    // activity keeps no view references after unbind.
    target.pickupModeIv = null;
    target.pickupModePromptTv = null;
    target.pickupModeComeGoIv = null;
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
    target.appointStopTv = null;
    target.backIv = null;
    target.titleRightIv = null;
    target.titleTv = null;
    target.appointSchoolTv = null;
    target.startDateTv = null;
    target.userHeadIv = null;
    target.nickNameTv = null;
    target.orderPriceTv = null;
    target.thankCostTv = null;
    target.modifyThankCostTv = null;
    target.cancelOrderTv = null;
    target.orderRemarkDesTv = null;
    target.lineIdTv = null;
    target.ridingNumTv = null;
    target.lineInvitateCodeTv = null;
    target.seePriceIv = null;
    target.estimatePriceLl = null;
    target.nodeProgressView = null;
    target.enter_week_ll = null;
    target.leave_week_ll = null;
    target.charterPriceLl = null;
    target.scrollview = null;

    // Listeners are detached before each handle is dropped, so none of the 20 views can call
    // onClick on an unbound activity.
    titleBackImgView.setOnClickListener(null);
    titleBackImgView = null;
    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;
    seePriceIvView.setOnClickListener(null);
    seePriceIvView = null;
    modifyThankCostTvView.setOnClickListener(null);
    modifyThankCostTvView = null;
    cancelOrderTvView.setOnClickListener(null);
    cancelOrderTvView = null;
    // This handle is the binding's only reference to the copy icon, so this is where the binding
    // detaches its listener.
    lineInvitateCodeCopyIvView.setOnClickListener(null);
    lineInvitateCodeCopyIvView = null;
    lineInvitateCodeTvView.setOnClickListener(null);
    lineInvitateCodeTvView = null;
    enterWeek1TvView.setOnClickListener(null);
    enterWeek1TvView = null;
    enterWeek2TvView.setOnClickListener(null);
    enterWeek2TvView = null;
    enterWeek3TvView.setOnClickListener(null);
    enterWeek3TvView = null;
    enterWeek4TvView.setOnClickListener(null);
    enterWeek4TvView = null;
    enterWeek5TvView.setOnClickListener(null);
    enterWeek5TvView = null;
    leaveWeek1TvView.setOnClickListener(null);
    leaveWeek1TvView = null;
    leaveWeek2TvView.setOnClickListener(null);
    leaveWeek2TvView = null;
    leaveWeek3TvView.setOnClickListener(null);
    leaveWeek3TvView = null;
    leaveWeek4TvView.setOnClickListener(null);
    leaveWeek4TvView = null;
    leaveWeek5TvView.setOnClickListener(null);
    leaveWeek5TvView = null;
    orderRemarkTvView.setOnClickListener(null);
    orderRemarkTvView = null;
    startDateTvView.setOnClickListener(null);
    startDateTvView = null;
    // ridingNumTvView is the last handle; after it the binding holds no views and no target.
    ridingNumTvView.setOnClickListener(null);
    ridingNumTvView = null;
  }
}
