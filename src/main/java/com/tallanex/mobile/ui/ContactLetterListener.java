/*
 * Jumps the contact list to the group whose name matches the letter picked in the side index;
 * releasing the index does nothing.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.pinyin.AssortView;

class ContactLetterListener implements
    AssortView.OnLetterChangeListener{

  final ContactActivity activity;

    ContactLetterListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }
    
    @Override
    public void onReleased() {
    }
    
    @Override
    public void onLetterSelected(String letter) {
        // Every group is checked, so with duplicate names the last match wins; with no match the
        // selection stays as it was.
        for(int i = 0; i < activity.groups.size(); ++i) {
            if(letter.equals(((ContactGroupModel) activity.groups.get(i)).name)) {
            	activity.contactListView.setSelectedGroup(i);
            }
        }
    }
}
