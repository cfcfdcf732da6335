/*
 * Wires MyRouteDetailActivity's view fields to views found in a source view and sends clicks to
 * its onClick. The constructor looks up each required id and casts it to the field's type:
 * TextView, ImageView, ScrollView, GridView, MapContainer or TextureMapView. For the cancel,
 * invite, chart-car, share and back views it also installs a DebouncingOnClickListener that calls
 * target.onClick. Those five views are kept in this object so unbind can remove their listeners.
 * unbind works once, then nulls the activity fields it lists and detaches the listeners.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.tallanex.mobile.R;
import com.tallanex.mobile.view.MapContainer;

public class MyRouteDetailActivity_ViewBinding implements Unbinder {
  private MyRouteDetailActivity target;

  /**
   * These hold the clicked views apart from the activity fields, so their listeners can still be
   * removed after unbind has nulled those fields.
   */
  private View cancelRouteView;

  private View invitateAddView;

  private View chartCarView;

  private View shareView;

  private View titleBackView;

  /**
   * Must run on the UI thread. Any required id missing from source makes the lookup throw, and the
   * quoted description is used in that error.
   */
  @UiThread
  public MyRouteDetailActivity_ViewBinding(final MyRouteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.routeStatusTv = Utils.findRequiredViewAsType(source, R.id.route_status_tv, "field 'routeStatusTv'", TextView.class);
    // For a view that is both a field and a click target, the raw View is found once, cast for the
    // field, and then reused for the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.activity_detail_route_iv, "field 'cancelRouteIv' and method 'onClick'");
    target.cancelRouteIv = Utils.castView(view, R.id.activity_detail_route_iv, "field 'cancelRouteIv'", ImageView.class);
    cancelRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_route_invitate_iv, "field 'invitateAddIv' and method 'onClick'");
    target.invitateAddIv = Utils.castView(view, R.id.my_route_invitate_iv, "field 'invitateAddIv'", ImageView.class);
    invitateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_chart_car_iv, "field 'chartCarIv' and method 'onClick'");
    target.chartCarIv = Utils.castView(view, R.id.route_chart_car_iv, "field 'chartCarIv'", ImageView.class);
    chartCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.allTypeTv = Utils.findRequiredViewAsType(source, R.id.route_allType_tv, "field 'allTypeTv'", TextView.class);
    target.routeCarpoolTv = Utils.findRequiredViewAsType(source, R.id.route_carpool_tv, "field 'routeCarpoolTv'", TextView.class);
    // title_add_img is bound as shareIv, so the header's add image acts as the share button and
    // reaches onClick with that id.
    view = Utils.findRequiredView(source, R.id.title_add_img, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.title_add_img, "field 'shareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are only looked up and cast. A layout that uses a different
    // widget type for one of these ids fails at this cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.enterTimeIv = Utils.findRequiredViewAsType(source, R.id.route_enter_time_iv, "field 'enterTimeIv'", ImageView.class);
    // The five enter TextViews map one-to-one onto enter_week_1_tv through enter_week_5_tv, and
    // the leave TextViews below do the same for leave_week_1_tv through leave_week_5_tv.
    target.enterWeekTv1 = Utils.findRequiredViewAsType(source, R.id.enter_week_1_tv, "field 'enterWeekTv1'", TextView.class);
    target.enterWeekTv2 = Utils.findRequiredViewAsType(source, R.id.enter_week_2_tv, "field 'enterWeekTv2'", TextView.class);
    target.enterWeekTv3 = Utils.findRequiredViewAsType(source, R.id.enter_week_3_tv, "field 'enterWeekTv3'", TextView.class);
    target.enterWeekTv4 = Utils.findRequiredViewAsType(source, R.id.enter_week_4_tv, "field 'enterWeekTv4'", TextView.class);
    target.enterWeekTv5 = Utils.findRequiredViewAsType(source, R.id.enter_week_5_tv, "field 'enterWeekTv5'", TextView.class);
    target.leaveTimeIv = Utils.findRequiredViewAsType(source, R.id.route_leave_time_iv, "field 'leaveTimeIv'", ImageView.class);
    target.leaveWeekTv1 = Utils.findRequiredViewAsType(source, R.id.leave_week_1_tv, "field 'leaveWeekTv1'", TextView.class);
    target.leaveWeekTv2 = Utils.findRequiredViewAsType(source, R.id.leave_week_2_tv, "field 'leaveWeekTv2'", TextView.class);
    target.leaveWeekTv3 = Utils.findRequiredViewAsType(source, R.id.leave_week_3_tv, "field 'leaveWeekTv3'", TextView.class);
    target.leaveWeekTv4 = Utils.findRequiredViewAsType(source, R.id.leave_week_4_tv, "field 'leaveWeekTv4'", TextView.class);
    target.leaveWeekTv5 = Utils.findRequiredViewAsType(source, R.id.leave_week_5_tv, "field 'leaveWeekTv5'", TextView.class);
    target.homeAddIv = Utils.findRequiredViewAsType(source, R.id.route_home_address_iv, "field 'homeAddIv'", ImageView.class);
    target.homeAddTv = Utils.findRequiredViewAsType(source, R.id.route_home_address_tv, "field 'homeAddTv'", TextView.class);
    target.schoolAddIv = Utils.findRequiredViewAsType(source, R.id.route_school_address_iv, "field 'schoolAddIv'", ImageView.class);
    target.schoolAddTv = Utils.findRequiredViewAsType(source, R.id.route_school_address_tv, "field 'schoolAddTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.tranGridView = Utils.findRequiredViewAsType(source, R.id.same_tran_gridview, "field 'tranGridView'", GridView.class);
    target.sameTranTv = Utils.findRequiredViewAsType(source, R.id.same_tran_tv, "field 'sameTranTv'", TextView.class);
    // Only assigns the map view to the activity field; no map calls are made here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.line_map, "field 'mapView'", TextureMapView.class);
    // The back image gets a listener but no activity field, so titleBackView is the only reference
    // kept to it.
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
    MyRouteDetailActivity target = this.target;
    // Nulling target first means a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.routeStatusTv = null;
    target.cancelRouteIv = null;
    target.chartCarIv = null;
    target.allTypeTv = null;
    target.routeCarpoolTv = null;
    target.shareIv = null;
    target.scrollView = null;
    target.mapContainer = null;
    target.enterTimeIv = null;
    target.enterWeekTv1 = null;
    target.enterWeekTv2 = null;
    target.enterWeekTv3 = null;
    target.enterWeekTv4 = null;
    target.enterWeekTv5 = null;
    target.leaveTimeIv = null;
    target.leaveWeekTv1 = null;
    target.leaveWeekTv2 = null;
    target.leaveWeekTv3 = null;
    target.leaveWeekTv4 = null;
    target.leaveWeekTv5 = null;
    target.homeAddIv = null;
    target.homeAddTv = null;
    target.schoolAddIv = null;
    target.schoolAddTv = null;
    target.startDateTv = null;
    target.tranGridView = null;
    target.sameTranTv = null;
    target.mapView = null;

    // Listeners are removed through the kept references after the fields are cleared, so the views
    // no longer call into the activity.
    cancelRouteView.setOnClickListener(null);
    cancelRouteView = null;
    invitateAddView.setOnClickListener(null);
    invitateAddView = null;
    chartCarView.setOnClickListener(null);
    chartCarView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
