/*
 * Shows one of the user's routes: its status, weekday arrival and departure times, stop and school
 * markers on a map, fellow riders and price text, with actions to end the order, open feedback,
 * request a charter price or invite friends. onCreate reads the "type", "shareType" and "curOrder"
 * intent extras and gives each request object a static handler built with this activity. It then
 * loads the route (type 0) or the order's line (type 1). Both loads reply to RouteHandler, which
 * calls renderLine to fill the views and send a price query. PriceHandler uses the priceMode field
 * to decide whether that reply fills the inline price text or opens the charter dialog.
 */
package com.tallanex.mobile.ui.route;

import app.view.common.base.StringBuilderUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.RouteChildAdapter;
import com.tallanex.mobile.dialog.LineShareDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.model.list.JPriceListModel;
import com.tallanex.mobile.model.pay.JPriceModel;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.model.route.TimeModel;
import com.tallanex.mobile.request.LineDetailHandler;
import com.tallanex.mobile.request.OrderEndHandler;
import com.tallanex.mobile.request.PriceQueryHandler;
import com.tallanex.mobile.request.ResultTask;
import com.tallanex.mobile.request.RouteLineTask;
import com.tallanex.mobile.ui.FeedBackActivity;
import com.tallanex.mobile.ui.InvitateFriendActivity;
import com.tallanex.mobile.view.MapContainer;
import app.util.AppUtils;

import java.util.ArrayList;

