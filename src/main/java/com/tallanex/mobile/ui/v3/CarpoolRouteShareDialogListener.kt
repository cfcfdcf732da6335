package com.tallanex.mobile.ui.v3

import com.tallanex.mobile.dialog.LineCreateDialog
import com.tallanex.mobile.util.WxShareHelper

/**
 * Confirm of the share prompt shown after creating a carpool line: shares the line to WeChat.
 * shareType 1 invites more riders, 2 is a full line; both share the same link.
 */
class CarpoolRouteShareDialogListener(private val activity: CarpoolRouteDetailActivity, val shareType: Int) :
    LineCreateDialog.LineCreateListener {
    override fun onConfirm() {
        // Nothing is shared until the line has loaded. shareType does not change what is shared.
        val line = activity.lineModel ?: return
        WxShareHelper.shareRoute(activity, "", line.lineId, line.shareInviteCode)
    }
}
