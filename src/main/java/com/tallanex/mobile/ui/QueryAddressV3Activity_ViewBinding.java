/*
 * Binds each annotated view field of QueryAddressV3Activity to its layout view by id, and routes
 * clicks on the current city, located city and close views to the activity's onClick. unbind
 * reverses this once: it nulls the fields and removes the listeners.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tallanex.mobile.R;
import com.tallanex.mobile.pinyin.AssortView;

public class QueryAddressV3Activity_ViewBinding implements Unbinder {
  private QueryAddressV3Activity target;

  /**
   * The clickable views are kept only so unbind can remove their click listeners.
   */
  private View curCityView;
  private View locationCityView;
  private View closeView;

  @UiThread
  public QueryAddressV3Activity_ViewBinding(final QueryAddressV3Activity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_school_listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cur_city_tv, "field 'curCityTv' and method 'onClick'");
    target.curCityTv = Utils.castView(view, R.id.cur_city_tv, "field 'curCityTv'", TextView.class);
    curCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.queryCityEt = Utils.findRequiredViewAsType(source, R.id.query_city_et, "field 'queryCityEt'", EditText.class);
    target.searchSchoolEt = Utils.findRequiredViewAsType(source, R.id.search_school_et, "field 'searchSchoolEt'", EditText.class);
    target.queryCityLl = Utils.findRequiredViewAsType(source, R.id.query_city_ll, "field 'queryCityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_city_tv, "field 'locationCityTv' and method 'onClick'");
    target.locationCityTv = Utils.castView(view, R.id.location_city_tv, "field 'locationCityTv'", TextView.class);
    locationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.hoverNameTv = Utils.findRequiredViewAsType(source, R.id.city_group_hover_name_tv, "field 'hoverNameTv'", TextView.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListView'", ExpandableListView.class);
    target.assortView = Utils.findRequiredViewAsType(source, R.id.assort_view, "field 'assortView'", AssortView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.query_address__map, "field 'mapView'", MapView.class);
    // The close view sets no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.query_city_close_tv, "method 'onClick'");
    closeView = view;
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
    QueryAddressV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.curCityTv = null;
    target.queryCityEt = null;
    target.searchSchoolEt = null;
    target.queryCityLl = null;
    target.locationCityTv = null;
    target.hoverNameTv = null;
    target.cityListView = null;
    target.assortView = null;
    target.mapView = null;

    curCityView.setOnClickListener(null);
    curCityView = null;
    locationCityView.setOnClickListener(null);
    locationCityView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
