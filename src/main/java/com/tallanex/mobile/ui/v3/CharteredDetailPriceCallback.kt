package com.tallanex.mobile.ui.v3

import android.content.Context
import com.tallanex.mobile.network.model.BaseResponse
import com.tallanex.mobile.network.error.ProgressSubscriber

/**
 * Reply to app/paOrder/addTipForOrder from the chartered detail: once the server accepted the
 * dispatch fee, the screen shows the new amount.
 */
class CharteredDetailPriceCallback(
    private val activity: CharteredDetailActivity,
    context: Context,
    showProgress: Boolean,
    private val thankAmt: Int?
) : ProgressSubscriber<BaseResponse>(context, showProgress) {
    /**
     * Shows the amount given when this callback was built, not a value read from the response. A
     * null amount is passed on as is.
     */
    override fun onSuccess(result: BaseResponse?) {
        activity.showThankCost(thankAmt)
    }
}
