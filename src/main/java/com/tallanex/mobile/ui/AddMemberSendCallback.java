package com.tallanex.mobile.ui;

import io.rong.imlib.RongIMClient;

/**
 * Send callback for the message sent while adding members, with empty handlers, so results and
 * errors are ignored.
 */
class AddMemberSendCallback extends io.rong.imlib.RongIMClient.SendMessageCallback {
    final AddMemberActivity activity;


    AddMemberSendCallback(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Integer message, io.rong.imlib.RongIMClient.ErrorCode errorCode) {

    }

    /**
     * Nothing happens on success, so the screen does not wait for this send.
     */
    @Override
    public void onSuccess(Integer integer) {

    }
}
