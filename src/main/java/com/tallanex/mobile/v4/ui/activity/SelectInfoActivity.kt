/*
 * Shows a one-level pick list whose content depends on the integer type passed to start. It loads
 * either a grade list through ApiClient.queryGrade or a relation list through DirListRequest,
 * which reaches ActivityHandler as a Message. Both load paths clear and refill the shared
 * selectInfoList that onCreate handed to the adapter, then call notifyDataSetChanged. A chosen
 * item goes to submitSelectInfo, which posts a ResultEvent with the type, name and numeric code
 * and closes the screen; when the type is CHANGE_GRADE it first makes a server call.
 */
package com.tallanex.mobile.v4.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import app.util.AppUtils
import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.v4.SelectInfoListAdaper
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.ResultEvent
import com.tallanex.mobile.model.NormalModel
import com.tallanex.mobile.model.list.NormalListModel
import com.tallanex.mobile.network.error.ProgressSubscriber
import com.tallanex.mobile.network.model.BaseResponse
import com.tallanex.mobile.request.DirListRequest
import com.tallanex.mobile.v4.http.response.SelectInfoListResponse

import java.lang.ref.WeakReference

class SelectInfoActivity : BaseActivity() {

    // Receives the relation list loaded by DirListRequest and shows it as a single group
    class ActivityHandler(act: SelectInfoActivity) : Handler() {
        /**
         * Held weakly so a pending message does not keep a finished activity reachable; when get()
         * returns null the message is dropped, including the super call.
         */
        private val activityRef = WeakReference(act)
        override fun handleMessage(msg: Message) {
            val act = activityRef.get()
            if (act != null) {
                act.hideLoading()
                // Any what value other than 101 is treated as a failure, and the ERRORMSG text
                // from the message data is shown through showLoading.
                if (msg.what == 101) {
                    // The as cast throws if the "data" entry is missing or holds another type.
                    val model = msg.data.getSerializable("data") as NormalListModel
                    val normalModels = model.data
                    // A null or empty list leaves whatever the screen already shows, so the list
                    // is replaced only when at least one item arrived.
                    if (normalModels != null && normalModels.isNotEmpty()) {
                        val selectInfoList = SelectInfoListResponse.SelectInfoList()
                        selectInfoList.typeDes = "关系"
                        // Each entry becomes one SelectInfo; the code is turned into a String here
                        // and back into an Int in submitSelectInfo, so code 2 becomes "2" and is
                        // posted as 2.
                        val selectInfos = normalModels.map {
                            val selectInfo = SelectInfoListResponse.SelectInfo()
                            selectInfo.name = it.name
                            selectInfo.code = it.code.toString()
                            selectInfo
                        }
                        selectInfoList.gradeVos = selectInfos
                        // All relations go into one group, so after this the shared list holds
                        // exactly one element.
                        act.selectInfoList.clear()
                        act.selectInfoList.add(selectInfoList)
                        act.adapter?.notifyDataSetChanged()
                    }
                } else {
                    act.hideLoading()
                    act.showLoading(msg.data.getString("ERRORMSG"), true)
                }
                super.handleMessage(msg)
            }
        }
    }


    private var unbinder: Unbinder? = null
    private var normalListLoader: DirListRequest? = null

    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null

    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null

    @BindView(R.id.select_info_title_tv)
    @JvmField
    var selectInfoTitleTv: TextView? = null

    @BindView(R.id.recyclerView)
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Assigned once in onCreate; ActivityHandler and the grade subscribers use it to refresh the
     * list after refilling selectInfoList.
     */
    var adapter: SelectInfoListAdaper? = null
        private set

    /**
     * Holds the start extra and is 0 when the extra is missing, which matches no branch in
     * onCreate, so then nothing is loaded and the title text is left unchanged.
     */
    var type = 0
        private set

    /**
     * The same instance is given to the adapter in onCreate, and every loader clears and refills
     * it in place rather than assigning a new list, then notifies the adapter.
     */
    val selectInfoList: MutableList<SelectInfoListResponse.SelectInfoList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_info)
        // Binding must come before the !! view accesses below, which throw while the fields are
        // still null.
        unbinder = ButterKnife.bind(this)
        backImg!!.setImageResource(R.drawable.back_icon_gray)
        titleTv!!.text=""
        type = intent.getIntExtra("type", 0)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        adapter = SelectInfoListAdaper(this, selectInfoList, type)
        recyclerView!!.adapter = adapter

        // GRADE and CHANGE_GRADE load the same grade list; they differ only in submitSelectInfo.
        when (type) {
            GRADE -> {
                selectInfoTitleTv!!.text = "请选择孩子的年级"
                val subscriber = object : ProgressSubscriber<SelectInfoListResponse?>(this, false) {
                    override fun onSuccess(response: SelectInfoListResponse?) {
                        // When response or its data is null, size is null and a
                        // NullPointerException is thrown; an empty list leaves the current items
                        // untouched.
                        val size = response?.data?.size
                        if (size == null) throw NullPointerException()
                        if (size > 0) {
                            selectInfoList.clear()
                            selectInfoList.addAll(response!!.data)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                ApiClient.getInstance().queryGrade(subscriber)
            }

            RELATIONSHIP -> {
                // The handler is attached before requestDirs so the result has a receiver; the
                // result reaches ActivityHandler.handleMessage, which also hides the loading
                // indicator.
                normalListLoader = DirListRequest()
                normalListLoader?.setHandler(ActivityHandler(this))
                selectInfoTitleTv!!.text = "请选择您和孩子的关系"
                normalListLoader?.requestDirs("child_relation")
            }

            CHANGE_GRADE -> {
                selectInfoTitleTv!!.text = "请选择孩子的年级"
                val subscriber = object : ProgressSubscriber<SelectInfoListResponse?>(this, false) {
                    override fun onSuccess(response: SelectInfoListResponse?) {
                        val size = response?.data?.size
                        if (size == null) throw NullPointerException()
                        if (size > 0) {
                            selectInfoList.clear()
                            selectInfoList.addAll(response!!.data)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                ApiClient.getInstance().queryGrade(subscriber)
            }
        }
    }

    /**
     * For CHANGE_GRADE the choice is saved on the server first and the screen only closes on success;
     * other types post the result and close immediately.
     */
    fun submitSelectInfo(selectInfo: SelectInfoListResponse.SelectInfo) {
        if (type == CHANGE_GRADE) {
            val subscriber = object : ProgressSubscriber<BaseResponse?>(this, false) {
                override fun onSuccess(response: BaseResponse?) {
                    AppUtils.showShortToast(this@SelectInfoActivity, "年级修改成功")
                    // The event is posted and the screen closed only in onSuccess, so a failed
                    // save keeps the screen open and posts nothing.
                    EventBusHelper.getInstance().post(ResultEvent(type, selectInfo.name, selectInfo.code.toInt()))
                    finish()
                }

            }
            ApiClient.getInstance().chgGrade(subscriber, selectInfo.code)
        } else {
            // code.toInt() throws NumberFormatException if the code is not a plain integer string.
            EventBusHelper.getInstance().post(ResultEvent(type, selectInfo.name, selectInfo.code.toInt()))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because unbinder stays null if onCreate stopped before ButterKnife.bind.
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    companion object {
        /**
         * These are private, so code outside this class passes the raw values 1, 2 or 3 to start;
         * any other value loads nothing.
         */
        private const val GRADE = 1
        private const val RELATIONSHIP = 2
        private const val CHANGE_GRADE = 3

        @JvmStatic
        fun start(context: Context, type: Int) {
            // The type extra is the only input the screen reads from the Intent.
            val intent = Intent(context, SelectInfoActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
