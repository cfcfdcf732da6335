/*
 * Shows one carpool line's details and lets the user join it. onCreate reads lineId, homePoi and
 * from from the intent, wires three request handlers whose replies come back as Messages to the
 * nested ErrorHandler classes, and then asks for the line detail. LineDetailResultHandler hands
 * the LineModel to showLineDetail, which stores it in line, fills the views and may request
 * prices. Joining is a two-tap state held in joinStep: the first tap reveals the date and
 * riding-count section, and the second submits through routeStopHandler. On success, saveUserInfo
 * copies the school and pick-up point into the login model, a CreateLineEvent is posted and the
 * screen closes.
 */
package com.tallanex.mobile.ui.v3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.amap.api.services.core.PoiItemV2
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.ErrorHandler
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.LineStopUserV3Adapter
import com.tallanex.mobile.adapter.re.LineStopV3Adapter
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.dialog.LineJoinPromptDialog
import com.tallanex.mobile.dialog.RidingNumDialog
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.IntegerEvent
import com.tallanex.mobile.event.PoiEvent
import com.tallanex.mobile.model.NodeProgressModel
import com.tallanex.mobile.model.list.JPriceListModel
import com.tallanex.mobile.model.route.LineModel
import com.tallanex.mobile.model.route.RouteChildModel
import com.tallanex.mobile.model.route.RouteStationModel
import com.tallanex.mobile.network.error.ProgressSubscriber
import com.tallanex.mobile.request.LineDetailHandler
import com.tallanex.mobile.request.PriceQueryHandler
import com.tallanex.mobile.request.RouteStopHandler
import com.tallanex.mobile.ui.QueryAddressV3Activity
import com.tallanex.mobile.util.DeviceUtils
import com.tallanex.mobile.v4.http.response.LineInvitateResponse
import com.tallanex.mobile.v4.ui.DialogFlutter
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity
import com.tallanex.mobile.view.NodeProgressView
import app.util.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class CarpoolAddActivity : BaseActivity() {
    @BindView(R.id.title_back_img)
    lateinit var backIv: ImageView

    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView

    @BindView(R.id.v4_add_before_ll)
    lateinit var v4AddBeforeLl: LinearLayout

    @BindView(R.id.v4_invitate_iv)
    lateinit var v4InvitateIv: ImageView

    @BindView(R.id.node_progress)
    lateinit var nodeProgressView: NodeProgressView

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.carpool_add_ll)
    lateinit var carpoolAddLl: LinearLayout

    @BindView(R.id.driver_head_iv)
    lateinit var driverHeadIv: ImageView

    @BindView(R.id.driver_name_tv)
    lateinit var driverNameTv: TextView

    @BindView(R.id.rating_bar)
    lateinit var ratingBar: RatingBar

    @BindView(R.id.evaluate_des_tv)
    lateinit var evaluateDesTv: TextView

    @BindView(R.id.pickup_mode_tv)
    lateinit var pickupModeIv: ImageView

    @BindView(R.id.enter_week_ll)
    lateinit var enter_week_ll: LinearLayout

    @BindView(R.id.enter_week_1_tv)
    lateinit var enterWeek1Tv: TextView

    @BindView(R.id.enter_week_2_tv)
    lateinit var enterWeek2Tv: TextView

    @BindView(R.id.enter_week_3_tv)
    lateinit var enterWeek3Tv: TextView

    @BindView(R.id.enter_week_4_tv)
    lateinit var enterWeek4Tv: TextView

    @BindView(R.id.enter_week_5_tv)
    lateinit var enterWeek5Tv: TextView

    @BindView(R.id.leave_week_ll)
    lateinit var leave_week_ll: LinearLayout

    @BindView(R.id.leave_week_1_tv)
    lateinit var leaveWeek1Tv: TextView

    @BindView(R.id.leave_week_2_tv)
    lateinit var leaveWeek2Tv: TextView

    @BindView(R.id.leave_week_3_tv)
    lateinit var leaveWeek3Tv: TextView

    @BindView(R.id.leave_week_4_tv)
    lateinit var leaveWeek4Tv: TextView

    @BindView(R.id.leave_week_5_tv)
    lateinit var leaveWeek5Tv: TextView

    @BindView(R.id.pickup_mode_come_go_iv)
    lateinit var pickupModeComeGoIv: ImageView

    @BindView(R.id.pickup_mode_prompt_tv)
    lateinit var pickupModePromptTv: TextView

    @BindView(R.id.stop_recyclerview)
    lateinit var stopRecyclerView: RecyclerView

    @BindView(R.id.user_recyclerview)
    lateinit var userRecyclerView: RecyclerView

    @BindView(R.id.child_stop_tv)
    lateinit var childStopTv: TextView

    @BindView(R.id.create_new_line_tv)
    lateinit var joinLineTv: TextView

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, after which the bound views
     * must not be touched.
     */
    private var unbinder: Unbinder? = null

    private val className = CarpoolAddActivity::class.java.simpleName

    private var pageTitle = "TA的路线详情"

    /**
     * Taken from the "lineId" extra and sent with the detail request, the invite request and the
     * route submission.
     */
    private var lineId: String? = ""

    /**
     * 0 means the join section is still hidden and 1 means the next tap on the join button
     * submits. Both the join button and v4_add_line_iv move it to 1, and nothing here moves it
     * back.
     */
    private var joinStep = 0

    /**
     * Kept as the string chosen in RidingNumDialog, shown with a unit suffix and sent on
     * submission, starting at "1".
     */
    private var ridingNum = "1"

    private var routeStopHandler: RouteStopHandler? = null
    private var priceQueryHandler: PriceQueryHandler? = null

    /**
     * The chosen pick-up point, from the intent or a later PoiEvent. When it is null, the saved
     * addrName of the logged-in user stands in for it at join time, and null is what gets
     * submitted.
     */
    private var homePoi: PoiItemV2? = null

    private var lineDetailHandler: LineDetailHandler? = null

    /**
     * Rebuilt by showLineDetail with the school first (type 2), then one type 1 entry per stop
     * user, and it backs stopRecyclerView.
     */
    val stations: MutableList<RouteStationModel> = ArrayList()

    /**
     * Rebuilt by showLineDetail with one entry per stop user plus invite entries (type 3), and it
     * backs userRecyclerView.
     */
    val children: MutableList<RouteChildModel> = ArrayList()

    @BindView(R.id.order_remark_des_tv)
    lateinit var orderRemarkDesTv: TextView

    @BindView(R.id.riding_num_tv)
    lateinit var ridingNumTv: TextView

    @BindView(R.id.start_date_tv)
    lateinit var startDateTv: TextView

    @BindView(R.id.see_price_iv)
    lateinit var seePriceIv: ImageView
    @BindView(R.id.stop_date_num_ll)
    lateinit var stopDateNumLl: LinearLayout

    @BindView(R.id.estimate_price_ll)
    lateinit var estimatePriceLl: LinearLayout

    @BindView(R.id.carpool_2_price_tv)
    lateinit var carpool2PriceTv: TextView

    @BindView(R.id.carpool_3_price_tv)
    lateinit var carpool3PriceTv: TextView

    /**
     * 0 while the estimate panel is collapsed and 1 while it is expanded, flipped by each tap on
     * see_price_iv.
     */
    private var priceState = 0

    /**
     * Text returned by OrderRemarkActivity, passed back to it for editing and sent with the
     * submission.
     */
    private var orderRemark: String? = ""


    /**
     * Filled from line.beginYm in showLineDetail, so it stays null until the detail arrives.
     */
    private var startDate: String? = null

    /**
     * The "from" extra, defaulting to 0. With 0, the join tap checks for a pick-up point and
     * submits at once; with 1, it asks for confirmation first and skips that check.
     */
    private var from = 0
    /**
     * Null until the detail request returns. The PoiEvent handler and the submit-success handler
     * both read it.
     */
    var line: LineModel? = null

    @OnClick(R.id.title_back_img, R.id.child_stop_tv,
        R.id.riding_num_tv, R.id.order_remark_tv, R.id.see_price_iv,
        R.id.create_new_line_tv, R.id.v4_invitate_iv,R.id.v4_add_line_iv)
    /**
     * A single click handler for all the listed ids, dispatched on the view id.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.title_back_img -> {
                finish()
            }
            R.id.child_stop_tv -> {
                // The chosen address comes back as a PoiEvent, which onEventMainThread handles.
                QueryAddressV3Activity.startForAdd(this, 1)
            }
            R.id.riding_num_tv -> {
                val ridingNumDialog = RidingNumDialog(this@CarpoolAddActivity, 3,
                    object : RidingNumDialog.RidingNumSelectListener {
                        // The selected string replaces ridingNum as is, and the label is redrawn
                        // from it.
                        override fun onSelect(selectStr: String) {
                            ridingNum = selectStr
                            ridingNumTv.text = "${ridingNum}人"
                        }
                    })
                ridingNumDialog.show()

            }
            R.id.see_price_iv -> {
                // Tapping flips between the two states, and only the expanding branch scrolls.
                if (priceState == 0) {
                    priceState = 1
                    seePriceIv.setImageResource(R.drawable.arrow_up_icon)
                    estimatePriceLl.visibility = View.VISIBLE
                    // The scroll is posted so that it runs after the newly visible panel has been
                    // laid out, letting fullScroll reach the panel's real bottom.
                    joinLineTv.post(object : Runnable {
                        override fun run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                } else {
                    priceState = 0
                    seePriceIv.setImageResource(R.drawable.arrow_down_icon)
                    estimatePriceLl.visibility = View.GONE
                }
            }
            R.id.order_remark_tv -> {
                val remark: String? = orderRemark
                val intent = Intent(this, OrderRemarkActivity::class.java)
                // Request code 1 must match the check in onActivityResult, and the current remark
                // is passed in so it can be edited.
                intent.putExtra("type", 1)
                intent.putExtra("content", remark)
                startActivityForResult(intent, 1)
            }
            R.id.create_new_line_tv -> {
                // The first tap sends nothing: it only relabels the button and reveals the date
                // and count section, and the next tap submits.
                if (joinStep == 0) {
                    joinLineTv.text = "确认加入"
                    joinStep = 1
                    stopDateNumLl.visibility = View.VISIBLE
                    carpoolAddLl.setBackgroundResource(R.drawable.v4_add_line_down2_bg)
                    joinLineTv.post(object : Runnable {
                        override fun run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                } else if (joinStep == 1) {
                    // For from 0, the join needs either a chosen homePoi or a saved addrName,
                    // otherwise a toast is shown and nothing is sent.
                    if (from == 0) {
                        if (homePoi == null && AppUtils.isEmpty(app!!.getLoginModel().appUser.addrName)) {
                            AppUtils.showShortToast(this, "请选择孩子上车地点")
                            return
                        }
                        // The loading overlay is not cancellable, and RouteSubmitResultHandler
                        // hides it when the reply arrives.
                        showLoading(getString(R.string.submit_data_prompt), false)
                        routeStopHandler!!.submitRoute(lineId, homePoi, ridingNum, startDate, orderRemark)
                    } else if (from == 1) {
                        // For from 1, the submission waits for the prompt dialog's confirm, with
                        // no pick-up check. Any other from value makes the second tap do nothing.
                        LineJoinPromptDialog(this, object : LineJoinPromptDialog.LineJoinListener {
                            override fun onConfirm() {
                                showLoading(getString(R.string.submit_data_prompt), false)
                                routeStopHandler!!.submitRoute(lineId, homePoi, ridingNum, startDate, orderRemark)
                            }
                        }).show()
                    }
                }

            }
            R.id.v4_add_line_iv -> {
                // A stored line count below 2 lets the user join straight to step 1: the add panel
                // is hidden, the join button is shown and the section is revealed. For example,
                // cur_line_num 1 allows the join, while 2 or more opens the over-two-lines pop
                // view instead.
                val sp = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE)
                val curLineNum = sp.getInt("cur_line_num", 0)
                if (curLineNum < 2) {
                    v4AddBeforeLl.visibility = View.GONE
                    joinLineTv.visibility = View.VISIBLE
                    joinLineTv.text = "确认加入"
                    joinStep = 1
                    stopDateNumLl.visibility = View.VISIBLE
                    carpoolAddLl.setBackgroundResource(R.drawable.v4_add_line_down2_bg)
                    joinLineTv.post(object : Runnable {
                        override fun run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                } else {
                    DialogFlutter.startOverTwoLinesPopView(this,"0")
                }
            }
            R.id.v4_invitate_iv -> {
                // Taps are gated by isClickAllowed, and the image switches to its in-progress look
                // before the request is sent.
                if (DeviceUtils.isClickAllowed()) {
                    v4InvitateIv.setImageResource(R.drawable.v4_add_inviteing_img)
                    val invitateSubscriber = object :
                        ProgressSubscriber<LineInvitateResponse>(this@CarpoolAddActivity, false) {
                        // Status "0" and "2" restore the invite image and open different pop
                        // views, while "1" marks the line invited and disables the button. A null
                        // result, missing data, an empty status or any other value leaves the
                        // in-progress image.
                        override fun onSuccess(result: LineInvitateResponse?) {
                            val lineInvitateResponse = result as LineInvitateResponse?
                            if (lineInvitateResponse != null && lineInvitateResponse.data != null &&
                                AppUtils.isNotEmpty(lineInvitateResponse.data.invitationStatus)) {
                                if ("0" == lineInvitateResponse.data.invitationStatus) {
                                    v4InvitateIv.setImageResource(R.drawable.v4_add_invite_img)
                                    DialogFlutter.startPopView(this@CarpoolAddActivity, "createLineNoBtn")
                                } else if ("1" == lineInvitateResponse.data.invitationStatus) {
                                    v4InvitateIv.setImageResource(R.drawable.v4_add_invited_img)
                                    v4InvitateIv.isEnabled = false
                                } else if ("2" == lineInvitateResponse.data.invitationStatus) {
                                    v4InvitateIv.setImageResource(R.drawable.v4_add_invite_img)
                                    DialogFlutter.startPopView(this@CarpoolAddActivity, "noConfirmLines")
                                }

                            }
                        }
                    }
                    ApiClient.getInstance().praiseLineInvite(invitateSubscriber,lineId)
                }
            }
        }
    }

    /**
     * The steps run in order: views are bound before they are read, and the handlers are created
     * before requestLineDetail, because its reply is routed through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carpool_add)
        unbinder = ButterKnife.bind(this)
        homePoi = intent.getParcelableExtra("homePoi")
        lineId = intent.getStringExtra("lineId")
        from = intent.getIntExtra("from", 0)
        // The registration is guarded so that a second registration of the same subscriber is
        // avoided.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this)
        }
        titleTv.text = pageTitle
        backIv.setImageResource(R.drawable.back_icon_gray)
        // The pick-up label prefers the intent's homePoi title, then the saved addrName, and
        // otherwise keeps the layout's own text.
        if (homePoi != null) {
            childStopTv.text = homePoi!!.title
        } else if (AppUtils.isNotEmpty(app!!.getLoginModel().appUser.addrName)) {
            childStopTv.text = app!!.getLoginModel().appUser.addrName
        }

        ridingNumTv.text = "${ridingNum}人"
        // Each request handler gets a result handler built around this activity, which comes back
        // as obj in handleResult.
        routeStopHandler = RouteStopHandler()
        routeStopHandler!!.setHandler(RouteSubmitResultHandler(this))
        priceQueryHandler = PriceQueryHandler()
        priceQueryHandler!!.setHandler(PriceResultHandler(this))
        lineDetailHandler = LineDetailHandler()
        lineDetailHandler!!.setHandler(LineDetailResultHandler(this))
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        stopRecyclerView.layoutManager = linearLayoutManager
        val userLinearLayoutManager = LinearLayoutManager(this)
        userLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        userRecyclerView.layoutManager = userLinearLayoutManager
        orderRemarkDesTv.visibility = View.GONE
        // The detail request goes last, and its reply drives showLineDetail and, from there, the
        // price query.
        lineDetailHandler!!.requestLineDetail(lineId)
        ratingBar.setRating(4.34f)
    }

    /**
     * Only a RESULT_OK reply with request code 1 is handled. The returned remark overwrites
     * orderRemark even when it is empty, and an empty remark hides the text view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The !! assumes OrderRemarkActivity always returns an Intent along with
                // RESULT_OK.
                orderRemark = data!!.getStringExtra("orderRemark")
                if (AppUtils.isNotEmpty(orderRemark)) {
                    orderRemarkDesTv.visibility = View.VISIBLE
                    orderRemarkDesTv.text = orderRemark
                    joinLineTv.post(object : Runnable {
                        override fun run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                } else {
                    orderRemarkDesTv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Unregistering from the event bus stops IntegerEvent and PoiEvent deliveries to a closed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**
     * An IntegerEvent with value 0 closes this screen, and other values and null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLineV4Event(integerEvent: IntegerEvent?) {
        if (integerEvent != null && integerEvent.value == 0) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(poiEvent: PoiEvent) {
        val event = "SearchAddressEvent:" + poiEvent.value
        // Only PoiEvents with value 1, the value passed to startForAdd, update the pick-up point.
        // The price is not re-queried if the line detail has not arrived yet.
        if (poiEvent.value == 1) {
            // The new point replaces any earlier one and becomes the homePoi that is submitted and
            // saved.
            homePoi = poiEvent.poiItem
            childStopTv.text = homePoi!!.title
            line?.let { priceQueryHandler!!.submitPriceBySchool(homePoi, it.school, it.pickupMode) }
        }
    }

    /**
     * msg.what 101 is success: user info is saved, a CreateLineEvent with the line id and invite
     * code is posted, and the screen closes. 9998 opens the line-ended pop view. Any other code
     * shows ERRORMSG through a cancellable showLoading.
     */
    class RouteSubmitResultHandler(activity: CarpoolAddActivity?) :
        ErrorHandler<Any>(activity) {
        override fun handleResult(obj: Any?, msg: Message) {
            val activity = obj as CarpoolAddActivity
            activity.hideLoading()
            when (msg.what) {
                101 -> {
                    saveUserInfo(activity)
                    // This reads line with !!, so it relies on showLineDetail having stored a line
                    // before the submission.
                    EventBusHelper.getInstance().post(CreateLineEvent(1, activity.line!!.lineId,activity.line!!.shareInviteCode))
                    activity.finish()
                }
                9998 -> {
                    DialogFlutter.startPopView(activity, "lineHasEnd")
                }
                else -> {
                    activity.hideLoading()
                    activity.showLoading(msg.data.getString("ERRORMSG"), true)
                }
            }
        }
    }

    /**
     * On 101, the serializable "data" extra is read as a JPriceListModel and passed to
     * updatePrices. Otherwise ERRORMSG is shown.
     */
    class PriceResultHandler(activity: CarpoolAddActivity?) :
        ErrorHandler<Any>(activity) {
        override fun handleResult(obj: Any?, msg: Message) {
            val activity = obj as CarpoolAddActivity
            activity.hideLoading()
            when (msg.what) {
                101 -> {
                    val jPriceListModel =
                        msg.data.getSerializable("data") as JPriceListModel?
                    updatePrices(activity, jPriceListModel)
                }
                else -> {
                    activity.hideLoading()
                    activity.showLoading(msg.data.getString("ERRORMSG"), true)
                }
            }
        }
    }

    /**
     * On 101, the "data" extra is read as a LineModel and passed to showLineDetail, which also
     * handles a null model. Otherwise ERRORMSG is shown.
     */
    class LineDetailResultHandler(activity: CarpoolAddActivity?) :
        ErrorHandler<Any>(activity) {
        override fun handleResult(obj: Any?, msg: Message) {
            val activity = obj as CarpoolAddActivity
            activity.hideLoading()
            when (msg.what) {
                101 -> {
                    val lineModel = msg.data.get("data") as LineModel?
                    showLineDetail(activity, lineModel)
                }
                else -> {
                    activity.hideLoading()
                    activity.showLoading(msg.data.getString("ERRORMSG"), true)
                }
            }
        }
    }

    companion object {
        /**
         * Passes the caller's pick-up point and no "from" extra, so from defaults to 0 and the
         * join submits without a prompt.
         */
        @JvmStatic
        fun start(context: Context, lineId: String?, poiItem: PoiItemV2?) {
            val i = Intent(context, CarpoolAddActivity::class.java)
            i.putExtra("lineId", lineId)
            i.putExtra("homePoi", poiItem)
            context.startActivity(i)
        }

        /**
         * Always puts a null homePoi extra, so the saved addrName fills the pick-up label, and
         * from selects the join flow in onClick.
         */
        @JvmStatic
        fun startFrom(context: Context, lineId: String?, poiItem: PoiItemV2?, from: Int) {
            val i = Intent(context, CarpoolAddActivity::class.java)
            i.putExtra("lineId", lineId)
            i.putExtra("homePoi", null as Parcelable?)
            i.putExtra("from", from)
            context.startActivity(i)
        }

        /**
         * Scans the price entries: rentType 2 fills the first text and rentType 3 the second, each
         * shown as the price followed by a per-month suffix. A later entry of the same type
         * overwrites an earlier one, and other types are ignored. For example, entries (2, 300)
         * and (3, 200) give "300元/月" and "200元/月". A null or empty model clears both texts,
         * because allPrice stays empty.
         */
        private fun updatePrices(activity: CarpoolAddActivity?, model: JPriceListModel?) {
            var price2 = ""
            var price3 = ""
            var allPrice = ""
            if (model != null) {
                if (model.data != null && model.data.size > 0) {
                    for (jModel in model.data) {
                        val distanceStr = AppUtils.formatMoneyText(jModel.stopDistance)
                        if (jModel.rentType == 2) {
                            price2 = "${jModel.xbPrice}元/月"
                        } else if (jModel.rentType == 3) {
                            price3 = "${jModel.xbPrice}元/月"
                        }
                    }
                }
            }
            if (activity!!.carpool2PriceTv != null) {
                activity!!.carpool2PriceTv.text = if (AppUtils.isEmpty(price2)) "" else price2
                activity!!.carpool3PriceTv.text = if (AppUtils.isEmpty(price3)) allPrice else price3
            }
        }

        /**
         * Writes into the shared login model's appUser. The school comes from line, and the
         * province, city and area codes, longitude as daddrX, latitude as daddrY, title and
         * snippet come from homePoi. When homePoi is null, the address fields stay untouched.
         */
        private fun saveUserInfo(activity: CarpoolAddActivity?) {
            if (activity!!.line != null) {
                BaseApplication.getInstance().getLoginModel().appUser.school = activity!!.line!!.school
            }
            if (activity!!.homePoi != null) {
                activity!!.app!!.getLoginModel().appUser.provinceCode = activity!!.homePoi!!.provinceCode
                activity!!.app!!.getLoginModel().appUser.cityCode = activity!!.homePoi!!.cityCode
                activity!!.app!!.getLoginModel().appUser.areaCode = activity!!.homePoi!!.adCode
                activity!!.app!!.getLoginModel().appUser.daddrX =
                    activity!!.homePoi!!.latLonPoint.longitude.toString() + ""
                activity!!.app!!.getLoginModel().appUser.daddrY =
                    activity!!.homePoi!!.latLonPoint.latitude.toString() + ""
                activity!!.app!!.getLoginModel().appUser.addrName = activity!!.homePoi!!.title
                activity!!.app!!.getLoginModel().appUser.detailAddr = activity!!.homePoi!!.snippet
            }
        }

        /**
         * Stores the model first, then fills the views. A null line, lineStatus 0, or no stop
         * users opens the line-ended pop view and returns without filling anything, though line
         * stays set to the model.
         */
        private fun showLineDetail(activity: CarpoolAddActivity?, lineModel: LineModel?) {
            activity!!.line = lineModel
            if (activity.line == null || activity.line!!.lineStatus == 0
                || activity.line!!.stopUsers == null || activity.line!!.stopUsers.size == 0) {
                DialogFlutter.startPopView(activity, "lineHasEnd")
                return
            }
            // Four nodes are shown when allType is 0 or there is more than one stop user, and
            // three when allType is 1 with a single stop user. For example, allType 1 with two
            // stop users gives 4, and any other allType with one user leaves the count unchanged.
            if (activity.line!!.allType == 0 || activity.line!!.stopUsers.size > 1) {
                activity.nodeProgressView.setNodeCount(4)
            } else if (activity.line!!.allType == 1) {
                activity.nodeProgressView.setNodeCount(3)
            }
            // The current node index and finished flag come from AppUtils.getNodeProgress for this
            // line.
            val nodeProgressModel: NodeProgressModel = AppUtils.getNodeProgress(activity.line!!)
            if (activity.nodeProgressView != null) {
                activity.nodeProgressView.setCurrentIndex(nodeProgressModel!!.mCurentNode)
                activity.nodeProgressView.setFinished(nodeProgressModel!!.mCurNodeSelected)
                activity.nodeProgressView.invalidate()
            }
            // Prices are queried here, with a null point, only when a saved address exists.
            // Otherwise they wait for a PoiEvent to supply a pick-up point.
            if (AppUtils.isNotEmpty(activity.app!!.getLoginModel().appUser.addrName)) {
                activity.priceQueryHandler!!.submitPriceBySchool(null, activity.line!!.school, activity.line!!.pickupMode)
            }
            val pickMode = activity.line!!.pickupMode
            var modeIco = -1
            // Pickup mode codes "1".."6" select the layout variant below
            modeIco = when (pickMode) {
                "1" -> 0
                "2" -> 1
                "3" -> 2
                "4" -> 3
                "5" -> 4
                "6" -> 5
                else -> -1
            }
            var bindDotSrc: Int
            // The branches map as follows: 0 and 4 show only the enter-week row, 1 and 5 show only
            // the leave-week row, and 2 and 3 show both. Indexes 3, 4 and 5 also show the come-go
            // icon. For example, pickupMode "4" gives index 3, which uses the mode 3 images, shows
            // both rows and shows the icon.
            if (modeIco == 0) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                bindDotSrc = R.drawable.v4_pickup_mode_1_dot_img
                activity.enter_week_ll!!.visibility = View.VISIBLE
                activity.leave_week_ll!!.visibility = View.GONE
                activity.pickupModeComeGoIv!!.visibility = View.GONE
            } else if (modeIco == 1) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                bindDotSrc = R.drawable.v4_pickup_mode_2_dot_img
                activity.enter_week_ll!!.visibility = View.GONE
                activity.leave_week_ll!!.visibility = View.VISIBLE
                activity.pickupModeComeGoIv!!.visibility = View.GONE
            } else if (modeIco == 2) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                bindDotSrc = R.drawable.v4_pickup_mode_3_dot_img
                activity.enter_week_ll!!.visibility = View.VISIBLE
                activity.leave_week_ll!!.visibility = View.VISIBLE
                activity.pickupModeComeGoIv!!.visibility = View.GONE
            } else if (modeIco == 3) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_3_img)
                bindDotSrc = R.drawable.v4_pickup_mode_3_dot_img
                activity.enter_week_ll!!.visibility = View.VISIBLE
                activity.leave_week_ll!!.visibility = View.VISIBLE
                activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
            } else if (modeIco == 4) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_1_img)
                bindDotSrc = R.drawable.v4_pickup_mode_1_dot_img
                activity.enter_week_ll!!.visibility = View.VISIBLE
                activity.leave_week_ll!!.visibility = View.GONE
                activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
            } else if (modeIco == 5) {
                activity.pickupModeIv!!.setImageResource(R.drawable.v4_pickup_mode_2_img)
                bindDotSrc = R.drawable.v4_pickup_mode_2_dot_img
                activity.enter_week_ll!!.visibility = View.GONE
                activity.leave_week_ll!!.visibility = View.VISIBLE
                activity.pickupModeComeGoIv!!.visibility = View.VISIBLE
            } else {
                // An unknown pickup mode leaves 0 here and no dot drawable is set, so any new
                // mode code needs its own branch above.
                bindDotSrc = 0
            }
            // setCompoundDrawables draws within the drawable's own bounds, so they are set to its
            // minimum size first, or the dot would have no size.
            if (bindDotSrc != 0) {
                val drawable = activity.resources
                    .getDrawable(bindDotSrc)
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                activity.pickupModePromptTv!!.setCompoundDrawables(drawable, null, null, null)
            }
            // Both lists are cleared so that a repeated detail reply replaces the entries instead
            // of appending to them.
            activity.stations.clear()
            activity.children.clear()
            activity.stations.add(RouteStationModel(2, activity.line!!.school.schoolName))
            for (stopUser in activity.line!!.stopUsers) {
                activity.stations.add(RouteStationModel(1, stopUser.stopName))
                // A stop user without userInfo gets an empty name and image, and the relation
                // text, when present, is appended to the kid's name.
                var kidName = ""
                var kidImgUrl = ""
                if (stopUser.userInfo != null) {
                    kidName = stopUser.userInfo.kidName
                    if (stopUser.userInfo.childRelation != null) {
                        kidName = kidName + stopUser.userInfo.childRelation.msg
                    }
                    kidImgUrl = stopUser.userInfo.userImgUrl
                }
                activity.children.add(RouteChildModel(kidName, kidImgUrl, 2))
            }
            // With one stop user, two invite entries follow (this one and the next), and with more
            // users only one does. For example, one user gives [kid, invite, invite] and three
            // give [kid, kid, kid, invite].
            if (activity.children.size <= 1) {
                activity.children.add(RouteChildModel("邀请其他家长", "", 3))
            }
            activity.children.add(RouteChildModel("邀请其他家长", "", 3))
            val userAdapter = LineStopUserV3Adapter(activity, activity.children)
            activity.userRecyclerView.adapter = userAdapter
            userAdapter.setOnItemClickListener(StopUserClickListener(activity))
            val stopAdapter = LineStopV3Adapter(activity, activity.stations)
            activity.stopRecyclerView.adapter = stopAdapter
            // With a driver, the name shows the first character of realName followed by sexStr,
            // and an empty realName leaves the name text unchanged.
            if (activity.line!!.driverInfo != null) {
                DeviceUtils.displayAvatar(activity.line!!.driverInfo.userImgUrl, activity.driverHeadIv!!)
                val realName = activity.line!!.driverInfo.realName
                if (AppUtils.isNotEmpty(realName)) {
                    activity.driverNameTv.text = realName.substring(0, 1) + activity.line!!.driverInfo.sexStr
                }
                val overallScore = activity.line!!.driverInfo.overallScore
                // A score that is present and not "0" is shown as text and on the rating bar.
                // Otherwise the bar is hidden and a status label is chosen from lineStatus 1 to 5,
                // while any other status keeps the old text.
                if (AppUtils.isNotEmpty(overallScore) && "0" != overallScore) {
                    activity.evaluateDesTv!!.text = overallScore
                    activity.ratingBar!!.visibility = View.VISIBLE
                    activity.ratingBar!!.rating = overallScore.toFloat()
                } else {
                    activity.ratingBar!!.visibility = View.GONE
                    var evaluateDesStr: String? = null
                    when (activity.line!!.lineStatus) {
                        1 -> evaluateDesStr = "未匹配"
                        2 -> evaluateDesStr = "未匹配"
                        3 -> evaluateDesStr = "匹配中..."
                        4 -> evaluateDesStr = "未开始"
                        5 -> evaluateDesStr = "运行中"
                        else -> {
                        }
                    }
                    if (evaluateDesStr != null) {
                        activity.evaluateDesTv!!.text = evaluateDesStr
                    }
                }
            } else {
                // Without a driver, a placeholder head and name are shown, with lineStatus 1 or 2
                // giving the unmatched label and every other status the matching label.
                activity.driverHeadIv!!.setImageResource(R.drawable.v4_detail_driver_head_bg)
                activity.driverNameTv.text = "乐途接送员"
                activity.ratingBar!!.visibility = View.GONE
                if (activity.line!!.lineStatus == 1 || activity.line!!.lineStatus == 2) {
                    activity.evaluateDesTv!!.text = "未匹配"
                } else {
                    activity.evaluateDesTv!!.text = "匹配中..."
                }
            }
            // weekDay values 2 to 6 fill the five enter slots in order, so weekDay 2 goes to
            // enterWeek1Tv and 6 to enterWeek5Tv, and other values are skipped.
            for (timeModel in activity.line!!.joinTimes) {
                when (timeModel.weekDay) {
                    2 -> activity.enterWeek1Tv!!.text = timeModel.happenTime
                    3 -> activity.enterWeek2Tv!!.text = timeModel.happenTime
                    4 -> activity.enterWeek3Tv!!.text = timeModel.happenTime
                    5 -> activity.enterWeek4Tv!!.text = timeModel.happenTime
                    6 -> activity.enterWeek5Tv!!.text = timeModel.happenTime
                }
            }
            // The leave times use the same mapping of weekDay 2 to 6 onto the five leave slots.
            for (timeModel in activity.line!!.leaveTimes) {
                when (timeModel.weekDay) {
                    2 -> activity.leaveWeek1Tv!!.text = timeModel.happenTime
                    3 -> activity.leaveWeek2Tv!!.text = timeModel.happenTime
                    4 -> activity.leaveWeek3Tv!!.text = timeModel.happenTime
                    5 -> activity.leaveWeek4Tv!!.text = timeModel.happenTime
                    6 -> activity.leaveWeek5Tv!!.text = timeModel.happenTime
                }
            }
            // beginYm becomes the start date sent with the submission. The date text loses its
            // compound drawables and gets a 30dp right padding.
            val beginYm = activity.line!!.beginYm
            activity.startDate = beginYm
            activity.startDateTv.text = beginYm
            activity.startDateTv.setCompoundDrawables(null, null, null, null)
            activity.startDateTv.setPadding(0, 0, DeviceUtils.dpToPx(30), 0)
        }
    }
}
