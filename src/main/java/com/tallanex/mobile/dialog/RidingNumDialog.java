/*
 * Shows a bottom sheet that lists rider counts from 1 to num. It passes the tapped count to a
 * RidingNumSelectListener as a string and then closes. The constructor builds the list and the
 * dialog but does not show them; show() does that.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.DateGridAdapter;
import app.view.common.base.StringBuilderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人数选择弹窗
 * 
 */
public class RidingNumDialog {
	private Dialog dialog;

	/**
	 * 乘车人数弹窗
	 * @param context activity
	 * @param num 最大乘车人数
	 * @param listener 人数选择回调监听
	 */
	public RidingNumDialog(Context context, int num, final RidingNumSelectListener listener){
		View view = LayoutInflater.from(context).inflate(R.layout.layout_riding_num_layout, null);
		final List<String> listItems = new ArrayList<>();
		// A num of 4 gives the items "1", "2", "3", "4"; zero or a negative num leaves the list
		// empty.
		for(int i = 1; i <= num; i++){
			listItems.add(i + "");
		}
		ListView ridingNumLv = view.findViewById(R.id.riding_num);
		DateGridAdapter ridingNumAdapter = new DateGridAdapter(context,listItems);
		ridingNumLv.setAdapter(ridingNumAdapter);
		// Position i indexes the same listItems list the adapter was built from. The dialog field
		// is read when an item is tapped, so it is already set even though it is assigned further
		// down.
		ridingNumLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				listener.onSelect(listItems.get(i));
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		Window window = StringBuilderUtils.setupDialogWindow(dialog,
				Gravity.BOTTOM, R.style.mystyle);
		// The display is read through an Activity cast, so the context must be an Activity.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		// Height is 35% of the display height (2000 px gives 700); width equals the display width.
		params.height = (int) ((double) display.getHeight() * 0.35);
		window.setAttributes(params);
	}
	
	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	public interface RidingNumSelectListener{
		void onSelect(String num);
	}
}
