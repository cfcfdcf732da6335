/*
 * Fetches the current member's parent profile. fetchParents posts the token and uid, and the HTTP
 * callback hands any JSON body to handleParentsResponse. That method checks the error field and,
 * on zero, parses data.member_info into a ParentsModel through parseParent. A parsed model goes to
 * sendSerializable with 101; connection failures and nonzero error codes both go to sendError with
 * 102.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.ParentsModel;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfoApi2 extends BaseRequest{
	
	public void fetchParents() {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		// Both onFailure overloads send the same connection message, so listeners cannot tell a
		// non-JSON error body from a JSON one.
		client.post(ApiUrls.PARENT_INFO_URL, params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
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
				handleParentsResponse(response);
			}
		});
	}
	
	
	/**
	 * Copies each listed key only when it is present, so absent keys leave the model's defaults.
	 * The first value getString cannot read ends the copying, and the partly filled model is still
	 * returned.
	 */
	private ParentsModel parseParent(JSONObject jobj) {
		ParentsModel parentModel = new ParentsModel();
		try {
			if(jobj.has("is_all")) {
				parentModel.is_all = jobj.getString("is_all");
			}
			if(jobj.has("send_type")) {
				parentModel.send_type = jobj.getString("send_type");
			}
			if(jobj.has("identity")) {
				parentModel.identity = jobj.getString("identity");
			}
			if(jobj.has("work_address")) {
				parentModel.work_address = jobj.getString("work_address");
			}
			if(jobj.has("sex")) {
				parentModel.sex = jobj.getString("sex");
			}
			if(jobj.has("nickname")) {
				parentModel.nickname = jobj.getString("nickname");
			}
			if(jobj.has("identity_id")) {
				parentModel.identity_id = jobj.getString("identity_id");
			}
			if(jobj.has("child_id")) {
				parentModel.child_id = jobj.getString("child_id");
			}
			if(jobj.has("is_help")) {
				parentModel.is_help = jobj.getString("is_help");
			}
			if(jobj.has("photo")) {
				parentModel.photo = jobj.getString("photo");
			}
			if(jobj.has("mohu_photo")) {
				parentModel.mohu_photo = jobj.getString("mohu_photo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parentModel;
	}
	
	/**
	 * Returns the error field, or -1 when the response is null or that field can't be read as an
	 * int; in both cases nothing is sent. With error 0 but no data or member_info object, the
	 * exception is caught after errorCode is set, so it returns 0 and sends nothing.
	 */
	public int handleParentsResponse(JSONObject localResponse) {
		int errorCode = -1;
		if (localResponse != null) {
			try {
				errorCode = localResponse.getInt("error");
				if(errorCode == 0) {
					JSONObject dataObj = localResponse.getJSONObject("data");
					JSONObject infoObj = dataObj.getJSONObject("member_info");
					sendSerializable(101, parseParent(infoObj));
				} else {
					sendError(102, AppHelper.getErrorMessage(errorCode));
				}
			}  catch (JSONException e) {
				 e.printStackTrace();
			}
		}
		return errorCode;
	}
}
