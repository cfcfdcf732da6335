package com.tallanex.mobile.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reduces a reply to success or failure for the handler: 101 with "" when code is 0, else 102 with
 * the server's messageCn, and -1 returned if code cannot be read.
 */
public class ResultTask extends BaseTask {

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
