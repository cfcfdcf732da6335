/*
 * Collects a child profile after login and submits it as JSON; leaving the screen any other way
 * signs the user out. onCreate binds the views, attaches an ActivityHandler to a LoginRequest2 and
 * registers with EventBus. Picker screens are opened from onClick, and their results come back as
 * ResultEvent and PoiEvent posts on the main thread, which fill the labels and fields.
 * refreshSubmitButton enables the submit button only when the required values are present. The
 * posted request answers through ActivityHandler, which either opens the main screen or shows the
 * error text.
 */
package com.tallanex.mobile.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppUtils
import com.amap.api.services.core.PoiItemV2
import com.tendcloud.tenddata.TalkingDataSDK
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.R
import com.tallanex.mobile.api.ApiUrls2
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.PoiEvent
import com.tallanex.mobile.event.ResultEvent
import com.tallanex.mobile.model.LoginModel
import com.tallanex.mobile.request.LoginRequest2
import com.tallanex.mobile.v4.ui.MainV4Activity
import com.tallanex.mobile.v4.ui.activity.SelectInfoActivity
import java.lang.ref.WeakReference
import org.apache.http.entity.ByteArrayEntity
import org.apache.http.message.BasicHeader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Holds the picked values in fields between the EventBus callbacks and the submit click;
 * registration in onCreate is undone in onDestroy.
 */
class UserInfoInitActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in onCreate; every server reply to its post arrives in
     * ActivityHandler.handleMessage.
     */
    private lateinit var userInfoRequest: LoginRequest2
    private lateinit var backImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var kidNameEd: EditText
    private lateinit var relationTv: TextView
    /**
     * Starts at 1 and is replaced by the count of a ResultEvent with code 2; it is sent as
     * childRelation, while validation looks only at relationTv's text.
     */
    private var relationType: Int = 1
    private lateinit var addressTv: TextView
    private lateinit var schoolAddressTv: TextView
    private lateinit var gradeTv: TextView
    /**
     * Set from the count of a ResultEvent with code 1; the grade label decides validity, this
     * number is what gets sent.
     */
    private var gradeValue: Int = 0//年级值
    private lateinit var sureBtn: TextView
    /**
     * Optional: when null the home-address keys are simply left out of the JSON.
     */
    private var homePoi: PoiItemV2? = null
    /**
     * Required by both refreshSubmitButton and the submit checks.
     */
    private var schoolPoi: PoiItemV2? = null
    private lateinit var relationLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_userinfoinit_v2)

        userInfoRequest = LoginRequest2()
        // The handler keeps only a weak reference, so a late reply after the activity is gone is
        // dropped.
        userInfoRequest.setHandler(ActivityHandler(this))


        backImg = findViewById(R.id.title_back_img) as ImageView
        backImg.setImageResource(R.drawable.back_icon_gray)
        titleTv = findViewById(R.id.title_tv) as TextView
        titleTv.setText("")
        relationTv = findViewById(R.id.parentinfo_relation_tv) as TextView
        sureBtn = findViewById(R.id.parentinfo_sure_btn) as TextView
        relationLayout = findViewById(R.id.parentinfo_relation_layout) as LinearLayout
        kidNameEd = findViewById(R.id.childinfo_xiaoming_ed) as EditText
        addressTv = findViewById(R.id.childinfo_address_tv) as TextView
        schoolAddressTv = findViewById(R.id.childinfo_school_address_tv) as TextView
        gradeTv = findViewById(R.id.childinfo_grade_tv) as TextView

        kidNameEd.addTextChangedListener(KidNameWatcher(this))
        backImg.setOnClickListener(this)
        relationTv.setOnClickListener(this)
        sureBtn.setOnClickListener(this)
        addressTv.setOnClickListener(this)
        schoolAddressTv.setOnClickListener(this)
        gradeTv.setOnClickListener(this)

        // Registers only when not yet registered, so the two onEventMainThread subscribers receive
        // picker results.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this)
        }
        // Sets the initial state; with all fields empty the button starts gray and disabled.
        refreshSubmitButton()
    }

    /**
     * Clears the stored token, user id and account, installs an empty LoginModel, marks the user
     * logged out and profile incomplete, then opens the login screen and finishes this one.
     */
    private fun logoutToLogin() {
        BaseApplication.getInstance().getUserConfig().setToken("")
        BaseApplication.getInstance().getUserConfig().setUserId("")
        BaseApplication.getInstance().getUserConfig().setAccount("")
        val loginModel = LoginModel()
        BaseApplication.getInstance().setLoginModel(loginModel)
        BaseApplication.getInstance().setLoggedIn(false)
        BaseApplication.getInstance().setInfoComplete(false)
        LoginActivityV3.start(this)
        finish()
    }

    override fun onClick(v: View) {
        if (v === backImg) {
            logoutToLogin()
        } else if (v === relationTv) {
            // Type 2 opens the relation picker; the label and relationType change only when a
            // ResultEvent with code 2 arrives.
            val it = Intent(this, SelectInfoActivity::class.java)
            it.putExtra("type", 2)
            startActivity(it)
        } else if (v === sureBtn) {
            //提交信息
            var toastRes = 0
            val relation = relationTv.getText().toString().trim()
            val nickname = kidNameEd.getText().toString().trim()
            val grade = gradeTv.getText().toString().trim()
            // Checks run in the order nickname, relation, school, grade, and the first failure
            // picks the toast; with an empty nickname and no school, only the nickname prompt
            // shows. toastRes stays 0 when all pass.
            if (AppUtils.isEmpty(nickname)) {
                toastRes = R.string.userinfoinit_nickname_write_prompt
            } else if (AppUtils.isEmpty(relation)) {
                toastRes = R.string.userinfoinit_realtion_select_prompt
            } else if (schoolPoi == null) {
                toastRes = R.string.userinfoinit_select_right_school_prompt
            } else if (AppUtils.isEmpty(grade)) {
                toastRes = R.string.userinfoinit_select_grade_prompt
            }
            if (toastRes > 0) {
                showToast(getString(toastRes))
            } else {
                // Values go out as strings; relationType 1 becomes "1".
                val relationValue = relationType.toString() + ""
                // Copied into locals so the nullable fields can be used as non-null inside the
                // checks below.
                val home = homePoi
                val school = schoolPoi
                val gradeParam = gradeValue.toString() + ""
                var entity: ByteArrayEntity? = null
                try {
                    val json = JSONObject()
                    json.put("baseParam", userInfoRequest.buildBaseParam())
                    json.put("kidName", nickname)
                    json.put("childRelation", relationValue)
                    json.put("grade", gradeParam)
                    if (home != null) {
                        json.put("provinceCode", home.provinceCode)
                        json.put("cityCode", home.cityCode)
                        json.put("areaCode", home.adCode)
                        json.put("addrName", home.title)
                        json.put("detailAddr", home.snippet)
                        // Longitude is sent as the X value and latitude as the Y value, here and
                        // for the school.
                        json.put("daddrX", home.latLonPoint.longitude)
                        json.put("daddrY", home.latLonPoint.latitude)
                    }
                    if (school != null) {
                        json.put("sprovinceCode", school.provinceCode)
                        json.put("scityCode", school.cityCode)
                        json.put("sareaCode", school.adCode)
                        // The school's POI id is sent as schoolNum.
                        json.put("schoolNum", school.poiId)
                        json.put("schoolName", school.title)
                        json.put("schoolAddr", school.snippet)
                        json.put("saddrX", school.latLonPoint.longitude)
                        json.put("saddrY", school.latLonPoint.latitude)
                    }
                    entity = ByteArrayEntity(json.toString().toByteArray(Charsets.UTF_8))
                    entity.setContentType(BasicHeader("Content-Type", "application/json"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                userInfoRequest.post(ApiUrls2.USER_INFO_INIT, entity)
                // The dialog stays until ActivityHandler hides it on the reply.
                showLoading(getString(R.string.submit_data_prompt), false)
            }
        } else if (v === addressTv) {
            // Request code 1 means home and 2 means school, matching the PoiEvent values handled
            // below.
            QueryAddressV3Activity.startForAdd(this, 1)
        } else if (v === schoolAddressTv) {
            QueryAddressV3Activity.startForAdd(this, 2)
        } else if (v === gradeTv) {
            val it = Intent(this, SelectInfoActivity::class.java)
            it.putExtra("type", 1)
            startActivity(it)
        }
    }

    /**
     * Mirrors the submit checks without the toasts: the nickname, relation and grade texts must be
     * non-blank after trimming and schoolPoi must be set; the home address is not needed.
     */
    fun refreshSubmitButton() {
        val relation = relationTv.getText().toString().trim()
        val nickname = kidNameEd.getText().toString().trim()
        val grade = gradeTv.getText().toString().trim()
        var canSubmit = false
        if (!AppUtils.isEmpty(nickname) && !AppUtils.isEmpty(relation) && !AppUtils.isEmpty(grade)
                && schoolPoi != null) {
            canSubmit = true
        }
        if (canSubmit) {
            sureBtn.setBackgroundResource(R.drawable.login_v4_code_hight_img)
            sureBtn.setEnabled(true)
        } else {
            sureBtn.setBackgroundResource(R.drawable.login_v4_code_gray_img)
            sureBtn.setEnabled(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
    }

    /**
     * Code 1 fills the grade and code 2 the relation, each using message as the label and count as
     * the value sent; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: ResultEvent?) {
        if (event == null) {
            return
        }
        when (event.code) {
            1 -> {
                gradeTv.setText(event.message)
                gradeValue = event.count
                refreshSubmitButton()
            }
            2 -> {
                relationTv.setText(event.message)
                relationType = event.count
                refreshSubmitButton()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: PoiEvent?) {
        if (event == null) {
            return
        }
        when (event.value) {
            1 -> {
                homePoi = event.poiItem
                // Throws if the event carries no poiItem.
                addressTv.setText(homePoi!!.title)
            }
            2 -> {
                schoolPoi = event.poiItem
                schoolAddressTv.setText(schoolPoi!!.title)
                refreshSubmitButton()
            }
            else -> {
            }
        }
    }

    /**
     * The back key signs the user out just as the back image does, and the event is then still
     * passed to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            logoutToLogin()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageBegin in onResume under the same page name, so each visible period is
        // tracked once.
        TalkingDataSDK.onPageEnd(this, "初始化用户信息")
    }

    override fun onResume() {
        super.onResume()
        TalkingDataSDK.onPageBegin(this, "初始化用户信息")
    }

    /**
     * Runs on the thread whose Looper is current at construction, here the main thread from
     * onCreate.
     */
    class ActivityHandler(ac: UserInfoInitActivity) : Handler() {
        private val activityRef: WeakReference<UserInfoInitActivity>

        init {
            activityRef = WeakReference(ac)
        }

        override fun handleMessage(msg: Message) {
            // Every reply hides the loading dialog shown when the profile was submitted.
            val activity = activityRef.get() ?: return
            activity.hideLoading()
            // 101 opens the main screen in a cleared task, so back cannot return to this form or
            // the login screen.
            when (msg.what) {
                101 -> {
                    //跳转到主页面
                    var it = Intent(activity, MainV4Activity::class.java)
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(it)
                    activity.finish()
                }
                else -> {
                    activity.hideLoading()
                    // Any other code shows the text stored under "ERRORMSG" in the message bundle.
                    val bundle = msg.data
                    activity.showLoading(bundle.getString("ERRORMSG"), true)
                }
            }
            super.handleMessage(msg)
        }
    }

}
