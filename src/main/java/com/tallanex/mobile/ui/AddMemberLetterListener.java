/*
 * Handles a letter picked on the index bar of the add-member screen: it toasts the letter and
 * moves the member list to the group whose name equals that letter.
 */
package com.tallanex.mobile.ui;

import android.widget.Toast;

import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.pinyin.AssortView;

class AddMemberLetterListener implements AssortView.OnLetterChangeListener {
    final AddMemberActivity activity;

    AddMemberLetterListener(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {

        Toast.makeText(activity, letter, Toast.LENGTH_SHORT).show();
        int pos = 0;
        // The loop does not stop at a match, so if several groups share a name the last one is
        // selected; with no match the list stays where it is.
        for (; pos < activity.groupList.size(); pos++) {
            if (letter.equals(((ContactGroupModel) activity.groupList.get(pos)).name)) {
                activity.memberList.setSelectedGroup(pos);
            }
        }
    }

    @Override
    public void onReleased() {

    }
}
