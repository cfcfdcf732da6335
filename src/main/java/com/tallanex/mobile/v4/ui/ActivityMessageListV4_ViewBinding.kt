/*
 * Binds ActivityMessageListV4's back image, title text and list view from a root view into the
 * activity's fields and makes a tap on the back image finish the activity. The constructor finds
 * each view by id and throws if a required view is missing. unbind clears those fields and the
 * click listener, and only one call is allowed.
 */
package com.tallanex.mobile.v4.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.tallanex.mobile.R

class ActivityMessageListV4_ViewBinding @UiThread constructor(
    target: com.tallanex.mobile.v4.ui.ActivityMessageListV4,
    source: View
) : Unbinder {
    /**
     * Becomes null once unbind runs, which is how a second unbind call is detected.
     */
    private var target: com.tallanex.mobile.v4.ui.ActivityMessageListV4? = target
    private var backImgView: View? = null

    init {
        val view: View =
            Utils.findRequiredView(source, R.id.title_back_img, "field 'backImg' and method 'onClick'")
        target.backImg = Utils.castView(view, R.id.title_back_img, "field 'backImg'", ImageView::class.java)
        backImgView = view
        // The debouncing listener ignores repeated taps that arrive too close together, so a
        // double tap does not run finish twice.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                val activity: Activity = target
                if (v.id == R.id.title_back_img) {
                    activity.finish()
                }
            }
        })
        target.titleTv = Utils.findRequiredViewAsType<TextView?>(source, R.id.title_tv, "field 'titleTv'", TextView::class.java)
        target.messageLv = Utils.findRequiredViewAsType<ListView?>(source, R.id.system_message_lv, "field 'messageLv'", ListView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second unbind throws instead of silently clearing views that are already gone.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        this.target = null

        target!!.backImg = null
        target.titleTv = null
        target.messageLv = null

        // Removing the listener drops the anonymous class's hold on the activity.
        backImgView!!.setOnClickListener(null)
        backImgView = null
    }
}
