// Missing from the first commit; written from its callers (MainActivity, MeFragment, the route screens): invite friends.
package com.tallanex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.InviateRuleDialog;
import com.tallanex.mobile.util.WxShareHelper;

/**
 * Invites friends: shares the user's invitation link to WeChat and shows the invitation rules.
 */
public class InvitateFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Needs no extras; the screen depends on nothing passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InvitateFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitate_friend);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.activity_invitate_share_title);
        findViewById(R.id.title_back_img).setOnClickListener(this);
        findViewById(R.id.invitate_share_tv).setOnClickListener(this);
        findViewById(R.id.invitate_rule_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.invitate_share_tv) {
            // Only the activity is passed; the link itself comes from WxShareHelper.
            WxShareHelper.shareInvitation(this);
        } else if (id == R.id.invitate_rule_tv) {
            // A new rules dialog is built on every tap.
            new InviateRuleDialog(this).show();
        }
    }
}
