/*
 * Shows a full-width input sheet anchored to the bottom of the screen for a whole-number amount,
 * prefilled from the given value, with a confirm image and an underlined cancel link. On confirm,
 * the text is parsed and a number is reported to the listener, with an empty field or zero
 * reported as 0. A value above 100 shows a toast instead and leaves the sheet open. Cancel
 * dismisses without calling the listener, and nothing appears until show() is called.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import app.util.AppUtils;

public class ThankCostInputDialog {
    private Dialog dialog;
    public interface CostInputListener {
        void onCostInput(Integer sum);
    }

    public ThankCostInputDialog(Context context,Integer sum, CostInputListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.layout_thank_cost_input_layout, null);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel_tv);
        EditText costEt = (EditText) layout.findViewById(R.id.cost_money_et);
        ImageView ok = (ImageView) layout.findViewById(R.id.thank_cost_ok_tv);
        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing; the
        // next line turns it back on.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setSelected(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked cases: "" or "0" report 0 and close; "42" reports 42 and closes; "250"
                // shows the 0-100 toast and returns before dismiss, so the sheet stays open. Text
                // that is not an integer makes Integer.valueOf throw NumberFormatException.
                String sum = costEt.getText().toString();
                if(AppUtils.isNotEmpty(sum)&&Integer.valueOf(sum)!=0){
                    if(Integer.valueOf(sum)>100){
                        AppUtils.showShortToast(context, "请输入0-100数值");
                        return;
                    }
                    listener.onCostInput(Integer.valueOf(sum));
                }else{
                    listener.onCostInput(0);
                }
                dialog.dismiss();
            }
        });
        // A null or zero amount leaves the field empty rather than showing 0.
        if(sum!=null&&sum!= 0){
            costEt.setText(String.valueOf(sum));
        }
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        //设置Dialog显示的位置
        Window dialogWindow = StringBuilderUtils.setupDialogWindow(dialog,
                Gravity.BOTTOM, R.style.mystyle);
        // The context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Using the full display width makes the sheet span the screen edge to edge.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }
}
