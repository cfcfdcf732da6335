/*
 * Connects a JourStopV4Adapter.ViewHolder to its timeline row: the constructor finds the upper and
 * lower line images, the center marker, the time view and the station name view by id and stores
 * them in the holder. unbind sets all five fields back to null and may run only once; a second
 * call throws IllegalStateException.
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

public class JourStopV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private JourStopV4Adapter.ViewHolder target;

  @UiThread
  public JourStopV4Adapter$ViewHolder_ViewBinding(JourStopV4Adapter.ViewHolder target, View source) {
    // Kept so that unbind can clear exactly this holder.
    this.target = target;

    // Each required lookup throws when the id is absent from the row or the view has another type,
    // naming the field.
    target.lineUpIv = Utils.findRequiredViewAsType(source, R.id.stop_line_up_iv, "field 'lineUpIv'", ImageView.class);
    target.lineDownIv = Utils.findRequiredViewAsType(source, R.id.stop_line_down_iv, "field 'lineDownIv'", ImageView.class);
    target.centerIv = Utils.findRequiredViewAsType(source, R.id.stop_line_center_iv, "field 'centerIv'", ImageView.class);
    target.stopTimeTv = Utils.findRequiredViewAsType(source, R.id.stop_time_tv, "field 'stopTimeTv'", TextView.class);
    target.stopNameTv = Utils.findRequiredViewAsType(source, R.id.stop_name_tv, "field 'stopNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourStopV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind fail the check above.
    this.target = null;

    // Releases the holder's references to every bound view.
    target.lineUpIv = null;
    target.lineDownIv = null;
    target.centerIv = null;
    target.stopTimeTv = null;
    target.stopNameTv = null;
  }
}
