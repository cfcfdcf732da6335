/*
 * Fetches the user's group info and, while parsing it, writes values into the shared user config
 * held by BaseApplication. requestGroupInfo posts token and uid. handleGroupInfoResponse checks
 * error and passes data to parseGroupInfo, which fills an SbgGroupInfoModel with the group's
 * fields and a member list. Parsing has side effects: it stores sbgId and adminUserId in the user
 * config and sets the admin flag by comparing adminUserId with the current user id. The config
 * therefore changes before listeners receive the model.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.bus.SbgGroupInfoModel;
import com.tallanex.mobile.model.bus.SchoolBusGroupModel;
import com.tallanex.mobile.util.AppHelper;
import app.util.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbgGroupInfoApi extends BaseRequest {

	/**
	 * 获取校车组信息
	 */
	public void requestGroupInfo() {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		client.post(ApiUrls.SBG_GROUP_INFO_URL, params, new JsonHttpResponseHandler() {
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
				response.toString();
				handleGroupInfoResponse(response);
			}
		});
	}

	/**
	 * busGroupModel is created outside the schoolBusGroup branch because the member loop below
	 * reads its adminUserId. If schoolBusGroup is absent, that loop sees the model's default
	 * adminUserId.
	 */
	private SbgGroupInfoModel parseGroupInfo(JSONObject gObj) {
		SbgGroupInfoModel sbgGroupInfoModel = new SbgGroupInfoModel();
		SchoolBusGroupModel busGroupModel = new SchoolBusGroupModel();
		try {
			if (gObj.has("sbgAvailable")) {
				sbgGroupInfoModel.sbgAvailable = gObj.getInt("sbgAvailable");
			}
			if (gObj.has("available_time")) {
				sbgGroupInfoModel.availableTime = gObj
						.getString("available_time");
			}
			if (gObj.has("schoolBusGroup")) {
				JSONObject schoolBusObj = gObj
						.getJSONObject("schoolBusGroup");
				if (schoolBusObj.has("sbgId")) {
					busGroupModel.sbgId = schoolBusObj.getString("sbgId");
					// The group id is saved to the user config as soon as it is read, so it stays
					// stored even if a later field in this object fails to parse.
					BaseApplication.getInstance().getUserConfig()
					.setBusScheduleGroupId(busGroupModel.sbgId);
				}
				if (schoolBusObj.has("schoolId")) {
					busGroupModel.schoolId = schoolBusObj.getString("schoolId");
				}
				if (schoolBusObj.has("adminUserId")) {
					busGroupModel.adminUserId = schoolBusObj
							.getString("adminUserId");
					BaseApplication.getInstance().getUserConfig()
					.setAdminBusGroupId(busGroupModel.adminUserId);
				}
				// Once the fields above parse, the admin flag is rewritten: true only when
				// adminUserId is non-empty and equals the current user id, otherwise false. When
				// schoolBusGroup is absent the flag keeps its earlier value.
				if (AppUtils.isNotEmpty(busGroupModel.adminUserId)) {
					if (busGroupModel.adminUserId.equals(BaseApplication.getInstance()
							.getUserConfig().getUserId())) {
						BaseApplication.getInstance().getUserConfig().setAdminBusGroup(true);
					} else {
						BaseApplication.getInstance().getUserConfig().setAdminBusGroup(false);
					}
				} else {
					BaseApplication.getInstance().getUserConfig().setAdminBusGroup(false);
				}

				if (schoolBusObj.has("groupPhoto")) {
					busGroupModel.groupPhoto = schoolBusObj
							.getString("groupPhoto");
				}
				if (schoolBusObj.has("standbyAdminUserId")) {
					busGroupModel.standbyAdminUserId = schoolBusObj
							.getString("standbyAdminUserId");
				}
				if (schoolBusObj.has("sbgName")) {
					busGroupModel.sbgName = schoolBusObj.getString("sbgName");
				}
				if (schoolBusObj.has("inviteCode")) {
					busGroupModel.inviteCode = schoolBusObj
							.getString("inviteCode");
				}
				if (schoolBusObj.has("endOfTermTime")) {
					busGroupModel.endOfTermTime = schoolBusObj
							.getString("endOfTermTime");
				}
				if (schoolBusObj.has("status")) {
					busGroupModel.status = schoolBusObj.getString("status");
				}
				// The group model is attached only when schoolBusGroup exists; otherwise
				// schoolBusGroupModel keeps its default.
				sbgGroupInfoModel.schoolBusGroupModel = busGroupModel;
			}

			// Members are parsed after the group object because the nickname format depends on
			// adminUserId. If any entry fails to parse, list is never assigned and the returned
			// model has no members.
			if (gObj.has("members")) {
				JSONArray memberObjs = gObj.getJSONArray("members");
				int nCount = memberObjs.length();
				ArrayList<MembersModel> memModels = new ArrayList<>();
				for (int i = 0; i < nCount; i++) {
					JSONObject memberObj = memberObjs.getJSONObject(i);
					MembersModel memberModel = new MembersModel();
					if (memberObj.has("userId")) {
						memberModel.uid = memberObj.getString("userId");
					}

					if (memberObj.has("availableTime")) {
						memberModel.availableTime = memberObj
								.getString("availableTime");
					}
					if (memberObj.has("endOfTermTime")) {
						memberModel.endOfTermTime = memberObj
								.getString("endOfTermTime");
					}
					if (memberObj.has("sbgAvailable")) {
						memberModel.sbgAvailable = memberObj
								.getInt("sbgAvailable");
					}
					if (memberObj.has("serchKey")) {
						memberModel.serch_key = memberObj.getString("serchKey");
					}
					if (memberObj.has("photo")) {
						memberModel.photo = memberObj.getString("photo");
					}
					// 管理员看到孩子名加身份名，其他成员看到letName
					if (busGroupModel.adminUserId != null
							&& busGroupModel.adminUserId.equals(BaseApplication.getInstance()
							.getUserConfig().getUserId())) {
						// Example: childName Lily with identityName Mom gives Lily和Mom, while an
						// empty identityName leaves just Lily. Without childName the nickname
						// stays unset.
						if (memberObj.has("childName")) {
							memberModel.nickname = memberObj
									.getString("childName");
							if (memberObj.has("identityName")) {
								String identName = memberObj
										.getString("identityName");
								String identityName = (AppUtils
										.isNotEmpty(identName)) ? "和"
										+ identName : "";
								memberModel.nickname = memberObj
										.getString("childName") + identityName;
							}
						}

					} else {
						// Here identityName is appended with no joining text, so letName Sam and
						// identityName Dad give SamDad. A member without letName keeps the default
						// nickname even if childName is present.
						if (memberObj.has("letName")) {
							memberModel.nickname = memberObj
									.getString("letName");
							if (memberObj.has("identityName")) {
								String identName = memberObj
										.getString("identityName");
								String identityName = (AppUtils
										.isNotEmpty(identName)) ? identName : "";
								memberModel.nickname = memberObj
										.getString("letName") + identityName;
							}
						}
					}

					memModels.add(memberModel);
				}
				sbgGroupInfoModel.list = memModels;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sbgGroupInfoModel;
	}

	/**
	 * Returns the error field, or -1 when it can't be read as an int, in which case nothing is
	 * sent. Error 0 with no data object returns 0 and sends nothing.
	 */
	public int handleGroupInfoResponse(JSONObject localResponse) {
		int errorCode = -1;
		try {
			errorCode = localResponse.getInt("error");
			if (errorCode == 0) {
				JSONObject objGroupInfo = localResponse.getJSONObject("data");
				sendSerializable(101, parseGroupInfo(objGroupInfo));
			} else {
				sendError(102, AppHelper.getErrorMessage(errorCode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorCode;
	}
}
