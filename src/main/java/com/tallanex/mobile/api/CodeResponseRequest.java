/*
 * Turns a reply into a BaseModel and reports 101 on code 0, or 102 with its messageCn otherwise;
 * returns that code, or -1 for a null reply.
 */
package com.tallanex.mobile.api;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.request.BaseTask;

import org.json.JSONObject;

import app.util.AppUtils;

public class CodeResponseRequest extends BaseTask {

    public CodeResponseRequest() {
    }

    @Override
    public int parseResponse(JSONObject json) {
        int error_status = -1;
        if (json != null) {
            BaseModel base = AppUtils.parseBaseModel(json.toString());
            if (base.code == 0) {
                sendStringResult(101, "");
            } else {
                sendError(102, base.messageCn);
            }
            error_status = base.code;
        }
        return error_status;
    }
}
