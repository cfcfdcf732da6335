/*
 * Drives a form for proposing a new carpool route: a home stop, a school, five weekday drop-off
 * and pick-up times, a start month, a rider count and an optional remark. onCreate binds the
 * views, fills the form from intent extras and defaults, wires each request helper to its nested
 * handler, and queries prices at once. Each later address pick arrives as a PoiEvent and queries
 * prices again. Dialogs and the remark screen write their results into the fields and the matching
 * labels. The submit click sends every field to CreateLineRequest; on success its handler copies
 * the chosen addresses onto the logged-in user, posts events and closes the screen.
 */
package com.tallanex.mobile.ui.v3


import app.view.common.base.StringBuilderUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.util.AppUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.amap.api.services.core.PoiItemV2
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.ErrorHandler
import com.tallanex.mobile.R
import com.tallanex.mobile.dialog.BirthdayPickerDialog
import com.tallanex.mobile.dialog.RidingNumDialog
import com.tallanex.mobile.dialog.TimePickerDialog
import com.tallanex.mobile.event.CountEvent
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.PoiEvent
import com.tallanex.mobile.model.SchoolModel
import com.tallanex.mobile.model.list.JPriceListModel
import com.tallanex.mobile.model.route.CreateLineResponse
import com.tallanex.mobile.request.CreateLineRequest
import com.tallanex.mobile.request.PriceQueryHandler as PriceQueryRequest
import com.tallanex.mobile.ui.QueryAddressV3Activity
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarpoolAppointActivity : BaseActivity(){

    val logTag = CarpoolAppointActivity::class.java.simpleName

    /**
     * Views below are injected by ButterKnife.bind in onCreate; touching a lateinit one before
     * that call throws.
     */
    @BindView(R.id.title_back_img)
    lateinit var backIv: ImageView
    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    @BindView(R.id.appoint_school_tv)
    lateinit var appointSchoolTv: TextView
    @BindView(R.id.appoint_stop_tv)
    lateinit var appointStopTv: TextView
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

    @BindView(R.id.start_date_tv)
    lateinit var startDateTv: TextView
    @BindView(R.id.riding_num_tv)
    lateinit var ridingNumTv: TextView
    @BindView(R.id.pickup_mode_tv)
    lateinit var pickupModeTv: TextView
    @BindView(R.id.pickup_mode_prompt_tv)
    lateinit var pickupModePromptTv: TextView
    @BindView(R.id.line_dis_tv)
    lateinit var lineDisTv: TextView
    /**
     * Unlike its neighbours this view is nullable, and updatePriceDisplay writes all price and
     * distance labels only while it is non-null.
     */
    @BindView(R.id.carpool_2_price_tv)
    @JvmField
    var carpool2PriceTv: TextView? = null
    @BindView(R.id.carpool_3_price_tv)
    lateinit var carpool3PriceTv: TextView
    @BindView(R.id.order_remark_des_tv)
    lateinit var orderRemarkDesTv: TextView
    @BindView(R.id.scrollview)
    lateinit var scrollview: ScrollView

    /**
     * Set in onCreate and released in onDestroy.
     */
    private var unbinder: Unbinder? = null

    /**
     * Both helpers are created in onCreate before queryPrice runs; queryPrice and the submit click
     * would throw on an uninitialised lateinit if reached earlier.
     */
    private lateinit var priceQueryHelper: PriceQueryRequest
    private lateinit var createLineHelper: CreateLineRequest

    private val newRouteTitle = "发起新路线"

    /**
     * data definition
     */
    private var homePoi: PoiItemV2? = null//地址
    private var schoolPoi: PoiItemV2? = null//地址
    private var school: SchoolModel? = null//学校
    /**
     * Starts empty and is replaced by the remark screen's result, which is null when that result
     * carries no "orderRemark" extra.
     */
    var orderRemark: String? = ""//备注信息

    /**
     * Set to AppUtils.currentYearMonth() in onCreate and replaced only by the date dialog;
     * changing it does not query prices again.
     */
    private var startDate: String? = null//期望开始上车月份
    /**
     * Each list holds five entries, index 0 for Monday through index 4 for Friday. onCreate fills
     * them with "07:00" and "15:00", and pick writes by weekDay - 1, so they must be filled before
     * any time is picked.
     */
    private val enterTimes = arrayListOf<String?>()//设置上学时间
    private val leaveTimes = arrayListOf<String?>()//设置放学时间

    /**
     * Kept as a string, shown with the "人" suffix and passed to createLine unchanged.
     */
    private var ridingNum = "1"//乘坐人数
    /**
     * No shown code changes this value. It goes as a string to both requests, and it chooses the
     * distance format in updatePriceDisplay; the default 3 takes the final else branch.
     */
    private var carpoolType = 3//拼车类型, 默认3

    companion object {
        /**
         * The extra keys must match those read in onCreate. Any of the three may be null, and
         * school is read back with getSerializableExtra.
         */
        @JvmStatic
        fun start(context: Context, homePoi: PoiItemV2?, schoolPoi: PoiItemV2?, school: SchoolModel?) {
            val intent = Intent(context, CarpoolAppointActivity::class.java)
            intent.putExtra("homePoi", homePoi)
            intent.putExtra("schoolPoi", schoolPoi)
            intent.putExtra("school", school)
            context.startActivity(intent)
        }
    }

    /**
     * ButterKnife routes every listed id to onClick; a click whose id matches no when branch does
     * nothing.
     */
    @OnClick(*intArrayOf(
        R.id.title_back_img,
        R.id.appoint_school_tv,
        R.id.appoint_stop_tv,
        R.id.enter_week_1_tv,
        R.id.enter_week_2_tv,
        R.id.enter_week_3_tv,
        R.id.enter_week_4_tv,
        R.id.enter_week_5_tv,
        R.id.leave_week_1_tv,
        R.id.leave_week_2_tv,
        R.id.leave_week_3_tv,
        R.id.leave_week_4_tv,
        R.id.leave_week_5_tv,
        R.id.riding_num_tv,
        R.id.start_date_tv,
        2131297574,
        R.id.order_remark_tv,
        R.id.create_new_line_tv
    ))
    fun onClick(view: View) {
        when(view.id) {
            R.id.title_back_img -> {
                finish()
            }
            // The 1 and 2 passed here line up with the PoiEvent values that onEventMainThread
            // treats as the home stop and the school.
            R.id.appoint_stop_tv -> {
                QueryAddressV3Activity.startForAdd(this, 1)
            }
            R.id.appoint_school_tv -> {
                QueryAddressV3Activity.startForAdd(this, 2)
            }
            // The first argument is the time type (1 = drop-off, 2 = pick-up) and the second is
            // the weekday, 1 to 5.
            R.id.enter_week_1_tv -> pick(1, 1)
            R.id.enter_week_2_tv -> pick(1, 2)
            R.id.enter_week_3_tv -> pick(1, 3)
            R.id.enter_week_4_tv -> pick(1, 4)
            R.id.enter_week_5_tv -> pick(1, 5)

            R.id.leave_week_1_tv -> pick(2, 1)
            R.id.leave_week_2_tv -> pick(2, 2)
            R.id.leave_week_3_tv -> pick(2, 3)
            R.id.leave_week_4_tv -> pick(2, 4)
            R.id.leave_week_5_tv -> pick(2, 5)
            R.id.start_date_tv -> {
                val dialog = BirthdayPickerDialog(this@CarpoolAppointActivity, object : BirthdayPickerDialog.BirthdaySelectListener {
                    override fun onDateSelected(date: String) {
                        startDate = date
                        startDateTv.text = startDate
                    }
                })
                dialog.show()
            }
            R.id.riding_num_tv -> {
                // The chosen value is stored as the raw string and shown with the "人" suffix; it
                // does not change any price label.
                val dialog = RidingNumDialog(this, 3, object : RidingNumDialog.RidingNumSelectListener {
                    override fun onSelect(num: String) {
                        ridingNum = num
                        ridingNumTv.text = ridingNum + "人"
                    }
                })
                dialog.show()
            }
            R.id.order_remark_tv -> {
                gotoOrderRemark()
            }
            R.id.create_new_line_tv -> {
                // CreateLineHandler clears this indicator on both outcomes. No field is validated
                // here, so null POIs or a null remark go to the request as they are.
                showLoading(getString(R.string.submit_data_prompt), false)
                createLineHelper.createLine(
                    homePoi, schoolPoi, 0, ridingNum, startDate,
                    enterTimes, leaveTimes, school, carpoolType.toString(), orderRemark
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carpool_appoint)
        // The guard keeps a second registration from happening when the bus already holds this
        // activity.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this)
        }
        // Binding must come before any view access below.
        unbinder = ButterKnife.bind(this)

        school = intent.getSerializableExtra("school") as SchoolModel?
        schoolPoi = intent.getParcelableExtra("schoolPoi")
        homePoi = intent.getParcelableExtra("homePoi")
        titleTv.text = newRouteTitle
        backIv.setImageResource(R.drawable.back_icon_gray)

        // The school label prefers the picked POI's title and falls back to the school name. If
        // both are null, the label keeps its layout text.
        if (schoolPoi != null) {
            setUnderlinedText(appointSchoolTv, schoolPoi!!.title)
        } else if (school != null) {
            setUnderlinedText(appointSchoolTv, school!!.schoolName)
        }
        if (homePoi != null) {
            setUnderlinedText(appointStopTv, homePoi!!.title)
        }

        // 0..4 is inclusive, giving five entries per list.
        for (index in 0 .. 4) {
            enterTimes.add("07:00")
            leaveTimes.add("15:00")
        }

        startDate = AppUtils.currentYearMonth()
        startDateTv.text = startDate
        ridingNumTv.text = ridingNum + "人"

        // Each handler is given this activity and receives it back as `o` in handleResult, where
        // it casts it back.
        createLineHelper = CreateLineRequest()
        createLineHelper.setHandler(CreateLineHandler(this))

        priceQueryHelper = PriceQueryRequest()
        priceQueryHelper.setHandler(PriceQueryHandler(this))

        // Stays hidden until the remark screen returns a non-empty remark.
        orderRemarkDesTv.visibility = View.GONE

        queryPrice()
        // All ten time labels get the same underlined look.
        styleLinkText(enterWeek1Tv)
        styleLinkText(enterWeek2Tv)
        styleLinkText(enterWeek3Tv)
        styleLinkText(enterWeek4Tv)
        styleLinkText(enterWeek5Tv)
        styleLinkText(leaveWeek1Tv)
        styleLinkText(leaveWeek2Tv)
        styleLinkText(leaveWeek3Tv)
        styleLinkText(leaveWeek4Tv)
        styleLinkText(leaveWeek5Tv)
    }

    /**
     * 查询价格
     */
    private fun queryPrice() {
        // schoolPoi takes priority over school. With neither set, no request is sent and the price
        // labels keep their current text.
        if (schoolPoi != null) {
            priceQueryHelper.submitPriceByStart(homePoi, schoolPoi, carpoolType.toString())
        } else if (school != null) {
            priceQueryHelper.submitPriceBySchool(homePoi, school, carpoolType.toString())
        }
    }

    /**
     * type: 1 表示上学时间， 2 表示 放学时间
     * weekDay: 1,2,3,4,5分别对应周一到周五， 0表示一键设置
     */
    private fun pick(type: Int, weekDay: Int) {
        // The dialog hands back the time, the weekday and the type; weekDay 0 sets all five days
        // at once.
        val dialog = TimePickerDialog(
            this@CarpoolAppointActivity, type, weekDay,
            object: TimePickerDialog.TimeSelectListener {
                override fun onTimeSelected(time: String?, weekDay: Int?, timeType: Int?) {
                    // Example: weekDay 0, timeType 1, time "07:30" sets all five enterTimes
                    // entries and all five drop-off labels to "07:30".
                    if (weekDay == 0) {
                        if (timeType == 1) {
                            for (index in 0 .. 4) {
                                enterTimes[index] = time
                            }
                            enterWeek1Tv.text = time
                            enterWeek2Tv.text = time
                            enterWeek3Tv.text = time
                            enterWeek4Tv.text = time
                            enterWeek5Tv.text = time
                        } else if (timeType == 2) {
                            for (index in 0 .. 4) {
                                leaveTimes[index] = time
                            }
                            leaveWeek1Tv.text = time
                            leaveWeek2Tv.text = time
                            leaveWeek3Tv.text = time
                            leaveWeek4Tv.text = time
                            leaveWeek5Tv.text = time
                        }
                    } else {
                        // Example: weekDay 3, timeType 2 writes leaveTimes[2] and leaveWeek3Tv.
                        // weekDay!! throws if the dialog reports a null weekday here.
                        if (timeType == 1) {
                            enterTimes[weekDay!! - 1] = time
                            when(weekDay) {
                                1 -> { enterWeek1Tv.text = time }
                                2 -> { enterWeek2Tv.text = time }
                                3 -> { enterWeek3Tv.text = time }
                                4 -> { enterWeek4Tv.text = time }
                                5 -> { enterWeek5Tv.text = time }
                            }
                        } else if (timeType == 2) {
                            leaveTimes[weekDay!! - 1] = time
                            when(weekDay) {
                                1 -> { leaveWeek1Tv.text = time }
                                2 -> { leaveWeek2Tv.text = time }
                                3 -> { leaveWeek3Tv.text = time }
                                4 -> { leaveWeek4Tv.text = time }
                                5 -> { leaveWeek5Tv.text = time }
                            }
                        }
                    }
                }
            }
        )
        dialog.show()
    }

    /**
     * A non-empty text gets one underline span over its full length; an empty or null text is set
     * as it is.
     */
    private fun setUnderlinedText(view: TextView, text: String?) {
        if (AppUtils.isNotEmpty(text)) {
            val spannable = SpannableString(text!!)
            val span = UnderlineSpan()
            spannable.setSpan(span, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            view.text = spannable
        } else {
            view.text = text
        }
    }

    private fun styleLinkText(view: TextView) {
        view.setTextColor(resources.getColor(R.color.text_color_333333))
        // Assigning flags replaces every other paint flag, which is why anti-aliasing is turned
        // back on in the next line.
        view.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        view.paint.isAntiAlias = true//抗锯齿
    }

    /**
     * Handles the create-line result: what 101 means success and carries the created line, and any
     * other code carries an error message.
     */
    private class CreateLineHandler(activity: CarpoolAppointActivity):
        ErrorHandler<Any>(activity) {
        override fun handleResult(o: Any?, msg: Message) {
            val activity = o as CarpoolAppointActivity
            activity.hideLoading()
            if (msg.what == 101) {
                // The cast throws if the bundle lacks a Data2Model under "data".
                val data = msg.data.getSerializable("data") as CreateLineResponse.Data2Model
                // The addresses are copied onto the user before the events are posted and the
                // screen closes.
                activity.saveSelectedPoisToUser(activity)
                // Subscribers receive the new line's id and invite code.
                val event = CreateLineEvent(0, data.lineId, data.inviteCode)
                EventBusHelper.getInstance().post(event)
                EventBusHelper.getInstance().post(CountEvent(4))
                activity.finish()
            } else {
                activity.hideLoading()
                // The error text is shown through showLoading with true rather than through a
                // separate dialog.
                activity.showLoading(msg.data.getString("ERRORMSG"), true)
            }
        }
    }

    /**
     * Handles the price query: what 101 carries a price list to display, and any other code shows
     * the error message.
     */
    private class PriceQueryHandler(activity: CarpoolAppointActivity):
            ErrorHandler<Any>(activity) {
        override fun handleResult(o: Any?, msg: Message) {
            val activity = o as CarpoolAppointActivity
            activity.hideLoading()
            if (msg.what == 101) {
                // A null model passes through, and updatePriceDisplay then blanks the price and
                // distance labels.
                val priceListModel = msg.data["data"] as JPriceListModel?
                updatePriceDisplay(activity, priceListModel)
            } else {
                activity.hideLoading()
                activity.showLoading(msg.data.getString("ERRORMSG"), true)
            }
        }

        companion object {
            /**
             * Loops over every entry. Distances come from the last entry, rentType 2 fills the
             * carpool-2 price and rentType 3 the carpool-3 price, and a later entry with the same
             * rentType overwrites an earlier one. Example: [{rentType 2, xbPrice 300}, {rentType
             * 3, xbPrice 200}] gives "300元/月" and "200元/月". Entries with other rentTypes set only
             * the distances.
             */
            private fun updatePriceDisplay(activity: CarpoolAppointActivity, priceListModel: JPriceListModel?) {
                var priceSegmentMonth = ""
                var priceSegmentSingle = ""
                var stopDistance = ""
                var schToHomeDistance = ""
                if (priceListModel != null && priceListModel.data != null && priceListModel.data!!.size > 0) {
                    for(priceModel  in priceListModel!!.data!!) {
                        stopDistance = AppUtils.formatMoneyText(priceModel.stopDistance)
                        schToHomeDistance = AppUtils.formatMoneyText(priceModel.schToHomeDistance)
                        when(priceModel.rentType) {
                            2 -> {
                                priceSegmentMonth = StringBuilderUtils.concat(StringBuilder(), priceModel.xbPrice, "元/月")
                            }
                            3 -> {
                                priceSegmentSingle = StringBuilderUtils.concat(StringBuilder(), priceModel.xbPrice, "元/月")
                            }
                        }
                    }
                }
                if (activity.carpool2PriceTv != null) {
                    activity.carpool2PriceTv!!.text = if (AppUtils.isEmpty(priceSegmentMonth)) "" else priceSegmentMonth
                    activity.carpool3PriceTv.text = if (AppUtils.isEmpty(priceSegmentSingle)) "" else priceSegmentSingle
                    val textView = activity.lineDisTv
                    var text = ""
                    // carpoolType 1 shows only stopDistance, 2 shows only schToHomeDistance, and
                    // any other value shows both. Example: with formatted distances "2.5" and
                    // "4.1", type 3 shows "预计费用：（ 2.5/4.1公里 ）". An empty stop distance blanks the
                    // text even when the school-to-home distance is set.
                    text = if (activity.carpoolType == 1) {
                        if (AppUtils.isEmpty(stopDistance)) "" else {
                            StringBuilderUtils.newBuilder("预计费用：（ ", stopDistance)
                                .append("公里 ）").toString()
                        }
                    } else if (activity.carpoolType == 2) {
                        if (AppUtils.isEmpty(schToHomeDistance)) "" else {
                            StringBuilderUtils.newBuilder("预计费用：（ ")
                                .append(schToHomeDistance).append("公里 ）").toString()
                        }
                    } else {
                        if (AppUtils.isEmpty(stopDistance)) "" else {
                            StringBuilderUtils.newBuilder("预计费用：（ ", stopDistance, "/")
                                .append(schToHomeDistance).append("公里 ）").toString()
                        }
                    }
                    textView.text = text
                }
            }
        }
    }

    /**
     * Assigns the picked addresses onto the logged-in user. Longitude goes into the X fields and
     * latitude into the Y fields. When only the school extra was given and no school POI was
     * picked, user.school is left unchanged.
     */
    private fun saveSelectedPoisToUser(activity: CarpoolAppointActivity) {//将选择的地址保存到本地
        if (activity.schoolPoi != null) {//记录学校
            val school = SchoolModel()
            school.schoolName = activity.schoolPoi!!.title
            school.addrX = StringBuilderUtils.newBuilder("").append(activity.schoolPoi!!.latLonPoint.longitude).toString()
            school.addrY = StringBuilderUtils.newBuilder("").append(activity.schoolPoi!!.latLonPoint.latitude).toString()
            school.schoolAddr = activity.schoolPoi!!.snippet
            school.schoolNum = activity.schoolPoi!!.poiId
            school.provinceCode = activity.schoolPoi!!.provinceCode
            school.cityCode = activity.schoolPoi!!.cityCode
            school.areaCode = activity.schoolPoi!!.adCode

            val user = BaseApplication.getInstance().getLoginModel().appUser
            user.school = school//更新学校信息
        }
        if (activity.homePoi != null) {
            val user = activity.app.getLoginModel().appUser
            user.provinceCode = activity.homePoi!!.provinceCode
            user.cityCode = activity.homePoi!!.cityCode
            user.areaCode = activity.homePoi!!.adCode
            user.daddrX = StringBuilderUtils.newBuilder("").append(activity.homePoi!!.latLonPoint.longitude).toString()
            user.daddrY = StringBuilderUtils.newBuilder("").append(activity.homePoi!!.latLonPoint.latitude).toString()
            user.addrName = activity.homePoi!!.title
            user.detailAddr = activity.homePoi!!.snippet
        }
    }

    /**
     * 订单备注
     */
    private fun gotoOrderRemark() {
        // Request code 1 here is the one onActivityResult matches before reading the remark.
        val content = orderRemark
        val orderRemarkActivityIntent = Intent(this@CarpoolAppointActivity, OrderRemarkActivity::class.java)
        orderRemarkActivityIntent.putExtra("type", 1)
        orderRemarkActivityIntent.putExtra("content", content)
        startActivityForResult(orderRemarkActivityIntent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data!! throws if the remark screen returns RESULT_OK without an intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            orderRemark = data!!.getStringExtra("orderRemark")
            if (AppUtils.isNotEmpty(orderRemark)) {
                orderRemarkDesTv.visibility = View.VISIBLE
                orderRemarkDesTv.text = orderRemark
                // Posting defers the scroll until the newly shown remark has been laid out, so the
                // scroll reaches the true bottom.
                orderRemarkDesTv.post { scrollview.fullScroll(ScrollView.FOCUS_DOWN) }
            } else {
                orderRemarkDesTv.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is guarded so it is not attempted for an activity the bus no longer holds.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**
     * 选择地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PoiEvent) {
        StringBuilderUtils.newBuilder("SearchAddressEvent:").append(event.value).toString()
        when (event.value) {
            1 -> {
                homePoi = event.poiItem
                if (homePoi != null) {
                    setUnderlinedText(appointStopTv, homePoi!!.title)
                }
            }
            2 -> {
                schoolPoi = event.poiItem
                if (schoolPoi != null) {
                    setUnderlinedText(appointSchoolTv, schoolPoi!!.title)
                }
            }
            else -> {
                return
            }
        }
        // Prices depend on both addresses, so each accepted pick queries them again.
        queryPrice()
    }
}
