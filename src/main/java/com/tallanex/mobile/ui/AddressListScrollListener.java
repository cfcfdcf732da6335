/*
 * Keeps a floating header label showing the first letter of the city group at the top of the
 * expandable city list while it scrolls.
 */
package com.tallanex.mobile.ui;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

class AddressListScrollListener implements AbsListView.OnScrollListener {
    final QueryAddressV3Activity activity;

    AddressListScrollListener(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is a flat list position. Converting it to a packed position yields the
        // owning group even when a child row is on top.
        long position = activity.cityListView.getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(position);
        int childPosition = ExpandableListView.getPackedPositionChild(position);

        // Both checks keep the index inside cityGroups, so a negative or out-of-range group leaves
        // the label unchanged.
        if (groupPosition >= 0 && activity.cityGroups.size() > groupPosition) {
            activity.hoverNameTv.setText(activity.cityGroups.get(groupPosition).firstLetter);
        }
    }
}
