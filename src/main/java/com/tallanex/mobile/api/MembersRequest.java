/*
 * Fetches the signed-in user's member list and delivers it to the Handler as an ArrayList of
 * MembersModel under "data" in a 101 Bundle. fetchMembers posts just uid and token, and the reply
 * goes to handleResponse. handleResponse reads data.content_list through parseMembers, or sends an
 * empty list when that key is absent. Server error codes, unreadable non-null replies and
 * connection failures all end in 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersRequest extends BaseRequest {
	public MembersRequest() {
	}

	public void fetchMembers() {
		RequestParams params = new RequestParams();
		addUid(params);
		addToken(params);
		client.post(ApiUrls.MEMBERS_URL, params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				sendError(102, connectionFailedMessage);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				sendError(102, connectionFailedMessage);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				handleResponse(response);
			}

		});
	}

	/**
	 * The whole loop sits in one try, so a bad entry stops parsing there and the entries already
	 * read are still returned; for example, if entry 1 of 3 is not an object, the list holds only
	 * entry 0.
	 */
	private List<MembersModel> parseMembers(JSONArray array) {
		List<MembersModel> result = new ArrayList<MembersModel>();
		try {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = array.getJSONObject(i);
				MembersModel model = new MembersModel();
				if (object.has("home_address")) {
					model.home_address = object.getString("home_address");
				}
				if (object.has("content")) {
					model.mContent = object.getString("content");
				}
				if (object.has("school_name")) {
					model.schoolName = object.getString("school_name");
				}
				if (object.has("group_type")) {
					model.group_type = object.getString("group_type");
				}
				if (object.has("home_location")) {
					model.home_location = object.getString("home_location");
				}
				if (object.has("status")) {
					model.status = object.getString("status");
				}
				if (object.has("greet_time")) {
					model.greet_time = object.getString("greet_time");
				}
				if (object.has("greet_uid")) {
					model.greet_uid = object.getString("greet_uid");
				}
				if (object.has("name")) {
					model.name = object.getString("name");
				}
				if (object.has("home_address")) {
					model.home_address = object.getString("home_address");
				}
				if (object.has("group_id")) {
					model.group_id = object.getString("group_id");
				}
				if (object.has("photo")) {
					model.photo = object.getString("photo");
				}
				// Every element that parses becomes one model, even if none of its keys are
				// present.
				result.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the error code read, or -1 when the object is null or "error" is not an int; a null
	 * object sends nothing.
	 */
	public int handleResponse(JSONObject object) {
		int error = -1;
		if (object != null) {
			try {
				error = object.getInt("error");
				if (error == 0) {
					JSONObject data = object.getJSONObject("data");
					if (data.has("content_list")) {
						List<MembersModel> result = parseMembers(data
								.getJSONArray("content_list"));
						Bundle args = new Bundle();
						args.putParcelableArrayList("data",
								(ArrayList<MembersModel>) result);
						sendBundle(101, args);
					} else {
						// Sending an empty list instead of nothing means a 101 here always carries
						// a list under "data".
						List<MembersModel> result = new ArrayList<MembersModel>();
						Bundle args = new Bundle();
						args.putParcelableArrayList("data",
								(ArrayList<MembersModel>) result);
						sendBundle(101, args);
					}
				} else {
					sendError(102, AppHelper.getErrorMessage(error));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The text depends on how far parsing got: error is still -1 if "error" was
				// unreadable, or 0 if "data" or content_list failed.
				sendError(102, AppHelper.getErrorMessage(error));
			}

		}
		return error;
	}
}
