package com.tallanex.mobile.ui;

import io.rong.imlib.RongIMClient;

/**
 * Message send callback with empty handlers, so results and errors are ignored.
 */
class AddMemberSendCallback extends io.rong.imlib.RongIMClient.SendMessageCallback {
    final AddMemberActivity activity;


    AddMemberSendCallback(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Integer message, io.rong.imlib.RongIMClient.ErrorCode errorCode) {

    }

    @Override
    public void onSuccess(Integer integer) {

    }
}
