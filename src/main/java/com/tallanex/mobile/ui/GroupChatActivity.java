/*
 * Shows the current user's group chats in a list, or a tip view when there are none. Each onResume
 * starts GroupChatListTask.loadGroupChats and shows a loading prompt. GroupChatHandler receives
 * the result and hides the prompt. On a 101 result it replaces groupList with the "data" list from
 * the bundle, then calls showGroups. showGroups binds the list, or shows the tip, and pushes every
 * named group into the RongIM group cache.
 */
package com.tallanex.mobile.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.GroupChatAdapter;
import com.tallanex.mobile.api.GroupChatListTask;
import com.tallanex.mobile.model.GroupChatModel;
import app.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends BaseActivity {

    private GroupChatListTask presenter;
    private ImageView backImg;
    private ListView listView;
    private TextView tipTv;

    // 群组信息
    private List<GroupChatModel> groupList = new ArrayList<GroupChatModel>();

    /**
     * Builds a fresh adapter on every call, so each successful load fully redraws the list from
     * groupList.
     */
    public void showGroups() {
        if (groupList.size() > 0){
            GroupChatAdapter adapter = new GroupChatAdapter(this, groupList);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            tipTv.setVisibility(View.VISIBLE);
        }

        // Pushes each group's id, name and photo into the IM group cache so chat screens show
        // current names. Entries without an id or a name are skipped; a group without a photo
        // gets no portrait.
        for(GroupChatModel model : groupList){
            if(AppUtils.isNotEmpty(model.id) && AppUtils.isNotEmpty(model.name)){
                // A null photo becomes a null portrait Uri, because Uri.parse cannot take null.
                RongIM.getInstance().refreshGroupInfoCache(new Group(model.id,model.name,model.photo == null ? null : Uri.parse(model.photo)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_groupchat);

        presenter = new GroupChatListTask();
        presenter.setHandler(new GroupChatHandler(this));
        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.groupchat));

        listView = (ListView) findViewById(R.id.groupchat_listview);
        tipTv=(TextView) findViewById(R.id.group_tip_tv);
        listView.setOnItemClickListener(new GroupChatItemClickListener(this));
        backImg.setOnClickListener(new GroupChatBackClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "群聊");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "群聊");
        // Runs on every resume, so returning to this screen reloads the groups. The handler hides
        // the loading prompt whatever the result.
        presenter.loadGroupChats();
        showLoading(getString(R.string.load_data_prompt), false);
    }

    static class GroupChatHandler extends Handler {
        private WeakReference<GroupChatActivity> activityRef;

        public GroupChatHandler(GroupChatActivity activity) {
            activityRef = new WeakReference<GroupChatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupChatActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.hideLoading();
            // 101 marks a successful load. Any other code only hides the loading prompt, which
            // leaves the list and tip view as they were before.
            if (msg.what == 101) {
                // Replaces the list instead of merging into it, so groups that no longer come back
                // from the server disappear after the next resume.
                activity.groupList = msg.getData().getParcelableArrayList("data");
                activity.showGroups();
            } else {
                activity.hideLoading();
            }
            super.handleMessage(msg);
        }
    }

}
