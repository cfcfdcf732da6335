/*
 * Lets the user complete a child's name and class, then sends the whole child record again through
 * ChildRequest.addChild. Every other field is copied unchanged from the logged-in user's child
 * model, read once in onCreate. On a success reply (code 101), SaveHandler posts JourneyEvent(10)
 * on the event bus and closes the page.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ChildRequest;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.model.ChildModel;

import java.lang.ref.WeakReference;

public class PerfectDataActivity extends BaseActivity implements View.OnClickListener {
    private ChildRequest presenter;
    private ImageView backImage;
    private TextView titleText;
    private Button sureButton;

    private EditText nameEdit;
    private EditText classEdit;
    /**
     * The shared child model from the login data; edited values go only into the request and are
     * not written back here.
     */
    private ChildModel child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        child = BaseApplication.getInstance().getLoginModel().childModel;
        backImage = (ImageView) findViewById(R.id.title_back_img);
        backImage.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(getString(R.string.perfect_data));
        sureButton = (Button) findViewById(R.id.parentinfo_sure_btn);
        presenter = new ChildRequest();
        presenter.setHandler(new SaveHandler(this));
        nameEdit = (EditText) findViewById(R.id.childinfo_xiaoming_ed);
        // A name equal to the default placeholder is not prefilled, so the user has to type a real
        // one.
        if (AppUtils.isNotEmpty(child.name) && !"小小伴(默认姓名)".equals(child.name))
            nameEdit.setText(child.name);
        classEdit = (EditText) findViewById(R.id.childinfo_class_ed);
        if(AppUtils.isNotEmpty(child.className)){
            classEdit.setText(child.className);
        }
        backImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
           if(v==backImage){
               finish();
           }
          else if(v==sureButton){
              String className = StringBuilderUtils.textOf(classEdit);
              String childName = StringBuilderUtils.textOf(nameEdit);
              // The name is checked before the class, and only the first missing field gets a
              // toast; nothing is sent until both are filled.
              if (AppUtils.isEmpty(childName)) {
                  showToast(getString(R.string.perfect_data_name_prompt));
              } else if(AppUtils.isEmpty(className)) {
                  showToast(getString(R.string.perfect_data_class_prompt));
              } else {
                  // grade_id is converted with AppUtils.toInt, and every other stored field is
                  // passed as is.
                  presenter.addChild(child.let_name, childName, child.birthday
                          , child.address, child.floor_num, child.school_id, AppUtils.toInt(child.grade_id)
                          , className,child.home_district_id,child.school_district_id);
                  showLoading(getString(R.string.submit_data_prompt), false);
              }
          }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Holds the activity weakly and drops replies once it is gone; any code other than 101 shows
     * the ERRORMSG text.
     */
    static class SaveHandler extends Handler {

        private WeakReference<PerfectDataActivity> activityRef;

        public SaveHandler(PerfectDataActivity activity) {
            activityRef = new WeakReference<PerfectDataActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PerfectDataActivity activity = activityRef.get();
            if (activity == null) {
                // activity yet destroyed
                return;
            }
            activity.hideLoading();
            switch (msg.what) {
                case 101: {
                    // The event is posted before finish so listeners learn of the saved data as
                    // the page closes.
                    EventBusHelper.getInstance().post(new JourneyEvent(10));
                    activity.finish();
                }
                break;
                default: {
                    activity.hideLoading();
                    activity.showLoading(msg.getData().getString("ERRORMSG"), true);
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageBegin in onResume under the same page name so the analytics SDK can
        // time the visit.
        TalkingDataSDK.onPageEnd(this,"完善资料用户信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this,"完善资料用户信息");
    }
}
