/*
 * Fills a LineStopUserV4Adapter row holder with its avatar image and name text, found by id in the
 * row, and clears both fields on unbind, which throws if called a second time.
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

public class LineStopUserV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LineStopUserV4Adapter.ViewHolder target;

  @UiThread
  public LineStopUserV4Adapter$ViewHolder_ViewBinding(LineStopUserV4Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The id must exist in the row with the given type, or the lookup fails naming the field.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineStopUserV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.userNameTv = null;
  }
}