//我的路线详情 已开通
public class MyRouteDetailActivity extends BaseActivity {
    @BindView(R.id.my_route_invitate_iv) ImageView invitateAddIv;
    @BindView(R.id.same_tran_tv) TextView sameTranTv;
    @BindView(R.id.same_tran_gridview) GridView tranGridView;
    @BindView(R.id.route_home_address_tv) TextView homeAddTv;
    @BindView(R.id.route_school_address_tv) TextView schoolAddTv;
    @BindView(R.id.activity_detail_route_iv) ImageView cancelRouteIv;
    @BindView(R.id.line_map) TextureMapView mapView;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.map_container) MapContainer mapContainer;
    @BindView(R.id.enter_week_1_tv) TextView enterWeekTv1;
    @BindView(R.id.enter_week_2_tv) TextView enterWeekTv2;
    @BindView(R.id.enter_week_3_tv) TextView enterWeekTv3;
    @BindView(R.id.enter_week_4_tv) TextView enterWeekTv4;
    @BindView(R.id.enter_week_5_tv) TextView enterWeekTv5;
    @BindView(R.id.leave_week_1_tv) TextView leaveWeekTv1;
    @BindView(R.id.leave_week_2_tv) TextView leaveWeekTv2;
    @BindView(R.id.leave_week_3_tv) TextView leaveWeekTv3;
    @BindView(R.id.leave_week_4_tv) TextView leaveWeekTv4;
    @BindView(R.id.leave_week_5_tv) TextView leaveWeekTv5;
    @BindView(R.id.route_status_tv) TextView routeStatusTv;
    @BindView(R.id.route_chart_car_iv) ImageView chartCarIv;
    @BindView(R.id.route_enter_time_iv) ImageView enterTimeIv;//编辑小件商标
    @BindView(R.id.route_leave_time_iv) ImageView leaveTimeIv;//编辑小件商标
    @BindView(R.id.route_allType_tv) TextView allTypeTv;//多人共享、独享标记
    @BindView(R.id.route_carpool_tv) TextView routeCarpoolTv;//拼车价格
    @BindView(R.id.route_home_address_iv) ImageView homeAddIv;
    @BindView(R.id.route_school_address_iv) ImageView schoolAddIv;
    @BindView(R.id.start_date_tv) TextView startDateTv;//拼车时间

    @BindView(R.id.title_add_img) ImageView shareIv;
    @BindView(R.id.title_tv) TextView titleTv;

    /**
     * Replies go to DispatchHandler, which on success switches the status text to the
     * driver-matching message and hides the charter icon.
     */
    ResultTask dispatchPresenter;
    private RouteLineTask routePresenter;//线路详情
    private LineDetailHandler linePresenter;//线路详情
    private AMap map;
    private UiSettings uiSettings;
    private PriceQueryHandler pricePresenter;
    private OrderEndHandler cancelPresenter;
    /**
     * Set by renderLine from the loaded reply and null until then, so the share and end-order
     * clicks do nothing before data arrives.
     */
    LineModel line;
    /**
     * Holds the charter bottom sheet built by showChartCarDialog, where the click listeners
     * created with this activity can reach it.
     */
    Dialog dialog;
    private String routeTitle = "路线详情";
    /**
     * Comes from the "curOrder" extra and is read only when routeType is 1, for the line id, the
     * order id and the stop list.
     */
    private OrderModel order;
    /**
     * Tells the one shared PriceHandler which caller a price reply belongs to: 0 fills the inline
     * price text, 1 opens the charter dialog. Each caller sets it just before it submits the
     * query.
     */
    private int priceMode = 0;
    /**
     * From the "type" extra: 0 loads the user's own route, 1 loads the line of the passed order,
     * and any other value loads nothing.
     */
    private int routeType= 0;
    Unbinder unbinder;
    /**
     * When nonzero, renderLine opens LineShareDialog with this value once the route has loaded.
     */
    private int shareType = 0;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail_route);
        unbinder = ButterKnife.bind(this);
        // The map view must get the saved state here, matching onSaveInstanceState below. getMap
        // is only called after this.
        mapView.onCreate(savedInstanceState);
        routeType = getIntent().getIntExtra("type", 0);
        shareType = getIntent().getIntExtra("shareType", 0);
        order = (OrderModel) getIntent().getSerializableExtra("curOrder");
        titleTv.setText(routeTitle);
        // The edit icons are hidden and the date view is disabled, so this screen is read-only
        // apart from its action buttons.
        homeAddIv.setVisibility(View.INVISIBLE);
        schoolAddIv.setVisibility(View.INVISIBLE);
        //小件商标隐藏
        enterTimeIv.setVisibility(View.INVISIBLE);
        leaveTimeIv.setVisibility(View.INVISIBLE);
        startDateTv.setCompoundDrawables(null, null, null, null);
        startDateTv.setEnabled(false);
        // Each request gets its own handler, and each handler is built with this activity, which
        // handleResult later receives as its pointer argument.
        dispatchPresenter = new ResultTask();
        dispatchPresenter.setHandler(new DispatchHandler(this));
        routePresenter = new RouteLineTask();
        routePresenter.setHandler(new RouteHandler(this));
        linePresenter = new LineDetailHandler();
        // The line-detail request uses RouteHandler as well, so both load paths end in renderLine.
        linePresenter.setHandler(new RouteHandler(this));
        pricePresenter = new PriceQueryHandler();
        pricePresenter.setHandler(new PriceHandler(this));
        shareIv.setImageResource(R.drawable.activity_myroute_detail_share_img);//分享
        shareIv.setVisibility(View.VISIBLE);
        cancelPresenter = new OrderEndHandler();
        cancelPresenter.setHandler(new CancelOrderHandler(this));
        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Gestures that would only rotate or tilt the route overview are turned off, and traffic
        // is shown.
        map.setTrafficEnabled(true);
        mapContainer.setScrollView(scrollView);
        // Type 1 dereferences order straight away, so launching with type 1 requires the
        // "curOrder" extra.
        if(routeType == 0) {
            routePresenter.requestRouteLine();
        }else if( routeType== 1) {
            linePresenter.requestLineDetail( order.lineId);
        }
    }
    /**
     * Sets only shareType, so the screen opens with type 0 and no order, and loads the user's own
     * route.
     */
    public static void launch(Context context, int shareType) {
        Intent intent = new Intent(context, MyRouteDetailActivity.class);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }

    @OnClick( {R.id.title_back_img, R.id.title_add_img, R.id.activity_detail_route_iv, R.id.route_chart_car_iv, R.id.my_route_invitate_iv
                    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_add_img://分享
                // Share acts only once the line has loaded. Only the single-rider type (allType 1)
                // opens the invite screen.
                if(this.line == null)break;
                if(line.allType == 0){
                    //多人共享

                }else  if(line.allType == 1){
                    //单人专享
                    InvitateFriendActivity.start(this);
                }
                break;
            case R.id.activity_detail_route_iv:
                if(this.line == null)return;
                if(routeType == 0){
                    // Order status 4 turns this button from ending the order into opening
                    // feedback. renderLine applies the same test to choose the button's icon.
                    if(line.currMonthOrder.orderStatus != 4){
                        new TwoButtonDialog(this, "", "", "您确认结束该订单吗？订单结束后，将不可恢复。", false, new TwoButtonDialog.TwoButtonDialogListener() {
                            @Override public void onConfirm() {
                                // The end request replies to CancelOrderHandler, which closes this
                                // screen on success.
                                cancelPresenter.submitEndRequest(line.currMonthOrder.orderId, "", "", "");
                            }

                            @Override public void cancel() {

                            }
                        }).show();
                    }else{
                        //反馈
                        Intent intent = new Intent(this, FeedBackActivity.class);
                        intent.putExtra("orderId", line.currMonthOrder.orderId);
                        startActivity(intent);
                        // The feedback screen replaces this one, so going back skips this detail
                        // page.
                        finish();
                    }

                }else  if(routeType == 1){
                    //反馈
                    Intent intent = new Intent(this, FeedBackActivity.class);
                    intent.putExtra("orderId", order.orderId);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.route_chart_car_iv://包车
                // priceMode is set before submitting, so PriceHandler shows the charter dialog
                // instead of updating the inline price.
                priceMode = 1;
                pricePresenter.submitPriceByLine(line);
                break;
            case R.id.my_route_invitate_iv://我要邀请好友
                Intent intent = new Intent(this, InvitateFriendActivity.class);
                startActivity(intent);
                break;
        }
    }


    static class RouteHandler extends ErrorHandler {

        /**
         * what 101 means success, with the LineModel under the "data" key. Any other code passes
         * the "ERRORMSG" text to showLoading with true.
         */
        @Override public void handleResult(Object pointer, Message msg) {
            MyRouteDetailActivity activity = (MyRouteDetailActivity) pointer;
            activity.hideLoading();
            if (msg.what == 101) {
                LineModel line = (LineModel) msg.getData().get("data");
                renderLine(activity, line);
            } else {
                activity.hideLoading();
                String error = msg.getData().getString("ERRORMSG");
                activity.showLoading(error, true);
            }
        }

        public RouteHandler(MyRouteDetailActivity activity) {
            super(activity);
        }

    }

    static class DispatchHandler extends ErrorHandler {
        /**
         * Same reply convention as RouteHandler. On success, charter is no longer offered and the
         * status moves to driver matching.
         */
        @Override public void handleResult(Object pointer, Message msg) {
            MyRouteDetailActivity activity = (MyRouteDetailActivity) pointer;
            activity.hideLoading();
            if (msg.what == 101) {
                activity.routeStatusTv.setText("小伴正在努力匹配接送员...");
                activity.chartCarIv.setVisibility(View.GONE);
            } else {
                activity.hideLoading();
                String error = msg.getData().getString("ERRORMSG");
                activity.showLoading(error, true);
            }
        }

        public DispatchHandler(MyRouteDetailActivity activity) {
            super(activity);
        }

    }
    /**
     * Stores the line on the activity before any check, so later clicks see it. A null line, or
     * lineStatus 100, shows a cancelled-order dialog with DeleteRouteDialogListener and skips all
     * rendering.
     */
    static void renderLine(MyRouteDetailActivity activity, LineModel line){

        activity.line = line;
        if(line == null || line.lineStatus == 100){
            new TwoButtonDialog(activity, "", "", "订单已被取消", true, new DeleteRouteDialogListener(activity)).show();
            return;
        }
        // The share dialog type depends on the seats booked across all stops. For a shared line,
        // stops with stopNums 1, 1 and 1 add up to 3 and give type 2, while 1 and 1 add up to 2
        // and give type 1. A single-rider line always gets type 2.
        if(activity.shareType != 0){
            int stopNums = 0;
            for(StopUserModel stop : line.stopUsers){
                stopNums = stopNums + stop.stopNums;
            }
            int dialogType = 1;
            if(activity.line.allType == 0){
                //多人共享
                if(stopNums >= 3){
                    dialogType = 2;
                }else {
                    dialogType = 1;
                }
            }else if(activity.line.allType == 1){
                //单人专享
                dialogType = 2;
            }
            new LineShareDialog(activity, new InviteFriendDialogListener(activity, dialogType), activity.shareType, dialogType).show();
        }
        // Mode 0 makes the price reply fill routeCarpoolTv and allTypeTv instead of opening the
        // charter dialog.
        activity.priceMode = 0;
        activity.pricePresenter.submitPriceByLine(activity.line);
        switch (line.lineStatus) {
            // Charter is offered only while status 1 is still searching for carpool partners.
            // Other statuses leave the icon as the layout set it.
            case 1:
                activity.routeStatusTv.setText("小伴正在努力寻找拼车小伙伴...");
                activity.chartCarIv.setVisibility(View.VISIBLE);//包车图标
                activity.routeStatusTv.setText("小伴正在努力寻找拼车小伙伴...");
                break;
            case 2:
                activity.routeStatusTv.setText("小伴正在努力寻找拼车小伙伴...");
                break;
            case 3:
                activity.routeStatusTv.setText("小伴正在努力匹配接送员...");
                break;
            case 5:
                activity.routeStatusTv.setText("运行中...");
                break;
            case 9://线路暂停中
                activity.routeStatusTv.setText("暂停中...");
                break;
            // Statuses not listed here leave the status text unchanged.
            default:
                break;
        }
        activity.schoolAddTv.setText(activity.line.school.schoolName);
        // Default start month. The loop over stops below replaces it with the current user's own
        // stop value when that stop is found.
        activity.startDateTv.setText(activity.line.beginYm);
        // weekDay 2 to 6 fill columns 1 to 5, so weekDay 4 writes its time into enterWeekTv3.
        // weekDay 1 and any other value are skipped.
        for(TimeModel joinTime : activity.line.joinTimes){
            TextView textView = null;
            switch (joinTime.weekDay){
                case 1:
                    break;
                case 2:
                    textView = activity.enterWeekTv1;
                    break;
                case 3:
                    textView = activity.enterWeekTv2;
                    break;
                case 4:
                    textView = activity.enterWeekTv3;
                    break;
                case 5:
                    textView = activity.enterWeekTv4;
                    break;
                case 6:
                    textView = activity.enterWeekTv5;
                    break;
            }
            if(textView != null)
                textView.setText(joinTime.happenTime);
        }
        // Departure times use the same weekday-to-column mapping as arrival times.
        for(TimeModel joinTime : activity.line.leaveTimes){
            TextView textView = null;
            switch (joinTime.weekDay){
                case 1:
                    break;
                case 2:
                    textView = activity.leaveWeekTv1;
                    break;
                case 3:
                    textView = activity.leaveWeekTv2;
                    break;
                case 4:
                    textView = activity.leaveWeekTv3;
                    break;
                case 5:
                    textView = activity.leaveWeekTv4;
                    break;
                case 6:
                    textView = activity.leaveWeekTv5;
                    break;
            }
            if(textView != null)
                textView.setText(joinTime.happenTime);
        }
        // Rider avatars are gathered only in the type 0 loop, so type 1 shows an empty rider grid
        // while still counting seats.
        ArrayList<RouteChildModel> appUsers = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Total seats booked across the stops, shown in sameTranTv.
        int num = 0;
        if(activity.routeType == 0){
            for(StopUserModel stop : activity.line.stopUsers){
                num = num + stop.stopNums;
                // The stop whose userId matches the logged-in user supplies the home address and
                // the start month.
                if(activity.app.getLoginModel().appUser.userId.equals(stop.userId)){
                    activity.homeAddTv.setText(stop.stopName);
                    activity.startDateTv.setText(stop.beginYm);
                }
                appUsers.add(new RouteChildModel(stop.userInfo.kidName,stop.userInfo.userImgUrl,2,1));
                //在地图添加标识
                LatLng markerOption = new LatLng(Double.parseDouble(stop.saddrY), Double.parseDouble(stop.saddrX));
                // Each stop widens the bounds, so the final camera move frames every stop together
                // with the school.
                builder.include(markerOption);
                activity.map.addMarker(new MarkerOptions().title(stop.stopName).position(markerOption).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.line_station_img))).draggable(true).period(50));
            }
        }else  if(activity.routeType == 1){
            // Type 1 takes its stops from the passed order instead of the loaded line.
            for(StopUserModel stop : activity.order.stops){
                num = num + stop.stopNums;
                if(activity.app.getLoginModel().appUser.userId.equals(stop.userId)){
                    activity.homeAddTv.setText(stop.stopName);
                    activity.startDateTv.setText(stop.beginYm);
                }
                //在地图添加标识
                LatLng markerOption = new LatLng(Double.parseDouble(stop.saddrY), Double.parseDouble(stop.saddrX));
                builder.include(markerOption);
                activity.map.addMarker(new MarkerOptions().title(stop.stopName).position(markerOption).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.line_station_img))).draggable(true).period(50));
            }
        }
        RouteChildAdapter adapter = new RouteChildAdapter(activity, appUsers, 1);
        activity.tranGridView .setAdapter(adapter);
        // num + "" turns the seat count into text. setText with a bare int would be read as a
        // resource id.
        activity.sameTranTv.setText( num + "");
        if(activity.routeType == 0){
            // Status 4 shows the feedback icon, and anything else shows the end-order icon,
            // matching the click branch in onClick.
            if(activity.line.currMonthOrder.orderStatus != 4){
                //可结束订单
                activity.cancelRouteIv.setImageResource(R.drawable.activity_route_detail_cancel_order_img);//取消
            }else{
                activity.cancelRouteIv.setImageResource(R.drawable.activity_route_detail_cancel_img);
            }
        }else  if(activity.routeType == 1){
            //反馈服务
            activity.cancelRouteIv.setImageResource(R.drawable.activity_route_detail_cancel_img);
        }
        //在地图添加标识
        LatLng markerOption = new LatLng(Double.parseDouble(line.school.addrY), Double.parseDouble(line.school.addrX));
        builder.include(markerOption);
        activity.map.addMarker(new MarkerOptions().title(line.school.schoolName).position(markerOption).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.line_school_img))).draggable(true).period(50));
        // Animates to the bounds of all added markers, with 100 pixels of padding around them.
        activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build() , 100));
    }
    static class CancelOrderHandler extends ErrorHandler {

        @Override public void handleResult(Object pointer, Message msg) {
            MyRouteDetailActivity activity = (MyRouteDetailActivity) pointer;
            activity.hideLoading();
            // On success, JourneyEvent(13) is posted to the shared event bus so that subscribers
            // elsewhere learn of the ended order, and then this screen closes.
            if (msg.what == 101) {
                AppUtils.showShortToast(activity, "取消订单成功");
                EventBusHelper.getInstance().post(new JourneyEvent(13));
                activity.finish();
            } else {
                activity.hideLoading();
                String error = msg.getData().getString("ERRORMSG");
                activity.showLoading(error, true);
            }
        }

        public CancelOrderHandler(MyRouteDetailActivity activity) {
            super(activity);
        }

    }

    /**
     * 价格定价
     */
    static class PriceHandler extends ErrorHandler {

        /**
         * The same LineModel reply convention applies, but here "data" holds a JPriceListModel
         * read with getSerializable.
         */
        @Override public void handleResult(Object pointer, Message msg) {
            MyRouteDetailActivity activity = (MyRouteDetailActivity) pointer;
            activity.hideLoading();
            if (msg.what == 101) {
                JPriceListModel priceListModel = (JPriceListModel) msg.getData().getSerializable("data");
                // Routes the reply by priceMode, which was set by whichever caller submitted this
                // query. Other values are ignored.
                if (activity.priceMode == 0) {
                    showCarpoolPrice(activity, priceListModel);
                } else if (activity.priceMode== 1) {
                    showChartCarDialog(activity, priceListModel);
                }
            } else {
                activity.hideLoading();
                String error = msg.getData().getString("ERRORMSG");
                activity.showLoading(error, true);
            }
        }

        public PriceHandler(MyRouteDetailActivity activity) {
            super(activity);
        }

    }

    /**
     * Builds one label per rentType: 1 is single rider, 2 is two-person carpool, 3 is three or
     * more. For rentType 2 the label is the formatted stopDistance, then "km  二人拼车 约", the
     * xbPrice, and "元/月/人". A later entry with the same rentType overwrites the earlier label.
     */
    static void showCarpoolPrice(MyRouteDetailActivity activity, JPriceListModel priceListModel){
        String duoPrice = "";
        String yiPrice= "";
        String sanPrice= "";
        // A null or empty list leaves all three labels empty, so the price view keeps its previous
        // text.
        if (priceListModel != null && priceListModel.data != null && priceListModel.data.size() > 0) {
            for (JPriceModel p : priceListModel.data) {
                switch (p.rentType) {
                    case 1:
                        yiPrice= "" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km  约" + p.xbPrice + "元/月";
                        break;
                    case 2:
                        duoPrice= "" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km  二人拼车 约" + p.xbPrice + "元/月/人";
                        break;
                    case 3:
                        sanPrice= "" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km  三人及以上拼车 约" + p.xbPrice + "元/月/人";
                        break;
                }
            }
        }
        if(activity.line.allType == 0){//多人同乘
            // A shared line changes its price text only when both the two-person and the
            // three-or-more labels exist. A single-rider line needs only the rentType 1 label.
            if(AppUtils.isNotEmpty(duoPrice) && AppUtils.isNotEmpty(sanPrice)){
                activity.routeCarpoolTv.setText( duoPrice+ "\n" + sanPrice);
            }
            activity.allTypeTv.setText("多人同行");
        }else if(activity.line.allType == 1){//单人专享
            if(AppUtils.isNotEmpty(yiPrice)){
                activity.routeCarpoolTv.setText(yiPrice);
            }
            activity.allTypeTv.setText("单人专享");
        }
    }

    /**
     * Shows a bottom sheet comparing the charter price with the carpool prices. Charter is
     * preselected, and both choice icons are disabled so the selection cannot change.
     */
    static void showChartCarDialog(MyRouteDetailActivity activity, JPriceListModel priceListModel){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_chart_car_layout, null);
        TextView submitTv = (TextView) view.findViewById(R.id.chart_car_submit_iv);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
        TextView chartCarTv = (TextView) view.findViewById(R.id.chartered_price_tv);
        ImageView charterIv = (ImageView) view.findViewById(R.id.create_route_chartered_iv);
        charterIv.setSelected(true);
        charterIv.setEnabled(false);
        TextView carpoolTv = (TextView) view.findViewById(R.id.carpool_price_tv);
        ImageView carpoolIv = (ImageView) view.findViewById(R.id.create_route_carpool_iv);
        carpoolIv.setEnabled(false);

        String duoPrice= "";
        String sanPrice= "";
        String yiPrice= "";
        // Same label building as showCarpoolPrice, except the two-person label has a single space
        // after "km".
        if (priceListModel != null && priceListModel.data != null && priceListModel.data.size() > 0) {
            for (JPriceModel p : priceListModel.data) {
                switch (p.rentType) {
                    case 1:
                        yiPrice= "" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km  约" + p.xbPrice + "元/月";
                        break;
                    case 2:
                        duoPrice="" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km 二人拼车 约" + p.xbPrice + "元/月/人";
                        break;
                    case 3:
                        sanPrice= "" + AppUtils.formatMoneyOrZero(Double.valueOf(p.stopDistance)) + "km  三人及以上拼车 约" + p.xbPrice + "元/月/人";
                        break;
                }
            }
        }

        chartCarTv.setText(yiPrice);
        // Unlike the inline view, this always joins both carpool labels, so a missing label leaves
        // an empty line.
        carpoolTv.setText( duoPrice + "\n" + sanPrice);
        // The confirm view gets SubmitLineRequestClickListener and the other view gets
        // DismissDialogClickListener, each built with the activity that holds the dialog.
        sureTv.setOnClickListener(new SubmitLineRequestClickListener(activity));
        submitTv.setOnClickListener(new DismissDialogClickListener(activity));
        activity.dialog = new Dialog(activity, R.style.CustomDialog);
        activity.dialog.setContentView(view);
        // The returned window is kept so its size can be changed after show().
        Window dialogWindow = StringBuilderUtils.setupDialogWindow(activity.dialog, Gravity.BOTTOM, R.style.mystyle);
        activity.dialog.show();
        //获取窗口管理器
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixes the sheet to the full display width and 36% of the display height. A 2000 pixel
        // tall display gives int(720.0) = 720 pixels.
        lp.width = display.getWidth();// 设置宽度
        lp.height = (int) (display.getHeight() * 0.36);
        dialogWindow.setAttributes(lp);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The map view must get onDestroy along with the activity. Binding happens in onCreate, so
        // the unbinder is checked before use.
        mapView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // TalkingData page timing starts here and ends in onPause with the same routeTitle, so the
        // two stay paired. The map view follows the activity's resume and pause.
        TalkingDataSDK.onPageBegin(this, routeTitle);
        mapView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, routeTitle);
        mapView.onPause();

    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle that onCreate later passes back
        // to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
