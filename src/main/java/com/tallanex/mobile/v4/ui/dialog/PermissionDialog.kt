/*
 * Shows a permission explanation as a DialogFragment whose title and body text come from an
 * integer permissionType in the fragment arguments. onCreate reads that type and sets a no-title
 * full-screen style before the dialog exists, and onCreateView picks the matching string pair.
 * onStart runs once the dialog window exists and makes it transparent, as wide as the screen, full
 * height and anchored to the end edge.
 */
package com.tallanex.mobile.v4.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.tallanex.mobile.R
import com.tallanex.mobile.util.DeviceUtils

class PermissionDialog : DialogFragment() {

    /**
     * Stays 0 when there are no arguments or no key; only 1 to 5 change the texts, and any other
     * value leaves the layout's own text in place.
     */
    private var permissionType = 0

    override fun onStart() {
        super.onStart()
        // Window sizing happens here because the dialog and its window exist by the time the
        // fragment starts.
        dialog?.run {
            setCanceledOnTouchOutside(true)
            val window = window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val params = window.attributes
                // Width comes from DeviceUtils.getScreenWidth and height matches the parent, so
                // with gravity END the dialog covers the screen width.
                params.width = DeviceUtils.getScreenWidth()
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.END
                // The edited params are assigned back so the window applies them.
                window.attributes = params
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        isCancelable = false
        arguments?.let {
            permissionType = it.getInt(
                "permissionType",
                0
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_permission_tip, container, false)
        val tvTitle = rootView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = rootView.findViewById<TextView>(R.id.tvContent)
        // Each case sets a title and a content string as a pair; for example, permissionType 4
        // shows the camera-and-audio texts.
        when (permissionType) {
            1 -> {
                tvTitle.setText(R.string.desc_permission_tip_title)
                tvContent.setText(R.string.desc_permission_tip_content)
            }
            2 -> {
                tvTitle.setText(R.string.desc_permission_tip_title_camera)
                tvContent.setText(R.string.desc_permission_tip_content_camera)
            }
            3 -> {
                tvTitle.setText(R.string.desc_permission_tip_title_audio)
                tvContent.setText(R.string.desc_permission_tip_content_audio)
            }
            4 -> {
                tvTitle.setText(R.string.desc_permission_tip_title_camera_audio)
                tvContent.setText(R.string.desc_permission_tip_content_camera_audio)
            }
            5 -> {
                tvTitle.setText(R.string.desc_permission_tip_title_external)
                tvContent.setText(R.string.desc_permission_tip_content_external)
            }
        }
        return rootView
    }

    /**
     * Only delegates to the superclass; the fragment keeps its views in locals, so it holds no
     * view references to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
