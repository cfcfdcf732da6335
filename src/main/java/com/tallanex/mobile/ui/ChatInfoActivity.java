/*
 * Shows a group chat's details and keeps them current. Each resume asks GroupInfoTask for the
 * group in groupId, and InfoHandler passes a what-101 reply to showGroup, which fills the name
 * field and the member grid. Rename replies reach RenameHandler, which on 101 updates the Rong IM
 * group cache. The clear button clears the group's messages through the Rong IM client. Both
 * handlers hold the activity weakly and reuse showLoading to show any error text.
 */
package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberAdapter;
import com.tallanex.mobile.api.GroupInfoTask;
import com.tallanex.mobile.api.GroupRenameApi;
import com.tallanex.mobile.model.GroupInfoModel;
import com.tallanex.mobile.model.MembersModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Group chat info (extra "groupid"): member grid with an add entry, rename, and clearing the chat's
 * messages. The grid reloads on every resume.
 */
public class ChatInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the "groupid" extra and used unchanged for loading, clearing messages and the
     * cache refresh; it is null if the extra is absent.
     */
    String groupId;
    /**
     * Set only by showGroup from the loaded info, so RenameHandler writes whatever name the last
     * successful load held.
     */
    String groupName;
    GroupInfoModel groupInfo;
    /**
     * Its handler is attached in onCreate; nothing in this class starts a rename itself.
     */
    GroupRenameApi renameTask;
    private GroupInfoTask infoTask;
    private GridView memberGrid;
    private EditText nameEdit;
    private View clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        groupId = getIntent().getStringExtra("groupid");
        infoTask = new GroupInfoTask();
        // Handlers are attached here, before onResume issues the first load, so every reply has
        // somewhere to go.
        infoTask.setHandler(new InfoHandler(this));
        renameTask = new GroupRenameApi();
        renameTask.setHandler(new RenameHandler(this));

        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.chatinfo_title));
        findViewById(R.id.title_back_img).setOnClickListener(this);
        memberGrid = (GridView) findViewById(R.id.chatinfo_gridview);
        nameEdit = (EditText) findViewById(R.id.chatinfo_name_ed);
        clearButton = findViewById(R.id.chatinfo_clear_btn);
        memberGrid.setOnItemClickListener(new ChatInfoMemberClickListener(this));
        // The name button's listener is given the edit field so it can read the typed name when
        // tapped.
        findViewById(R.id.chatinfo_name_btn).setOnClickListener(new GroupNameSubmitClickListener(this, nameEdit));
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grid after returning from any other screen, not
        // only on first open.
        infoTask.loadGroupInfo(groupId);
        // InfoHandler hides this prompt on any reply, success or failure.
        showLoading(getString(R.string.load_data_prompt), false);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity; any other view using this listener, here only the back image,
        // closes the screen.
        if (v == clearButton) {
            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId,
                    new ClearMessageCallback(this));
        } else {
            finish();
        }
    }

    // The members are followed by one entry with tag 1, the add-member cell.
    void showGroup(GroupInfoModel info) {
        groupInfo = info;
        groupName = info.group_name;
        nameEdit.setText(groupName);
        List<MembersModel> cells = new ArrayList<MembersModel>();
        // A missing member list still yields a grid holding just the add cell.
        if (info.list != null) {
            cells.addAll(info.list);
        }
        // Example: three members give four cells, with the add entry (tag 1) last.
        MembersModel add = new MembersModel();
        add.tag = 1;
        cells.add(add);
        // A new adapter is set on each load rather than updating the old one, so a reload fully
        // replaces the cells.
        memberGrid.setAdapter(new MemberAdapter(this, cells));
    }

    static class InfoHandler extends Handler {
        /**
         * A weak reference lets a finished activity be collected even while a reply is still
         * queued.
         */
        private final WeakReference<ChatInfoActivity> activityRef;

        InfoHandler(ChatInfoActivity activity) {
            activityRef = new WeakReference<ChatInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatInfoActivity activity = activityRef.get();
            if (activity == null) {
                // A reply arriving after the activity is gone is dropped.
                return;
            }
            activity.hideLoading();
            // 101 is the success code; the model sits under "data", and failures carry their text
            // under "ERRORMSG".
            if (msg.what == 101) {
                activity.showGroup((GroupInfoModel) msg.getData().get("data"));
            } else {
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    // A new name also goes into the IM group cache, so chat screens show it.
    static class RenameHandler extends Handler {
        private final WeakReference<ChatInfoActivity> activityRef;

        RenameHandler(ChatInfoActivity activity) {
            activityRef = new WeakReference<ChatInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                // The cache entry is built from the held groupId and groupName, with a null
                // portrait.
                RongIM.getInstance().refreshGroupInfoCache(new Group(activity.groupId, activity.groupName, null));
                activity.showToast(activity.getString(R.string.chatinfo_rename_done));
            } else {
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
