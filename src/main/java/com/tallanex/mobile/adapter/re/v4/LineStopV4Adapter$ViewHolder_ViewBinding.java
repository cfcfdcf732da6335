/*
 * Fills a LineStopV4Adapter row holder with its stop-name and distance texts by id lookup, and
 * clears both on unbind; a second unbind throws IllegalStateException.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class LineStopV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LineStopV4Adapter.ViewHolder target;

  @UiThread
  public LineStopV4Adapter$ViewHolder_ViewBinding(LineStopV4Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id or another view class makes construction fail with the
    // quoted field name.
    target.stopNameTv = Utils.findRequiredViewAsType(source, R.id.stop_name_tv, "field 'stopNameTv'", TextView.class);
    target.stopDisTv = Utils.findRequiredViewAsType(source, R.id.stop_dis_tv, "field 'stopDisTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineStopV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stopNameTv = null;
    target.stopDisTv = null;
  }
}
