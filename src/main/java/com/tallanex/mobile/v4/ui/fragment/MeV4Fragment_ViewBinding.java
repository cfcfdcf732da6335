// Missing from the first commit: the ButterKnife binding of MeV4Fragment, written in butterknife-compiler style from its @BindView/@OnClick.
package com.tallanex.mobile.v4.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

/**
 * Each required view is looked up by id in source and stored in a field of target, and five image
 * views get click listeners that call target.onClick. unbind() undoes all of this and may run only
 * once.
 */
public final class MeV4Fragment_ViewBinding implements Unbinder {
  private MeV4Fragment target;

  /**
   * Each clicked view is kept in this class because unbind() must detach its listener, and target
   * has no field for it.
   */
  private View goToInfoIvView;

  private View v4Frag2IvView;

  private View v4Frag3IvView;

  private View v4FraMeChildIvView;

  private View v4FraMeContactIvView;

  @UiThread
  public MeV4Fragment_ViewBinding(final MeV4Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id, or if the view is not of
    // the given class. The quoted text names the field in that error.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'backImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickNameTv'", TextView.class);
    // The single local 'view' is reused for each click target, so each one is copied into its
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.go_to_info_iv, "method 'onClick'");
    goToInfoIvView = view;
    // All five listeners call the same target.onClick, so the fragment must tell the views apart
    // by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4_frag_2_iv, "method 'onClick'");
    v4Frag2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4_frag_3_iv, "method 'onClick'");
    v4Frag3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4_fra_me_child_iv, "method 'onClick'");
    v4FraMeChildIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4_fra_me_contact_iv, "method 'onClick'");
    v4FraMeContactIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeV4Fragment target = this.target;
    // The target is cleared before the fields are nulled, so a second call fails here instead of
    // running on a half-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.headIv = null;
    target.recyclerView = null;
    target.nickNameTv = null;

    // Removing each listener drops the view's reference to the anonymous class, which captures
    // target.
    goToInfoIvView.setOnClickListener(null);
    goToInfoIvView = null;
    v4Frag2IvView.setOnClickListener(null);
    v4Frag2IvView = null;
    v4Frag3IvView.setOnClickListener(null);
    v4Frag3IvView = null;
    v4FraMeChildIvView.setOnClickListener(null);
    v4FraMeChildIvView = null;
    v4FraMeContactIvView.setOnClickListener(null);
    v4FraMeContactIvView = null;
  }
}
