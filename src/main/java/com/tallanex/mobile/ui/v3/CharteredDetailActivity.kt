/*
 * Shows one chartered route and the logged-in user's order on it, loading the route by the
 * "lineId" extra and filling the screen from handler callbacks. onCreate binds views, attaches a
 * handler to each of three requests and starts the detail request. The detail callback runs
 * bindLine, which fills the layout and then starts the price request, whose callback writes the
 * monthly price. Clicks open the fee dialogs, the remark editor and the price panel, or share and
 * copy the invite code. Cancelling only opens a pop view; the end request is sent when a
 * CreateLineEvent of type 3 reaches this activity through the event bus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.tallanex.mobile.ui.v3


import app.view.common.base.StringBuilderUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.ErrorHandler
import com.tallanex.mobile.R
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.dialog.LineCreateDialog
import com.tallanex.mobile.dialog.ThankCostDialog
import com.tallanex.mobile.dialog.ThankCostInputDialog
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.IntegerEvent
import com.tallanex.mobile.event.JourneyEvent
import com.tallanex.mobile.model.list.JPriceListModel
import com.tallanex.mobile.model.pay.OrderModel
import com.tallanex.mobile.model.route.LineModel
import com.tallanex.mobile.request.LineDetailHandler as LineDetailQueryHandler
import com.tallanex.mobile.request.OrderEndHandler
import com.tallanex.mobile.request.PriceQueryHandler
import com.tallanex.mobile.util.DeviceUtils
import com.tallanex.mobile.util.WxShareHelper
import com.tallanex.mobile.v4.ui.DialogFlutter
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity
import com.tallanex.mobile.view.NodeProgressView
import app.util.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each request handler is built with this activity, and its handleResult casts the object it
 * receives back to this class before touching any views.
 */
class CharteredDetailActivity : BaseActivity() {

