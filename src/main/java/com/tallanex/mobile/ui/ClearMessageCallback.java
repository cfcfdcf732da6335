/*
 * Result callback for clearing chat messages through the Rong IM client on the chat info screen.
 * Success shows a short confirmation toast, and onError does nothing.
 */
package com.tallanex.mobile.ui;

import android.widget.Toast;

import com.tallanex.mobile.R;

import io.rong.imlib.RongIMClient;

class ClearMessageCallback extends RongIMClient.ResultCallback {
    final ChatInfoActivity activity;

    ClearMessageCallback(ChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Boolean bool = (Boolean) obj;
        Toast.makeText(this.activity, this.activity.getString(R.string.fragment_bus_gruop_clear_message_sucess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
