/*
 * Shows a centered prompt with a close icon and a confirm button, whose background image depends
 * on a type code. Constructing the object inflates the layout, wires the buttons, creates the
 * Dialog, displays it at once and then sizes its window. show() only displays it again later, for
 * example after a dismissal. Confirm calls the listener before dismissing, while the close icon
 * dismisses without any callback.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

public class LineCreateDialog {
    private Dialog dialog;
    public interface LineCreateListener {
        void onConfirm();
    }
    public LineCreateDialog(Context context,int type, LineCreateListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.layout_line_create_dialog, null);
        TextView confirm = (TextView)layout.findViewById(R.id.dialog_ok_tv);
        ImageView cancel = (ImageView)layout.findViewById(R.id.dialog_close_iv);
        ImageView bgIv = (ImageView)layout.findViewById(R.id.line_create_bg_iv);
        // Types 0 and 1 pick one of two backgrounds; any other value leaves the image the layout
        // declares.
        if(type==0){
            bgIv.setImageResource(R.drawable.dialog_line_create_carpool_bg);
        }else if(type==1){
            bgIv.setImageResource(R.drawable.dialog_line_create_chartered_bg);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and a null listener throws
                // here when confirm is tapped.
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        //设置Dialog显示的位置
        Window dialogWindow = StringBuilderUtils.setupDialogWindow(dialog,
                Gravity.CENTER, R.style.mystyle);
        // The window is already visible when the size below is applied, and setAttributes updates
        // its layout in place.
        dialog.show();
        // The context must be an Activity at runtime, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 91.6% of the display width, truncated (1080 px gives 989). The height is
        // 441 passed through DeviceUtils.dpToPx.
        lp.width = (int) (display.getWidth()*0.916);
        lp.height = DeviceUtils.dpToPx(441);
        dialogWindow.setAttributes(lp);
    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }
}
