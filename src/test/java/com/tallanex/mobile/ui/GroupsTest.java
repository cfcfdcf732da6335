/*
 * Drives the chat-group screens end to end against the test server. Each test starts from a fresh
 * group made by group(), which signs in two phone numbers and leaves the creator as the current
 * session. Screens are opened with AppDriver.open or reached with nextScreen, then polled with
 * waitFor until server data shows, most often the member's phone number in the screen text.
 * Results are checked on the screens and also through the IM client or direct API replies, so a
 * screen that reports success without a server or IM change still fails.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.dialogText;
import static com.tallanex.mobile.AppDriver.open;
import static com.tallanex.mobile.AppDriver.reply;
import static com.tallanex.mobile.AppDriver.signIn;
import static com.tallanex.mobile.AppDriver.waitFor;
import static com.tallanex.mobile.ui.FriendsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.api.CreateGroupRequest;
import com.tallanex.mobile.api.GroupInfoTask;
import com.tallanex.mobile.api.InviteMembersRequest;
import com.tallanex.mobile.api.AddFriendRequest;
import com.tallanex.mobile.api.bus.JoinByInviteApi;
import com.tallanex.mobile.model.GroupInfoModel;
import com.tallanex.mobile.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Chat groups: the list, the chat's sub-screen, the pick-up schedule, the group info and the members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** Connects the signed-in user to IM, as the main screen does. */
    static void connectIm() {
        // Uses the IM token stored for whoever signed in last, so it must run after signIn. The
        // three callbacks are empty, so a failed or rejected connect is not reported here and only
        // shows up in later assertions.
        RongIMClient.getInstance().connect(BaseApplication.getInstance().getUserConfig().getRyToken(), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void onTokenIncorrect() {
            }
        });
    }

    /** Signs in the member, then the creator (connected to IM as after the main screen), who makes a group with the member. */
    private static String group(String creator, String member) throws Exception {
        // The member signs in first only to get its user id. Signing the creator in afterwards
        // makes the creator's session current for the requests below and for the rest of the
        // calling test.
        String memberId = signIn(member);
        signIn(creator);
        connectIm();
        CreateGroupRequest create = new CreateGroupRequest();
        // The new group's id is the "data" string of the reply. The tests later pass it as
        // group_id, groupid or the IM target id.
        String group = reply(create, create::createGroup).getData().getString("data");
        InviteMembersRequest invite = new InviteMembersRequest();
        // The invite puts the member into the group before any screen opens, so screens can wait
        // for the member's phone to appear.
        ok(invite, () -> invite.inviteMembers(memberId, group));
        return group;
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter and passes the position as both position and
        // row id, so a listener reading either one sees the same index. The position must be below
        // the adapter's count.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void groupListOpensGroupChat() throws Exception {
        String group = group("13900110051", "13900110052");
        GroupChatActivity groups = open(GroupChatActivity.class, new Intent());
        // The row is ready once the member's phone shows; the group name checked at the end of
        // this test contains it.
        waitFor(() -> ScreenText.of(groups).contains("13900110052"));
        tapItem(groups.findViewById(R.id.groupchat_listview), 0);
        assertEquals(group, RongIM.getInstance().getLastOpened().getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, RongIM.getInstance().getLastOpened().getConversationType());
        assertTrue(RongIM.getInstance().getGroupInfo(group).getName().contains("13900110052"));
    }

    @Test
    public void subChatOpensScheduleAndGroupInfo() throws Exception {
        String group = group("13900110053", "13900110054");
        // The group id reaches the screen only through the targetId query parameter of the view
        // URI, not through extras.
        SubChatActivity sub = open(SubChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.tallanex.mobile/conversation/group?targetId=" + group + "&type=group")));
        AppDriver.tap(sub, R.id.talk_jsrc_tv);
        ScheduleActivity schedule = AppDriver.nextScreen(ScheduleActivity.class);
        // Both sub-screens load the group's members, so each one waits for the member's phone
        // before the next tap.
        waitFor(() -> ScreenText.of(schedule).contains("13900110054"));
        AppDriver.tap(sub, R.id.talk_talkinfo_tv);
        ChatInfoActivity info = AppDriver.nextScreen(ChatInfoActivity.class);
        waitFor(() -> ScreenText.of(info).contains("13900110054"));
    }

    @Test
    public void adminSetsPickUpScheduleAndGroupIsPinned() throws Exception {
        String group = group("13900110055", "13900110056");
        ScheduleActivity schedule = open(ScheduleActivity.class, new Intent().putExtra("group_id", group));
        waitFor(() -> ScreenText.of(schedule).contains("13900110056"));
        AppDriver.tap(schedule, R.id.schedule_sure_img);
        // Cell 3 is the slot being assigned. After reopening, the member is expected in slot 3 and
        // slot 2 is expected to keep an empty uid, so tapping another cell means changing those
        // final checks too.
        tapItem(schedule.findViewById(R.id.gridview), 3);
        SelectMemberActivity select = AppDriver.nextScreen(SelectMemberActivity.class);
        waitFor(() -> ScreenText.of(select).contains("13900110056"));
        // The test expects row 1 of the selection list to be the member, whose phone the slot then
        // carries.
        tapItem(select.findViewById(R.id.select_listview), 1);
        AppDriver.tap(select, R.id.select_sure_img);
        AppDriver.idle(100);
        AppDriver.tap(schedule, R.id.info_sure_btn);
        waitFor(schedule::isFinishing);
        // Saving the schedule must leave exactly one message in the group conversation, and the
        // conversation must be pinned.
        assertEquals(1, RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, group).size());
        assertTrue(RongIMClient.getInstance().openConversation(Conversation.ConversationType.GROUP, group, "").isTop());
        ScheduleActivity again = open(ScheduleActivity.class, new Intent().putExtra("group_id", group));
        // The reopened screen reads the schedule back from the server. Slot 3 holds the member,
        // and the untouched slot 2 must still have an empty uid.
        waitFor(() -> "13900110056".equals(again.members.get(3).name));
        assertEquals("", again.members.get(2).uid);
    }

    @Test
    public void groupInfoAddsFriendToGroup() throws Exception {
        String group = group("13900110057", "13900110058");
        // The friend signs in only so the test gets its id. Signing the creator back in makes the
        // friend request and the info screen run as the group's creator.
        String friend = signIn("13900110059");
        signIn("13900110057");
        AddFriendRequest befriend = new AddFriendRequest();
        ok(befriend, () -> befriend.addFriend(friend));
        ChatInfoActivity info = open(ChatInfoActivity.class, new Intent().putExtra("groupid", group));
        waitFor(() -> ScreenText.of(info).contains("13900110058"));
        AdapterView<?> grid = info.findViewById(R.id.chatinfo_gridview);
        // The test relies on the last grid cell opening AddMemberActivity, with the member cells
        // before it.
        tapItem(grid, grid.getAdapter().getCount() - 1);
        AddMemberActivity add = AppDriver.nextScreen(AddMemberActivity.class);
        waitFor(() -> add.findViewById(R.id.addmember_select_img) != null);
        AppDriver.tap(add, R.id.addmember_select_img);
        AppDriver.tap(add, R.id.addmember_submit_tv);
        waitFor(() -> dialogText().contains(add.getString(R.string.addmember_invite_done)));
        // A second info screen reads the group again, so the friend's phone there shows the invite
        // was saved on the server.
        ChatInfoActivity again = open(ChatInfoActivity.class, new Intent().putExtra("groupid", group));
        waitFor(() -> ScreenText.of(again).contains("13900110059"));
    }

    @Test
    public void busGroupMembersListedAndAdminRemovesOne() throws Exception {
        String chat = group("13900110060", "13900110061");
        String admin = BaseApplication.getInstance().getUserConfig().getUserId();
        // Both ids are compared as integers, so both must be numeric strings or parseInt throws.
        // For example, with chat id 40, bus ids 38, 39 and 40 are created and the loop stops at
        // 40.
        String sbg;
        do { // until a bus group's number reaches the chat group's, so that a shared number would be hit
            sbg = AppDriver.server().social.createBusGroup("S1", "Bus 2", admin, "Gate");
        } while (Integer.parseInt(sbg) < Integer.parseInt(chat));
        // The member joins the bus group by its code, so it is in both groups and a removal from
        // one can be checked against the other.
        String code = AppDriver.server().social.busInviteCode(sbg);
        String member = signIn("13900110061");
        JoinByInviteApi join = new JoinByInviteApi();
        ok(join, () -> join.requestJoin(code));
        signIn("13900110060");
        MemberManageActivity chatMembers = open(MemberManageActivity.class, new Intent().putExtra("groupid", chat));
        waitFor(() -> chatMembers.members.size() == 3);
        // The member may be at index 0 or 1, so the cell is chosen by comparing uids. This keeps
        // the admin from being tapped.
        tapItem(chatMembers.findViewById(R.id.member_gridview), member.equals(chatMembers.members.get(0).uid) ? 0 : 1);
        AppDriver.tapInDialog(R.id.manage_delete_tv);
        AppDriver.tapInDialog(R.id.dialog_ok);
        AppDriver.tapInDialog(R.id.dialog_ok);
        waitFor(() -> chatMembers.members.size() == 2);
        // The bus group, whose number may equal the chat group's, must still list both the admin
        // and the member after the chat removal.
        MemberManageActivity manage = open(MemberManageActivity.class, new Intent().putExtra("from", "busGroup").putExtra("groupid", sbg));
        waitFor(() -> manage.members.size() == 2);
        assertEquals(5, ((ListView) manage.findViewById(R.id.member_listview)).getAdapter().getCount());
        tapItem(manage.findViewById(R.id.member_gridview), member.equals(manage.members.get(0).uid) ? 0 : 1);
        AppDriver.tapInDialog(R.id.manage_delete_tv);
        // One confirmation removes a bus-group member, where the chat group needed two.
        AppDriver.tapInDialog(R.id.dialog_ok);
        waitFor(() -> manage.members.size() == 1);
        // Only the admin remains, which shows the member was the one removed.
        assertEquals(admin, manage.members.get(0).uid);
    }

    @Test
    public void adminHandsChatGroupToMember() throws Exception {
        String group = group("13900110064", "13900110065");
        MemberManageActivity manage = open(MemberManageActivity.class, new Intent().putExtra("groupid", group));
        waitFor(() -> manage.members.size() == 3);
        // The uid at index 1 is read before the tap, so the new owner can be compared with the
        // server's afterwards.
        String member = manage.members.get(1).uid;
        tapItem(manage.findViewById(R.id.member_gridview), 1);
        AppDriver.tapInDialog(R.id.manage_change_tv);
        AppDriver.tapInDialog(R.id.dialog_ok);
        // Waiting for the transfer toast makes sure the request finished before the server is
        // queried.
        waitFor(() -> manage.getString(R.string.member_manage_admin_transfer).equals(ShadowToast.getTextOfLatestToast()));
        GroupInfoTask info = new GroupInfoTask();
        // create_uid on the server must now be the member, so ownership moved on the server and
        // not only on screen.
        assertEquals(member, ((GroupInfoModel) reply(info, () -> info.loadGroupInfo(group)).getData().get("data")).create_uid);
    }

    @Test
    public void nearbyUsersSelectedAllStartGroupChat() throws Exception {
        UserInfoModel near = new UserInfoModel();
        // The nearby user exists only as a uid taken from signing in its phone. The second signIn
        // makes the other user current for the screen.
        near.uid = signIn("13900110062");
        signIn("13900110063");
        ArrayList<UserInfoModel> users = new ArrayList<>();
        users.add(near);
        AddMemberV2Activity add = open(AddMemberV2Activity.class, new Intent().putParcelableArrayListExtra("data", users));
        AppDriver.tap(add, R.id.addmember_selectall_layout);
        AppDriver.tap(add, R.id.addmember_start_chat_btn);
        waitFor(() -> dialogText().contains(add.getString(R.string.addmember_group_created)));
        // Confirming the creation dialog leads to the group list, which must show a group carrying
        // the nearby user's phone.
        AppDriver.tapInDialog(R.id.dialog_ok);
        GroupChatActivity groups = AppDriver.nextScreen(GroupChatActivity.class);
        waitFor(() -> ScreenText.of(groups).contains("13900110062"));
    }
}
