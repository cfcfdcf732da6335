package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberListAdapter;
import com.tallanex.mobile.api.CreateGroupRequest;
import com.tallanex.mobile.api.InviteMembersRequest;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.UserInfoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks nearby users (extra "data", a list of UserInfoModel) and starts a group chat with them: a new
 * group is created, they are invited into it, then the user may go to the group chat list.
 */
public class AddMemberV2Activity extends BaseActivity {

    /**
     * Points at the most recently created instance; onCreate sets it.
     */
    public static AddMemberV2Activity activeInstance;

    MemberListAdapter memberAdapter;
    List<UserInfoModel> memberList;
    /**
     * Each selected uid appears once; buildSelectedIds rebuilds this from the users' isSelected
     * flags.
     */
    public List<String> selectedIds = new ArrayList<String>();
    public boolean selectAll;
    public ImageView selectAllImg;
    GroupChatStarter addMemberPresenter;

    private CreateGroupRequest createTask;
    private InviteMembersRequest inviteTask;
    /**
     * Holds the ids from the create request until its reply arrives. While it is non-null, a 101
     * reply is read as the create reply; once cleared, a 101 reply is read as the invite reply.
     */
    private String pendingIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmember_v2);
        activeInstance = this;
        createTask = new CreateGroupRequest();
        createTask.setHandler(new ChatHandler(this));
        inviteTask = new InviteMembersRequest();
        inviteTask.setHandler(new ChatHandler(this));
        addMemberPresenter = new GroupChatStarter();

        // A missing extra becomes an empty list, so the adapter and buildSelectedIds never get
        // null.
        memberList = getIntent().getParcelableArrayListExtra("data");
        if (memberList == null) {
            memberList = new ArrayList<UserInfoModel>();
        }
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.addmember_title));
        findViewById(R.id.title_back_img).setOnClickListener(new AddMemberCloseClickListener(this));
        selectAllImg = (ImageView) findViewById(R.id.addmember_selectall_img);
        findViewById(R.id.addmember_selectall_layout).setOnClickListener(new AddMemberSelectAllClickListener(this));
        findViewById(R.id.addmember_start_chat_btn).setOnClickListener(new AddMemberStartChatClickListener(this));
        memberAdapter = new MemberListAdapter(this, memberList);
        ((ListView) findViewById(R.id.addmember_v2_listview)).setAdapter(memberAdapter);
        // Users that arrive already flagged isSelected start out selected.
        buildSelectedIds();
    }

    /** Rebuilds selectedIds from the users' isSelected flags, once each. */
    public void buildSelectedIds() {
        selectedIds.clear();
        for (UserInfoModel user : memberList) {
            // The contains check stops a uid listed twice from being added twice.
            if (user.isSelected && !selectedIds.contains(user.uid)) {
                selectedIds.add(user.uid);
            }
        }
    }

    /** Creates a group (the creator is the signed-in user) and invites the comma-joined ids into it. */
    class GroupChatStarter {
        void createGroupChat(String uid, String ids) {
            // Stored before the request is sent, so the handler already has it when the reply
            // comes.
            pendingIds = ids;
            createTask.createGroup();
        }
    }

    // Both replies come here: the create reply carries the new group's id, the invite reply "".
    static class ChatHandler extends Handler {
        private final WeakReference<AddMemberV2Activity> activityRef;

        ChatHandler(AddMemberV2Activity activity) {
            activityRef = new WeakReference<AddMemberV2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddMemberV2Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Any code other than 101 is a failure from either request, and its error text is
            // shown.
            if (msg.what != 101) {
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            } else if (activity.pendingIds != null) {
                // This is the create reply. Invite into the new group, then clear pendingIds so
                // that the invite's reply takes the last branch. Loading stays on until then.
                String groupId = msg.getData().getString("data");
                activity.inviteTask.inviteMembers(activity.pendingIds, groupId);
                activity.pendingIds = null;
            } else {
                activity.hideLoading();
                new TwoButtonDialog(activity, activity.getString(R.string.common_dialog_cancel),
                        activity.getString(R.string.common_dialog_ok), activity.getString(R.string.addmember_group_created),
                        false, new AddMemberNavigateCallback(activity, 1)).show();
            }
        }
    }
}
