/*
 * Binds ActivityInformV4's back image, title text and RecyclerView from a root view into the
 * activity's fields and makes a tap on the back image finish the activity. The constructor throws
 * if a required view id is missing. unbind clears the fields and the listener and may run only
 * once.
 */
package com.tallanex.mobile.v4.ui.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.tallanex.mobile.R

class ActivityInformV4_ViewBinding @UiThread constructor(
    target: ActivityInformV4,
    source: View
) : Unbinder {
    /**
     * Set to null by unbind so that a repeated call can be detected.
     */
    private var target: ActivityInformV4? = target
    private var backImgView: View? = null

    init {
        var view: View =
            Utils.findRequiredView(source, R.id.title_back_img, "field 'backImg' and method 'onClick'")
        target.backImg = Utils.castView(view, R.id.title_back_img, "field 'backImg'", ImageView::class.java)
        backImgView = view
        // Debouncing drops taps that follow too closely, so finish is not called twice from one
        // double tap.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                val activity: Activity = target
                if (v.id == R.id.title_back_img) {
                    activity.finish()
                }
            }
        })
        target.titleTv = Utils.findRequiredViewAsType<TextView?>(source, R.id.title_tv, "field 'titleTv'", TextView::class.java)
        target.recyclerView = Utils.findRequiredViewAsType<RecyclerView?>(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second unbind call throws IllegalStateException.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        this.target = null

        target!!.backImg = null
        target.titleTv = null
        target.recyclerView = null

        // Clearing the listener releases the anonymous class's reference to the activity.
        backImgView!!.setOnClickListener(null)
        backImgView = null
    }
}
