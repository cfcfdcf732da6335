/*
 * Picks MainV4Activity's tab from the today-journey response: userInfoState "2" shows the user's
 * line tab, while "1", "3" and "4" show the home tab. Any other value, including null, leaves the
 * current tab.
 */
package com.tallanex.mobile.v4.ui

import android.content.Context

import com.tallanex.mobile.network.error.ProgressSubscriber
import com.tallanex.mobile.v4.http.response.TodayJourListResponse

class TodayJourCallback(
    private val activity: MainV4Activity,
    context: Context?,
    flag: Boolean,
) : ProgressSubscriber<TodayJourListResponse>(context, flag) {
    override fun onSuccess(todayJourListResponse: TodayJourListResponse?) {
        // data is unwrapped with !!, so the response and its data must both be non-null here.
        if (todayJourListResponse?.data!!.userInfoState == "1") {
            activity.showHomeTab()
        } else if (todayJourListResponse?.data!!.userInfoState == "2") {
            activity.showMyLineTab()
        } else if (todayJourListResponse?.data!!.userInfoState == "3" || todayJourListResponse?.data!!.userInfoState == "4") {
            activity.showHomeTab()
        }
    }
}
