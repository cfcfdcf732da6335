// Missing from the first commit; written from its caller (NewPeopleActivity): loads the newcomer-guide ad list.
package com.tallanex.mobile.api.ad;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.list.ADListModel;
import com.tallanex.mobile.request.BaseTask;

import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Follows the BaseTask flow: code 0 sends 101 with a BaseModel whose data is an ArrayList of
 * ADModel (typed here, so the screen can cast it); any other code sends 102 with messageCn.
 */
public class AdListRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject result) {
        // Stays -1 when result is null, and then nothing is sent.
        int errorCode = -1;
        if (result != null) {
            ADListModel listModel = AppUtils.fromJsonClass(result.toString(), ADListModel.class);
            errorCode = listModel.code;
            if (listModel.code == 0) {
                BaseModel baseModel = new BaseModel();
                baseModel.code = listModel.code;
                baseModel.state = listModel.state;
                baseModel.messageCn = listModel.messageCn;
                // A copy, so the model's list is never null: a reply without data gives an empty
                // list.
                baseModel.data = listModel.data != null ? new ArrayList<>(listModel.data) : new ArrayList<>();
                sendResult(101, baseModel);
            } else {
                sendError(102, listModel.messageCn);
            }
        }
        return errorCode;
    }
}
