// Missing from the first commit; written from its checked-in binding (title and back button only).
package com.tallanex.mobile.ui.route;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

/**
 * A child's trip information page; its binding wires only the title and the back button.
 */
public class JourChildInfoActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jour_child_info);
        // Binding has to follow setContentView, because the views must exist first. titleTv is
        // null until this line.
        unbinder = ButterKnife.bind(this);
        titleTv.setText(R.string.jour_child_info_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound fields back to null. The null check covers an onCreate that
        // ended before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
