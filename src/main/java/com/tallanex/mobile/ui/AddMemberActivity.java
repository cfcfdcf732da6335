package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ContactGroupAdapter;
import com.tallanex.mobile.api.CreateGroupRequest;
import com.tallanex.mobile.api.FriendListTask;
import com.tallanex.mobile.api.InviteMembersRequest;
import com.tallanex.mobile.dialog.CommonDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.pinyin.AssortView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends (A-Z list) for a group. Extra "activity_tag": "invite_friend" and
 * "invite_carpool_friend" invite them into the group of extra "groupid"; "create_carpool_group" and
 * any other tag first create a group, then invite them into it.
 */
public class AddMemberActivity extends BaseActivity {

    /**
     * Points to the most recently created instance.
     */
    public static AddMemberActivity activeInstance;

    String activityTag;
    String groupId;
    /** Uids of the picked friends. */
    public List<String> memberNames = new ArrayList<String>();
    /** Nicknames of the picked friends, in step with memberNames. */
    public List<String> selectedMembers = new ArrayList<String>();
    List<ContactGroupModel> groupList = new ArrayList<ContactGroupModel>();
    ExpandableListView memberList;

    MemberSubmitter invitePresenter;
    MemberSubmitter inviteCarpoolPresenter;
    MemberSubmitter createCarpoolPresenter;
    MemberSubmitter groupCreatePresenter;

    private FriendListTask friendTask;
    private CreateGroupRequest createTask;
    private InviteMembersRequest inviteTask;
    private String pendingUids;
    private boolean created;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmember);
        activeInstance = this;
        // String.valueOf turns a missing extra into "null", so activityTag is never null and falls
        // to the create path.
        activityTag = String.valueOf(getIntent().getStringExtra("activity_tag"));
        groupId = getIntent().getStringExtra("groupid");

        friendTask = new FriendListTask();
        friendTask.setHandler(new FriendsHandler(this));
        createTask = new CreateGroupRequest();
        createTask.setHandler(new CreateHandler(this));
        inviteTask = new InviteMembersRequest();
        inviteTask.setHandler(new InviteHandler(this));
        // All four names share one MemberSubmitter. Which submit overload is called decides
        // between invite and create.
        invitePresenter = inviteCarpoolPresenter = createCarpoolPresenter = groupCreatePresenter = new MemberSubmitter();

        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.addmember_title));
        findViewById(R.id.title_back_img).setOnClickListener(new AddMemberDoneClickListener(this));
        findViewById(R.id.addmember_submit_tv).setOnClickListener(new AddMemberSubmitClickListener(this));
        memberList = (ExpandableListView) findViewById(R.id.addmember_listview);
        ((AssortView) findViewById(R.id.addmember_assort_view)).setOnLetterChangeListener(new AddMemberLetterListener(this));

        friendTask.loadFriendList();
        // Hidden by FriendsHandler when the list or an error arrives.
        showLoading(getString(R.string.load_data_prompt), false);
    }

    void showFriends(List<ContactChildModel> friends) {
        groupList = BlackListActivity.groupByKey(friends);
        memberList.setAdapter(new ContactGroupAdapter(this, groupList));
        // Every letter group is expanded so all friends show without a tap.
        for (int i = 0; i < groupList.size(); i++) {
            memberList.expandGroup(i);
        }
    }

    /** Sends the picked uids: into an existing group, or into a new group made first. */
    class MemberSubmitter {
        void submit(String groupId, String uids) {
            // Takes the uids first and the group id second, the reverse of submit's own order.
            inviteTask.inviteMembers(uids, groupId);
        }

        void submit(String uids) {
            // The uids are kept until CreateHandler has the new group's id.
            pendingUids = uids;
            createTask.createGroup();
        }
    }

    // After an invitation the user is told and leaves; after a new plain group, the user may open its chat.
    void onInvited() {
        // created is true only when this screen made the group. A new carpool group skips the chat
        // offer.
        if (created && !"create_carpool_group".equals(activityTag)) {
            new CommonDialog(this, getString(R.string.addmember_open_chat), getString(R.string.addmember_group_created),
                    new AddMemberGroupChatCallback(this, groupId, TextUtils.join(",", selectedMembers))).show();
        } else {
            new TwoButtonDialog(this, "", getString(R.string.common_dialog_ok), getString(R.string.addmember_invite_done),
                    true, new AddMemberDialogCallback(this)).show();
        }
    }

    static class FriendsHandler extends Handler {
        private final WeakReference<AddMemberActivity> activityRef;

        FriendsHandler(AddMemberActivity activity) {
            activityRef = new WeakReference<AddMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddMemberActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                List<ContactChildModel> friends = msg.getData().getParcelableArrayList("data");
                activity.showFriends(friends);
            } else {
                // A failure replaces the loading text with the server's message.
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    // A new group's id (101 "data") becomes groupId, then the picked uids are invited into it.
    static class CreateHandler extends Handler {
        private final WeakReference<AddMemberActivity> activityRef;

        CreateHandler(AddMemberActivity activity) {
            activityRef = new WeakReference<AddMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddMemberActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The loading view stays up across create and invite; InviteHandler or an error hides
            // it.
            if (msg.what == 101) {
                activity.created = true;
                // Replaces groupId so the invite and the chat offer in onInvited use the new
                // group.
                activity.groupId = msg.getData().getString("data");
                activity.inviteTask.inviteMembers(activity.pendingUids, activity.groupId);
            } else {
                activity.hideLoading();
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    static class InviteHandler extends Handler {
        private final WeakReference<AddMemberActivity> activityRef;

        InviteHandler(AddMemberActivity activity) {
            activityRef = new WeakReference<AddMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddMemberActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                activity.onInvited();
            } else {
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
