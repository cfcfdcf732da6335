package com.tallanex.mobile.ui.v3

import com.tallanex.mobile.listener.SoftKeyboardWatcher

/**
 * While the invite-code dialog is open, lifts it above the soft keyboard and lowers it again when
 * the keyboard hides.
 */
class CarpoolRouteKeyboardListener(private val activity: CarpoolRouteDetailActivity) :
    SoftKeyboardWatcher.SoftKeyboardCallback {
    override fun onKeyboardShown(height: Int) {
        // The keyboard is ignored while the invite dialog is closed. Its height becomes the
        // dialog's bottom offset.
        if (activity.inviteDialogShowing) {
            activity.inviteCodeDialog?.setBottomOffset(height)
        }
    }

    override fun onKeyboardHidden(height: Int) {
        if (activity.inviteDialogShowing) {
            // When the keyboard hides, the offset goes back to 0 and the dialog returns to the
            // bottom.
            activity.inviteCodeDialog?.setBottomOffset(0)
        }
    }
}
