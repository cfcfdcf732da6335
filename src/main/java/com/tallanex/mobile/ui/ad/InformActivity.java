/*
 * Shows a notice list whose content and title depend on an int noticeType passed in the Intent,
 * with 4 as the default. onCreate picks pageTitle from noticeType, binds views, gives a
 * MessageListRequest a static InformHandler, and posts one JSON request carrying pageNo, pageSize
 * and noticeType. InformHandler, built on ErrorHandler, hides loading on the reply. It then either
 * appends the returned NoticeModel items to messageList and refreshes the NoticeAdapter, or shows
 * the ERRORMSG text through showLoading. The chosen pageTitle is also the page name sent to
 * TalkingData on resume and pause.
 */
package com.tallanex.mobile.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ad.NoticeAdapter;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.NoticeModel;
import com.tallanex.mobile.model.ad.MessageList;
import com.tallanex.mobile.request.MessageListRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 *  系统通知界面
 */

public class InformActivity extends BaseActivity {
    @BindView(R.id.activity_listview)
    ListView activityLv;

    private MessageListRequest dataRequest;
    private Unbinder unbinder;
    private NoticeAdapter adapter;

    /**
     * This initial title is kept only when noticeType matches none of the switch cases, for
     * example 1 or 6.
     */
    private String pageTitle = "系统通知";
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * The adapter receives this list in onCreate, and InformHandler appends to the same object.
     */
    List<NoticeModel> messageList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 100;
    private int noticeType = 4;//默认是系统消息4 精彩活动5 行程助手3 助手消息2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activity_inform);
        unbinder = ButterKnife.bind(this);

        // A missing extra falls back to 4, which gives the same value as the field's initializer.
        noticeType = getIntent().getIntExtra("noticeType", 4);

        // For example, startWithType(ctx, 3) selects the case-3 title here, and the same 3 is sent
        // as noticeType in the request body below.
        switch (noticeType) {
            case 5:
                pageTitle = "精彩活动";
                break;
            case 4:
                pageTitle = "系统消息";
                break;
            case 3:
                pageTitle = "行程助手";
                break;
            case 2:
                pageTitle = "云帆助手";
                break;
            default:
                break;
        }
        titleTv.setText(pageTitle);

        dataRequest = new MessageListRequest();
        dataRequest.setHandler(new InformHandler(this));
        adapter = new NoticeAdapter(this, messageList);
        activityLv.setAdapter(adapter);

        // If the JSON cannot be built, the exception is printed and the post still runs with a
        // null entity.
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("baseParam", dataRequest.buildBaseParam());
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            object.put("noticeType", noticeType);
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataRequest.post(ApiUrls2.MESSAGE_LIST_URL, entity);
    }

    /**
     * This is the only launcher shown that sets noticeType. Without it, the screen falls back to
     * type 4.
     */
    public static void startWithType(Context context, int noticeType){
        Intent starter = new Intent(context, InformActivity.class);
        starter.putExtra("noticeType", noticeType);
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

    /**
     * handleResult casts its object argument to InformActivity, so this handler must be
     * constructed with an InformActivity.
     */
    static class InformHandler extends ErrorHandler {
        public InformHandler(InformActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message msg) {

            InformActivity activity = (InformActivity) object;

            activity.hideLoading();
            if(msg.what == 101){
                MessageList dataList = (MessageList) msg.getData().get("data");

                // A null or empty messageList leaves the screen as it was. Non-empty results are
                // appended, so a second reply would add its items after the first.
                if(dataList != null && dataList.messageList != null && dataList.messageList.size() > 0){
                    ((InformActivity)activity).messageList.addAll(dataList.messageList);
                    ((InformActivity)activity).adapter.notifyDataSetChanged();
                }

            } else {
                // On failure, the text stored under "ERRORMSG" in the message's Bundle is shown
                // through showLoading with true as the second argument.
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
