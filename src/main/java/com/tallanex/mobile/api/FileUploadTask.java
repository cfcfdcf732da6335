/*
 * Uploads the local file at filePath as a multipart "file" field, together with the uid and token,
 * and turns the JSON reply into a single callback. When the reply's "error" is 0, it sends 101
 * with the stored path read from data.path. Any other code sends 102 with that code's text, and a
 * transport failure sends 102 with the shared connection-failed message.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request task to upload file
 *
 */
public class FileUploadTask extends BaseRequest {
    /**
     * Send request to server
     *
     * @param filePath Local file path
     */
    public void uploadFile(String filePath) {
        String url = ApiUrls.UPLOAD_FILE;
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put with a File throws FileNotFoundException when no file exists at
            // filePath; new File itself never checks the disk.
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        addUid(params);
        addToken(params);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    try {
                        // Only "error" decides the branch; the "data" object is read only when it
                        // is 0, so an error reply needs no "data" field.
                        int code = response.getInt("error");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("data");
                            String path = data.getString("path");
                            sendData(101, path);
                        } else {
                            sendError(102, AppHelper.getErrorMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both onFailure overloads, for a JSON or a plain-text error body, end in the same
                // 102 and text, so callers see one failure shape whatever the body was.
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }
        });
    }
}
