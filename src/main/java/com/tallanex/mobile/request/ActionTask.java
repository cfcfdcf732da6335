/*
 * Handles replies to requests whose success carries no data: code 0 sends message 101 with an
 * empty string, any other code sends 102 with messageCn, and a reply lacking code sends nothing
 * and returns -1.
 */
package com.tallanex.mobile.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTask extends BaseTask {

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
