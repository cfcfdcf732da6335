/*
 * Decodes a ledger list reply: code 0 maps the whole response onto LedgerListModel and sends it as
 * 101, otherwise messageCn goes out as 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.LedgerListModel;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LedgerListTask extends BaseTask {

	public LedgerListTask() {
		super();
	}
	
	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
            try {
                // A missing code keeps -1 and sends nothing.
                code = response.getInt("code");
                if (code == 0) {
                    LedgerListModel model = AppUtils.fromJsonClass(
                            response.toString(), LedgerListModel.class);
                    this.sendResult(101, model);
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