    companion object {
        /**
         * Adds no extras, so onCreate reads a null lineId and requests the detail with it, and
         * entryFrom stays 0.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CharteredDetailActivity::class.java))
        }

        /**
         * The "lineId" key is the one onCreate reads; no "from" extra is set, so the create dialog
         * in bindLine is not shown.
         */
        @JvmStatic
        fun startWithLineId(context: Context, lineId: String) {
            val intent = Intent(context, CharteredDetailActivity::class.java)
            intent.putExtra("lineId", lineId)
            context.startActivity(intent)
        }

        /**
         * Keeps the xbPrice of the last item whose rentType is 1, as "<xbPrice>元/月"; e.g. items
         * with rentType 2 and then rentType 1 with xbPrice 300 give "300元/月". A null or empty
         * list, or one with no rentType 1 item, leaves the text empty.
         */
        private fun showOrderPrice(activity: CharteredDetailActivity, listModel: JPriceListModel?) {
            var price = ""
            if (listModel != null && listModel.data != null && listModel.data.size > 0) {
                for (subModel in listModel.data) {
                    AppUtils.formatMoneyText(subModel.stopDistance)
                    if (subModel.rentType == 1) {//取月租价格
                        price = StringBuilderUtils.concat(StringBuilder(), subModel.xbPrice, "元/月")
                    }
                }
            }
            // The view is a nullable bound field, so it is checked before writing.
            if (activity.orderPriceTv != null) {
                activity.orderPriceTv!!.text = if (AppUtils.isEmpty(price)) "" else price
            }
        }

        /**
         * 绑定包车详情
         *
         * @param activity
         * @param line
         */
        private fun bindLine(activity: CharteredDetailActivity, line: LineModel?) {
            // The route is stored before the validity check, so later share or copy clicks see
            // whatever route came back, even one treated as ended.
            activity.line = line
            //路线已结束或无乘车用户
            if (line == null || line.lineStatus == 0 || line.stopUsers == null || line.stopUsers.size == 0) {
                // A null route, lineStatus 0, or no stop users opens the "lineHasEnd" pop view and
                // skips all binding below, including the price request.
                DialogFlutter.startPopView(activity, "lineHasEnd")
                return
            }
            // Each mode picks the route image, which weekly rows (to school, from school) are
            // visible, and whether the round-trip icon shows; e.g. "4" reuses the mode-3 images
            // but shows the icon. Any other value leaves the layout as inflated.
            when (line.pickupMode) {
                "1" -> {
                    // 1：仅去程
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                    activity.enter_week_ll.visibility = View.VISIBLE
                    activity.leave_week_ll.visibility = View.GONE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_1_dot_img)
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
                "2" -> {
                    // 2：仅返程
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                    activity.enter_week_ll.visibility = View.GONE
                    activity.leave_week_ll.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_2_dot_img)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
                "3" -> {
                    // 3：双程
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                    activity.enter_week_ll.visibility = View.VISIBLE
                    activity.leave_week_ll.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.GONE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_3_dot_img)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
                "4" -> {
                    // 4：双程，显示往返标识
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                    activity.enter_week_ll.visibility = View.VISIBLE
                    activity.leave_week_ll.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_3_dot_img)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
                "5" -> {
                    // 5：仅去程，显示往返标识
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                    activity.enter_week_ll.visibility = View.VISIBLE
                    activity.leave_week_ll.visibility = View.GONE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_1_dot_img)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
                "6" -> {
                    // 6：仅返程，显示往返标识
                    activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                    activity.enter_week_ll.visibility = View.GONE
                    activity.leave_week_ll.visibility = View.VISIBLE
                    activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
                    val drawable = activity.resources.getDrawable(R.drawable.v4_pickup_mode_2_dot_img)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
                }
            }

            //显示调度费以及订单备注
            for (orderModel in line.orders) {
                //查找当前用户的订单
                if (BaseApplication.getInstance().getLoginModel().appUser.userId.equals(orderModel.userId)) {
                    activity.order = orderModel
                    //以下状态不可修改调度费及取消订单
                    val orderStatus = orderModel.orderStatus
                    if (orderStatus == 2 || orderStatus == 3 || orderStatus == 4 || orderStatus == 5) {
                        // INVISIBLE hides the buttons but keeps their space in the layout.
                        activity.modifyThankCostTv!!.visibility = View.INVISIBLE
                        activity.cancelOrderTv!!.visibility = View.INVISIBLE
                    } else {
                        activity.modifyThankCostTv!!.visibility = View.VISIBLE
                        activity.cancelOrderTv!!.visibility = View.VISIBLE
                    }
                    break
                }
            }

            // Fee and remark are shown only when an order was found; a null remark becomes "",
            // which makes showOrderRemark hide the remark view, and type 1 skips the scroll.
            val order = activity.order
            if (order != null) {
                activity.showThankCost(order.jourTipAmt)
                activity.orderRemark = if (order.orderRemark == null) "" else order.orderRemark
                activity.showOrderRemark(1)
            }

            activity.appointSchoolTv!!.text = line.school.schoolName
            // Route start month is the default; it is replaced below by the user's own stop month
            // when that is not empty.
            activity.startDateTv!!.text = line.beginYm
            activity.startDateTv!!.setCompoundDrawables(null, null, null, null)
            activity.startDateTv!!.compoundDrawablePadding = 0
            //当前用户的站点及开始日期
            for (stop in line.stopUsers) {
                if (BaseApplication.getInstance().getLoginModel().appUser.userId.equals(stop.userId)) {
                    activity.appointStopTv.text = stop.stopName
                    activity.startDateTv!!.text = if (AppUtils.isEmpty(stop.beginYm)) line.beginYm else stop.beginYm
                    break
                }
            }

            // The helper derives the current node index and a finished flag from the route;
            // invalidate makes the view redraw with them.
            val nodeModel = AppUtils.getNodeProgress(line)
            if (activity.nodeProgressView != null) {
                activity.nodeProgressView!!.setCurrentIndex(nodeModel.mCurentNode)
                activity.nodeProgressView!!.setFinished(nodeModel.mCurNodeSelected)
                activity.nodeProgressView!!.invalidate()
            }
            //每周上学、放学时间显示
            for (joinModel in line.joinTimes) {
                // weekDay 2 to 6 map to columns 1 to 5, e.g. weekDay 2 fills enterWeek1Tv; any
                // other weekDay is ignored.
                when (joinModel.weekDay) {
                    2 -> activity.enterWeek1Tv!!.text = joinModel.happenTime
                    3 -> activity.enterWeek2Tv!!.text = joinModel.happenTime
                    4 -> activity.enterWeek3Tv!!.text = joinModel.happenTime
                    5 -> activity.enterWeek4Tv!!.text = joinModel.happenTime
                    6 -> activity.enterWeek5Tv!!.text = joinModel.happenTime
                }
            }
            for (subsModel in line.leaveTimes) {
                when (subsModel.weekDay) {
                    2 -> activity.leaveWeek1Tv!!.text = subsModel.happenTime
                    3 -> activity.leaveWeek2Tv!!.text = subsModel.happenTime
                    4 -> activity.leaveWeek3Tv!!.text = subsModel.happenTime
                    5 -> activity.leaveWeek4Tv!!.text = subsModel.happenTime
                    6 -> activity.leaveWeek5Tv!!.text = subsModel.happenTime
                }
            }
            // The price request starts only after a valid route is bound; its result comes back
            // through PriceListHandler into showOrderPrice.
            activity.priceListPresenter!!.submitPriceByLine(line)
            var num = 0
            // Riders are summed over every stop user, e.g. stopNums 2 and 3 give "5人".
            for (stopsModel in line.stopUsers) {
                num = num + stopsModel.stopNums
            }
            activity.ridingNumTv.text = num.toString() + "人"
            activity.ridingNumTv.setCompoundDrawables(null, null, null, null)
            activity.ridingNumTv.compoundDrawablePadding = 0


            // entryFrom comes from the "from" extra; only 1 opens LineCreateDialog.
            if (activity.entryFrom == 1) {
                LineCreateDialog(activity, 1, CharteredDetailInviteDialogListener(activity)).show()
            }


            activity.lineInvitateCodeTv.text = line.inviteCode
        }
    }

