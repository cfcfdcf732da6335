/*
 * Shows a list of common-question rows, and each one opens StoryActivity with an integer "from"
 * extra that tells it which story to show. The back image closes the page. Every row shares the
 * same onClick dispatch, and resume and pause report page start and end to analytics.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

/**
 * @ClassName: ProblemActivity
 * @Description: 常见问题页面
 */
public class ProblemActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    /**
     * Seven clickable rows, each wired in onCreate to this activity's onClick and mapped there to
     * one "from" code.
     */
    private LinearLayout doWhatLayout,
            howUseLayout,
            securityLayout,
            newUserLayout,
            professionalMoneyLayout,
            professionalSecurityLayout,
            professionalServiceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.activity_problem));

        doWhatLayout = (LinearLayout) findViewById(R.id.layout_do_what);
        howUseLayout = (LinearLayout) findViewById(R.id.layout_how_use);
        securityLayout = (LinearLayout) findViewById(R.id.layout_security);
        newUserLayout = (LinearLayout) findViewById(R.id.layout_newuser);
        professionalSecurityLayout = (LinearLayout) findViewById(R.id.layout_professional_security);
        professionalServiceLayout = (LinearLayout) findViewById(R.id.layout_professional_service);
        professionalMoneyLayout = (LinearLayout) findViewById(R.id.layout_professional_money);

        doWhatLayout.setOnClickListener(this);
        howUseLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        backImg.setOnClickListener(this);
        newUserLayout.setOnClickListener(this);
        professionalSecurityLayout.setOnClickListener(this);
        professionalServiceLayout.setOnClickListener(this);
        professionalMoneyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent stays null for the back button and for unknown ids, and only the row cases
        // build one.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            // The first four rows send 3, 4, 5 and 6. The professional rows send 10 for security,
            // 9 for service and 11 for money, which is not in declaration order, so check this
            // mapping when adding a row.
            case R.id.layout_do_what:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 3);
                startActivity(intent);
                break;
            case R.id.layout_how_use:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 4);
                startActivity(intent);
                break;
            case R.id.layout_security:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 5);
                startActivity(intent);
                break;
            case R.id.layout_newuser:
                intent = new Intent(this,StoryActivity.class);
                intent.putExtra("from", 6);
                startActivity(intent);
                break;

            case R.id.layout_professional_security:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 10);
                startActivity(intent);
                break;
            case R.id.layout_professional_service:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 9);
                startActivity(intent);
                break;
            case R.id.layout_professional_money:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 11);
                startActivity(intent);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics timing under the page title, paired with onPageEnd in onPause using the
        // same string.
        TalkingDataSDK.onPageBegin(this,getString(R.string.activity_problem));
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this,getString(R.string.activity_problem));
    }
}
