/*
 * Displays one carpool line for the logged-in user and lets them cancel their order, add a tip,
 * edit an order remark, share the line and copy or request an invite code. onCreate binds views,
 * wires three request objects to Handler subclasses and asks for the line detail;
 * LineDetailHandler passes the reply to applyLineDetail, which fills the screen, picks the user's
 * own order into selectedOrder and then requests prices, whose reply reaches applyPriceList
 * through PriceListHandler. Click handlers and EventBus subscribers read lineModel and
 * selectedOrder, so most actions only work once the detail reply has arrived. A cancel click only
 * opens a pop view; the end request is sent only when a CreateLineEvent of type 3 arrives, and its
 * success finishes the screen.
 */
package com.tallanex.mobile.ui.v3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.ErrorHandler
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.LineStopUserV3Adapter
import com.tallanex.mobile.adapter.re.LineStopV3Adapter
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.dialog.LineCreateDialog
import com.tallanex.mobile.dialog.ThankCostDialog
import com.tallanex.mobile.dialog.ThankCostInputDialog
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.IntegerEvent
import com.tallanex.mobile.event.JourneyEvent
import com.tallanex.mobile.listener.SoftKeyboardWatcher
import com.tallanex.mobile.model.list.JPriceListModel
import com.tallanex.mobile.model.pay.OrderModel
import com.tallanex.mobile.model.route.LineModel
import com.tallanex.mobile.model.route.RouteChildModel
import com.tallanex.mobile.model.route.RouteStationModel
import com.tallanex.mobile.request.LineDetailHandler as LineQueryHandler
import com.tallanex.mobile.request.OrderEndHandler
import com.tallanex.mobile.request.PriceQueryHandler
import com.tallanex.mobile.util.DeviceUtils
import com.tallanex.mobile.util.WxShareHelper
import com.tallanex.mobile.v4.ui.DialogFlutter
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity
import com.tallanex.mobile.v4.ui.dialog.InviteCodeDialog
import com.tallanex.mobile.view.NodeProgressView
import app.util.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarpoolRouteDetailActivity : BaseActivity() {
    @JvmField
    @BindView(R.id.title_back_img)
    internal var backIv: ImageView? = null

    @JvmField
    @BindView(R.id.title_right_iv)
    internal var titleRightIv: ImageView? = null

    @JvmField
    @BindView(R.id.title_tv)
    internal var titleTv: TextView? = null

    @JvmField
    @BindView(R.id.line_id_tv)
    internal var lineIdTv: TextView? = null

    @JvmField
    @BindView(R.id.cancel_order_iv)
    internal var cancelOrderIv: ImageView? = null

    @JvmField
    @BindView(R.id.pickup_mode_tv)
    internal var pickupModeIv: ImageView? = null

    @JvmField
    @BindView(R.id.enter_week_ll)
    internal var enter_week_ll: LinearLayout? = null

    @JvmField
    @BindView(R.id.enter_week_1_tv)
    internal var enterWeek1Tv: TextView? = null

    @JvmField
    @BindView(R.id.enter_week_2_tv)
    internal var enterWeek2Tv: TextView? = null

    @JvmField
    @BindView(R.id.enter_week_3_tv)
    internal var enterWeek3Tv: TextView? = null

    @JvmField
    @BindView(R.id.enter_week_4_tv)
    internal var enterWeek4Tv: TextView? = null

    @JvmField
    @BindView(R.id.enter_week_5_tv)
    internal var enterWeek5Tv: TextView? = null

    @JvmField
    @BindView(R.id.leave_week_ll)
    internal var leave_week_ll: LinearLayout? = null

    @JvmField
    @BindView(R.id.leave_week_1_tv)
    internal var leaveWeek1Tv: TextView? = null

    @JvmField
    @BindView(R.id.leave_week_2_tv)
    internal var leaveWeek2Tv: TextView? = null

    @JvmField
    @BindView(R.id.leave_week_3_tv)
    internal var leaveWeek3Tv: TextView? = null

    @JvmField
    @BindView(R.id.leave_week_4_tv)
    internal var leaveWeek4Tv: TextView? = null

    @JvmField
    @BindView(R.id.leave_week_5_tv)
    internal var leaveWeek5Tv: TextView? = null

    @JvmField
    @BindView(R.id.see_price_iv)
    internal var seePriceIv: ImageView? = null

    @JvmField
    @BindView(R.id.estimate_price_ll)
    internal var estimatePriceLl: LinearLayout? = null

    @JvmField
    @BindView(R.id.carpool_2_price_tv)
    internal var carpool2PriceTv: TextView? = null

    @JvmField
    @BindView(R.id.carpool_3_price_tv)
    internal var carpool3PriceTv: TextView? = null

    @JvmField
    @BindView(R.id.thank_cost_tv)
    internal var thankCostTv: TextView? = null

    @JvmField
    @BindView(R.id.modify_thank_cost_tv)
    internal var modifyThankCostTv: TextView? = null

    @JvmField
    @BindView(R.id.order_remark_des_tv)
    internal var orderRemarkDesTv: TextView? = null

    @JvmField
    @BindView(R.id.node_progress)
    internal var nodeProgressView: NodeProgressView? = null

    @JvmField
    @BindView(R.id.start_date_tv)
    internal var startDateTv: TextView? = null

    @JvmField
    @BindView(R.id.user_recyclerview)
    internal var userRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.driver_head_iv)
    internal var driverHeadIv: ImageView? = null

    @JvmField
    @BindView(R.id.driver_name_tv)
    internal var driverNameTv: TextView? = null

    @JvmField
    @BindView(R.id.driver_car_des_tv)
    internal var driverCarDesTv: TextView? = null

    @JvmField
    @BindView(R.id.riding_num_tv)
    internal var ridingNumTv: TextView? = null

    @JvmField
    @BindView(R.id.stop_recyclerview)
    internal var stopRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.activity_carpool_ll)
    internal var activityAcarpooLl: LinearLayout? = null

    @JvmField
    @BindView(R.id.scrollView)
    internal var scrollview: ScrollView? = null

    @JvmField
    @BindView(R.id.line_invitate_code_tv)
    internal var lineInvitateCodeTv: TextView? = null

    @JvmField
    @BindView(R.id.line_no_invitate_code_tv)
    internal var lineNoInvitateCodeTv: TextView? = null

    @JvmField
    @BindView(R.id.pickup_mode_prompt_tv)
    internal var pickupModePromptTv: TextView? = null

    @JvmField
    @BindView(R.id.stop_date_num_ll)
    internal var stopDateNumll: LinearLayout? = null

    @JvmField
    @BindView(R.id.line_invitate_code_copy_iv)
    internal var lineInvitateCodeCopyIv: ImageView? = null

    @JvmField
    @BindView(R.id.pickup_mode_come_go_iv)
    internal var pickupModeComeGoIv: ImageView? = null
    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private var unbinder: Unbinder? = null

    /**
     * The three request objects are lateinit and are created in onCreate before any request, so
     * touching them before onCreate throws.
     */
    private lateinit var cancelOrderPresenter: OrderEndHandler
    private lateinit var lineLoader: LineQueryHandler
    private lateinit var priceLoader: PriceQueryHandler

    /**
     * Filled from the selected order in applyLineDetail and from the OrderRemarkActivity result,
     * and passed to that activity as the starting text.
     */
    private var orderRemark: String? = null

    /**
     * The first order in the line whose userId equals the logged-in user's id; it stays null until
     * the detail arrives, or if the user has no order on the line.
     */
    private var selectedOrder: OrderModel? = null
    @JvmField
    internal var inviteCodeDialog: InviteCodeDialog? = null
    @JvmField
    internal var lineId: String? = null
    @JvmField
    internal var stations: MutableList<RouteStationModel> = mutableListOf()
    @JvmField
    internal var children: MutableList<RouteChildModel> = mutableListOf()
    @JvmField
    internal var thankCostDialog: ThankCostDialog? = null
    /**
     * The last tip amount passed to showThankCost, used as the preset value when ThankCostDialog
     * opens.
     */
    private var thankCost: Int? = null
    /**
     * 0 means the estimated-price panel is collapsed and 1 means it is expanded; only see_price_iv
     * toggles it.
     */
    private var priceExpanded: Int = 0
    /**
     * Read from the "from" extra and 0 when that extra is absent; when it is 1, applyLineDetail
     * opens LineCreateDialog after filling the screen.
     */
    private var from: Int = 0
    private var titleText = "我的路线详情"
    /**
     * Set to true right after the invite-code dialog is shown, and back to false by that dialog's
     * dismiss callback.
     */
    @JvmField
    internal var inviteDialogShowing = false
    @JvmField
    internal var remarkText: String? = null
    /**
     * Assigned by applyLineDetail before any checks, so it can hold a null or ended line; onClick
     * treats null as "detail not loaded".
     */
    @JvmField
    internal var lineModel: LineModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carpool_route_detail)
        unbinder = ButterKnife.bind(this)
        // getIntExtra falls back to 0, so callers such as startWithLineId that never set "from"
        // get the plain detail view.
        from = intent.getIntExtra("from", 0)
        lineId = intent.getStringExtra("lineId")
        titleTv!!.text = titleText
        backIv!!.setImageResource(R.drawable.back_icon_gray)
        titleRightIv!!.visibility = View.VISIBLE
        lineIdTv!!.text = "路线ID：" + lineId
        cancelOrderPresenter = OrderEndHandler()
        // Each request object reports back through a Handler subclass that holds this activity; a
        // reply with what == 101 means success.
        cancelOrderPresenter.setHandler(CancelOrderHandler(this))
        priceLoader = PriceQueryHandler()
        priceLoader.setHandler(PriceListHandler(this))
        lineLoader = LineQueryHandler()
        lineLoader.setHandler(LineDetailHandler(this))
        // The stops list scrolls vertically and the riders list horizontally; their adapters are
        // only set later in applyLineDetail.
        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        stopRecyclerView!!.layoutManager = layoutManager2
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        userRecyclerView!!.layoutManager = layoutManager
        // Issued after all setHandler calls, so the reply always has a handler to reach.
        lineLoader.requestLineDetail(lineId)
        // registerIfAbsent prevents a second registration, which EventBus would reject for the
        // same subscriber.
        EventBusHelper.getInstance().registerIfAbsent(this)
        SoftKeyboardWatcher.setKeyboardCallback(this, CarpoolRouteKeyboardListener(this))
    }

    @OnClick(
        R.id.title_back_img,
        R.id.title_right_iv,
        R.id.see_price_iv,
        R.id.modify_thank_cost_tv,
        R.id.line_invitate_code_tv,
        R.id.line_invitate_code_copy_iv,
        R.id.line_no_invitate_code_tv,
        R.id.cancel_order_iv,
        R.id.order_remark_tv
    )
    /**
     * One ButterKnife handler for every listed id, chosen by view id.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_order_iv -> {
                if (lineModel == null) return
                // This only opens the pop view; the end request itself is sent from
                // onEventMainThread when a CreateLineEvent of type 3 arrives.
                DialogFlutter.startPopView(this, "cancleLine")
            }

            // The toast text depends on the boolean returned by copyToClipboard for the line's
            // invite code.
            R.id.line_invitate_code_copy_iv, R.id.line_invitate_code_tv -> AppUtils.showShortToast(
                this,
                if (DeviceUtils.copyToClipboard(this, lineModel!!.inviteCode)) "复制成功" else "复制失败，稍后重试"
            )

            R.id.line_no_invitate_code_tv -> {
                // A new dialog is built on each click; its dismiss callback clears
                // inviteDialogShowing, which is set just after show().
                inviteCodeDialog = InviteCodeDialog(this, lineId, object : InviteCodeDialog.InviteDismissCallback {
                    override fun dismiss() {
                        inviteDialogShowing = false
                    }
                }).apply { show() }
                inviteDialogShowing = true
            }

            // The dialog opens preset to the current thankCost; a confirmed amount is sent with
            // addTipForOrder for the selected order, and the reply goes to
            // CarpoolRoutePriceCallback along with the amount.
            R.id.modify_thank_cost_tv -> thankCostDialog = ThankCostDialog(
                this,
                thankCost,
                object : ThankCostDialog.ThankCostListener {
                    override fun onConfirm(thankAmt: Int?) {
                        val orderId = selectedOrder!!.orderId
                        val callback = CarpoolRoutePriceCallback(
                            this@CarpoolRouteDetailActivity,
                            this@CarpoolRouteDetailActivity,
                            false,
                            thankAmt
                        )
                        ApiClient.getInstance().addTipForOrder(callback, orderId, thankAmt)
                    }

                    override fun onOtherAmount(currentAmt: Int?) {
                        // The custom amount is not sent here: it is pushed back into the open
                        // ThankCostDialog through selectAmount(inputAmt, false), and it only
                        // reaches the server if the user then confirms there.
                        ThankCostInputDialog(
                            this@CarpoolRouteDetailActivity,
                            currentAmt,
                            object : ThankCostInputDialog.CostInputListener {
                                override fun onCostInput(inputAmt: Int?) {
                                    thankCostDialog?.selectAmount(inputAmt, false)
                                }
                            }).show()
                    }
                }).apply { show() }

            R.id.see_price_iv -> {
                // Flips between collapsed (0, down arrow, panel GONE) and expanded (1, up arrow,
                // panel VISIBLE).
                if (priceExpanded == 0) {
                    priceExpanded = 1
                    seePriceIv!!.setImageResource(R.drawable.arrow_up_icon)
                    estimatePriceLl!!.visibility = View.VISIBLE
                } else {
                    priceExpanded = 0
                    seePriceIv!!.setImageResource(R.drawable.arrow_down_icon)
                    estimatePriceLl!!.visibility = View.GONE
                }
                // the pickup mode is compared but no action follows
                when (lineModel?.pickupMode) {
                    "1", "2", "3", "4", "5", "6" -> Unit
                }
            }

            R.id.title_back_img -> finish()

            R.id.title_right_iv -> {
                // Shares the line with its lineId and shareInviteCode through WxShareHelper.
                val line = lineModel!!
                WxShareHelper.shareRoute(
                    this, "", line.lineId, line.shareInviteCode
                )
            }

            R.id.order_remark_tv -> {
                toOrderRemark()
            }
        }
    }

    /**
     * Stores the amount so the next tip dialog opens with it, then switches the labels: null and 0
     * both count as no tip yet, and any other value, for example 5, is written into the "already
     * added" label.
     */
    internal fun showThankCost(thankAmt: Int?) {
        thankCost = thankAmt
        if (thankAmt == 0 || thankAmt == null) {
            thankCostTv!!.text = "添加调度费："
            modifyThankCostTv!!.text = "去添加"
        } else {
            thankCostTv!!.text = "每趟已添加" + thankAmt + "元调度费："
            modifyThankCostTv!!.text = "修改"
        }
    }

    private fun toOrderRemark() {
        val content = orderRemark
        // Returns without doing anything when no order of the user has been found yet.
        val orderId = selectedOrder?.orderId ?: return
        val it = Intent(this, OrderRemarkActivity::class.java)
        it.putExtra("type", 2)
        it.putExtra("content", content)
        it.putExtra("orderId", orderId)
        // Request code 1 must match the check in onActivityResult, or the edited remark is
        // dropped.
        startActivityForResult(it, 1)
    }

    internal fun showInviteCode() {
        val line = lineModel!!
        if (AppUtils.isNotEmpty(line.inviteCode)) {
            lineInvitateCodeTv!!.visibility = View.VISIBLE
            lineInvitateCodeCopyIv!!.visibility = View.VISIBLE
            lineNoInvitateCodeTv!!.visibility = View.GONE
            lineInvitateCodeTv!!.text = line.inviteCode
        } else {
            lineInvitateCodeTv!!.visibility = View.GONE
            lineInvitateCodeCopyIv!!.visibility = View.GONE
            lineNoInvitateCodeTv!!.visibility = View.VISIBLE
        }
    }

    /**
     * scroll == 2 (after returning from the remark editor) also scrolls to the bottom; the initial
     * load passes 1 and does not scroll. An empty remark hides the description view.
     */
    fun showOrderRemark(scroll: Int) {
        if (AppUtils.isNotEmpty(orderRemark)) {
            orderRemarkDesTv!!.visibility = View.VISIBLE
            orderRemarkDesTv!!.text = orderRemark
            if (scroll == 2) {
                // Posted so the scroll runs after the new text has been laid out; scrolling at
                // once would use the old content height.
                orderRemarkDesTv!!.post { scrollview!!.fullScroll(ScrollView.FOCUS_DOWN) }
            }
        } else {
            orderRemarkDesTv!!.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code 1 updates the remark; a cancelled editor leaves
        // the old remark in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                orderRemark = data!!.getStringExtra("orderRemark")
                showOrderRemark(2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, since unregistering an absent subscriber is not
        // needed.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        if (unbinder != null) {
            // After unbind the bound view fields are null again, which is why applyPriceList
            // checks carpool2PriceTv for null before writing.
            unbinder!!.unbind()
        }
    }


    /**
     * Receives the price-list reply; ErrorHandler passes the host activity in, which is cast back
     * to this class.
     */
    internal class PriceListHandler(activity: CarpoolRouteDetailActivity) :
        ErrorHandler<Any>(activity) {

        override fun handleResult(host: Any, msg: Message) {
            val activity = host as CarpoolRouteDetailActivity
            activity.hideLoading()
            if (msg.what == 101) {
                // The cast is nullable, so a missing payload reaches applyPriceList as null and
                // clears both price labels.
                val model = msg.data.getSerializable("data") as JPriceListModel?
                applyPriceList(activity, model)
            } else {
                activity.hideLoading()
                // On failure the "ERRORMSG" text from the message bundle is shown through
                // showLoading with true as its second argument.
                activity.showLoading(msg.data.getString("ERRORMSG"), true)
            }
        }
    }

    /**
     * Receives the line-detail reply requested in onCreate and hands it to applyLineDetail.
     */
    internal class LineDetailHandler(activity: CarpoolRouteDetailActivity) :
        ErrorHandler<Any>(activity) {

        override fun handleResult(host: Any, msg: Message) {
            val activity = host as CarpoolRouteDetailActivity
            activity.hideLoading()
            if (msg.what == 101) {
                // Reads the "data" entry through the Bundle index operator; a missing entry
                // becomes null and leads to the line-ended pop view.
                val model = msg.data["data"] as LineModel?
                applyLineDetail(activity, model)
            } else {
                activity.hideLoading()
                activity.showLoading(msg.data.getString("ERRORMSG"), true)
            }
        }
    }

    /**
     * Receives the result of the end request sent from onEventMainThread.
     */
    internal class CancelOrderHandler(activity: CarpoolRouteDetailActivity) :
        ErrorHandler<Any>(activity) {

        override fun handleResult(host: Any, msg: Message) {
            val activity = host as CarpoolRouteDetailActivity
            activity.hideLoading()
            if (msg.what == 101) {
                AppUtils.showShortToast(activity, "取消订单成功")
                // Posts JourneyEvent(13) on the bus before closing this screen.
                EventBusHelper.getInstance().post(JourneyEvent(13))
                activity.finish()
            } else {
                activity.hideLoading()
                activity.showLoading(msg.data.getString("ERRORMSG"), true)
            }
        }
    }

    /**
     * Only type 3 acts. It ends the user's order with three empty extra arguments, or shows a
     * toast when no order was found for the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CreateLineEvent?) {
        if (event != null) {
            val type = event.type
            if (type == 3) {
                val order = selectedOrder
                if (order != null) {
                    cancelOrderPresenter.submitEndRequest(
                        order.orderId,
                        "",
                        "",
                        ""
                    )
                } else {
                    AppUtils.showShortToast(this, "订单取消失败，请联系客服取消")
                }
            }
        }
    }

    /**
     * An IntegerEvent with value 0 closes this screen; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLineV4Event(event: IntegerEvent?) {
        if (event != null) {
            val type = event.value
            if (type == 0) {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun startWithLineId(context: Context, lineId: String?) {
            val i = Intent(context, CarpoolRouteDetailActivity::class.java)
            i.putExtra("lineId", lineId)
            context.startActivity(i)
        }

        @JvmStatic
        fun start(context: Context) {
            val i = Intent(context, CarpoolRouteDetailActivity::class.java)
            context.startActivity(i)
        }

        @JvmStatic
        internal fun applyPriceList(activity: CarpoolRouteDetailActivity, model: JPriceListModel?) {
            var price2Text = ""; var price3Text = ""
            val list = model?.data
            if (model != null && list != null && list.size > 0) {
                for (price in model.data) {
                    AppUtils.formatMoneyText(price.stopDistance)
                    when (price.rentType) {
                        2 -> price2Text = "${price.xbPrice}元/月"
                        3 -> price3Text = "${price.xbPrice}元/月"
                    }
                }
            }
            // Skips writing when the views are no longer bound, for example when the reply arrives
            // after onDestroy.
            if (activity.carpool2PriceTv != null) {
                activity.carpool2PriceTv!!.text = if (AppUtils.isEmpty(price2Text)) "" else price2Text
                activity.carpool3PriceTv!!.text = if (AppUtils.isEmpty(price3Text)) "" else price3Text
            }
        }

        @JvmStatic
        internal fun applyLineDetail(activity: CarpoolRouteDetailActivity, model: LineModel?) {
            activity.lineModel = model
            // A null line, lineStatus 0 or a line with no stop users all show the same
            // "lineHasEnd" pop view and stop before any view is filled.
            if (model == null || model.lineStatus == 0) {
                DialogFlutter.startPopView(activity, "lineHasEnd")
                return
            }
            if (model.stopUsers.isNullOrEmpty()) {
                DialogFlutter.startPopView(activity, "lineHasEnd")
                return
            }
            // Modes 1 and 5 show only the enter-time row, 2 and 6 only the leave-time row, and 3
            // and 4 both rows; modes 4, 5 and 6 also show the come-go icon. Any other value leaves
            // these views as inflated.
            when (model.pickupMode) {
                "1" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                    activity.enter_week_ll!!.visibility = View.VISIBLE
                    activity.leave_week_ll!!.visibility = View.GONE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                }
                "2" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                    activity.enter_week_ll!!.visibility = View.GONE
                    activity.leave_week_ll!!.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                }
                "3" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                    activity.enter_week_ll!!.visibility = View.VISIBLE
                    activity.leave_week_ll!!.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                }
                "4" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                    activity.enter_week_ll!!.visibility = View.VISIBLE
                    activity.leave_week_ll!!.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                }
                "5" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                    activity.enter_week_ll!!.visibility = View.VISIBLE
                    activity.leave_week_ll!!.visibility = View.GONE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                }
                "6" -> {
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                    activity.enter_week_ll!!.visibility = View.GONE
                    activity.leave_week_ll!!.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                }
            }
            // 0 marks an unknown mode, so no prompt icon is set.
            val modeRes = when (model.pickupMode) {
                "1", "5" -> R.drawable.v4_pickup_mode_1_dot_img
                "2", "6" -> R.drawable.v4_pickup_mode_2_dot_img
                "3", "4" -> R.drawable.v4_pickup_mode_3_dot_img
                else -> 0
            }
            if (modeRes != 0) {
                val topicDrawable = activity.resources.getDrawable(modeRes)
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                topicDrawable.setBounds(0, 0, topicDrawable.minimumWidth, topicDrawable.minimumHeight)
                activity.pickupModePromptTv!!.setCompoundDrawables(topicDrawable, null, null, null)
            }
            // Only the first order of the logged-in user is used. Statuses 2 to 5 hide the
            // tip-edit and cancel controls, and every other status shows them.
            for (order in model.orders) {
                if (activity.app.getLoginModel().appUser.userId.equals(order.userId)) {
                    activity.selectedOrder = order
                    if (order.orderStatus == 2 || order.orderStatus == 3 || order.orderStatus == 4 || order.orderStatus == 5) {
                        activity.modifyThankCostTv!!.visibility = View.INVISIBLE
                        activity.cancelOrderIv!!.visibility = View.INVISIBLE
                    } else {
                        activity.modifyThankCostTv!!.visibility = View.VISIBLE
                        activity.cancelOrderIv!!.visibility = View.VISIBLE
                    }
                    break
                }
            }
            if (null != activity.selectedOrder) {
                activity.showThankCost(activity.selectedOrder!!.jourTipAmt)
                // A null remark becomes "", so showOrderRemark hides the remark view.
                activity.orderRemark = activity.selectedOrder!!.orderRemark ?: ""
                activity.showOrderRemark(1)
            }
            // The node index and finished state come from AppUtils.getNodeProgress; invalidate
            // redraws the view with them.
            val nodeProgressModel = AppUtils.getNodeProgress(model)
            if (activity.nodeProgressView != null) {
                activity.nodeProgressView!!.setCurrentIndex(nodeProgressModel.mCurentNode)
                activity.nodeProgressView!!.setFinished(nodeProgressModel.mCurNodeSelected)
                activity.nodeProgressView!!.invalidate()
            }
            // The line's beginYm is the default; the loop below replaces it with the user's own
            // stop beginYm when that one is not empty.
            activity.startDateTv!!.text = model.beginYm
            activity.startDateTv!!.setCompoundDrawables(null, null, null, null)
            activity.startDateTv!!.compoundDrawablePadding = 0
            // Cleared before rebuilding so the adapters set below show only this model's entries.
            activity.stations.clear()
            activity.children.clear()
            val schoolModel = model.school
            if (null != schoolModel) {
                val schoolName = schoolModel.schoolName
                // The school, if present, is the first station with type 2; each stop then follows
                // as type 1 in stopUsers order.
                activity.stations.add(RouteStationModel(2, schoolName))
            }
            for (stopUser in model.stopUsers) {
                activity.stations.add(RouteStationModel(1, stopUser.stopName))
                val name: String?
                val avatarUrl: String?
                if (stopUser.userInfo != null) {
                    name = stopUser.userInfo.kidName
                    avatarUrl = stopUser.userInfo.userImgUrl
                    if (stopUser.userInfo.childRelation != null) {
                        activity.children.add(
                            RouteChildModel(
                                "$name${stopUser.userInfo.childRelation.msg}",
                                avatarUrl,
                                2
                            )
                        )
                    } else {
                        activity.children.add(RouteChildModel(name, avatarUrl, 2))
                    }
                } else {
                    activity.children.add(RouteChildModel("", "", 2))
                }
                if (activity.app.getLoginModel().appUser.userId.equals(stopUser.userId)) {
                    activity.startDateTv!!.text =
                        if (AppUtils.isEmpty(stopUser.beginYm)) model.beginYm else stopUser.beginYm
                }
            }
            // Invite entries (type 3) are appended after the riders. Traced: with 0 riders, 0→1→2
            // entries; with 1 rider, 1→2→3; with 2 to 4 riders, one invite is added; with 5 or
            // more, none.
            if (activity.children.size <= 1) {
                activity.children.add(RouteChildModel("邀请朋友", "", 3))
            }
            if (activity.children.size < 5) {
                activity.children.add(RouteChildModel("邀请朋友", "", 3))
            }
            // Adapters are rebuilt on each call, over the activity's own lists.
            val usersAdapter = LineStopUserV3Adapter(activity, activity.children)
            activity.userRecyclerView!!.adapter = usersAdapter
            usersAdapter.setOnItemClickListener(CarpoolRouteItemClickListener(activity))
            val stopsAdapter = LineStopV3Adapter(activity, activity.stations)
            activity.stopRecyclerView!!.adapter = stopsAdapter
            val driver = model.driverInfo
            if (null != driver) {
                DeviceUtils.displayAvatar(driver.userImgUrl, activity.driverHeadIv)
                val realName = driver.realName
                if (AppUtils.isNotEmpty(realName)) {
                    // Shows the first character of realName followed by sexStr; the isNotEmpty
                    // check comes first, so substring(0, 1) has a character to take.
                    activity.driverNameTv!!.text = realName.substring(0, 1) + driver.sexStr
                }
                val carModel = if (AppUtils.isNotEmpty(driver.carModel)) driver.carModel else ""
                val carColor = if (AppUtils.isNotEmpty(driver.carColor)) driver.carColor else ""
                val carNum = if (AppUtils.isNotEmpty(driver.carNum)) driver.carNum else ""
                activity.driverCarDesTv!!.text = "$carModel   $carColor   $carNum"
            } else {
                // With no driver a default avatar and name are shown, and the car text depends on
                // whether lineStatus is 1 or 2 or some other value.
                activity.driverHeadIv!!.setImageResource(R.drawable.v4_detail_driver_head_bg)
                activity.driverNameTv!!.text = "小伴接送员"
                activity.driverCarDesTv!!.text =
                    if (model.lineStatus == 1 || model.lineStatus == 2) "未匹配" else "匹配中..."
            }
            // weekDay values 2 to 6 fill the five enter-time columns in order, so weekDay 2 goes
            // to enterWeek1Tv and 6 to enterWeek5Tv; other values are ignored.
            for (enterTime in model.joinTimes) {
                when (enterTime.weekDay) {
                    2 -> activity.enterWeek1Tv!!.text = enterTime.happenTime
                    3 -> activity.enterWeek2Tv!!.text =
                        enterTime.happenTime
                    4 -> activity.enterWeek3Tv!!.text =
                        enterTime.happenTime
                    5 -> activity.enterWeek4Tv!!.text =
                        enterTime.happenTime
                    6 -> activity.enterWeek5Tv!!.text = enterTime.happenTime
                }
            }
            // Same weekDay-to-column mapping as above, for the leave times.
            for (leaveTime in model.leaveTimes) {
                when (leaveTime.weekDay) {
                    2 -> activity.leaveWeek1Tv!!.text = leaveTime.happenTime
                    3 -> activity.leaveWeek2Tv!!.text =
                        leaveTime.happenTime
                    4 -> activity.leaveWeek3Tv!!.text =
                        leaveTime.happenTime
                    5 -> activity.leaveWeek4Tv!!.text =
                        leaveTime.happenTime
                    6 -> activity.leaveWeek5Tv!!.text =
                        leaveTime.happenTime
                }
            }
            // The price request is sent only after the detail has been applied; its reply arrives
            // through PriceListHandler.
            activity.priceLoader.submitPriceByLine(model)
            // Riders are counted as the sum of stopNums over all stops; for example, stops with 2
            // and 1 show "3人".
            var stopNum = 0
            for (stopUser in model.stopUsers) {
                stopNum += stopUser.stopNums
            }
            activity.ridingNumTv!!.text = stopNum.toString() + "人"

            activity.ridingNumTv!!.setCompoundDrawables(null, null, null, null)
            activity.ridingNumTv!!.compoundDrawablePadding = 0

            activity.showInviteCode()
            // Only when opened with from == 1. allType 0 gives share type 2 for three or more
            // riders and 1 otherwise, allType 1 always gives 2, and any other allType gives 1; for
            // example, allType 0 with 2 riders gives 1.
            if (activity.from == 1) {
                var num = 0
                for (stopUser in model.stopUsers) {
                    num += stopUser.stopNums
                }
                val isAll = model.allType
                val shareType = if (isAll == 0) {
                    if (num >= 3) 2 else 1
                } else if (isAll == 1) {
                    2
                } else {
                    1
                }
                val dialog = LineCreateDialog(
                    activity,
                    0,
                    CarpoolRouteShareDialogListener(activity, shareType)
                )
                dialog.show()
            }
        }
    }
}
