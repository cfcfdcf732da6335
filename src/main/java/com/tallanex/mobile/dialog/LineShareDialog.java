/*
 * Shows a centered share prompt whose title and body text are chosen from string resources by a
 * type code and a subtype code. For type 3 it also swaps the background. The constructor builds
 * and sizes the dialog, and show() displays it once. The share and close handlers receive this
 * owner object, dismiss the dialog and then call the listener's onConfirm() or cancel(). Outside
 * touches are blocked, but Back can still cancel the dialog without any listener call.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class LineShareDialog {
    private Context context;
    Dialog dialog;
    LineShareListener listener;
    /**
     * 1.创建成功，2.加入成功，3.支付成功
     */
    private int type=0;
    // Picks the content variant; what it selects depends on type, as the branches in the
    // constructor show.
    private int subtype=0;

    public LineShareDialog(Context c, final LineShareListener listener, int type, int subtype) {
        this.context = c;
        this.listener = listener;
        this.type = type;
        this.subtype = subtype;
        // The field has no initializer, so a new Dialog with the FirstEnterDialog style is always
        // created here.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.FirstEnterDialog);
        }
        Dialog d = dialog;
        View layout = StringBuilderUtils.inflate(R.layout.layout_line_create_share_dialog, null);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LinearLayout linear = (LinearLayout) layout.findViewById(R.id.line_share_ll);
        ImageView cancle = (ImageView) layout.findViewById(R.id.dialog_close_iv);
        TextView share = (TextView) layout.findViewById(R.id.dialog_share_tv);
        TextView content = (TextView) layout.findViewById(R.id.dialog_content_tv);
        TextView title = (TextView) layout.findViewById(R.id.dialog_title_tv);
        // Both strings start empty, so unmatched pairs show blank text: type 1 with subtype 3 sets
        // only the title, and type 4 sets neither.
        String titleStr = "";
        String contentStr = "";
        if(this.type==1){
            titleStr = this.context.getString(R.string.line_stare_create_title);
            if(this.subtype==1){
                contentStr = this.context.getString(R.string.line_stare_create_content);
            }else if(this.subtype==2){
                contentStr = this.context.getString(R.string.line_stare_create_full_content);
            }
        }else if(this.type==2){
            // Type 2 ignores the subtype and always reuses the create-content string.
            titleStr = this.context.getString(R.string.line_stare_add_title);
            contentStr = this.context.getString(R.string.line_stare_create_content);
        }else if(this.type==3){
            // Only type 3 changes the background; the other types keep the layout's default.
            linear.setBackgroundResource(R.drawable.dialog_line_pay_sucess_share_bg);
            if(this.subtype==1){
                titleStr = this.context.getString(R.string.line_stare_pay_title);
                contentStr = this.context.getString(R.string.line_stare_pay_content);
            }else if(this.subtype==2){
                titleStr = this.context.getString(R.string.line_stare_pay_title);
                contentStr = this.context.getString(R.string.line_stare_pay_full_content);
            }
        }
        content.setText(contentStr);
        title.setText(titleStr);
        // Both handlers dismiss first and then call the listener, reading both fields through this
        // owner.
        share.setOnClickListener(new ShareConfirmClickListener(this));
        cancle.setOnClickListener(new ShareCancelClickListener(this));
        d.setContentView(layout);
        Window dialogWindow = d.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        // Only outside touches are blocked. No cancel listener is attached, so a Back-key cancel
        // reports nothing to LineShareListener.
        d.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display width, truncated: a 1080-pixel display gives 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // The isShowing check keeps a second call from showing the dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface LineShareListener {
        void cancel();

        void onConfirm();
    }
}
