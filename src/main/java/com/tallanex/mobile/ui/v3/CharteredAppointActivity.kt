/*
 * Collects the details of a chartered ride route: a home pickup point, a school or drop point, a
 * start month, a rider count, weekday entry and leave times, a pickup mode and an optional remark.
 * onCreate reads the points from the intent extras that start puts there, fills in defaults and
 * attaches two request objects to the static handler classes. Address picks arrive as PoiEvent,
 * and changes to a point or to the mode call refreshPrice, whose result PriceListHandler passes to
 * showPriceInfo. A successful create goes through CreateLineHandler, which copies the chosen
 * points into the login user, posts a CreateLineEvent and closes the screen.
 */
package com.tallanex.mobile.ui.v3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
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
import com.tallanex.mobile.dialog.RidingModeDialog
import com.tallanex.mobile.dialog.RidingNumDialog
import com.tallanex.mobile.dialog.TimePickerDialog
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.PoiEvent
import com.tallanex.mobile.model.SchoolModel
import com.tallanex.mobile.model.list.JPriceListModel
import com.tallanex.mobile.model.route.CreateLineResponse
import com.tallanex.mobile.request.CreateLineRequest
import com.tallanex.mobile.request.PriceQueryHandler
import com.tallanex.mobile.ui.QueryAddressV3Activity
import com.tallanex.mobile.util.PickupModes
import com.tallanex.mobile.v4.ui.activity.OrderRemarkActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 包车预约
 */
class CharteredAppointActivity : BaseActivity() {

    @BindView(R.id.activity_chartered_appoint_ll)
    lateinit var activity_chartered_appoint_ll: LinearLayout
    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    @BindView(R.id.title_back_img)
    lateinit var backIv: ImageView


    /**
     * Shows the school or drop point, underlined by setUnderlinedText. Tapping it opens address
     * search with type 2, which comes back as a PoiEvent with value 2.
     */
    @BindView(R.id.appoint_school_tv)
    lateinit var appointSchoolTv: TextView
    /**
     * Shows the home pickup point. Its address search uses type 1, which matches PoiEvent value 1.
     */
    @BindView(R.id.appoint_stop_tv)
    lateinit var appointStopTv: TextView

    @BindView(R.id.start_date_tv)
    lateinit var startDateTv: TextView
    @BindView(R.id.riding_num_tv)
    lateinit var ridingNumTv: TextView

    /**
     * Holds the five entry-time views. The pickup mode dialog shows this row for modes 1 and 3 and
     * hides it for mode 2.
     */
    @BindView(R.id.enter_week_ll)
    lateinit var enter_week_ll: LinearLayout
    /**
     * The five entry views map to showWeekPicker indexes 1 to 5, which are positions 0 to 4 in
     * enterWeekTimes.
     */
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

    /**
     * Displays the label picked in RidingModeDialog, and pickupModePromptTv below gets the
     * matching mode dot icon.
     */
    @BindView(R.id.pickup_mode_tv)
    lateinit var pickupModeTv: TextView
    @BindView(R.id.pickup_mode_prompt_tv)
    lateinit var pickupModePromptTv: TextView

    @BindView(R.id.order_remark_des_tv)
    lateinit var orderRemarkDesTv: TextView
    /**
     * Both price views are written only by showPriceInfo, after a price query answers.
     */
    @BindView(R.id.order_price_tv)
    lateinit var orderPriceTv: TextView
    @BindView(R.id.line_dis_tv)
    lateinit var lineDisTv: TextView

    /**
     * Holds the ButterKnife binding made in onCreate so that onDestroy can release it.
     */
    private var unbinder: Unbinder? = null
    /**
     * Created in onCreate. Its results reach CreateLineHandler, so onClick may call it only after
     * onCreate has run.
     */
    private var linePresenter: CreateLineRequest? = null
    /**
     * Sends price queries, and PriceListHandler receives their answers.
     */
    private var priceController: PriceQueryHandler? = null
    private var defaultLineTitle = "发起新路线"

