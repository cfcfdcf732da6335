/*
 * Connects a BusRouteFragment to its layout. The constructor assigns eleven view fields from
 * source and sends clicks on the line-detail and pay text views to the fragment's onClick. Those
 * two views are kept here so that unbind can remove their listeners after it has nulled every
 * bound field. unbind can run only once. The route list view is not bound here; the fragment looks
 * it up itself in initView.
 */
package com.tallanex.mobile.fragment.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.view.NodeProgressView;

public class BusRouteFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and the null check in unbind depends on this.
     */
    private BusRouteFragment target;

    private View myLineDetailTvView;

    private View goToPayTvView;

    @UiThread
    public BusRouteFragment_ViewBinding(final BusRouteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type. So after construction every bound field is non-null.
        target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerview, "field 'userRecyclerView'", RecyclerView.class);
        target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
        target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
        target.driverCarDesTv = Utils.findRequiredViewAsType(source, R.id.driver_car_des_tv, "field 'driverCarDesTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_line_detail_tv, "field 'myLineDetailTv' and method 'onClick'");
        target.myLineDetailTv = Utils.castView(view, R.id.my_line_detail_tv, "field 'myLineDetailTv'", TextView.class);
        // Both click listeners forward to the same onClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        myLineDetailTvView = view;

        target.appointSchoolTv = Utils.findRequiredViewAsType(source, R.id.appoint_school_tv, "field 'appointSchoolTv'", TextView.class);
        target.appointStopTv = Utils.findRequiredViewAsType(source, R.id.appoint_stop_tv, "field 'appointStopTv'", TextView.class);
        target.nodeProgressView = Utils.findRequiredViewAsType(source, R.id.node_progress, "field 'nodeProgressView'", NodeProgressView.class);

        view = Utils.findRequiredView(source, R.id.go_to_pay_tv, "field 'goToPayTv' and method 'onClick'");
        target.goToPayTv = Utils.castView(view, R.id.go_to_pay_tv, "field 'goToPayTv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        goToPayTvView = view;

        target.myRouteLl = Utils.findRequiredViewAsType(source, R.id.my_route_ll, "field 'myRouteLl'", LinearLayout.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusRouteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind throws IllegalStateException instead of clearing again.
        this.target = null;

        target.userRecyclerView = null;
        target.driverHeadIv = null;
        target.driverNameTv = null;
        target.driverCarDesTv = null;
        target.myLineDetailTv = null;
        target.appointSchoolTv = null;
        target.appointStopTv = null;
        target.nodeProgressView = null;
        target.goToPayTv = null;
        target.myRouteLl = null;
        // From here on, the fragment's handlers find swiperefreshlayout null, a case
        // SameSchLineHandler checks for.
        target.swiperefreshlayout = null;

        // Removing each listener releases the fragment that the anonymous listener captured.
        myLineDetailTvView.setOnClickListener(null);
        myLineDetailTvView = null;
        goToPayTvView.setOnClickListener(null);
        goToPayTvView = null;
    }
}