    /**
     * On what 101 it toasts, posts JourneyEvent(13) on the event bus and closes the screen; any
     * other what shows ERRORMSG from the message data through showLoading with true.
     */
    private class CancelOrderHandler(activity: CharteredDetailActivity) : ErrorHandler<Any>(activity) {

        override fun handleResult(obj: Any, message: Message) {
            val activity = obj as CharteredDetailActivity
            activity.hideLoading()
            when (message.what) {
                101 -> {
                    AppUtils.showShortToast(activity, "取消订单成功")

                    //发出订单取消事件
                    val journeyEvent = JourneyEvent(13)
                    EventBusHelper.getInstance().post(journeyEvent)
                    activity.finish()
                }
                else -> {
                    activity.hideLoading()
                    activity.showLoading(message.data.getString("ERRORMSG"), true)
                }
            }
        }
    }


    /**
     * On what 101 it passes the "data" entry, which may be null, to showOrderPrice; otherwise it
     * shows ERRORMSG like the other handlers.
     */
    private class PriceListHandler(activity: CharteredDetailActivity) : ErrorHandler<Any>(activity) {

        override fun handleResult(obj: Any, message: Message) {
            val activity = obj as CharteredDetailActivity
            activity.hideLoading()
            when (message.what) {
                101 -> {
                    showOrderPrice(activity, message.data.get("data") as JPriceListModel?)
                }
                else -> {
                    activity.hideLoading()
                    activity.showLoading(message.data.getString("ERRORMSG"), true)
                }
            }
        }
    }

    /**
     * On what 101 the "data" entry, possibly null, goes to bindLine, which handles null as an
     * ended route.
     */
    private class LineDetailHandler(activity: CharteredDetailActivity) : ErrorHandler<Any>(activity) {

        override fun handleResult(`object`: Any, message: Message) {
            val activity = `object` as CharteredDetailActivity
            activity.hideLoading()
            when (message.what) {
                101 -> bindLine(activity, message.data.get("data") as LineModel?)
                else -> {
                    activity.hideLoading()
                    activity.showLoading(message.data.getString("ERRORMSG"), true)
                }
            }
        }
    }

