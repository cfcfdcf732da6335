/*
 * Asks the server to change a line's allType: it builds a JSON body for the activity's current
 * line, posts it through dispatchPresenter, and then dismisses the dialog.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ResultTask;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

class SubmitLineRequestClickListener implements View.OnClickListener {
    final MyRouteDetailActivity activity;

    @Override
    public void onClick(View v) {
        ResultTask presenter = activity.dispatchPresenter;
        String lineId = activity.line.lineId;
        ByteArrayEntity entity = null;
        try {
            // The body carries the presenter's baseParam, the lineId and allType "1", the value
            // SchoolLineItemClickListener handles by showing the full-line warning.
            JSONObject object = new JSONObject();
            object.put("baseParam", presenter.buildBaseParam());
            object.put("lineId", lineId);
            object.put("allType", "1");
            // The JSON text is encoded as UTF-8 bytes and sent with an application/json
            // Content-Type header.
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed right after the post call, without waiting for its result.
        presenter.post(ApiUrls2.UPDATE_LINE_ALL_TYPE, entity);
        activity.dialog.dismiss();
    }

    SubmitLineRequestClickListener(MyRouteDetailActivity a) {
        this.activity = a;
    }
}
