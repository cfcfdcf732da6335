/*
 * Joins the selected friend ids into one comma-separated string. If any ids are selected, it asks
 * the presenter to create a group chat for the current user with those friends and shows a loading
 * message. With no selection it shows a toast instead.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;


import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tallanex.mobile.BaseApplication;

class AddMemberStartChatClickListener implements View.OnClickListener{
    final AddMemberV2Activity activity;

    AddMemberStartChatClickListener(AddMemberV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String friendIdStr = "";
        for (int i = 0; i < activity.selectedIds.size(); i++) {
            // The first id seeds the string so no leading comma appears. For ids a, b and c the
            // string goes "a", "a,b", then "a,b,c".
            if (i == 0) {
                friendIdStr = activity.selectedIds.get(i);
            } else {
                friendIdStr = StringBuilderUtils.newBuilder(friendIdStr, ",").append(activity.selectedIds.get(i)).toString();
            }
        }

        // An empty selection leaves the string empty, which sends control to the toast and makes
        // no request.
        if (!TextUtils.isEmpty(friendIdStr)) {
            //进行网络请求发起组聊
            activity.addMemberPresenter.createGroupChat(BaseApplication.getInstance().getUserConfig().getUserId(), friendIdStr);
            activity.showLoading("发起聊一聊。。。", false);
        } else {
            Toast.makeText(activity, "请选择朋友", Toast.LENGTH_SHORT).show();
        }
    }
}
