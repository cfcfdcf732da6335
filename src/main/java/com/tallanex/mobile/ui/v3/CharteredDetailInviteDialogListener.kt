package com.tallanex.mobile.ui.v3

import com.tallanex.mobile.dialog.LineCreateDialog
import com.tallanex.mobile.util.WxShareHelper

/**
 * Confirm of the share prompt shown after creating a chartered line: shares the line to WeChat.
 */
class CharteredDetailInviteDialogListener(private val activity: CharteredDetailActivity) :
    LineCreateDialog.LineCreateListener {
    override fun onConfirm() {
        // Does nothing until the activity's line has loaded.
        val line = activity.line ?: return
        WxShareHelper.shareRoute(activity, "", line.lineId, line.shareInviteCode)
    }
}
