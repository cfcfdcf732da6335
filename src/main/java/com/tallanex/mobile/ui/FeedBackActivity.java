// Missing from the first commit; written from its callers (MyRouteDetailActivity) and its listener classes: end an order with a reason.
package com.tallanex.mobile.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.DateGridAdapter;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.request.OrderEndHandler;

import java.util.Arrays;

import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

/**
 * Feedback on an order ("orderId"): the user picks a reason from a list (shown in endDateText),
 * may add a note, and the order is ended with that reason through ORDER_END. A notice then closes
 * the screen.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Nothing in this class assigns it; the reason list's click listener is handed this activity.
     * Until it is set, submitting is refused.
     */
    String remark;
    /**
     * Holds the chosen reason's text and, when tapped, opens the reason list.
     */
    TextView endDateText;
    /**
     * Replaced by a new dialog on each tap of the reason field.
     */
    Dialog dateDialog;
    private EditText contentEt;
    private String orderId;
    private OrderEndHandler endRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.feed_back_title);
        endDateText = findViewById(R.id.feed_back_reason_tv);
        contentEt = findViewById(R.id.feed_back_content_et);
        findViewById(R.id.title_back_img).setOnClickListener(this);
        endDateText.setOnClickListener(this);
        findViewById(R.id.feed_back_submit_tv).setOnClickListener(this);
        endRequest = new OrderEndHandler();
        endRequest.setHandler(new FeedBackHandler(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.feed_back_reason_tv) {
            showReasonDialog();
        } else if (id == R.id.feed_back_submit_tv) {
            // Without a chosen reason no request is sent, and only a toast appears.
            if (AppUtils.isEmpty(remark)) {
                AppUtils.showToastById(this, R.string.feed_back_reason_empty);
                return;
            }
            // Trimmed, so a note made only of spaces counts as empty.
            String note = contentEt.getText().toString().trim();
            showLoading(getString(R.string.submit_data_prompt), false);
            // Example: reason "Moved" with note "too far" sends "Moved too far"; with a blank note
            // it sends just "Moved". The two middle arguments are always empty strings.
            endRequest.submitEndRequest(orderId, "", "", AppUtils.isEmpty(note) ? remark : remark + " " + note);
        }
    }

    private void showReasonDialog() {
        // Inflated with no parent because it becomes the whole content of a dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_riding_num_layout, null);
        ((TextView) view.findViewById(R.id.dialog_title_tv)).setText(R.string.feed_back_reason_hint);
        ListView listView = view.findViewById(R.id.riding_num);
        // The choices come from the feed_back_reasons string array, in resource order.
        listView.setAdapter(new DateGridAdapter(this, Arrays.asList(getResources().getStringArray(R.array.feed_back_reasons))));
        listView.setOnItemClickListener(new FeedBackItemClickListener(this));
        dateDialog = new Dialog(this, R.style.CustomDialog);
        dateDialog.setContentView(view);
        // Places the dialog at the bottom of the screen with the mystyle window animation.
        StringBuilderUtils.setupDialogWindow(dateDialog, Gravity.BOTTOM, R.style.mystyle);
        dateDialog.show();
    }

    /** 101: the order is ended; other codes show the server's message. */
    static class FeedBackHandler extends ErrorHandler<FeedBackActivity> {

        FeedBackHandler(FeedBackActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(FeedBackActivity activity, Message msg) {
            // The prompt shown on submit is hidden first, whatever the reply.
            activity.hideLoading();
            if (msg.what == 101) {
                // JourneyEvent(13) is posted on the shared event bus before the notice appears, so
                // subscribers hear of the ended order even if the notice is never dismissed.
                EventBusHelper.getInstance().post(new JourneyEvent(13));
                new TwoButtonDialog(activity, "", "", activity.getString(R.string.feed_back_done), true,
                        new FeedBackDialogCallback(activity)).show();
            } else {
                // showLoading with true is reused to show the server's error text.
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
