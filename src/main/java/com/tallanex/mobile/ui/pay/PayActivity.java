/*
 * Shows an order's payable amount with an optional coupon and account balance, lets the user pick
 * WeChat Pay or Alipay, and asks the server for payment parameters. The PayInfoRequest reply
 * arrives in PayInfoHandler, which does one of three things: it signs and sends a WeChat PayReq,
 * starts AlipayTaskRunnable on a worker thread, or treats the order as already paid. Payment state
 * is then confirmed through PayDetailRequest, whose reply PayDetailHandler turns into a toast and,
 * for final states, a finish. The server reply in payInfo is shared by these handlers, the
 * EventBus subscriber and onDestroy, and each of them queries status only once payInfo.payId
 * exists.
 */
package com.tallanex.mobile.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.util.AppUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.CommonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.event.NoticeEvent;
import com.tallanex.mobile.model.pay.CouponModel;
import com.tallanex.mobile.model.pay.OrderInfoModel;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.pay.PayDetailModel;
import com.tallanex.mobile.model.pay.PayInfoModel;
import com.tallanex.mobile.request.PayDetailRequest;
import com.tallanex.mobile.request.PayInfoRequest;
import com.tallanex.mobile.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.activity_pay_all_money_tv)
    TextView allMoneyTv;
    @BindView(R.id.activity_pay_balance_money_tv)
    TextView balanceMoneyTv;
    /**
     * Optional coupon passed in the intent as curCoupon; when null, no coupon amount is subtracted
     * and an empty coupon id is sent with the pay-info request.
     */
    public CouponModel coupon;
    @BindView(R.id.activity_pay_real_money_tv)
    TextView realMoneyTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pay_type_alipay)
    ImageView payAlipayIv;
    @BindView(R.id.pay_type_wechat)
    ImageView payWechatIv;
    @BindView(R.id.activity_pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.activity_pay_use_flag_iv)
    ImageView useRamainIv;
    @BindView(R.id.activity_pay_button)
    Button payBtn;
    /**
     * Queries payment status by payId, whatever its name says; every reply goes to
     * PayDetailHandler.
     */
    PayDetailRequest payCancelPresenter;
    /**
     * Server reply from the pay-info request; it stays null until PayInfoHandler receives message
     * 101, and each status query checks it first.
     */
    PayInfoModel payInfo;
    private Unbinder unbinder;
    private OrderModel order;
    private PayInfoRequest payInfoPresenter;
    /**
     * Created only when the pay button is pressed with WeChat selected; startWechatPay sends its
     * request through it.
     */
    private IWXAPI wxApi = null;
    /**
     * Sent as the payType argument; the default matches the WeChat icon selected in onCreate.
     */
    private int payType = 1;// 支付方式：1 微信 2 支付宝
    /**
     * With 1, updateMoneyViews subtracts the balance and the flag is sent with the pay-info
     * request; the balance icon toggles it between 1 and 0.
     */
    private int useBalance = 1;// 是否使用账户余额
    /**
     * Guards the status query made from onDestroy; with 1, a pending payId is checked when the
     * screen closes.
     */
    private int cancelPending = 1;
    /**
     * Receives the Alipay result posted from AlipayTaskRunnable's worker thread; it is created
     * during field initialisation, so it is bound to the main looper.
     */
    Handler handler = new PayAlipayHandler(this);

    /**
     * Builds the WeChat PayReq from the server reply: appid, merchant id, prepay id and nonce come
     * from the JSON in orderStr, while package and timestamp come from payInfo itself. A null
     * reply only shows a failure toast.
     */
    static void startWechatPay(PayActivity activity, PayInfoModel payInfo) {
        if (payInfo == null) {
            AppUtils.showToastById(activity, R.string.order_payment_request_fail);
            return;
        }
        OrderInfoModel orderInfoModel = AppUtils.fromJsonClass(
                payInfo.orderStr, OrderInfoModel.class);
        // The same values are collected under WeChat's parameter names so DeviceUtils.signParams
        // can sign them; this map and the PayReq fields must stay in step or the signature will
        // not match the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", orderInfoModel.appid);
        params.put("partnerid", orderInfoModel.mch_id);
        params.put("prepayid", orderInfoModel.prepay_id);
        params.put("package", payInfo.packageValue);
        params.put("noncestr", orderInfoModel.nonce_str);
        params.put("timestamp", payInfo.timestamp);
        PayReq req = new PayReq();
        req.appId = orderInfoModel.appid;
        req.partnerId = orderInfoModel.mch_id;
        req.prepayId = orderInfoModel.prepay_id;
        req.packageValue = payInfo.packageValue;
        req.nonceStr = orderInfoModel.nonce_str;
        req.timeStamp = payInfo.timestamp;
        req.sign = DeviceUtils.signParams(params);
        // Relies on wxApi having been created and registered in onClick's WeChat branch.
        activity.wxApi.sendReq(req);

    }

    /**
     * Confirming this dialog goes through PayDialogListener, which posts JourneyEvent 4 and closes
     * this screen.
     */
    static void showErrorDialog(PayActivity activity, String error) {
        CommonDialog dialog = new CommonDialog(activity, "OK", error, new PayDialogListener(activity));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Views must be bound before updateMoneyViews and the selection calls below touch them.
        unbinder = ButterKnife.bind(this);
        // EventBus
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
        // The order extra is required, because updateMoneyViews reads order.orderAmt right away;
        // the coupon extra may be absent.
        order = (OrderModel) getIntent().getSerializableExtra("order");
        coupon = (CouponModel) getIntent().getSerializableExtra("curCoupon");
        payInfoPresenter = new PayInfoRequest();
        payInfoPresenter.setHandler(new PayInfoHandler(this));
        payCancelPresenter = new PayDetailRequest();
        payCancelPresenter.setHandler(new PayDetailHandler(this));
        titleTv.setText("付款");
        updateMoneyViews();
        // Balance starts in use and WeChat starts selected, matching the initial useBalance and
        // payType values of 1.
        useRamainIv.setSelected(true);
        payWechatIv.setSelected(true);
        payType = 1;
    }

    /**
     * Rewrites the four amount labels from order.orderAmt, the logged-in user's balance and the
     * optional coupon. The total is the order amount minus the coupon, and the amount due also
     * subtracts the balance when useBalance is 1. Example: order 50, balance 20, coupon 5 gives a
     * total of 45 and an amount due of 25; with the balance off, the amount due is 45.
     */
    private void updateMoneyViews() {
        if (useBalance == 1) {
            if (coupon == null) {
                allMoneyTv.setText(new StringBuilder().append("共计：").append(AppUtils.formatMoney(Double.valueOf(order.orderAmt))).append("元").toString());
                balanceMoneyTv.setText(new StringBuilder().append("账户余额：").append(AppUtils.formatMoney(Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount))).append("元").toString());
                // orderAmt and the user's amount are strings parsed as doubles, so a non-numeric
                // value throws NumberFormatException.
                String realMoney = AppUtils.formatMoney(Double.valueOf(order.orderAmt) - Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount));
                realMoneyTv.setText(new StringBuilder().append("实付金额:").append(realMoney).append("元").toString());
                payMoneyTv.setText(getString(R.string.activity_pay_money, realMoney));
            } else {
                allMoneyTv.setText(new StringBuilder().append("共计：").append(AppUtils.formatMoney(Double.valueOf(order.orderAmt) - Double.parseDouble(coupon.couponAmt))).append("元").toString());
                balanceMoneyTv.setText(new StringBuilder().append("账户余额：").append(AppUtils.formatMoney(Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount))).append("元").toString());
                String realMoney = AppUtils.formatMoney(Double.valueOf(order.orderAmt) - Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount)
                        - Double.parseDouble(coupon.couponAmt));
                realMoneyTv.setText(new StringBuilder().append("实付金额:").append(realMoney).append("元").toString());
                payMoneyTv.setText(getString(R.string.activity_pay_money, realMoney));
            }
        } else if (useBalance == 0) {
            if (coupon == null) {
                allMoneyTv.setText(new StringBuilder().append("共计：").append(AppUtils.formatMoney(Double.valueOf(order.orderAmt))).append("元").toString());
                balanceMoneyTv.setText(new StringBuilder().append("账户余额：").append(AppUtils.formatMoney(Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount))).append("元").toString());
                String realMoney = AppUtils.formatMoney(Double.valueOf(order.orderAmt));
                realMoneyTv.setText(new StringBuilder().append("实付金额:").append(realMoney).append("元").toString());
                payMoneyTv.setText(getString(R.string.activity_pay_money, realMoney));
            } else {
                allMoneyTv.setText(new StringBuilder().append("共计：").append(AppUtils.formatMoney(Double.valueOf(order.orderAmt) - Double.parseDouble(coupon.couponAmt))).append("元").toString());
                balanceMoneyTv.setText(new StringBuilder().append("账户余额：").append(AppUtils.formatMoney(Double.valueOf(BaseApplication.getInstance().getLoginModel().appUser.amount))).append("元").toString());
                String realMoney = AppUtils.formatMoney(Double.valueOf(order.orderAmt)
                        - Double.parseDouble(coupon.couponAmt));
                realMoneyTv.setText(new StringBuilder().append("实付金额:").append(realMoney).append("元").toString());
                payMoneyTv.setText(getString(R.string.activity_pay_money, realMoney));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        // Once a payId exists, closing the screen still requests the payment status;
        // PayDetailHandler returns early if its weak reference has been cleared by then.
        if (cancelPending == 1 && payInfo != null && payInfo.payId != null) {
            payCancelPresenter.requestPayDetail(payInfo.payId);
        }
        // Unbinding clears the view fields and click listeners; unbind throws if the bindings were
        // already cleared.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.title_back_img, R.id.pay_type_alipay,
            R.id.pay_type_wechat, R.id.activity_pay_button, R.id.activity_pay_use_flag_iv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.pay_type_alipay:
                // Reacts only when Alipay is not already selected: WeChat takes Alipay's old state
                // (false) and Alipay is switched on, so exactly one method stays selected.
                if (!payAlipayIv.isSelected()) {
                    payWechatIv.setSelected(payAlipayIv.isSelected());
                    payAlipayIv.setSelected(!payAlipayIv.isSelected());
                    payType = 2;
                }
                break;
            case R.id.pay_type_wechat:
                // Mirror of the Alipay case, with payType set back to 1.
                if (!payWechatIv.isSelected()) {
                    payAlipayIv.setSelected(payWechatIv.isSelected());
                    payWechatIv.setSelected(!payWechatIv.isSelected());
                    payType = 1;
                }
                break;
            case R.id.activity_pay_button:
                boolean isCanGo = true;
                if (payType == 0) {
                    AppUtils.showShortToast(this, "请选择支付方式");
                    isCanGo = false;
                }
                if (isCanGo) {
                    // WeChat needs a registered IWXAPI first; if DeviceUtils reports WeChat
                    // unavailable, the break leaves the switch before the request is sent and
                    // before the button is disabled.
                    if (payType == 1) {
                        wxApi = WXAPIFactory.createWXAPI(this, null);
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!DeviceUtils.checkWeChatAvailable(this, wxApi)) {
                            break;
                        }
                    }
                    if (coupon == null) {
                        payInfoPresenter.requestPayInfo(order.orderId, payType, "", useBalance);
                    } else {
                        payInfoPresenter.requestPayInfo(order.orderId, payType, coupon.couponId, useBalance);
                    }
                    showLoading(getString(R.string.submit_data_prompt), false);
                }
                // PayAlipayHandler re-enables the button when an Alipay result status is neither
                // 9000 nor 8000.
                payBtn.setEnabled(false);
                break;
            case R.id.activity_pay_use_flag_iv:
                // The current selection is read before it is flipped: a selected icon means the
                // balance was in use, so it is switched off.
                if (useRamainIv.isSelected()) {
                    useBalance = 0;
                } else {
                    useBalance = 1;
                }
                useRamainIv.setSelected(!useRamainIv.isSelected());
                updateMoneyViews();
                break;
            default:
                break;
        }
    }

    /**
     * Any NoticeEvent triggers a status query once a payId is known; the event's fields are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeEvent event) {
        if (event != null && payInfo != null && payInfo.payId != null) {
            payCancelPresenter.requestPayDetail(payInfo.payId);
        }

    }

    /**
     * Handles the pay-info reply. The WeakReference lets the activity be collected while a request
     * is outstanding, and a cleared reference drops the message.
     */
    static class PayInfoHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        public PayInfoHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            switch (msg.what) {
                // Message 101 carries the PayInfoModel under "data". thirdType 3 needs no
                // third-party app: it shows a success toast, posts JourneyEvent 12 and closes. A
                // value outside 1 to 3 leaves the screen as it is.
                case 101:
                    activity.payInfo = (PayInfoModel) msg.getData().getSerializable("data");
                    if (activity.payInfo.thirdType == 1) {// 微信支付
                        startWechatPay(activity, activity.payInfo);
                    } else if (activity.payInfo.thirdType == 2) {// 支付宝支付
                        final String orderStr = activity.payInfo.orderStr;
                        Runnable payRunnable = new AlipayTaskRunnable(activity, orderStr);
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own
                        // thread; the result comes back through the activity's handler.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (activity.payInfo.thirdType == 3) {
                        AppUtils.showShortToast(activity, "支付成功");
                        EventBusHelper.getInstance().post(new JourneyEvent(12));
                        activity.finish();
                    }
                    break;
                // Message 103 shows the server's ERRORMSG in a dialog whose confirmation closes
                // the screen.
                case 103:
                    String errorMsg = msg.getData().getString("ERRORMSG");
                    showErrorDialog(activity, errorMsg);
                    break;
                // Other codes reuse the loading view to show the error text.
                default:
                    activity.hideLoading();
                    String errorStr = msg.getData().getString("ERRORMSG");
                    activity.showLoading(errorStr, true);
                    break;
            }
        }
    }

    /**
     * Handles the payment status reply. tranStatus 1 and unknown values return without closing; 2
     * and 3 show a toast and fall through to finish, as does any reply other than 101 after its
     * error text is shown.
     */
    static class PayDetailHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        public PayDetailHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();

            switch (msg.what) {
                case 101:
                    PayDetailModel model = (PayDetailModel) msg.getData().getSerializable("data");
                    switch (model.tranStatus) {
                        case 1:
                            return;
                        case 2:// 支付成功
                            AppUtils.showShortToast(activity, "支付成功");
                            EventBusHelper.getInstance().post(new JourneyEvent(12));
                            break;
                        case 3:// 支付失败
                            AppUtils.showShortToast(activity, "支付失败，请重新支付");
                            break;
                        default:
                            return;
                    }
                    break;
                default:
                    activity.hideLoading();
                    String errorStr = msg.getData().getString("ERRORMSG");
                    activity.showLoading(errorStr, true);
                    break;
            }
            // Reached only for tranStatus 2 or 3 and for error replies; the early returns above
            // skip it.
            activity.finish();

        }
    }
}
