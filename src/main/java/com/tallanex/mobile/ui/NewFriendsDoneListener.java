/*
 * Closes the new-friends screen; when it was opened with source "welcome", it first starts
 * MainActivity so that screen is shown once this one finishes.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;

import android.content.Intent;
import android.view.View;

import com.tallanex.mobile.MainActivity;

class NewFriendsDoneListener implements
    android.view.View.OnClickListener {

  final NewFriendsActivity activity;

    NewFriendsDoneListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    	
    	if(AppUtils.isNotEmpty(activity.source) && "welcome".equals(activity.source)) {
    		Intent loginIntent = new Intent(activity, MainActivity.class);
    		activity.startActivity(loginIntent);
    	}
    	
        activity.finish();
    }
}
