/*
 * Moves the city list to the group whose first letter equals the letter picked on the index bar.
 * With several matches the last one wins, and with no match the list stays where it is.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.pinyin.AssortView;

class QueryAddressLetterListener implements AssortView.OnLetterChangeListener {
    final QueryAddressV3Activity activity;

    QueryAddressLetterListener(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        int pos = 0;
        for (; pos < activity.cityGroups.size(); pos++) {
            if (letter.equals(activity.cityGroups.get(pos).firstLetter)) {
                activity.cityListView.setSelectedGroup(pos);
            }
        }
    }

    @Override
    public void onReleased() {

    }
}
