// Missing from the first commit; written from its callers (SchoolItemClickListener) and listener classes: the lines of a picked school.
package com.tallanex.mobile.ui.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.LineAdapter;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.list.LineListModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.request.LineListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lines of the school picked in the school search ("schoolPoi"). A line with free seats
 * opens AddRouteActivity; with none, the user can create a route for this school.
 */
public class SamSchoolLineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built over this same list, so replies clear and refill it in place. Assigning
     * a new list here would leave the adapter showing the old rows.
     */
    List<LineModel> lines = new ArrayList<>();
    /**
     * Read once in onCreate from the "schoolPoi" extra and can be null. When it is null, no lines
     * are requested and the create-line tap passes null on to CreateRouteActivity.
     */
    private PoiItemV2 schoolPoi;
    private LineAdapter adapter;
    private TextView emptyTv;

    /**
     * The school is stored as a parcelable extra under "schoolPoi", which onCreate reads back. The
     * type is stored under "type" beside it.
     */
    public static void start(Activity activity, PoiItemV2 schoolPoi, int type) {
        Intent intent = new Intent(activity, SamSchoolLineActivity.class);
        intent.putExtra("schoolPoi", schoolPoi);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Shows the line_full_warning text in a TwoButtonDialog whose buttons report to a
     * SchoolLineDialogListener made for this activity.
     */
    static void showFullWarning(SamSchoolLineActivity activity) {
        new TwoButtonDialog(activity, "", "", activity.getString(R.string.line_full_warning), true,
                new SchoolLineDialogListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sam_school_line);
        // A missing extra gives null. The title then shows an empty string, and the request below
        // is skipped.
        schoolPoi = getIntent().getParcelableExtra("schoolPoi");
        ((TextView) findViewById(R.id.title_tv)).setText(schoolPoi != null ? schoolPoi.getTitle() : "");
        findViewById(R.id.title_back_img).setOnClickListener(this);
        findViewById(R.id.create_new_line_tv).setOnClickListener(this);
        emptyTv = findViewById(R.id.empty_tv);
        ListView listView = findViewById(R.id.sam_line_listview);
        // Sharing the list with the adapter is why notifyDataSetChanged alone is enough after
        // LinesHandler changes it.
        adapter = new LineAdapter(this, lines);
        listView.setAdapter(adapter);
        // Row taps are handled outside the activity by a SchoolLineItemClickListener that is given
        // this instance.
        listView.setOnItemClickListener(new SchoolLineItemClickListener(this));
        LineListRequest request = new LineListRequest();
        // The handler is attached before any request is sent, so the reply always has somewhere to
        // go.
        request.setHandler(new LinesHandler(this));
        // Without a school nothing is loaded and the loading prompt never appears. The list stays
        // empty and empty_tv keeps whatever visibility the layout gives it.
        if (schoolPoi != null) {
            // This prompt is hidden first thing in LinesHandler.handleResult, whether the reply
            // succeeds or fails.
            showLoading(getString(R.string.load_data_prompt), false);
            request.requestLines(schoolPoi.getPoiId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.create_new_line_tv) {
            // Calling finish() right after starting the create screen takes this list off the back
            // stack, so going back from creation skips it.
            CreateRouteActivity.startWithSchoolPoi(this, schoolPoi);
            finish();
        }
    }

    /**
     * Turns the LineListRequest reply Message into list updates. ErrorHandler hands the activity
     * to handleResult as its first argument.
     */
    static class LinesHandler extends ErrorHandler<SamSchoolLineActivity> {

        LinesHandler(SamSchoolLineActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(SamSchoolLineActivity activity, Message msg) {
            activity.hideLoading();
            // A what of 101 is the success path, with a LineListModel under "data". Any other
            // value is handled as a failure, with its text under "ERRORMSG".
            if (msg.what == 101) {
                LineListModel model = (LineListModel) msg.getData().getSerializable("data");
                // The list is cleared before adding, so a repeated reply replaces rows rather than
                // appending. A null model or a null lines field leaves the list empty.
                activity.lines.clear();
                if (model != null && model.lines != null) {
                    activity.lines.addAll(model.lines);
                }
                activity.adapter.notifyDataSetChanged();
                // The empty text shows only when no rows remain. For example, 0 lines makes it
                // VISIBLE and 3 lines makes it GONE.
                activity.emptyTv.setVisibility(activity.lines.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On failure the loading display is reused to show the server's error text, and
                // the current rows are left untouched.
                activity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }
}
