// Missing from the first commit: the ButterKnife binding of HomeV4Fragment, written in butterknife-compiler style from its @BindView/@OnClick.
package com.tallanex.mobile.v4.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.maps.TextureMapView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

/**
 * Connects a HomeV4Fragment to its inflated layout. The constructor assigns each view field from
 * the source view by id and routes clicks on thirteen views to target.onClick; unbind clears those
 * fields and listeners again. Calling unbind a second time throws.
 */
public final class HomeV4Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private HomeV4Fragment target;

  /**
   * Each of these keeps one clickable view so unbind can remove its listener, including the views
   * that have no field of their own in the fragment.
   */
  private View mainHomeTab1HideTvView;

  private View mainHomeTab2HideTvView;

  private View mainHomeTab3HideTvView;

  private View mainHomeTab4HideTvView;

  private View homeNoDataIvView;

  private View v4SearchSchoolTvView;

  private View v4MianMessageIvView;

  private View mainHomeTab1LlView;

  private View mainHomeTab2LlView;

  private View mainHomeTab3LlView;

  private View mainHomeTab4LlView;

  private View v4SearchSchoolCloseIvView;

  private View mianHbRlView;

  /**
   * Marked for the main thread. source is the fragment's root view, and a required id missing from
   * it makes the lookup throw instead of leaving the field null.
   */
  @UiThread
  public HomeV4Fragment_ViewBinding(final HomeV4Fragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into its field where there is one,
    // kept for unbind, then given a listener.
    View view;
    // Plain field bindings: each id is looked up and cast to the field's type. The quoted text
    // only names the field in the error raised when the view is missing or has another type.
    target.navigationHideLL = Utils.findRequiredViewAsType(source, R.id.layout_main_v4_navigation_hide, "field 'navigationHideLL'", LinearLayout.class);
    target.navigationLL = Utils.findRequiredViewAsType(source, R.id.layout_main_v4_navigation, "field 'navigationLL'", LinearLayout.class);
    target.v4AdLL = Utils.findRequiredViewAsType(source, R.id.layout_main_v4_ad, "field 'v4AdLL'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'viewPager'", ViewPager.class);
    target.mianHb100Iv = Utils.findRequiredViewAsType(source, R.id.mian_hb_100_iv, "field 'mianHb100Iv'", ImageView.class);
    target.tab1Iv = Utils.findRequiredViewAsType(source, R.id.main_home_tab1_iv, "field 'tab1Iv'", ImageView.class);
    target.tab2Iv = Utils.findRequiredViewAsType(source, R.id.main_home_tab2_iv, "field 'tab2Iv'", ImageView.class);
    target.tab3Iv = Utils.findRequiredViewAsType(source, R.id.main_home_tab3_iv, "field 'tab3Iv'", ImageView.class);
    target.tab4Iv = Utils.findRequiredViewAsType(source, R.id.main_home_tab4_iv, "field 'tab4Iv'", ImageView.class);
    target.tab1hideIv = Utils.findRequiredViewAsType(source, R.id.main_home_tab1_hide_iv, "field 'tab1hideIv'", ImageView.class);
    target.tab2hideIv = Utils.findRequiredViewAsType(source, R.id.main_home_tab2_hide_iv, "field 'tab2hideIv'", ImageView.class);
    target.tab3hideIv = Utils.findRequiredViewAsType(source, R.id.main_home_tab3_hide_iv, "field 'tab3hideIv'", ImageView.class);
    target.tab4hideIv = Utils.findRequiredViewAsType(source, R.id.main_home_tab4_hide_iv, "field 'tab4hideIv'", ImageView.class);
    target.tab1Tv = Utils.findRequiredViewAsType(source, R.id.main_home_tab1_tv, "field 'tab1Tv'", TextView.class);
    target.tab2Tv = Utils.findRequiredViewAsType(source, R.id.main_home_tab2_tv, "field 'tab2Tv'", TextView.class);
    target.tab3Tv = Utils.findRequiredViewAsType(source, R.id.main_home_tab3_tv, "field 'tab3Tv'", TextView.class);
    target.tab4Tv = Utils.findRequiredViewAsType(source, R.id.main_home_tab4_tv, "field 'tab4Tv'", TextView.class);
    // The four hidden-tab labels are both fields and click targets, so each view is found first
    // and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.main_home_tab1_hide_tv, "field 'tab1HideTv' and method 'onClick'");
    target.tab1HideTv = Utils.castView(view, R.id.main_home_tab1_hide_tv, "field 'tab1HideTv'", TextView.class);
    mainHomeTab1HideTvView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap reaches onClick once. Every clickable view shares the single target.onClick,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab2_hide_tv, "field 'tab2HideTv' and method 'onClick'");
    target.tab2HideTv = Utils.castView(view, R.id.main_home_tab2_hide_tv, "field 'tab2HideTv'", TextView.class);
    mainHomeTab2HideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab3_hide_tv, "field 'tab3HideTv' and method 'onClick'");
    target.tab3HideTv = Utils.castView(view, R.id.main_home_tab3_hide_tv, "field 'tab3HideTv'", TextView.class);
    mainHomeTab3HideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab4_hide_tv, "field 'tab4HideTv' and method 'onClick'");
    target.tab4HideTv = Utils.castView(view, R.id.main_home_tab4_hide_tv, "field 'tab4HideTv'", TextView.class);
    mainHomeTab4HideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back to plain field bindings for views that take no clicks.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.homeOneLL = Utils.findRequiredViewAsType(source, R.id.home_one_ll, "field 'homeOneLL'", LinearLayout.class);
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", LinearLayout.class);
    // The no-data image is clickable, so it takes the same found-then-cast path as the hidden-tab
    // labels.
    view = Utils.findRequiredView(source, R.id.home_no_data_iv, "field 'homeNoDataIv' and method 'onClick'");
    target.homeNoDataIv = Utils.castView(view, R.id.home_no_data_iv, "field 'homeNoDataIv'", ImageView.class);
    homeNoDataIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeTipsTv = Utils.findRequiredViewAsType(source, R.id.home_tips_tv, "field 'homeTipsTv'", TextView.class);
    // Only the map view is bound here; the fragment still has to forward its lifecycle calls to
    // it.
    target.samParMap = Utils.findRequiredViewAsType(source, R.id.sam_pra_map, "field 'samParMap'", TextureMapView.class);
    target.noReadIv = Utils.findRequiredViewAsType(source, R.id.v4_mian_message_no_read_iv, "field 'noReadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v4_search_school_tv, "field 'searchSchoolTv' and method 'onClick'");
    target.searchSchoolTv = Utils.castView(view, R.id.v4_search_school_tv, "field 'searchSchoolTv'", TextView.class);
    v4SearchSchoolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // From here on the views have no field in the fragment; they are found only to receive a click
    // listener and are kept only for unbind.
    view = Utils.findRequiredView(source, R.id.v4_mian_message_iv, "method 'onClick'");
    v4MianMessageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four visible tab rows forward to the same onClick as the hidden-tab labels above, so
    // onClick must handle both sets of ids.
    view = Utils.findRequiredView(source, R.id.main_home_tab1_ll, "method 'onClick'");
    mainHomeTab1LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab2_ll, "method 'onClick'");
    mainHomeTab2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab3_ll, "method 'onClick'");
    mainHomeTab3LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tab4_ll, "method 'onClick'");
    mainHomeTab4LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4_search_school_close_iv, "method 'onClick'");
    v4SearchSchoolCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The red-packet area is clickable as a whole, while the icon inside it is bound above as
    // mianHb100Iv for the swing animation.
    view = Utils.findRequiredView(source, R.id.mian_hb_rl, "method 'onClick'");
    mianHbRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After this the fragment's view fields are null, which the ad and spin listeners check before
   * touching any view.
   */
  @Override
  public void unbind() {
    HomeV4Fragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    // Each field the constructor assigned is set to null, so no view outlives the fragment's view
    // through these references.
    target.navigationHideLL = null;
    target.navigationLL = null;
    target.v4AdLL = null;
    target.viewPager = null;
    target.mianHb100Iv = null;
    target.tab1Iv = null;
    target.tab2Iv = null;
    target.tab3Iv = null;
    target.tab4Iv = null;
    target.tab1hideIv = null;
    target.tab2hideIv = null;
    target.tab3hideIv = null;
    target.tab4hideIv = null;
    target.tab1Tv = null;
    target.tab2Tv = null;
    target.tab3Tv = null;
    target.tab4Tv = null;
    target.tab1HideTv = null;
    target.tab2HideTv = null;
    target.tab3HideTv = null;
    target.tab4HideTv = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.homeOneLL = null;
    target.pagerTab = null;
    target.homeNoDataIv = null;
    target.homeTipsTv = null;
    target.samParMap = null;
    target.noReadIv = null;
    target.searchSchoolTv = null;
    target.appBarLayout = null;

    // Listeners are removed from the kept views so they no longer reach the fragment through
    // target, then the views themselves are dropped.
    mainHomeTab1HideTvView.setOnClickListener(null);
    mainHomeTab1HideTvView = null;
    mainHomeTab2HideTvView.setOnClickListener(null);
    mainHomeTab2HideTvView = null;
    mainHomeTab3HideTvView.setOnClickListener(null);
    mainHomeTab3HideTvView = null;
    mainHomeTab4HideTvView.setOnClickListener(null);
    mainHomeTab4HideTvView = null;
    homeNoDataIvView.setOnClickListener(null);
    homeNoDataIvView = null;
    v4SearchSchoolTvView.setOnClickListener(null);
    v4SearchSchoolTvView = null;
    v4MianMessageIvView.setOnClickListener(null);
    v4MianMessageIvView = null;
    mainHomeTab1LlView.setOnClickListener(null);
    mainHomeTab1LlView = null;
    mainHomeTab2LlView.setOnClickListener(null);
    mainHomeTab2LlView = null;
    mainHomeTab3LlView.setOnClickListener(null);
    mainHomeTab3LlView = null;
    mainHomeTab4LlView.setOnClickListener(null);
    mainHomeTab4LlView = null;
    v4SearchSchoolCloseIvView.setOnClickListener(null);
    v4SearchSchoolCloseIvView = null;
    mianHbRlView.setOnClickListener(null);
    mianHbRlView = null;
  }
}
