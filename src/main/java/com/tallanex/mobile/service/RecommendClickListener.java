/*
 * Click handler tied to a RedEnvelopesService. A user that BaseApplication reports as logged in
 * goes to the "recommend" route of ActivityFlutter, and anyone else goes to the login screen, with
 * the service as context.
 */
package com.tallanex.mobile.service;

import android.view.View;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.v4.ui.ActivityFlutter;

class RecommendClickListener implements View.OnClickListener {
    final RedEnvelopesService service;

    RecommendClickListener(RedEnvelopesService c){
        service = c;
    }

    public void onClick(View v) {
        if(BaseApplication.getInstance().isLoggedIn()){
            ActivityFlutter.startRoute(service,"recommend");
        }else {
            LoginActivityV3.start(service);
        }
    }
}