    //下车或接车地点
    private var schoolPoi: PoiItemV2? = null
    /**
     * School from the intent, used only when schoolPoi is null, both for the label and for
     * refreshPrice.
     */
    private var school: SchoolModel? = null
    //上车或送车地点
    private var homePoi: PoiItemV2? = null
    /**
     * onCreate fills each list with five default times. The picker callback writes by position, so
     * both lists need all five entries before any pick.
     */
    private var enterWeekTimes = ArrayList<String>()
    private var leaveWeekTimes = ArrayList<String>()
    /**
     * Set in onCreate to the current year-month and replaced by the date dialog. createLine reads
     * it, so it must be set before any click.
     */
    private lateinit var startDate: String
    /**
     * Kept as a string and shown with a 人 suffix, for example "1" shows as 1人.
     */
    private var ridingNum = "1"
    @BindView(R.id.scrollview)
    lateinit var scrollview: ScrollView
    /**
     * The default of 3 matches the layout showing both weekday rows. It is sent as a string to
     * both requests, and showPriceInfo uses it to choose which distance to show.
     */
    private var pickupMode: Int = 3


    var tag: String = CharteredAppointActivity::class.java.simpleName

    /**
     * Filled from the OrderRemarkActivity result and sent with createLine.
     */
    var orderRemark: String? = ""

