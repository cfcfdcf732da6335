/*
 * Shows the user's trip list. On each resume it clears the list, asks for the current orders (one
 * future and one running) and, 1.5 s later, for the first page of history orders. Three static
 * handlers merge the replies into the orders list that the OrderAdapter is built from. Current
 * orders are inserted at the head, and the adapter gets their count through setSplitIndex, so they
 * sit above history rows whichever reply comes first. A first-page request, made once in onCreate,
 * shows the empty text and find-line button when the server reports no line.
 */
package com.tallanex.mobile.ui.route;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.OrderAdapter;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.UnAFuOrderModel;
import com.tallanex.mobile.model.list.OrderListModel;
import com.tallanex.mobile.model.list.UnOrderModel;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.route.FristPageModel;
import com.tallanex.mobile.request.FirstPageRequest;
import com.tallanex.mobile.request.OrderListRequest;
import com.tallanex.mobile.request.UnOrderListHandler;
import com.tallanex.mobile.ui.SearchSchoolActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 我的行程列表，显示当前订单及历史订单
 * 如果没有线路则显示找线路入口
 */

public class MyRouteActivity extends BaseActivity {
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.route_listview)
    ListView routeLv;
    @BindView(R.id.sam_sch_line_btn)
    Button samSchLineBt;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Backing data for routeAdapter. It is emptied in onResume and grown only by OrderListHandler,
     * which appends history, and UnOrderHandler, which inserts current orders at the head.
     */
    List<OrderModel> orders = new ArrayList<>();
    private Unbinder unbinder;
    private OrderAdapter routeAdapter;
    private OrderListRequest orderListRequest;
    private UnOrderListHandler unOrderRequest;
    private FirstPageRequest firstPageRequest;
    /**
     * Sent unchanged with the order-list request, so each resume fetches page 1 with up to 20
     * history orders.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private String tag = MyRouteActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView, because the binding looks up each required view in the
        // inflated layout and throws if one is missing.
        setContentView(R.layout.activity_my_route);
        unbinder = ButterKnife.bind(this);
        titleTv.setText("我的行程");
        // The requests are created here, before onResume runs, because onResume reads
        // unOrderRequest and orderListRequest to build its request bodies.
        initRequest();
        // The adapter is built from the orders field, which the handlers later change before
        // calling notifyDataSetChanged.
        routeAdapter = new OrderAdapter(this, orders, 2);
        routeLv.setAdapter(routeAdapter);
        routeAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches each request to its own handler, each holding this activity. It then fires the
     * first-page request once; unlike the two order lists, that request is not repeated on resume.
     */
    private void initRequest() {
        orderListRequest = new OrderListRequest();
        orderListRequest.setHandler(new OrderListHandler(this));
        unOrderRequest = new UnOrderListHandler();
        unOrderRequest.setHandler(new UnOrderHandler(this));
        firstPageRequest = new FirstPageRequest();
        firstPageRequest.setHandler(new FirstPageHandler(this));
        firstPageRequest.requestFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "我的行程");
        // Clearing first stops rows from piling up: each resume requests both lists again, and the
        // handlers only ever add to orders.
        orders.clear();
        routeAdapter.notifyDataSetChanged();
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            // The body is a JSON object whose only key is baseParam. If building it throws, the
            // stack trace is printed and entity is still null when posted.
            object.put("baseParam", unOrderRequest.buildBaseParam());
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        unOrderRequest.post(ApiUrls2.UN_ORDER_LIST, entity);
        // The order list is requested 1.5 s later so the current-order response normally lands
        // first and fills the head of the list; a slower current-order reply still inserts its
        // orders at the head, ahead of the history rows.
        titleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                ByteArrayEntity entity = null;
                try {
                    JSONObject object = new JSONObject();
                    // Same body as the current-order request plus paging, e.g. {"baseParam":…,
                    // "pageNo":1, "pageSize":20}.
                    object.put("baseParam", orderListRequest.buildBaseParam());
                    object.put("pageNo", pageNo);
                    object.put("pageSize", pageSize);
                    entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                    entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                orderListRequest.post(ApiUrls2.ORDER_LIST, entity);
            }
        }, 1500);
    }

    @OnClick({R.id.sam_sch_line_btn, R.id.title_back_img})
    public void onClick(View view) {
        // The find-line case has no break, so it runs on into finish(). Any other id does nothing.
        switch (view.getId()) {
            case R.id.sam_sch_line_btn:
                SearchSchoolActivity.start(this);
                // 打开查找页面后同样关闭本页
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the bound view fields to null and removes the click listeners, so a reply
        // that arrives later sees null views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the TalkingData page started in onResume under the same name, so the two strings
        // must match.
        TalkingDataSDK.onPageEnd(this, "我的行程");
    }

    /**
     * Handles the first-page reply. When msg.what is 101 and lineExistFlag is 0, it shows the
     * empty text and the find-line button; any other reply only hides the loading indicator.
     */
    static class FirstPageHandler extends ErrorHandler {
        public FirstPageHandler(MyRouteActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object activity, Message msg) {
            MyRouteActivity myRouteActivity = (MyRouteActivity) activity;
            String tag = myRouteActivity.tag;

            myRouteActivity.hideLoading();
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                FristPageModel fristPageModel = (FristPageModel) bundle.get("data");

                if (fristPageModel.lineExistFlag == 0) {
                    TextView textView = myRouteActivity.emptyTv;
                    // emptyTv is null once onDestroy has unbound the views, so a late reply skips
                    // the view changes.
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        myRouteActivity.samSchLineBt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Appends the fetched history orders after any current orders already in the list; a null or
     * empty data list leaves the list as is. For any msg.what other than 101, it shows the
     * ERRORMSG string through showLoading(…, true).
     */
    static class OrderListHandler extends ErrorHandler {

        public OrderListHandler(MyRouteActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object activity, Message msg) {
            MyRouteActivity myRouteActivity = (MyRouteActivity) activity;
            myRouteActivity.hideLoading();
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                OrderListModel m = (OrderListModel) bundle.getSerializable("data");

                List<OrderModel> orders = m.data;
                if (orders != null && orders.size() > 0) {
                    myRouteActivity.orders.addAll(m.data);
                    myRouteActivity.routeAdapter.notifyDataSetChanged();
                }
            } else {
                myRouteActivity.hideLoading();
                myRouteActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    /**
     * Puts the current orders at the head of the list and records how many there are as the
     * adapter's split index.
     */
    static class UnOrderHandler extends ErrorHandler {

        public UnOrderHandler(MyRouteActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object activity, Message msg) {
            MyRouteActivity myRouteActivity = (MyRouteActivity) activity;
            String tag = myRouteActivity.tag;

            myRouteActivity.hideLoading();
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                UnOrderModel unOrderModel = (UnOrderModel) bundle.getSerializable("data");

                // i counts the inserted current orders and also gives the next insert position.
                // The future order goes to 0, then the running one to i-1. With both, the list
                // begins [future, running, history…] and the split index is 2; with only running,
                // it begins [running, …] and the index is 1.
                int i = 0;
                if (unOrderModel != null) {
                    UnAFuOrderModel unAFuOrderModel = unOrderModel.data;
                    if (unAFuOrderModel != null) {
                        // 状态 2：未开始的订单，1：进行中的订单
                        OrderModel future = unOrderModel.data.futureOrder;
                        if (future != null) {
                            i++;
                            future.status = 2;
                            myRouteActivity.orders.add(i - 1, future);
                        }
                        OrderModel run = unOrderModel.data.runOrder;
                        if (run != null) {
                            i++;
                            run.status = 1;
                            myRouteActivity.orders.add(i - 1, run);
                        }

                        // Set even when i is 0, so a reply with no current orders resets the split
                        // to 0.
                        myRouteActivity.routeAdapter.setSplitIndex(i);
                        myRouteActivity.routeAdapter.notifyDataSetChanged();
                    }
                }

                int size = myRouteActivity.orders.size();
            } else {
                myRouteActivity.hideLoading();
                myRouteActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
