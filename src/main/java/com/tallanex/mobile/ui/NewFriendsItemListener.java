/*
 * Passes the member behind a tapped new-friends row to the activity's showMemberLocation.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;

class NewFriendsItemListener implements
    android.widget.AdapterView.OnItemClickListener {

  final NewFriendsActivity activity;

    NewFriendsItemListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    	// The row must carry its MembersModel under the layout_newfriends_item tag key; the
    	// position and id arguments are not consulted.
    	MembersModel memberItem = (MembersModel)view.getTag(R.layout.layout_newfriends_item);
        activity.showMemberLocation(memberItem);
    }
}
