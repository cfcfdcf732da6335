/*
 * Connects LineStopUserV3Adapter.ViewHolder to its card layout. The constructor looks up the
 * avatar and name views by id and assigns them, and unbind sets them back to null.
 * findRequiredViewAsType throws if a view is missing or of another type, naming the field in its
 * message.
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

public class LineStopUserV3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LineStopUserV3Adapter.ViewHolder target;

  @UiThread
  public LineStopUserV3Adapter$ViewHolder_ViewBinding(LineStopUserV3Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineStopUserV3Adapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.userNameTv = null;
  }
}
