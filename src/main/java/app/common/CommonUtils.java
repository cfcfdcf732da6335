package app.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the risk report clients.
 */
public class CommonUtils {

    /** Wraps crash text as the JSON body the crash-log service collects: {"log": text}. */
    public static String toLogPayload(String crashMessage) throws JSONException {
        JSONObject payload = new JSONObject();
        // A null crashMessage makes put remove the "log" key, so the payload is then {}.
        payload.put("log", crashMessage);
        return payload.toString();
    }
}
