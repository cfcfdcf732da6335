/*
 * Shows five weekday time fields, fills them from an intent list, lets the user change each one
 * through a bottom wheel-picker dialog, and posts the five values on the event bus. The intent's
 * type extra picks the mode: 1 reads mArrivedTimes with a 07:00 default, and any other value reads
 * mLeaveTimes with a 15:00 default. The same type travels back inside the posted NameListEvent.
 * Tapping a field stores its position in weekIndex before the dialog opens, and the dialog's
 * confirm listener reads weekIndex to choose which field to write. ButterKnife binds the views in
 * onCreate, and they are unbound in onDestroy.
 */
package com.tallanex.mobile.ui.route;

import app.view.common.base.StringBuilderUtils;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.NameListEvent;
import com.tallanex.mobile.wheelview.TimeWheelAdapter;
import com.tallanex.mobile.wheelview.WheelTimePicker;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 到校时间
 */
public class ArrivedTimeActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.week_1_et)
    TextView week1Et;
    @BindView(R.id.week_2_et)
    TextView week2Et;
    @BindView(R.id.week_3_et)
    TextView week3Et;
    @BindView(R.id.week_4_et)
    TextView week4Et;
    @BindView(R.id.week_5_et)
    TextView week5Et;

    /**
     * Mode read from the intent: 1 selects the mArrivedTimes list and 07:00 defaults, and any
     * other value selects mLeaveTimes and 15:00 defaults. It is also sent back with the saved
     * list.
     */
    private int type = 1;
    /**
     * Header text, also appended to the empty-field toasts on save.
     */
    String title = "";
    /**
     * Only the list matching type is read from the intent; the other one stays null.
     */
    ArrayList<String> arrivedTimes, leaveTimes;
    /**
     * Rebuilt on every showTimePicker call; the confirm listener reads whichever picker was built
     * last.
     */
    WheelTimePicker timePicker;
    /**
     * Field position from 1 to 5, set by onClick just before the picker opens; the confirm
     * listener uses it to pick the TextView to fill.
     */
    private int weekIndex = 1;
    private Unbinder unbinder;
    /**
     * Most recent picker dialog; the confirm listener dismisses it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived_time_route);
        unbinder = ButterKnife.bind(this);

        // A missing extra falls back to mode 1.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            title = "到校时间";
            arrivedTimes = getIntent().getStringArrayListExtra("mArrivedTimes");
            // Only a list of exactly five entries fills the fields one per weekday. Any other size
            // falls through to the shared defaults below, so a four-entry list leaves all five
            // fields at 07:00.
            if (arrivedTimes.size() == 5) {
                for (int i = 0; i < arrivedTimes.size(); i++) {
                    switch (i) {
                        case 0:
                            // Indexes 0 to 4 map to fields one to five, and an empty entry shows
                            // the default; for example, ["07:30", "", ...] gives 07:30 in field
                            // one and 07:00 in field two.
                            week1Et.setText(!AppUtils.isEmpty(arrivedTimes.get(i)) ? arrivedTimes.get(i) : "07:00");
                            break;
                        case 1:
                            week2Et.setText(!AppUtils.isEmpty(arrivedTimes.get(i)) ? arrivedTimes.get(i) : "07:00");
                            break;
                        case 2:
                            week3Et.setText(!AppUtils.isEmpty(arrivedTimes.get(i)) ? arrivedTimes.get(i) : "07:00");
                            break;
                        case 3:
                            week4Et.setText(!AppUtils.isEmpty(arrivedTimes.get(i)) ? arrivedTimes.get(i) : "07:00");
                            break;
                        case 4:
                            week5Et.setText(!AppUtils.isEmpty(arrivedTimes.get(i)) ? arrivedTimes.get(i) : "07:00");
                            break;
                    }
                }
                titleTv.setText(title);
                // Returning here skips the default block, which would otherwise overwrite the
                // loaded times.
                return;
            }
        } else {
            title = "离校时间";
            leaveTimes = getIntent().getStringArrayListExtra("mLeaveTimes");
            // Same rule as mode 1: exactly five entries, or else the 15:00 defaults below.
            if (leaveTimes.size() == 5) {
                for (int i = 0; i < leaveTimes.size(); i++) {
                    switch (i) {
                        case 0:
                            week1Et.setText(!AppUtils.isEmpty(leaveTimes.get(i)) ? leaveTimes.get(i) : "15:00");
                            break;
                        case 1:
                            week2Et.setText(!AppUtils.isEmpty(leaveTimes.get(i)) ? leaveTimes.get(i) : "15:00");
                            break;
                        case 2:
                            week3Et.setText(!AppUtils.isEmpty(leaveTimes.get(i)) ? leaveTimes.get(i) : "15:00");
                            break;
                        case 3:
                            week4Et.setText(!AppUtils.isEmpty(leaveTimes.get(i)) ? leaveTimes.get(i) : "15:00");
                            break;
                        case 4:
                            week5Et.setText(!AppUtils.isEmpty(leaveTimes.get(i)) ? leaveTimes.get(i) : "15:00");
                            break;
                    }
                }
                titleTv.setText(title);
                return;
            }
        }
        // Reached when the list does not have five entries; every field gets the mode's default.
        week1Et.setText(type == 1 ? "07:00" : "15:00");
        week2Et.setText(type == 1 ? "07:00" : "15:00");
        week3Et.setText(type == 1 ? "07:00" : "15:00");
        week4Et.setText(type == 1 ? "07:00" : "15:00");
        week5Et.setText(type == 1 ? "07:00" : "15:00");
        titleTv.setText(title);
    }


    /**
     * Builds a new bottom dialog holding a wheel time picker each time a weekday field is tapped.
     * Confirming copies the picker's time into the field chosen by weekIndex and closes the
     * dialog.
     */
    private void showTimePicker() {
        View mDateTimeView = LayoutInflater.from(this).inflate(R.layout.layout_time_v3_layout, null);
        TextView sureTV = mDateTimeView.findViewById(R.id.sure_tv);
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // weekIndex is read when confirm is tapped, not captured when the dialog is built,
                // so it holds the value onClick set before opening this dialog.
                switch (weekIndex) {
                    case 1:
                        week1Et.setText(timePicker.getSelectedTime());
                        break;
                    case 2:
                        week2Et.setText(timePicker.getSelectedTime());
                        break;
                    case 3:
                        week3Et.setText(timePicker.getSelectedTime());
                        break;
                    case 4:
                        week4Et.setText(timePicker.getSelectedTime());
                        break;
                    case 5:
                        week5Et.setText(timePicker.getSelectedTime());
                        break;
                }
                dialog.dismiss();
            }
        });
        LinearLayout wheelView = (LinearLayout) mDateTimeView.findViewById(R.id.timePicker1);
        TimeWheelAdapter timeWheelAdapter = new TimeWheelAdapter(this);
        this.timePicker = new WheelTimePicker(wheelView);
        this.timePicker.adapter = timeWheelAdapter.createAdapter();

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // The initial hour is 2, or 10 in mode 2, and the minute and second come from the current
        // clock. At 08:41:15 in mode 2, setTime receives (10, 41, 15).
        int h = 2;
        //离校时间(type 2)，默认是10
        if (type == 2) {
            h = 10;
        }
        this.timePicker.setTime(h, minute, second);

        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(mDateTimeView);
        // The helper returns the dialog's window, placed with bottom gravity and the given style.
        Window window = StringBuilderUtils.setupDialogWindow(dialog, Gravity.BOTTOM, R.style.mystyle);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The width is widened to the full display width in pixels after show().
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕
        window.setAttributes(p);     //设置生效
    }

    /**
     * Handles all seven bound views: the five fields open the picker, back closes without posting
     * anything, and save validates and posts.
     */
    @OnClick({R.id.title_back_img, R.id.arrived_time_save_iv, R.id.week_1_et, R.id.week_2_et, R.id.week_3_et, R.id.week_4_et, R.id.week_5_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.week_1_et:
                weekIndex = 1;
                showTimePicker();
                break;
            case R.id.week_2_et:
                weekIndex = 2;
                showTimePicker();
                break;
            case R.id.week_3_et:
                weekIndex = 3;
                showTimePicker();
                break;
            case R.id.week_4_et:
                weekIndex = 4;
                showTimePicker();
                break;
            case R.id.week_5_et:
                weekIndex = 5;
                showTimePicker();
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.arrived_time_save_iv:
                // Fields are checked in order from one to five, and the first empty one shows a
                // toast naming that day and aborts the save.
                String week1 = week1Et.getText().toString();
                if (AppUtils.isEmpty(week1)) {
                    AppUtils.showShortToast(this, "请输入周一" + title);
                    return;
                }
                String week2 = week2Et.getText().toString();
                if (AppUtils.isEmpty(week2)) {
                    AppUtils.showShortToast(this, "请输入周二" + title);
                    return;
                }
                String week3 = week3Et.getText().toString();
                if (AppUtils.isEmpty(week3)) {
                    AppUtils.showShortToast(this, "请输入周三" + title);
                    return;
                }
                String week4 = week4Et.getText().toString();
                if (AppUtils.isEmpty(week4)) {
                    AppUtils.showShortToast(this, "请输入周四" + title);
                    return;
                }
                String week5 = week5Et.getText().toString();
                if (AppUtils.isEmpty(week5)) {
                    AppUtils.showShortToast(this, "请输入周五" + title);
                    return;
                }
                // The list always holds five entries in field order, matching the layout that
                // onCreate expects when reading a list back.
                ArrayList<String> list = new ArrayList<>();
                list.add(week1);
                list.add(week2);
                list.add(week3);
                list.add(week4);
                list.add(week5);
                // The event carries type so the receiver can tell the two modes apart; finish()
                // runs only after posting.
                EventBusHelper.getInstance().post(new NameListEvent(type, list));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the binding throws if unbind is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageBegin in onResume, in both modes.
        TalkingDataSDK.onPageEnd(this, "到校时间");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 定制页面名称
        TalkingDataSDK.onPageBegin(this, "到校时间");
    }
}
