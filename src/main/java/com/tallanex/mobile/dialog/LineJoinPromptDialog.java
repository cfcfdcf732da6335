/*
 * Shows a centered yes/no prompt for joining, built and displayed the moment the object is
 * constructed. Its window is then sized to most of the screen width and a fixed height. The close
 * icon and the cancel text only dismiss, while the confirm button notifies the listener and then
 * dismisses. show() redisplays the same Dialog instance later.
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

public class LineJoinPromptDialog {
    private Dialog dialog;
    public interface LineJoinListener {
        void onConfirm();
    }
    public LineJoinPromptDialog(Context context, LineJoinListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.layout_line_join_prompt_dialog, null);
        ImageView cancle = (ImageView)layout.findViewById(R.id.dialog_close_iv);
        TextView confirm = (TextView) layout.findViewById(R.id.dialog_ok_tv);
        TextView dismiss = (TextView) layout.findViewById(R.id.dialog_cancel_tv);
        // The cancel text and the close icon behave the same: they dismiss without telling the
        // listener.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, and a null listener throws here on confirm.
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        //设置Dialog显示的位置
        Window dialogWindow = StringBuilderUtils.setupDialogWindow(dialog,
                Gravity.CENTER, R.style.mystyle);
        // The dialog is visible before its size is set; the attributes below resize the window
        // that is already showing.
        dialog.show();
        // The context must be an Activity, or this cast throws.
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
