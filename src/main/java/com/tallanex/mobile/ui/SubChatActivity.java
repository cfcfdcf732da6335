/*
 * Shows a chat screen header whose target and title come from the query parameters of the
 * launching Intent's data URI. The "type" parameter picks the title text. The back button closes
 * the screen, the right image toggles the top bar, and the schedule and chat-info buttons open
 * other screens with targetId.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tallanex.mobile.R;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class SubChatActivity extends FragmentActivity implements View.OnClickListener {

    private String targetId;
    private String type;
    private ImageView backImg;
    private TextView titleTv;
    private ImageView rightImg;
    private LinearLayout topLayout;
    private Button scheduleBtn;
    private Button chatInfoBtn;
    /**
     * Read from the "targetIds" query parameter; used here only to choose which branch resolves
     * the conversation type.
     */
    private String targetIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subchat);
        backImg = findViewById(R.id.chat_title_back_img);
        titleTv = findViewById(R.id.chat_title_tv);
        rightImg = findViewById(R.id.chat_title_right_img);
        rightImg.setVisibility(View.GONE);
        topLayout = findViewById(R.id.talk_top_layout);
        scheduleBtn = findViewById(R.id.talk_jsrc_tv);
        chatInfoBtn = findViewById(R.id.talk_talkinfo_tv);
        backImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        scheduleBtn.setOnClickListener(this);
        chatInfoBtn.setOnClickListener(this);
        Intent intent = getIntent();

        // The Intent must carry a data URI, because getData() is used without a null check; each
        // query parameter is null when absent.
        targetId = intent.getData().getQueryParameter("targetId"); //获取targetId
        targetIds = intent.getData().getQueryParameter("targetIds"); //获取targetIds
        type = intent.getData().getQueryParameter("type");

        if (targetId != null) {
            String chatType = intent.getData().getLastPathSegment();
            // ConversationType.valueOf throws IllegalArgumentException when the uppercased name
            // matches no constant, so the URI's last path segment (or the "type" parameter in the
            // next branch) must name a valid type.
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(
                    chatType.toUpperCase(Locale.getDefault()));
        } else if (targetIds != null) {
            String chatType = intent.getData().getQueryParameter("type");
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(
                    chatType.toUpperCase(Locale.getDefault()));
        }

        // A missing or unrecognized type falls through to the default title.
        if ("group".equals(type)) {
            titleTv.setText(R.string.de_actionbar_sub_group);
        } else if ("private".equals(type)) {
            titleTv.setText(R.string.de_actionbar_sub_private);
        } else if ("discussion".equals(type)) {
            titleTv.setText(R.string.de_actionbar_sub_discussion);
        } else if ("system".equals(type)) {
            titleTv.setText(R.string.de_actionbar_sub_system);
        } else {
            titleTv.setText(R.string.de_actionbar_sub_defult);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == rightImg) {
            // Each click flips the top bar between VISIBLE and GONE.
            topLayout.setVisibility(topLayout.getVisibility() == View.GONE ? View.VISIBLE
                    : View.GONE);
        } else if (v == scheduleBtn) {
            // The two target screens get the same targetId under different extra keys, "group_id"
            // and "groupid"; it is null when the URI carried only targetIds.
            startActivity(new Intent(this, ScheduleActivity.class).putExtra("group_id", targetId));
        } else if (v == chatInfoBtn) {
            startActivity(new Intent(this, ChatInfoActivity.class).putExtra("groupid", targetId));
        }
    }
}