    @OnClick(R.id.title_back_img, R.id.appoint_school_tv, R.id.appoint_stop_tv, R.id.start_date_tv,
            R.id.riding_num_tv, R.id.create_new_line_tv, R.id.enter_week_1_tv, R.id.leave_week_1_tv,
            R.id.enter_week_2_tv, R.id.leave_week_2_tv, R.id.enter_week_3_tv, R.id.leave_week_3_tv,
            R.id.enter_week_4_tv, R.id.leave_week_4_tv, R.id.enter_week_5_tv, R.id.leave_week_5_tv,
            R.id.order_remark_tv, R.id.pickup_mode_tv)
    /**
     * Dispatches every bound view's click. Pickers update the fields and their views, and create
     * sends the current state as it is.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.create_new_line_tv//创建路线
            -> {
                // The false argument goes with a loading prompt that CreateLineHandler hides when
                // the answer arrives.
                showLoading(getString(R.string.submit_data_prompt), false)
                // Both points can still be null here. The school model goes along as the other
                // source for the drop point.
                linePresenter!!.createLine(homePoi, schoolPoi, 1, ridingNum, startDate, enterWeekTimes, leaveWeekTimes, school, pickupMode.toString(), orderRemark)
            }

            R.id.title_back_img//返回
            -> finish()
            R.id.appoint_school_tv
            -> QueryAddressV3Activity.startForAdd(this, 2)
            R.id.appoint_stop_tv ->
                QueryAddressV3Activity.startForAdd(this, 1)
            R.id.riding_num_tv// 选择乘车人数
            -> RidingNumDialog(this, 3, object : RidingNumDialog.RidingNumSelectListener {
                override fun onSelect(number: String) {
                    ridingNum = number
                    ridingNumTv.setText(ridingNum + "人")
                }
            }).show()
            R.id.start_date_tv//开始行程
            -> BirthdayPickerDialog(this, object : BirthdayPickerDialog.BirthdaySelectListener {
                override fun onDateSelected(date: String) {
                    startDate = date
                    startDateTv.setText(startDate)
                }
            }).show()
            R.id.enter_week_1_tv -> showWeekPicker(PICKER_TYPE_ENTER, 1)
            R.id.enter_week_2_tv -> showWeekPicker(PICKER_TYPE_ENTER, 2)
            R.id.enter_week_3_tv -> showWeekPicker(PICKER_TYPE_ENTER, 3)
            R.id.enter_week_4_tv -> showWeekPicker(PICKER_TYPE_ENTER, 4)
            R.id.enter_week_5_tv -> showWeekPicker(PICKER_TYPE_ENTER, 5)
            R.id.leave_week_1_tv -> showWeekPicker(PICKER_TYPE_LEAVE, 1)
            R.id.leave_week_2_tv -> showWeekPicker(PICKER_TYPE_LEAVE, 2)
            R.id.leave_week_3_tv -> showWeekPicker(PICKER_TYPE_LEAVE, 3)
            R.id.leave_week_4_tv -> showWeekPicker(PICKER_TYPE_LEAVE, 4)
            R.id.leave_week_5_tv -> showWeekPicker(PICKER_TYPE_LEAVE, 5)

            R.id.pickup_mode_tv -> {
                RidingModeDialog(this, object : RidingModeDialog.RidingModeCallback {
                    override fun onSelected(selectedType: Int) {
                        // selectedType indexes both arrays, so the mode value and the label stay
                        // paired even if the mode numbers differ from the dialog positions.
                        pickupMode = PickupModes.PICKUP_MODES[selectedType]
                        pickupModeTv.setText(PickupModes.PICKUP_MODE_LABELS[selectedType])
                        // Modes 1 to 3 show or hide the weekday rows. Mode 4 keeps whatever
                        // visibility the rows had before.
                        val drawableResId: Int = when (pickupMode) {
                            1 -> {
                                enter_week_ll.setVisibility(View.VISIBLE)
                                leave_week_ll.setVisibility(View.GONE)
                                R.drawable.v4_pickup_mode_1_dot_img
                            }
                            2 -> {
                                enter_week_ll.setVisibility(View.GONE)
                                leave_week_ll.setVisibility(View.VISIBLE)
                                R.drawable.v4_pickup_mode_2_dot_img
                            }
                            3 -> {
                                enter_week_ll.setVisibility(View.VISIBLE)
                                leave_week_ll.setVisibility(View.VISIBLE)
                                R.drawable.v4_pickup_mode_3_dot_img
                            }
                            4 -> R.drawable.v4_pickup_mode_4_dot_img
                            else -> 0
                        }

                        val drawable = resources!!.getDrawable(drawableResId)
                        // setCompoundDrawables draws nothing without bounds, so the drawable's own
                        // minimum size is used.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        pickupModePromptTv.setCompoundDrawables(drawable, null, null, null)
                        // The price depends on the mode, so it is queried again after every pick.
                        refreshPrice()
                    }
                }).show()
            }


            R.id.order_remark_tv -> {
                run {
                    // A local copy of the field, put in the extra so the remark screen opens with
                    // the current text.
                    val orderRemark = orderRemark
                    val intent = Intent(this, OrderRemarkActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("content", orderRemark)
                    // Request code 1 is the one onActivityResult checks for the remark result.
                    startActivityForResult(intent, 1)
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chartered_appoint)
        // Registers first so that PoiEvents from the address search screen are received while this
        // screen is open.
        if (!EventBusHelper.getInstance().isRegistered(this)) {//注册事件
            EventBusHelper.getInstance().registerIfAbsent(this)
        }

        // Binding has to follow setContentView because it looks up the views of the inflated
        // layout.
        unbinder = ButterKnife.bind(this)

        // Extras written by start; each may be absent, which leaves null.
        school = intent.getSerializableExtra("school") as SchoolModel?
        schoolPoi = intent.getParcelableExtra<PoiItemV2>("schoolPoi")
        homePoi = intent.getParcelableExtra<PoiItemV2>("homePoi")
        titleTv.text = defaultLineTitle
        backIv.setImageResource(R.drawable.back_icon_gray)

        //选择下车地址
        if (schoolPoi != null) {
            // A picked school point takes priority over the school model's name.
            setUnderlinedText(appointSchoolTv, schoolPoi!!.title)
        } else if (school != null) {//上次下车学校
            setUnderlinedText(appointSchoolTv, school!!.schoolName)
        }

        //选择上车地址
        if (homePoi != null) {
            setUnderlinedText(appointStopTv, homePoi!!.title)
        }

        //设置默认下车时间和上车时间
        for (index in 0..4) {
            enterWeekTimes.add(DEFAULT_ENTER_TIME)
            leaveWeekTimes.add(DEFAULT_LEAVE_TIME)
        }
        //设置开始行程时间为当前时间
        startDate = AppUtils.currentYearMonth()
        startDateTv.text = startDate
        ridingNumTv.setText(ridingNum + "人")


        linePresenter = CreateLineRequest()
        // The handler keeps the activity, so createLine answers can hide the loading prompt and
        // finish the screen.
        linePresenter!!.setHandler(CreateLineHandler(this))

        priceController = PriceQueryHandler()
        priceController!!.setHandler(PriceListHandler(this))
        orderRemarkDesTv.visibility = View.GONE
        // The first price query runs with the points from the intent. If neither school source is
        // set, no query is sent.
        refreshPrice()


        // The weekday views are styled in code, not in the layout.
        styleWeekText(enterWeek1Tv)
        styleWeekText(enterWeek2Tv)
        styleWeekText(enterWeek3Tv)
        styleWeekText(enterWeek4Tv)
        styleWeekText(enterWeek5Tv)

        styleWeekText(leaveWeek1Tv)
        styleWeekText(leaveWeek2Tv)
        styleWeekText(leaveWeek3Tv)
        styleWeekText(leaveWeek4Tv)
        styleWeekText(leaveWeek5Tv)
    }


    /**
     * Uses schoolPoi first, then the school model, and sends nothing when both are null. homePoi
     * may still be null when it is passed.
     */
    private fun refreshPrice() {
        if (schoolPoi != null) {
            priceController!!.submitPriceByStart(homePoi, schoolPoi, pickupMode.toString())
        } else if (school != null) {
            priceController!!.submitPriceBySchool(homePoi, school, pickupMode.toString())
        }
    }

