// Missing from the first commit: the ButterKnife binding of CharteredAppointActivity, in the style of the checked-in bindings.
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tallanex.mobile.R;

/**
 * Connects CharteredAppointActivity's view fields to views found under a source view and sends its
 * 18 clickable views to the activity's onClick. unbind clears the 25 fields and the 18 listeners
 * again.
 */
public class CharteredAppointActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to reject a second call.
   */
  private CharteredAppointActivity target;
  /**
   * Saved handles of the clickable views, kept so unbind can remove their listeners.
   * create_new_line_tv and order_remark_tv get no field in the activity, so these handles are the
   * binding's only reference to those two views.
   */
  private View titleBackImgView;
  private View appointSchoolTvView;
  private View appointStopTvView;
  private View startDateTvView;
  private View ridingNumTvView;
  private View createNewLineTvView;
  private View enterWeek1TvView;
  private View leaveWeek1TvView;
  private View enterWeek2TvView;
  private View leaveWeek2TvView;
  private View enterWeek3TvView;
  private View leaveWeek3TvView;
  private View enterWeek4TvView;
  private View leaveWeek4TvView;
  private View enterWeek5TvView;
  private View leaveWeek5TvView;
  private View orderRemarkTvView;
  private View pickupModeTvView;

  /**
   * Runs on the main thread because it looks up views and sets listeners on them.
   */
  @UiThread
  public CharteredAppointActivity_ViewBinding(final CharteredAppointActivity target, View source) {
    // The target is stored before any lookup. If a lookup throws, the fields already assigned on
    // the activity stay set.
    this.target = target;

    // Reused for each clickable view: the raw View is cast once for the activity's field and also
    // kept for unbind.
    View view;
    // findRequiredViewAsType finds the id under source and casts it. An absent id or a view of
    // another type makes it throw, and the quoted description names the field in that error, so
    // the layout must hold every id used here.
    target.activity_chartered_appoint_ll = Utils.findRequiredViewAsType(source, R.id.activity_chartered_appoint_ll, "field 'activity_chartered_appoint_ll'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.enter_week_ll = Utils.findRequiredViewAsType(source, R.id.enter_week_ll, "field 'enter_week_ll'", LinearLayout.class);
    target.leave_week_ll = Utils.findRequiredViewAsType(source, R.id.leave_week_ll, "field 'leave_week_ll'", LinearLayout.class);
    target.pickupModePromptTv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_prompt_tv, "field 'pickupModePromptTv'", TextView.class);
    target.orderRemarkDesTv = Utils.findRequiredViewAsType(source, R.id.order_remark_des_tv, "field 'orderRemarkDesTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.lineDisTv = Utils.findRequiredViewAsType(source, R.id.line_dis_tv, "field 'lineDisTv'", TextView.class);
    // scrollview is the last plain lookup with no listener. From here on each view is found once,
    // cast for its field, saved for unbind and given a listener.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    titleBackImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every listener
    // here passes the clicked view to the same target.onClick, so that view is the method's only
    // clue to which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // appoint_school_tv follows the same find, cast, save and listen steps as the back icon. So do
    // appoint_stop_tv, start_date_tv and riding_num_tv after it.
    view = Utils.findRequiredView(source, R.id.appoint_school_tv, "field 'appointSchoolTv' and method 'onClick'");
    target.appointSchoolTv = Utils.castView(view, R.id.appoint_school_tv, "field 'appointSchoolTv'", TextView.class);
    appointSchoolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appoint_stop_tv, "field 'appointStopTv' and method 'onClick'");
    target.appointStopTv = Utils.castView(view, R.id.appoint_stop_tv, "field 'appointStopTv'", TextView.class);
    appointStopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // create_new_line_tv only gets a listener. The description string says "method" alone because
    // no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.create_new_line_tv, "method 'onClick'");
    createNewLineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // enter_week_N_tv and leave_week_N_tv for N from 1 to 5 are bound in alternating pairs. Each
    // is kept in its own field and also sent to onClick.
    view = Utils.findRequiredView(source, R.id.enter_week_1_tv, "field 'enterWeek1Tv' and method 'onClick'");
    target.enterWeek1Tv = Utils.castView(view, R.id.enter_week_1_tv, "field 'enterWeek1Tv'", TextView.class);
    enterWeek1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // leave_week_1_tv completes the first pair. Its handle leaveWeek1TvView is cleared in unbind
    // right after enterWeek1TvView, the same order as here.
    view = Utils.findRequiredView(source, R.id.leave_week_1_tv, "field 'leaveWeek1Tv' and method 'onClick'");
    target.leaveWeek1Tv = Utils.castView(view, R.id.leave_week_1_tv, "field 'leaveWeek1Tv'", TextView.class);
    leaveWeek1TvView = view;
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
    view = Utils.findRequiredView(source, R.id.leave_week_2_tv, "field 'leaveWeek2Tv' and method 'onClick'");
    target.leaveWeek2Tv = Utils.castView(view, R.id.leave_week_2_tv, "field 'leaveWeek2Tv'", TextView.class);
    leaveWeek2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third pair repeats the pattern. A tap on any of the ten views reaches onClick with that
    // view, so one method serves all of them.
    view = Utils.findRequiredView(source, R.id.enter_week_3_tv, "field 'enterWeek3Tv' and method 'onClick'");
    target.enterWeek3Tv = Utils.castView(view, R.id.enter_week_3_tv, "field 'enterWeek3Tv'", TextView.class);
    enterWeek3TvView = view;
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
    view = Utils.findRequiredView(source, R.id.enter_week_4_tv, "field 'enterWeek4Tv' and method 'onClick'");
    target.enterWeek4Tv = Utils.castView(view, R.id.enter_week_4_tv, "field 'enterWeek4Tv'", TextView.class);
    enterWeek4TvView = view;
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
    // The fifth pair ends the sequence. The rows enter_week_ll and leave_week_ll that the ids
    // suggest hold them were bound earlier as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.enter_week_5_tv, "field 'enterWeek5Tv' and method 'onClick'");
    target.enterWeek5Tv = Utils.castView(view, R.id.enter_week_5_tv, "field 'enterWeek5Tv'", TextView.class);
    enterWeek5TvView = view;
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
    // order_remark_tv is the second listener-only view. The separate order_remark_des_tv was bound
    // above as orderRemarkDesTv, without a listener.
    view = Utils.findRequiredView(source, R.id.order_remark_tv, "method 'onClick'");
    orderRemarkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pickup_mode_tv is the last clickable view and is stored as a TextView. The
    // pickup_mode_prompt_tv next to it was bound earlier as a plain field.
    view = Utils.findRequiredView(source, R.id.pickup_mode_tv, "field 'pickupModeTv' and method 'onClick'");
    target.pickupModeTv = Utils.castView(view, R.id.pickup_mode_tv, "field 'pickupModeTv'", TextView.class);
    pickupModeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared at once while the old activity is still reached
    // through the local variable.
    CharteredAppointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled, plain lookups included. The order
    // here differs from the constructor's, which does not matter because each assignment stands
    // alone.
    target.activity_chartered_appoint_ll = null;
    target.titleTv = null;
    target.backIv = null;
    target.appointSchoolTv = null;
    target.appointStopTv = null;
    target.startDateTv = null;
    target.ridingNumTv = null;
    target.enter_week_ll = null;
    target.enterWeek1Tv = null;
    target.enterWeek2Tv = null;
    target.enterWeek3Tv = null;
    target.enterWeek4Tv = null;
    target.enterWeek5Tv = null;
    target.leave_week_ll = null;
    target.leaveWeek1Tv = null;
    target.leaveWeek2Tv = null;
    target.leaveWeek3Tv = null;
    target.leaveWeek4Tv = null;
    target.leaveWeek5Tv = null;
    target.pickupModeTv = null;
    target.pickupModePromptTv = null;
    target.orderRemarkDesTv = null;
    target.orderPriceTv = null;
    target.lineDisTv = null;
    target.scrollview = null;

    // Each listener is detached before its saved view is dropped, so none of the 18 views can call
    // into an activity that has been unbound.
    titleBackImgView.setOnClickListener(null);
    titleBackImgView = null;
    appointSchoolTvView.setOnClickListener(null);
    appointSchoolTvView = null;
    appointStopTvView.setOnClickListener(null);
    appointStopTvView = null;
    startDateTvView.setOnClickListener(null);
    startDateTvView = null;
    ridingNumTvView.setOnClickListener(null);
    ridingNumTvView = null;
    // createNewLineTvView is the binding's only handle on that view, so this is the one point
    // where the binding detaches its listener. orderRemarkTvView below is the same case.
    createNewLineTvView.setOnClickListener(null);
    createNewLineTvView = null;
    enterWeek1TvView.setOnClickListener(null);
    enterWeek1TvView = null;
    leaveWeek1TvView.setOnClickListener(null);
    leaveWeek1TvView = null;
    enterWeek2TvView.setOnClickListener(null);
    enterWeek2TvView = null;
    leaveWeek2TvView.setOnClickListener(null);
    leaveWeek2TvView = null;
    enterWeek3TvView.setOnClickListener(null);
    enterWeek3TvView = null;
    leaveWeek3TvView.setOnClickListener(null);
    leaveWeek3TvView = null;
    enterWeek4TvView.setOnClickListener(null);
    enterWeek4TvView = null;
    leaveWeek4TvView.setOnClickListener(null);
    leaveWeek4TvView = null;
    enterWeek5TvView.setOnClickListener(null);
    enterWeek5TvView = null;
    leaveWeek5TvView.setOnClickListener(null);
    leaveWeek5TvView = null;
    orderRemarkTvView.setOnClickListener(null);
    orderRemarkTvView = null;
    // Once this handle is cleared, the binding holds no views and no target.
    pickupModeTvView.setOnClickListener(null);
    pickupModeTvView = null;
  }
}
