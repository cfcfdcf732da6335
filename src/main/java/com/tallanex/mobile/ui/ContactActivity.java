/*
 * Shows friends grouped by each contact's search key in an expandable list, with a nickname
 * filter. onResume reloads the list every time the screen becomes visible. LoadContactsHandler
 * passes the result to populateGroups, which rebuilds groups and the adapter. Enter filters a copy
 * of groups, and an empty search restores the full list. deleteFriend removes the private
 * conversation and sends a request, and DeleteFriendHandler reloads the list if it succeeds.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ContactExpandableAdapter;
import com.tallanex.mobile.api.CheckUserApi;
import com.tallanex.mobile.api.FriendListTask;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.pinyin.AssortView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    private FriendListTask friendListPresenter;

    ExpandableListView contactListView;
    private AssortView assortView;
    private TextView newFriendTv;
    private ImageView backButton;
    private TextView groupChatTv;
    private TextView blackListTv;
    private EditText searchEdit;

    /**
     * The full grouped list. Searching builds separate lists from it and never changes it.
     */
    List<ContactGroupModel> groups = new ArrayList<>();

    /**
     * Set in onCreate. onDestroy clears it only if it still points at this activity, so destroying
     * an older instance leaves a newer one in place.
     */
    public static ContactActivity instance;

    private CheckUserApi friendDeletePresenter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter events are consumed here whether or not the input method is active, so Enter never
        // reaches the views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mImm.isActive()) {
                String key = StringBuilderUtils.textOf(searchEdit);
                if (!TextUtils.isEmpty(key)) {
                    // If the key is not empty but no groups are loaded, the list stays as it is.
                    if (groups.size() > 0) {
                        List<ContactGroupModel> lstSearch = new ArrayList<ContactGroupModel>();
                        for (int i = 0; i < groups.size(); i++) {
                            ContactGroupModel model = new ContactGroupModel();
                            model.name = groups.get(i).name;
                            ArrayList<ContactChildModel> list = new ArrayList<ContactChildModel>();
                            for (int j = 0; j < groups.get(i).list.size(); j++) {
                                // Matching is a case-sensitive substring test. For example, the
                                // key "an" matches "Dan" but not "ANNA".
                                if (groups.get(i).list.get(j).nickname.contains(key)) {
                                    list.add(groups.get(i).list.get(j));
                                }
                            }
                            // Groups with no matches are left out, so the filtered list has no
                            // empty headers.
                            if (list.size() > 0) {
                                model.list = list;
                                lstSearch.add(model);
                            }
                        }
                        ContactExpandableAdapter adapter = new ContactExpandableAdapter(this, lstSearch, contactListView);
                        contactListView.setAdapter(adapter);
                        // Every result group is expanded so matches show without tapping headers.
                        for (int i = 0; i < lstSearch.size(); i++) {
                            contactListView.expandGroup(i);
                        }
                    }
                } else {
                    ContactExpandableAdapter adapter = new ContactExpandableAdapter(this, groups, contactListView);
                    contactListView.setAdapter(adapter);
                    for (int i = 0; i < groups.size(); i++) {
                        contactListView.expandGroup(i);
                    }
                }
                // The keyboard is hidden after a search and after a reset.
                mImm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        friendListPresenter = new FriendListTask();
        friendListPresenter.setHandler(new LoadContactsHandler(this));
        friendDeletePresenter = new CheckUserApi();
        friendDeletePresenter.setHandler(new DeleteFriendHandler(this));

        backButton = (ImageView) findViewById(R.id.title_back_img);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.contact));
        searchEdit = (EditText) findViewById(R.id.contact_search_ed);
        newFriendTv = (TextView) findViewById(R.id.contact_newfriend_tv);
        groupChatTv = (TextView) findViewById(R.id.contact_groupchat_tv);
        blackListTv = (TextView) findViewById(R.id.contact_blacklist_tv);
        contactListView = (ExpandableListView) findViewById(R.id.contact_listview);
        assortView = (AssortView) findViewById(R.id.assort_view);

        backButton.setOnClickListener(this);
        newFriendTv.setOnClickListener(this);
        groupChatTv.setOnClickListener(this);
        blackListTv.setOnClickListener(this);
        assortView.setOnLetterChangeListener(new ContactLetterListener(this));
        contactListView.setOnChildClickListener(new ContactChildClickListener(this));

        instance = this;
    }

    /**
     * On success the loaded contacts are passed to populateGroups. On any code other than 101, the
     * list view is hidden.
     */
    static class LoadContactsHandler extends Handler {
        private WeakReference<ContactActivity> activityRef;

        public LoadContactsHandler(ContactActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContactActivity a = activityRef.get();
            if (a == null) {
                return;
            }
            a.hideLoading();
            switch (msg.what) {
                case 101:
                    // The success bundle carries the contacts as a parcelable list under "data".
                    a.populateGroups(msg.getData().getParcelableArrayList("data"));
                    break;
                default:
                    a.contactListView.setVisibility(View.GONE);
                    a.hideLoading();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    static class DeleteFriendHandler extends Handler {
        private WeakReference<ContactActivity> activityRef;

        public DeleteFriendHandler(ContactActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContactActivity a = activityRef.get();
            if (a == null) {
                return;
            }
            a.hideLoading();
            boolean error;
            String msgToShow = "";
            switch (msg.what) {
                case 101:
                    // A successful delete starts a fresh load, and the prompt shown is the loading
                    // text.
                    a.friendListPresenter.loadFriendList();
                    msgToShow = a.getString(R.string.load_data_prompt);
                    error = false;
                    break;
                default:
                    a.hideLoading();
                    msgToShow = msg.getData().getString("ERRORMSG");
                    error = true;
                    break;
            }
            // One showLoading call covers both outcomes. The error flag tells it which kind of
            // message this is.
            a.showLoading(msgToShow, error);
            super.handleMessage(msg);
        }
    }

    /*
     * 此方法为了删除RongIM中的好友。
     */
    public void deleteFriend(String friendId) {
        // The local conversation is removed before the server request, so it is gone whatever the
        // request returns.
        RongIM.getInstance()
              .getRongIMClient()
              .removeConversation(Conversation.ConversationType.PRIVATE, friendId);
        friendDeletePresenter.checkUser(friendId);
        showLoading(getString(R.string.contact_delete_friends), false);
    }

    /**
     * Groups are made in the order their keys first appear. For keys A, B, A, group A gets the
     * first and third contacts and group B gets the second. Keys are compared with equals, so keys
     * that differ in case make separate groups. A new adapter is then set and every group
     * expanded.
     */
    public void populateGroups(List<ContactChildModel> lst) {
        // Clearing first makes a reload replace the old groups instead of adding to them.
        groups.clear();
        List<String> groupList = new ArrayList<String>();
        for (int i = 0; i < lst.size(); i++) {
            if (!groupList.contains(lst.get(i).serch_key)) {
                groupList.add(lst.get(i).serch_key);
            }
        }
        for (int key = 0; key < groupList.size(); key++) {
            ContactGroupModel model = new ContactGroupModel();
            model.name = groupList.get(key);
            ArrayList<ContactChildModel> list = new ArrayList<ContactChildModel>();
            for (int i = 0; i < lst.size(); i++) {
                if (groupList.get(key).equals(lst.get(i).serch_key)) {
                    list.add(lst.get(i));
                }
                model.list = list;
            }
            groups.add(model);
        }
        ContactExpandableAdapter adapter = new ContactExpandableAdapter(this, groups, contactListView);
        contactListView.setAdapter(adapter);
        for (int i = 0; i < groups.size(); i++) {
            contactListView.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == newFriendTv) {
            Intent i = new Intent(this, NewFriendsActivity.class);
            startActivity(i);
        } else if (v == groupChatTv) {
            Intent i = new Intent(this, GroupChatActivity.class);
            startActivity(i);
        } else if (v == blackListTv) {
            Intent i = new Intent(this, BlackListActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume begins, using the same page name.
        TalkingDataSDK.onPageEnd(this, "联系人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "联系人");
        // Loading here refreshes the list each time the screen returns to the foreground.
        friendListPresenter.loadFriendList();
        showLoading(getString(R.string.load_data_prompt), false);
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