    /**
     * The dialog reports an index. Index 0 means the picked time applies to all five days, and
     * indexes 1 to 5 mean one day. For example, entry index 3 writes enterWeekTimes[2] and
     * enterWeek3Tv.
     */
    private fun showWeekPicker(type: Int, index: Int) {
        TimePickerDialog(this, type, index, object : TimePickerDialog.TimeSelectListener {
            override fun onTimeSelected(time: String, index: Int, type: Int) {
                var timeTv: TextView? = null
                // The batch path updates all five list entries and views, then returns before the
                // single-day code.
                if (index == 0) {//批量
                    when (type) {
                        PICKER_TYPE_ENTER -> {//入园时间
                            for (i in 0..4) {
                                enterWeekTimes[i] = time
                            }
                            enterWeek1Tv.setText(time)
                            enterWeek2Tv.setText(time)
                            enterWeek3Tv.setText(time)
                            enterWeek4Tv.setText(time)
                            enterWeek5Tv.setText(time)
                        }
                        PICKER_TYPE_LEAVE -> {//离校时间
                            for (i in 0..4) {
                                leaveWeekTimes[i] = time
                            }
                            leaveWeek1Tv.setText(time)
                            leaveWeek2Tv.setText(time)
                            leaveWeek3Tv.setText(time)
                            leaveWeek4Tv.setText(time)
                            leaveWeek5Tv.setText(time)
                        }
                    }
                    return
                }

                //逐一
                when (type) {
                    PICKER_TYPE_ENTER -> {//入园时间
                        // The index is 1-based in the views, so one is subtracted for the list.
                        enterWeekTimes[index - 1] = time

                        when (index) {
                            1 -> timeTv = enterWeek1Tv
                            2 -> timeTv = enterWeek2Tv
                            3 -> timeTv = enterWeek3Tv
                            4 -> timeTv = enterWeek4Tv
                            5 -> timeTv = enterWeek5Tv
                        }
                    }
                    PICKER_TYPE_LEAVE -> {//离校时间
                        leaveWeekTimes[index - 1] = time

                        when (index) {
                            1 -> timeTv = leaveWeek1Tv
                            2 -> timeTv = leaveWeek2Tv
                            3 -> timeTv = leaveWeek3Tv
                            4 -> timeTv = leaveWeek4Tv
                            5 -> timeTv = leaveWeek5Tv
                        }
                    }
                }

                // timeTv stays null for any type other than entry or leave, so no view changes.
                timeTv?.text = time
            }
        }).show()
    }

