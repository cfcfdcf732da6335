/*
 * Builds a centered rules dialog that spans the full display width. Tapping outside does not close
 * it; the close image closes it through InviteRuleDismissListener. The class offers only show,
 * which does nothing if the dialog is already showing.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;


import com.tallanex.mobile.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class InviateRuleDialog {
	private Context context;
	Dialog dialog;

	// The context must be an Activity, because it is cast to one to read the display width.
	public InviateRuleDialog(Context context)

	{
		this.context = context;
		if (dialog == null) {
			dialog = new Dialog(context, R.style.FirstEnterDialog);
		}
		View view = StringBuilderUtils.inflate(R.layout.layout_invitate_rule_dialog, null);
		Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
		ImageView iv_dismiss = (ImageView) view.findViewById(R.id.dialog_close_iv);// 关闭dialog
		iv_dismiss.setOnClickListener(new InviteRuleDismissListener(this));
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		// Outside taps are ignored, so the close image is the on-screen way to leave.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = display.getWidth();
		// Only the width is set; the height stays as the window attributes already hold it.
		window.setAttributes(p);
	}

	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

}
