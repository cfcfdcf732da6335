// Missing from the first commit; written from its callers (SettingActivity, StoryActivity, FoundFragment): the share screen.
package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.util.WxShareHelper;

/**
 * Shares to a WeChat chat: the story page passed as "admodel" (from 4), otherwise the signed-in
 * user's invitation link. "from" tells which screen opened it (0 settings, 1 found, 4 story).
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView shareTv;
    private ADModel adModel;
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // With no "from" extra, the value is 0, the settings screen.
        from = getIntent().getIntExtra("from", 0);
        adModel = (ADModel) getIntent().getSerializableExtra("admodel");
        backImg = (ImageView) findViewById(R.id.title_back_img);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.share_activity));
        shareTv = (TextView) findViewById(R.id.share_wechat_tv);
        backImg.setOnClickListener(this);
        shareTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == shareTv) {
            // A passed story page wins over the invitation. The invitation needs a signed-in user.
            if (adModel != null) {
                // pageTitle is used for both the title and the description.
                WxShareHelper.shareWebpage(this, adModel.pageLink, adModel.pageTitle, adModel.pageTitle);
            } else if (app.getLoginModel().appUser != null) {
                WxShareHelper.shareInvitation(this);
            } else {
                showToast(getString(R.string.share_login_prompt));
                // Without a story or a signed-in user, the screen stays open; after either share
                // it closes.
                return;
            }
            finish();
        }
    }
}
