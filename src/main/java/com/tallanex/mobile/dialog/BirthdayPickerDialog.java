/*
 * Shows a bottom-anchored, full-width dialog with a date wheel that starts on today's date and
 * passes the picked date text to a BirthdaySelectListener. The constructor builds the view, wires
 * the confirm button, sets up the wheel and shows the dialog at once. show() can display it again
 * later. The confirm handler refuses a month earlier than the current one in the current year and
 * keeps the dialog open in that case.
 */
package com.tallanex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.wheelview.BirthdayWheel;
import com.tallanex.mobile.wheelview.TimeWheelAdapter;
import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

import java.util.Calendar;

/**
 * 生日弹窗选择弹窗
 * 
 */
public class BirthdayPickerDialog {

	// 滚轮对象
	BirthdayWheel birthdayWheel;
	// 对话框
	private Dialog dialog;

	/**
	 * 生日选择弹窗
	 * @param context activity
	 * @param listener 生日选择监听器
	 */
	public BirthdayPickerDialog(final Context context, final BirthdaySelectListener listener){
		// Today's year, month and day seed the wheel; the year and month are also captured for the
		// confirm check.
		Calendar defaultCalendar = Calendar.getInstance();
		final int year = defaultCalendar.get(Calendar.YEAR);
		final int month = defaultCalendar.get(Calendar.MONTH);
		final int day = defaultCalendar.get(Calendar.DATE);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_birthday_layout, null);
		TextView okBtn = view.findViewById(R.id.birthday_sure_tv);
		// The handler reads birthdayWheel when it is clicked, so it can be registered before the
		// wheel is assigned further down.
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Calendar.MONTH is zero-based, so month + 1 is the current month; with MONTH 5
				// and the current year on the wheel, a wheel month of 3 gives 6 > 3, shows the
				// toast and returns. Other years and the day are not checked here.
				if(birthdayWheel.getYear() == year && month + 1 > birthdayWheel.getMonth()){
					AppUtils.showShortToast(context, "选择日期不能小于当前日期");
					return;
				}
				listener.onDateSelected(birthdayWheel.getDateText());
				dialog.dismiss();
			}
		});
		LinearLayout timePickerLayout = view.findViewById(R.id.timePicker1);
		// The casts to Activity here and below need an Activity context; any other Context throws
		// ClassCastException.
		TimeWheelAdapter adapter = new TimeWheelAdapter((Activity) context);
		birthdayWheel = new BirthdayWheel(timePickerLayout);
		birthdayWheel.screenHeight = adapter.getScreenHeight();
		birthdayWheel.initDate(year, month, day);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		Window window = StringBuilderUtils.setupDialogWindow(dialog,
				Gravity.BOTTOM, R.style.mystyle);
		dialog.show();

		// The window width is set to the full display width after show() has run.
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
	 * 选择生日监听事件
	 * 
	 */
	public interface BirthdaySelectListener {
		/**
		 * 选择的生日
		 * @param dateText 选择的日期字串
		 */
		void onDateSelected(String dateText);
	}
}
