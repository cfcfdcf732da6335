/*
 * Connects the driver profile layout to DriverActivity. The constructor fills the activity's text
 * and image fields from the given root and attaches debounced listeners to the back, phone and
 * message buttons. Each listener forwards to the activity's onClick(View), which picks the action
 * by view id. The three clickable views are kept only here so unbind can remove their listeners,
 * and unbind must follow construction exactly once, since a second call throws.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class DriverActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private DriverActivity target;
    private View backView;
    private View phoneView;
    private View messageView;

    /**
     * Every lookup is required: a missing id or a view of another class throws with the quoted
     * field or method name. The layout must therefore keep all nine field ids and all three button
     * ids.
     */
    @UiThread
    public DriverActivity_ViewBinding(final DriverActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
        target.driverAgeTv = Utils.findRequiredViewAsType(source, R.id.driver_age_tv, "field 'driverAgeTv'", TextView.class);
        target.driverYearTv = Utils.findRequiredViewAsType(source, R.id.driver_drivering_year_tv, "field 'driverYearTv'", TextView.class);
        target.driverTv = Utils.findRequiredViewAsType(source, R.id.driver_id_tv, "field 'driverTv'", TextView.class);
        target.carModelTv = Utils.findRequiredViewAsType(source, R.id.driver_car_model_tv, "field 'carModelTv'", TextView.class);
        target.carNumTv = Utils.findRequiredViewAsType(source, R.id.driver_car_num_tv, "field 'carNumTv'", TextView.class);
        target.carIv = Utils.findRequiredViewAsType(source, R.id.driver_car_iv, "field 'carIv'", ImageView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'headIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
        backView = view;
        // The debouncing listener ignores a tap that comes before the previous click's re-enable
        // has run. A double tap on the phone button therefore does not post the status event or
        // dial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_phone_iv, "method 'onClick'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_meaage_iv, "method 'onClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before anything else makes a second call fail fast. The activity's
        // fields are then nulled and each listener removed, so the views no longer reach the
        // activity.
        DriverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.driverNameTv = null;
        target.driverAgeTv = null;
        target.driverYearTv = null;
        target.driverTv = null;
        target.carModelTv = null;
        target.carNumTv = null;
        target.carIv = null;
        target.headIv = null;

        backView.setOnClickListener(null);
        backView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
