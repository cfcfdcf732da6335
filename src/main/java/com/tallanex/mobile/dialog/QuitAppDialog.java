/*
 * Builds a centered dialog of fixed size whose single image button confirms quitting. The confirm
 * listener calls the callback and then dismisses. Every dismissal, whatever its cause, runs
 * QuitDismissListener, which stores false under dialogSuitShow. The dialog is not shown until
 * show() is called.
 */
package com.tallanex.mobile.dialog;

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
import com.tallanex.mobile.util.DeviceUtils;
import app.view.common.base.StringBuilderUtils;

/**
 * 退出提示对话框
 * 
 */
public class QuitAppDialog {
	Dialog dialog;
	Context context;

	QuitAppDialogListener callback;

	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			
			dialog.show();
		}
	}

	/**
	 * 退出APP对话框构造器
	 * @param context activity
	 * @param listener 回调监听
	 */
	public QuitAppDialog(Context context, QuitAppDialogListener listener) {
		this.context = context;
		this.callback = listener;
		if (dialog == null) {
			dialog = new Dialog(context, R.style.CustomDialog);
		}
		View view = StringBuilderUtils.inflate(R.layout.layout_quit_app, null);
		ImageView confirm = view.findViewById(R.id.app_quit_login_iv);
		confirm.setOnClickListener(new QuitConfirmListener(this));
		// Reading the display needs an Activity context; any other Context throws
		// ClassCastException.
		Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new QuitDismissListener(this));
		WindowManager.LayoutParams params = window.getAttributes();
		// Width is 80% of the display width (1080 px gives 864); height is a fixed 385 dp,
		// converted to pixels by DeviceUtils.
		params.width = (int)((double)display.getWidth() * 0.8);
		params.height = DeviceUtils.dpToPx(385);
		window.setAttributes(params);
	}

	/**
	 * 退出对话框回调事件监听
	 *
	 */
	public interface QuitAppDialogListener {
		/**
		 * 确定监听
		 */
		void onConfirm();
	}

}
