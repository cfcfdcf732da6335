// Missing from the first commit; written from its callers (the ui/v3 line screens): the order remark form.
package com.tallanex.mobile.v4.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.network.model.BaseResponse;

/**
 * Edits an order remark. Extras: "type" 1 returns the text only (the order does not exist yet),
 * 2 saves it for "orderId" with app/paOrder/addOrderRemark first; "content" is the current text.
 * Returns RESULT_OK with "orderRemark".
 */
public class OrderRemarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only for the counter text under the field.
     */
    static final int MAX_LENGTH = 100;

    TextView titleTv;
    TextView titleRightTv;
    TextView orderRemarkNumTv;
    EditText orderRemarkEt;

    /**
     * Set from the extras; any value other than 2 behaves like 1.
     */
    private int type;
    /**
     * Read only when type is 2; null when the extra is absent.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_remark);
        titleTv = findViewById(R.id.title_tv);
        titleRightTv = findViewById(R.id.title_right_tv);
        orderRemarkNumTv = findViewById(R.id.order_remark_num_tv);
        orderRemarkEt = findViewById(R.id.order_remark_et);
        findViewById(R.id.title_back_img).setOnClickListener(this);
        titleRightTv.setOnClickListener(this);
        // Without the extra the type defaults to 1, so the remark is only returned.
        type = getIntent().getIntExtra("type", 1);
        orderId = getIntent().getStringExtra("orderId");
        titleTv.setText(R.string.order_remark_title);
        titleRightTv.setText(R.string.order_remark_done);
        titleRightTv.setVisibility(View.VISIBLE);
        orderRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length over 100: a 12-character remark shows "12/100".
                orderRemarkNumTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        String content = getIntent().getStringExtra("content");
        // A null content starts the field empty; the watcher added above already sees this text.
        orderRemarkEt.setText(content == null ? "" : content);
        orderRemarkNumTv.setText(orderRemarkEt.getText().length() + "/" + MAX_LENGTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_tv:
                // Trimmed, so a remark of only spaces is returned or saved as the empty string.
                final String remark = orderRemarkEt.getText().toString().trim();
                // For type 2 the page closes only from onSuccess, so the caller gets the remark
                // only after the server has accepted it.
                if (type == 2) {
                    ApiClient.getInstance().addOrderRemark(new ProgressSubscriber<BaseResponse>(this, true) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            finishWithRemark(remark);
                        }
                    }, orderId, remark);
                } else {
                    finishWithRemark(remark);
                }
                break;
        }
    }

    /**
     * Both types end here, so the caller gets the same result shape either way.
     */
    void finishWithRemark(String remark) {
        Intent data = new Intent();
        data.putExtra("orderRemark", remark);
        setResult(RESULT_OK, data);
        finish();
    }
}
