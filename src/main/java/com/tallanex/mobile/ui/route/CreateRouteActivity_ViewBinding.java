/*
 * Connects the route-creation layout to its activity. The constructor looks up every required view
 * in the given root, stores typed references in the activity's fields, and attaches debounced
 * click listeners that all forward to the activity's single onClick(View). Views that only need a
 * click handler are kept solely in this object's private fields, so unbind can detach them later.
 * unbind must be called exactly once after construction, on the UI thread. It clears the
 * activity's view fields and every listener, and a second call throws.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class CreateRouteActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null target marks the binding as already cleared.
     */
    private CreateRouteActivity target;
    /**
     * Each of these View fields keeps a clicked view only so unbind can remove its listener. Some
     * of the same views are also stored in the activity's fields, while the time, submit, back,
     * help, price and address rows can be reached only through this object.
     */
    private View startDateView;
    private View ridingNumView;
    private View charteredView;
    private View carpoolView;
    private View appointCharteredView;
    private View appointCarpoolView;
    private View leaveTimeView;
    private View enterTimeView;
    private View submitView;
    private View backView;
    private View helpView;
    private View seePriceView;
    private View schoolAddressView;
    private View homeAddressView;

    /**
     * Must run on the UI thread because it touches views and sets listeners. Each lookup throws an
     * IllegalStateException naming the field or method if the id is missing from source, and a
     * view of the wrong class also fails. A layout change that drops or retypes any of these ids
     * therefore breaks the screen at bind time rather than on first use.
     */
    @UiThread
    public CreateRouteActivity_ViewBinding(final CreateRouteActivity target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is looked up once, then cast for its field,
        // saved for unbind and given its listener.
        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.enterTimeIv = Utils.findRequiredViewAsType(source, R.id.route_enter_time_iv, "field 'enterTimeIv'", ImageView.class);
        target.leaveTimeIv = Utils.findRequiredViewAsType(source, R.id.route_leave_time_iv, "field 'leaveTimeIv'", ImageView.class);
        target.enterWeekTv1 = Utils.findRequiredViewAsType(source, R.id.enter_week_1_tv, "field 'enterWeekTv1'", TextView.class);
        target.enterWeekTv2 = Utils.findRequiredViewAsType(source, R.id.enter_week_2_tv, "field 'enterWeekTv2'", TextView.class);
        target.enterWeekTv3 = Utils.findRequiredViewAsType(source, R.id.enter_week_3_tv, "field 'enterWeekTv3'", TextView.class);
        target.enterWeekTv4 = Utils.findRequiredViewAsType(source, R.id.enter_week_4_tv, "field 'enterWeekTv4'", TextView.class);
        target.enterWeekTv5 = Utils.findRequiredViewAsType(source, R.id.enter_week_5_tv, "field 'enterWeekTv5'", TextView.class);
        target.leaveWeekTv1 = Utils.findRequiredViewAsType(source, R.id.leave_week_1_tv, "field 'leaveWeekTv1'", TextView.class);
        target.leaveWeekTv2 = Utils.findRequiredViewAsType(source, R.id.leave_week_2_tv, "field 'leaveWeekTv2'", TextView.class);
        target.leaveWeekTv3 = Utils.findRequiredViewAsType(source, R.id.leave_week_3_tv, "field 'leaveWeekTv3'", TextView.class);
        target.leaveWeekTv4 = Utils.findRequiredViewAsType(source, R.id.leave_week_4_tv, "field 'leaveWeekTv4'", TextView.class);
        target.leaveWeekTv5 = Utils.findRequiredViewAsType(source, R.id.leave_week_5_tv, "field 'leaveWeekTv5'", TextView.class);
        target.homeAddTv = Utils.findRequiredViewAsType(source, R.id.route_home_address_tv, "field 'homeAddTv'", TextView.class);
        target.schoolAddTv = Utils.findRequiredViewAsType(source, R.id.route_school_address_tv, "field 'schoolAddTv'", TextView.class);
        target.schoolAddIv = Utils.findRequiredViewAsType(source, R.id.route_school_address_iv, "field 'schoolAddIv'", ImageView.class);
        // For views that are both fields and click targets, findRequiredView followed by castView
        // lets one lookup serve both the typed field and the listener. The description names both
        // uses, so a failure message says which binding broke.
        view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv' and method 'onClick'");
        target.startDateTv = Utils.castView(view, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
        startDateView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks after the previous one, so a fast double tap reaches target.onClick once. Every
        // view here forwards to the same method, which must tell them apart by v.getId().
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
        view = Utils.findRequiredView(source, R.id.create_route_chartered_iv, "field 'charteredIv' and method 'onClick'");
        target.charteredIv = Utils.castView(view, R.id.create_route_chartered_iv, "field 'charteredIv'", ImageView.class);
        charteredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text labels beside the chartered and carpool icons are plain fields with no
        // listener, so only the icons react to taps.
        target.charteredTv = Utils.findRequiredViewAsType(source, R.id.route_chartered_tv, "field 'charteredTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.create_route_carpool_iv, "field 'carpoolIv' and method 'onClick'");
        target.carpoolIv = Utils.castView(view, R.id.create_route_carpool_iv, "field 'carpoolIv'", ImageView.class);
        carpoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.carpoolTv = Utils.findRequiredViewAsType(source, R.id.route_carpool_tv, "field 'carpoolTv'", TextView.class);
        // The price container and its icon are bound as fields only; the tappable price row is
        // see_price_ll, bound further down.
        target.calculateMoneyll = Utils.findRequiredViewAsType(source, R.id.calculate_money_ll, "field 'calculateMoneyll'", LinearLayout.class);
        target.seePriceIv = Utils.findRequiredViewAsType(source, R.id.see_price_iv, "field 'seePriceIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.appointment_chartered_tv, "field 'appointCharteredTv' and method 'onClick'");
        target.appointCharteredTv = Utils.castView(view, R.id.appointment_chartered_tv, "field 'appointCharteredTv'", TextView.class);
        appointCharteredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.appointment_carpool_tv, "field 'appointCarpoolTv' and method 'onClick'");
        target.appointCarpoolTv = Utils.castView(view, R.id.appointment_carpool_tv, "field 'appointCarpoolTv'", TextView.class);
        appointCarpoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click targets only. The activity has no field for them, so
        // the view is stored only in this object.
        view = Utils.findRequiredView(source, R.id.route_leave_time_ll, "method 'onClick'");
        leaveTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.route_enter_time_ll, "method 'onClick'");
        enterTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Debouncing matters here: a repeated tap on submit before the posted re-enable runs does
        // not reach onClick a second time.
        view = Utils.findRequiredView(source, R.id.create_route_submit_iv, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_iv, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_price_ll, "method 'onClick'");
        seePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.route_school_address_ll, "method 'onClick'");
        schoolAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.route_home_address_ll, "method 'onClick'");
        homeAddressView = view;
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
        CreateRouteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor filled, so the activity stops referencing the
        // view tree; activity code that reads these fields after unbinding sees null.
        target.titleTv = null;
        target.enterTimeIv = null;
        target.leaveTimeIv = null;
        target.enterWeekTv1 = null;
        target.enterWeekTv2 = null;
        target.enterWeekTv3 = null;
        target.enterWeekTv4 = null;
        target.enterWeekTv5 = null;
        target.leaveWeekTv1 = null;
        target.leaveWeekTv2 = null;
        target.leaveWeekTv3 = null;
        target.leaveWeekTv4 = null;
        target.leaveWeekTv5 = null;
        target.homeAddTv = null;
        target.schoolAddTv = null;
        target.schoolAddIv = null;
        target.startDateTv = null;
        target.ridingNumTv = null;
        target.charteredIv = null;
        target.charteredTv = null;
        target.carpoolIv = null;
        target.carpoolTv = null;
        target.calculateMoneyll = null;
        target.seePriceIv = null;
        target.appointCharteredTv = null;
        target.appointCarpoolTv = null;

        // Removing each listener breaks the chain from view to listener to activity, since every
        // anonymous listener captures target. The saved view references are then dropped as well.
        startDateView.setOnClickListener(null);
        startDateView = null;
        ridingNumView.setOnClickListener(null);
        ridingNumView = null;
        charteredView.setOnClickListener(null);
        charteredView = null;
        carpoolView.setOnClickListener(null);
        carpoolView = null;
        appointCharteredView.setOnClickListener(null);
        appointCharteredView = null;
        appointCarpoolView.setOnClickListener(null);
        appointCarpoolView = null;
        leaveTimeView.setOnClickListener(null);
        leaveTimeView = null;
        enterTimeView.setOnClickListener(null);
        enterTimeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        seePriceView.setOnClickListener(null);
        seePriceView = null;
        schoolAddressView.setOnClickListener(null);
        schoolAddressView = null;
        homeAddressView.setOnClickListener(null);
        homeAddressView = null;
    }
}
