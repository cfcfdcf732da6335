/*
 * ButterKnife view binding for AddRouteActivity: the constructor fills each view field of the
 * activity from the layout root and wires the back and edit buttons to its onClick. unbind
 * reverses this by nulling the same fields and removing both listeners, and AddRouteActivity calls
 * it in onDestroy after the map is torn down.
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
import com.tallanex.mobile.view.MyListView;

public class AddRouteActivity_ViewBinding implements Unbinder {
  private AddRouteActivity activity;

  /**
   * Kept so unbind can remove the click listener set on each button.
   */
  private View backButton;
  private View routeButton;

  /**
   * Every lookup is required; a missing id or a view of the wrong type throws, naming the field in
   * its message.
   */
  @UiThread
  public AddRouteActivity_ViewBinding(AddRouteActivity target, View root) {
    this.activity = target;

    target.titleTv = Utils.findRequiredViewAsType(root, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.enterTimeIv = Utils.findRequiredViewAsType(root, R.id.route_enter_time_iv, "field 'enterTimeIv'", ImageView.class);
    target.enterWeekTv1 = Utils.findRequiredViewAsType(root, R.id.enter_week_1_tv, "field 'enterWeekTv1'", TextView.class);
    target.enterWeekTv2 = Utils.findRequiredViewAsType(root, R.id.enter_week_2_tv, "field 'enterWeekTv2'", TextView.class);
    target.enterWeekTv3 = Utils.findRequiredViewAsType(root, R.id.enter_week_3_tv, "field 'enterWeekTv3'", TextView.class);
    target.enterWeekTv4 = Utils.findRequiredViewAsType(root, R.id.enter_week_4_tv, "field 'enterWeekTv4'", TextView.class);
    target.enterWeekTv5 = Utils.findRequiredViewAsType(root, R.id.enter_week_5_tv, "field 'enterWeekTv5'", TextView.class);
    target.leaveTimeIv = Utils.findRequiredViewAsType(root, R.id.route_leave_time_iv, "field 'leaveTimeIv'", ImageView.class);
    target.leaveWeekTv1 = Utils.findRequiredViewAsType(root, R.id.leave_week_1_tv, "field 'leaveWeekTv1'", TextView.class);
    target.leaveWeekTv2 = Utils.findRequiredViewAsType(root, R.id.leave_week_2_tv, "field 'leaveWeekTv2'", TextView.class);
    target.leaveWeekTv3 = Utils.findRequiredViewAsType(root, R.id.leave_week_3_tv, "field 'leaveWeekTv3'", TextView.class);
    target.leaveWeekTv4 = Utils.findRequiredViewAsType(root, R.id.leave_week_4_tv, "field 'leaveWeekTv4'", TextView.class);
    target.leaveWeekTv5 = Utils.findRequiredViewAsType(root, R.id.leave_week_5_tv, "field 'leaveWeekTv5'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(root, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mapContainer = Utils.findRequiredViewAsType(root, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.startDateTv = Utils.findRequiredViewAsType(root, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.tranGridView = Utils.findRequiredViewAsType(root, R.id.same_tran_gridview, "field 'tranGridView'", GridView.class);
    target.sameTranTv = Utils.findRequiredViewAsType(root, R.id.same_tran_tv, "field 'sameTranTv'", TextView.class);
    target.addressLv = Utils.findRequiredViewAsType(root, R.id.address_lv, "field 'addressLv'", MyListView.class);
    target.mapView = Utils.findRequiredViewAsType(root, R.id.line_map, "field 'mapView'", TextureMapView.class);
    View view;
    view = Utils.findRequiredView(root, R.id.title_back_img, "method 'onClick'");
    backButton = view;
    // The debouncing listener drops a repeated click that arrives in the same frame, so a double
    // tap cannot start two screens or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both buttons call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(root, R.id.activity_detail_route_iv, "method 'onClick'");
    routeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRouteActivity target = activity;
    // A second call fails here because the first call set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Clearing the fields lets the views be released with the activity; using any of them after
    // this point gets null.
    target.titleTv = null;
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
    target.scrollView = null;
    target.mapContainer = null;
    target.startDateTv = null;
    target.tranGridView = null;
    target.sameTranTv = null;
    target.addressLv = null;
    target.mapView = null;

    // Listeners are removed because each one holds the activity through target.
    backButton.setOnClickListener(null);
    backButton = null;
    routeButton.setOnClickListener(null);
    routeButton = null;
  }
}
