/*
 * About screen: shows the installed app's versionName and sends each row tap either to
 * StoryActivity or to a phone call to the support number. The StoryActivity rows differ only in a
 * numeric "from" extra. The call needs CALL_PHONE; if it is missing on Android 6.0+, the tap
 * requests it under code 104. The call is then placed from onRequestPermissionsResult once the
 * permission is granted, or an explanatory dialog appears if it is denied. onResume and onPause
 * report the start and end of the page view to TalkingData under the screen's title.
 */
package com.tallanex.mobile.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout userProtocolLayout;
    private LinearLayout djProtocolLayout;
    private LinearLayout ysProtocolLayout;
    private LinearLayout storyLayout;
    private LinearLayout technologyLayout;
    private LinearLayout founderLayout;
    private TextView customerPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);

        backButton = (ImageView) findViewById(R.id.title_back_img);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.layout_about));

        userProtocolLayout = (LinearLayout) findViewById(R.id.layout_user_protocol);
        djProtocolLayout = (LinearLayout) findViewById(R.id.layout_dj_protocol);
        ysProtocolLayout = (LinearLayout) findViewById(R.id.layout_ys_protocol);

        storyLayout = (LinearLayout) findViewById(R.id.layout_tallanex_story);
        technologyLayout = (LinearLayout) findViewById(R.id.layout_tallanex_technology);
        founderLayout = (LinearLayout) findViewById(R.id.layout_tallanex_founder);
        customerPhoneView = (TextView) findViewById(R.id.about_customer_phone);

        TextView version = (TextView) findViewById(R.id.about_version_tv);
        try {
            // Looks up this app's own versionName; on NameNotFoundException the view keeps its
            // layout text.
            version.setText(""+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every row and the back arrow share this activity's onClick, which switches on the view
        // id.
        userProtocolLayout.setOnClickListener(this);
        djProtocolLayout.setOnClickListener(this);
        ysProtocolLayout.setOnClickListener(this);
        storyLayout.setOnClickListener(this);
        technologyLayout.setOnClickListener(this);
        founderLayout.setOnClickListener(this);
        customerPhoneView.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @TargetApi(23)
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;

            case R.id.layout_user_protocol:
                // The six information rows all open StoryActivity and differ only in the "from"
                // extra: 7, 8, 17, 0, 2 and 1.
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 7);
                startActivity(intent);
                break;

            case R.id.layout_dj_protocol:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 8);
                startActivity(intent);
                break;

            case R.id.layout_ys_protocol:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 17);
                startActivity(intent);
                break;

            case R.id.layout_tallanex_story:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;

            case R.id.layout_tallanex_technology:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
                break;

            case R.id.layout_tallanex_founder:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;

            case R.id.about_customer_phone:
                // On Android 6.0+ without CALL_PHONE, the tap requests it under code 104 and
                // returns; the call is placed from onRequestPermissionsResult if the user grants
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 104);
                    return;
                }
                // ACTION_CALL dials straight away instead of opening the dialer, which is why
                // CALL_PHONE is needed.
                intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the TalkingData page view under the same title string that onResume begins, so each
        // visit is paired.
        TalkingDataSDK.onPageEnd(this,getString(R.string.layout_about));
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 104: {
                // An empty result array, as after an interrupted request, skips both the call and
                // the dialog.
                if (grantResults.length >= 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:4000000000"));
                        // Checks the permission once more right before calling; if it is not held,
                        // nothing is dialled.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);

                    } else {
                        // On denial a dialog shows the explanation; both of its buttons only close
                        // it.
                        new AlertDialog.Builder(this).setMessage(getString(R.string.permission_prompt_call))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null).create().show();
                    }
                }
                break;
            }
            default:
                break;
        }
        // super runs for every request code, after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page view, paired with onPageEnd in onPause.
        TalkingDataSDK.onPageBegin(this,getString(R.string.layout_about));
    }
}
