// Missing from the first commit; written from its callers (OrderAdapter, BusRouteFragment): an order's payment summary.
package com.tallanex.mobile.ui.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.request.OrderRequest;
import com.tallanex.mobile.ui.pay.PayActivity;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Loads the order "orderId" (body {baseParam, orderId}; reply data is an OrderModel, parsed by
 * OrderRequest), shows what it is for and its amount, and opens PayActivity with it.
 */
public class RoutePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once from ApiUrls2.SERVER_URL.
     */
    static final String ORDER_DETAIL_URL = ApiUrls2.SERVER_URL + "app/paOrder/orderDetail";

    /**
     * Stays null until a what-101 reply arrives, and the pay button does nothing until then.
     */
    OrderModel order;
    private TextView schoolTv;
    private TextView stopTv;
    private TextView periodTv;
    private TextView amountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_pay);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.route_pay_title);
        findViewById(R.id.title_back_img).setOnClickListener(this);
        findViewById(R.id.route_pay_tv).setOnClickListener(this);
        schoolTv = findViewById(R.id.route_pay_school_tv);
        stopTv = findViewById(R.id.route_pay_stop_tv);
        periodTv = findViewById(R.id.route_pay_period_tv);
        amountTv = findViewById(R.id.route_pay_amount_tv);

        OrderRequest request = new OrderRequest();
        request.setHandler(new OrderHandler(this));
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            // The common request fields come from OrderRequest.buildBaseParam.
            object.put("baseParam", request.buildBaseParam());
            object.put("orderId", getIntent().getStringExtra("orderId"));
            // The body is the JSON text as UTF-8 bytes, labelled application/json.
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OrderHandler hides this prompt on any reply.
        showLoading(getString(R.string.load_data_prompt), false);
        request.post(ORDER_DETAIL_URL, entity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.route_pay_tv && order != null) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
            // Finishing here means going back from PayActivity skips this summary.
            finish();
        }
    }

    static class OrderHandler extends ErrorHandler<RoutePayActivity> {

        OrderHandler(RoutePayActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(RoutePayActivity activity, Message msg) {
            activity.hideLoading();
            if (msg.what == 101) {
                // Read with getSerializable, so the model travels in the reply bundle as a
                // Serializable.
                OrderModel order = (OrderModel) msg.getData().getSerializable("data");
                activity.order = order;
                activity.schoolTv.setText(order.schoolName);
                activity.stopTv.setText(order.stopName);
                // Shown as the start and end strings joined by " - ", e.g. "A - B".
                activity.periodTv.setText(order.beginDtStr + " - " + order.endDtStr);
                // orderAmt fills the format argument of the route_pay_amount string.
                activity.amountTv.setText(activity.getString(R.string.route_pay_amount, order.orderAmt));
            } else {
                // showLoading with true is reused to show the server's error text.
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
