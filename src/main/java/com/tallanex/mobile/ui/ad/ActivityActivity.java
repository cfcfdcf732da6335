/*
 * Shows a list of activity entries. onCreate binds views with ButterKnife, gives an
 * ActivityListHandler a static ActivityHandler, attaches an ActivityAdapter over activityList, and
 * posts one JSON page request. Replies arrive as Messages in ActivityHandler, which appends the
 * returned items to activityList and notifies the adapter, or shows the error through
 * StringBuilderUtils. onResume and onPause bracket the visible period with TalkingData page begin
 * and end under pageTitle, and onDestroy releases the view bindings.
 */
package com.tallanex.mobile.ui.ad;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ad.ActivityAdapter;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.ActivityModel;
import com.tallanex.mobile.model.list.ActivityListModel;
import com.tallanex.mobile.request.ActivityListHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 *  精彩活动界面
 */

public class ActivityActivity extends BaseActivity {
    @BindView(R.id.activity_listview)
    ListView activityLv;

    private ActivityListHandler dataRequest;
    private Unbinder unbinder;
    private ActivityAdapter adapter;

    private String pageTitle = "精彩活动";
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * This list is passed to the adapter in onCreate and then filled in place by the handler, so
     * the handler mutates this same object rather than replacing it.
     */
    List<ActivityModel> activityList = new ArrayList<>();
    /**
     * Only page 1 is requested, with pageSize 100, and nothing here asks for later pages.
     */
    private int pageNo = 1;
    private int pageSize = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activity_inform);
        unbinder = ButterKnife.bind(this);
        titleTv.setText(pageTitle);

        dataRequest = new ActivityListHandler();
        // The handler keeps only a weak reference to the activity, so a reply that arrives after
        // the activity is gone finds null and is dropped.
        dataRequest.setHandler(new ActivityHandler<ActivityActivity>(this));
        adapter = new ActivityAdapter(this, activityList);
        activityLv.setAdapter(adapter);

        // If building the JSON body throws, the error is only printed and entity stays null, and
        // the post below still runs with that null entity.
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("baseParam", dataRequest.buildBaseParam());
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataRequest.post(ApiUrls2.ACTIVITY_LIST_URL, entity);
    }

    /**
     * Launches the screen with no extras; the screen needs no input to load its list.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, ActivityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, pageTitle);
    }

    static class ActivityHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public ActivityHandler(T t) {
            activityRef = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            // This null check covers an activity that has already been collected; no UI is touched
            // in that case.
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Loading is hidden on every reply, whether it succeeded or failed.
            activity.hideLoading();
            if(msg.what == 101){
                ActivityListModel model = (ActivityListModel) msg.getData().get("data");

                // A null model, null data or an empty list leaves the screen unchanged. Items are
                // appended rather than replaced, so each delivered reply adds its items again.
                if(model != null && model.data != null && model.data.size() > 0){
                    ((ActivityActivity)activity).activityList.addAll(model.data);
                    ((ActivityActivity)activity).adapter.notifyDataSetChanged();
                }

            } else {
                // Any what code other than 101 is treated as an error, and the message is looked
                // up under the Bundle key "ERRORMSG".
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }

            super.handleMessage(msg);
        }
    }
}
