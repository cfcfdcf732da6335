/*
 * Shows the account ledger in a list. onCreate binds the views, builds the adapter over the shared
 * ledgers list and posts one JSON request for page 1 with up to 100 entries. The reply comes back
 * through LedgerHandler, which appends the entries to that same list and tells the adapter to
 * redraw. onResume and onPause mark the start and end of the page for TalkingData under the screen
 * title.
 */
package com.tallanex.mobile.ui.pay;

import app.view.common.base.StringBuilderUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.LedgerAdapter;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.list.LedgerListModel;
import com.tallanex.mobile.model.pay.LedgerModel;
import com.tallanex.mobile.request.LedgerListTask;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class MoneyDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.money_detail_listview) ListView moneyDetailLv;
    private Unbinder unbinder;

    private LedgerListTask ledgerRequest;
    private LedgerAdapter adapter;
    /**
     * Passed to the adapter in onCreate; the handler fills this list in place and then notifies
     * the adapter.
     */
    List<LedgerModel> ledgers = new ArrayList<LedgerModel>();

    private String title = "流水明细";
    /**
     * Sent as pageNo and never changed in this class, so with pageSize 100 the request covers
     * entries 1 to 100.
     */
    private int page = 1;
    private int pageSize = 100;

    /**
     * Static, and holds the activity only weakly, so a pending reply does not keep a finished
     * activity in memory; a reply that arrives after the activity is collected is dropped.
     */
    static class LedgerHandler<T extends BaseActivity> extends Handler {
        protected WeakReference<T> activityRef;

        public LedgerHandler(T activity) {
            this.activityRef = new WeakReference<T>(activity);
        }

        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The loading indicator is hidden for every reply, success or not.
            activity.hideLoading();
            // When what is 101, the message carries a LedgerListModel under the "data" key; any
            // other value goes to showErrorMessage with the "ERRORMSG" key.
            if (msg.what == 101) {
                LedgerListModel ledgerList = (LedgerListModel) msg.getData().get("data");
                // A null model, a null list or an empty list leaves the screen unchanged; entries
                // are appended, so a second reply would add after the first rather than replace
                // it.
                if (ledgerList != null && ledgerList.data != null && ledgerList.data.size() > 0) {
                    ((MoneyDetailActivity) activity).ledgers.addAll(ledgerList.data);
                    ((MoneyDetailActivity) activity).adapter.notifyDataSetChanged();
                }
            } else {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        unbinder = ButterKnife.bind(this);
        ledgerRequest = new LedgerListTask();
        // The handler is set before the post below so the reply has somewhere to go.
        ledgerRequest.setHandler(new LedgerHandler(this));
        titleTv.setText(title);

        // The adapter is attached before the request is sent, so entries the handler appends later
        // show up once it calls notifyDataSetChanged.
        adapter = new LedgerAdapter(this, ledgers);
        moneyDetailLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // request body: base params plus paging
        ByteArrayEntity entity = null;
        // If building the body throws, the error is only printed, entity stays null, and the post
        // below still runs with it.
        try {
            JSONObject json = new JSONObject();
            json.put("baseParam", ledgerRequest.buildBaseParam());
            json.put("pageNo", page);
            json.put("pageSize", pageSize);
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ledgerRequest.post(ApiUrls.LEDGER_LIST_URL, entity);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, title);
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same title, so each visit to this screen is
        // measured from resume to pause.
        TalkingDataSDK.onPageBegin(this, title);
    }
}