    @BindView(R.id.pickup_mode_tv)
    @JvmField
    var pickupModeIv: ImageView? = null
    @BindView(R.id.pickup_mode_prompt_tv)
    @JvmField
    var pickupModePromptTv: TextView? = null
    @BindView(R.id.pickup_mode_come_go_iv)
    @JvmField
    var pickupModeComeGoIv: ImageView? = null
    @BindView(R.id.enter_week_1_tv)
    @JvmField
    var enterWeek1Tv: TextView? = null
    @BindView(R.id.enter_week_2_tv)
    @JvmField
    var enterWeek2Tv: TextView? = null
    @BindView(R.id.enter_week_3_tv)
    @JvmField
    var enterWeek3Tv: TextView? = null
    @BindView(R.id.enter_week_4_tv)
    @JvmField
    var enterWeek4Tv: TextView? = null
    @BindView(R.id.enter_week_5_tv)
    @JvmField
    var enterWeek5Tv: TextView? = null
    @BindView(R.id.leave_week_1_tv)
    @JvmField
    var leaveWeek1Tv: TextView? = null
    @BindView(R.id.leave_week_2_tv)
    @JvmField
    var leaveWeek2Tv: TextView? = null
    @BindView(R.id.leave_week_3_tv)
    @JvmField
    var leaveWeek3Tv: TextView? = null
    @BindView(R.id.leave_week_4_tv)
    @JvmField
    var leaveWeek4Tv: TextView? = null
    @BindView(R.id.leave_week_5_tv)
    @JvmField
    var leaveWeek5Tv: TextView? = null
    @BindView(R.id.appoint_stop_tv)
    lateinit var appointStopTv: TextView
    @BindView(R.id.title_back_img)
    @JvmField
    var backIv: ImageView? = null
    @BindView(R.id.title_right_iv)
    @JvmField
    var titleRightIv: ImageView? = null
    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null
    /**
     * 学校与开始日期
     */
    @BindView(R.id.appoint_school_tv)
    @JvmField
    var appointSchoolTv: TextView? = null
    @BindView(R.id.start_date_tv)
    @JvmField
    var startDateTv: TextView? = null
    /**
     * 用户信息
     */
    @BindView(R.id.user_head_iv)
    @JvmField
    var userHeadIv: ImageView? = null
    @BindView(R.id.user_nickname_tv)
    @JvmField
    var nickNameTv: TextView? = null
    /**
     * 价格与调度费信息
     */
    @BindView(R.id.order_price_tv)
    @JvmField
    var orderPriceTv: TextView? = null
    @BindView(R.id.thank_cost_tv)
    @JvmField
    var thankCostTv: TextView? = null
    @BindView(R.id.modify_thank_cost_tv)
    @JvmField
    var modifyThankCostTv: TextView? = null
    @BindView(R.id.cancel_order_tv)
    @JvmField
    var cancelOrderTv: TextView? = null
    @BindView(R.id.order_remark_des_tv)
    @JvmField
    var orderRemarkDesTv: TextView? = null
    /**
     * 路线信息
     */
    @BindView(R.id.line_id_tv)
    lateinit var lineIdTv: TextView
    @BindView(R.id.riding_num_tv)
    lateinit var ridingNumTv: TextView
    @BindView(R.id.line_invitate_code_tv)
    lateinit var lineInvitateCodeTv: TextView
    /**
     * 预估价显示
     */
    @BindView(R.id.see_price_iv)
    @JvmField
    var seePriceIv: ImageView? = null
    @BindView(R.id.estimate_price_ll)
    @JvmField
    var estimatePriceLl: RelativeLayout? = null
    @BindView(R.id.node_progress)
    @JvmField
    var nodeProgressView: NodeProgressView? = null

    @BindView(R.id.enter_week_ll)
    lateinit var enter_week_ll: LinearLayout
    @BindView(R.id.leave_week_ll)
    lateinit var leave_week_ll: LinearLayout
    @BindView(R.id.charter_price_ll)
    lateinit var charterPriceLl: LinearLayout

    @BindView(R.id.scrollview)
    lateinit var scrollview: ScrollView

    /**
     * Released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    private lateinit var cancelOrderPresenter: OrderEndHandler
    private lateinit var linePresenter: LineDetailQueryHandler
    private lateinit var priceListPresenter: PriceQueryHandler
    /**
     * Null until a detail response arrives; the share, cancel and copy clicks read it.
     */
    internal var line: LineModel? = null
    /**
     * Set only by bindLine when an order matches the logged-in user; the fee dialog, remark editor
     * and cancel event all need it.
     */
    private var order: OrderModel? = null
    /**
     * Set only by showThankCost with a non-zero amount and passed to ThankCostDialog as its
     * starting amount.
     */
    private var thankCost: Int? = null
    private var thankCostDialog: ThankCostDialog? = null
    /**
     * Filled from the order in bindLine and replaced by the editor result in onActivityResult.
     */
    private var orderRemark: String? = null

