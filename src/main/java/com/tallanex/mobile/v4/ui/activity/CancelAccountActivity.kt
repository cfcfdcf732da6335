package com.tallanex.mobile.v4.ui.activity

import android.os.Bundle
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
                // If building the body threw, entity is still null and is posted as-is. The post
                // result is not awaited.
                request.post(ApiUrls2.CANCEL_ACCOUNT, entity)

                // The toast confirms receipt straight after sending, whether or not the server has
                // accepted it.
                AppUtils.showShortToast(
                    this,
                    "我们已收到您的账号注销申请。客服会在5个工作日内核实处理您的申请"
                )
            }
            else -> return
        }
        // Both the back tap and the cancel tap close the page.
        finish()
    }

}
