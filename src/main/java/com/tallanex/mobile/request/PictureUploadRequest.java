// Missing from the first commit; written from its callers (the avatar screens): uploads a picture.
package com.tallanex.mobile.request;

import android.util.Base64;

import com.tallanex.mobile.api.ApiUrls2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the image at path (type 1 is the user's avatar) as base64 in the JSON body. Success is
 * 101 with the image URL under "data"; the server stores it as the user's picture.
 */
public class PictureUploadRequest extends BaseTask {

    /**
     * The whole file is held in memory, and base64 adds a third: a 300 KB image becomes a 400 KB
     * string. AddChildActivity sends type 2.
     */
    public void uploadPicture(String path, int type) {
        ByteArrayEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(path);
            try {
                byte[] buf = new byte[8192];
                int n;
                // The loop ends when read returns -1 at end of file, and also on a read of 0
                // bytes.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Closes the file even when a read throws.
                in.close();
            }
            JSONObject obj = new JSONObject();
            obj.put("baseParam", this.buildBaseParam());
            obj.put("type", type);
            obj.put("fileName", new File(path).getName());
            // NO_WRAP keeps the base64 on one line, with no newlines inside the JSON string.
            obj.put("file", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.post(ApiUrls2.UPLOAD_PICTURE_URL, entity);
    }

    @Override
    public int parseResponse(JSONObject response) {
        int code = -1;
        if (response != null) {
            try {
                code = response.getInt("code");
                if (code == 0) {
                    // optString gives "" when "data" is absent, so a 101 can carry an empty URL.
                    this.sendStringResult(101, response.optString("data"));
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
