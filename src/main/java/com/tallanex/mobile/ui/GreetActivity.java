/*
 * Lets the user write a greeting to another user, whose name, photo and uid arrive as intent
 * extras; it shows that user's name and avatar. Tapping the confirm image sends the edited text,
 * with the current user's id and the target uid, through SendMessageRequest. The request reports
 * back by posting a Message to GreetHandler. A result of 101 opens a success dialog; any other
 * result shows the error text from the message bundle. The handler holds the activity only weakly,
 * so results that arrive after the activity is collected are dropped.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.SendMessageRequest;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.util.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 打招呼界面
 */
public class GreetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg, sureImg;
    private ImageView headImg;
    private TextView nameTv;
    EditText contentEd;
    TextView numberTv;
    int maxLength = 40;

    private String name, photo, uid;

    private SendMessageRequest presenter;

    /**
     * Static so the handler can call it with the activity it recovered from its weak reference.
     * The dialog's message is the greet_sucess string, and the activity is handed to the callback.
     */
    static void showSuccessDialog(GreetActivity activity) {
        new TwoButtonDialog(activity, "", "", activity.getString(R.string.greet_sucess), true, new GreetDialogCallback(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet);

        presenter = new SendMessageRequest();
        // The handler is attached before the click listeners are registered, so any send started
        // from onClick already has somewhere to deliver its result.
        presenter.setHandler(new GreetHandler(this));
        backImg = (ImageView) findViewById(R.id.addmember_back_img);
        sureImg = (ImageView) findViewById(R.id.addmember_sure_img);
        headImg = (ImageView) findViewById(R.id.greet_head_img);
        nameTv = (TextView) findViewById(R.id.greet_name_tv);
        contentEd = (EditText) findViewById(R.id.greet_content_ed);
        numberTv = (TextView) findViewById(R.id.tv_number);
        backImg.setOnClickListener(this);
        sureImg.setOnClickListener(this);
        contentEd.addTextChangedListener(new GreetLengthTextWatcher(this));
        // getStringExtra returns null for a missing extra, so a launch without "uid" sends the
        // greeting with a null target.
        name = getIntent().getStringExtra("name");
        photo = getIntent().getStringExtra("photo");
        uid = getIntent().getStringExtra("uid");
        nameTv.setText(name);
        DeviceUtils.displayAvatar(photo, headImg);
    }

    @Override
    public void onClick(View view) {
        if (view == backImg) {
            finish();
        } else if (view == sureImg) {
            String content = StringBuilderUtils.textOf(contentEd);
            presenter.sendMessage(BaseApplication.getInstance().getUserConfig().getUserId(), uid, content);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume; both calls must use the same label to form one
        // page visit.
        TalkingDataSDK.onPageEnd(this, "打招呼界面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "打招呼界面");
    }

    /**
     * A static nested class with a WeakReference, so messages still queued do not keep a finished
     * activity in memory.
     */
    static class GreetHandler extends Handler {
        private WeakReference<GreetActivity> activityRef;

        public GreetHandler(GreetActivity activity) {
            activityRef = new WeakReference<GreetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GreetActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.hideLoading();
            // 101 is the success code for a send; every other value is treated as a failure.
            if (msg.what == 101) {
                showSuccessDialog(activity);
            } else {
                activity.hideLoading();
                // The request puts its error text under "ERRORMSG"; if that key is absent the
                // loading view is shown with null.
                String erroMsg = msg.getData().getString("ERRORMSG");
                activity.showLoading(erroMsg, true);
            }
            super.handleMessage(msg);
        }
    }
}
