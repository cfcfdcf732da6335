/*
 * Shows a bottom sheet with a time wheel for one of two time types. It passes the chosen text, the
 * wheel's current item and the type to a TimeSelectListener. The constructor underlines the
 * confirm and cancel labels, sets the title and starting hour from the type, sets up the wheel and
 * shows the dialog at once. show() can bring it back after it is dismissed. Cancel only dismisses;
 * confirm calls the listener and then dismisses.
 */
package com.tallanex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.wheelview.TimeWheelAdapter;
import com.tallanex.mobile.wheelview.WheelTimePicker;
import app.view.common.base.StringBuilderUtils;

import java.util.Calendar;

/**
 * 时间选择弹窗
 * 
 */
public class TimePickerDialog {
	// 滚轮对象
	WheelTimePicker wheelPicker;
	// 对话框对象
	private Dialog dialog;

	/**
	 * 时间选择弹窗
	 * @param context activity
	 * @param type 弹窗类型 1：入校时间选择 ；2：离校时间选择
	 * @param currentItem 当前选择的时间
	 * @param listener 时间选择监听器
	 */
	public TimePickerDialog(Context context, final int type, int currentItem, final TimeSelectListener listener){
		View view = LayoutInflater.from(context).inflate(R.layout.layout_time_v3_layout, null);
		TextView okBtn = view.findViewById(R.id.sure_tv);
		// setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
		// turned back on just after; the cancel label repeats this.
		okBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		okBtn.getPaint().setAntiAlias(true);//抗锯齿

		TextView cancelBtn = view.findViewById(R.id.cancel_tv);
		cancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cancelBtn.getPaint().setAntiAlias(true);//抗锯齿
		TextView timeTypeTv = view.findViewById(R.id.time_type_tv);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// wheelPicker is read when the button is clicked, so it is already assigned even
				// though this handler is registered earlier.
				listener.onTimeSelected(wheelPicker.getTimeText(), wheelPicker.getCurrentItem(), type);
				dialog.dismiss();
			}
		});
		LinearLayout timePickerLayout = view.findViewById(R.id.timePicker1);
		// The cast needs an Activity context, as does the display lookup below.
		TimeWheelAdapter adapter = new TimeWheelAdapter((Activity) context);
		wheelPicker = new WheelTimePicker(timePickerLayout);
		wheelPicker.screenHeight = adapter.getScreenHeight();
		Calendar defaultCalendar = Calendar.getInstance();
		int defaultMinutes = defaultCalendar.get(Calendar.MINUTE);
		// Type 1 keeps hour 2 and type 2 uses hour 10; any other type keeps 2 and leaves the title
		// text from the layout. Minutes start at the current clock minute.
		int defaultHour = 2;
		if(type == 1){
			timeTypeTv.setText("入校时间");
		}else if(type == 2){
			defaultHour = 10;
			timeTypeTv.setText("离校时间");
		}
		wheelPicker.initPicker(defaultHour, defaultMinutes, currentItem);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		Window window = StringBuilderUtils.setupDialogWindow(dialog,
				Gravity.BOTTOM, R.style.mystyle);
		dialog.show();

		// Window width is set to the full display width after show() has run.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		window.setAttributes(params);
	}

	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}

	/**
	 * 选择时间回调事件监听
	 * 
	 */
	public interface TimeSelectListener {
		/**
		 * 选择的时间
		 * @param dateText 展示的时间文字
		 * @param currentItem 选择的时间
		 * @param type 时间类型，1：入校时间；2：离校时间
		 */
		void onTimeSelected(String dateText, Integer currentItem, Integer type);
	}
}
