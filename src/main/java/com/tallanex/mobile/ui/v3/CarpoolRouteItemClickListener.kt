package com.tallanex.mobile.ui.v3

import android.view.View
import com.tallanex.mobile.adapter.re.BaseReAdapter
import com.tallanex.mobile.util.WxShareHelper

/**
 * Rider tiles on the carpool detail: an invite tile (type 3) shares the line to WeChat.
 */
class CarpoolRouteItemClickListener(private val activity: CarpoolRouteDetailActivity) : BaseReAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // Taps are ignored until the line has loaded.
        val line = activity.lineModel ?: return
        // position indexes activity.children. Only invite tiles (type 3) respond.
        if (activity.children[position].type == 3) {
            WxShareHelper.shareRoute(activity, "", line.lineId, line.shareInviteCode)
        }
    }
}
