package com.tallanex.mobile.ui;

import io.rong.imlib.RongIMClient;

/**
 * Send callback for the message sent while adding members; it ignores both the result and any
 * error.
 */
class AddMemberSendCallback extends RongIMClient.SendMessageCallback {
    final AddMemberActivity activity;

    AddMemberSendCallback(AddMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on success, so the screen does not wait for this send.
     */
    @Override
    public void onSuccess(Integer integer) {

    }


    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode e) {

    }
}
