/*
 * When a touch is released, the address screen goes back from city search to its normal view: the
 * current city label and the result list are shown, and the city query field and its layout are
 * hidden.
 */
package com.tallanex.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class QueryAddressTouchListener implements View.OnTouchListener {
    final QueryAddressV3Activity activity;

    QueryAddressTouchListener(QueryAddressV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP. Returning false lets the touched view still handle
        // the event itself.
        if (1 == event.getAction()) {
            activity.curCityTv.setVisibility(View.VISIBLE);
            activity.mListView.setVisibility(View.VISIBLE);
            activity.queryCityEt.setVisibility(View.GONE);
            activity.queryCityLl.setVisibility(View.GONE);
        }
        return false;
    }
}
