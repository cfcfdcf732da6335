/*
 * Builds a centered dialog that lists contacts through a ContactAdapter and sizes it to 80% of the
 * display width and half its height. Tapping the close image hides it, and tapping a row hands the
 * adapter item at that position to ContactItemClickListener. The constructor only builds the
 * dialog, so callers must call show; show and hide both check isShowing, so repeated calls do
 * nothing.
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
import android.widget.ListView;


import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ContactAdapter;
import com.tallanex.mobile.model.ContactModel;

import java.util.List;

public class BackContactDialog {
    private Context context;
    private String title;
    private List<ContactModel> contacts;
    private Dialog dialog;

    /**
     * The context must be an Activity, because it is cast to one to read the display size.
     */
    public BackContactDialog(Context context, List<ContactModel> list, String title) {
        super();
        this.context = context;
        this.title = title;
        contacts = list;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }
        View view = StringBuilderUtils.inflate(R.layout.layout_back_contact_dialog, null);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.dialog_close_img);
        ListView backList = (ListView) view.findViewById(R.id.back_contact);
        closeBtn.setOnClickListener(new BackContactCloseListener(this));
        ContactAdapter adapter = new ContactAdapter(this.context, contacts, title);
        backList.setAdapter(adapter);
        backList.setOnItemClickListener(new ContactItemClickListener(this,adapter));

        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Tapping outside also dismisses the dialog directly, without going through hide.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a 1080 by 1920 display gives an 864 by 960 window; the int cast drops any
        // fraction.
        p.width = (int) (display.getWidth() * 0.8);
        p.height = (int) (display.getHeight() * 0.5);
        window.setAttributes(p);
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
