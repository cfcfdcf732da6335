/*
 * Binds the activity's views by id and routes clicks on the current-city, located-city and close
 * views to its onClick, then undoes all of this in unbind. The constructor assigns the activity's
 * package-visible fields directly, so those fields must stay accessible from this package. The
 * findRequired calls fail when an id is missing from the layout, and each failure message names
 * the field or method involved. unbind clears every field and listener and can succeed only once.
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

import com.tallanex.mobile.R;
import com.tallanex.mobile.pinyin.AssortView;

public class QuerySchoolV3Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private QuerySchoolV3Activity target;

  /**
   * These click views are kept only so unbind can detach their listeners.
   */
  private View curCityView;

  private View locationCityView;

  private View queryCityCloseView;

  @UiThread
  public QuerySchoolV3Activity_ViewBinding(final QuerySchoolV3Activity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_school_listview, "field 'mListView'", ListView.class);
    // The view is fetched once and then cast, because it serves both the curCityTv field and the
    // onClick listener.
    view = Utils.findRequiredView(source, R.id.cur_city_tv, "field 'curCityTv' and method 'onClick'");
    target.curCityTv = Utils.castView(view, R.id.cur_city_tv, "field 'curCityTv'", TextView.class);
    curCityView = view;
    // The debouncing wrapper keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hoverNameTv = Utils.findRequiredViewAsType(source, R.id.city_group_hover_name_tv, "field 'hoverNameTv'", TextView.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListView'", ExpandableListView.class);
    target.assortView = Utils.findRequiredViewAsType(source, R.id.assort_view, "field 'assortView'", AssortView.class);
    // The close view has no field in the activity; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.query_city_close_tv, "method 'onClick'");
    queryCityCloseView = view;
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
    QuerySchoolV3Activity target = this.target;
    // A second call throws, because target was nulled by the first.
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

    // Detaching the listeners drops the views' references to the activity.
    curCityView.setOnClickListener(null);
    curCityView = null;
    locationCityView.setOnClickListener(null);
    locationCityView = null;
    queryCityCloseView.setOnClickListener(null);
    queryCityCloseView = null;
  }
}