    /**
     * 设置文字样式（加下划线显示）
     */
    private fun setUnderlinedText(addressView: TextView, addressContent: String?) {
        // The span covers the whole string. Empty or null text is set without a span.
        if (AppUtils.isNotEmpty(addressContent)) {
            val s = SpannableString(addressContent!!)
            val span = UnderlineSpan()
            s.setSpan(span, 0, addressContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            addressView.setText(s)
        } else {
            addressView.setText(addressContent)
        }
    }

    /**
     * 设置时间样式（加下划线显示）
     */
    private fun styleWeekText(addressView: TextView) {
        addressView.setTextColor(resources.getColor(R.color.text_color_333333))
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // turned back on afterwards.
        addressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        addressView.getPaint().setAntiAlias(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result leaves the current remark and its view as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {//订单备注
            // An empty remark hides the summary view, and a non-empty one shows it.
            orderRemark = data!!.getStringExtra("orderRemark")
            if (AppUtils.isNotEmpty(orderRemark)) {
                orderRemarkDesTv.visibility = View.VISIBLE
                orderRemarkDesTv.text = orderRemark
                // Posting waits until the newly visible remark has been laid out, so scrolling to
                // the bottom includes it.
                orderRemarkDesTv.post(object : Runnable {
                    override fun run() {
                        scrollview.fullScroll(View.FOCUS_DOWN)
                    }
                })
            } else {
                orderRemarkDesTv.visibility = View.GONE
            }
        }

    }

    /**
     * Unregisters from the event bus and releases the view bindings that onCreate set up.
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
     * 获取选择的poi
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PoiEvent) {
        "SearchAddressEvent:" + event.value
        // Value 1 sets the home point and value 2 the school point. Any other value returns
        // without a price query. A null poiItem clears the field but leaves the old label.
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
            else -> return
        }

        refreshPrice()

    }


    /**
     * 创建包车路线处理
     *
     */
    class CreateLineHandler(activity: CharteredAppointActivity) : ErrorHandler<Any>(activity) {

        /**
         * Code 101 counts as success. Any other code shows the ERRORMSG text from the message
         * data.
         */
        override fun handleResult(activity: Any?, message: Message) {
            (activity as CharteredAppointActivity).hideLoading()
            if (message.what == 101) {//成功
                // The chosen points are written to the user before the event is posted and the
                // screen closes.
                val lineData = message.data.getSerializable("data") as CreateLineResponse.Data2Model?
                applySelectedPois(activity)
                // Sends the new line id and invite code to listeners, with 0 as the first
                // argument.
                EventBusHelper.getInstance().post(CreateLineEvent(0, lineData!!.lineId, lineData.inviteCode))
                activity.finish()
            } else {//错误码
                activity.hideLoading()
                val result = message.data.getString("ERRORMSG")
                // Here showLoading is called with true to show the error text.
                activity.showLoading(result, true)
            }
        }

    }

    /**
     * 价格查询结果处理
     */
    class PriceListHandler(activity: CharteredAppointActivity) : ErrorHandler<Any>(activity) {

        /**
         * Receives price answers. On code 101 it passes the model, which may be null, to
         * showPriceInfo.
         */
        override fun handleResult(activity: Any?, message: Message) {
            (activity as CharteredAppointActivity).hideLoading()
            if (message.what == 101) {//成功
                val data = message.data.get("data") as JPriceListModel?
                showPriceInfo(activity, data)

            } else {//错误码
                activity.hideLoading()
                val result = message.data.getString("ERRORMSG")
                activity.showLoading(result, true)
            }
        }

    }

    companion object {


        /**
         * Type values passed to TimePickerDialog and compared in its callback to tell entry times
         * from leave times.
         */
        private val PICKER_TYPE_ENTER = 1
        private val PICKER_TYPE_LEAVE = 2

        /**
         * Default times written into all five entries of each list in onCreate.
         */
        private val DEFAULT_ENTER_TIME = "07:00"
        private val DEFAULT_LEAVE_TIME = "15:00"

        /**
         * Puts the extras that onCreate reads. Any of them may be null.
         */
        @JvmStatic
        fun start(context: Context, homePoiItem: PoiItemV2?,
                  schoolPoiItem: PoiItemV2?, school: SchoolModel?) {
            val intent = Intent(context, CharteredAppointActivity::class.java)
            intent.putExtra("homePoi", homePoiItem)
            intent.putExtra("schoolPoi", schoolPoiItem)
            intent.putExtra("school", school)
            context.startActivity(intent)
        }

        /**
         * Converts the picked points into user fields. The school point becomes a new SchoolModel
         * with longitude in addrX and latitude in addrY. For example, longitude 120.1 and latitude
         * 30.2 become "120.1" and "30.2".
         */
        private fun applySelectedPois(activity: CharteredAppointActivity) {
            val schoolPoi = activity.schoolPoi
            if (schoolPoi != null) {
                val addModel = SchoolModel()
                addModel.schoolName = schoolPoi.title
                addModel.addrX = schoolPoi.latLonPoint.longitude.toString() + ""
                addModel.addrY = schoolPoi.latLonPoint.latitude.toString() + ""
                addModel.schoolAddr = schoolPoi.snippet
                addModel.schoolNum = schoolPoi.poiId
                addModel.provinceCode = schoolPoi.provinceCode
                addModel.cityCode = schoolPoi.cityCode
                addModel.areaCode = schoolPoi.adCode

                // The school is set through the application instance, and the home fields through
                // activity.app.
                BaseApplication.getInstance().getLoginModel().appUser.school = addModel
            }
            val poiItem = activity.homePoi
            if (poiItem != null) {
                // The home point overwrites the user's region codes, coordinates, name and detail
                // address.
                activity.app.getLoginModel().appUser.provinceCode = poiItem.provinceCode
                activity.app.getLoginModel().appUser.cityCode = poiItem.cityCode
                activity.app.getLoginModel().appUser.areaCode = poiItem.adCode
                activity.app.getLoginModel().appUser.daddrX = poiItem.latLonPoint.longitude.toString() + ""
                activity.app.getLoginModel().appUser.daddrY = poiItem.latLonPoint.latitude.toString() + ""
                activity.app.getLoginModel().appUser.addrName = poiItem.title
                activity.app.getLoginModel().appUser.detailAddr = poiItem.snippet
            }
        }

        /**
         * Each item in the list overwrites the two distances, so the last item wins. The price
         * comes only from items with rentType 1, and the last such item wins. An empty or null
         * model leaves all three empty.
         */
        private fun showPriceInfo(activity: CharteredAppointActivity, model: JPriceListModel?) {
            var price = ""
            var stopDistance = ""
            var schToHomeDistance = ""
            if (model != null && model.data != null && model.data!!.size > 0) {
                for (model1 in model.data!!) {
                    stopDistance = AppUtils.formatMoneyText(model1.stopDistance)
                    schToHomeDistance = AppUtils.formatMoneyText(model1.schToHomeDistance)
                    if (model1.rentType == 1) {
                        price = "${model1.xbPrice}元/月"
                    }
                }
            }
            // the views may already be unbound when the response arrives
            if (activity::orderPriceTv.isInitialized) {
                activity.orderPriceTv.setText(if (AppUtils.isEmpty(price)) "" else price)
                var disPrice: String
                // Mode 1 shows the stop distance and mode 2 the school-to-home distance. Any other
                // mode shows both, for example "3.5" and "4.2" give 预计费用：（ 3.5/4.2公里 ）.
                if (activity.pickupMode == 1) {
                    disPrice = if (AppUtils.isEmpty(stopDistance)) "" else "预计费用：（ " + stopDistance + "公里 ）"
                    activity.lineDisTv.setText(disPrice)
                } else if (activity.pickupMode == 2) {
                    disPrice = if (AppUtils.isEmpty(schToHomeDistance)) "" else "预计费用：（ " + schToHomeDistance + "公里 ）"
                    activity.lineDisTv.setText(disPrice)
                } else {
                    // In the combined case, an empty stop distance blanks the text even when the
                    // other distance is set.
                    disPrice = if (AppUtils.isEmpty(stopDistance)) "" else "预计费用：（ $stopDistance/$schToHomeDistance" + "公里 ）"
                    activity.lineDisTv.setText(disPrice)
                }
            }
        }
    }
}
