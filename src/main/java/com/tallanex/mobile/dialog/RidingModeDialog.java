/*
 * Shows a dialog at the bottom of the screen that lists the pickup mode labels, sized to the full
 * display width and 35% of its height. Tapping a row reports its position to the callback and then
 * dismisses the dialog. show calls Dialog.show without checking isShowing.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;


import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.DateGridAdapter;
import com.tallanex.mobile.util.PickupModes;

import java.util.Arrays;

public class RidingModeDialog {

    private Dialog dialog;

    public RidingModeDialog(final Context context, final RidingModeCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_riding_num_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title_tv);
        titleText.setText("请选择接送模式");
        ListView listView = (ListView) view.findViewById(R.id.riding_num);
        DateGridAdapter dateGridAdapter = new DateGridAdapter(context, Arrays.asList(PickupModes.PICKUP_MODE_LABELS));

        listView.setAdapter(dateGridAdapter);
        // The listener reads the dialog field only when a row is clicked; that field is assigned
        // below, and clicks can happen only after show, so it is set by then.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position is the index into PICKUP_MODE_LABELS, because Arrays.asList keeps
                // the array's order; it is boxed to Integer for the callback.
                callback.onSelected(arg2);
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);

        // setupDialogWindow receives bottom gravity and the animation style, and the window it
        // returns is sized below.
        Window window = StringBuilderUtils.setupDialogWindow(dialog, Gravity.BOTTOM, R.style.mystyle);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        // For example, a 1920-pixel-high display gives a window 672 pixels high.
        params.height = (int) (display.getHeight() * 0.35);
        window.setAttributes(params);
    }

    /**
     * Calls Dialog.show each time, even if the dialog is already showing.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface RidingModeCallback {
        void onSelected(Integer pos);
    }
}
