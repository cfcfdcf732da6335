package com.tallanex.mobile.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a plain outcome: a reply with code 0 becomes message 101 with an empty string, other
 * codes become 102 carrying messageCn, and the code is returned either way.
 */
public class OperationTask extends BaseTask {

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
        if (response != null) {
            try {
                code = response.getInt("code");
                if (code == 0) {
                    this.sendStringResult(101, "");
                } else {
                    this.sendError(102, response.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
	}

}
