package com.tallanex.mobile.v4.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.R
import com.tallanex.mobile.api.CodeResponseRequest
import com.tallanex.mobile.api.ApiUrls2
import com.tallanex.mobile.request.BaseTask
import app.util.AppUtils

import org.apache.http.entity.ByteArrayEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Sends an account cancellation request and closes after telling the user it was received.
 */
class CancelAccountActivity : BaseActivity() {

    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null

    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null

    @BindView(R.id.title_right_tv)
    @JvmField
    var titleRightTv: TextView? = null

    private val pageTitle = "申请注销账号"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        ButterKnife.bind(this)
        backImg!!.setImageResource(R.drawable.back_icon_gray)
        titleTv!!.text = pageTitle
        titleRightTv!!.visibility = View.GONE
    }

    @OnClick(R.id.title_back_img, R.id.cancel_account_tv)
    fun onClick(view: View) {
        when (view.id) {
            // The back tap falls through to finish below.
            R.id.title_back_img -> {}
            R.id.cancel_account_tv -> {
                val request: BaseTask = CodeResponseRequest()
                request.setHandler(CancelResultHandler(this))
                var entity: ByteArrayEntity? = null
                try {
                    val jobj = JSONObject()
                    jobj.put("baseParam", request.buildBaseParam())
                    // The body is JSON with only the base parameters, encoded as UTF-8.
                    entity = ByteArrayEntity(jobj.toString().toByteArray(charset("UTF-8")))
                    entity.setContentType(BasicHeader("Content-Type", "application/json"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If building the body threw, entity is still null and is posted as-is.
                // CancelResultHandler confirms and closes the page once the server has answered.
                request.post(ApiUrls2.CANCEL_ACCOUNT, entity)
                return
            }
            else -> return
        }
        // The back tap closes the page.
        finish()
    }

    /**
     * Holds the activity weakly; 101 means the server accepted the application, any other code
     * shows the server's message and keeps the page open.
     */
    class CancelResultHandler(activity: CancelAccountActivity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get() ?: return
            if (msg.what == 101) {
                // The toast confirms receipt once the server has accepted the application.
                AppUtils.showShortToast(
                    activity,
                    "我们已收到您的账号注销申请。客服会在5个工作日内核实处理您的申请"
                )
                activity.finish()
            } else {
                AppUtils.showShortToast(activity, msg.data.getString("ERRORMSG"))
            }
        }
    }

}
