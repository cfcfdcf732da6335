/*
 * Binds the single title view of a SelectInfoAdaper row holder by id and nulls it on unbind. A
 * second unbind throws because the stored holder is already null.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class SelectInfoAdaper$ViewHolder_ViewBinding implements Unbinder {
  private SelectInfoAdaper.ViewHolder target;

  @UiThread
  public SelectInfoAdaper$ViewHolder_ViewBinding(SelectInfoAdaper.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if title_tv is missing or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInfoAdaper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
