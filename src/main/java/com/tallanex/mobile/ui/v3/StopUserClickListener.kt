package com.tallanex.mobile.ui.v3

import android.view.View
import com.tallanex.mobile.adapter.re.BaseReAdapter
import com.tallanex.mobile.util.WxShareHelper

/**
 * Rider tiles on the join screen: an invite tile (type 3) shares the line to WeChat once the
 * detail has loaded; a child tile does nothing.
 */
class StopUserClickListener(private val activity: CarpoolAddActivity) : BaseReAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // Before the detail has loaded, every tile tap is ignored.
        val line = activity.line ?: return
        // position indexes activity.children directly, so the adapter's list must stay in the same
        // order and length as children.
        if (activity.children[position].type == 3) {
            WxShareHelper.shareRoute(activity, "", line.lineId, line.shareInviteCode)
        }
    }
}
