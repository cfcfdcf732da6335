/*
 * Lets the user pick children to add to a line. On each resume, ChildListTask reloads the
 * children, and ChildListHandler refills the list that the adapter shows. On submit, one JSON post
 * per selected id goes to ADD_LINE_CHILD through a single shared requester. AddChildHandler counts
 * the success replies in addedCount and closes the page once that count reaches the number of
 * selected ids. Both handlers hold the activity weakly, so a reply that arrives after the activity
 * is collected is dropped.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ChildListAdapter;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.model.list.ChildListModel;
import com.tallanex.mobile.request.BasicResultHandlerTwo;
import com.tallanex.mobile.request.ChildListTask;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class SelectChildActivity extends BaseActivity {

    @BindView(R.id.child_listview)
    ListView childList;

    private ChildListAdapter childAdapter;

    /**
     * Created once in onCreate and reused by every onResume reload.
     */
    private ChildListTask childListLoader;

    /**
     * The same list instance is handed to the adapter, so ChildListHandler must change it in place
     * (clear and addAll) rather than assign a new list; otherwise the adapter would keep showing
     * the old one.
     */
    private List<ChildModel> childModels = new ArrayList<>();

    /**
     * Read by the submit branch to build one request per id, and by AddChildHandler to know how
     * many successes to wait for. It is compared against its current size on each reply, so its
     * contents must not change while a submit is in flight.
     */
    public List<String> selectedChildIds = new ArrayList<>();

    /**
     * Count of successful add responses for the current submit; it is reset at the start of each
     * submit.
     */
    private int addedCount = 0;

    /**
     * From the "lineId" intent extra; it is sent as-is in every add request.
     */
    private String lineId;

    /**
     * From the "stopNums" intent extra, defaulting to 0 when absent; it is used only by the
     * adapter.
     */
    private int stopNums;

    Unbinder unbinder;

    /**
     * One requester serves all per-child posts of a submit, so every reply lands in the same
     * AddChildHandler.
     */
    private BasicResultHandlerTwo childAddRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_child);
        unbinder = ButterKnife.bind(this);

        lineId = getIntent().getStringExtra("lineId");
        stopNums = getIntent().getIntExtra("stopNums",0);

        // Handlers get the activity wrapped in a WeakReference, so pending requests do not keep
        // the activity alive.
        childAddRequester = new BasicResultHandlerTwo();
        childAddRequester.setHandler(new AddChildHandler<>(this));
        childListLoader = new ChildListTask();
        childListLoader.setHandler(new ChildListHandler<>(this));

        // The adapter receives childModels by reference, which is why later in-place updates show
        // up after notifyDataSetChanged.
        childAdapter = new ChildListAdapter(this,childModels,1,stopNums);
        childList.setAdapter(childAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.contact_back_img, R.id.add_child_tv, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_back_img:
                finish();
                break;
            case R.id.add_child_tv:
                Intent intent = new Intent(SelectChildActivity.this, AddChildActivity.class);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                // With an empty selection, the user gets a toast and no request is sent.
                if(selectedChildIds.size()==0) {
                    AppUtils.showShortToast(SelectChildActivity.this,"请选择孩子");
                    return;
                }
                // Reset before the loop so that successes from an earlier submit do not count
                // toward this one. For example, with 3 ids selected the page closes only after the
                // third success of this round.
                addedCount = 0;
                // 每个选中的孩子单独提交一次请求
                for (String childId : selectedChildIds) {
                    ByteArrayEntity entity = null;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("baseParam", childAddRequester.buildBaseParam());
                        object.put("lineId", lineId);
                        object.put("childId", childId);
                        entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
                        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    childAddRequester.post(ApiUrls2.ADD_LINE_CHILD, entity);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "乘客信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "乘客信息");
        // Reloading on every resume means children added in AddChildActivity appear when the user
        // comes back.
        childListLoader.requestChildList();
    }

    /**
     * Receives one message per add request. Only messages whose what is 101 count toward
     * completion, and the cast means it works only when attached to SelectChildActivity.
     */
    static class AddChildHandler<T extends BaseActivity> extends  Handler  {
        private WeakReference<T> activityRef;

        public AddChildHandler(T context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // The activity has already been collected, so the reply is ignored.
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                SelectChildActivity selectChildActivity = ((SelectChildActivity) activity);
                selectChildActivity.addedCount++;
                // 所有请求都成功后关闭页面
                if (selectChildActivity.addedCount == selectChildActivity.selectedChildIds.size()) {
                    AppUtils.showShortToast(activity,"添加成功");
                    activity.finish();
                }
            } else {
                // Any non-101 reply shows the error text stored under "ERRORMSG" and leaves
                // addedCount unchanged.
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Applies a loaded child list; like AddChildHandler, it casts to SelectChildActivity on
     * success.
     */
    static class ChildListHandler<T extends BaseActivity> extends Handler {

        private WeakReference<T> activityRef;

        public ChildListHandler(T context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                ChildListModel childListModel =
                        (ChildListModel) bundle.getSerializable("data");
                SelectChildActivity selectChildActivity = ((SelectChildActivity) activity);
                // Clear then addAll on the shared list replaces the previous load instead of
                // appending to it, so repeated resumes do not duplicate entries.
                selectChildActivity.childModels.clear();
                selectChildActivity.childModels.addAll(childListModel.data);
                selectChildActivity.childAdapter.notifyDataSetChanged();
            } else {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }
}
