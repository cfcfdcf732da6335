/*
 * Fills a MeV4Adapter row holder with its left icon, title text and right icon by id lookup, and
 * clears all three on unbind.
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

public class MeV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MeV4Adapter.ViewHolder target;

  @UiThread
  public MeV4Adapter$ViewHolder_ViewBinding(MeV4Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing from the row or is not
    // of the expected class.
    target.fra_me_icon_iv = Utils.findRequiredViewAsType(source, R.id.fra_me_icon_iv, "field 'fra_me_icon_iv'", ImageView.class);
    target.fra_me_name_tv = Utils.findRequiredViewAsType(source, R.id.fra_me_name_tv, "field 'fra_me_name_tv'", TextView.class);
    target.fra_me_right_iv = Utils.findRequiredViewAsType(source, R.id.fra_me_right_iv, "field 'fra_me_right_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling the target makes a second unbind throw instead of clearing twice.
    MeV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fra_me_icon_iv = null;
    target.fra_me_name_tv = null;
    target.fra_me_right_iv = null;
  }
}
