/*
 * Connects LineStopV3Adapter.ViewHolder to its stop row. The constructor finds the upper and lower
 * line images, the center icon and the time and name text views by id, and unbind sets each of
 * these fields back to null. Each lookup throws if its view is missing or of another type, with
 * the field name in the message.
 */
package com.tallanex.mobile.adapter.re;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class LineStopV3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LineStopV3Adapter.ViewHolder target;

  @UiThread
  public LineStopV3Adapter$ViewHolder_ViewBinding(LineStopV3Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lineUpIv = Utils.findRequiredViewAsType(source, R.id.stop_line_up_iv, "field 'lineUpIv'", ImageView.class);
    target.lineDownIv = Utils.findRequiredViewAsType(source, R.id.stop_line_down_iv, "field 'lineDownIv'", ImageView.class);
    target.centerIv = Utils.findRequiredViewAsType(source, R.id.stop_line_center_iv, "field 'centerIv'", ImageView.class);
    target.stopTimeTv = Utils.findRequiredViewAsType(source, R.id.stop_time_tv, "field 'stopTimeTv'", TextView.class);
    target.stopNameTv = Utils.findRequiredViewAsType(source, R.id.stop_name_tv, "field 'stopNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineStopV3Adapter.ViewHolder target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared, so a
    // repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineUpIv = null;
    target.lineDownIv = null;
    target.centerIv = null;
    target.stopTimeTv = null;
    target.stopNameTv = null;
  }
}
