/*
 * Lets the logged-in user edit their backup contacts. onCreate asks BkcListTask for the saved
 * list, and LoadHandler passes the result to populateContacts, which inflates one editable row per
 * contact, or a single blank row when there are none. Each row has a relation picker that its name
 * field opens and closes; picking a relation writes its label into the name and hides the picker
 * again. The confirm button reads every row still in contactLayout, checks it, and sends the list
 * through BackupContactsHandler. SubmitHandler then closes the screen on success or shows the
 * returned error. The contacts field holds the loaded list first and is later rebuilt as the list
 * to submit.
 */
package com.tallanex.mobile.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ContactModel;
import com.tallanex.mobile.model.list.BKCListModel;
import com.tallanex.mobile.request.BackupContactsHandler;
import com.tallanex.mobile.request.BkcListTask;
import com.tallanex.mobile.view.ListViewLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：编辑备用联系人
 */
public class SparecontactsEditActivity extends BaseActivity implements OnClickListener {

    private ImageView backImg;
    private TextView sureTv;
    /**
     * Holds one inflated row per contact; onClick reads the rows back from here in order, so a row
     * that is removed here is never submitted.
     */
    ListViewLinearLayout contactLayout;
    private BkcListTask loader;
    private ImageView addImg;
    /**
     * Set by LoadHandler only when the server returns a non-empty list; onClick replaces it with a
     * fresh list built from the rows on each confirm.
     */
    private List<ContactModel> contacts;
    private BackupContactsHandler submitter;
    /**
     * Becomes true once populateContacts receives a non-empty list and is never reset. While true,
     * the empty-list prompt in onClick is skipped, so deleting every row and confirming submits an
     * empty list.
     */
    private boolean hasContacts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparecontact_edit);
        // Both tasks get their handlers before the first request goes out, so the reply always has
        // a receiver; the handlers hold this activity only weakly.
        loader = new BkcListTask();
        loader.setHandler(new LoadHandler(this));
        submitter = new BackupContactsHandler();
        submitter.setHandler(new SubmitHandler(this));
        backImg = (ImageView) findViewById(R.id.contact_title_back_img);
        sureTv = (TextView) findViewById(R.id.Sparecontact_sure_tv);
        contactLayout = findViewById(R.id.contact_layout);
        addImg = findViewById(R.id.contact_add_img);
        backImg.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        addImg.setOnClickListener(this);
        // Loads the list for the current user's id; the login model and its appUser must already
        // be set when this screen opens.
        loader.requestBkcList(BaseApplication.getInstance().getLoginModel().appUser.userId);
        // The loading prompt stays up until LoadHandler or SubmitHandler calls hideLoading.
        showLoading(getString(R.string.load_data_prompt), false);
    }

    /**
     * Rows are appended and never cleared, so each call adds to the rows already shown. A null or
     * empty list gives one blank row instead, for example on a first visit with nothing saved.
     */
    public void populateContacts(List<ContactModel> contactModelList) {
        if (contactModelList != null && contactModelList.size() > 0) {
            hasContacts = true;
            for (int i = 0; i < contactModelList.size(); i++) {
                ContactModel model = contactModelList.get(i);
                // Inflates the row with a null parent; contactLayout.addView at the end of the
                // loop attaches it.
                final View contactView = LayoutInflater.from(this).inflate(R.layout.layout_sparecontact_edit_item, null);
                final TextView nameTv = contactView
                        .findViewById(R.id.contact_item_name_tv);
                final EditText numberEt = contactView
                        .findViewById(R.id.contact_item_number_ed);
                ImageView deleteImg = contactView
                        .findViewById(R.id.contact_item_delete_img);
                LinearLayout selectLayout = contactView.findViewById(R.id.contact_select_layout);
                TextView dadTv = contactView
                        .findViewById(R.id.contact_item_dad_tv);
                TextView mamTv = contactView
                        .findViewById(R.id.contact_item_mam_tv);
                TextView grandpaTv = contactView
                        .findViewById(R.id.contact_item_grandpa_tv);
                TextView grandmaTv = contactView
                        .findViewById(R.id.contact_item_grandma_tv);
                TextView waigongTv = contactView
                        .findViewById(R.id.contact_item_waigong_tv);
                TextView waipoTv = contactView
                        .findViewById(R.id.contact_item_waipo_tv);
                TextView uncleTv = contactView
                        .findViewById(R.id.contact_item_uncle_tv);
                TextView auntTv = contactView
                        .findViewById(R.id.contact_item_aunt_tv);
                TextView brotherTv = contactView
                        .findViewById(R.id.contact_item_brother_tv);
                TextView sisterTv = contactView
                        .findViewById(R.id.contact_item_sister_tv);

                // 设置监听
                nameTv.setText(model.bcName);
                // The phone number goes into an EditText so it can be changed; the name is a
                // TextView whose text comes only from the relation picker.
                numberEt.setText(model.mobile);
                // The name field carries its own row's picker as its tag, so one click handler can
                // toggle the right picker in any row.
                nameTv.setTag(selectLayout);
                // Every relation option stores two tags: the row's name field as the plain tag and
                // the picker under the R.id.contact_select_layout key. A click can then both fill
                // the name and hide the picker without searching the view tree.
                dadTv.setTag(nameTv);
                dadTv.setTag(R.id.contact_select_layout, selectLayout);
                dadTv.setOnClickListener(new RelationTagFirstListener(this));

                mamTv.setTag(nameTv);
                mamTv.setTag(R.id.contact_select_layout, selectLayout);
                mamTv.setOnClickListener(new RelationTagSecondListener(this));

                grandpaTv.setTag(nameTv);
                grandpaTv.setTag(R.id.contact_select_layout, selectLayout);
                grandpaTv.setOnClickListener(new RelationTagThirdListener(this));

                grandmaTv.setTag(nameTv);
                grandmaTv.setTag(R.id.contact_select_layout, selectLayout);
                grandmaTv.setOnClickListener(new RelationTagFourthListener(this));

                waigongTv.setTag(nameTv);
                waigongTv.setTag(R.id.contact_select_layout, selectLayout);
                waigongTv.setOnClickListener(new SparecontactsEditOptionOneClickListener(this));

                waipoTv.setTag(nameTv);
                waipoTv.setTag(R.id.contact_select_layout, selectLayout);
                waipoTv.setOnClickListener(new SparecontactsEditOptionTwoClickListener(this));

                uncleTv.setTag(nameTv);
                uncleTv.setTag(R.id.contact_select_layout, selectLayout);
                uncleTv.setOnClickListener(new SparecontactsEditOptionThreeClickListener(this));

                auntTv.setTag(nameTv);
                auntTv.setTag(R.id.contact_select_layout, selectLayout);
                auntTv.setOnClickListener(new SparecontactsEditOptionFourClickListener(this));

                brotherTv.setTag(nameTv);
                brotherTv.setTag(R.id.contact_select_layout, selectLayout);
                brotherTv.setOnClickListener(new SparecontactsEditOptionFiveClickListener(this));

                sisterTv.setTag(nameTv);
                sisterTv.setTag(R.id.contact_select_layout, selectLayout);
                sisterTv.setOnClickListener(new RelationSelectClickListener(this));

                nameTv.setOnClickListener(new ContactLayoutToggleListener(this));
                // The delete icon is tagged with its whole row, so removing that tag from
                // contactLayout deletes exactly this row.
                deleteImg.setTag(contactView);
                deleteImg.setOnClickListener(new ContactRemoveListener(this));
                contactLayout.addView(contactView);
            }
        } else {
            addEmptyItem();
        }
    }

    /**
     * Handles back (close without saving), confirm (check the rows, then submit) and add (append a
     * blank row).
     */
    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == sureTv) {
            // Starts a new list on every confirm, so the submission reflects only the rows shown
            // at that moment, including edits and deletions.
            contacts = new ArrayList<ContactModel>();
            boolean valid = true;
            int childCount = contactLayout.getChildCount();
            // Nothing was loaded and every row was removed, so there is nothing to save; the user
            // is asked to add a contact.
            if (!hasContacts && childCount < 1) {
                showToast(getString(R.string.spare_contact_add));
                valid = false;
            } else {
                // Checks rows top to bottom and stops at the first bad one with a toast. Nothing
                // is sent unless every row passes.
                for (int i = 0; i < childCount; i++) {
                    ContactModel model = new ContactModel();
                    View contactItemView = contactLayout.getChildAt(i);
                    TextView contactName = contactItemView
                            .findViewById(R.id.contact_item_name_tv);
                    EditText contactPhone = contactItemView
                            .findViewById(R.id.contact_item_number_ed);
                    String contactNameStr = contactName.getText()
                            .toString();
                    String contactPhoneStr = contactPhone.getText()
                            .toString();
                    // A blank row fails here until a relation is picked, because picking a
                    // relation is the only way its name gets text.
                    if (TextUtils.isEmpty(contactPhoneStr)
                            || TextUtils.isEmpty(contactNameStr)) {
                        Toast.makeText(
                                this,
                                getString(R.string.spare_contact_phone_null),
                                Toast.LENGTH_SHORT).show();
                        valid = false;
                        break;
                    } else if (contactPhoneStr.length() != 11) {
                        Toast.makeText(this,
                                getString(R.string.spare_phone_error),
                                Toast.LENGTH_SHORT).show();
                        valid = false;
                        break;
                    } else {
                        model.bcName = contactNameStr;
                        model.mobile = contactPhoneStr;
                        contacts.add(model);
                    }
                }
            }
            if (!valid) {
                return;
            }

            if (!hasContacts && (contacts == null || contacts.size() <= 0)) {
                Toast.makeText(this, getString(R.string.spare_contact_null),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The submit request is sent and the loading prompt stays up until SubmitHandler
            // replies.
            submitter.submitBackupContacts(contacts);
            showLoading(getString(R.string.submit_data_prompt), false);
        } else if (v == addImg) {
            addEmptyItem();
        }
    }

    /**
     * Builds the same row layout as populateContacts, but empty. Its click handlers are written
     * inline here, each relation option setting a fixed label.
     */
    @SuppressLint("InflateParams")
    private void addEmptyItem() {
        final View contactView = LayoutInflater.from(this).inflate(R.layout.layout_sparecontact_edit_item, null);
        final TextView nameTv = contactView
                .findViewById(R.id.contact_item_name_tv);
        ImageView deleteImg = contactView
                .findViewById(R.id.contact_item_delete_img);
        LinearLayout selectLayout = contactView.findViewById(R.id.contact_select_layout);
        TextView dadTv = contactView.findViewById(R.id.contact_item_dad_tv);
        TextView mamTv = contactView.findViewById(R.id.contact_item_mam_tv);
        TextView grandpaTv = contactView
                .findViewById(R.id.contact_item_grandpa_tv);
        TextView grandmaTv = contactView
                .findViewById(R.id.contact_item_grandma_tv);
        TextView waigongTv = contactView
                .findViewById(R.id.contact_item_waigong_tv);
        TextView waipoTv = contactView.findViewById(R.id.contact_item_waipo_tv);
        TextView uncleTv = contactView.findViewById(R.id.contact_item_uncle_tv);
        TextView auntTv = contactView.findViewById(R.id.contact_item_aunt_tv);
        TextView brotherTv = contactView
                .findViewById(R.id.contact_item_brother_tv);
        TextView sisterTv = contactView
                .findViewById(R.id.contact_item_sister_tv);

        // 设置监听
        nameTv.setTag(selectLayout);
        dadTv.setTag(nameTv);
        dadTv.setTag(R.id.contact_select_layout, selectLayout);
        // Reads both targets from the clicked view's tags rather than capturing local variables,
        // so this body works no matter which row it sits in.
        dadTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("爸爸");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        mamTv.setTag(nameTv);
        mamTv.setTag(R.id.contact_select_layout, selectLayout);
        mamTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("妈妈");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        grandpaTv.setTag(nameTv);
        grandpaTv.setTag(R.id.contact_select_layout, selectLayout);
        grandpaTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("爷爷");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        grandmaTv.setTag(nameTv);
        grandmaTv.setTag(R.id.contact_select_layout, selectLayout);
        grandmaTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("奶奶");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        waigongTv.setTag(nameTv);
        waigongTv.setTag(R.id.contact_select_layout, selectLayout);
        waigongTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("外公");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        waipoTv.setTag(nameTv);
        waipoTv.setTag(R.id.contact_select_layout, selectLayout);
        waipoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("外婆");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        uncleTv.setTag(nameTv);
        uncleTv.setTag(R.id.contact_select_layout, selectLayout);
        uncleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("叔叔");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        auntTv.setTag(nameTv);
        auntTv.setTag(R.id.contact_select_layout, selectLayout);
        auntTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("阿姨");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        brotherTv.setTag(nameTv);
        brotherTv.setTag(R.id.contact_select_layout, selectLayout);
        brotherTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("哥哥");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        sisterTv.setTag(nameTv);
        sisterTv.setTag(R.id.contact_select_layout, selectLayout);
        sisterTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v.getTag()).setText("姐姐");
                ((LinearLayout) v.getTag(R.id.contact_select_layout))
                        .setVisibility(View.GONE);
            }
        });

        // Clicking the name flips the picker between VISIBLE and GONE; choosing an option also
        // sets it to GONE.
        nameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout selectView = (LinearLayout) view.getTag();
                selectView
                        .setVisibility(selectView.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
            }
        });

        deleteImg.setTag(contactView);
        // Removing the row from contactLayout is enough to drop it from the next submission, since
        // onClick rebuilds the list from the remaining rows.
        deleteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                View itemView = (View) view.getTag();
                contactLayout.removeView(itemView);
            }
        });
        contactLayout.addView(contactView);
    }

    /**
     * Static, and reaches the activity through a WeakReference, so a pending reply does not keep a
     * closed screen in memory. If the activity is already gone, the reply is ignored.
     */
    static class SubmitHandler extends Handler {

        private WeakReference<SparecontactsEditActivity> activityRef;

        public SubmitHandler(SparecontactsEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SparecontactsEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            // What 101 means success and closes the editor; any other code is handled as a
            // failure.
            boolean success = msg.what == 101;
            String errorMsg = null;
            if (success) {
                activity.finish();
            } else {
                activity.hideLoading();
                // On failure the message text is read from the "ERRORMSG" bundle key and shown
                // through showLoading with true, and the screen stays open for another try.
                errorMsg = msg.getData().getString("ERRORMSG");
                activity.showLoading(errorMsg, true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Delivers the list request's reply using the same weak-reference pattern as SubmitHandler.
     */
    static class LoadHandler extends Handler {

        private WeakReference<SparecontactsEditActivity> activityRef;

        public LoadHandler(SparecontactsEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SparecontactsEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            boolean success = msg.what == 101;
            if (success) {
                Bundle bundle = msg.getData();
                // The reply bundle carries a BKCListModel under "data". Only a non-empty data list
                // replaces contacts, so an empty reply leaves contacts null and populateContacts
                // adds one blank row.
                BKCListModel bkcListModel = (BKCListModel) bundle.get("data");
                if (bkcListModel != null && bkcListModel.data != null && bkcListModel.data.size() > 0) {
                    activity.contacts = bkcListModel.data;
                }
                // Rows are built only on success; after a failed load the loading prompt is hidden
                // and contactLayout stays empty.
                activity.populateContacts(activity.contacts);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageBegin in onResume so TalkingData pairs
        // the start and end of each visit.
        TalkingDataSDK.onPageEnd(this, "编辑备用联系人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "编辑备用联系人");
    }

}
