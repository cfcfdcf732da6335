/*
 * Runs a VersionTask against the test server and reads the one Handler message it sends. A reply
 * the server accepts gives what 101 with a VersionModel under "data". A refusal or a failed
 * connection gives 102 with text under "ERRORMSG". Each case goes through post, which waits on the
 * main looper for that message.
 */
package com.tallanex.mobile.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.VersionModel;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shuttle.server.ShuttleServer;

/** How a request task turns the server's replies, and a failed connection, into handler messages. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

    /** Posts body to url through a VersionTask and waits for the one message it sends. */
    static Message post(String url, JSONObject body) throws Exception {
        // A one-slot array lets the anonymous handler hand the message back to this method.
        final Message[] got = new Message[1];
        VersionTask task = new VersionTask();
        task.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied with Message.obtain because the looper recycles the
                // delivered message once handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        });
        task.post(url, new ByteArrayEntity(body.toString().getBytes("UTF-8")));
        // Polls at most 500 times, 10 ms apart, so about 5 s, running the main looper on each
        // round. It returns null if no message came.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    @Test
    public void replyBecomes101WithModelOr102WithServerMessage() throws Exception {
        ShuttleServer server = ShuttleServer.shared();
        server.publishVersion(7, true, "http://127.0.0.1/app.apk");
        JSONObject body = new JSONObject().put("type", 1).put("appType", 2);

        Message ok = post(ApiUrls2.CHECK_VERSION_URL, body);
        assertEquals(101, ok.what);
        VersionModel version = (VersionModel) ok.getData().getSerializable("data");
        assertEquals(Integer.valueOf(7), version.appVersion);
        // The true flag given to publishVersion comes back as upgrade 1.
        assertEquals(Integer.valueOf(1), version.upgrade);

        // Without appType the server refuses, and its reason is passed on as the error text.
        body.remove("appType");
        Message refused = post(ApiUrls2.CHECK_VERSION_URL, body);
        assertEquals(102, refused.what);
        assertEquals("appType is required", refused.getData().getString("ERRORMSG"));
        server.publishVersion(1, false, ""); // the shared server goes back to the installed build for later launches
    }

    @Test
    public void failedConnectionBecomes102() throws Exception {
        // Binds a free port and closes it at once, so the request goes to a port where nothing
        // listens.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Message failed = post("http://127.0.0.1:" + port + "/app/version/checkVersion", new JSONObject());
        assertEquals(102, failed.what);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_failed),
                failed.getData().getString("ERRORMSG"));
    }
}
