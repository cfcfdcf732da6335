/*
 * Drives friend features by signing several parents in one after another. signIn returns the
 * parent's uid and makes them the current user, so each request or screen acts as whoever signed
 * in last. Requests are sent through reply and must answer 101 via ok, and newFriends switches
 * back to a recipient and opens their new-friends list. Each test sets up its own parents and
 * checks the outcome on screen, in the IM kit or through dialog text.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.dialogText;
import static com.tallanex.mobile.AppDriver.open;
import static com.tallanex.mobile.AppDriver.reply;
import static com.tallanex.mobile.AppDriver.signIn;
import static com.tallanex.mobile.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.api.AddFriendToGroupRequest;
import com.tallanex.mobile.api.BlockUserApi;
import com.tallanex.mobile.api.CreateGroupRequest;
import com.tallanex.mobile.api.SendMessageRequest;
import com.tallanex.mobile.api.AddFriendRequest;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.presenter.AddAddressPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/** Greetings, new friends, contacts and the blacklist, between parents signed in one after another. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /** The signed-in parent's request, answered 101. */
    static void ok(com.tallanex.mobile.api.BaseRequest request, Runnable send) throws Exception {
        // reply sends the request and returns the message it yields, and what 101 is the accepted
        // outcome.
        assertEquals(101, reply(request, send).what);
    }

    /** NewFriendsActivity of a parent who got a request, once its first row is shown. */
    private static NewFriendsActivity newFriends(String phone) throws Exception {
        // Signs the recipient back in, since the request was sent as someone else.
        signIn(phone);
        NewFriendsActivity news = open(NewFriendsActivity.class, new Intent());
        // The add button exists only once the first row is drawn.
        waitFor(() -> news.findViewById(R.id.newfriends_add_btn) != null);
        return news;
    }

    @Test
    public void greetingIsSentFromProfile() throws Exception {
        String to = signIn("13900110031");
        // The second sign-in makes this parent the sender, while to keeps the first parent's uid.
        signIn("13900110032");
        GreetActivity greet = open(GreetActivity.class, new Intent().putExtra("name", "Ann").putExtra("uid", to));
        ((EditText) greet.findViewById(R.id.greet_content_ed)).setText("Hi, same school?");
        AppDriver.tap(greet, R.id.addmember_sure_img);
        waitFor(() -> dialogText().contains(greet.getString(R.string.greet_sucess)));
    }

    @Test
    public void acceptedGreetingOpensPrivateChat() throws Exception {
        String me = signIn("13900110033");
        String from = signIn("13900110034");
        SendMessageRequest send = new SendMessageRequest();
        // Sent while signed in as from, and addressed to me.
        ok(send, () -> send.sendMessage(from, me, "Hello"));
        NewFriendsActivity news = newFriends("13900110033");
        AppDriver.tap(news, R.id.newfriends_add_btn);
        waitFor(() -> dialogText().contains(news.getString(R.string.newfriends_chat_prompt)));
        // Confirming the prompt opens a private chat with the sender.
        AppDriver.tapInDialog(R.id.dialog_ok);
        assertEquals(from, RongIM.getInstance().getLastOpened().getTargetId());
        assertEquals(Conversation.ConversationType.PRIVATE, RongIM.getInstance().getLastOpened().getConversationType());
        // The request list is hidden once the only request is accepted.
        waitFor(() -> news.findViewById(R.id.newfriends_listview).getVisibility() == View.GONE);
    }

    @Test
    public void tappedRequestShowsMembersHomeOnMap() throws Exception {
        String me = signIn("13900110042");
        String from = signIn("13900110043");
        AddAddressPresenter home = new AddAddressPresenter();
        // Saves a home for the current user, from, at latitude 31.2 and longitude 121.5.
        assertEquals(101, reply(home, () -> home.save(new PoiItem("", new LatLonPoint(31.2, 121.5), "Home", "Road 1"),
                new AddressModel("", "", "", 1))).what);
        SendMessageRequest send = new SendMessageRequest();
        ok(send, () -> send.sendMessage(from, me, "Hello"));
        NewFriendsActivity news = newFriends("13900110042");
        // Tapping the row's front layout shows the sender's home on the map.
        AppDriver.tap(news, R.id.id_front_layout);
        boolean shown = false;
        for (Marker marker : ((MapView) news.findViewById(R.id.newfriends_map)).getMap().getMapScreenMarkers()) {
            // Passes if any marker on screen sits exactly at the saved coordinates.
            shown |= marker.getPosition() != null && marker.getPosition().latitude == 31.2 && marker.getPosition().longitude == 121.5;
        }
        assertTrue(shown);
    }

    @Test
    public void acceptedGroupInvitationOpensGroupChat() throws Exception {
        String me = signIn("13900110035");
        signIn("13900110036");
        AddFriendRequest befriend = new AddFriendRequest();
        // The second parent befriends me, then creates a group and invites me into it.
        ok(befriend, () -> befriend.addFriend(me));
        CreateGroupRequest create = new CreateGroupRequest();
        String group = reply(create, create::createGroup).getData().getString("data");
        AddFriendToGroupRequest invite = new AddFriendToGroupRequest();
        ok(invite, () -> invite.addFriendToGroup(group, me));
        // Accepting the invitation opens the group's chat.
        AppDriver.tap(newFriends("13900110035"), R.id.newfriends_add_btn);
        waitFor(() -> group.equals(RongIM.getInstance().getLastOpened().getTargetId()));
        assertEquals(Conversation.ConversationType.GROUP, RongIM.getInstance().getLastOpened().getConversationType());
    }

    /** The soft keyboard is a device: here it is up while the search field is typed in. */
    @Implements(InputMethodManager.class)
    public static class ImeUp extends ShadowInputMethodManager {
        /**
         * Answers true on every call, so any code asking whether the keyboard is active gets yes
         * in tests that list this shadow in their Config.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @Config(shadows = ImeUp.class)
    public void contactsFilterOnEnterAndDeleteFriend() throws Exception {
        String ann = signIn("13900110037");
        String bob = signIn("13900110038");
        signIn("13900110039");
        // The third parent, signed in last, adds both as friends.
        for (String friend : new String[]{ann, bob}) {
            AddFriendRequest befriend = new AddFriendRequest();
            ok(befriend, () -> befriend.addFriend(friend));
        }
        ContactActivity contacts = open(ContactActivity.class, new Intent());
        waitFor(() -> ScreenText.of(contacts).contains("13900110038"));
        assertTrue(ScreenText.of(contacts).contains("13900110037"));
        ((EditText) contacts.findViewById(R.id.contact_search_ed)).setText("110038");
        // Enter applies the search text, and the list is checked at once without waiting.
        contacts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(ScreenText.of(contacts).contains("13900110037"));
        // Waits until a delete button is on screen for the remaining friend.
        waitFor(() -> contacts.findViewById(R.id.btn_delete) != null);
        AppDriver.tap(contacts, R.id.btn_delete);
        waitFor(() -> !ScreenText.of(contacts).contains("13900110038"));
        // Only the matched friend is deleted, and the other stays in the list.
        assertTrue(ScreenText.of(contacts).contains("13900110037"));
    }

    @Test
    public void blockedUserIsListedAndRemovedFromBlacklist() throws Exception {
        String other = signIn("13900110040");
        signIn("13900110041");
        BlockUserApi block = new BlockUserApi();
        // The current parent blocks the first one, who should then appear in the blacklist.
        ok(block, () -> block.blockUser(other));
        BlackListActivity list = open(BlackListActivity.class, new Intent());
        waitFor(() -> ScreenText.of(list).contains("13900110040"));
        // The row's delete button takes the user off the blacklist.
        AppDriver.tap(list, R.id.btn_delete);
        waitFor(() -> !ScreenText.of(list).contains("13900110040"));
    }
}
