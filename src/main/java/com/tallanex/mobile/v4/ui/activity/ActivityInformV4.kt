/*
 * Shows a vertical list of notices for the type given in the "noticeType" extra. onCreate binds
 * the views, sets the title for type 2, attaches a MessageV4Adapter to the RecyclerView and
 * creates a MessageListTask that reports to InformHandler. The handler holds the activity weakly
 * and reads code 101 as a MessageList stored under "data".
 */
package com.tallanex.mobile.v4.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.v4.MessageV4Adapter
import com.tallanex.mobile.model.NoticeModel
import com.tallanex.mobile.model.ad.MessageList
import com.tallanex.mobile.request.MessageListTask

import java.lang.ref.WeakReference

class ActivityInformV4 : BaseActivity() {

    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null

    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null

    @BindView(R.id.recyclerView)
    @JvmField
    var recyclerView: RecyclerView? = null

    private var adapter: MessageV4Adapter? = null
    private var msgList: List<NoticeModel?> = ArrayList()

    private var noticeType: Int? = null
    private var poller: MessageListTask? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inform_list_v4)
        ButterKnife.bind(this)
        // The type is 4 when the extra is missing; ActivityMessageListV4 passes 2.
        noticeType = intent.getIntExtra("noticeType", 4)
        backImg!!.setImageResource(R.drawable.back_icon_gray)
        // Only type 2 gets a title from code; other types keep the text the layout gives.
        if (noticeType == 2) {
            titleTv!!.text = "示例助手"
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        adapter = MessageV4Adapter(this)
        recyclerView!!.adapter = adapter
        poller = MessageListTask()
        // The weak reference in InformHandler lets the page be freed even if a result arrives
        // after it closes.
        poller!!.setHandler(InformHandler(this))
    }

    override fun onResume() {
        super.onResume()
    }

    internal class InformHandler(activity: ActivityInformV4) : Handler() {
        private val activityRef: WeakReference<ActivityInformV4?>

        init {
            activityRef = WeakReference<ActivityInformV4?>(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            // A collected activity drops the message, and super is called only while it is alive.
            if (activity != null) {
                when (msg.what) {
                    101 -> {
                        // The cast assumes a code-101 message always stores a MessageList under
                        // "data"; any other type there throws ClassCastException.
                        val model = msg.data.get("data") as MessageList
                        val list = model.messageList
                        if (list != null && list.size > 0) {
                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }
}
