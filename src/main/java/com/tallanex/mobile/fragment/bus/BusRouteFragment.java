/*
 * Shows the route returned by RouteLineTask in a card at the top, with its driver, riders, stop,
 * progress and pay button, and shows a list of routes that SameSchoolPageRequest loads page by
 * page. Each request delivers its result to a static handler: LineHandler passes the route to
 * updateLineView, and SameSchLineHandler refills lines behind the list adapter. Both requests are
 * sent on every resume and on pull-to-refresh, and the route request is also sent on IndexEvent
 * posts with index 2 or 3. The requests are created in initView and the views are bound in
 * onCreateView, so both must happen before onResume or any handler runs. The bound views are
 * released in onDestroy.
 */
package com.tallanex.mobile.fragment.bus;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.util.AppUtils;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.LineListAdapter;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.adapter.re.LineStopUserV3Adapter;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.model.NodeProgressModel;
import com.tallanex.mobile.model.list.SameSchLineModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.request.RouteLineTask;
import com.tallanex.mobile.request.SameSchoolPageRequest;
import com.tallanex.mobile.ui.route.RoutePayActivity;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.ui.v3.CarpoolRouteDetailActivity;
import com.tallanex.mobile.ui.v3.CharteredDetailActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.NodeProgressView;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusRouteFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static reference set in onActivityCreated. The pay click starts the payment screen through
     * it, so it points at the most recently created instance.
     */
    public static BusRouteFragment instance = null;
    @BindView(R.id.driver_head_iv)
    ImageView driverHeadIv;
    @BindView(R.id.driver_car_des_tv)
    TextView driverCarDesTv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.my_line_detail_tv)
    TextView myLineDetailTv;
    @BindView(R.id.user_recyclerview)
    RecyclerView userRecyclerView;
    @BindView(R.id.go_to_pay_tv)
    TextView goToPayTv;
    @BindView(R.id.node_progress)
    NodeProgressView nodeProgressView;
    @BindView(R.id.my_route_ll)
    LinearLayout myRouteLl;
    @BindView(R.id.appoint_school_tv)
    TextView appointSchoolTv;
    @BindView(R.id.appoint_stop_tv)
    TextView appointStopTv;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    Unbinder unbinder;
    /**
     * Inflated once and kept across view recreation. initView runs only on that first inflation,
     * so the request objects and the list listener are created once per fragment instance.
     */
    private View rootView;
    private ListView routeListView;
    private LineModel line;
    private RouteLineTask lineController;
    private SameSchoolPageRequest stopUserController;
    /**
     * pageNo is never advanced in this class, so every list request asks for page 1 with up to 100
     * routes.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    LineListAdapter lineAdapter;
    /**
     * Refilled in place by SameSchLineHandler, which then notifies lineAdapter. The adapter was
     * built over this list in onActivityCreated.
     */
    List<LineModel> lines = new ArrayList<>();
    /**
     * Rebuilt on each route update: one entry for each stop user, followed by invite placeholders.
     */
    List<RouteChildModel> childItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_route, null);
            initView();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Binding runs on every call, including when the cached rootView is reused. It must come
        // before onActivityCreated, which uses the bound views. Only the latest unbinder is kept,
        // and onDestroy releases it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    protected void initView() {
        routeListView = (ListView) rootView.findViewById(R.id.route_listview);

        lineController = new RouteLineTask();
        lineController.setHandler(new LineHandler(this));
        stopUserController = new SameSchoolPageRequest();
        stopUserController.setHandler(new SameSchLineHandler(this));

        routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The row's LineModel is read from a view tag keyed by the row layout id, so the
                // list rows must carry it under that key.
                LineModel subLine = (LineModel) view.getTag(R.layout.layout_main_route_item);
                //查询所选路线人数
                int menNum = 0;
                // Seats taken is the sum of stopNums over the stop users; for example, two stop
                // users with 1 and 2 give 3.
                for (StopUserModel stopUser : subLine.stopUsers) {
                    menNum = menNum + stopUser.stopNums;
                }

                if (subLine.allType == 0) {
                    // Capacity is driverSeats parsed as an int, or 3 when it is empty. With 3
                    // seats and 3 taken, the full dialog appears. With 2 taken, the join screen
                    // opens for this lineId.
                    int lineNum = AppUtils.isEmpty(subLine.driverSeats) ? 3 : Integer.parseInt(subLine.driverSeats);

                    if (menNum < lineNum) {
                        CarpoolAddActivity.Companion.startFrom(getHostActivity(), subLine.lineId, null, 1);
                    } else {
                        showFullDialog(BusRouteFragment.this);
                    }
                } else if (subLine.allType == 1) {
                    showFullDialog(BusRouteFragment.this);
                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        // setFlags replaces every paint flag, so anti-aliasing has to be switched on again after
        // the underline is set.
        myLineDetailTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        myLineDetailTv.getPaint().setAntiAlias(true);//抗锯齿

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        userRecyclerView.setLayoutManager(layoutManager);

        lineAdapter = new LineListAdapter(getHostActivity(), lines);
        routeListView.setAdapter(lineAdapter);

        // Pull-to-refresh reloads both the route and the list. Only SameSchLineHandler turns the
        // spinner off.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lineController.requestRouteLine();
                stopUserController.requestPage(pageNo, pageSize);
            }
        });
    }

    @Override
    protected void initData() {

    }

    protected void bindData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are resent on every resume, so returning from another screen shows fresh
        // data.
        lineController.requestRouteLine();
        stopUserController.requestPage(pageNo, pageSize);
    }

    @Override
    @OnClick({R.id.my_line_detail_tv, R.id.go_to_pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_line_detail_tv:
                // Clicks are ignored until LineHandler has delivered a route.
                if (line == null) return;
                // This is the same test updateLineView uses to pick its layout. A carpool route
                // (allType 0), or any route with more than one stop user, opens the carpool
                // detail. Only allType 1 with at most one stop user opens the chartered detail.
                if (line.allType == 0 || line.stopUsers.size() > 1) {
                    CarpoolRouteDetailActivity.start(getHostActivity());
                } else if (line.allType == 1) {
                    CharteredDetailActivity.start(getHostActivity());
                }
                break;
            case R.id.go_to_pay_tv:
                Intent i = new Intent(getHostActivity(), RoutePayActivity.class);
                // The order id comes from the current month's order. updateLineView shows the pay
                // button only when that order exists.
                i.putExtra("orderId", line.currMonthOrder.orderId);
                instance.startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a re-created fragment from registering twice, and onDestroy
        // mirrors it when unregistering.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        // unbinder is still null if onCreateView never ran. Unbinding nulls the bound view fields,
        // and SameSchLineHandler checks for that with swiperefreshlayout.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Delivered on the main thread, so this method can touch views. Index 2 or 3 reloads only the
     * route, not the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexEvent event) { //定义处理接收的方法
        if (event != null) {
            if (event.index == 2 || event.index == 3) {
                lineController.requestRouteLine();
            }
        }
    }

    /**
     * A static nested class holds no implicit reference to the fragment. handleResult casts
     * controller back to BusRouteFragment.
     */
    static class LineHandler extends ErrorHandler {


        public LineHandler(BusRouteFragment controller) {
            super(controller);
        }

        @Override
        public void handleResult(Object controller, Message msg) {

            BusRouteFragment fragment = (BusRouteFragment) controller;
            fragment.hideLoading();

            // 101 is the success code. Any other what value is treated as an error that carries
            // ERRORMSG.
            if (msg.what == 101) {
                LineModel dataObj = (LineModel) msg.getData().get("data");
                // A missing route becomes a LineModel with lineStatus 100, which updateLineView
                // treats as a cancelled order.
                if (dataObj == null) {
                    dataObj = new LineModel();
                    dataObj.lineStatus = 100;
                }
                updateLineView(fragment, dataObj);
            } else {
                fragment.hideLoading();
                String errorMsg = msg.getData().getString(
                        "ERRORMSG");
                // The error text is shown through showLoading after the loading state has been
                // hidden.
                fragment.showLoading(errorMsg, true);
            }
        }

    }

    static class SameSchLineHandler extends ErrorHandler {

        public SameSchLineHandler(BusRouteFragment controller) {
            super(controller);
        }

        @Override
        public void handleResult(Object controller, Message msg) {

            BusRouteFragment fragment = (BusRouteFragment) controller;
            fragment.hideLoading();
            // Stops the refresh spinner after both success and failure. The view can already be
            // null after unbind.
            if (fragment.swiperefreshlayout != null) {
                fragment.swiperefreshlayout.setRefreshing(false);
            }

            if (msg.what == 101) {

                // Cleared before the data is read, so a success with an empty or null data list
                // leaves the list empty.
                fragment.lines.clear();
                SameSchLineModel dataObj = (SameSchLineModel) msg.getData().get("data");

                if (dataObj.data != null && dataObj.data.size() > 0) {
                    fragment.lines.addAll(dataObj.data);
                }
                fragment.lineAdapter.notifyDataSetChanged();

            } else {
                fragment.hideLoading();
                String errorMsg = msg.getData().getString(
                        "ERRORMSG");
                fragment.showLoading(errorMsg, true);
            }
        }

    }

    /**
     * Shows a message saying the route is full and suggesting the user look at other routes to
     * join or start a new one. RouteCancelDialogListener handles the buttons.
     */
    static void showFullDialog(BusRouteFragment routeFragment) {
        TwoButtonDialog dialog = new TwoButtonDialog(routeFragment.getHostActivity(), "", "", "本条路线已满员，去看看其他可加入的路线吧，或者发起新路线。", true, new RouteCancelDialogListener(routeFragment));
        dialog.show();
    }

    static void updateLineView(BusRouteFragment lineFragment, LineModel dataObj) {

        lineFragment.line = dataObj;
        lineFragment.goToPayTv.setVisibility(View.GONE);


        // lineStatus 100 is also the value LineHandler gives a missing route. It shows an
        // order-cancelled dialog and returns before any other view is touched, so the card keeps
        // its previous content.
        if (lineFragment.line == null || lineFragment.line.lineStatus == 100) {
            TwoButtonDialog dialog = new TwoButtonDialog(lineFragment.getHostActivity(), "", "", "订单已被取消", true, new RouteConfirmDialogListener(lineFragment));

            dialog.show();
            return;
        }


        if (lineFragment.line.school != null) {
            lineFragment.appointSchoolTv.setText(lineFragment.line.school.schoolName);
        }

        // Carpool layout: shows the rider strip and pushes the route list down 307dp. The
        // chartered branch below shows the progress view instead and uses 256dp.
        if (lineFragment.line.allType == 0 || lineFragment.line.stopUsers.size() > 1) {

            lineFragment.userRecyclerView.setVisibility(View.VISIBLE);
            lineFragment.nodeProgressView.setVisibility(View.GONE);

            lineFragment.myRouteLl.setBackgroundResource(R.drawable.fragment_route_v3_my_no_pay_bg);
            AppUtils.setMargins(lineFragment.routeListView, 0, DeviceUtils.dpToPx(307), 0, 0);

        } else if (lineFragment.line.allType == 1) {

            lineFragment.userRecyclerView.setVisibility(View.GONE);
            lineFragment.nodeProgressView.setVisibility(View.VISIBLE);

            // getNodeProgress derives a current node index and its finished flag from the route,
            // and invalidate redraws the view with them.
            NodeProgressModel progressModel = AppUtils.getNodeProgress(lineFragment.line);
            if (lineFragment.nodeProgressView != null) {
                lineFragment.nodeProgressView.setCurrentIndex(progressModel.mCurentNode);
                lineFragment.nodeProgressView.setFinished(progressModel.mCurNodeSelected);
                lineFragment.nodeProgressView.invalidate();
            }

            lineFragment.myRouteLl.setBackgroundResource(R.drawable.fragment_route_v3_my_charter_no_pay_bg);
            AppUtils.setMargins(lineFragment.routeListView, 0, DeviceUtils.dpToPx(256), 0, 0);

        }

        // The pay button appears only for lineStatus 4 or 5 with a current order in status 2, 3 or
        // 5. It is hidden at the start of each update, so it stays hidden after a later update that
        // fails this test.
        if (lineFragment.line.lineStatus == 4 || lineFragment.line.lineStatus == 5) {
            if (lineFragment.line.currMonthOrder != null) {
                if (lineFragment.line.currMonthOrder.orderStatus == 2 || lineFragment.line.currMonthOrder.orderStatus == 3 || lineFragment.line.currMonthOrder.orderStatus == 5) {

                    lineFragment.goToPayTv.setVisibility(View.VISIBLE);
                    // With the pay button shown, the list moves further down: 371dp instead of
                    // 307dp for carpool (64dp more), and 332dp instead of 256dp for chartered
                    // (76dp more).
                    if (lineFragment.line.allType == 0 || lineFragment.line.stopUsers.size() > 1) {
                        AppUtils.setMargins(lineFragment.goToPayTv, DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(19));

                        lineFragment.myRouteLl.setBackgroundResource(R.drawable.fragment_route_v3_my_pay_bg);
                        AppUtils.setMargins(lineFragment.routeListView, 0, DeviceUtils.dpToPx(371), 0, 0);
                    } else if (lineFragment.line.allType == 1) {
                        AppUtils.setMargins(lineFragment.goToPayTv, DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(19));

                        lineFragment.myRouteLl.setBackgroundResource(R.drawable.fragment_route_v3_my_charter_pay_bg);
                        AppUtils.setMargins(lineFragment.routeListView, 0, DeviceUtils.dpToPx(332), 0, 0);
                    }
                }
            }
        }

        lineFragment.childItems.clear();

        // Each stop user becomes a rider entry of type 2, named kidName followed by the relation
        // text when there is one. A missing userInfo gives an empty name and portrait.
        for (StopUserModel stopUser : lineFragment.line.stopUsers) {

            String kidName = "";
            String portrait = "";

            if (stopUser.userInfo != null) {
                kidName = stopUser.userInfo.kidName;
                if (stopUser.userInfo.childRelation != null)
                    kidName = kidName + stopUser.userInfo.childRelation.msg;
                portrait = stopUser.userInfo.userImgUrl;
            }

            lineFragment.childItems.add(new RouteChildModel(kidName, portrait, 2));

            // The stop label shows the stop of the stop user whose userId equals the signed-in
            // user's. If none matches, the previous text stays.
            if (BaseApplication.getInstance().getLoginModel().appUser.userId.equals(stopUser.userId)) {
                lineFragment.appointStopTv.setText(stopUser.stopName);
            }
        }

        // Invite placeholders of type 3 pad the strip. 0 riders get 2 invites. 1 rider gets 2
        // invites, for 3 items. 2 to 4 riders get one invite. 5 or more riders get none.
        if (lineFragment.childItems.size() <= 1) {
            lineFragment.childItems.add(new RouteChildModel("邀请朋友", "", 3));
        }
        if (lineFragment.childItems.size() < 5) {
            lineFragment.childItems.add(new RouteChildModel("邀请朋友", "", 3));
        }

        //子项适配器
        BaseReAdapter lineStopUserAdapter = new LineStopUserV3Adapter(lineFragment.getHostActivity(), lineFragment.childItems);
        // A new adapter over childItems replaces the previous one on every update, and its item
        // clicks go to a new RouteItemClickListener.
        lineFragment.userRecyclerView.setAdapter(lineStopUserAdapter);

        //设置子项点击事件
        lineStopUserAdapter.setOnItemClickListener(new RouteItemClickListener(lineFragment));


        if (lineFragment.line.driverInfo != null) {
            DeviceUtils.displayImage(lineFragment.line.driverInfo.userImgUrl, lineFragment.driverHeadIv);
            String realName = lineFragment.line.driverInfo.realName;
            if (AppUtils.isNotEmpty(realName)) {
                // The name shows as the first character of realName followed by the driver title.
                // An empty realName leaves the previous text in place.
                lineFragment.driverNameTv.setText(realName.substring(0, 1) + "师傅");
            }
            // Model, colour and plate are joined with three spaces between each. A missing part
            // becomes an empty string but its separators remain; for example, a model and plate
            // with no colour have six spaces between them.
            String carModel = (AppUtils.isNotEmpty(lineFragment.line.driverInfo.carModel) ? lineFragment.line.driverInfo.carModel : "") + "   " +
                    (AppUtils.isNotEmpty(lineFragment.line.driverInfo.carColor) ? lineFragment.line.driverInfo.carColor : "") + "   " +
                    (AppUtils.isNotEmpty(lineFragment.line.driverInfo.carNum) ? lineFragment.line.driverInfo.carNum : "");
            lineFragment.driverCarDesTv.setText(carModel);
        } else {
            lineFragment.driverHeadIv.setImageResource(R.drawable.driver_detail_head_img);
            lineFragment.driverNameTv.setText("小伴接送员");

            // With no driver, lineStatus 1 or 2 shows not-matched text, and any other status shows
            // matching-in-progress text.
            if (lineFragment.line.lineStatus == 1 || lineFragment.line.lineStatus == 2) {
                lineFragment.driverCarDesTv.setText("未匹配");
            } else {
                lineFragment.driverCarDesTv.setText("匹配中...");
            }
        }

    }

}
