/*
 * Loads the grade list and passes it on as GradeModel objects in a Bundle. loadGradeList posts
 * type 1 with the token and uid, and its success callback hands the reply to
 * handleGradeListResponse. That method reads "error", parses data.grade_list through parseGrades
 * and sends the list under "data" with 101. Other codes and transport failures send 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.GradeModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grade list request task
 * 
 */
public class GradeListTask extends BaseRequest {

	/**
	 * Load grade list
	 */
	public void loadGradeList() {
		String url = ApiUrls.GRADE_LIST;

		RequestParams params = new RequestParams();
		// The fixed "type" of 1 is the only request field besides the token and uid.
		params.put("type", 1);
		addToken(params);
		addUid(params);
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				handleGradeListResponse(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				sendError(102, connectionFailedMessage);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				sendError(102, connectionFailedMessage);
			}
		});
	}

	/**
	 * Sets id as an int and name as a string only when present. org.json's getInt also accepts
	 * numeric text such as "5" but throws on other text, which ends the loop and returns the
	 * grades parsed so far.
	 */
	private List<GradeModel> parseGrades(JSONArray json) {
		List<GradeModel> gradeModels = new ArrayList<GradeModel>();
		try {
			int count = json.length();
			for (int i = 0; i < count; i++) {
				JSONObject objGrade = json.getJSONObject(i);

				GradeModel gradeModel = new GradeModel();
				if (objGrade.has("id")) {
					gradeModel.setId(objGrade.getInt("id"));
				}
				if (objGrade.has("name")) {
					gradeModel.setName(objGrade.getString("name"));
				}

				gradeModels.add(gradeModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gradeModels;
	}

	/**
	 * Handle "load grade" request response. On successful result, list of
	 * {@link com.tallanex.mobile.model.GradeModel} will be returned. Use
	 * List<GradeModel> grades =
	 * bundle.getParcelableArrayList("data") to get it.
	 * 
	 * @param response
	 *            Server response as {@link org.json.JSONObject}
	 */
	public int handleGradeListResponse(JSONObject response) {
		// -1 is returned for a null response or a missing "error", and no callback is sent in
		// either case.
		int errorCode = -1;
		if (response != null) {
			try {
				errorCode = response.getInt("error");
				if (errorCode == 0) { // Can get grade list
					JSONObject data = response.getJSONObject("data");
					// getJSONArray throws when grade_list is absent or not an array. The catch
					// below only prints the exception, so no 101 or 102 is sent, while 0 is
					// returned.
					JSONArray jArr = data.getJSONArray("grade_list");
					List<GradeModel> gradeList = parseGrades(jArr);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("data",
							(ArrayList<? extends Parcelable>) gradeList);
					sendBundle(101, bundle);
				} else { // can't get grade list
					sendError(102,
							AppHelper.getErrorMessage(errorCode));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return errorCode;
	}
}
