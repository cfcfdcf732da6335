// Missing from the first commit; written from its callers (InfoActivity, MyInfoActivity): one member's profile card.
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the profile of checkUid as seen by uid. Success sends the MembersModel under code 101.
 */
public class ChildInfoRequest extends BaseRequest {

    /**
     * Sends uid and check_uid explicitly, plus the token added by BaseRequest, and posts through
     * HttpUtil, which uses the application's shared async client, so the reply arrives in loopj's
     * callbacks.
     */
    public void requestChildInfo(String uid, String checkUid) {
        RequestParams rp = new RequestParams();
        rp.put("uid", uid);
        rp.put("check_uid", checkUid);
        addToken(rp);

        HttpUtil.post(ApiUrls.MEMBER_INFO, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    try {
                        int errorCode = response.getInt("error");
                        if (errorCode == 0) {
                            sendSerializable(101, parseMember(response.getJSONObject("data")));
                        } else {
                            // A non-zero error code becomes a 102 carrying AppHelper's text for
                            // that code.
                            sendError(102, AppHelper.getErrorMessage(errorCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Either failure overload sends the same 102 with the connection-failed text.
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }
        });
    }

    /**
     * Copies the profile fields one by one; optString returns "" for an absent key, so every field
     * is non-null even when the reply is sparse.
     */
    private MembersModel parseMember(JSONObject object) {
        MembersModel member = new MembersModel();
        member.let_name = object.optString("let_name");
        member.identity = object.optString("identity");
        member.child_name = object.optString("child_name");
        // The reply key "class" is stored in mClass.
        member.mClass = object.optString("class");
        member.school_address = object.optString("school_address");
        member.parent_name = object.optString("parent_name");
        member.home_address = object.optString("home_address");
        member.work_address = object.optString("work_address");
        member.mobile = object.optString("mobile");
        member.photo = object.optString("photo");
        // age and is_greet are kept as strings whatever JSON type the server sends, since
        // optString turns numbers into text; an age of 7 becomes "7".
        member.age = object.optString("age");
        member.is_greet = object.optString("is_greet");
        return member;
    }
}
