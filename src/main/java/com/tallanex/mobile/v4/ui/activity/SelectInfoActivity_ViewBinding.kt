/*
 * Wires the views of SelectInfoActivity by hand: the constructor looks up each required view in
 * the source view and stores it into the activity's annotated fields. It also gives the back image
 * a debounced click listener that finishes the activity. unbind reverses this: it nulls the
 * fields, removes the listener and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.tallanex.mobile.v4.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.tallanex.mobile.R

class SelectInfoActivity_ViewBinding @UiThread constructor(target: SelectInfoActivity, source: View) : Unbinder {
    private var target: SelectInfoActivity?

    private var backImgView: View? = null

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        // Clearing target first makes any repeated unbind fail at the check above rather than
        // touch the activity again.
        this.target = null

        target.backImg = null
        target.titleTv = null
        target.selectInfoTitleTv = null
        target.recyclerView = null

        backImgView?.setOnClickListener(null)
        backImgView = null
    }

    init {
        this.target = target

        // The same view is kept in backImgView so unbind can later detach its click listener.
        var view: View = Utils.findRequiredView(source, R.id.title_back_img, "field 'backImg' and method 'onClick'")
        target.backImg = Utils.castView(view, R.id.title_back_img, "field 'backImg'", ImageView::class.java)
        backImgView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                // The id check keeps the listener from acting if it is ever attached to another
                // view.
                if (v.id == R.id.title_back_img) {
                    target.finish()
                }
            }

        })
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView::class.java)
        target.selectInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.select_info_title_tv, "field 'selectInfoTitleTv'", TextView::class.java)
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView::class.java)
    }

}
