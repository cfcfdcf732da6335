/*
 * Connects a BusLineFragment to its inflated layout. The constructor looks up four text views and
 * a map view under source, stores them in the fragment's fields, and sends clicks on the four text
 * views to the fragment's OnClick. The four clickable views are also kept here so that unbind can
 * detach their listeners. unbind can run only once.
 */
package com.tallanex.mobile.fragment.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.tallanex.mobile.R;

public class BusLineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the binding is spent, so a
     * second unbind throws.
     */
    private BusLineFragment target;

    private View carpoolingTvView;

    private View charteredTvView;

    private View schoolTvView;

    private View stopTvView;

    @UiThread
    public BusLineFragment_ViewBinding(final BusLineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method if the id is absent
        // from source, so a layout without this view cannot be bound.
        view = Utils.findRequiredView(source, R.id.js_type_carpooling_tv, "field 'carpoolingTv' and method 'OnClick'");
        target.carpoolingTv = Utils.castView(view, R.id.js_type_carpooling_tv, "field 'carpoolingTv'", TextView.class);
        // Each of the four listeners hands the tapped view to the same OnClick, so that one
        // handler tells the views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        carpoolingTvView = view;

        view = Utils.findRequiredView(source, R.id.js_type_chartered_tv, "field 'charteredTv' and method 'OnClick'");
        target.charteredTv = Utils.castView(view, R.id.js_type_chartered_tv, "field 'charteredTv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        charteredTvView = view;

        view = Utils.findRequiredView(source, R.id.line_order_school_tv, "field 'schoolTv' and method 'OnClick'");
        target.schoolTv = Utils.castView(view, R.id.line_order_school_tv, "field 'schoolTv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        schoolTvView = view;

        view = Utils.findRequiredView(source, R.id.line_order_stop_tv, "field 'stopTv' and method 'OnClick'");
        target.stopTv = Utils.castView(view, R.id.line_order_stop_tv, "field 'stopTv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        stopTvView = view;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a repeat call always hits the check above.
        this.target = null;

        target.carpoolingTv = null;
        target.charteredTv = null;
        target.schoolTv = null;
        target.stopTv = null;
        target.mapView = null;

        // Removing each listener drops the fragment that the anonymous listener captured, so the
        // views no longer keep the fragment reachable.
        carpoolingTvView.setOnClickListener(null);
        carpoolingTvView = null;
        charteredTvView.setOnClickListener(null);
        charteredTvView = null;
        schoolTvView.setOnClickListener(null);
        schoolTvView = null;
        stopTvView.setOnClickListener(null);
        stopTvView = null;
    }
}
