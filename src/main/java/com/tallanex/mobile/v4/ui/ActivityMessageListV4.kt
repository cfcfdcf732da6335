/*
 * Shows four fixed message categories, each with a title and icon from resources and a preview
 * text that starts empty, and opens a detail screen for the tapped row. onCreate fills the shared
 * messages list that the adapter reads and creates a MessageListTask whose handler is
 * MessageListHandler. onResume asks the task for notices each time the page comes to the front. A
 * result with code 101 is passed by the handler, if the activity is still alive, to applyNotices,
 * which writes each notice's content into its category row and refreshes the list. The row order
 * built in onCreate must match both the index mapping in applyNotices and the positions in the
 * click listener.
 */
package com.tallanex.mobile.v4.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.tallanex.mobile.BaseActivity
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.ad.MessageAdapter
import com.tallanex.mobile.model.MessageModel
import com.tallanex.mobile.model.NoticeModel
import com.tallanex.mobile.model.ad.MessageList
import com.tallanex.mobile.request.MessageListTask
import com.tallanex.mobile.ui.ad.ActivityActivity
import com.tallanex.mobile.ui.ad.InformActivity
import com.tallanex.mobile.v4.ui.activity.ActivityInformV4

import java.lang.ref.WeakReference

class ActivityMessageListV4 : BaseActivity() {
    private var pageTitle = "我的消息"
    /**
     * The adapter holds this same list instance, so rows are changed in place and then shown with
     * notifyDataSetChanged; row i is built with type i.
     */
    private val messages = ArrayList<MessageModel>()

    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null

    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null

    private var messageAdapter: MessageAdapter? = null

    @BindView(R.id.system_message_lv)
    @JvmField
    var messageLv: ListView? = null
    /**
     * Set in onCreate, which always runs before onResume, so the request in onResume finds it.
     */
    private var poller: MessageListTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list_v4)
        ButterKnife.bind(this)
        titleTv!!.setText(pageTitle)
        backImg!!.setImageResource(R.drawable.back_icon_gray)

        // The list is filled after this line, which works only because the adapter shares the list
        // and is notified at the end.
        messageAdapter = MessageAdapter(this, messages)
        messageLv!!.setAdapter(messageAdapter)
        messages.clear()
        // Builds rows 0 to 3 in a fixed order that the click listener and applyNotices address by
        // position.
        for (i in 0..3) {
            val messageModel = MessageModel()
            messageModel.type = i
            when (i) {
                0 -> {
                    messageModel.title = getString(R.string.fragment_chat_jour_help_message)
                    messageModel.message = ""
                    messageModel.img = R.drawable.fragment_chat_jour_help_img
                }

                1 -> {
                    messageModel.title = getString(R.string.fragment_chat_xb_help_message)
                    messageModel.message = ""
                    messageModel.img = R.drawable.fragment_chat_xb_help_img
                }

                2 -> {
                    messageModel.title = getString(R.string.fragment_chat_sys_message)
                    messageModel.message = ""
                    messageModel.img = R.drawable.fragment_chat_sys_message_img
                }

                3 -> {
                    messageModel.title = getString(R.string.fragment_chat_activity_message)
                    messageModel.message = ""
                    messageModel.img = R.drawable.fragment_chat_activity_img
                }

                else -> {}
            }
            messages.add(messageModel)
        }
        messageAdapter!!.notifyDataSetChanged()
        poller = MessageListTask()
        // The handler holds the activity weakly, so a late result does not keep a closed page in
        // memory.
        poller?.setHandler(MessageListHandler(this))
        messageLv!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 opens InformActivity with type 3, 1 opens ActivityInformV4 with
                // noticeType 2, 2 opens InformActivity with type 4, and 3 opens ActivityActivity,
                // matching the rows that applyNotices fills for types 3, 2, 4 and 5.
                when (position) {
                    0 -> {
                        InformActivity.startWithType(this@ActivityMessageListV4, 3)
                    }

                    1 -> {
                        this@ActivityMessageListV4.startActivity(
                            Intent(this@ActivityMessageListV4, ActivityInformV4::class.java).putExtra(
                                "noticeType",
                                2
                            )
                        )
                    }

                    2 -> {
                        InformActivity.startWithType(this@ActivityMessageListV4, 4)
                    }

                    3 -> {
                        ActivityActivity.start(this@ActivityMessageListV4)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, so the previews are requested again after a detail
        // screen closes.
        poller?.requestMessageList()
    }

    internal class MessageListHandler(activity: ActivityMessageListV4) : Handler() {
        private val activityRef: WeakReference<ActivityMessageListV4?>

        init {
            activityRef = WeakReference<ActivityMessageListV4?>(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity != null) {
                // Code 101 carries a MessageList under the key "data"; a null or empty list leaves
                // the previews as they are, and other codes are ignored.
                when (msg.what) {
                    101 -> {
                        //获取消息数据
                        val model = msg.data.get("data") as MessageList
                        val list = model.messageList

                        //更新数据显示
                        if (list != null && list.size > 0) {
                            applyNotices(activity, list)
                        }
                    }
                }
                // Reached only while the activity is alive; a collected activity drops the message
                // without calling super.
                super.handleMessage(msg)
            }
        }
    }

    companion object {
        /**
         * Maps notice type to row: 3 to 0, 2 to 1, 4 to 2 and 5 to 3, and skips other types. For
         * example, a type-4 notice with content "x" sets row 2's message to "x". When several
         * notices share a type, the last one in the list wins. Every entry and its getConModel()
         * must be non-null, because both are unwrapped with !!.
         */
        private fun applyNotices(activity: ActivityMessageListV4, list: List<NoticeModel?>) {
            for (noticeModel in list) {
                var index = 0
                when (noticeModel!!.noticeType) {
                    3 -> {
                        index = 0
                    }

                    2 -> {
                        index = 1
                    }

                    4 -> {
                        index = 2
                    }

                    5 -> {
                        index = 3
                    }

                    else -> continue
                }

                activity.messages.get(index).message = noticeModel.getConModel()!!.content
            }
            // A single refresh after all rows are updated redraws every preview at once.
            activity.messageAdapter!!.notifyDataSetChanged()
        }
    }
}
