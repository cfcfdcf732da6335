// Missing from the first commit; written from its caller: scrolling the same-school list.
package com.tallanex.mobile.ui.v3;

import android.widget.AbsListView;

/**
 * Dragging the line list while the full map shows switches the screen to its list layout.
 */
class CarpoolingScrollListener implements AbsListView.OnScrollListener {
    final CarpoolingActivity activity;

    CarpoolingScrollListener(CarpoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag switches the layout, not a fling. It goes one way, from listMode 0 to
        // 1, and never happens with an empty list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && activity.listMode == 0 && activity.lines.size() > 0) {
            activity.listMode = 1;
            activity.updateListLayout();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
