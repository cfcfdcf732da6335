/*
 * Shows the photo of the login model's parent model in a centered dialog, sized to 80% of the
 * display width and half its height. The dialog is shown from the constructor itself, so creating
 * an instance is enough to display it. It closes only when the user taps outside, because the
 * class keeps no other way to dismiss it.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

public class BigHeadDialog {
	private Context context;
	private Dialog dialog;

	public BigHeadDialog(Context context) {
		super();
		this.context = context;
		if(dialog==null){
			dialog = new Dialog(context,R.style.CustomDialog);
		}
		View view = StringBuilderUtils.inflate(R.layout.layout_info_head,null);
		ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.big_head_layout);
		// A color with zero alpha makes the layout background fully transparent, so only the image
		// shows.
		layout.setBackgroundColor(0x00000000);
		// Either the login model or its parent model may be null; in both cases the image view is
		// left as it was inflated.
		if(BaseApplication.getInstance().getLoginModel()!=null&&BaseApplication.getInstance().getLoginModel().parentModel != null) {
			DeviceUtils.displayAvatar(BaseApplication.getInstance().getLoginModel().parentModel.photo,headImg);
		}
		
		// The context must be an Activity for this cast.
		WindowManager wm = ((Activity)this.context).getWindowManager();  
		Display display = wm.getDefaultDisplay();  
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = (int) (display.getWidth() * 0.8);
		p.height = (int) (display.getHeight() * 0.5);
		window.setAttributes(p);
		dialog.show();
	}
}
