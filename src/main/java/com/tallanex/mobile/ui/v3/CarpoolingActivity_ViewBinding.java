/*
 * Connects CarpoolingActivity to its layout. The constructor looks up each view by id in source,
 * casts it and assigns the activity's package-private fields; it fails when a required view is
 * missing or has the wrong type. Four of those views also get a debouncing click listener that
 * forwards to the activity's onClick. Their references are kept so that unbind can detach those
 * listeners. unbind nulls every assigned field and may run only once; the activity calls it from
 * onDestroy.
 */
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.tallanex.mobile.R;

public class CarpoolingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the bindings as already released.
   */
  private CarpoolingActivity target;

  /**
   * Held only so that unbind can remove the click listener set on this view.
   */
  private View backView;

  private View mapSeeLineView;

  private View sameLineExistView;

  private View createNewLineView;

  @UiThread
  public CarpoolingActivity_ViewBinding(final CarpoolingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    // The description string names the field and the method in the exception raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_see_line_ll, "field 'mapSeeLineLl' and method 'onClick'");
    target.mapSeeLineLl = Utils.castView(view, R.id.map_see_line_ll, "field 'mapSeeLineLl'", LinearLayout.class);
    mapSeeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linePriceLl = Utils.findRequiredViewAsType(source, R.id.line_price_ll, "field 'linePriceLl'", LinearLayout.class);
    target.lineDisTv = Utils.findRequiredViewAsType(source, R.id.line_dis_tv, "field 'lineDisTv'", TextView.class);
    target.carpool2PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_2_price_tv, "field 'carpool2PriceTv'", TextView.class);
    target.carpool3PriceTv = Utils.findRequiredViewAsType(source, R.id.carpool_3_price_tv, "field 'carpool3PriceTv'", TextView.class);
    target.sameLineNotExistTv = Utils.findRequiredViewAsType(source, R.id.same_line_not_exist_tv, "field 'sameLineNotExistTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.same_line_exist_ll, "field 'sameLineExistLL' and method 'onClick'");
    target.sameLineExistLL = Utils.castView(view, R.id.same_line_exist_ll, "field 'sameLineExistLL'", LinearLayout.class);
    sameLineExistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_new_line_tv, "field 'createNewLineTv' and method 'onClick'");
    target.createNewLineTv = Utils.castView(view, R.id.create_new_line_tv, "field 'createNewLineTv'", TextView.class);
    createNewLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.samlineLv = Utils.findRequiredViewAsType(source, R.id.sam_line_listview, "field 'samlineLv'", ListView.class);
    // Assigned as a plain View, since the activity only reads its position.
    target.standardLineView = Utils.findRequiredView(source, R.id.standard_line_view, "field 'standardLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarpoolingActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mapView = null;
    target.backIv = null;
    target.mapSeeLineLl = null;
    target.linePriceLl = null;
    target.lineDisTv = null;
    target.carpool2PriceTv = null;
    target.carpool3PriceTv = null;
    target.sameLineNotExistTv = null;
    target.sameLineExistLL = null;
    target.samlineLv = null;
    target.standardLineView = null;

    // Listeners are detached so that these views no longer hold the anonymous listeners, which
    // reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    mapSeeLineView.setOnClickListener(null);
    mapSeeLineView = null;
    sameLineExistView.setOnClickListener(null);
    sameLineExistView = null;
    createNewLineView.setOnClickListener(null);
    createNewLineView = null;
  }
}
