/*
 * Connects a DriverV4Adapter.ViewHolder to the views of its inflated row: the constructor looks up
 * six child views by id and stores them in the holder's fields, and unbind later sets those fields
 * back to null. The binding holds the holder only between these two calls, and unbind may be
 * called just once.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class DriverV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverV4Adapter.ViewHolder target;

  @UiThread
  public DriverV4Adapter$ViewHolder_ViewBinding(DriverV4Adapter.ViewHolder target, View source) {
    // Kept so that unbind knows which holder's fields to clear.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the row or is not of the given view type, so a layout change shows up when the row is
    // created rather than at bind time.
    target.xbIdTv = Utils.findRequiredViewAsType(source, R.id.home_driver_xbid_tv, "field 'xbIdTv'", TextView.class);
    target.jlTv = Utils.findRequiredViewAsType(source, R.id.v4_mydriver_jl_tv, "field 'jlTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.v4_mydriver_age_tv, "field 'ageTv'", TextView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.v4_mydriver_car_tv, "field 'carTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.v4_mydriver_name_tv, "field 'nameTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.v4_mydriver_head_iv, "field 'headIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverV4Adapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.xbIdTv = null;
    target.jlTv = null;
    target.ageTv = null;
    target.carTv = null;
    target.nameTv = null;
    target.headIv = null;
  }
}
