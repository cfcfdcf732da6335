package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ContactGroupAdapter2;
import com.tallanex.mobile.api.BlacklistApi;
import com.tallanex.mobile.api.BlockUserApi;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.model.ContactGroupModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocked users grouped by serch_key; a row's delete button takes the user off the blacklist (a block
 * request for a user already blocked), then the list reloads.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Set to the newest instance in onCreate.
     */
    public static BlackListActivity instance;

    private BlacklistApi listTask;
    private BlockUserApi unblockTask;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        instance = this;
        listTask = new BlacklistApi();
        listTask.setHandler(new ListHandler(this));
        unblockTask = new BlockUserApi();
        unblockTask.setHandler(new RemoveHandler(this));
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.blacklist_title));
        findViewById(R.id.title_back_img).setOnClickListener(new BlackListCloseClickListener(this));
        listView = (ExpandableListView) findViewById(R.id.blacklist_listview);
        loadList();
    }

    void loadList() {
        listTask.fetchBlacklist();
        showLoading(getString(R.string.load_data_prompt), false);
    }

    public void removeContact(String uid) {
        // The list reloads only if this request succeeds (see RemoveHandler).
        unblockTask.blockUser(uid);
        showLoading(getString(R.string.submit_data_prompt), false);
    }

    void showContacts(List<ContactChildModel> contacts) {
        List<ContactGroupModel> groups = groupByKey(contacts);
        // Each load builds a new adapter that replaces the old groups instead of updating them.
        listView.setAdapter(new ContactGroupAdapter2(this, groups, listView));
        // Every group is expanded, so all users show without tapping a header.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /** Groups keep the order in which each serch_key first appears; also used by AddMemberActivity. */
    static List<ContactGroupModel> groupByKey(List<ContactChildModel> contacts) {
        List<ContactGroupModel> groups = new ArrayList<ContactGroupModel>();
        for (ContactChildModel contact : contacts) {
            ContactGroupModel group = null;
            for (ContactGroupModel g : groups) {
                if (g.name != null && g.name.equals(contact.serch_key)) {
                    group = g;
                }
            }
            if (group == null) {
                group = new ContactGroupModel();
                group.name = contact.serch_key;
                group.list = new ArrayList<ContactChildModel>();
                groups.add(group);
            }
            group.list.add(contact);
        }
        return groups;
    }

    static class ListHandler extends Handler {
        private final WeakReference<BlackListActivity> activityRef;

        ListHandler(BlackListActivity activity) {
            activityRef = new WeakReference<BlackListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BlackListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                List<ContactChildModel> contacts = msg.getData().getParcelableArrayList("data");
                activity.showContacts(contacts);
            } else {
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    static class RemoveHandler extends Handler {
        private final WeakReference<BlackListActivity> activityRef;

        RemoveHandler(BlackListActivity activity) {
            activityRef = new WeakReference<BlackListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BlackListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                // The list is fetched again instead of edited locally, so the screen matches the
                // server.
                activity.loadList();
            } else {
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
