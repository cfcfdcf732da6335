// Missing from the first commit; written from its callers (MyInfoV3Activity, SpareContact*Listener): the family screen.
package com.tallanex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ChildListAdapter;
import com.tallanex.mobile.adapter.SpareContactAdapter;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.model.ContactModel;
import com.tallanex.mobile.model.list.BKCListModel;
import com.tallanex.mobile.model.list.ChildListModel;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.request.BkcListTask;
import com.tallanex.mobile.request.ChildListTask;
import com.tallanex.mobile.request.ResultOnlyRequestA;

import app.view.common.base.StringBuilderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Family: the user's children (tap to edit, long-press to delete, add a child) and the backup
 * contacts (edited on SparecontactsEditActivity). Both lists reload whenever the screen shows.
 */
public class SpareContactActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView addChildTv;
    private TextView editContactTv;
    private ChildListAdapter childAdapter;
    private SpareContactAdapter contactAdapter;
    /**
     * Shared with childAdapter; the handler replaces its contents in place, so the adapter keeps
     * the same list object.
     */
    final List<ChildModel> children = new ArrayList<>();
    /**
     * Shared the same way with contactAdapter.
     */
    final List<ContactModel> contacts = new ArrayList<>();
    private ChildListTask childLoader;
    private BkcListTask contactLoader;
    /**
     * Nothing in this class starts it. Its replies carry neither list model, so ListHandler
     * answers them by reloading both lists.
     */
    BaseTask childDeleter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpareContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spare_contact);
        backImg = (ImageView) findViewById(R.id.title_back_img);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.spare_contact_title));
        addChildTv = (TextView) findViewById(R.id.add_child_tv);
        editContactTv = (TextView) findViewById(R.id.spare_contact_edit_tv);
        ListView childList = (ListView) findViewById(R.id.child_listview);
        ListView contactList = (ListView) findViewById(R.id.spare_contact_listview);
        childAdapter = new ChildListAdapter(this, children, 0);
        childList.setAdapter(childAdapter);
        childList.setOnItemClickListener(new SpareContactItemClickListener(this));
        childList.setOnItemLongClickListener(new SpareContactLongClickListener(this));
        contactAdapter = new SpareContactAdapter(this, contacts);
        contactList.setAdapter(contactAdapter);
        backImg.setOnClickListener(this);
        addChildTv.setOnClickListener(this);
        editContactTv.setOnClickListener(this);

        // Each task has its own ListHandler. The handler tells replies apart by the type of their
        // data, not by msg.what.
        childLoader = new ChildListTask();
        childLoader.setHandler(new ListHandler(this));
        contactLoader = new BkcListTask();
        contactLoader.setHandler(new ListHandler(this));
        childDeleter = new ResultOnlyRequestA();
        childDeleter.setHandler(new ListHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on AddChildActivity or
        // SparecontactsEditActivity when the user comes back.
        loadLists();
    }

    void loadLists() {
        childLoader.requestChildList();
        // Contacts are only requested for a signed-in user; otherwise the contact list keeps what
        // it last held.
        if (app.getLoginModel().appUser != null) {
            contactLoader.requestBkcList(app.getLoginModel().appUser.userId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == addChildTv) {
            startActivity(new Intent(this, AddChildActivity.class));
        } else if (v == editContactTv) {
            startActivity(new Intent(this, SparecontactsEditActivity.class));
        }
    }

    /** Child list, contact list and delete replies: a list fills its adapter, a delete reloads. */
    static class ListHandler extends Handler {
        private final WeakReference<SpareContactActivity> activityRef;

        ListHandler(SpareContactActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SpareContactActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            // A failure from any of the three tasks shows its message and leaves both lists
            // unchanged.
            if (msg.what != 101) {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
                return;
            }
            // Example: a successful delete reply holds no list model, so it falls to the last
            // branch. loadLists then sends two requests, whose replies land in the first two
            // branches.
            Object data = msg.getData().getSerializable("data");
            if (data instanceof ChildListModel) {
                activity.children.clear();
                // A null list empties the children rather than keeping stale rows.
                if (((ChildListModel) data).data != null) {
                    activity.children.addAll(((ChildListModel) data).data);
                }
                activity.childAdapter.notifyDataSetChanged();
            } else if (data instanceof BKCListModel) {
                activity.contacts.clear();
                if (((BKCListModel) data).data != null) {
                    activity.contacts.addAll(((BKCListModel) data).data);
                }
                activity.contactAdapter.notifyDataSetChanged();
            } else {
                // Reached for any other data, including none.
                activity.loadLists();
            }
        }
    }
}
