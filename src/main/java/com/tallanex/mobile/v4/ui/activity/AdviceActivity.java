// Missing from the first commit; written from its AdviceActivity_ViewBinding and its caller (MeV4Fragment): the suggestion and complaint form.
package com.tallanex.mobile.v4.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.api.CodeResponseRequest;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The text (up to 200 characters, counted under the field) is posted with the base parameters; the
 * page closes once the server has accepted it.
 */
public class AdviceActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate and released through unbinder in onDestroy.
     */
    ImageView backImg;
    TextView titleTv;
    TextView titleRightTv;
    TextView orderRemarkNumTv;
    EditText orderRemarkEt;

    /**
     * Kept from bind so that onDestroy can release the views.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        unbinder = ButterKnife.bind(this);
        titleRightTv.setText(R.string.advice_submit);
        orderRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200: 37 characters give "37/200".
                orderRemarkNumTv.setText(s.length() + "/200");
            }
        });
    }

    /**
     * Dispatches by view id. The back arrow closes the page and the title's right text submits;
     * any other id does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.title_right_tv) {
            submit();
        }
    }

    void submit() {
        // Surrounding whitespace is dropped, so text made only of spaces counts as empty and no
        // request is sent.
        String content = orderRemarkEt.getText().toString().trim();
        if (content.isEmpty()) {
            showToast(getString(R.string.advice_empty));
            return;
        }
        CodeResponseRequest request = new CodeResponseRequest();
        // The handler is set before posting so the reply has somewhere to go.
        request.setHandler(new AdviceHandler(this));
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            // The body is JSON holding the request's base parameters and the content, sent as
            // UTF-8 bytes with a JSON content type.
            object.put("baseParam", request.buildBaseParam());
            object.put("content", content);
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.post(ApiUrls2.ADVICE, entity);
    }

    /** 101: thank the user and close; otherwise show the server's message. */
    static class AdviceHandler extends Handler {
        /**
         * A weak reference, so a reply that comes after the page is gone finds nothing and is
         * dropped.
         */
        private final WeakReference<AdviceActivity> activityRef;

        AdviceHandler(AdviceActivity activity) {
            activityRef = new WeakReference<AdviceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdviceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 101) {
                activity.showToast(activity.getString(R.string.advice_sent));
                activity.finish();
            } else {
                // The error text is read from the message's data under the ERRORMSG key.
                activity.showToast(msg.getData().getString("ERRORMSG"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate never reached bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