    private var titleText = "我的路线详情"

    /**
     * Read from the "from" extra; 1 opens the create dialog after binding.
     */
    private var entryFrom = 0
    private var lineId: String? = null

    /**
     * 0未显示 1已显示
     */
    private var priceShown: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_chartered_detail)
        unbinder = ButterKnife.bind(this)


        entryFrom = intent.getIntExtra("from", 0)
        lineId = intent.getStringExtra("lineId")
        titleTv!!.text = titleText
        backIv!!.setImageResource(R.drawable.back_icon_gray)
        titleRightIv!!.visibility = View.VISIBLE
        // Shows the id from the extra right away, before the route loads.
        lineIdTv!!.text = StringBuilderUtils.newBuilder("路线ID：").append(lineId).toString()

        //取消订单请求
        cancelOrderPresenter = OrderEndHandler()
        // Handlers are attached before any request is sent, so the detail response below always
        // has a receiver.
        cancelOrderPresenter!!.setHandler(CancelOrderHandler(this))

        //路线详情请求
        linePresenter = LineDetailQueryHandler()
        linePresenter!!.setHandler(LineDetailHandler(this))

        priceListPresenter = PriceQueryHandler()
        priceListPresenter!!.setHandler(PriceListHandler(this))

        // Header is filled only with a logged-in user; the name is kidName followed by
        // childRelation.msg when a relation exists.
        if (BaseApplication.getInstance().getLoginModel().appUser != null) {
            DeviceUtils.displayAvatar(BaseApplication.getInstance().getLoginModel().appUser.userImgUrl, userHeadIv)
            var userName = BaseApplication.getInstance().getLoginModel().appUser.kidName
            if (BaseApplication.getInstance().getLoginModel().appUser.childRelation != null) {
                userName = StringBuilderUtils.newBuilder(userName).append(BaseApplication.getInstance().getLoginModel().appUser.childRelation.msg).toString()
            }
            nickNameTv!!.text = userName
        }
        linePresenter!!.requestLineDetail(lineId)

        // Registered after the setup so event callbacks find the presenters and fields ready;
        // registerIfAbsent avoids a second registration.
        EventBusHelper.getInstance().registerIfAbsent(this)
    }

    @OnClick(R.id.title_back_img, R.id.title_right_iv, R.id.see_price_iv, R.id.modify_thank_cost_tv, R.id.cancel_order_tv, R.id.line_invitate_code_copy_iv, R.id.line_invitate_code_tv, R.id.enter_week_1_tv, R.id.enter_week_2_tv, R.id.enter_week_3_tv, R.id.enter_week_4_tv, R.id.enter_week_5_tv, R.id.leave_week_1_tv, R.id.leave_week_2_tv, R.id.leave_week_3_tv, R.id.leave_week_4_tv, R.id.leave_week_5_tv, R.id.order_remark_tv, R.id.start_date_tv, R.id.riding_num_tv)
    fun onClick(v: View) {
        when (v.id) {
            R.id.title_back_img -> finish()
            R.id.title_right_iv ->
                //分享
                line?.let { WxShareHelper.shareRoute(this, "", it.lineId, it.shareInviteCode) }
            R.id.modify_thank_cost_tv -> {
                // Confirm sends the chosen amount for the current order; "other amount" opens an
                // input dialog whose value is pushed back into this dialog with selectAmount(…,
                // false).
                thankCostDialog = ThankCostDialog(this@CharteredDetailActivity, thankCost, object : ThankCostDialog.ThankCostListener {
                    override fun onConfirm(thankCost: Int?) {
                        // Relies on bindLine having found an order, since order is read with !!.
                        val orderId = order!!.orderId
                        val callback = CharteredDetailPriceCallback(this@CharteredDetailActivity, this@CharteredDetailActivity, false, thankCost)
                        ApiClient.getInstance().addTipForOrder(callback, orderId, thankCost)
                    }

                    override fun onOtherAmount(thankCost: Int?) {
                        val dialog = ThankCostInputDialog(this@CharteredDetailActivity, thankCost, object : ThankCostInputDialog.CostInputListener {
                            override fun onCostInput(thankCost: Int?) {
                                if (thankCostDialog != null) {
                                    thankCostDialog!!.selectAmount(thankCost, false)
                                }
                            }
                        })
                        dialog.show()
                    }
                })
                thankCostDialog!!.show()
            }
            R.id.cancel_order_tv -> {
                if (line == null) {
                    return
                }
                // Only opens the "cancleLine" pop view; the cancel request itself is sent from
                // onEventMainThread when a CreateLineEvent of type 3 arrives.
                DialogFlutter.startPopView(this, "cancleLine")
            }
            R.id.line_invitate_code_copy_iv, R.id.line_invitate_code_tv -> {
                val res = DeviceUtils.copyToClipboard(this, line!!.inviteCode)
                // The toast text follows the boolean returned by the copy.
                AppUtils.showShortToast(this, if (res) "复制成功" else "复制失败，稍后重试")
            }
            R.id.order_remark_tv -> {
                val remark = orderRemark
                // Without an order there is no id to edit against, so the click returns without
                // opening the editor.
                val oId = order?.orderId ?: return
                val intentOrder = Intent(this@CharteredDetailActivity, OrderRemarkActivity::class.java)
                intentOrder.putExtra("type", 2)
                intentOrder.putExtra("content", remark)
                intentOrder.putExtra("orderId", oId)
                // Request code 1 is the one onActivityResult handles; the editor starts with type
                // 2 and the current remark.
                startActivityForResult(intentOrder, 1)
            }
            R.id.see_price_iv ->
                //预估价
                when (priceShown) {
                    0 -> {
                        priceShown = 1
                        seePriceIv!!.setImageResource(R.drawable.arrow_up_icon)
                        estimatePriceLl!!.visibility = View.VISIBLE
                    }
                    1 -> {
                        priceShown = 0
                        seePriceIv!!.setImageResource(R.drawable.arrow_down_icon)
                        estimatePriceLl!!.visibility = View.GONE
                    }
                }
        }
    }


    /**
     * A null or 0 amount shows the "add" texts and leaves the stored thankCost unchanged; e.g. 5
     * gives "每趟已添加5元调度费：" and the button text "修改".
     */
    internal fun showThankCost(thankCost: Int?) {
        if (thankCost != null && thankCost != 0) {
            this.thankCost = thankCost
            thankCostTv!!.text = "每趟已添加" + thankCost + "元调度费："
            modifyThankCostTv!!.text = "修改"
        } else {
            thankCostTv!!.text = "添加调度费："
            modifyThankCostTv!!.text = "去添加"
        }
    }

    /**
     * Type 2 is used after an edit and scrolls to the bottom; the scroll is posted so it runs
     * after the new text has been laid out. Type 1 from bindLine does not scroll.
     */
    fun showOrderRemark(type: Int) {
        if (AppUtils.isNotEmpty(orderRemark)) {
            orderRemarkDesTv!!.visibility = View.VISIBLE
            orderRemarkDesTv!!.text = orderRemark
            if (type == 2) {
                orderRemarkDesTv!!.post { scrollview!!.fullScroll(ScrollView.FOCUS_DOWN) }
            }
        } else {
            orderRemarkDesTv!!.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 1 is handled; the result intent must carry "orderRemark",
        // since data is read with !!.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 ->  {
                    orderRemark = data!!.getStringExtra("orderRemark")
                    showOrderRemark(2)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so a screen that never registered does not unregister.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        // Bound views are released after the event bus is left, so no later event writes into
        // unbound views.
        unbinder?.unbind()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLineV4Event(event: IntegerEvent?) {
        if (event != null) {
            if (event.value == 0) {
                finish()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CreateLineEvent?) {
        if (event != null) {
            if (event.type == 3) {
                if (order != null) {
                    cancelOrderPresenter!!.submitEndRequest(order!!.orderId, "", "", "")
                } else {
                    AppUtils.showShortToast(this, "订单取消失败，请联系客服取消")
                }
            }
        }
    }
}
